/*
 * Request body for creating a material warehouse. It holds type, code, name, description, location
 * and an integer deleteMark, and each field binds to the JSON key of the same name.
 */
package com.zenrelix.material.model.ofMaterialEntrepot;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class OfMaterialEntrepotCrForm {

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
