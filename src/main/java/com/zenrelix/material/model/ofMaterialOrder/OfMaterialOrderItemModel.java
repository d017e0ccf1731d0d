/*
 * Describes one line of a material order for JSON mapping: the material and material type it
 * refers to, its purchase price, its planned, actual and current quantities, and a description.
 */
package com.zenrelix.material.model.ofMaterialOrder;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * Lombok supplies accessors, equals/hashCode and toString. purchasePrice is carried as text, not
 * as a number, and the Integer counts stay null when the JSON omits them.
 */
@Data
public class OfMaterialOrderItemModel {

    /**
     * 物资名称
     */
    @JsonProperty("material")
    private String material;

    /**
     * 订单编号id
     */
    @JsonProperty("materialOrderId")
    private String materialOrderId;

    /**
     * 物资类型id
     */
    @JsonProperty("materialTypeId")
    private String materialTypeId;

    /**
     * 物资id
     */
    @JsonProperty("materialId")
    private String materialId;

    /**
     * 采购价
     */
    @JsonProperty("purchasePrice")
    private String purchasePrice;

    /**
     * 计划数量
     */
    @JsonProperty("planNum")
    private Integer planNum;

    /**
     * 实际数量
     */
    @JsonProperty("actualityNum")
    private Integer actualityNum;

    /**
     * 当前库存
     */
    @JsonProperty("currentNum")
    private Integer currentNum;

    /**
     * 明细描述
     */
    @JsonProperty("description")
    private String description;
}
