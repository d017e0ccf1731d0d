/*
 * Update body for a warehouse: every creation field plus the id of the row to change.
 */
package com.zenrelix.material.model.ofMaterialEntrepot;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 仓库更新，字段同创建，另带主键
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OfMaterialEntrepotUpForm extends OfMaterialEntrepotCrForm {

    @JsonProperty("id")
    private String id;
}
