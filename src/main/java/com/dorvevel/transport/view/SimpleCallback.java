package com.dorvevel.transport.view;

/**
 * Simple callback without arguments.
 */
public interface SimpleCallback {
    /**
     * Invoked with no arguments; implementations carry their own state.
     */
    public void execute();
}
