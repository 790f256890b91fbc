/*
 * Runs one Task posted by Invoker.runBatch, then sets one of the invoker's idle flags back to
 * true, choosing which one by the background value given at construction.
 */
package com.elrilor.view.invoke;

class BatchTask implements Runnable {
    final Invoker invoker;
    private Task task = null;
    private boolean background = false;

    BatchTask(Invoker invoker, Task task, boolean background) {
        this.invoker = invoker;
        this.task = task;
        this.background = background;
    }

    @Override
    public void run() {
        this.task.execute();
        if (this.background) {
            this.invoker.mainIdle = true;
        } else {
            this.invoker.backgroundIdle = true;
        }
    }
}
