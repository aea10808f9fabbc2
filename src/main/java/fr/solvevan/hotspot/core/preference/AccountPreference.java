/*
 * Holds one hotspot login: its numeric hotspot type, its credentials, a priority rank within its
 * type and an inactive flag. The comparators and the hotspots preference store sort and renumber
 * these accounts by priority and split them by the inactive flag. getTypeFromXmlTag maps a stored
 * tag name to a type code by searching the registry of all hotspot kinds.
 */
package fr.solvevan.hotspot.core.preference;

import fr.solvevan.hotspot.ui.common.hotspots.AbstractHotspot;
import fr.solvevan.hotspot.util.Constant;

import java.util.Collection;

/**
 * This class represents @AbstractHotspot configuration 
 * 
 * @see AbstractHotspot
 */

public class AccountPreference {

	/**
	 * The constructor always overwrites this default and the defaults below, so -1, which matches
	 * none of the type constants, is never seen after construction.
	 */
	private int    type     = -1;
	private String username = "";
	private String password = "";

	/**
	 * Rank within the account's type list. Lower numbers sort earlier under
	 * AccountPriorityComparator, and the store renumbers ranks to 1..n.
	 */
	private int     priority = 1;
	private boolean inactive = false;

	public final static int TYPE_SFR           = 0;
	public final static int TYPE_FREE          = 1;
	public final static int TYPE_BOUYGUES      = 2;
	public final static int TYPE_GARE          = 3;
	public final static int TYPE_NEUF          = 4;
	public final static int TYPE_ORANGE        = 5;
	public final static int TYPE_CAMPUS_ANGERS = 6;
	public final static int TYPE_SFR_FONERO = 7;

	public AccountPreference(final int type, final String username, final String password, final int priority, final boolean inactive) {
		this.type = type;
		this.username = username;
		this.password = password;
		this.priority = priority;
		this.inactive = inactive;
	}

	public int getType() {
		return this.type;
	}

	public void setType(final int type) {
		this.type = type;
	}

	public String getUsername() {
		return this.username;
	}

	public void setUsername(final String username) {
		this.username = username;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(final String password) {
		this.password = password;
	}

	public void setPriority(final int priority) {
		this.priority = priority;
	}

	public int getPriority() {
		return this.priority;
	}

	public void setInactive(final boolean inactive) {
		this.inactive = inactive;
	}

	public boolean isInactive() {
		return this.inactive;
	}

	/**
	 * Scans every registered hotspot and returns the type of the one whose XML tag name equals the
	 * argument. An unmatched tag falls back to the constant valued 0.
	 */
	public static int getTypeFromXmlTag(final String xmlTag) {
		int hotspotType = TYPE_SFR;

		final Collection<AbstractHotspot> hotspots = Constant.HOTSPOTS_ALL_TYPE.values();
		for (final AbstractHotspot hotspot : hotspots) {
			if (hotspot.getXmlTagName().equals(xmlTag)) {
				hotspotType = hotspot.getType();
				break;
			}
		}
		return hotspotType;
	}

}
