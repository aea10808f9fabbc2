/*
 * Keeps every account in one of two maps keyed by hotspot type, one for active and one for
 * inactive accounts, each holding a list per type. addAccount and removeAccount pick the map from
 * the account's inactive flag and the list from its type. Each mutating method ends with
 * reorderAccounts, so after a change every list is sorted by priority and renumbered from 1.
 * Changing an account's type or inactive flag therefore removes it first, while the old value
 * still selects the right list, then edits it and adds it back.
 */
package fr.solvevan.hotspot.core.preference;

import fr.solvevan.hotspot.util.Constant;
import fr.solvevan.hotspot.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

/**
 * This class stores @AccountPreference for all type of @AbstractHotspot
 * with priority order.
 * Priority 1 means account will be used before priority 2... etc
 * 
 * It splits @AccountPreference for 2 types of this one : enable or disable account type
 * 
 * @see AccountPreference
 * @see AbstractHotspot
 */

public class HotspotsPreference {

	private String className = getClass().getName();

	private HashMap<Integer, ArrayList<AccountPreference>> hotspotsAccounts = null;
	private HashMap<Integer, ArrayList<AccountPreference>> hotspotsAccountsDisabled = null;

	public HotspotsPreference() {
		this.hotspotsAccounts = new HashMap<Integer, ArrayList<AccountPreference>>();
		this.hotspotsAccountsDisabled = new HashMap<Integer, ArrayList<AccountPreference>>();
	}

	/**
	 * Add an account to HotspotsMap
	 */

	public void addAccount(final AccountPreference account) {
		// A type's list is created on first use. The account is appended and then moved into place
		// by reorderAccounts. Adding the same object twice keeps two entries.
		final int type = account.getType();
		final HashMap<Integer, ArrayList<AccountPreference>> hashmap = getHotspotMapFromAccount(account);

		ArrayList<AccountPreference> accounts = hashmap.get(type);
		Log.d(this.className + " Ajout d'un compte de type " + Constant.HOTSPOTS_ALL_TYPE.get(type).getName() + " ; inactive ? " + account.isInactive());
		if (accounts == null) {
			Log.d(this.className + " La liste de type " + Constant.HOTSPOTS_ALL_TYPE.get(type).getName() + " doit être créée");
			accounts = new ArrayList<AccountPreference>();
			hashmap.put(type, accounts);
		}
		// Appending and then sorting places the account by its current priority. With 1,2,3
		// present, an account arriving with 0 sorts first and becomes 1, while one arriving with 2
		// lands after the existing 2, because Collections.sort is stable, and becomes 3.
		accounts.add(account);
		reorderAccounts();
	}

	/**
	 * Remove an account to HotspotsMap
	 */

	public void removeAccount(final AccountPreference account) {
		// The map comes from the account's current inactive flag and the list from its current
		// type, so both must still hold the values it was added with. AccountPreference does not
		// override equals, so contains and remove match only the same object.
		Log.d(this.className + " Suppression du compte " + account.getUsername() + " ; compte inactif : " + account.isInactive());
		final HashMap<Integer, ArrayList<AccountPreference>> hashmap = getHotspotMapFromAccount(account);
		final ArrayList<AccountPreference> list = hashmap.get(account.getType());
		if (list != null) {
			if (list.contains(account)) {
				if (list.remove(account)) {
					Log.d(this.className + " Suppression effectuée");
				} else {
					Log.d(this.className + " Erreur à la suppression");
				}
			} else {
				Log.d(this.className + " liste comptes ne contient pas ce compte");
			}
		} else {
			Log.d(this.className + " Demande de suppression d'un compte de la liste des comptes en erreur");
		}
		// Renumbering closes the gap, so removing priority 2 from 1,2,3 leaves 1,2. An emptied
		// list stays in the map.
		reorderAccounts();
	}

	/**
	 * Logs active accounts, then inactive ones, sorting each list in place as it goes.
	 */
	public void printAccounts() {
		for (final ArrayList<AccountPreference> arrayList : this.hotspotsAccounts.values()) {
			Collections.sort(arrayList, new AccountPriorityComparator());
			for (final AccountPreference accountPreference : arrayList) {
				Log.d(this.className + " : compte actif : " + accountPreference.getUsername() + " type : " + Constant.HOTSPOTS_ALL_TYPE.get(accountPreference.getType()).getName());
			}
		}
		Log.d(this.className + " Fin des comptes actifs");
		for (final ArrayList<AccountPreference> arrayList : this.hotspotsAccountsDisabled.values()) {
			Collections.sort(arrayList, new AccountPriorityComparator());
			for (final AccountPreference accountPreference : arrayList) {
				Log.d(this.className + " : compte inactif : " + accountPreference.getUsername() + " type : " + Constant.HOTSPOTS_ALL_TYPE.get(accountPreference.getType()).getName());
			}
		}
	}

	/**
	 * Reorder accounts :
	 * - priority order
	 * - no gap between one priority and another ; it's a 1...n priority indexes
	 */

