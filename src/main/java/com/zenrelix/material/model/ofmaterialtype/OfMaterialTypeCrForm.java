/*
 * Request body for creating a material category; Jackson fills each field from the JSON key named
 * in its @JsonProperty, and the update form extends it with an id.
 */
package com.zenrelix.material.model.ofmaterialtype;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * 物料分类
 */
@Data
public class OfMaterialTypeCrForm {
    @JsonProperty("parentId")
    private String parentId;
    @JsonProperty("fullName")
    private String fullName;
    @JsonProperty("code")
    private String code;
    @JsonProperty("sortCode")
    private Long sortCode;
    @JsonProperty("description")
    private String description;
    @JsonProperty("deleteMark")
    private String deleteMark;
}
