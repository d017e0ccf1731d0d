/*
 * Holds one material's name and type with its monthly statistics, via Lombok accessors.
 */
package com.zenrelix.material.model.ofMaterialOrder;

import lombok.Data;

import java.util.List;

/**
 * @see 月度订单物料被领取出多少
 **/
@Data
public class MaterialVO {
    private String MaterialName;
    private String MaterialType;
    private List<MonthlyStatistics> monthlyStatistics;
}
