package com.zenrelix.workflow.engine.model.flowtask;

import lombok.Data;

/**
 * Stand-in for the platform workflow engine's request fields carried by a form.
 */
@Data
public class FlowTaskRequest {

    private Integer status;

    private String taskId;

    private String templateId;
}
