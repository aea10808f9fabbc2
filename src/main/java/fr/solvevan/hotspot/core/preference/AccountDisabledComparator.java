/*
 * Orders account preferences with active ones first and inactive ones last. Two accounts with the
 * same inactive flag compare as 0, so a stable sort keeps their relative order.
 */
package fr.solvevan.hotspot.core.preference;

import java.util.Comparator;

/**
 * Order accounts with all active first 
 */

public class AccountDisabledComparator implements Comparator<AccountPreference> {

	@Override
	public int compare(final AccountPreference account1, final AccountPreference account2) {
		if (account1.isInactive() && !account2.isInactive()) {
			return 1;
		} else if (!account1.isInactive() && account2.isInactive()) {
			return -1;
		}
		return 0;
	}

}
