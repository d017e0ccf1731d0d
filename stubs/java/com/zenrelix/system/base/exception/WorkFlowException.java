package com.zenrelix.system.base.exception;

/**
 * Stand-in for the platform's workflow exception.
 */
public class WorkFlowException extends Exception {

    public WorkFlowException(String message) {
        super(message);
    }
}
