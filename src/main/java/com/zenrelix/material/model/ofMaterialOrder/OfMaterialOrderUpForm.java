/*
 * Carries the data for updating a material requisition order: header fields plus its line items,
 * bound from JSON by Jackson. It extends FlowTaskRequest, so the same request also carries
 * whatever workflow task fields that class defines. The requisition, review and release dates are
 * Long values, while creation and modification times are plain strings.
 */
package com.zenrelix.material.model.ofMaterialOrder;

import com.zenrelix.workflow.engine.model.flowtask.FlowTaskRequest;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;

/**
 * Lombok generates the getters and setters. Each JSON key is fixed by its own annotation, and
 * every key matches its field name.
 */
@Data
public class OfMaterialOrderUpForm extends FlowTaskRequest {
    /**
     * 主键
     */
    private String id;
    /**
     * 领料单编码
     */
    @JsonProperty("moCode")
    private String moCode;
    /**
     * 部门ID
     */
    @JsonProperty("moOrganizeId")
    private String moOrganizeId;
    /**
     * 经办人
     */
    @JsonProperty("moUserId")
    private String moUserId;
    /**
     * 领料日期
     */
    @JsonProperty("moDate")
    private Long moDate;
    /**
     * 备注
     */
    @JsonProperty("description")
    private String description;
    /**
     * 领料类型;关联字典MO_Type
     */
    @JsonProperty("moType")
    private String moType;
    /**
     * 单据状态;关联字典MO_State
     */
    @JsonProperty("moState")
    private String moState;
    /**
     * 复核人
     */
    @JsonProperty("auditorId")
    private String auditorId;
    /**
     * 复核人日期
     */
    @JsonProperty("auditorDate")
    private Long auditorDate;
    /**
     * 复核人意见
     */
    @JsonProperty("auditorOpinion")
    private String auditorOpinion;
    /**
     * 下达人
     */
    @JsonProperty("finishId")
    private String finishId;
    /**
     * 下达日期
     */
    @JsonProperty("finishDate")
    private Long finishDate;
    /**
     * 下达意见
     */
    @JsonProperty("finishOpinion")
    private String finishOpinion;
    /**
     * 创建用户
     */
    @JsonProperty("creatorUserId")
    private String creatorUserId;
    /**
     * 创建时间
     */
    @JsonProperty("creatorTime")
    private String creatorTime;
    /**
     * 修改用户
     */
    @JsonProperty("lastModifyUserId")
    private String lastModifyUserId;
    /**
     * 修改时间
     */
    @JsonProperty("lastModifyTime")
    private String lastModifyTime;


    /**
     * Holds the order's line items, so the header and its items arrive in one request. The field
     * stays null when the JSON omits this key.
     */
    @JsonProperty("ofMaterialOrderItemList")
    private List<OfMaterialOrderItemModel> ofMaterialOrderItemList;
}
