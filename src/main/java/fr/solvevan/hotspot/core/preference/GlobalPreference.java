/*
 * Holds application-wide settings as plain fields with accessors, and exposes a subset of them by
 * name for text-based editing. Each instance builds a map from setting name to ModifiableField,
 * and each entry is given this object. set and get then reach the named field by reflection, so
 * map keys must equal the declared field names exactly. readModifiablePreferences walks that map
 * to produce one name-and-value line per editable setting.
 */
package fr.solvevan.hotspot.core.preference;

import fr.solvevan.hotspot.core.ModifiableField;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Global preference
 *
 */

public class GlobalPreference {

	/* global preference */
	public final static int NOTIFICATION_TYPE_BANNER = 1;
	/**
	 * The two codes stored in notificationType, whose default below is the banner code.
	 */
	public final static int NOTIFICATION_TYPE_DIALOG = 2;

	/**
	 * launchAtStartUp and minimizeAtStartUp are boxed Booleans while the other flags are
	 * primitive. Reflective set accepts a Boolean object for either kind and unwraps it for
	 * primitive fields.
	 */
	private Boolean  launchAtStartUp            = false;
	private Boolean  minimizeAtStartUp            = false;
	private long     lastVersionCheck           = 0;
	private boolean  automaticVersionCheck      = true;
	/**
	 * Default 15000. It is not in the editable map built below, so only setTimerInterval changes
	 * it.
	 */
	private int      timerInterval              = 15000;
	private boolean  http                       = false;
	private String   lang                       = "fr";
	/**
	 * setLang does not touch this flag, so the language and this flag are set independently.
	 */
	private boolean  languagesChanged           = false;
	private int      notificationType           = NOTIFICATION_TYPE_BANNER;
	private int      numberOfCheckVersionFailed = 0;
	/**
	 * The lock flags and lock text are not in the editable map built below, so
	 * readModifiablePreferences does not print them with the default map.
	 */
	private boolean  app_locked                 = false;
	private String   lock_text                  = "";
	private boolean  hotspot_locked_bouygues    = false;
	private boolean  hotspot_locked_campus_angers = false;
	private boolean  hotspot_locked_free        = false;
	private boolean  hotspot_locked_orange      = false;
	private boolean  hotspot_locked_sfr         = false;
	private boolean  hotspot_locked_sfr_gares   = false;
	


	/* modifiables preference */
	private HashMap<String, ModifiableField> modifiableFields = new HashMap<String, ModifiableField>();
	{
		// Instance initializer that runs on every construction before any constructor body. Each
		// key must match a declared field name, because get and set resolve fields by that name.
		// The tab string is the separator readModifiablePreferences prints between key and value,
		// and the fourth argument spells out the accepted choices as text.
		this.modifiableFields.put("launchAtStartUp", new ModifiableField(this, "launchAtStartUp", "\t\t", "true, false", ModifiableField.TYPE_BOOL));
		this.modifiableFields.put("minimizeAtStartUp", new ModifiableField(this, "minimizeAtStartUp", "\t\t", "true, false", ModifiableField.TYPE_BOOL));
		this.modifiableFields.put("automaticVersionCheck", new ModifiableField(this, "automaticVersionCheck", "\t\t", "true, false", ModifiableField.TYPE_BOOL));
		this.modifiableFields.put("http", new ModifiableField(this, "http", "\t\t\t\t", "true, false", ModifiableField.TYPE_BOOL));
		this.modifiableFields.put("lang", new ModifiableField(this, "lang", "\t\t\t\t", "fr, en", ModifiableField.TYPE_LANG));
		this.modifiableFields.put("notificationType", new ModifiableField(this, "notificationType", "\t\t", "BANNER, DIALOG", ModifiableField.TYPE_NOTIFICATION_TYPE));
	}

