package com.zenrelix.material.model.ofmaterial;

import lombok.Data;

/**
 * 物资类别统计
 */
@Data
public class OfMaterialTypeVo {
    /**
     * 类别名称
     */
    private String name;
    /**
     * 下级类别数量
     */
    private Integer value;
}
