/*
 * Stand-in for com.lanvebex.catvbteclipse.CAAView, the CAA plug-in's output view:
 * it shows the lines that the CAA server writes while it is the active CAA view.
 */
package com.lanvebex.catvbteclipse;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.part.ViewPart;

public class CAAView extends ViewPart {

	private Text _text;

	public void createPartControl(Composite parent) {
		_text = new Text(parent, SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL);
	}

	public void setFocus() {
		_text.setFocus();
	}

	/** May be called from any thread. */
	public void AddLine(final String line) {
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				if (!_text.isDisposed())
					_text.append(line + "\n");
			}
		});
	}
}
