/*
 * Holds the fixed description of the SFR Fonero hotspot type as one lazily created instance.
 */
package fr.solvevan.hotspot.ui.common.hotspots;

import fr.solvevan.hotspot.core.preference.AccountPreference;

public class SFRFonero extends AbstractHotspot {
	
	private static SFRFonero instance = null;
	
	private SFRFonero() {
		// The account renderer looks up this descriptor from an account's type code.
		type = AccountPreference.TYPE_SFR_FONERO;
		xmlTagName = "sfrfon";
		name = "SFR Fonero";

		icon_16 = "icon_fon_16.png";
		icon_32 = "icon_fon_32.png";
		icon_gray_32 = "icon_fon_gray_32.png";
	}
	
	public static SFRFonero getInstance() {
		if (instance == null) {
			instance = new SFRFonero();
		}
		return instance;
	}
}
