package com.lanvebex.ENOVIADmcPlugIn;

import org.eclipse.ui.IStartup;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Runs the tests once the workbench is up, then ends the IDE with their status.
 */
public class ENOVIADmcTestRunner implements IStartup {

	/**
	 * IStartup calls this off the UI thread, so the tests can use syncExec to reach the UI thread.
	 */
	public void earlyStartup() {
		Result result = JUnitCore.runClasses(ENOVIADmcActionsTest.class, ENOVIADmcWizardsTest.class);
		for (Failure failure : result.getFailures())
			System.out.println("FAILED " + failure.getTestHeader() + "\n" + failure.getTrace());
		int failed = result.getFailureCount();
		System.out.println((result.getRunCount() - failed) + " passed, " + failed + " failed");
		// The exit code is 0 only when every test passed, and the IDE ends with it.
		System.exit(failed == 0 ? 0 : 1);
	}
}
