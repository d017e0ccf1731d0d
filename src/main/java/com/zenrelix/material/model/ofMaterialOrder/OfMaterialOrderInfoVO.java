/*
 * Holds one material order for JSON mapping: header fields (code, organization, owner, type,
 * state, audit and finish details) plus a list of item lines, each an OfMaterialOrderItemModel.
 * Each @JsonProperty pins the JSON key to the current field name, so renaming a field leaves the
 * wire format unchanged.
 */
package com.zenrelix.material.model.ofMaterialOrder;

import com.zenrelix.material.model.BaseVO;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;

/**
 * Lombok generates accessors, toString, and equals/hashCode over the fields declared here only,
 * not those inherited from BaseVO. The dates are boxed Long and stay null when absent from JSON.
 */
@Data
public class OfMaterialOrderInfoVO extends BaseVO {

    /**
     * 订单id
     */
    @JsonProperty("id")
    private String id;

    /**
     * 订单编号
     */
    @JsonProperty("moCode")
    private String moCode;

    /**
     * 所属组织
     */
    @JsonProperty("moOrganizeId")
    private String moOrganizeId;

    /**
     * 负责人
     */
    @JsonProperty("moUserId")
    private String moUserId;

    /**
     * 订单日期
     */
    @JsonProperty("moDate")
    private Long moDate;

    /**
     * 订单类型
     */
    @JsonProperty("moType")
    private String moType;

    /**
     * 状态
     */
    @JsonProperty("moState")
    private String moState;

    /**
     * 审核员
     */
    @JsonProperty("auditorId")
    private String auditorId;

    /**
     * 审核日期
     */
    @JsonProperty("auditorDate")
    private Long auditorDate;

    /**
     * 审核意见
     */
    @JsonProperty("auditorOpinion")
    private String auditorOpinion;

    /**
     * 完成员
     */
    @JsonProperty("finishId")
    private String finishId;

    /**
     * 完成日期
     */
    @JsonProperty("finishDate")
    private Long finishDate;

    /**
     * 完成意见
     */
    @JsonProperty("finishOpinion")
    private String finishOpinion;

    /**
     * 订单明细
     */
    @JsonProperty("ofMaterialOrderItemList")
    private List<OfMaterialOrderItemModel> ofMaterialOrderItemList;
}
