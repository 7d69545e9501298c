/*
 * A single process-wide pool of four threads; tasks beyond four wait in its queue and run in the
 * order submitted.
 */
package com.quanovik.cczx.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one pool on which the app's requests run.
 */
public class DefaultThreadPool {

	private static final DefaultThreadPool instance = new DefaultThreadPool();
	private final ExecutorService pool = Executors.newFixedThreadPool(4);

	public static DefaultThreadPool getInstance() {
		return instance;
	}

	public void execute(Runnable runnable) {
		pool.execute(runnable);
	}
}
