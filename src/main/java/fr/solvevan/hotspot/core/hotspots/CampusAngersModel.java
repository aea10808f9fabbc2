/*
 * Logs an account into a portal on port 8001 by posting a form with auth_user and auth_pass. Like
 * its siblings, it picks HttpClient or HttpsClient from the global preference captured when the
 * single instance is built. After connect succeeds, the reply is classified in a fixed order into
 * an integer code. Failures before posting pass connect's own code back.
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

public class CampusAngersModel extends AbstractHotspotModel {
    private final String className = this.getClass().getName();
    private static CampusAngersModel instance = null;
    /**
     * Searched with find anywhere in the reply. The log lines treat LogoutWin as a logged-in page
     * and the failure text as a rejected account.
     */
    private final Pattern connectedPattern = Pattern.compile("LogoutWin");
    private final Pattern errorConnectionPattern = Pattern.compile("Authentication failure");
    public final static String BASE_URL_HOTSPOT = "wifi.univ-angers.fr";
    private final String URL_RECO = "https://wifi.univ-angers.fr:8001/";
    private GlobalPreference globalPreference = null;

    private CampusAngersModel() {
        Log.d(this.className + " : initialize Campus Model");
        this.globalPreference = Model.getInstance().getGlobalPreference();
    }

    public static CampusAngersModel getInstance() {
        if (instance == null) {
            instance = new CampusAngersModel();
        }

        return instance;
    }

    @Override
    public int reconnection(final String location, AccountPreference account) {

        Log.d(this.className + " : Début de la reconnexion");
        try {
            String userAgent = Functions.getRandomUserAgent();
            Client connection;
            if (this.globalPreference.isHttp()) {
                Log.d(this.className + " : Reconnexion forcée en HTTP");
                connection = new HttpClient(this.URL_RECO);
            } else {
                Log.d(this.className + " : Reconnexion standard en HTTPS");
                // This class adds nothing to the inherited certificate list, so HttpsClient
                // receives whatever that list holds.
                connection = new HttpsClient(this.URL_RECO, getCertifHashs());
            }

            int result = connection.connect("POST", userAgent);
            if (result == 10) {
                // Credentials are URL-encoded as UTF-8, while accept=Valider and redirurl=/ are
                // sent as fixed fields.
                String data = "accept=Valider&auth_user=" + URLEncoder.encode(account.getUsername(), "UTF-8") + "&auth_pass=" + URLEncoder.encode(account.getPassword(), "UTF-8") + "&redirurl=/";
                // The same body with the password masked, built only for the log line.
                String data_str = "accept=Valider&auth_user=" + account.getUsername() + "&auth_pass=" + "#######" + "&redirurl=/";
                Log.d(this.className + " : Données envoyées au hotspot (sans le mdp) : " + data_str);
                connection.post(data);
                String content = connection.getResponse();
                connection.disconnect();
                Log.d(this.className + " : Reconnexion : résultat de la validation : " + content);
                // A reply of exactly "6" is returned as 6 before any pattern is searched. After
                // that, LogoutWin gives 10, the failure text gives 7, and anything else gives 1.
                if (content.equals(String.valueOf(6))) {
                    return 6;
                }
                Matcher matcher_second_step = this.connectedPattern.matcher(content);
                if (matcher_second_step.find()) {
                    Log.d(this.className + " : trouvé le mot logoutWin : on est bien connecté !");
                    return 10;
                } else {
                    Matcher matcher_error = this.errorConnectionPattern.matcher(content);
                    if (matcher_error.find()) {
                        Log.d(this.className + " : Trouvé le pattern erreur d'identification : compte invalide !");
                        return 7;
                    } else {
                        return 1;
                    }
                }
            }
            // Reached only when connect returned something other than 10, and that code is
            // returned as is.
            connection.disconnect();
            return result;
        } catch (Exception e) {
            Log.e(this.className + " : Exception lors de la reconnexion : " + e.getMessage() + " ; Cause : " + e.getCause() + " ; Classe : " + e.getClass().getName());
            Log.e(e);
            return 1;
        }
    }

}
