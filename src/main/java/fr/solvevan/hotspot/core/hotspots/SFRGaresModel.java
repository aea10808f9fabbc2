/*
 * Logs into a hotspot by posting a login form with the account credentials, following the redirect
 * in the reply, and turning the outcome into a status code. The POST goes to a fixed endpoint over
 * plain HTTP or certificate-checked HTTPS, depending on the global preference. The redirect URL
 * comes from a meta refresh in the reply, and an error page named in that URL means the account
 * was rejected. A GET to the URL must then return response code 50 for success. The location
 * argument is not used, and a single lazily created instance holds the preference and adds one
 * certificate hash entry.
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SFRGaresModel extends AbstractHotspotModel {

    private final String className = getClass().getName();
    private static SFRGaresModel instance = null;
    public static final String BASE_URL_HOTSPOT = "gare.wifi.sfr.fr";
    private final String URL_RECO = "https://ac.wifi.neuf.sfr.fr:8090/goform/HtmlLoginRequest";
    /**
     * The greedy capture runs from URL= to a quote followed by an optional space, an optional
     * slash, a closing angle, a tab and the title tag. All of it must sit on one line of the
     * reply.
     */
    private static final Pattern redirectionPattern = Pattern.compile("URL=(.*)\" ?/?>\t<title>");
    private static final Pattern connectedpattern = Pattern.compile("<ResponseCode>50</ResponseCode>");
    /**
     * Matched against the redirect URL, not against a response body.
     */
    private static final Pattern invalidAccountpattern = Pattern.compile("login_error.php");
    private GlobalPreference globalPreference = null;

    private SFRGaresModel() {
        Log.d(className + " : initialize SFR GARES Model");
        globalPreference = Model.getInstance().getGlobalPreference();
        
        // ajouter les certificats
        getCertifHashs().add(new Integer[] { 17824029 , 9560057 , 29114550 });   
    
    }

    public static SFRGaresModel getInstance() {
        if (instance == null) {
            instance = new SFRGaresModel();
        }
        return instance;
    }

    @Override
    public int reconnection(String location, AccountPreference account) {

        String userAgent = Functions.getRandomUserAgent();

        // départ
        Log.i(className + " : Début de la reconnexion");
        try {
            Client connection1 = null;
            if (globalPreference.isHttp()) {
                Log.w(className + " : Reconnexion forcée en HTTP");
                connection1 = new HttpClient(URL_RECO);
            } else {
                Log.i(className + " : Reconnexion standard en HTTPS");
                connection1 = new HttpsClient(URL_RECO, getCertifHashs());
            }
            int result = connection1.connect("POST", userAgent);
            // The form is posted only when connect reports 10; any other value is returned
            // unchanged after disconnecting.
            if (result == 10) {

                // The username is sent twice: once as username2 and once in username behind a
                // fixed realm prefix with an encoded slash (%2F). The remaining portal fields are
                // sent empty.
                String postData = "username2=" + url_encode(account.getUsername())
                        + "&password=" + url_encode(account.getPassword())
                        + "&conditions=on"
                        + "&challenge="
                        + "&accessType="
                        + "&lang="
                        + "&mode="
                        + "&userurl="
                        + "&uamip="
                        + "&uamport="
                        + "&channel="
                        + "&mac="
                        + "&username=ssowifi.neuf.fr%2F" + url_encode(account.getUsername())
                        + "&connexion=Connexion";

                // Logged copy of postData with the password masked; it must be edited together
                // with postData.
                String dataLog = "username2=" + url_encode(account.getUsername())
                        + "&password=" + "#############"
                        + "&conditions=on"
                        + "&challenge="
                        + "&accessType="
                        + "&lang="
                        + "&mode="
                        + "&userurl="
                        + "&uamip="
                        + "&uamport="
                        + "&channel="
                        + "&mac="
                        + "&username=ssowifi.neuf.fr%2F" + url_encode(account.getUsername())
                        + "&connexion=Connexion";

                Log.i(className + " : Données envoyées au hotspot : " + dataLog);

                connection1.post(postData);


                String content1 = connection1.getResponse();
                connection1.disconnect();


                Log.i(className + " : Reconnexion : résultat première étape : " + content1);

                // deuxième étape
                Matcher matcher_second_step;
                String redirection_url = "";
                // The body is not checked for emptiness first; an empty or unmatched body leaves
                // redirection_url empty, which leads to 1.
                matcher_second_step = redirectionPattern.matcher(content1);
                if (matcher_second_step.find()) {
                    redirection_url = matcher_second_step.group(1);
                    Log.i(className + " : redirection vers : " + redirection_url);
                } else {
                    Log.e(className + " Impossible de trouver la redirection !");
                }
                // lancer si on a bien récupéré quelquechose
                if (!redirection_url.equals("")) {

                    // Checked before following the redirect, so a rejected account never triggers
                    // the second request.
                    Matcher matcher_invalidAccount = invalidAccountpattern.matcher(redirection_url);
                    if (matcher_invalidAccount.find()) {
                        Log.i(className + " : trouvé le pattern compte invalide !");
                        return 7;
                    }

                    //deuxième processus de connection du hotspot
                    HttpClient connection2 = new HttpClient(redirection_url);
                    // The follow-up always uses plain HTTP, and connect's return value is ignored;
                    // only the body decides the result.
                    connection2.connect("GET", userAgent);
                    String content2 = connection2.getResponse();

                    Log.i(className + " : Reconnexion seconde étape terminée ; contenu = " + content2);

                    connection2.disconnect();


                    Matcher matcher_connecter = connectedpattern.matcher(content2);
                    if (matcher_connecter.find()) {
                        Log.i(className + " : trouvé le pattern bien connecté en fin de processus");
                        return 10;

                    } else {
                        // A body that is exactly "6" is passed back as 6; any other body without
                        // code 50 gives 1.
                        if (content2.equals(String.valueOf(6))) {
                            return 6;
                        }
                        return 1;
                    }

                } else {
                    // aucune redirection trouvée
                    return 1;
                }
            } else {
                connection1.disconnect();
                return result;
            }
        } catch (Exception e) {
            Log.e(className + " : Exception lors de la reconnexion : " + e.getMessage() + " ; Cause : " + e.getCause() + " ; Classe : " + e.getClass().getName());
            Log.e(e);
            // Encoding failures and network errors both give 1.
            return 1;
        }
    }

    /**
     * Encodes with UTF-8 for form data, so a space becomes + and @ becomes %40; the checked
     * exception propagates to reconnection's catch.
     */
    private String url_encode(String s) throws UnsupportedEncodingException {
        return URLEncoder.encode(s, "UTF-8");
    }
}
