/*
 * Executor backed by a ThreadPoolExecutor with named threads and a bounded queue of 128 tasks.
 */
package com.telvarex.app.loader;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@SuppressWarnings({ "unused" })
public class ThreadPool implements Executor {
	private static final int cpuCount = Runtime.getRuntime()
			.availableProcessors();
	// Defaults come from the CPU count: with 4 processors, 5 core and 9 maximum threads.
	public static final int corePoolSize = cpuCount + 1;
	public static final int maxPoolSize = cpuCount * 2 + 1;

	private final Executor executor;

	public ThreadPool(String name) {
		this(name, corePoolSize, maxPoolSize);
	}

	public ThreadPool(String name, int corePoolSize, int maxPoolSize) {
		this(name, corePoolSize, maxPoolSize, 1, TimeUnit.SECONDS);
	}

	public ThreadPool(String name, int corePoolSize, int maxPoolSize,
			long keepAliveTime, TimeUnit unit) {
		// Threads beyond the core size start only once these 128 slots are full. When both the
		// queue and the maximum thread count are saturated, ThreadPoolExecutor's default policy
		// rejects the task with RejectedExecutionException.
		BlockingQueue<Runnable> poolWorkQueue = new LinkedBlockingQueue<Runnable>(
				128);
		ThreadFactory threadFactory = new NamedThreadFactory(this, name);
		this.executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize,
				keepAliveTime, unit, poolWorkQueue, threadFactory);
	}

	public void execute(Runnable command) {
		this.executor.execute(command);
	}
}
