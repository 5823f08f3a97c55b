/*
 * Wizard that sets the command "NewModelerObject" when an addin exists. That command makes the
 * base performFinish require an open framework model whose .emx file exists before queuing.
 */
package com.lanvebex.ENOVIADmcPlugIn;

import com.lanvebex.catvbteclipse.IApplicationProxy;

import org.eclipse.ui.IWorkbenchWindow;

public class ENOVIADmcNewModelerObject extends ENOVIADmcEclipseWizard {

	private IWorkbenchWindow _window;

	private IApplicationProxy _application;

	public boolean initializeAddinAndString() {
		System.out.println("Action : ENOVIADmcNexModelerObject");
		_addin = _plugin.getENOVIADmcAddin();
		if (_addin != null) {
            _commandName = "NewModelerObject";
            return true;
		}
		else
			return false;
	}
}
