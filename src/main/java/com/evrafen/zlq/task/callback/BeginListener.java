/*
 * Single-method callback; BeginTaskFragment implements onBegin to reload its tasks.
 */
package com.evrafen.zlq.task.callback;

public abstract interface BeginListener{

    public abstract void onBegin();
}
