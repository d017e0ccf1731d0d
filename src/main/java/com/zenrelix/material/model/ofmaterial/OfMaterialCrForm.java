/*
 * Carries the JSON fields for creating a material; Lombok's @Data generates its accessors, and the
 * class holds no logic of its own.
 */
package com.zenrelix.material.model.ofmaterial;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * 物料
 */
@Data
public class OfMaterialCrForm {
    @JsonProperty("materialTypeId")
    private String materialTypeId;
    @JsonProperty("fullName")
    private String fullName;
    @JsonProperty("code")
    private String code;
    @JsonProperty("supplier")
    private String supplier;
    /**
     * Price is kept as the text sent, because Jackson does no numeric parsing on a String field.
     */
    @JsonProperty("price")
    private String price;
    /**
     * Integer rather than int, so an absent number stays null instead of becoming 0.
     */
    @JsonProperty("number")
    private Integer number;
    @JsonProperty("alertNumber")
    private Integer alertNumber;
    @JsonProperty("matUnit")
    private String matUnit;
    @JsonProperty("pictures")
    private String pictures;
    @JsonProperty("description")
    private String description;
    @JsonProperty("deleteMark")
    private String deleteMark;
    @JsonProperty("creatorUserId")
    private String creatorUserId;
    @JsonProperty("creatorTime")
    private String creatorTime;
    @JsonProperty("lastModifyUserId")
    private String lastModifyUserId;
    @JsonProperty("lastModifyTime")
    private String lastModifyTime;
}
