/*
 * Holds the fixed description of the Campus Angers hotspot type, shared through one lazily created
 * instance.
 */
package fr.solvevan.hotspot.ui.common.hotspots;

import fr.solvevan.hotspot.core.preference.AccountPreference;

public class CampusAngers extends AbstractHotspot {
	
	private static CampusAngers instance = null;
	
	private CampusAngers() {
		type = AccountPreference.TYPE_CAMPUS_ANGERS;
		xmlTagName = "campusangers";
		name = "Campus Angers";

		// These are bare file names; the account list renderer resolves them under the hotspots
		// resource folder.
		icon_16 = "icon_campus_angers_16.png";
		icon_32 = "icon_campus_angers_32.png";
		icon_gray_32 = "icon_campus_angers_gray_32.png";
	}
	
	public static CampusAngers getInstance() {
		if (instance == null) {
			instance = new CampusAngers();
		}
		return instance;
	}
}
