/*
 * Task kinds that Invoker.dispatch branches on; CHANNEL_ENABLE_CHANGE lists are not run.
 */
package com.elrilor.view.invoke;

public enum TaskType {
    CAPTURE,
    PTZ,
    UPDATE_CLOUD_MSG,
    CHANNEL_ENABLE_CHANGE;
}
