/*
 * Stand-in for com.lanvebex.catvbteclipse.IGenericProjectProxy, the CAA plug-in's handle on an Eclipse project.
 */
package com.lanvebex.catvbteclipse;

import org.eclipse.core.resources.IProject;

public class IGenericProjectProxy {

	private IProject _project;

	public IGenericProjectProxy(IProject project) {
		_project = project;
	}

	public String getName() {
		return _project.getName();
	}
}
