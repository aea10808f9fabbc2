/*
 * Links one named GlobalPreference key to a type code that decides which text values the key
 * accepts; the console EDIT command uses it to change preferences. getValue reads the raw
 * preference and shows notificationType codes 1 and 2 as BANNER and DIALOG. changeValue checks the
 * text against the type and writes it through GlobalPreference.set. On a mismatch it returns false
 * and writes nothing. allowedValues is only text shown to users; the checks do not read it.
 */
package fr.solvevan.hotspot.core;

import fr.solvevan.hotspot.core.preference.GlobalPreference;

public class ModifiableField {
	private GlobalPreference preferences;

	/**
	 * This default is replaced by the constructor's sep argument.
	 */
	private String separatorBetweenKeyAndValue = "\t\t\t";

	private String fieldName = "";

	private String allowedValues = "";

	private int type;

	/**
	 * Type codes that select the accepted value set in changeValue.
	 */
	public final static int TYPE_BOOL = 1;
	public final static int TYPE_NOTIFICATION_TYPE = 2;
	public final static int TYPE_LANG = 3;

	public ModifiableField(GlobalPreference pref, String fieldName,
			String sep, String allowedValues, int type) {
		this.preferences = pref;
		this.fieldName = fieldName;
		this.separatorBetweenKeyAndValue = sep;
		this.allowedValues = allowedValues;
		this.type = type;
	}

	public String getValue() {
		String value = this.preferences.get(fieldName);
		// Only the stored codes "1" and "2" are renamed. Any other value of notificationType, and
		// every other field's value, is returned as stored.
		if (fieldName.equals("notificationType")) {
			if (value.equals("1")) {
				value = "BANNER";
			} else if (value.equals("2")) {
				value = "DIALOG";
			}
		}
		return value;
	}

	public boolean changeValue(String value) {
		// Matches are exact and case-sensitive. A TYPE_BOOL field accepts "false" but rejects
		// "False". A TYPE_LANG field given "de" falls through to return false.
		if ((type == TYPE_BOOL) && ((value.equals("true")) || value.equals("false"))) {
			preferences.set(this, Boolean.valueOf(value).booleanValue());
			return true;
		} else if ((type == TYPE_NOTIFICATION_TYPE) && ((value.equals("BANNER")) || value.equals("DIALOG"))) {
			if (value.equals("BANNER")) {
				preferences.set(this, GlobalPreference.NOTIFICATION_TYPE_BANNER);
			} else if (value.equals("DIALOG")) {
				preferences.set(this, GlobalPreference.NOTIFICATION_TYPE_DIALOG);
			}
			return true;
		}else if ((type == TYPE_LANG) && ((value.equals("fr")) || value.equals("en"))) {
			if (value.equals("fr")) {
				preferences.set(this, "fr");
			} else if (value.equals("en")) {
				preferences.set(this, "en");
			}
			return true;
		}
		return false;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSeparatorBetweenKeyAndValue() {
		return separatorBetweenKeyAndValue;
	}

	public void setSeparatorBetweenKeyAndValue(
			String separatorBetweenKeyAndValue) {
		this.separatorBetweenKeyAndValue = separatorBetweenKeyAndValue;
	}

	public String getAllowedValues() {
		return allowedValues;
	}

	public void setAllowedValues(String allowedValues) {
		this.allowedValues = allowedValues;
	}

	public GlobalPreference getPreferences() {
		return preferences;
	}

	public void setPreferences(GlobalPreference preferences) {
		this.preferences = preferences;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

}
