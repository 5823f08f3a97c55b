/*
 * Wizard that sets the command "CustomizeEnoviaApplication" only when the plugin has an addin.
 * Otherwise it returns false, and finishing shows the no-addin error.
 */
package com.lanvebex.ENOVIADmcPlugIn;

public class ENOVIADmcNewCustomization extends ENOVIADmcEclipseWizard {

	public boolean initializeAddinAndString() {
		System.out.println("Action : ENOVIADmcNewCustomizationENOVIA");
		_addin = _plugin.getENOVIADmcAddin();
		if (_addin != null) {
            _commandName = "CustomizeEnoviaApplication";
            return true;
		}
		else
			return false;
	}
}
