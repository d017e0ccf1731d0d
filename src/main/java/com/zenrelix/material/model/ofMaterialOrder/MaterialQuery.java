package com.zenrelix.material.model.ofMaterialOrder;

import lombok.Data;

/**
 * 物料月度统计查询条件
 */
@Data
public class MaterialQuery {
    /**
     * 年份
     */
    private String year;
}
