/*
 * Aggregates material counters with three lists: material entities, per-order-type count rows and
 * material-type rows. It can be created through the builder or either constructor. Since callSuper
 * is false, equals and hashCode ignore the fields inherited from BaseVO.
 */
package com.zenrelix.material.model.ofmaterial;

import com.zenrelix.material.entity.OfMaterialEntity;
import com.zenrelix.material.model.BaseVO;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@JsonSerialize
@EqualsAndHashCode(callSuper = false)
public class OfMaterialPortalVo extends BaseVO {
    /**
     * 物料总量
     */
    private Integer totalQuantity;
    /**
     * 完成数量
     */
    private Integer numCompletion;
    /**
     * 待办数量
     */
    private Integer awaitNumber;
    /**
     * 转入的工单数量
     */
    private Integer turnNumber;
    /**
     * 加料包
     */
    private List<OfMaterialEntity> ofMaterial;

    /**
     * Lombok's builder covers only the fields declared here, not BaseVO's, and leaves any list it
     * was not given null, so readers should check before iterating.
     */
    private List<OfMaterialOrderTypeVo> ofMaterialOrderTypeVos;

    private List<OfMaterialTypeVo> ofMaterialType;
}
