/*
 * Converts the project picked in the workbench into a workspace for the addin's "ConvertToDmc"
 * command. selectionChanged stores the selection that run later reads. run opens the project and
 * creates ToolsData/Eclipse/WSName, holding the project name, if it is missing. It then makes the
 * project active on the application proxy and queues the command on the plugin thread pool.
 */
package com.lanvebex.ENOVIADmcPlugIn;

import com.lanvebex.catvbteclipse.CAACommandRunnable;
import com.lanvebex.catvbteclipse.IApplicationProxy;
import com.lanvebex.catvbteclipse.IGenericProjectProxy;

import java.io.ByteArrayInputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class ConvertWorkspaceToDmcDelegate implements
		IWorkbenchWindowActionDelegate {
	private IWorkbenchWindow window;

	private ISelection selection;

	private IApplicationProxy Appli;

	public ConvertWorkspaceToDmcDelegate() {
	}

	public void dispose() {

	}

	public void init(IWorkbenchWindow workbenchWindow) {
		window = workbenchWindow;
		System.out.println("Init");
	}

	public void run(IAction action) {
		System.out.println("Action : ConvertToDmc");
		// The first selected element is adapted to a project; a non-structured selection or an
		// element that cannot adapt gives null.
		IProject selected = selection instanceof IStructuredSelection ? Adapters
				.adapt(((IStructuredSelection) selection).getFirstElement(),
						IProject.class) : null;
		ENOVIADmcPlugInPlugin Plugin = ENOVIADmcPlugInPlugin.getDefault();
		// With no addin, run does nothing at all, not even the selection check.
		ENOVIADmcAddin Addin = Plugin.initAndGetENOVIADmcAddin();
		if (Addin != null) {
			Appli = Plugin.getApplicationProxy();
			if (selected == null)
				return;
			String WsName = selected.getName();
			// The project is looked up again from the workspace root by its name.
			IProject project = ResourcesPlugin.getWorkspace().getRoot()
					.getProject(WsName);
			// A CoreException from opening or creating resources is swallowed, and the command is
			// then not queued.
			try {
				if (!project.isOpen()) {
					project.open(new NullProgressMonitor());
				}
				IPath WsPath = project.getDescription().getLocation();
				// A null location marks a project in the default place, so the path is rebuilt as
				// the workspace location plus the project name.
				if (WsPath == null) {
					WsPath = Platform.getLocation().append(WsName);
					project.getDescription().setLocation(WsPath);
				}

				IFolder ToolsFolder = project.getFolder("ToolsData");
				if (!ToolsFolder.exists())
					ToolsFolder.create(true, true, null);
				IFolder EclipseFolder = ToolsFolder.getFolder("Eclipse");
				if (!EclipseFolder.exists())
					EclipseFolder.create(true, true, null);
				IFile WSNameFile = EclipseFolder.getFile("WSName");
				// An existing WSName file is left untouched; a new one holds the project name in
				// the platform default charset.
				if (!WSNameFile.exists()) {
					WSNameFile.create(new ByteArrayInputStream(WsName.getBytes()),
							false, null);
				}

				// The active project is set before the command is queued.
				Appli.SetActiveProject(new IGenericProjectProxy(project));
				ENOVIADmcPlugInPlugin._threadpool
						.RegisterNewThreadRequest(new CAACommandRunnable(
								"ConvertToDmc", Addin));
			} catch (CoreException e) {
			}

		}
	}

	/**
	 * Kept for the next run call.
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		this.selection = selection;
	}

}
