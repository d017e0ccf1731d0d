package com.zenrelix.material.model.ofMaterialEntrepot;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 仓库信息，字段同列表
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OfMaterialEntrepotInfoVO extends OfMaterialEntrepotListVO {
}
