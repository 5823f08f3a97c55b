/*
 * Stand-in for com.lanvebex.catvbteclipse.IApplicationProxy, the CAA plug-in's view of the Eclipse application.
 */
package com.lanvebex.catvbteclipse;

public interface IApplicationProxy {

	int GetPseudoProcessId();

	IGenericProjectProxy getActiveProject();

	void SetActiveProject(IGenericProjectProxy project);
}
