package com.zenrelix.material.model.ofmaterialtype;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 物料分类更新，字段同创建，另带主键
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OfMaterialTypeUpForm extends OfMaterialTypeCrForm {
    /**
     * 主键
     */
    private String id;
}
