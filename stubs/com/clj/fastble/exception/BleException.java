package com.clj.fastble.exception;

/**
 * Stand-in for FastBle's error type (the door lock is simulated by BleManager): a description of
 * why an operation failed.
 */
public class BleException {

    private final String description;

    public BleException(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "BleException{" + description + "}";
    }
}
