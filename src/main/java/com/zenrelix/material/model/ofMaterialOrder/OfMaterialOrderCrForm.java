/*
 * Form for a material requisition order sent through the workflow engine. Extending
 * FlowTaskRequest lets the flow-task fields arrive together with the order header, the auditor and
 * finish stages (person, time, opinion), audit stamps and the item list.
 * @EqualsAndHashCode(callSuper=false) compares only the fields declared here.
 */
package com.zenrelix.material.model.ofMaterialOrder;

import com.zenrelix.workflow.engine.model.flowtask.FlowTaskRequest;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 领料
 * </p>
 *
 */

@Data
@EqualsAndHashCode(callSuper=false)
public class OfMaterialOrderCrForm extends FlowTaskRequest {

    @JsonProperty("moCode")
    private String moCode;

    @JsonProperty("moOrganizeId")
    private String moOrganizeId;

    @JsonProperty("moUserId")
    private String moUserId;

    @JsonProperty("moDate")
    private Long moDate;

    @JsonProperty("description")
    private String description;

    @JsonProperty("moType")
    private String moType;

    @JsonProperty("moState")
    private String moState;

    @JsonProperty("auditorId")
    private String auditorId;

    @JsonProperty("auditorDate")
    private Long auditorDate;

    @JsonProperty("auditorOpinion")
    private String auditorOpinion;

    @JsonProperty("finishId")
    private String finishId;

    @JsonProperty("finishDate")
    private Long finishDate;

    @JsonProperty("finishOpinion")
    private String finishOpinion;

    @JsonProperty("creatorUserId")
    private String creatorUserId;

    /**
     * Creation and modification times are kept as strings, while moDate, auditorDate and
     * finishDate are Long values, and this form converts none of them.
     */
    @JsonProperty("creatorTime")
    private String creatorTime;

    @JsonProperty("lastModifyUserId")
    private String lastModifyUserId;

    @JsonProperty("lastModifyTime")
    private String lastModifyTime;

    @JsonProperty("ofMaterialOrderItemList")
    private List<OfMaterialOrderItemModel> ofMaterialOrderItemList;

    private Map<String, List<String>> candidateList;

}
