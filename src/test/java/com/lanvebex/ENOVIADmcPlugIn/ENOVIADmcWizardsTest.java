/*
 * Opens each DMC wizard in a WizardDialog on the UI thread and checks the captured error dialog
 * text and the add-in's printed command line. A new customization needs only the add-in, while a
 * new modeler object also needs the model open in an editor and an active project.
 */
package com.lanvebex.ENOVIADmcPlugIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvebex.catvbtjbase.CATVBTMsg;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

public class ENOVIADmcWizardsTest extends ENOVIADmcTestCase {

	/** Opens the wizard as File > New does; its page finishes and closes it once painted. */
	String open(ENOVIADmcEclipseWizard wizard) {
		return dialog(() -> {
			wizard.init(PlatformUI.getWorkbench(), StructuredSelection.EMPTY);
			// The dialog's open() blocks in its own event loop, which lets dialog()'s timer find
			// and close an error dialog meanwhile.
			new WizardDialog(_window.getShell(), wizard).open();
		});
	}

	@Test
	public void newCustomization() throws Exception {
		behindLicence();
		assertEquals("", open(new ENOVIADmcNewCustomization()));
		assertTrue(sent().contains("ENOVIA: CustomizeEnoviaApplication"));
	}

	@Test
	public void newCustomizationWithoutAddin() throws Exception {
		// No behindLicence here, so the add-in stays null from reset().
		assertTrue(open(new ENOVIADmcNewCustomization()).contains(CATVBTMsg.get("CAAServerError.NoENOVIAAddin")));
		assertFalse(sent().contains("CustomizeEnoviaApplication on"));
	}

	@Test
	public void newModelerObject() throws Exception {
		behindLicence();
		edit(activeModel());
		assertEquals("", open(new ENOVIADmcNewModelerObject()));
		assertTrue(sent().contains("ENOVIA: NewModelerObject on Demo"));
	}

	@Test
	public void newModelerObjectErrors() throws Exception {
		behindLicence();
		String noModel = CATVBTMsg.get("CAAServerError.NoDMCValideFile");
		assertTrue(open(new ENOVIADmcNewModelerObject()).contains(noModel));
		edit(activeModel());
		_plugin.getApplicationProxy().SetActiveProject(null);
		// With the model open but the active project cleared, the wizard reports the missing model
		// file rather than a missing workspace.
		assertTrue(open(new ENOVIADmcNewModelerObject()).contains(noModel));
		assertFalse(sent().contains("NewModelerObject on"));
	}
}
