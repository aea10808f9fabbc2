/*
 * Holds the fixed description of the Free Wifi hotspot type; getInstance creates it once and then
 * returns that same object.
 */
package fr.solvevan.hotspot.ui.common.hotspots;

import fr.solvevan.hotspot.core.preference.AccountPreference;

public class Free extends AbstractHotspot {
	
	private static Free instance = null;
	
	private Free() {
		type = AccountPreference.TYPE_FREE;
		xmlTagName = "free";
		name = "Free Wifi";

		icon_16 = "icon_free_16.png";
		icon_32 = "icon_free_32.png";
		// Shown for inactive accounts.
		icon_gray_32 = "icon_free_gray_32.png";
	}
	
	public static Free getInstance() {
		if (instance == null) {
			instance = new Free();
		}
		return instance;
	}
}
