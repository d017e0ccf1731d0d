package com.zenrelix.workflow.engine.model.flowengine;

/**
 * Stand-in for the platform workflow engine's model, handed to the audit decision; the module reads nothing of it.
 */
public class FlowModel {
}
