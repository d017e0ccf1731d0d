package com.zenrelix.workflow.engine.mapper;

/**
 * Stand-in for the platform workflow engine's task node mapper; the module injects it and calls nothing.
 */
public interface FlowTaskNodeMapper {
}
