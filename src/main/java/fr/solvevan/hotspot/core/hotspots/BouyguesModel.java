/*
 * Logs a saved account into a portal by posting username and password to a fixed URL, then
 * classifies the reply page. A single, lazily created instance captures the global preference,
 * whose isHttp flag decides between HttpClient and HttpsClient with the inherited certificate
 * list. reconnection connects, posts, reads the reply and disconnects, then returns an integer
 * code to the caller.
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

public class BouyguesModel extends AbstractHotspotModel {
    private final String className = this.getClass().getName();
    private static BouyguesModel instance = null;
    /**
     * Both patterns are searched anywhere in the reply with find, so a short fragment of the page
     * text is enough to match.
     */
    private final Pattern connectedPattern = Pattern.compile("tes connect");
    private final static Pattern patternInvalidAccount = Pattern.compile("identifiants n'ont pas ");
    public final static String BASE_URL_HOTSPOT = "hotspotwifi.bouyguestelecom.fr";
    private final String URL_RECO = "https://hotspotwifi.bouyguestelecom.fr/bspHome.do?action=doBspHomeVoucherSubmit&flowId=TemplateLogin&accept=Connexion&cgu=on&CPURL=http://www.hotspot-app.example/";
    private GlobalPreference globalPreference = null;

    /**
     * The preference object is captured once here. Its isHttp flag is read again on every
     * reconnection, so a changed setting takes effect on the next call.
     */
    private BouyguesModel() {
        Log.d(this.className + " : initialize Bouygues Model");
        this.globalPreference = Model.getInstance().getGlobalPreference();
    }

    public static BouyguesModel getInstance() {
        if (instance == null) {
            instance = new BouyguesModel();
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

            // Credentials are posted only when connect returns 10. Any other code is returned
            // unchanged after disconnecting.
            int result = connection.connect("POST", userAgent);
            if (result == 10) {

                // Both values are URL-encoded as UTF-8, so an @ or & in the account cannot break
                // the form body.
                connection.post("username=" + URLEncoder.encode(account.getUsername(), "UTF-8") + '&' + "password=" + URLEncoder.encode(account.getPassword(), "UTF-8"));
                Log.i(this.className + " : Données envoyées au hotspot : username=" + account.getUsername() + '&' + "password=" + "####");
                String content = connection.getResponse();
                connection.disconnect();
                Log.i(this.className + " : Reconnexion résultat de la reconnexion : " + content);

                // Checks run in order: the connected marker gives 10, the invalid-account marker
                // gives 7, a reply of exactly "6" gives 6, and anything else gives 1. For example,
                // a reply containing "identifiants n'ont pas " but not "tes connect" yields 7.
                Matcher matcher_second_step = this.connectedPattern.matcher(content);
                if (matcher_second_step.find()) {
                    Log.d(this.className + " : trouvé les mots \"Vous êtes connecté\" : on est bien connecté !");
                    return 10;
                } else {
                    Matcher matcher_account_invalid = patternInvalidAccount.matcher(content);
                    if (matcher_account_invalid.find()) {
                        Log.i(this.className + " :Ce compte est invalide !");
                        return 7;
                    } else if (content.equals(String.valueOf(6))) {
                        return 6;
                    } else {
                        return 1;
                    }
                }
            } else {
                connection.disconnect();
            }
            return result;
        } catch (Exception e) {
            Log.e(this.className + " : Exception lors de la reconnexion : " + e.getMessage() + " ; Cause : " + e.getCause() + " ; Classe : " + e.getClass().getName());
            Log.e(e);
            return 1;
        }
    }
}
