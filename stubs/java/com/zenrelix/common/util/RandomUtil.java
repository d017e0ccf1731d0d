package com.zenrelix.common.util;

import cn.hutool.core.util.IdUtil;

/**
 * Stand-in for the platform's id generator.
 */
public class RandomUtil {

    public static String uuId() {
        return IdUtil.getSnowflakeNextIdStr();
    }
}
