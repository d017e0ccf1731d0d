/*
 * One month's take-out totals, with year and month held as strings.
 */
package com.zenrelix.material.model.ofMaterialOrder;

import lombok.Data;

/**
 * 物料月度领出统计
 */
@Data
public class MonthlyStatistics {
    private String year;
    private String month;
    /**
     * 领出数量
     */
    private Integer totalInQuantity;
    /**
     * 领出金额
     */
    private String totalInValue;
}
