package com.lanvebex.ENOVIADmcPlugIn;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbench;

/**
 * Page with no input: painting it runs the wizard's finish and closes the dialog.
 */
public class ENOVIADmcV5BlankWizardPage extends WizardPage  {

	private IWorkbench workbench;

	/**
	 * @param workbench
	 */
	public ENOVIADmcV5BlankWizardPage(IWorkbench workbench) {
		super("CAAV5 Project Creation");
		setTitle("Create CAAV5 Project");
		setDescription("Create a new CAAV5 project resource.");
		this.workbench = workbench;
	}

	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent) 
	{
		final Composite myComposite = new Composite(parent,SWT.NULL);

		// Marked complete at once so the wizard can finish without user input.
		setPageComplete(true);
		setControl(myComposite);

		// as soon the current page is painted, 
		// the project creation operation is triggered
		myComposite.addPaintListener(new PaintListener() {

			// Runs on the first paint only; removing the listener stops later repaints from
			// calling performFinish again.
			public void paintControl(PaintEvent e) {
				// removes the listener
				((Composite)e.widget).removePaintListener(this);

				// gets the wizard in order to launch the 
				// project creation
				IWizard MyWiz = getWizard();

				// runs the project creation
				MyWiz.performFinish();

				// closes the wizard
				IWizardContainer cont = MyWiz.getContainer();
				// The return value of performFinish is ignored. The dialog closes even if finish
				// fails, but only when the container is a WizardDialog with a shell.
				if ( cont instanceof WizardDialog)
				{ 
					WizardDialog wiz = ((WizardDialog) cont);
					if(wiz.getShell()!= null)
						wiz.getShell().close();
				}
	            	
			}
		});
	}
 
	/**
	 * Always reports the page as finished.
	 *
	 * @return <code>true</code>
	 */
	public boolean finish() 
	{
		return true;
	}

}
