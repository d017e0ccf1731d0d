package com.zenrelix.workflow.engine.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.zenrelix.workflow.engine.entity.FlowTaskEntity;

/**
 * Stand-in for the platform workflow engine's task mapper.
 */
public interface FlowTaskMapper extends BaseMapper<FlowTaskEntity> {
}
