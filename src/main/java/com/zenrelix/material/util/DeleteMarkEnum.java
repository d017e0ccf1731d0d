/*
 * Pairs each delete-mark state with a display label and its stored integer code, plus a
 * code-to-constant lookup.
 */
package com.zenrelix.material.util;

import java.util.HashMap;
import java.util.Map;

public enum DeleteMarkEnum {
    NOT_DELETE("未删除", 0),
    DELETED("已删除", 1);

    private String desc;

    private Integer delete;

    DeleteMarkEnum(String desc, Integer delete) {
        this.desc = desc;
        this.delete = delete;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Integer getDelete() {
        return delete;
    }

    /**
     * Mutates the single shared constant, so later getDelete and getAllToMap calls see it.
     */
    public void setDelete(Integer mark) {
        delete = mark;
    }

    /**
     * Builds a new map per call keyed by code, so 1 maps to DELETED; equal codes keep the later
     * constant.
     */
    public static Map<Integer, DeleteMarkEnum> getAllToMap() {
        Map<Integer, DeleteMarkEnum> map = new HashMap<>();
        for (DeleteMarkEnum deleteMark : DeleteMarkEnum.values()) {
            map.put(deleteMark.getDelete(), deleteMark);
        }
        return map;
    }
}
