/*
 * Counts of all, completed and unfinished work orders for one order type, each serialized under
 * its own name as the JSON key. It can be built through Lombok's builder or either constructor.
 * Nothing here checks that completed plus unfinished equals the total.
 */
package com.zenrelix.material.model.ofmaterial;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@JsonSerialize
public class OfMaterialOrderTypeVo {
    /**
     * 全部工单
     */
    private @JsonProperty("totalOrder") Integer totalOrder;
    /**
     * 已完成
     */
    private @JsonProperty("totalComplete") Integer totalComplete;
    /**
     * 未完成
     */
    private @JsonProperty("totalNotComplete") Integer totalNotComplete;
    /**
     * 工单类型名称
     */
    private @JsonProperty("orderType") String orderType;
}
