package com.zenrelix.material.model.ofmaterialtype;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class OfMaterialTypeUpForm {
    /*
    using主键
     */
    private String id;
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
