/*
 * Callback interface with one method, onClear, taking no arguments.
 */
package com.evrafen.zlq.task.callback;

public interface ClearListener {

    void onClear();
}
