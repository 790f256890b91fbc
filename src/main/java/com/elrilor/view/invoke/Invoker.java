/*
 * Singleton that routes lists of Tasks to a main-thread handler or to its own background
 * HandlerThread, choosing by the type of the first task. CAPTURE lists run as a batch guarded by
 * two idle flags, and PTZ tasks are serialized through pendingTasks and DrainTask. Cloud-message
 * updates are posted to the main thread.
 */
package com.elrilor.view.invoke;

import android.os.Handler;
import android.os.HandlerThread;

import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.util.Logger;

import java.util.ArrayList;

public class Invoker {
    private Handler mainHandler = null;
    private HandlerThread backgroundThread = null;
    Handler backgroundHandler = null;
    /**
     * Shared with DrainTask under its own lock; when it is non-empty, a DrainTask is already
     * posted or running.
     */
    final ArrayList<Task> pendingTasks = new ArrayList<>();
    long lastInvokeTime = 0L;
    boolean mainIdle = true;
    boolean backgroundIdle = true;
    private static Invoker instance;

    private Invoker() {
        this.mainHandler = new Handler(CustomApplication.getInstance().getMainLooper());
        this.backgroundThread = new HandlerThread("background_loop_thread");
        this.backgroundThread.start();
        this.backgroundHandler = new Handler(this.backgroundThread.getLooper());
    }

    public static Invoker getInstance() {
        if (instance == null) {
            instance = new Invoker();
        }
        return instance;
    }


    /**
     * A task marked background is logged and dropped; otherwise the first task added to an empty
     * list also posts a DrainTask.
     */
    private void enqueueBackground(Task task) {
        synchronized (this.pendingTasks) {
            if (task.isBackground()) {
                Logger.info("Invoker", "Invoker 云台控制操作命令应该在后台线程执行");
            } else if (!this.pendingTasks.isEmpty()) {
                this.pendingTasks.add(task);
            } else {
                this.pendingTasks.add(task);
                this.backgroundHandler.post(new DrainTask(this, task));
            }
            return;
        }
    }

    private void postToMainDelayed(Task task) {
        if (!task.isBackground()) {
            Logger.info("Invoker", "Invoker 更新消息操作应该在UI线程执行");
        }
        this.lastInvokeTime = System.currentTimeMillis();
        this.mainHandler.postDelayed(new DelayedTask(this, task),
                task.getDelayMillis());
    }

    private void runBatch(ArrayList<Task> list) {
        // A new batch is refused while either idle flag is still false, so rapid repeats are
        // dropped rather than queued.
        boolean preEnd = this.mainIdle && this.backgroundIdle;
        if (!preEnd) {
            Logger.info("Invoker", "Invoker preEnd: " + preEnd + " 执行太频繁了");
        } else {
            for (Task task : list) {
                this.mainIdle = false;
                this.backgroundIdle = false;
                if (task.isBackground()) {
                    this.mainHandler.post(new BatchTask(this, task, task.isBackground()));
                } else {
                    this.backgroundHandler.post(new BatchTask(this, task, task.isBackground()));
                }
            }
        }
    }

    /**
     * Only the first element's type is checked, and for PTZ or UPDATE_CLOUD_MSG only that element
     * runs. Null lists, empty lists and CHANNEL_ENABLE_CHANGE lists do nothing.
     */
    public void dispatch(ArrayList<Task> list) {
        if (list != null && !list.isEmpty()) {
            if (TaskType.CAPTURE == list.get(0).getType()) {
                this.runBatch(list);
            } else if (TaskType.PTZ == list.get(0).getType()) {
                this.enqueueBackground(list.get(0));
            } else if (TaskType.CHANNEL_ENABLE_CHANGE != list.get(0).getType()) {
                if (TaskType.UPDATE_CLOUD_MSG == list.get(0).getType()) {
                    this.postToMainDelayed(list.get(0));
                }
            }
        }
    }
}
