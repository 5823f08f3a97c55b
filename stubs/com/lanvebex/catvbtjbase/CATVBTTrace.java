/*
 * Stand-in for com.lanvebex.catvbtjbase.CATVBTTrace: switches tracing on for the CAA monitors.
 */
package com.lanvebex.catvbtjbase;

import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;

public class CATVBTTrace {

	public void enableTracing() {
		CATMonitorManager.EnableTracing();
	}
}
