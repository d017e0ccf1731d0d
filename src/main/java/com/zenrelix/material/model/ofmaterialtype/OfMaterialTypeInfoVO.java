package com.zenrelix.material.model.ofmaterialtype;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 物料分类信息，字段同列表，另带下级分类
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OfMaterialTypeInfoVO extends OfMaterialTypeListVO {
    /**
     * 下级分类
     */
    @JsonProperty("children")
    private List<OfMaterialTypeInfoVO> children;
}
