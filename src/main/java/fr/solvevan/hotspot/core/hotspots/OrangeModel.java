/*
 * Logs into a hotspot with one GET request whose query string carries the account credentials, and
 * returns a status code. The encoded username and password replace placeholders in a fixed URL
 * template. The request goes over plain HTTP or over HTTPS checked against the inherited
 * certificate hash list, depending on the global preference. The constructor adds one entry to
 * that list, and a single lazily created instance is kept.
 */
package fr.solvevan.hotspot.core.hotspots;

import fr.solvevan.hotspot.core.Model;
import fr.solvevan.hotspot.core.preference.AccountPreference;
import fr.solvevan.hotspot.core.preference.GlobalPreference;
import fr.solvevan.hotspot.util.Client;
import fr.solvevan.hotspot.util.Functions;
import fr.solvevan.hotspot.util.HttpClient;
import fr.solvevan.hotspot.util.HttpsClient;
import fr.solvevan.hotspot.util.Log;

import java.net.URLEncoder;

public class OrangeModel extends AbstractHotspotModel {

    private final String className = getClass().getName();
    private static OrangeModel instance = null;
    public static final String BASE_URL_HOTSPOT = "hautdebitmobile.orange.fr";
    /**
     * Both placeholders are replaced in reconnection after URL-encoding, so a password containing
     * & becomes %26 and cannot split the query.
     */
    private final String URL_RECO = "https://hautdebitmobile.orange.fr:8443/home/wassup?auth=1&code=1&hidden_isCgu=&hidden_isPersistentCookie=&isCgu=on&originForm=true&password=###PASS###&restrictedCode=&restrictedProfile=0&restrictedRealm=&tab=1&username=###MAIL###";
    private GlobalPreference globalPreference = null;

    private OrangeModel() {
        Log.d(className + " : initialize ORANGE Model");
        globalPreference = Model.getInstance().getGlobalPreference();
        
        // ajouter les certificats
        getCertifHashs().add(new Integer[] { -688973817 , -761193792 , -1159847605 });    
        
    }

    public static OrangeModel getInstance() {
        if (instance == null) {
            instance = new OrangeModel();
        }
        return instance;
    }

    @Override
    public int reconnection(String location, AccountPreference account) {
        // départ
        Log.i(className + " : Début de la reconnexion");
        
        String userAgent = Functions.getRandomUserAgent();

        // construire l'url
        try {
            Log.i(className + " : Connexion pour Orange");

            // construction du template
            String url = URL_RECO;
            url = url.replace("###MAIL###", URLEncoder.encode(account.getUsername(), "UTF-8"));
            url = url.replace("###PASS###", URLEncoder.encode(account.getPassword(), "UTF-8"));

            // système de reconnexion
            Client connection;

            if (globalPreference.isHttp()) {
                Log.w(className + " : Connexion2 forcée en HTTP");
                connection = new HttpClient(url);
            } else {
                Log.i(className + " : Connexion2 standard en HTTPS");
                connection = new HttpsClient(url, getCertifHashs());
            }

            // The location argument is not used. Any connect result other than 10 is returned as
            // is after disconnecting.
            int result = connection.connect("GET", userAgent);
            if (result != 10) {
                Log.i(className + " : Cconnexion result not ok : " + result);
                connection.disconnect();
                return result;
            } else {
                // The response is read and discarded before disconnecting; the body is never
                // inspected, so 10 only repeats what connect reported.
                connection.getResponse();
                connection.disconnect();
                return 10;
            }
        } catch (Exception e) {
            Log.e(className + " : Exception lors de la reconnexion : " + e.getMessage() + " ; Cause : " + e.getCause() + " ; Classe : " + e.getClass().getName());
            Log.e(e);
            // Encoding or connection exceptions give 1.
            return 1;
        }
    }
}
