package com.zenrelix.material.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * 物料分类
 */
@TableName("OF_MATERIAL_TYPE")
@Data
public class OfMaterialTypeEntity extends BaseEntity {

    /**
     * 主键
     */
    @TableId("ID")
    private String id;

    /**
     * 父级分类
     */
    @TableField("PARENT_ID")
    private String parentId;

    /**
     * 分类名称
     */
    @TableField("FULL_NAME")
    private String fullName;

    /**
     * 分类编码
     */
    @TableField("CODE")
    private String code;

    /**
     * 排序
     */
    @TableField("SORT_CODE")
    private Long sortCode;
}
