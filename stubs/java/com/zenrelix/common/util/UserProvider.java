package com.zenrelix.common.util;

import com.zenrelix.common.base.UserInfo;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the platform's sign-in: the signed-in user is the one named in the settings.
 */
@Component
public class UserProvider {

    @Value("${platform.user.id}")
    private String id;

    @Value("${platform.user.user-name}")
    private String userName;

    @Value("${platform.user.organize-id}")
    private String organizeId;

    public UserInfo get() {
        UserInfo userInfo = new UserInfo();
        userInfo.setId(id);
        userInfo.setUserId(id);
        userInfo.setUserName(userName);
        userInfo.setOrganizeId(organizeId);
        return userInfo;
    }
}
