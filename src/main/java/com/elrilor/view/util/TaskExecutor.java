/*
 * Holds two thread pools behind a shared instance: one single-threaded, running its tasks one at a
 * time in submission order, and one fixed at five threads. Null tasks, and tasks sent to a
 * shut-down pool, are dropped without notice.
 */
package com.elrilor.view.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
	private static TaskExecutor instance = null;
	private ExecutorService singleExecutor = null;
	private ExecutorService fixedExecutor = null;
	private final int poolSize = 5;
	
	public static synchronized TaskExecutor getInstance() {
		if (instance == null)
			instance = new TaskExecutor();
		return instance;
	}
	
	/**
	 * The constructor is public, so code can build further instances, each with its own two pools,
	 * apart from the shared one.
	 */
	public TaskExecutor() {
		singleExecutor = Executors.newSingleThreadExecutor();
		fixedExecutor = Executors.newFixedThreadPool(poolSize);
	} 
	
	public synchronized void submitSingle(Runnable runnable) {
		// isTerminated implies isShutdown, so the second test alone decides. A rejected task
		// returns quietly here instead of raising RejectedExecutionException from submit.
		if (singleExecutor.isTerminated() || singleExecutor.isShutdown())
			return;
		if (runnable != null)
			singleExecutor.submit(runnable);
	}
	
	public synchronized void submitFixed(Runnable runnable) {
		if (fixedExecutor.isTerminated() || fixedExecutor.isShutdown())
			return ;
		if (runnable != null)
			fixedExecutor.submit(runnable);
	}
}
