/*
 * Stand-in for com.lanvebex.catvbtjbase.CATVBTMsg, the CAA message catalog:
 * texts from CATVBTMsg.properties beside this class, the key itself when the catalog lacks it.
 */
package com.lanvebex.catvbtjbase;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class CATVBTMsg {

	private static ResourceBundle _catalog = ResourceBundle.getBundle("com.lanvebex.catvbtjbase.CATVBTMsg");

	public static String get(String key) {
		try {
			return _catalog.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
