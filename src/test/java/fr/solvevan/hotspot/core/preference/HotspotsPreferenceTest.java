/*
 * Tests how HotspotsPreference keeps each account type's list ordered by priority. assertOrder
 * checks both the list order and that priorities run 1, 2, 3 with no gap, so every swap or move
 * must renumber the list. Each test starts with free accounts a, b and c, created with priority 5
 * and added in that order. The first assertion expects them numbered 1, 2, 3.
 */
package fr.solvevan.hotspot.core.preference;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class HotspotsPreferenceTest {

	private final HotspotsPreference preferences = new HotspotsPreference();
	private final AccountPreference a = account("a");
	private final AccountPreference b = account("b");
	private final AccountPreference c = account("c");

	/**
	 * Field initialisers call this in declaration order, so all three accounts are in the
	 * preferences before each test body runs.
	 */
	private AccountPreference account(String name) {
		AccountPreference account = new AccountPreference(AccountPreference.TYPE_FREE, name, "pw", 5, false);
		preferences.addAccount(account);
		return account;
	}

	private void assertOrder(AccountPreference... expected) {
		ArrayList<AccountPreference> list = preferences.getHotspotsAccounts().get(AccountPreference.TYPE_FREE);
		assertEquals(Arrays.asList(expected), list);
		for (int i = 0; i < list.size(); i++) {
			assertEquals(i + 1, list.get(i).getPriority());
		}
	}

	@Test
	void reorderSortsByPriorityWithNoGap() {
		assertOrder(a, b, c);
		// After a is set to 9 and c to 0, sorting gives c, b, a, renumbered 1, 2, 3.
		a.setPriority(9);
		c.setPriority(0);
		preferences.reorderAccounts();
		assertOrder(c, b, a);
	}

	@Test
	void priorityUpAndDownSwapWithTheNeighbourButNotPastTheEnds() {
		// priorityUp moves an account one place toward the end and priorityDown one place toward
		// the start; neither moves past the last or first place.
		preferences.priorityUp(a);
		assertOrder(b, a, c);
		preferences.priorityUp(c);
		assertOrder(b, a, c);
		preferences.priorityDown(c);
		assertOrder(b, c, a);
		preferences.priorityDown(b);
		assertOrder(b, c, a);
	}

	@Test
	void changeOfTypeMovesTheAccountFirstInItsNewList() {
		AccountPreference sfr = new AccountPreference(AccountPreference.TYPE_SFR, "s", "pw", 1, false);
		preferences.addAccount(sfr);
		preferences.changeAccountType(b, AccountPreference.TYPE_SFR);
		assertOrder(a, c);
		assertEquals(Arrays.asList(b, sfr), preferences.getHotspotsAccounts().get(AccountPreference.TYPE_SFR));
		assertEquals(AccountPreference.TYPE_SFR, b.getType());
	}

	@Test
	void disabledAccountsLiveApartAndComeBackAfterTheirOldPriority() {
		preferences.changeAccountDisability(a, true);
		assertOrder(b, c);
		assertTrue(preferences.getHotspotsAccountsDisabled().get(AccountPreference.TYPE_FREE).contains(a));
		// a kept priority 1, so on return it goes right after b, which now holds 1, giving b, a,
		// c.
		preferences.changeAccountDisability(a, false);
		assertFalse(a.isInactive());
		assertOrder(b, a, c);
		assertTrue(preferences.getHotspotsAccountsDisabled().get(AccountPreference.TYPE_FREE).isEmpty());
	}
}
