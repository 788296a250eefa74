/*
 * Callback interface with one method, onReload, taking no arguments.
 */
package com.evrafen.zlq.task.callback;

public interface ReloadListener {

    void onReload();
}
