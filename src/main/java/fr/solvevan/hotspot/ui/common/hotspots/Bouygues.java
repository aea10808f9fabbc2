/*
 * Holds the fixed description of the Bouygues hotspot type: its account type code, XML tag,
 * display name and icon file names.
 */
package fr.solvevan.hotspot.ui.common.hotspots;

import fr.solvevan.hotspot.core.preference.AccountPreference;

public class Bouygues extends AbstractHotspot {
	
	private static Bouygues instance = null;
	
	private Bouygues() {
		type = AccountPreference.TYPE_BOUYGUES;
		xmlTagName = "bouygues";
		name = "Bouygues";

		icon_16 = "icon_bouygues_16.png";
		icon_32 = "icon_bouygues_32.png";
		icon_gray_32 = "icon_bouygues_gray_32.png";
	}
	
	/**
	 * Built on the first call, then reused.
	 */
	public static Bouygues getInstance() {
		if (instance == null) {
			instance = new Bouygues();
		}
		return instance;
	}
}
