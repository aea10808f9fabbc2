/*
 * Logs an account back into a captive-portal hotspot by replaying the login form that the portal's
 * redirect URL describes. One lazily built instance holds the certificate hash sets and the global
 * preference that decides whether the first POST uses HttpClient or HttpsClient. reconnection
 * parses the redirect location, builds a form body for mode 3 or mode 4 (mode 4 also needs the
 * nasid and mac fields) and posts it. For TYPE_SFR_FONERO accounts it then makes one more POST and
 * a GET through a second portal. The reply is scanned for a redirect URL, which is fetched, and
 * that body's response code chooses the integer returned.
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

public class SFRModel extends AbstractHotspotModel {

    /**
     * Runtime class name, used only as the prefix of every log line.
     */
    private final String className = this.getClass().getName();
    /**
     * Filled on the first getInstance call and reused afterwards, so the constructor and its hash
     * registration run once per process.
     */
    private static SFRModel instance = null;

    public final static String BASE_URL_HOTSPOT = "hotspot.wifi.sfr.fr";
    private final String URL_RECO = "https://" + BASE_URL_HOTSPOT + "/nb4_crypt.php";
    /**
     * Groups are uamip (11 to 15 digits or dots), uamport (exactly four digits), challenge
     * (exactly 32 characters) and a one-digit mode; an address of four one-digit parts is only 7
     * characters and makes find() fail. The greedy .* backtracks, so mode comes from the last
     * "&mode=" followed by a digit.
     */
    private static final Pattern reconnexionPattern = Pattern.compile("uamip=([0-9.]{11,15})&uamport=([0-9]{4})&challenge=(.{32}).*&mode=([0-9]{1})");
    /**
     * Both fields must be exactly 17 characters; with fewer, the mode 4 branch gives up and
     * returns 1.
     */
    private static final Pattern sfrFonPattern = Pattern.compile("nasid=(.{17})&mac=(.{17})");
    /**
     * Greedy capture of everything after "URL=" up to the last quote-space-slash-angle on that
     * line; tried only when the window.location pattern finds nothing.
     */
    private static final Pattern redirectionPatternv1 = Pattern.compile("URL=(.*)\" />");
    private static final Pattern redirectionPatternSFR = Pattern.compile("window.location = \"(.*)\";.*</script>");
    /**
     * A body containing code 50 maps to a return of 10; a body containing code 100 maps to 7.
     */
    private static final Pattern patternConnection = Pattern.compile("<ResponseCode>50</ResponseCode>");
    private static final Pattern patternInvalidAccount = Pattern.compile("<ResponseCode>100</ResponseCode>");

    /**
     * Read from the shared Model once, in the constructor; later changes to which GlobalPreference
     * object the Model holds are not seen here.
     */
    private GlobalPreference globalPreference = null;

    private SFRModel(){

        Log.d(className + " : initialize SFR Model");
        // Model.getInstance() must already be usable when the first getInstance call is made here.
        globalPreference = Model.getInstance().getGlobalPreference();

        //Empreintes des certificats acceptés
        getCertifHashs().add(new Integer[]{10946180, 7552595, 2263248});

        // Each array is one accepted hash set handed to HttpsClient as a whole list; the sets
        // differ in length (three or two values).
        getCertifHashs().add(new Integer[]{75169464, -1765190381, -3721037});

        getCertifHashs().add(new Integer[]{-207666361, -1704920125});

        getCertifHashs().add(new Integer[]{-58116850, 964014984});
    }

    /**
     * Not synchronized; concurrent first calls could each build an instance.
     */
    public static SFRModel getInstance(){

        if(instance == null){

            instance = new SFRModel();
        }

        return instance;
    }

    /**
     * Returns 10 on success, the connect code unchanged if the first connect is not 10, 2 when a
     * step yields an empty body, 7 or 6 for the matching reply bodies, and 1 for parse failures,
     * unknown modes, a missing redirect or any exception.
     */
    @Override
    public int reconnection(String location, AccountPreference account) {

        String uamip = "";
        String uamport = "";
        String challenge = "";
        String mode = "";
        String channel = "";
        String mac = "";
        String userAgent = Functions.getRandomUserAgent();

        Log.i(className + " : Début de la reconnexion");
        try {

            //On extrait les infos de la page de redirection
            Matcher matcher_first_step = reconnexionPattern.matcher(location);
            if (matcher_first_step.find()) {

                Log.i(className + " : Le matcher a trouvé. récupération des éléments");
                uamip = matcher_first_step.group(1);
                uamport = matcher_first_step.group(2);
                challenge = matcher_first_step.group(3);
                mode = matcher_first_step.group(4);
                // The channel is always sent as "0"; it is not taken from the location.
                channel = "0";

                Log.i(className + " : Infos récupérées : uamip = " + uamip + " ; uamport = " + uamport + " ; challenge = " + challenge + " ; mode = " + mode);

                Client connection1 = null;

                //On récupère le contenu de la première étape
                if (this.globalPreference.isHttp()) {

                    Log.w(className +" : Reconnexion forcée en HTTP");
                    connection1 = new HttpClient(URL_RECO);

                }else{

                    Log.i(className + " : Reconnexion standard en HTTPS");
                    connection1 = new HttpsClient(URL_RECO, getCertifHashs());

                }

                // Only a connect result of 10 goes on to post the form; any other code is handed
                // straight back to the caller after disconnecting.
                int result = connection1.connect("POST", userAgent);
                if(result == 10) {

                    String data = "";

                    if (mode.equals("3")) {

                        Log.i(className + " : Mode SFR WIFI (OLD)");
                        // The username and password are URL-encoded, while challenge, uamip and
                        // uamport go in raw, as the regex already limits them to digits, dots or
                        // fixed-length text.
                        data = "ARCHI=&accessType=neuf&challenge=" + challenge + "&channel=" + channel
                                + "&conditions=on&lang=fr&mode=" + mode + "&uamip=" + uamip
                                + "&uamport=" + uamport + "&username=" + this.urlEncode(account.getUsername()) + "&password=" + this.urlEncode(account.getPassword()) + "&userurl=http://www.hotspot-app.example/";

                        // The logged copy shows the raw username and replaces the password with
                        // ######.
                        Log.i(className + " : Données envoyées au hotspot SFR OLD : ARCHI=&accessType=neuf&challenge=" + challenge + "&channel=" + channel
                                + "&conditions=on&lang=fr&mode=" + mode + "&uamip=" + uamip
                                + "&uamport=" + uamport + "&username=" + account.getUsername() + "&password=######&userurl=http://www.hotspot-app.example/");

                    } else if (mode.equals("4")) {

                        Log.i(className + " : Mode SFR WIFI FON (NEW)");
                        System.out.println("location = " + location);

                        //On extrait les infos de la page de redirection
                        Matcher matcher_sfrFon = sfrFonPattern.matcher(location);
                        if (matcher_sfrFon.find()) {

                            Log.i(className + " : Le matcher a trouvé. récupération des éléments");
                            // nasid and mac are joined with "|", giving a 35-character value; the
                            // FON step URL-encodes it again, so "|" travels there as %7C.
                            mac = matcher_sfrFon.group(1) + "|" + matcher_sfrFon.group(2);

                            String choix = "";
                            // choix is sent twice, as accessType and as choix, so both fields
                            // always carry the same value.
                            switch (account.getType()) {

                                //SFR
                                case AccountPreference.TYPE_SFR:
                                    choix = "neuf";
                                    Log.i(className + " : Utilisation d'un compte de type SFR");
                                    break;

                                case AccountPreference.TYPE_SFR_FONERO:
                                    //FON
                                    choix = "fon";
                                    Log.i(className + " : Utilisation d'un compte de type FONERO");
                                    break;
                            }

                            data = "accessType=" + choix + "&challenge=" + challenge + "&channel=" + channel + "&choix=" + choix
                                    + "&conditions=on&lang=fr&mac=" + mac + "&mode=" + mode + "&uamip=" + uamip
                                    + "&uamport=" + uamport + "&username=" + this.urlEncode(account.getUsername()) + "&username2=" + this.urlEncode(account.getUsername()) + "&password=" + this.urlEncode(account.getPassword()) + "&userurl=http://www.hotspot-app.example/";

                            Log.i(className + " : Données envoyées au hotspot SFR FON NEW : accessType=" + choix + "&challenge=" + challenge + "&channel=" + channel + "&choix=" + choix
                                    + "&conditions=on&lang=fr&mac=" + mac + "&mode=" + mode + "&uamip=" + uamip
                                    + "&uamport=" + uamport + "&username=" + account.getUsername() + "&username2=" + account.getUsername() + "&password=######&userurl=http://www.hotspot-app.example/");

                        } else {

                            Log.e(className + " : ERREUR : Erreur de récupération des elements du hotspot FON !");
                            connection1.disconnect();
                            return 1;

                        }

                    } else {

                        Log.e(className + " : Impossible de déterminer le type de hotspot : SFR Public, ou SFR FON ! mode = " + mode);
                        connection1.disconnect();
                        return 1;
                    }

                    // data is empty only on paths that already returned, so the POST always
                    // carries one of the two bodies built above.
                    connection1.post(data);
                    String content1 = connection1.getResponse();
                    connection1.disconnect();

                    Log.i(className + " : Reconnexion : résultat première étape : " + content1);

                    //On va vérifier si c'est un compte FON : si oui on à une deuxième étape pour la reconnexion fon
                    if (account.getType() == AccountPreference.TYPE_SFR_FONERO) {

                        // This second portal is reached only after the first POST, and its final
                        // page replaces content1 so the shared redirect parsing below handles both
                        // account types.
                        String redirection_url = "https://sfr.portal.fon.com/remote?res=hsp-login";
                        HttpClient connectionFON1 = new HttpClient(redirection_url);
                        connectionFON1.connect("POST", userAgent);

                        // The WISPURL values are pre-encoded URLs that repeat uamip, uamport,
                        // challenge and mac; mac is encoded once here, and the nested userurl is
                        // encoded twice (%253a), since it sits one level deeper.
                        String dataFon1 = "HSPNAME=FonSFR:FR&VNPNAME=FonSFR:FR&LOCATIONNAME=FonSFR:FR&LANGUAGE=fr_FR&USERNAME=" + this.urlEncode(account.getUsername()) + "&PASSWORD=" + this.urlEncode(account.getPassword()) + "&WISPURLHOME=https%3A%2F%2Fhotspot.wifi.sfr.fr%2FindexEncryptingChilli.php%3Fres%3Dnot_yet%26uamip%3D" + uamip + "%26uamport%3D" + uamport + "%26challenge%3D" + challenge + "%26mode%3D4%26mac%3D" + this.urlEncode(mac) + "%26userurl%3Dhttp%253a%252f%252fvcvouverture.ntvapp.com%252f&WISPURL=https%3A%2F%2Fhotspot.wifi.sfr.fr%2FindexEncryptingChilli.php%3Fres%3Drlp%26uamip%3D" + uamip + "%26uamport%3D" + uamport + "%26challenge%3D" + challenge + "%26mode%3D4%26mac%3D" + this.urlEncode(mac) + "%26userurl%3Dhttp%253a%252f%252fvcvouverture.ntvapp.com%252f";
                        Log.i(className + " : Données envoyées au hotspot dataFon1 : HSPNAME=FonSFR:FR&VNPNAME=FonSFR:FR&LOCATIONNAME=FonSFR:FR&LANGUAGE=fr_FR&USERNAME=" + this.urlEncode(account.getUsername()) + "&PASSWORD=######&WISPURLHOME=https%3A%2F%2Fhotspot.wifi.sfr.fr%2FindexEncryptingChilli.php%3Fres%3Dnot_yet%26uamip%3D" + uamip + "%26uamport%3D" + uamport + "%26challenge%3D" + challenge + "%26mode%3D4%26mac%3D" + this.urlEncode(mac) + "%26userurl%3Dhttp%253a%252f%252fvcvouverture.ntvapp.com%252f&WISPURL=https%3A%2F%2Fhotspot.wifi.sfr.fr%2FindexEncryptingChilli.php%3Fres%3Drlp%26uamip%3D" + uamip + "%26uamport%3D" + uamport + "%26challenge%3D" + challenge + "%26mode%3D4%26mac%3D" + this.urlEncode(mac) + "%26userurl%3Dhttp%253a%252f%252fvcvouverture.ntvapp.com%252f");

                        connectionFON1.post(dataFon1);
                        String contentFON1 = connectionFON1.getResponse();

                        Log.i(className + " : Reconnexion Fon1 étape terminée ; contentFon1 = " + contentFON1);
                        // The next URL comes from the Location header of the POST reply, not from
                        // its body.
                        redirection_url = connectionFON1.getLocationHeader();

                        Log.i(className + " : Redirection FON vers : " + redirection_url);
                        connectionFON1.disconnect();

                        HttpClient connection2 = new HttpClient(redirection_url);
                        connection2.connect("GET", userAgent);

                        content1 = connection2.getResponse();

                        Log.i(className + " : Reconnexion Fon2 étape terminée ; content1 (fon2) = " + content1);
                        connection2.disconnect();

                    }

                    //On va traiter la réponse pour récupérer l'url de redirection
                    if (!content1.equals("")) {

                        String redirection_url = "";
                        final Matcher matcher_second_stepv2 = redirectionPatternSFR.matcher(content1);
                        // The window.location form is checked first; the meta-refresh URL= form is
                        // the fallback, and when neither matches redirection_url stays empty and
                        // the method returns 1.
                        if (matcher_second_stepv2.find()) {

                            redirection_url = matcher_second_stepv2.group(1);
                            Log.i(className + " : Reconnexion : V2 redirection vers : " + redirection_url);

                        }else{

                            final Matcher matcher_second_stepv1 = redirectionPatternv1.matcher(content1);
                            if (matcher_second_stepv1.find()) {

                                redirection_url = matcher_second_stepv1.group(1);
                                Log.i(className + " : Reconnexion : V1 redirection vers : " + redirection_url);

                            }
                        }

                        if (!redirection_url.equals("")) {

                            HttpClient connection2 = new HttpClient(redirection_url);
                            connection2.connect("GET", userAgent);

                            String content2 = connection2.getResponse();

                            Log.i(className + " : Reconnexion seconde étape terminée ; contenu = " + content2);
                            connection2.disconnect();

                            // The response-code tests below run only on a non-empty body.
                            if(content2.equals("")){

                                Log.i(className + " : Reconnexion : deuxième étape, résultat nul : problème de connexion : pas de contenu à récupérer !");
                                return 2;

                            }else{

                                final Matcher matcher_connection = patternConnection.matcher(content2);
                                if(matcher_connection.find()){

                                    Log.i(className + " : trouvé le pattern de connexion : on est vraiment connecté");
                                    return 10;

                                }else{

                                    Log.i(className + " : pas trouvé le pattern de connexion test si compte invalide");
                                    final Matcher matcher_account_invalid = patternInvalidAccount.matcher(content2);
                                    if(matcher_account_invalid.find()){

                                        Log.i(className + " : Ce compte est invalide !");
                                        return 7;

                                    }else if(content2.equals(String.valueOf(6))){

                                        return 6;

                                    }else{

                                        // A non-empty body with neither code is still treated as
                                        // success.
                                        return 10;

                                    }
                                }
                            }

                        }else{

                            return 1;

                        }

                    }else{

                        Log.e(className + " : Reconnexion : première étape, résultat nul : problème de connexion : pas de contenu à récupérer !");
                        return 2;
                    }

                }else{

                    connection1.disconnect();

                    return result;

                }
            }

        }catch(Exception e){

            Log.e(className + " : Exception lors de la reconnexion : " + e.getMessage() + " ; Cause : " + e.getCause() + " ; Classe : " + e.getClass().getName());
            Log.e(e);

        }

        // Reached when the location does not match reconnexionPattern, or after any exception,
        // including an encoding failure in urlEncode.
        return 1;
    }

    /**
     * Encodes as UTF-8 form data, so a space becomes "+" and reserved characters become percent
     * escapes.
     */
    private String urlEncode(String s) throws UnsupportedEncodingException {

        return URLEncoder.encode(s, "UTF-8");
    }
}
