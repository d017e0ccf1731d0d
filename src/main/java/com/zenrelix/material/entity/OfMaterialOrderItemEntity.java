/*
 * Maps one line of a material order in OF_MATERIAL_ORDER_ITEM for MyBatis-Plus. It links a
 * material and its type to a parent order through MATERIAL_ORDER_ID and records a purchase price
 * and three quantities.
 */
package com.zenrelix.material.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.math.BigDecimal;

/**
 * Quantities are Integer and the price is BigDecimal, so a null column stays null rather than
 * becoming zero. Callers must null-check these fields before doing arithmetic, and the price keeps
 * its exact decimal scale.
 */
@TableName("OF_MATERIAL_ORDER_ITEM")
@Data
public class OfMaterialOrderItemEntity {

    /**
     * 主键
     */
    @TableId("ID")
    private String id;

    /**
     * 订单ID
     */
    @TableField("MATERIAL_ORDER_ID")
    private String materialOrderId;

    /**
     * 物料种类
     */
    @TableField("MATERIAL_TYPE_ID")
    private String materialTypeId;

    /**
     * 物料ID
     */
    @TableField("MATERIAL_ID")
    private String materialId;

    /**
     * 采购价格
     */
    @TableField("PURCHASE_PRICE")
    private BigDecimal purchasePrice;

    /**
     * 计划数量
     */
    @TableField("PLAN_NUM")
    private Integer planNum;

    /**
     * 实际数量
     */
    @TableField("ACTUALITY_NUM")
    private Integer actualityNum;

    /**
     * 目前数量
     */
    @TableField("CURRENT_NUM")
    private Integer currentNum;

    /**
     * 描述
     */
    @TableField("DESCRIPTION")
    private String description;

}
