/*
 * Adapts a Callback to the invoke Action type, so plain callbacks can be queued as actions.
 */
package com.elrilor.view.business.preview;

/**
 * *****************************************************************************
 * Description : 回调任务
 */
public class CallbackTask extends com.elrilor.view.invoke.Action {

    private Callback callback = null;

    public CallbackTask(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean execute() {
        if(callback!=null){
            callback.execute();
        }
        // Always returns false, whether or not a callback was set.
        return false;
    }
}