	public void reorderAccounts() {
		Log.d(this.className + " Reorder Accounts");

		final Collection<ArrayList<AccountPreference>> collection = this.hotspotsAccounts.values();
		for (final ArrayList<AccountPreference> arrayListActive : collection) {
			// Priority order
			Collections.sort(arrayListActive, new AccountPriorityComparator());
			// No gap
			int priority = 1;
			// Priority becomes list position plus one. For example, sorted priorities 2,5,5,9
			// become 1,2,3,4, and the two 5s keep their prior relative order.
			for (final AccountPreference accountPreference : arrayListActive) {
				accountPreference.setPriority(priority);
				priority++;
			}
		}
		// Inactive lists are numbered separately, also from 1, so an active and an inactive
		// account of the same type can share a number.
		for (final ArrayList<AccountPreference> arrayListInactive : this.hotspotsAccountsDisabled.values()) {
			Collections.sort(arrayListInactive, new AccountPriorityComparator());

			int priority = 1;
			for (final AccountPreference accountPreference : arrayListInactive) {
				accountPreference.setPriority(priority);
				priority++;
			}
		}

	}

	/**
	 * Return last priority for an hotspotId
	 */

	public int getMaxPriorityForType(final int type, final HashMap<Integer, ArrayList<AccountPreference>> hashmap) {
		// After reorderAccounts the last element's priority equals the list size. A type with no
		// list gives 0.
		final ArrayList<AccountPreference> accounts = hashmap.get(type);

		if (accounts == null) {
			return 0;
		}

		return accounts.get(accounts.size() - 1).getPriority();
	}

	/**
	 * Degrade an account : make it having lesser priority
	 */

	public void priorityDown(final AccountPreference account) {
		// Swaps the account with the entry just before it. With priority p at index idx, the
		// predecessor takes p and the account takes p-1, so the sort moves it one place toward
		// priority 1. Index 0, or -1 when the account is absent, changes nothing. This relies on
		// priority equaling idx+1, as reorderAccounts keeps it.
		final HashMap<Integer, ArrayList<AccountPreference>> hashmap = getHotspotMapFromAccount(account);
		final ArrayList<AccountPreference> accounts = hashmap.get(account.getType());
		final int priority = account.getPriority();
		final int idx = accounts.indexOf(account);
		if (idx > 0) {
			accounts.get(idx - 1).setPriority(priority);
			account.setPriority(priority - 1);
		}
		reorderAccounts();
	}

	/**
	 * Upgrade an account : make it having bigger priority
	 */

	public void priorityUp(final AccountPreference account) {
		// Swaps the account with the entry just after it: it takes p+1 and its successor takes p.
		// The bound is the last priority minus 1, which is size-1 after renumbering, so the last
		// entry stays put. In a list of 3, the account at idx 1 becomes 3 and the one at idx 2
		// becomes 2.
		final HashMap<Integer, ArrayList<AccountPreference>> hashmap = getHotspotMapFromAccount(account);
		final ArrayList<AccountPreference> accounts = hashmap.get(account.getType());
		final int priority = account.getPriority();
		final int idx = accounts.indexOf(account);
		if (idx < getMaxPriorityForType(account.getType(), hashmap) - 1) {
			account.setPriority(priority + 1);
			accounts.get(idx + 1).setPriority(priority);
		}
		reorderAccounts();
	}

	/**
	 * Move an account to another type
	 */

	public void changeAccountType(final AccountPreference account, final int newType) {
		Log.d(this.className + " Changement de type pour le compte " + account.getUsername() + " de " + Constant.HOTSPOTS_ALL_TYPE.get(account.getType()).getName() + " en "
				+ Constant.HOTSPOTS_ALL_TYPE.get(newType).getName());
		// Removal must come before setType, since removeAccount finds the list by the current
		// type. Priority 0 then sorts the account first in its new list, where it becomes 1.
		removeAccount(account);
		account.setType(newType);
		account.setPriority(0);
		addAccount(account);
	}

	/**
	 * Change an account disability to active or disable it 
	 */

	public void changeAccountDisability(final AccountPreference account, final boolean disabled) {
		Log.d(this.className + " Change Account disability");
		// Uses the same remove, edit, add order, because the inactive flag selects the map. The
		// old priority is kept, so the account lands at that rank in the other list, after any
		// existing account with the same number.
		removeAccount(account);
		account.setInactive(disabled);
		addAccount(account);
	}

	/**
	 * Get the good HashMap from accounts (active or disable)
	 */

	public HashMap<Integer, ArrayList<AccountPreference>> getHotspotMapFromAccount(final AccountPreference account) {
		if (account.isInactive()) {
			return getHotspotsAccountsDisabled();
		}
		return getHotspotsAccounts();
	}

	/**
	 * Get all active accounts
	 */

	public HashMap<Integer, ArrayList<AccountPreference>> getHotspotsAccounts() {
		// Returns the live map. Editing it directly bypasses reorderAccounts.
		return this.hotspotsAccounts;
	}

	/**
	 * Get all inactive accounts
	 */

	public HashMap<Integer, ArrayList<AccountPreference>> getHotspotsAccountsDisabled() {
		// Returns the live map. Editing it directly bypasses reorderAccounts.
		return this.hotspotsAccountsDisabled;
	}
}
