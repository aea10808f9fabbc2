/*
 * Base for portal login models: each subclass implements reconnection and shares a mutable list of
 * integer arrays that it hands to HttpsClient.
 */
package fr.solvevan.hotspot.core.hotspots;

import fr.solvevan.hotspot.core.preference.AccountPreference;

import java.util.ArrayList;

public abstract class AbstractHotspotModel {

    protected String URL_RECO;
    public static String BASE_URL_HOTSPOT;
    private ArrayList<Integer[]> certifHashs = new ArrayList<>();

    public abstract int reconnection(String location, AccountPreference account);

    public ArrayList<Integer[]> getCertifHashs() {
        return this.certifHashs;
    }

}
