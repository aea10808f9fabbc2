/*
 * Enumerates six hotspot constants; no behaviour is attached to them here.
 */
package fr.solvevan.hotspot.core;

public enum EnumHotspotLocked {
	BOUYGUES, CAMPUS_ANGERS, FREE, ORANGE, SFR, SFR_GARES
}
