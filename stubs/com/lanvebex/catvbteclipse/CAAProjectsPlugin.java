/*
 * Stand-in for com.lanvebex.catvbteclipse.CAAProjectsPlugin, the CAA Eclipse integration plug-in:
 * it holds the application proxy, with its active project, and the active CAA view.
 */
package com.lanvebex.catvbteclipse;

public class CAAProjectsPlugin {

	private static CAAProjectsPlugin _default = null;

	private IApplicationProxy _application = new ApplicationProxy();

	private volatile CAAView _activeView = null;

	public static synchronized CAAProjectsPlugin getDefault() {
		if (_default == null)
			_default = new CAAProjectsPlugin();
		return _default;
	}

	public IApplicationProxy getApplicationProxy() {
		return _application;
	}

	public void SetActiveCAAView(CAAView view) {
		_activeView = view;
	}

	public CAAView GetActiveCAAView() {
		return _activeView;
	}

	private static class ApplicationProxy implements IApplicationProxy {

		private volatile IGenericProjectProxy _activeProject = null;

		public int GetPseudoProcessId() {
			return (int) ProcessHandle.current().pid();
		}

		public IGenericProjectProxy getActiveProject() {
			return _activeProject;
		}

		public void SetActiveProject(IGenericProjectProxy project) {
			_activeProject = project;
		}
	}
}
