/*
 * Stand-in for com.lanvebex.catvbtjbase.CATVBTPluginUtilities: where the CAA server is installed,
 * read from the system property com.lanvebex.caa.server (the working directory when it is not set).
 */
package com.lanvebex.catvbtjbase;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class CATVBTPluginUtilities {

	public static URL getServerInstallationPath() throws MalformedURLException {
		return new File(System.getProperty("com.lanvebex.caa.server", System.getProperty("user.dir"))).getAbsoluteFile().toURI().toURL();
	}
}
