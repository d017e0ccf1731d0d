package com.zenrelix.material.model.ofmaterialtype;

import com.zenrelix.material.model.BaseVO;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;

@Data
public class OfMaterialTypeInfoVO extends BaseVO {
    @JsonProperty("id")
    private String id;
    @JsonProperty("parentId")
    private String parentId;
    @JsonProperty("fullName")
    private String fullName;
    @JsonProperty("code")
    private String code;
    @JsonProperty("sortCode")
    private Long sortCode;
    /**
     * 下级分类
     */
    @JsonProperty("children")
    private List<OfMaterialTypeInfoVO> children;
}
