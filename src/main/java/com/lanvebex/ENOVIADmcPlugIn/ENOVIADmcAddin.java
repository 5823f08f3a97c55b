/*
 * A CATIAAddin subtype that hands its type string to the parent.
 */
package com.lanvebex.ENOVIADmcPlugIn;

import com.lanvebex.ServerBridge.CATIAAddin;


public class ENOVIADmcAddin extends CATIAAddin {

	public ENOVIADmcAddin(String Type) {
		super(Type);
	}

}
