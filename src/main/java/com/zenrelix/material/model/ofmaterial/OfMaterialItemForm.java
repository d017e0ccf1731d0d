/*
 * Query form for work-order material items; paging fields come from Pagination, and moCode and
 * moType keep those exact JSON keys.
 */
package com.zenrelix.material.model.ofmaterial;

import com.zenrelix.common.base.Pagination;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.List;

@Data
public class OfMaterialItemForm extends Pagination {
    /**
     * 工单编号
     */
    @JsonProperty("moCode")
    private String moCode;
    /**
     * 工单类型
     */
    @JsonProperty("moType")
    private String moType;

    /**
     * Number list kept apart from the string startTimes and endTime; nothing here converts between
     * them.
     */
    private List<Long> startTime;

    /**
     * 开始时间
     */
    private String startTimes;
    /**
     * 结束时间
     */
    private String endTime;
}
