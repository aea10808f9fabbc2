/*
 * Holds the fixed description of the SFR Gares hotspot type, shared through one instance created
 * on first use.
 */
package fr.solvevan.hotspot.ui.common.hotspots;

import fr.solvevan.hotspot.core.preference.AccountPreference;

public class SFRGares extends AbstractHotspot {
	
	private static SFRGares instance = null;
	
	private SFRGares() {
		type = AccountPreference.TYPE_GARE;
		xmlTagName = "gare";
		name = "SFR Gares";

		icon_16 = "icon_sfr_gares_16.png";
		icon_32 = "icon_sfr_gares_32.png";
		icon_gray_32 = "icon_sfr_gares_gray_32.png";
	}
	
	/**
	 * Later calls return the first instance.
	 */
	public static SFRGares getInstance() {
		if (instance == null) {
			instance = new SFRGares();
		}
		return instance;
	}
}
