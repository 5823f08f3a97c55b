/*
 * Stand-in for com.lanvebex.RPC.CATRPCPseudoCom, the CAA RPC layer: it keeps the CAA server's folder,
 * which the server bridge's stand-ins check when they create their instance.
 */
package com.lanvebex.RPC;

import java.io.File;

public class CATRPCPseudoCom {

	private static String _comRoot = null;

	public static void setComRoot(String comRoot) {
		_comRoot = comRoot;
	}

	/** 0 when the server folder set as ComRoot exists, -1 when it does not. */
	public static int CreateServerInstance() {
		return (_comRoot != null && new File(_comRoot).isDirectory()) ? 0 : -1;
	}
}
