/*
 * Callback interface with one method, onRefresh, taking no arguments.
 */
package com.evrafen.zlq.task.callback;

public abstract interface RefreshListener{

    public abstract void onRefresh();
}
