/*
 * Runs registered poll tasks on one shared background thread, sleeping a second between rounds.
 * The thread starts when a task is added to an idle instance and is stopped and joined when the
 * last task is removed. The tasks list is locked both while a round runs and while tasks are added
 * or removed, so a change waits for any round in progress.
 */
package com.elrilor.view.business.play.component.recording;

import java.util.LinkedList;

/**
 * *****************************************************************************
 * Description : 自动轮询任务
 */
class PollingThread implements Runnable {

    static PollingThread instance = null;

    private Thread worker = null;

    private boolean stopped = false;

    private LinkedList<PollTask> tasks = new LinkedList<PollTask>();

    public synchronized static PollingThread getInstance() {
        if (instance == null) {
            instance = new PollingThread();
        }
        return instance;
    }


    public synchronized void addTask(PollTask task) {
        synchronized (tasks) {
            tasks.add(task);
        }

        if (worker == null) {
            stopped = false;
            worker = new Thread(this);
            worker.start();
        }
    }

    public synchronized void removeTask(PollTask task) {
        synchronized (tasks) {
            tasks.remove(task);
        }

        if (tasks.isEmpty()) {
            stopped = true;
            try {
                // Waits for run to notice stopped, which can take up to one sleep plus one polling
                // round.
                worker.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            worker = null;
        }
    }


    @Override
    public void run() {
        while (!stopped) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            synchronized (tasks) {
                for (PollTask task : tasks) {
                    task.poll();
                }
            }
        }
    }
}
