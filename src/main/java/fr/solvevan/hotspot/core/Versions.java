/*
 * Holds one version entry built from a json-simple JSONObject: its numeric code, its label,
 * whether and how the application is locked, and the text shown for a lock.
 */
package fr.solvevan.hotspot.core;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class Versions {
    private int version_code;
    private String version;
    private EnumAppLocked app_locked = EnumAppLocked.NO;
    private EnumHotspotLocked[] hotspot_locked;
    private String lock_text = "";

    public Versions(JSONObject cell) {
        // json-simple parses integral numbers as Long, hence the cast. A missing key gives a
        // NullPointerException and a non-integer value a ClassCastException, and both reach the
        // caller.
        this.version_code = ((Long) cell.get("version_code")).intValue();
        this.version = (String) cell.get("version");
        // Without app_locked the entry keeps NO and an empty lock_text. With it, lock_text takes
        // the object's value, which is null when that key is absent.
        if (cell.get("app_locked") != null) {
            this.app_locked = EnumAppLocked.valueOf((String) cell.get("app_locked"));
            this.lock_text = (String) cell.get("lock_text");
            // hotspot_locked is filled only for BY_HOTSPOT and stays null otherwise. Each name
            // must match a constant exactly, or valueOf throws IllegalArgumentException.
            if (this.app_locked == EnumAppLocked.BY_HOTSPOT) {
                JSONArray liste = (JSONArray) cell.get("hotspot_locked");
                this.hotspot_locked = new EnumHotspotLocked[liste.size()];
                for (int i = 0; i < liste.size(); i++) {
                    this.hotspot_locked[i] = EnumHotspotLocked.valueOf((String) liste.get(i));
                }
            }
        }
    }

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public EnumAppLocked getApp_locked() {
        return app_locked;
    }

    public void setApp_locked(EnumAppLocked app_locked) {
        this.app_locked = app_locked;
    }

    /**
     * Returns the internal array itself, which is null unless the entry was locked BY_HOTSPOT.
     */
    public EnumHotspotLocked[] getHotspot_locked() {
        return hotspot_locked;
    }

    public void setHotspot_locked(EnumHotspotLocked[] hotspot_locked) {
        this.hotspot_locked = hotspot_locked;
    }

    public String getLock_text() {
        return lock_text;
    }

    public void setLock_text(String lock_text) {
        this.lock_text = lock_text;
    }

}
