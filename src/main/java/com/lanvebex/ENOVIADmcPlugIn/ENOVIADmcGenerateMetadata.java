/*
 * Action that queues the addin's "Generate" command. It first requires that the active editor
 * shows a framework model whose PublicInterfaces .emx file exists in the active project, and it
 * saves that editor. The addin is read in the constructor and again on each run, so an addin that
 * is initialised later is still picked up. init stores the window that run uses for the editor
 * check and for dialogs, and the selection is ignored.
 */
package com.lanvebex.ENOVIADmcPlugIn;

import com.lanvebex.catvbteclipse.CAACommandRunnable;
import com.lanvebex.catvbteclipse.IApplicationProxy;
import com.lanvebex.catvbteclipse.IGenericProjectProxy;
import com.lanvebex.catvbtjbase.CATVBTMsg;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class ENOVIADmcGenerateMetadata implements IWorkbenchWindowActionDelegate {

	private IWorkbenchWindow _window;

	private IApplicationProxy _application;

	private IStructuredSelection _selection;

	protected ENOVIADmcAddin _addin = null;

	protected ENOVIADmcPlugInPlugin _plugin;

	public ENOVIADmcGenerateMetadata() {
		System.out.println("Init de ENOVIADmcGenerateMetadata");
		_plugin = ENOVIADmcPlugInPlugin.getDefault();
		_application = _plugin.getApplicationProxy();
		_addin = _plugin.getENOVIADmcAddin();

	}

	public void run(IAction action) {

		// Read again because the plugin may have gained its addin since construction.
		_addin = _plugin.getENOVIADmcAddin();
		boolean AllIsOk = true;
		String frameworkName = null;
		// With no window the checks are skipped, and AllIsOk stays true.
		if (_window != null) {
			IWorkbenchPage page = _window.getActivePage();
			if (page != null) {
				IEditorPart editor = page.getActiveEditor();
				if (editor != null) {
					String Title = editor.getTitle();
					if (Title.endsWith(":Main")) {
						IGenericProjectProxy activeProject = _application.getActiveProject();
						// With no active project, the dialog is shown and run returns without
						// queuing anything.
						if (activeProject == null) {
							Status myStatus = new Status(IStatus.ERROR, "CAAV5Plugin", 1, CATVBTMsg.get("CAAWSADError.NoWS"), null);
							ErrorDialog theError = new ErrorDialog(_window.getShell(), CATVBTMsg.get("CAAServerError.title"), CATVBTMsg.get("CreateDataType.Error.Title"), myStatus, IStatus.ERROR);
							theError.open();
							return;
						}
						IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(activeProject.getName());
						// Removes ":Main", so "Gear:Main" looks for
						// Gear//PublicInterfaces//Gear.emx.
						frameworkName = Title.substring(0, Title.length() - 6);
						IFile file = project.getFile(frameworkName + "//PublicInterfaces//" + frameworkName + ".emx");
						// The editor is saved only when the model file exists, with a confirmation
						// prompt, before the command is queued.
						if (file.exists() == false)
							AllIsOk = false;
						else
							page.saveEditor(editor, true);
					} else if (Title.endsWith(".emx")) {
						IGenericProjectProxy activeProject = _application.getActiveProject();
						if (activeProject == null) {
							Status myStatus = new Status(IStatus.ERROR, "CAAV5Plugin", 1, CATVBTMsg.get("CAAWSADError.NoWS"), null);
							ErrorDialog theError = new ErrorDialog(_window.getShell(), CATVBTMsg.get("CAAServerError.title"), CATVBTMsg.get("CreateDataType.Error.Title"), myStatus, IStatus.ERROR);
							theError.open();
							return;
						}
						IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(activeProject.getName());
						// Removes ".emx", so "Gear.emx" gives "Gear".
						frameworkName = Title.substring(0, Title.length() - 4);
						IFile file = project.getFile(frameworkName + "//PublicInterfaces//" + frameworkName + ".emx");
						if (file.exists() == false)
							AllIsOk = false;
						else 
							page.saveEditor(editor, true);
					} else
						AllIsOk = false;
				} else
					AllIsOk = false;
			} else
				AllIsOk = false;

		}

		if (AllIsOk) {
			// A valid editor with no addin gives the NoENOVIAAddin dialog.
			if (_addin != null)
				ENOVIADmcPlugInPlugin._threadpool.RegisterNewThreadRequest(new CAACommandRunnable("Generate", _addin));
			else {
				Status myStatus = new Status(IStatus.ERROR, "CAAV5Plugin", 1, CATVBTMsg.get("CAAServerError.NoENOVIAAddin"), null);
				ErrorDialog theError = new ErrorDialog(_window.getShell(), CATVBTMsg.get("CAAServerError.title"), CATVBTMsg
						.get("CAAServerError.NoENOVIAAddin"), myStatus, IStatus.ERROR);
				theError.open();
			}
		} else {
			// Shown when no editor is active, its title fits neither pattern, or the .emx file is
			// absent.
			Status myStatus = new Status(IStatus.ERROR, "CAAV5Plugin", 1, CATVBTMsg.get("CAAServerError.NoDMCValideFile"), null);
			ErrorDialog theError = new ErrorDialog(_window.getShell(), CATVBTMsg.get("CAAServerError.title"), CATVBTMsg
					.get("CAAServerError.NoDMCValideFile"), myStatus, IStatus.ERROR);
			theError.open();
		}
	}

	/**
	 * The selection is not used by this action.
	 */
	public void selectionChanged(IAction action, ISelection selection) {
	}

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
		_window = window;
	}
}
