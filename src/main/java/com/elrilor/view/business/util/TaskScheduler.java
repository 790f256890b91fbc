/*
 * Runs registered SchedulerTask objects every 300 ms on one background thread. The thread starts
 * with the first added task and is stopped and joined when the list becomes empty. The tasks list
 * is locked during each round and during add or remove, so changes wait for any round in progress.
 * It works like PollingThread but with a shorter period.
 */
package com.elrilor.view.business.util;

import java.util.LinkedList;

/**
 * *****************************************************************************
 * Description : 任务调度
 */
public class TaskScheduler implements Runnable {

    private static TaskScheduler instance = null;

    private Thread thread = null;

    private LinkedList<SchedulerTask> tasks = new LinkedList<SchedulerTask>();

    private boolean stopped = false;

    /**
     * 获取对象
     */
    public static TaskScheduler getInstance() {
        if (instance == null) {
            instance = new TaskScheduler();
        }
        return instance;
    }

    /**
     * 添加任务
     */
    public synchronized void addTask(SchedulerTask task) {
        synchronized (tasks) {
            tasks.add(task);
        }

        if (thread == null) {
            stopped = false;
            thread = new Thread(this);
            thread.start();
        }
    }

    /**
     * 移除任务
     */
    public synchronized void removeTask(SchedulerTask task) {
        synchronized (tasks) {
            tasks.remove(task);
        }

        if (tasks.isEmpty()) {
            stopped = true;
            try {
                if(thread!=null) {
                    // Can block for up to one 300 ms sleep plus a full round of task execution.
                    thread.join();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared so the next addTask starts a fresh thread and resets stopped.
            thread = null;
        }
    }

    @Override
    public void run() {
        while (!stopped) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            synchronized (tasks) {
                for (SchedulerTask task : tasks) {
                    task.execute();
                }
            }
        }
    }

}
