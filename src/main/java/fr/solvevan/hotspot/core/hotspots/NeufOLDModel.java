/*
 * Logs into a captive-portal hotspot in two HTTP steps and turns the outcome into an integer
 * status. reconnection first reads the portal address, port and 32-character challenge from the
 * redirect location it is given. It then opens a POST to the fixed login endpoint, over plain HTTP
 * when the global preference asks for it and otherwise over HTTPS checked against the inherited
 * certificate hash list, and sends the credentials with those values. The reply holds a redirect,
 * read from a script assignment or else a meta refresh, and a GET to that address returns an XML
 * response code that decides the result.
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

public class NeufOLDModel extends AbstractHotspotModel {

    /**
     * Runtime class name, used only as the prefix of every log line.
     */
    private final String className = getClass().getName();
    /**
     * Set on the first getInstance call and reused afterwards; the private constructor leaves
     * getInstance as the only way to build one.
     */
    private static NeufOLDModel instance = null;
    public static final String BASE_URL_HOTSPOT = "hotspot.neuf.fr";
    private final String URL_RECO = "https://hotspot.neuf.fr/nb4_crypt.php";
    private static final Pattern reconnexionPattern = Pattern.compile("uamip=([0-9.]{11,15})&uamport=([0-9]{4})&challenge=(.{32})");
    /**
     * The greedy capture runs from URL= up to the last quote-space-slash-angle on that line, so
     * extra attributes after the URL would end up in the capture.
     */
    private static final Pattern redirectionPatternv1 = Pattern.compile("URL=(.*)\" />");
    /**
     * The greedy capture stops at the last quote before the semicolon, and . does not cross line
     * breaks, so the assignment and the closing script tag must sit on the same line.
     */
    private static final Pattern redirectionPatternv2 = Pattern.compile("window.location = \"(.*)\";.*</script>");
    /**
     * Searched in the second-step body; when found, the method reaches its final return of 10.
     */
    private static final Pattern patternConnection = Pattern.compile("<ResponseCode>50</ResponseCode>");
    /**
     * Checked only when code 50 is absent; when found, the method returns 7.
     */
    private static final Pattern patternInvalidAccount = Pattern.compile("<ResponseCode>100</ResponseCode>");
    private GlobalPreference globalPreference = null;

    /**
     * Reads the global preference from the Model singleton, so Model must already be able to
     * supply it when the first getInstance call happens.
     */
    private NeufOLDModel() {
        Log.d(className + " : initialize Neuf Model");
        globalPreference = Model.getInstance().getGlobalPreference();
    }

    public static NeufOLDModel getInstance() {
        if (instance == null) {
            instance = new NeufOLDModel();
        }
        return instance;
    }

    @Override
    public int reconnection(String location, AccountPreference account) {
        String uamip = "";
        String uamport = "";
        String challenge = "";
        String mode = "";
        String channel = "";

        String userAgent = Functions.getRandomUserAgent();

        // départ
        Log.i(className + " : Début de la reconnexion");
        try {
            // 1ère étape
            Matcher matcher_first_step = reconnexionPattern.matcher(location);

            if (matcher_first_step.find()) {
                Log.i(className + " : Le matcher a trouvé. récupération des éléments");
                uamip = matcher_first_step.group(1);
                uamport = matcher_first_step.group(2);
                challenge = matcher_first_step.group(3);
            } else {
                // Without uamip, uamport and challenge the form cannot be built, so no request is
                // made.
                return 1;
            }

            // forcer certaines valeurs
            mode = "3";
            channel = "0";

            Log.i(className + " : Infos récupérées : uamip = " + uamip + " ; uamport = " + uamport + " ; challenge = " + challenge);

            Client connection1 = null;
            // The preference can force plain HTTP; in that case the certificate hashes play no
            // part in this first request.
            if (globalPreference.isHttp()) {
                Log.w(className + " : Reconnexion forcée en HTTP");
                connection1 = new HttpClient(URL_RECO);
            } else {
                Log.i(className + " : Reconnexion standard en HTTPS");
                connection1 = new HttpsClient(URL_RECO, getCertifHashs());
            }
            int result = connection1.connect("POST", userAgent);
            // The form is posted only when connect reports 10; any other value is passed back
            // unchanged after disconnecting.
            if (result == 10) {

                // processus de connexion du hotspot version2
                String postData = "ARCHI=&accessType=neuf&challenge=" + challenge
                        + "&channel=" + channel + "&conditions=on&cond=on"
                        + "&lang=fr&mode=" + mode + "&uamip=" + uamip
                        + "&uamport=" + uamport + "&username=" + URLEncoder.encode(account.getUsername(), "UTF-8")
                        + "&password=" + URLEncoder.encode(account.getPassword(), "UTF-8") + "&userurl=http://www.solvevan.fr/";

                // Repeats the post body for the log with the password masked and the username
                // unencoded; keep it in step with postData when fields change.
                Log.i(className
                        + " : Données envoyées au hotspot version2 : ARCHI=&accessType=neuf&challenge="
                        + challenge
                        + "&channel="
                        + channel
                        + "&conditions=on&cond=on"
                        + "&lang=fr&mode="
                        + mode
                        + "&uamip="
                        + uamip
                        + "&uamport="
                        + uamport
                        + "&username="
                        + account.getUsername()
                        + "&password=####&userurl=http://www.solvevan.fr/");

                // The body has to be posted before getResponse reads the reply, and disconnect
                // comes only after the reply is read.
                connection1.post(postData);

                String content1 = connection1.getResponse();
                connection1.disconnect();


                Log.i(className + " : Reconnexion : résultat première étape : " + content1);
                // lancer si on a bien récupéré quelquechose

                if (!content1.equals("")) {
                    // deuxième étape
                    Matcher matcher_second_stepv2;
                    Matcher matcher_second_stepv1;
                    String redirection_url = "";
                    // The script-assignment form is tried first; the meta-refresh form is tried
                    // only if it fails. If neither matches, redirection_url stays empty and the
                    // method returns 1.
                    matcher_second_stepv2 = redirectionPatternv2.matcher(content1);
                    if (matcher_second_stepv2.find()) {
                        redirection_url = matcher_second_stepv2.group(1);
                        Log.i(className + " : Reconnexion : V2 redirection vers : " + redirection_url);
                    } else {
                        matcher_second_stepv1 = redirectionPatternv1.matcher(content1);
                        if (matcher_second_stepv1.find()) {
                            redirection_url = matcher_second_stepv1.group(1);
                            Log.i(className + " : Reconnexion : V1 redirection vers : " + redirection_url);
                        }
                    }

                    if (!redirection_url.equals("")) {
                        //deuxième processus de connection du hotspot
                        HttpClient connection2 = new HttpClient(redirection_url);
                        // This second request always uses plain HTTP whatever the preference, and
                        // connect's return value is ignored; only the body is examined.
                        connection2.connect("GET", userAgent);
                        String content2 = connection2.getResponse();
                        Log.i(className + " : Reconnexion seconde étape terminée ; contenu = " + content2);
                        connection2.disconnect();

                        if (content2.equals("")) {
                            Log.e(className + " : Reconnexion : deuxième étape, résultat nul : problème de connexion : pas de contenu à récupérer !");
                            return 2;
                        } else {

                            // Code 50 is checked before code 100, so a body containing both counts
                            // as connected.
                            Matcher matcher_connection = patternConnection.matcher(content2);
                            if (matcher_connection.find()) {
                                Log.i(className + " : trouvé le pattern de connexion : on est vraiment connecté");

                            } else {
                                Log.i(className + " : pas trouvé le pattern de connexion test si compte invalide");
                                Matcher matcher_account_invalid = patternInvalidAccount.matcher(content2);
                                if (matcher_account_invalid.find()) {
                                    Log.i(className + " :Ce compte est invalide !");
                                    return 7;
                                } else {
                                    // Only a body that is exactly "6" gives 6; any other unmatched
                                    // body falls through to 10.
                                    if (content2.equals(String.valueOf(6))) {
                                        return 6;
                                    }
                                    return 10;
                                }
                            }
                        }
                    } else {
                        return 1;
                    }

                } else {
                    // la chaine content1 est vide
                    Log.e(className + " : Reconnexion : première étape, résultat nul : problème de connexion : pas de contenu à récupérer !");
                    return 2;
                }
            } else {
                connection1.disconnect();
                return result;
            }
        } catch (Exception e) {
            // Encoding failures and network errors both end here and give 1.
            Log.e(className + " : Exception lors de la reconnexion : " + e.getMessage() + " ; Cause : " + e.getCause() + " ; Classe : " + e.getClass().getName());
            Log.e(e);
            return 1;
        }
        // Reached only when the second-step body contained response code 50.
        return 10;
    }
}
