/*
 * Request body for auditing an order, holding the target id, the opinion text, an integer audit
 * state and moType, which binds under its own field name.
 */
package com.zenrelix.material.model.OfMaterialOrderAudit;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class OfMaterialOrderAuditForm{

    @JsonProperty("id")
    private String id;

    @JsonProperty("auditorOpinion")
    private String auditorOpinion;

    @JsonProperty("auditState")
    private Integer auditState;

    private String moType;
}
