/*
 * Stand-in for com.lanvebex.ServerBridge.CATICAALicenseManager, the bridge to the licence server.
 * The licence server is not rebuilt: this stand-in always refuses the licence.
 */
package com.lanvebex.ServerBridge;

import com.lanvebex.RPC.CATRPCPseudoCom;
import com.lanvebex.catvbteclipse.IApplicationProxy;

public class CATICAALicenseManager {

	public int CreateInstance() {
		return CATRPCPseudoCom.CreateServerInstance();
	}

	public void DestroyInstance() {
	}

	/** Always refuses: no licence server answers here. */
	public int RequestLicense(int processId, IApplicationProxy application, Integer product, Integer showLicenser) {
		return 1;
	}
}
