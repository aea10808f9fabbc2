/*
 * Holds the fixed description of a Neuf hotspot type, shared through one instance created on first
 * use.
 */
package fr.solvevan.hotspot.ui.common.hotspots;

import fr.solvevan.hotspot.core.preference.AccountPreference;

public class NeufOld extends AbstractHotspot {
	
	private static NeufOld instance = null;
	
	private NeufOld() {
		type = AccountPreference.TYPE_NEUF;
		// Differs from SFR, whose XML tag is "neuf".
		xmlTagName = "neufold";
		name = "N9uf Wifi";

		icon_16 = "icon_neuf_16.png";
		icon_32 = "icon_neuf_32.png";
		icon_gray_32 = "icon_neuf_gray_32.png";
	}
	
	public static NeufOld getInstance() {
		if (instance == null) {
			instance = new NeufOld();
		}
		return instance;
	}
}
