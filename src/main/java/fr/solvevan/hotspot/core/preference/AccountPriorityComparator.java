/*
 * Orders account preferences by ascending priority number, so priority 1 sorts first. Equal
 * priorities compare as 0 and keep their order under a stable sort.
 */
package fr.solvevan.hotspot.core.preference;

import java.util.Comparator;

/**
 * Order this way : 
 * priority 1 ; priority 2 ; etc
 */

public class AccountPriorityComparator implements Comparator<AccountPreference> {

	@Override
	public int compare(final AccountPreference account1, final AccountPreference account2) {
		if (account1.getPriority() < account2.getPriority()) {
			return -1;
		} else if (account1.getPriority() > account2.getPriority()) {
			return 1;
		}
		return 0;
	}

}
