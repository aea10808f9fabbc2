package fr.solvevan.hotspot.ui.common.hotspots;

public class SFRFonero extends AbstractHotspot {
	
	private static SFRFonero instance = null;
	
	private SFRFonero() {
		type = 7;
		xmlTagName = "sfrfon";
		name = "SFR Fonero";

		// The icon files use the prefix "fon", not the class name.
		icon_16 = "icon_fon_16.png";
		icon_32 = "icon_fon_32.png";
		icon_gray_32 = "icon_fon_gray_32.png";
	}
	
	/**
	 * Creates the single instance on the first call and returns it afterwards.
	 */
	public static SFRFonero getInstance() {
		if (instance == null) {
			instance = new SFRFonero();
		}
		return instance;
	}
}
