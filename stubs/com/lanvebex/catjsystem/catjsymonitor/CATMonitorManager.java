/*
 * Stand-in for com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager: hands out named monitors
 * that, once tracing is on, print "name: text" on standard output.
 */
package com.lanvebex.catjsystem.catjsymonitor;

public class CATMonitorManager {

	private static volatile boolean _tracing = false;

	public static void EnableTracing() {
		_tracing = true;
	}

	public static CATIMonitor get(final String name) {
		return new CATIMonitor() {
			public boolean isTracing(int level) {
				return _tracing;
			}

			public void traceText(String text) {
				System.out.println(name + ": " + text);
			}
		};
	}
}
