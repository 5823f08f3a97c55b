/*
 * Drives each DMC workbench action delegate on the UI thread and checks three results: the text of
 * any error dialog it opened, the command lines the add-in printed, and changes to workspace
 * files. The printed lines are read through sent() once the sequenced pool has drained. Because
 * reset() clears the add-in and the active project before every test, each test that needs a
 * licence calls behindLicence first. Failing cases also assert that no "... on" command line was
 * printed.
 */
package com.lanvebex.ENOVIADmcPlugIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvebex.catvbteclipse.CAAView;
import com.lanvebex.catvbtjbase.CATVBTMsg;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.junit.Test;

public class ENOVIADmcActionsTest extends ENOVIADmcTestCase {

	/**
	 * Calls init, selectionChanged and run in the order the workbench uses. It returns "" when no
	 * error dialog appeared, otherwise the dialog's title and label texts.
	 */
	String run(IWorkbenchWindowActionDelegate delegate, ISelection selection) {
		return dialog(() -> {
			delegate.init(_window);
			delegate.selectionChanged(null, selection);
			delegate.run(null);
		});
	}

	String run(IWorkbenchWindowActionDelegate delegate) {
		return run(delegate, StructuredSelection.EMPTY);
	}

	@Test
	public void convertWorkspaceToDmcIsRefusedWithoutLicence() throws Exception {
		IProject project = project("Unlicensed");
		// No add-in has been set since reset(), so the run must show the no-licence message, send
		// no ConvertToDmc line and create no ToolsData folder.
		String message = run(new ConvertWorkspaceToDmcDelegate(), new StructuredSelection(project));
		assertTrue(message, message.contains(CATVBTMsg.get("CAAServerError.NoDMCLicense")));
		assertFalse(sent().contains("ConvertToDmc on"));
		assertFalse(project.getFolder("ToolsData").exists());
	}

	@Test
	public void convertWorkspaceToDmc() throws Exception {
		behindLicence();
		IProject demo = project("Demo");
		assertEquals("", run(new ConvertWorkspaceToDmcDelegate(), new StructuredSelection(demo)));
		// Conversion writes the project name into ToolsData/Eclipse/WSName and makes the project
		// active, which is why the printed line ends "on Demo".
		assertEquals("Demo", new String(demo.getFile("ToolsData/Eclipse/WSName").readAllBytes()));
		assertEquals("Demo", _plugin.getApplicationProxy().getActiveProject().getName());
		assertTrue(sent().contains("ENOVIA: ConvertToDmc on Demo"));
		IProject other = project("Other");
		// Selecting a file inside a project, rather than the project itself, gives no dialog and
		// converts nothing.
		assertEquals("", run(new ConvertWorkspaceToDmcDelegate(), new StructuredSelection(file(other, "notes.txt"))));
		assertFalse(other.getFolder("ToolsData").exists());
		assertFalse(sent().contains("ConvertToDmc on"));
	}

	@Test
	public void generateMetadata() throws Exception {
		ENOVIADmcGenerateMetadata generate = new ENOVIADmcGenerateMetadata();
		behindLicence();
		IFile model = activeModel();
		// Generate works on the file open in the editor: first the model under
		// Fw/PublicInterfaces, then a file named Fw::Main at the project root.
		edit(model);
		assertEquals("", run(generate));
		assertTrue(sent().contains("ENOVIA: Generate on Demo"));
		edit(file(model.getProject(), "Fw::Main"));
		assertEquals("", run(generate));
		assertTrue(sent().contains("ENOVIA: Generate on Demo"));
	}

	@Test
	public void generateMetadataErrors() throws Exception {
		behindLicence();
		IFile model = activeModel();
		String noModel = CATVBTMsg.get("CAAServerError.NoDMCValideFile");
		// reset() closed every editor, so with nothing open the run reports no valid model file,
		// as it does for a text file and for an .emx at the project root.
		assertTrue(run(new ENOVIADmcGenerateMetadata()).contains(noModel));
		edit(file(model.getProject(), "notes.txt"));
		assertTrue(run(new ENOVIADmcGenerateMetadata()).contains(noModel));
		edit(file(model.getProject(), "Gone.emx"));
		assertTrue(run(new ENOVIADmcGenerateMetadata()).contains(noModel));
		edit(model);
		// With the model open but no active project, the message changes to the no-workspace one.
		_plugin.getApplicationProxy().SetActiveProject(null);
		assertTrue(run(new ENOVIADmcGenerateMetadata()).contains(CATVBTMsg.get("CAAWSADError.NoWS")));
		activeModel();
		setAddin(null);
		// activeModel restored the project, so only the cleared add-in remains to trigger this
		// message.
		assertTrue(run(new ENOVIADmcGenerateMetadata()).contains(CATVBTMsg.get("CAAServerError.NoENOVIAAddin")));
		// The output was last cleared in reset(), so this covers every failing run above.
		assertFalse(sent().contains("Generate on"));
	}

	@Test
	public void getPrerequisites() throws Exception {
		ENOVIADmcGetPrerequisites getPrerequisites = new ENOVIADmcGetPrerequisites();
		behindLicence();
		assertEquals("", run(getPrerequisites));
		assertTrue(sent().contains("ENOVIA: InstallDMCPrereq"));
	}

	@Test
	public void importMetadata() throws Exception {
		ENOVIADmcImportMetadata importMetadata = new ENOVIADmcImportMetadata();
		behindLicence();
		String noMetadata = CATVBTMsg.get("CAAServerError.NoMetadataValideFile");
		assertTrue(run(importMetadata).contains(noMetadata));
		IProject demo = project("Demo");
		edit(file(demo, "Fw.metadata"));
		// A .metadata file open in an editor is accepted even though no project is active.
		assertEquals("", run(importMetadata));
		assertTrue(sent().contains("ENOVIA: ImportMetadata"));
		edit(file(demo, "notes.txt"));
		assertTrue(run(importMetadata).contains(noMetadata));
		// The earlier sent() cleared the output, so this checks only the rejected notes.txt run.
		assertFalse(sent().contains("ImportMetadata on"));
	}

	@Test
	public void publishMetadata() throws Exception {
		ENOVIADmcPublishMetadata publish = new ENOVIADmcPublishMetadata();
		behindLicence();
		activeModel();
		assertEquals("", run(publish));
		assertTrue(sent().contains("ENOVIA: Publish on Demo"));
		// A one-element array carries the text out of the UI-thread lambda.
		String[] shown = { null };
		ui(() -> {
			CAAView view = (CAAView) _window.getActivePage().findView("com.lanvebex.catvbteclipse.CAAView");
			// Reads the view's private _text field by reflection to check that the command line
			// also reached the CAA view.
			shown[0] = ((Text) field(CAAView.class, "_text").get(view)).getText();
		});
		assertTrue(shown[0], shown[0].contains("ENOVIA: Publish on Demo"));
	}
}
