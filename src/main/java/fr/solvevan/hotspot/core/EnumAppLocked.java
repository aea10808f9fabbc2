/*
 * Enumerates three application lock states: NO, YES and BY_HOTSPOT.
 */
package fr.solvevan.hotspot.core;

public enum EnumAppLocked {
	NO, YES, BY_HOTSPOT
}
