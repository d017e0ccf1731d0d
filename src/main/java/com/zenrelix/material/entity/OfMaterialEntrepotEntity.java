/*
 * Maps one row of the OF_MATERIAL_ENTREPOT table to a plain object for MyBatis-Plus. The ID column
 * is the primary key, and each other field is tied to the column named in its annotation. Lombok
 * generates the accessors, so the fields hold no logic of their own.
 */
package com.zenrelix.material.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.util.Date;

/**
 * Callers need not set the four audit fields. MyBatis-Plus fills the creator pair on insert and
 * the modifier pair on update through the registered meta-object handler.
 */
@TableName("OF_MATERIAL_ENTREPOT")
@Data
public class OfMaterialEntrepotEntity {

    /**
     * 主键
     */
    @TableId("ID")
    private String id;

    /**
     * 仓库类型
     */
    @TableField("ENTREPOT_TYPE")
    private String entrepotType;

    /**
     * 分类编码
     */
    @TableField("CODE")
    private String code;

    /**
     * 仓库名称
     */
    @TableField("ENTREPOT_NAME")
    private String entrepotName;

    /**
     * 仓库所在地
     */
    @TableField("LOCATION")
    private String location;

    /**
     * 删除标记
     */
    @TableField("DELETE_MARK")
    private Integer deleteMark;

    /**
     * 描述
     */
    @TableField("DESCRIPTION")
    private String description;

    /**
     * 创建用户
     */
    @TableField(value = "CREATOR_USER_ID", fill = FieldFill.INSERT)
    private String creatorUserId;

    /**
     * 创建时间
     */
    @TableField(value = "CREATOR_TIME", fill = FieldFill.INSERT)
    private Date creatorTime;

    /**
     * 修改用户
     */
    @TableField(value = "LAST_MODIFY_USER_ID", fill = FieldFill.UPDATE)
    private String lastModifyUserId;

    /**
     * 修改时间
     */
    @TableField(value = "LAST_MODIFY_TIME", fill = FieldFill.UPDATE)
    private Date lastModifyTime;

}
