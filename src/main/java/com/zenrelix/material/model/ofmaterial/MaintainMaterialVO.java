/*
 * Lombok data holder pairing a material's id and name with its input quantity.
 */
package com.zenrelix.material.model.ofmaterial;

import lombok.Data;

@Data
public class MaintainMaterialVO {
    /**
     * 物料
     */
    private String materialId;
    /**
     * 物料名称
     */
    private String materialName;
    /**
     * 投入数量
     */
    private Integer useNum;

}
