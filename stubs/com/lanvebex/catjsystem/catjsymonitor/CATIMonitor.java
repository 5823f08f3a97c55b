/*
 * Stand-in for com.lanvebex.catjsystem.catjsymonitor.CATIMonitor, a CAA trace monitor.
 */
package com.lanvebex.catjsystem.catjsymonitor;

public interface CATIMonitor {

	boolean isTracing(int level);

	void traceText(String text);
}
