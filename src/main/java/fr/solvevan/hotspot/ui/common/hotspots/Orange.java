/*
 * Holds the fixed description of the Orange hotspot type, reached only through getInstance because
 * the constructor is private.
 */
package fr.solvevan.hotspot.ui.common.hotspots;

import fr.solvevan.hotspot.core.preference.AccountPreference;

public class Orange extends AbstractHotspot {
	
	private static Orange instance = null;
	
	private Orange() {
		type = AccountPreference.TYPE_ORANGE;
		xmlTagName = "orange";
		name = "Orange";

		icon_16 = "icon_orange_16.png";
		icon_32 = "icon_orange_32.png";
		// Used instead of icon_32 when an account is inactive.
		icon_gray_32 = "icon_orange_gray_32.png";
	}
	
	public static Orange getInstance() {
		if (instance == null) {
			instance = new Orange();
		}
		return instance;
	}
}
