/*
 * Workbench window action that starts a metadata publish through the ENOVIA addin that the plugin
 * holds. Each run reads the addin again, opens the CAA view, makes it the active view in
 * CAAProjectsPlugin, and queues a "Publish" command for the addin on the plugin's shared thread
 * pool. A missing addin or view is reported in an error dialog. init must supply the window before
 * run.
 */
package com.lanvebex.ENOVIADmcPlugIn;

import com.lanvebex.catvbteclipse.CAACommandRunnable;
import com.lanvebex.catvbteclipse.CAAProjectsPlugin;
import com.lanvebex.catvbteclipse.CAAView;
import com.lanvebex.catvbteclipse.IApplicationProxy;
import com.lanvebex.catvbtjbase.CATVBTMsg;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class ENOVIADmcPublishMetadata implements IWorkbenchWindowActionDelegate  {

	private IWorkbenchWindow _window;
	private IApplicationProxy _application;
	private IStructuredSelection _selection;
	
    protected ENOVIADmcAddin  _addin = null;
    
	protected ENOVIADmcPlugInPlugin  _plugin;

	/**
	 * The constructor.
	 */
	public ENOVIADmcPublishMetadata() {
		
		System.out.println("Init de ENOVIADmcPublishMetadata");
		
		_plugin = ENOVIADmcPlugInPlugin.getDefault();

		_application = _plugin.getApplicationProxy();
		
		// This value can be null or out of date; run reads it again.
		_addin = _plugin.getENOVIADmcAddin();
	}

	public void run(IAction action) {

		// Read again on each run because the plugin may create the addin after this action was
		// built; this action never creates it.
		_addin = _plugin.getENOVIADmcAddin();
		if(_addin != null)
		{
			CAAView View = null;
			try {
				// A failure from showView is only printed; View stays null and the dialog below
				// reports it.
				View = (CAAView)_window.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView("com.lanvebex.catvbteclipse.CAAView");
			}
			catch(Exception e) {
				System.out.println(e.toString());
			}
			if (View == null) {    	
				Status myStatus = new Status(IStatus.ERROR,"CAAV5Plugin",1,CATVBTMsg.get("CAAViewError.NoCAAView"),null);
				ErrorDialog theError = new ErrorDialog(null,CATVBTMsg.get("CAAViewError.title"),CATVBTMsg.get("CAAViewError.InitFail"),myStatus,IStatus.ERROR);
				theError.open();
			}
			else {
				CAAProjectsPlugin.getDefault().SetActiveCAAView(View);

				// The command is only queued, so run returns without waiting for the publish to
				// finish.
				ENOVIADmcPlugInPlugin._threadpool.RegisterNewThreadRequest(new CAACommandRunnable("Publish",_addin));	
				
			}
		}
		else
		{
    		Status myStatus = new Status(IStatus.ERROR,"CAAV5Plugin",1,CATVBTMsg.get("CAAServerError.NoENOVIAAddin"),null);
    		ErrorDialog theError = new ErrorDialog(_window.getShell(),CATVBTMsg.get("CAAServerError.title"),CATVBTMsg.get("CAAServerError.NoENOVIAAddin"),myStatus,IStatus.ERROR);
    		theError.open();
		}	
	}
	
	public void selectionChanged(IAction action, ISelection selection) {
	}

	public void dispose()
	{
	}
	public void init(IWorkbenchWindow window) 
	{
		// run uses this window, so init must come first.
		_window = window;
	}

}
