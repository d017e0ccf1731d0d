package com.zenrelix.common.base.vo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Stand-in for the platform's download answer: file name and address.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class DownloadVO {

    private String name;

    private String url;
}
