/*
 * Logs an account into a portal by posting login and password fields to a fixed Auth URL. The
 * single instance is built lazily, captures the global preference, and appends two integer pairs
 * to the inherited certificate list passed to HttpsClient when HTTPS is used. reconnection
 * connects, posts, reads and disconnects, then maps the reply to an integer code. An empty reply
 * is kept apart from one that matches nothing.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FreeModel extends AbstractHotspotModel {

    private final String className = this.getClass().getName();
    private static FreeModel instance = null;
    public final static String BASE_URL_HOTSPOT = "wifi.free.fr";
    private final String URL_RECO = "https://wifi.free.fr/Auth";
    private GlobalPreference globalPreference = null;

    /**
     * Each pattern is searched with find anywhere in the reply. The two invalid-account patterns
     * both lead to 7.
     */
    private final static Pattern patternConnected = Pattern.compile("CONNEXION AU SERVICE REUSSIE");
    private final static Pattern patternInvalidAccount = Pattern.compile("Identifiant FreeWifi inconnu");
    private final static Pattern patternInvalidAccount2 = Pattern.compile("Erreur d'authentification FreeWifi");

    private FreeModel() {
        Log.d(this.className + " : initialize Free Model");
        this.globalPreference = Model.getInstance().getGlobalPreference();
        // getInstance builds the object only while instance is null, so these pairs are added when
        // the singleton is created rather than on every call.
        getCertifHashs().add(new Integer[]{12226171, 9117514});
        getCertifHashs().add(new Integer[]{837599549, 259873121});
    }

    public static FreeModel getInstance() {
        if (instance == null) {
            instance = new FreeModel();
        }
        return instance;
    }

    @Override
    public int reconnection(final String location, AccountPreference account) {
        Log.i(this.className + " : Début de la reconnexion");
        try {
            String userAgent = Functions.getRandomUserAgent();
            Client connection;
            if (this.globalPreference.isHttp()) {
                Log.w(this.className + " : Reconnexion forcée en HTTP");
                connection = new HttpClient(this.URL_RECO);
            } else {
                Log.i(this.className + " : Reconnexion standard en HTTPS");
                connection = new HttpsClient(this.URL_RECO, getCertifHashs());
            }
            int result = connection.connect("POST", userAgent);
            if (result == 10) {
                connection.post("login=" + URLEncoder.encode(account.getUsername(), "UTF-8") + '&' + "password=" + URLEncoder.encode(account.getPassword(), "UTF-8"));
                // Only @ is swapped for %40 in the log, so the logged login can differ from the
                // URLEncoder value actually sent when it holds other special characters.
                Log.i(this.className + " : Données envoyées au hotspot : login=" + account.getUsername().replace("@", "%40") + '&' + "password=" + "####");
                String content = connection.getResponse();
                connection.disconnect();
                Log.i(this.className + " : Reconnexion résultat de la reconnexion : " + content);
                // An empty reply returns 2, while a non-empty reply matching no pattern returns 1.
                // For example, "" gives 2 and "abc" gives 1.
                if (!content.equals("")) {
                    Matcher matcher_connected = patternConnected.matcher(content);
                    if (matcher_connected.find()) {
                        Log.d(this.className + " : trouvé les mots \"CONNEXION AU SERVICE REUSSIE\" : on est bien connecté !");
                        return 10;
                    } else {
                        // Checked only when the success marker is absent. The first
                        // invalid-account pattern is tried before the second, and either gives 7.
                        Matcher matcher_invalid = patternInvalidAccount.matcher(content);
                        if (matcher_invalid.find()) {
                            Log.d(this.className + " : trouvé les mots \"Identifiant inconnu\" : on est pas connecté !");
                            return 7;
                        } else {
                            Matcher matcher_invalid2 = patternInvalidAccount2.matcher(content);
                            if (matcher_invalid2.find()) {
                                Log.d(this.className + " : trouvé les mots \"Erreur d'authentification FreeWifi\" : on est pas connecté !");
                                return 7;
                            } else {
                                return 1;
                            }
                        }
                    }
                } else {
                    Log.i(this.className + " : Reconnexion : résultat nul : problème de connexion : pas de contenu à récupérer !");
                    return 2;
                }
            }
            // Any connect result other than 10 skips posting and is returned after disconnecting.
            connection.disconnect();
            return result;
        } catch (Exception e) {
            Log.e(this.className + " : Exception lors de la reconnexion : " + e.getMessage() + " ; Cause : " + e.getCause() + " ; Classe : " + e.getClass().getName());
            Log.e(e);
            return 1;
        }
    }
}
