/*
 * Holds the fixed description of the SFR Wifi hotspot type as one shared, lazily created instance.
 */
package fr.solvevan.hotspot.ui.common.hotspots;

import fr.solvevan.hotspot.core.preference.AccountPreference;

public class SFR extends AbstractHotspot {
	
	private static SFR instance = null;
	
	private SFR() {
		type = AccountPreference.TYPE_SFR;
		// The tag is "neuf", not "sfr"; NeufOld uses "neufold".
		xmlTagName = "neuf";
		name = "SFR Wifi";

		icon_16 = "icon_sfr_16.png";
		icon_32 = "icon_sfr_32.png";
		icon_gray_32 = "icon_sfr_gray_32.png";
	}
	
	public static SFR getInstance() {
		if (instance == null) {
			instance = new SFR();
		}
		return instance;
	}
}
