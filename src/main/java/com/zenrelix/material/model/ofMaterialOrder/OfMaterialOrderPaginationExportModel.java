/*
 * Holds export request parameters for production notice orders: the inherited paging fields plus
 * filters on order number, state, type and a list of Long time-range values.
 */
package com.zenrelix.material.model.ofMaterialOrder;

import com.zenrelix.common.base.Pagination;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;

/**
 * 生产通知单表
 *
 */
@Data
public class OfMaterialOrderPaginationExportModel extends Pagination {

    /**
     * These three strings have no JsonProperty, so Jackson binds them by the property names from
     * their Lombok accessors.
     */
    private String selectKey;

    private String json;

    private String dataType;
    /**
     * 生产通知单号
     */
    private String moCode;
    /**
     * 单据状态
     */
    private String moState;
    /**
     * 订单类型
     */
    @JsonProperty("moType")
    private String moType;
    /**
     * 时间范围
     */
    private List<Long> startTime;

}
