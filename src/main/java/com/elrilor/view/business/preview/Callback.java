/*
 * A parameterless action that CallbackTask runs when it executes.
 */
package com.elrilor.view.business.preview;

/**
 * *****************************************************************************
 * Description : 回调任务
 */
public interface Callback {

    void execute();
}
