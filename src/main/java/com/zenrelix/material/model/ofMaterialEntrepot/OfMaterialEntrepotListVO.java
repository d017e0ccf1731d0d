/*
 * Carries one warehouse row to the client as JSON, each field under the key named by its
 * @JsonProperty; the creation time is written as "yyyy-MM-dd HH:mm:ss" text in the GMT+8 zone
 * instead of a timestamp number.
 */
package com.zenrelix.material.model.ofMaterialEntrepot;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.Date;

@Data
public class OfMaterialEntrepotListVO {

    @JsonProperty("id")
    private String id;

    @JsonProperty("entrepotType")
    private String entrepotType;

    @JsonProperty("code")
    private String code;

    @JsonProperty("entrepotName")
    private String entrepotName;

    @JsonProperty("location")
    private String location;

    @JsonProperty("description")
    private String description;

    @JsonProperty("deleteMark")
    private Integer deleteMark;

    @JsonProperty("creatorUserId")
    private String creatorUserId;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @JsonProperty("creatorTime")
    private Date creatorTime;
}
