/*
 * Maps a row of OF_MATERIAL_ORDER for MyBatis-Plus as an order header. It holds the order's code,
 * organization, user, date, type and state. It also records who reviewed the order and who
 * completed it, each with a date and an opinion. Item rows point back to it through their order
 * ID.
 */
package com.zenrelix.material.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.util.Date;

@TableName("OF_MATERIAL_ORDER")
@Data
public class OfMaterialOrderEntity extends BaseEntity {

    /**
     * 主键
     */
    @TableId("ID")
    private String id;

    /**
     * 订单编号
     */
    @TableField("MO_CODE")
    private String moCode;

    /**
     * 订单机构
     */
    @TableField("MO_ORGANIZE_ID")
    private String moOrganizeId;

    /**
     * 订单人员
     */
    @TableField("MO_USER_ID")
    private String moUserId;

    /**
     * 订单日期
     */
    @TableField("MO_DATE")
    private Date moDate;

    /**
     * 订单类型
     */
    @TableField("MO_TYPE")
    private String moType;

    /**
     * 订单状态
     */
    @TableField("MO_STATE")
    private String moState;

    /**
     * 审核人员
     */
    @TableField("AUDITOR_ID")
    private String auditorId;

    /**
     * 审核日期
     */
    @TableField("AUDITOR_DATE")
    private Date auditorDate;

    /**
     * 审核意见
     */
    @TableField("AUDITOR_OPINION")
    private String auditorOpinion;

    /**
     * 完成人员
     */
    @TableField("FINISH_ID")
    private String finishId;

    /**
     * 完成日期
     */
    @TableField("FINISH_DATE")
    private Date finishDate;

    /**
     * 完成意见
     */
    @TableField("FINISH_OPINION")
    private String finishOpinion;

}