	/**
	 * Set modifieables preference
	 */
	public void set(final ModifiableField modifiableField, final Object value) {
		// The ModifiableField supplies the field name. The value must already be of the field's
		// type, or its wrapper for a primitive. Otherwise Field.set throws
		// IllegalArgumentException, which is printed, and the field keeps its old value.
		final Field field = getFieldFromName(modifiableField.getFieldName());

		try {
			// Field.set reaches private fields without setAccessible because the reflective call
			// is made from inside this class.
			field.set(this, value);
		} catch (IllegalArgumentException | IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Get modifieables preference
	 */
	public String get(final String fieldName) {
		final Field field = getFieldFromName(fieldName);

		String value = "";

		try {
			// String.valueOf turns a boolean into "true" or "false" and an int into its decimal
			// digits. On a reflection exception the empty string set above is returned.
			value = String.valueOf(field.get(this));
		} catch (IllegalArgumentException | IllegalAccessException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Get field from fieldName
	 */

	private Field getFieldFromName(final String fieldName) {
		Field returnField = null;

		// Declared fields of the runtime class include private fields, the static constants and
		// modifiableFields itself, but not inherited fields.
		final Field[] fields = this.getClass().getDeclaredFields();

		for (final Field field : fields) {
			if (fieldName.equals(field.getName())) {
				returnField = field;
				break;
			}
		}

		// Stays null when no declared field has the given name.
		return returnField;
	}

	/**
	 * Read all modifiables preference
	 */
	public String readModifiablePreferences() {
		// Builds one line per map entry: key, a space, a colon, the entry's separator, its value
		// and a newline. For key http the line starts "http :" followed by four tabs. HashMap
		// iteration order is unspecified, so lines need not follow the initializer's order.
		String ret = "";
		final Iterator<String> it = modifiableFields.keySet().iterator();

		while (it.hasNext()) {
			final String key = it.next();
			final ModifiableField field = modifiableFields.get(key);

			ret += key + " :" + field.getSeparatorBetweenKeyAndValue() + field.getValue() + "\n";
		}

		return ret;
	}

	/**
	 * Returns the same map object this instance uses, so changes made through it affect this
	 * instance.
	 */
	public HashMap<String, ModifiableField> getModifiableFields() {
		return this.modifiableFields;
	}

	/**
	 * Replaces the map built by the initializer. readModifiablePreferences then prints the new
	 * map's entries.
	 */
	public void setModifiableFields(final HashMap<String, ModifiableField> modifiableFields) {
		this.modifiableFields = modifiableFields;
	}

	public Boolean isLaunchAtStartUp() {
		return this.launchAtStartUp;
	}

	public void setLaunchAtStartUp(final Boolean launchAtStartUp) {
		this.launchAtStartUp = launchAtStartUp;
	}

	public Boolean isMinimizeAtStartUp() {
		return this.minimizeAtStartUp;
	}

	public void setMinimizeAtStartUp(final Boolean minimizeAtStartUp) {
		this.minimizeAtStartUp = minimizeAtStartUp;
	}

	public long getLastVersionCheck() {
		return this.lastVersionCheck;
	}

	public void setLastVersionCheck(final long lastVersionCheck) {
		this.lastVersionCheck = lastVersionCheck;
	}

	public boolean isAutomaticVersionCheck() {
		return this.automaticVersionCheck;
	}

	public void setAutomaticVersionCheck(final boolean automaticVersionCheck) {
		this.automaticVersionCheck = automaticVersionCheck;
	}

	public int getTimerInterval() {
		return this.timerInterval;
	}

	public void setTimerInterval(final int timerInterval) {
		this.timerInterval = timerInterval;
	}

	public boolean isHttp() {
		return this.http;
	}

	public void setHttp(final boolean http) {
		this.http = http;
	}

	public String getLang() {
		return this.lang;
	}

	public void setLang(final String lang) {
		this.lang = lang;
	}

	public int getNotificationType() {
		return this.notificationType;
	}

	public void setNotificationType(final int notificationType) {
		this.notificationType = notificationType;
	}

	public boolean isLanguagesChanged() {
		return this.languagesChanged;
	}

	public void setLanguagesChanged(final boolean languagesChanged) {
		this.languagesChanged = languagesChanged;
	}

	public int getNumberOfCheckVersionFailed() {
		return this.numberOfCheckVersionFailed;
	}

	public void setNumberOfCheckVersionFailed(final int setNumberOfCheckVersionFailed) {
		this.numberOfCheckVersionFailed = setNumberOfCheckVersionFailed;
	}

	public boolean isApp_locked() {
		return app_locked;
	}

	public void setApp_locked(boolean app_locked) {
		this.app_locked = app_locked;
	}

	public boolean isHotspot_locked_bouygues() {
		return hotspot_locked_bouygues;
	}

	public void setHotspot_locked_bouygues(boolean hotspot_locked_bouygues) {
		this.hotspot_locked_bouygues = hotspot_locked_bouygues;
	}

	public boolean isHotspot_locked_campus_angers() {
		return hotspot_locked_campus_angers;
	}

	public void setHotspot_locked_campus_angers(boolean hotspot_locked_campus_angers) {
		this.hotspot_locked_campus_angers = hotspot_locked_campus_angers;
	}

	public boolean isHotspot_locked_free() {
		return hotspot_locked_free;
	}

	public void setHotspot_locked_free(boolean hotspot_locked_free) {
		this.hotspot_locked_free = hotspot_locked_free;
	}

	public boolean isHotspot_locked_orange() {
		return hotspot_locked_orange;
	}

	public void setHotspot_locked_orange(boolean hotspot_locked_orange) {
		this.hotspot_locked_orange = hotspot_locked_orange;
	}

	public boolean isHotspot_locked_sfr() {
		return hotspot_locked_sfr;
	}

	public void setHotspot_locked_sfr(boolean hotspot_locked_sfr) {
		this.hotspot_locked_sfr = hotspot_locked_sfr;
	}

	public boolean isHotspot_locked_sfr_gares() {
		return hotspot_locked_sfr_gares;
	}

	public void setHotspot_locked_sfr_gares(boolean hotspot_locked_sfr_gares) {
		this.hotspot_locked_sfr_gares = hotspot_locked_sfr_gares;
	}

	public String getLock_text() {
		return lock_text;
	}

	public void setLock_text(String lock_text) {
		this.lock_text = lock_text;
	}
	
}
