/*
 * Callback interface with one method, onUpdate, taking no arguments.
 */
package com.evrafen.zlq.task.callback;

public interface UpdateListener {

    void onUpdate();
}
