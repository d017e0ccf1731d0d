/*
 * Holds a workflow context: process and task-node ids, the operator, flow code, template id and
 * flow type. Lombok supplies accessors, a builder and both constructors, so callers can build it
 * in code or Jackson can fill it.
 */
package com.zenrelix.material.model;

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
public class FlowBeforeVo {

    private String id;
    /**
     * 流程id
     */
    private String processId;
    /**
     * 流程任务节点id
     */
    private String taskNodeId;
    /**
     * 审核人
     */
    private String taskOperatorId;
    /**
     * 流程编码
     */
    private String flowCode;
    /**
     * 流程模板Id
     */
    private String flowId;
    /**
     * 流程类型
     */
    private Integer flowType;
}
