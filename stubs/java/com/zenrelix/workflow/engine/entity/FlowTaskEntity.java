package com.zenrelix.workflow.engine.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * Stand-in for the platform workflow engine's task: the process (form record) it runs for, its flow and its status.
 */
@Data
@TableName("FLOW_TASK")
public class FlowTaskEntity {

    @TableId("ID")
    private String id;

    @TableField("PROCESS_ID")
    private String processId;

    @TableField("FLOW_ID")
    private String flowId;

    @TableField("STATUS")
    private Integer status;

    @TableField("COMPLETION")
    private Integer completion;
}
