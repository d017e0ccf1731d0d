/*
 * Row shape for a material list response, serialized by Jackson with each annotated field under
 * its fixed key.
 */
package com.zenrelix.material.model.ofmaterial;

import com.zenrelix.material.model.BaseVO;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * The unannotated id is still serialized, under the key Jackson derives from its Lombok getter.
 */
@Data
public class OfMaterialListVO extends BaseVO{
    /**
     * 主键
     */
    private String id;

    /**
    * 物资类别
    */
    @JsonProperty("materialTypeId")
    private String materialTypeId;
    @JsonProperty("materialTypeName")
    private String materialTypeName;
    /**
    * 物资名称
    */
    @JsonProperty("fullName")
    private String fullName;
    /**
    * 物资编号
    */
    @JsonProperty("code")
    private String code;
    /**
    * 供应商
    */
    @JsonProperty("supplier")
    private String supplier;

    /**
    * 售价
    */
    @JsonProperty("price")
    private String price;

    /**
     * number and alertNumber are Integer, so unset values stay null, not 0.
     */
    @JsonProperty("number")
    private Integer number;

    @JsonProperty("alertNumber")
    private Integer alertNumber;
    /**
     * 物资单位
     */
    @JsonProperty("matUnit")
    private String matUnit;
    @JsonProperty("pictures")
    private String pictures;

}
