package com.zenrelix.workflow.engine.util;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.zenrelix.common.util.RandomUtil;
import com.zenrelix.common.util.StringUtil;
import com.zenrelix.system.base.exception.WorkFlowException;
import com.zenrelix.workflow.engine.entity.FlowTaskEntity;
import com.zenrelix.workflow.engine.mapper.FlowTaskMapper;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the platform workflow engine: saving or submitting a form records its process's
 * task in FLOW_TASK with the given status (the task given by taskId, else the one of that
 * processId, else a new one) under the given flow. No flow is run.
 */
@Component
public class FlowUtil {

    private static FlowTaskMapper flowTaskMapper;

    public FlowUtil(FlowTaskMapper flowTaskMapper) {
        FlowUtil.flowTaskMapper = flowTaskMapper;
    }

    public static void saveOrSubmit(String taskId, String flowId, String templateId, String processId, Object formData, Integer status) throws WorkFlowException {
        FlowTaskEntity task = StringUtil.isEmpty(taskId) ? null : flowTaskMapper.selectById(taskId);
        if (task == null) {
            task = flowTaskMapper.selectOne(Wrappers.<FlowTaskEntity>lambdaQuery().eq(FlowTaskEntity::getProcessId, processId).last("limit 1"));
        }
        if (task == null) {
            task = new FlowTaskEntity();
            task.setId(RandomUtil.uuId());
            task.setProcessId(processId);
            task.setFlowId(flowId);
            task.setCompletion(0);
            task.setStatus(status);
            flowTaskMapper.insert(task);
            return;
        }
        task.setFlowId(flowId);
        task.setStatus(status);
        flowTaskMapper.updateById(task);
    }
}
