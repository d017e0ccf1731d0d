/*
 * Carries a material order's header fields and its item list for JSON output, extending BaseVO.
 * Each JSON key matches its Java field name. Lombok's @Data supplies accessors, but its equals and
 * hashCode cover only fields declared here, not BaseVO's.
 */
package com.zenrelix.material.model.ofMaterialOrder;

import com.zenrelix.material.model.BaseVO;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;

@Data
public class OfMaterialOrderAuditInfoVO extends BaseVO {

    @JsonProperty("id")
    private String id;

    @JsonProperty("moCode")
    private String moCode;

    @JsonProperty("moOrganizeId")
    private String moOrganizeId;

    @JsonProperty("moUserId")
    private String moUserId;

    @JsonProperty("moDate")
    private Long moDate;

    @JsonProperty("moType")
    private String moType;

    @JsonProperty("moState")
    private String moState;

    @JsonProperty("ofMaterialOrderItemList")
    private List<OfMaterialOrderItemModel> ofMaterialOrderItemList;

}
