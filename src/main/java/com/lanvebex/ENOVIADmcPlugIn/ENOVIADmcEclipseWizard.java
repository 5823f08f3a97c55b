/*
 * Base for new-item wizards that queue an addin command on the plugin thread pool when Finish is
 * pressed. init stores the workbench, fetches the plugin and its application proxy, and then calls
 * initializeAddinAndString. That call lets the subclass fill _addin and _commandName, which
 * performFinish reads. For the "NewModelerObject" command, finishing also requires that the active
 * editor shows a framework whose PublicInterfaces .emx file exists in the active project. A failed
 * check, or a missing addin or command name, opens an error dialog instead of queuing.
 */
package com.lanvebex.ENOVIADmcPlugIn;

import com.lanvebex.catvbteclipse.CAACommandRunnable;
import com.lanvebex.catvbteclipse.IApplicationProxy;
import com.lanvebex.catvbtjbase.CATVBTMsg;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;


public abstract class ENOVIADmcEclipseWizard extends Wizard implements
		INewWizard {

	private IApplicationProxy _application;

	private IStructuredSelection _selection;

	private IWorkbench _workbench;

	protected ENOVIADmcAddin _addin = null;

	protected ENOVIADmcPlugInPlugin _plugin;

	protected String _commandName = null;

	ENOVIADmcV5BlankWizardPage _mainPage = null;

	public void init(IWorkbench workbench, IStructuredSelection selection) {
		_selection = selection;
		_workbench = workbench;

		System.out.println("Init du wizard");

		_plugin = ENOVIADmcPlugInPlugin.getDefault();
		_application = _plugin.getApplicationProxy();

		initializeAddinAndString();

	}

	/**
	 * Subclasses must set _addin and _commandName here; init ignores the returned flag.
	 */
	public abstract boolean initializeAddinAndString();

	public boolean performFinish() {

		boolean AllIsOk = true;
		// Only this command checks the editor; every other command goes straight to queuing.
		if ("NewModelerObject".equals(_commandName)) {
			IWorkbenchWindow Window = _workbench.getActiveWorkbenchWindow();
			if (Window != null) {
				IWorkbenchPage page = Window.getActivePage();
				if (page != null) {
					IEditorPart editor = page.getActiveEditor();
					if (editor != null) {
						String Title = editor.getTitle();
						// Having no active project counts as a failed check.
						if (_application.getActiveProject() == null)
							AllIsOk = false;
						else if (Title.endsWith(":Main")) {
							IProject project = ResourcesPlugin.getWorkspace()
									.getRoot()
									.getProject(
											_application.getActiveProject()
													.getName());
							// Removes the six characters of ":Main", so "Gear:Main" gives "Gear"
							// and the file Gear//PublicInterfaces//Gear.emx.
							String frameworkName = Title.substring(0, Title
									.length() - 6);
							IFile file = project.getFile(frameworkName
									+ "//PublicInterfaces//" + frameworkName
									+ ".emx");
							if (file.exists() == false) {
								AllIsOk = false;
							}
						} else if (Title.endsWith(".emx")) {
							IProject project = ResourcesPlugin.getWorkspace()
									.getRoot()
									.getProject(
											_application.getActiveProject()
													.getName());
							// Removes the four characters of ".emx", so "Gear.emx" gives "Gear".
							String frameworkName = Title.substring(0, Title
									.length() - 4);
							IFile file = project.getFile(frameworkName
									+ "//PublicInterfaces//" + frameworkName
									+ ".emx");
							if (file.exists() == false) {
								AllIsOk = false;
							}
						} else
							AllIsOk = false;
					} else
						AllIsOk = false;
				} else
					AllIsOk = false;
			} else
				AllIsOk = false;
		}
		if (AllIsOk) {
			// A null addin or command name shows the NoENOVIAAddin error instead.
			if (_addin != null && _commandName != null) {
				ENOVIADmcPlugInPlugin._threadpool
						.RegisterNewThreadRequest(new CAACommandRunnable(
								_commandName, _addin));
			} else {
				Status myStatus = new Status(IStatus.ERROR, "CAAV5Plugin", 1,
						CATVBTMsg.get("CAAServerError.NoENOVIAAddin"), null);
				ErrorDialog theError = new ErrorDialog(getShell(), CATVBTMsg
						.get("CAAServerError.title"), CATVBTMsg
						.get("CAAServerError.NoENOVIAAddin"), myStatus,
						IStatus.ERROR);
				theError.open();
			}
		} else {
			// Reached when the editor check fails.
			Status myStatus = new Status(IStatus.ERROR, "CAAV5Plugin", 1, CATVBTMsg
					.get("CAAServerError.NoDMCValideFile"), null);
			ErrorDialog theError = new ErrorDialog(getShell(), CATVBTMsg
					.get("CAAServerError.title"), CATVBTMsg
					.get("CAAServerError.NoDMCValideFile"), myStatus,
					IStatus.ERROR);
			theError.open();
		}

		// Always true, so the wizard closes even after an error dialog.
		return true;
	}

	/**
	 * Finish is enabled whatever state the page is in.
	 */
	public boolean canFinish() {
		return true;
	}

	public void addPages() {
		_mainPage = new ENOVIADmcV5BlankWizardPage(_workbench);
		addPage(_mainPage);
	}

}
