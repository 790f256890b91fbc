package com.elrilor.view.invoke;

class DelayedTask implements Runnable {
    final Invoker invoker;
    private Task task = null;

    DelayedTask(Invoker invoker, Task task) {
        this.invoker = invoker;
        this.task = task;
    }

    @Override
    public void run() {
        // Skip when a newer request was posted within the delay
        if (System.currentTimeMillis() - this.invoker.lastInvokeTime >= this.task.getDelayMillis()) {
            this.task.execute();
        }
    }
}
