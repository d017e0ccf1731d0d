package com.zenrelix.material.model.ofMaterialEntrepot;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class OfMaterialEntrepotUpForm {

    @JsonProperty("id")
    private String id;

    @JsonProperty("entrepotType")
    private String entrepotType;

    @JsonProperty("code")
    private String code;

    @JsonProperty("entrepotName")
    private String entrepotName;

    @JsonProperty("description")
    private String description;

    @JsonProperty("location")
    private String location;

    @JsonProperty("deleteMark")
    private Integer deleteMark;
}
