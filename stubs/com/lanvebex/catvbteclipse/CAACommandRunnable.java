/*
 * Stand-in for com.lanvebex.catvbteclipse.CAACommandRunnable: has a CAA server add-in run one command.
 */
package com.lanvebex.catvbteclipse;

import com.lanvebex.ServerBridge.CATIAAddin;

public class CAACommandRunnable implements Runnable {

	private String _command;

	private CATIAAddin _addin;

	public CAACommandRunnable(String command, CATIAAddin addin) {
		_command = command;
		_addin = addin;
	}

	public void run() {
		_addin.RunCommand(_command);
	}
}
