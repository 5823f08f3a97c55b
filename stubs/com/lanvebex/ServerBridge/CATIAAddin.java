/*
 * Stand-in for com.lanvebex.ServerBridge.CATIAAddin, an add-in of the CAA/CATIA server.
 * The server is a CAD host program and is not rebuilt: this in-process stand-in does no DMC work,
 * it writes one line per command it is given, on standard output and into the active CAA view.
 */
package com.lanvebex.ServerBridge;

import com.lanvebex.RPC.CATRPCPseudoCom;
import com.lanvebex.catvbteclipse.CAAProjectsPlugin;
import com.lanvebex.catvbteclipse.CAAView;
import com.lanvebex.catvbteclipse.IApplicationProxy;
import com.lanvebex.catvbteclipse.IGenericProjectProxy;

public class CATIAAddin {

	private String _type;

	private IApplicationProxy _application = null;

	public CATIAAddin(String Type) {
		_type = Type;
	}

	public int CreateInstance() {
		return CATRPCPseudoCom.CreateServerInstance();
	}

	public void DestroyInstance() {
	}

	public void SetApplicationProcess(int processId) {
	}

	public void SetApplication(IApplicationProxy application) {
		_application = application;
	}

	public void SetEclipseWindow(long window) {
	}

	public void RunCommand(String command) {
		IGenericProjectProxy project = (_application != null) ? _application.getActiveProject() : null;
		String line = _type + ": " + command + " on " + ((project != null) ? project.getName() : "no project");
		System.out.println(line);
		CAAView view = CAAProjectsPlugin.getDefault().GetActiveCAAView();
		if (view != null)
			view.AddLine(line);
	}
}
