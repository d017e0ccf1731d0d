package com.zenrelix.visualdev.base.util;

import com.zenrelix.common.util.JsonUtil;
import com.zenrelix.common.util.StringUtil;
import com.zenrelix.system.permission.util.BaseDataUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stand-in for the platform's form value conversion.
 */
@Component
public class GeneraterSwapUtil {

    @Autowired
    private BaseDataUtil baseDataUtil;

    /**
     * The names of the files in a JSON list of files, joined by commas.
     */
    public String getFileNameInJson(String json) {
        if (StringUtil.isEmpty(json)) {
            return json;
        }
        return JsonUtil.getJsonToListMap(json).stream()
                .map(file -> String.valueOf(file.get("name")))
                .collect(Collectors.joining(","));
    }

    public String userSelectValue(String id) {
        return baseDataUtil.userSelectValue(id);
    }
}
