package com.zenrelix.material.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 物料
 */
@TableName("OF_MATERIAL")
@Data
public class OfMaterialEntity extends BaseEntity {

    /**
     * 主键
     */
    @TableId("ID")
    private String id;

    /**
     * 物料种类Id
     */
    @TableField("MATERIAL_TYPE_ID")
    private String materialTypeId;

    /**
     * 品名
     */
    @TableField("FULL_NAME")
    private String fullName;

    /**
     * 物料编号
     */
    @TableField("CODE")
    private String code;

    /**
     * 供应商
     */
    @TableField("SUPPLIER")
    private String supplier;

    /**
     * 价格
     */
    @TableField("PRICE")
    private BigDecimal price;

    /**
     * 物料数量
     */
    @TableField("NUMBER")
    private Integer number;

    /**
     * 警戒数量
     */
    @TableField("ALERT_NUMBER")
    private Integer alertNumber;

    /**
     * 物料单位
     */
    @TableField("MAT_UNIT")
    private String matUnit;

    /**
     * 材料图片
     */
    @TableField("PICTURES")
    private String pictures;

    /**
     * 仓库Id
     */
    @TableField("ENTREPOT_ID")
    private String entrepotId;
}
