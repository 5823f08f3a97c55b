/*
 * Action that queues the addin's "InstallDMCPrereq" command on the plugin thread pool each time it
 * runs. It makes no editor or project check and shows no dialog. The addin is read from the plugin
 * in the constructor and again on each run.
 */
package com.lanvebex.ENOVIADmcPlugIn;

import com.lanvebex.catvbteclipse.CAACommandRunnable;
import com.lanvebex.catvbteclipse.IApplicationProxy;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class ENOVIADmcGetPrerequisites implements IWorkbenchWindowActionDelegate {

	private IWorkbenchWindow _window;

	private IApplicationProxy _application;

	private IStructuredSelection _selection;

	protected ENOVIADmcAddin _addin = null;

	protected ENOVIADmcPlugInPlugin _plugin;

	public ENOVIADmcGetPrerequisites() {
		System.out.println("Init de ENOVIADmcGetPrerequisites");
		_plugin = ENOVIADmcPlugInPlugin.getDefault();
		_application = _plugin.getApplicationProxy();
		_addin = _plugin.getENOVIADmcAddin();

	}

	public void run(IAction action) {

		// The freshly read addin is passed to the command as is, with no null check.
		_addin = _plugin.getENOVIADmcAddin();
		ENOVIADmcPlugInPlugin._threadpool.RegisterNewThreadRequest(new CAACommandRunnable("InstallDMCPrereq", _addin));
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
		_window = window;
	}
}
