package com.zenrelix.common.base;

import lombok.Data;

/**
 * Stand-in for the platform's signed-in user.
 */
@Data
public class UserInfo {

    private String id;

    private String userId;

    private String userName;

    private String organizeId;
}
