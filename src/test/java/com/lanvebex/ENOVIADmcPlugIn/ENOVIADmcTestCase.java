package com.lanvebex.ENOVIADmcPlugIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvebex.catvbteclipse.IGenericProjectProxy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.Timeout;

/**
 * Runs the plug-in's jobs in the workbench and reads what came back: files, server lines, error dialogs.
 */
public abstract class ENOVIADmcTestCase {

	/**
	 * A Runnable that may throw checked exceptions.
	 */
	interface UIWork {
		void run() throws Exception;
	}

	private static ByteArrayOutputStream _output = new ByteArrayOutputStream();

	static {
		// This runs once, when the class loads. Every byte still goes to the console and is also
		// copied into _output, which is what sent() reads.
		final PrintStream console = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			public void write(int b) {
				console.write(b);
				_output.write(b);
			}
		}, true));
	}

	/**
	 * A dialog that nobody closes fails the test after 60 s instead of hanging the IDE.
	 */
	@Rule
	public Timeout _timeout = Timeout.seconds(60);

	protected ENOVIADmcPlugInPlugin _plugin = ENOVIADmcPlugInPlugin.getDefault();

	protected IWorkbenchWindow _window;

	@Before
	public void reset() throws Exception {
		ui(() -> {
			_window = PlatformUI.getWorkbench().getWorkbenchWindows()[0];
			// false closes the editors without saving and without asking.
			_window.getActivePage().closeAllEditors(false);
		});
		setAddin(null);
		_plugin.getApplicationProxy().SetActiveProject(null);
		// This discards whatever earlier tests printed.
		sent();
	}

	/**
	 * Reads or writes private fields by reflection.
	 */
	static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/**
	 * null leaves the plug-in with no add-in, which is its state before a licence is granted.
	 */
	static void setAddin(ENOVIADmcAddin addin) throws Exception {
		field(ENOVIADmcPlugInPlugin.class, "_ENOVIADmcAddin").set(ENOVIADmcPlugInPlugin.getDefault(), addin);
	}

	/** Behind the licence: the add-in that the plug-in makes once a licence is granted. */
	void behindLicence() throws Exception {
		ENOVIADmcAddin addin = new ENOVIADmcAddin("ENOVIA");
		// Any result other than 0 fails the test here, before the add-in is installed.
		assertEquals(0, addin.CreateInstance());
		addin.SetApplication(_plugin.getApplicationProxy());
		setAddin(addin);
	}

	/** Runs the work on the UI thread and throws what it threw, which the workbench would only log. */
	static void ui(UIWork work) {
		Exception[] failure = { null };
		Display.getDefault().syncExec(() -> {
			try {
				work.run();
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		if (failure[0] != null)
			throw new RuntimeException(failure[0]);
	}

	/**
	 * Creates the project if it is missing and always opens it. Projects are kept between tests,
	 * so files made by earlier tests remain.
	 */
	static IProject project(String name) throws CoreException {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		if (!project.exists())
			project.create(null);
		project.open(null);
		return project;
	}

	static IFile file(IProject project, String name) throws CoreException {
		Path path = new Path(name);
		// Creates each parent folder first. For "Fw/PublicInterfaces/Fw.emx" (3 segments), i = 1
		// and 2 create Fw and then Fw/PublicInterfaces.
		for (int i = 1; i < path.segmentCount(); i++) {
			IFolder folder = project.getFolder(path.uptoSegment(i));
			if (!folder.exists())
				folder.create(true, true, null);
		}
		IFile file = project.getFile(path);
		if (!file.exists())
			file.create(new ByteArrayInputStream(new byte[0]), true, null);
		return file;
	}

	/** Project Demo as the active project, with the model file of framework Fw, which it returns. */
	IFile activeModel() throws CoreException {
		IProject demo = project("Demo");
		_plugin.getApplicationProxy().SetActiveProject(new IGenericProjectProxy(demo));
		return file(demo, "Fw/PublicInterfaces/Fw.emx");
	}

	void edit(IFile file) {
		// Forces the default text editor so that any name, .emx included, opens in the same
		// editor.
		ui(() -> IDE.openEditor(_window.getActivePage(), file, "org.eclipse.ui.DefaultTextEditor"));
	}

	/** What was printed since the last call, once the sequenced pool has run every request made before. */
	static String sent() throws InterruptedException {
		CountDownLatch latch = new CountDownLatch(1);
		// The latch request is queued behind every earlier request, and the pool runs them in
		// order. 10 s is the limit to wait for them.
		ENOVIADmcPlugInPlugin._threadpool.RegisterNewThreadRequest(latch::countDown);
		assertTrue(latch.await(10, TimeUnit.SECONDS));
		String printed = _output.toString();
		_output.reset();
		return printed;
	}

	/** Runs the work on the UI thread; returns the title and texts of the error dialog it opened, closing it. */
	static String dialog(UIWork work) {
		StringBuilder seen = new StringBuilder();
		boolean[] done = { false };
		ui(() -> {
			Display display = Display.getCurrent();
			// The work blocks while a modal window is open, but its event loop keeps firing this
			// timer every 100 ms.
			display.timerExec(100, new Runnable() {
				public void run() {
					// Once the work has returned, polling stops and the timer is not rescheduled.
					if (done[0])
						return;
					for (Shell shell : display.getShells())
						if (shell.isVisible() && shell.getData() instanceof ErrorDialog) {
							seen.append(shell.getText());
							labels(shell, seen);
							shell.close();
							return;
						}
					display.timerExec(100, this);
				}
			});
			try {
				work.run();
			} finally {
				done[0] = true;
			}
		});
		return seen.toString();
	}

	/**
	 * Collects label texts depth-first, one per line.
	 */
	private static void labels(Composite composite, StringBuilder seen) {
		for (Control control : composite.getChildren())
			if (control instanceof Label)
				seen.append('\n').append(((Label) control).getText());
			else if (control instanceof Composite)
				labels((Composite) control, seen);
	}
}
