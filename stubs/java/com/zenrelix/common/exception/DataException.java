package com.zenrelix.common.exception;

/**
 * Stand-in for the platform's data exception.
 */
public class DataException extends Exception {

    public DataException(String message) {
        super(message);
    }
}
