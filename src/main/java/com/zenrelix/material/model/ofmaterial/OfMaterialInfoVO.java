/*
 * Material detail payload serialized by Jackson; each field is pinned to a fixed JSON key, so
 * renaming a Java field leaves the wire format unchanged.
 */
package com.zenrelix.material.model.ofmaterial;

import com.zenrelix.material.model.BaseVO;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class OfMaterialInfoVO extends BaseVO{
    @JsonProperty("id")
    private String id;
    @JsonProperty("materialTypeId")
    private String materialTypeId;
    @JsonProperty("materialTypeName")
    private String materialTypeName;
    @JsonProperty("fullName")
    private String fullName;
    @JsonProperty("code")
    private String code;
    @JsonProperty("supplier")
    private String supplier;
    @JsonProperty("price")
    private String price;
    /**
     * Stock counts are boxed Integer, so an absent value stays null rather than becoming 0.
     */
    @JsonProperty("number")
    private Integer number;
    @JsonProperty("alertNumber")
    private Integer alertNumber;
    @JsonProperty("matUnit")
    private String matUnit;
    @JsonProperty("pictures")
    private String pictures;

}
