package fr.solvevan.hotspot.core.preference;

/**
 * This class represents static preferences
 * 
 */

public class StaticPreference {

	/**
	 * A process-wide mutable flag, false unless assigned elsewhere.
	 */
	public static boolean debug = false;
}
