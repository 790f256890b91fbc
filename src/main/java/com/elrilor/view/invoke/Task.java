/*
 * Pairs a TaskType and a background flag with an Action: Invoker routes the task by those two
 * values, and execute() runs the action. delayMillis is set only by its initializer, so
 * getDelayMillis() returns 0.
 */
package com.elrilor.view.invoke;

public class Task {
    private boolean background = false;
    private TaskType type = TaskType.CAPTURE;
    private long delayMillis = 0L;
    private Action action;

    public Task(TaskType type, boolean isBackground, Action action) {
        this.type = type;
        this.background = isBackground;
        this.action = action;
    }

    public boolean isBackground() {
        return this.background;
    }

    public long getDelayMillis() {
        return this.delayMillis;
    }

    public TaskType getType() {
        return this.type;
    }

    public boolean execute() {
        return this.action.execute();
    }
}
