/*
 * Stand-in for com.lanvebex.catvbteclipse.CAASequencedThreadPool: runs the requests one after another,
 * in the order given, on one background thread.
 */
package com.lanvebex.catvbteclipse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CAASequencedThreadPool {

	private ExecutorService _executor = Executors.newSingleThreadExecutor(runnable -> {
		Thread thread = new Thread(runnable, "CAASequencedThreadPool");
		thread.setDaemon(true);
		return thread;
	});

	public void RegisterNewThreadRequest(final Runnable request) {
		_executor.execute(() -> {
			try {
				request.run();
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
	}
}
