/*
 * Pairs each order state constant with a Chinese description and the string code compared against
 * the order state column, and offers lookups from a code to its constant or description.
 */
package com.zenrelix.material.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 物资状态管理
 *
 */
public enum OrderStateEnum {
    /**
     * Each constant has a distinct code, which getAllToMap relies on to keep one entry per
     * constant.
     */
    AUDIT_NO_PASS("审核不通过", "-2"),
    ZC("暂存", "0"),
    AUDIT_IN("待审核", "1"),
    AUDIT_PASS("审核通过", "2"),
    RK("已入库", "3");


    /**
     * 描述
     */
    private String desc;

    /**
     * 编码
     */
    private String state;

    OrderStateEnum(String desc, String state) {
        this.desc = desc;
        this.state = state;
    }


    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }


    /**
     * 获取全部  类型枚举
     */
    public static Map<String, OrderStateEnum> getAllToMap() {
        // A fresh map is built on every call, keyed by state code, so with five constants it has
        // five entries.
        Map<String, OrderStateEnum> map = new HashMap<>();
        for (OrderStateEnum orderState : OrderStateEnum.values()) {
            map.put(orderState.getState(), orderState);
        }
        return map;
    }

    /**
     * 根据类型获取描述编码
     */
    public static String getDescByState(String state) {
        // This is a linear scan; an unknown or null code matches nothing and yields null rather
        // than throwing.
        for (OrderStateEnum itemStateEnum : OrderStateEnum.values()) {
            if (itemStateEnum.getState().equals(state)) {
                return itemStateEnum.getDesc();
            }
        }
        return null;
    }
}
