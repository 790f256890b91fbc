/*
 * Runs a PTZ task posted to the invoker's background handler, then continues the queue with only
 * the newest waiting task.
 */
package com.elrilor.view.invoke;

class DrainTask implements Runnable {
    final Invoker invoker;
    private Task task = null;

    DrainTask(Invoker invoker, Task task) {
        this.invoker = invoker;
        this.task = task;
    }

    @Override
    public void run() {
        this.task.execute();

        // Only the most recently queued task is run next; older ones are dropped
        synchronized (this.invoker.pendingTasks) {
            // Example: with B, C and D queued while A ran, the list is [A, B, C, D], so D is
            // posted next and B and C are dropped.
            if (this.invoker.pendingTasks.size() <= 1) {
                this.invoker.pendingTasks.clear();
            } else {
                Task section = this.invoker.pendingTasks.get(this.invoker.pendingTasks
                        .size() - 1);
                this.invoker.pendingTasks.clear();
                this.invoker.backgroundHandler.post(new DrainTask(this.invoker, section));
            }
        }
    }
}
