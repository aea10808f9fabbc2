/*
 * Runs a periodic background check that probes a connection-check URL, works out from the response
 * which captive portal intercepted it, and logs in with the first stored account for that portal
 * type. start() schedules the check on a java.util.Timer. Each run maps the portal to an integer
 * result code, and a switch then turns that code into model notifications, account priority
 * changes, account disabling or a full stop. When the probe shows Internet is already reachable, a
 * second hourly timer calls getNewVersionNumber, which throttles itself to once a day and passes
 * the server answer to traiterLock, which can lock the whole app or single hotspot types through
 * globalPreference. The timer tasks share lastAccountUsed, lastHotspot, the failure counter and
 * the two mutex flags, and stop() resets them.
 */
package fr.solvevan.hotspot.core;

import fr.solvevan.hotspot.core.hotspots.BouyguesModel;
import fr.solvevan.hotspot.core.hotspots.CampusAngersModel;
import fr.solvevan.hotspot.core.hotspots.FreeModel;
import fr.solvevan.hotspot.core.hotspots.NeufOLDModel;
import fr.solvevan.hotspot.core.hotspots.OrangeModel;
import fr.solvevan.hotspot.core.hotspots.SFRGaresModel;
import fr.solvevan.hotspot.core.hotspots.SFRModel;
import fr.solvevan.hotspot.core.preference.AccountPreference;
import fr.solvevan.hotspot.core.preference.GlobalPreference;
import fr.solvevan.hotspot.core.preference.HotspotsPreference;
import fr.solvevan.hotspot.lang.Lang;
import fr.solvevan.hotspot.ui.common.hotspots.Bouygues;
import fr.solvevan.hotspot.ui.common.hotspots.CampusAngers;
import fr.solvevan.hotspot.ui.common.hotspots.Free;
import fr.solvevan.hotspot.ui.common.hotspots.Orange;
import fr.solvevan.hotspot.ui.common.hotspots.SFR;
import fr.solvevan.hotspot.ui.common.hotspots.SFRGares;
import fr.solvevan.hotspot.util.Constant;
import fr.solvevan.hotspot.util.Functions;
import fr.solvevan.hotspot.util.HttpClient;
import fr.solvevan.hotspot.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * Vérifie périodiquement la présence d'Internet et relance la connexion aux
 * hotspots
 */
public class Reconnecter {

    // Atributs
    private final String className = this.getClass().getName();
    /**
     * Set while a check run is in progress, so a run that finds it set only logs and returns; it
     * is cleared at the end of a run, in the run's exception handler and in stop().
     */
    private boolean mutexCheck = false;
    /**
     * Receives every notification and supplies the preferences, the app id and stop(); it is set
     * once in the constructor.
     */
    private Model model = null;

    /**
     * Second timer that drives the version check; it is created only after a check finds Internet
     * already present, and it is cancelled in stop().
     */
    private Timer timerVersion;
    private TimerTask timertaskVersion;
    /**
     * Account type of the hotspot last logged into, or -1 when none; traiterLock compares it with
     * each locked hotspot to decide whether to cut the current session, and
     * reOrderAccountPriorities uses it as the type whose maximum priority is read.
     */
    private int lastHotspot = -1;
    /**
     * Timestamp from Functions.getCurrentTimeStamp(), with 0 meaning not yet set; the first
     * completed check sets it if it is still 0, a successful login refreshes it, and stop() zeroes
     * it.
     */
    private long timeOfLastConnection = 0;

    /**
     * Consecutive failed checks, shared by the no-connection and time-out paths; each failure
     * increments it while it is at most 5, so starting from 0, failures one to six raise it to 6
     * and the seventh consecutive failure stops checking, while a successful login or a check that
     * finds Internet resets it to 0.
     */
    private int numberOfNoConnection = 0;

    /**
     * Guards the hourly version task so that a run finding it set skips the check; it is released
     * after each run, even when the check throws, because the catch does not rethrow.
     */
    private boolean mutexCheckVersion = false;
    /**
     * Prevents scheduling a second version timer; it becomes true only when the version task runs
     * for the first time, and stop() clears it.
     */
    private boolean timerCheckVersionRunning = false;

    /**
     * Holds the lock flags, the timer interval and the version-check bookkeeping; both cached
     * preference objects are taken from the model in the constructor.
     */
    private GlobalPreference globalPreference = null;
    private HotspotsPreference hotspotsPreference = null;

    /**
     * Main check timer; each start() creates a new one and stop() cancels it, so stop() expects
     * start() to have run because it calls timer.cancel() without a null check.
     */
    private Timer timer;

    /**
     * Account chosen for the last login attempt, always the first in the list for the matched
     * type; the handling of results 1, 7, 8 and 10 reads it, and stop() clears it.
     */
    private AccountPreference lastAccountUsed = null;

    /**
     * Contructeur
     */
    public Reconnecter(Model _model) {
        // The model must be non-null; both preference objects are read from it once here and used
        // through these fields afterwards.
        this.model = _model;
        this.globalPreference = this.model.getGlobalPreference();
        this.hotspotsPreference = this.model.getHotspotsPreference();
        this.timerCheckVersionRunning = false;
    }

    /**
     * Démarrer la vérification de présence d'Internet
     */
    public void start() {

        // A fresh Timer is created on each call, because a cancelled java.util.Timer cannot be
        // scheduled again, so start() after stop() still works.
        timer = new Timer();
        // Each run probes a check URL, derives hotspot_url from the response, maps it to a result
        // code through the matching branch, then acts on that code.
        final TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                try {
                    // Skips the whole run when a previous run has not released the flag; only the
                    // else branch at the end logs that case.
                    if (mutexCheck == false) {

                        // Set before any network work so the flag covers the whole run; the catch
                        // at the bottom resets it if anything throws.
                        mutexCheck = true;
                        Log.i(className + " : Vérification INTERNET");

                        // On indique au UI qu'il faut une icone de connexion en
                        // cours
                        model.fireNotificationNewCheck();

                        // Both the probed URL and the user agent are picked at random on each run
                        // by Functions.
                        HttpClient c = new HttpClient(Functions.getRandomUrlCheckConnection());
                        // headerLocation is later handed to most reconnection calls, while
                        // hotspot_url is the key the branches compare against; hotspot_url stays
                        // empty when nothing is found.
                        String headerLocation = "";
                        Matcher matcher = null;
                        String hotspot_url = "";

                        // Only code 10 leads to portal detection, and only code 2 to the
                        // no-connection handling; any other code skips both and only releases
                        // mutexCheck at the end of the run.
                        int error_code = c.connect("GET", Functions.getRandomUserAgent());
                        if (error_code == 10) {

                            // On récupère le header "location"
                            headerLocation = c.getLocationHeader();
                            // A redirect was returned, so group 1 of the header pattern becomes
                            // the portal key.
                            if (headerLocation != null && !headerLocation.isEmpty()) {
                                Log.d(className + " : Header Location = " + headerLocation);

                                matcher = Constant.PATTERN_HOTSPOT_TYPE_HEADER_REDIRECTION.matcher(headerLocation);
                                if (matcher.find()) {
                                    // The branches below compare this value with each model's
                                    // BASE_URL_HOTSPOT using exact equals, so it must match
                                    // character for character.
                                    hotspot_url = matcher.group(1);
                                    Log.d(className + " Trouvé l'url du hotspot : " + hotspot_url);
                                } else {
                                    // Le header ne correspond pas au pattern,
                                    // pas normal : on stocke tout le header
                                    // dans la variable hotspot_url
                                    hotspot_url = headerLocation;
                                    // When the pattern fails, the whole header is used as the key;
                                    // unless it equals one of the base URLs, it ends as result 5
                                    // and appears in the unknown-hotspot message.
                                    Log.e("Le Hotspot " + headerLocation + " ne correspond pas au pattern : "
                                            + Constant.PATTERN_HOTSPOT_TYPE_HEADER_REDIRECTION);
                                }
                            } else {
                                // Le contenu de la réponse n'était pas une
                                // redirection, on tente d'extraire du
                                // contenu l'url de redirection
                                // mais on notifie de l'erreur
                                String content = c.getResponse();

                                // A body of exactly "404" or "6" is carried into hotspot_url
                                // unchanged and later mapped to result -1 (Internet already
                                // present) or result 6 (time-out).
                                if (content.equals(String.valueOf(404))) {
                                    hotspot_url = content;
                                } else if (content.equals(String.valueOf(6))) {
                                    hotspot_url = content;
                                } else if (content != null && !content.isEmpty()) {
                                    Log.v("Pas de redirection directe en header Location, on cherche dans le code de la page");

                                    // Without a Location header the body is searched with the
                                    // content pattern; if that does not match, hotspot_url stays
                                    // empty and the run ends as result 2.
                                    matcher = Constant.PATTERN_HOTSPOT_TYPE_CONTENT.matcher(content);
                                    if (matcher.find()) {
                                        hotspot_url = matcher.group(1);
                                        // headerLocation may be null or empty at this point; it is
                                        // set to an empty string before it is passed to a
                                        // reconnection call.
                                        headerLocation = "";
                                        Log.d("HOTSPOT URL (depuis contenu) : " + hotspot_url);
                                    }
                                } else {
                                    // An empty body leaves hotspot_url empty, which gives result
                                    // 2.
                                    Log.e(className + " : Le contenu retourné est vide !");
                                }
                            }// Traitement du contenu de la page (!Header
                             // Location)

                            // Récupération des données utilisateurs sur le compte
                            int result = -1;
                            // result starts at -1, and every branch below assigns it again; an
                            // empty hotspot_url goes straight to result 2.
                            if (!hotspot_url.isEmpty()) {
                                // On a l'URL UNIQUE, premet de zapper les doublons
                                // du type wifi.free.fr et sfr

                                Log.d(className + " : Récupération de l'URL du hotspot : " + hotspot_url);

                                // Each provider branch has the same shape: if its lock flag is
                                // off, it gathers the stored accounts for its type, logs in with
                                // the first one and records lastAccountUsed and lastHotspot; no
                                // stored accounts gives result 4, and a set lock flag gives result
                                // 9.
                                if (hotspot_url.equals(SFRModel.BASE_URL_HOTSPOT)) {
                                    // hotspot SFR (ou FON ERO)
                                    Log.d(className + " : URL SFR ou Fonero identifiée");

                                    // Si le locked n'est pas actif
                                    if (!globalPreference.isHotspot_locked_sfr()) {
                                        Log.d(className + " : Hotspot de Type SFR ou Fonero identifié");

                                        // Lancer le service SFR
                                        ArrayList<AccountPreference> accounts = new ArrayList<AccountPreference>();
                                        // This branch merges two account types into one list,
                                        // adding the first type's accounts before the second's, so
                                        // the first type's accounts are tried first.
                                        if (hotspotsPreference.getHotspotsAccounts().get(AccountPreference.TYPE_SFR) != null) {
                                            Log.d(className + " : Hotspot de Type SFR identifié");
                                            accounts.addAll(hotspotsPreference.getHotspotsAccounts().get(AccountPreference.TYPE_SFR));
                                        }
                                        if (hotspotsPreference.getHotspotsAccounts().get(AccountPreference.TYPE_SFR_FONERO) != null) {
                                            Log.d(className + " : Hotspot de Type FONERO identifié");
                                            accounts.addAll(hotspotsPreference.getHotspotsAccounts().get(AccountPreference.TYPE_SFR_FONERO));
                                        }

                                        // accounts is never null here, so only the size test
                                        // matters; accounts.get(0) is the account used to log in.
                                        if (accounts != null && accounts.size() > 0) {
                                            SFRModel sfr = SFRModel.getInstance();
                                            lastAccountUsed = accounts.get(0);
                                            result = sfr.reconnection(headerLocation, lastAccountUsed);
                                            // lastHotspot takes the type of the chosen account, so
                                            // it can be either of the two merged types;
                                            // traiterLock checks both types for this branch's lock
                                            // flag.
                                            lastHotspot = lastAccountUsed.getType();
                                        } else {
                                            Log.d(className + " : Pas de compte SFR configuré");
                                            // Gére les erreurs en dehors du bloque
                                            // try catch affichage d'une
                                            // notification à gérer
                                            result = 4;
                                        }
                                    } else {
                                        // flag hotspot locked !
                                        Log.d(className + " : Impossible d'utiliser ce hotspot");
                                        result = 9;
                                    }
                                }// Hotspot SFR

                                else if (hotspot_url.equals(NeufOLDModel.BASE_URL_HOTSPOT)) {
                                    // hotspot Neuf OLD
                                    Log.d(className + " : URL Neuf identifiée");

                                    // Si le locked n'est pas actif
                                    if (!globalPreference.isHotspot_locked_sfr()) {
                                        // This branch reads the first branch's lock flag and the
                                        // same TYPE_SFR accounts, but records TYPE_NEUF as
                                        // lastHotspot.
                                        Log.d(className + " : Anciein Hotspot Neuf Identifié !");
                                        // Lancer le service Neuf
                                        ArrayList<AccountPreference> accounts = new ArrayList<AccountPreference>();
                                        if (hotspotsPreference.getHotspotsAccounts().get(AccountPreference.TYPE_SFR) != null) {
                                            accounts = hotspotsPreference.getHotspotsAccounts().get(AccountPreference.TYPE_SFR);
                                        }

                                        if (accounts != null && accounts.size() > 0) {
                                            NeufOLDModel neuf = NeufOLDModel.getInstance();
                                            lastAccountUsed = accounts.get(0);
                                            result = neuf.reconnection(headerLocation, lastAccountUsed);
                                            lastHotspot = AccountPreference.TYPE_NEUF;
                                        } else {
                                            Log.d(className + " : Pas de compte SFR Configuré");
                                            // Gére les erreurs en dehors du bloque
                                            // try catch affichage d'une
                                            // notification à gérer
                                            result = 4;
                                        }
                                    } else {
                                        // flag hotspot locked !
                                        Log.d(className + " : Impossible d'utiliser ce hotspot");
                                        result = 9;
                                    }
                                }// Hotspot Neuf

                                else if (hotspot_url.equals(FreeModel.BASE_URL_HOTSPOT)) {
                                    // hotspot free
                                    Log.d(className + " : URL Free identifiée");

                                    // Si le locked n'est pas actif
                                    if (!globalPreference.isHotspot_locked_free()) {
                                        Log.d(className + " : Hotspot de Type FREE identifié");

                                        // Lancer le service Free
                                        ArrayList<AccountPreference> accounts = new ArrayList<AccountPreference>();
                                        if (hotspotsPreference.getHotspotsAccounts().get(AccountPreference.TYPE_FREE) != null) {
                                            accounts = hotspotsPreference.getHotspotsAccounts().get(AccountPreference.TYPE_FREE);
                                        }

                                        if (accounts != null && accounts.size() > 0) {
                                            FreeModel free = FreeModel.getInstance();
                                            lastAccountUsed = accounts.get(0);
                                            result = free.reconnection(headerLocation, lastAccountUsed);
                                            lastHotspot = AccountPreference.TYPE_FREE;
                                        } else {
                                            Log.d(className + " : Pas de compte Free configuré");
                                            // Gére les erreurs en dehors du bloque
                                            // try catch affichage d'une
                                            // notification à gérer
                                            result = 4;
                                        }
                                    } else {
                                        // flag hotspot locked !
                                        Log.d(className + " : Impossible d'utiliser ce hotspot");
                                        result = 9;
                                    }
                                }// Hotspot Free

                                else if (hotspot_url.equals(BouyguesModel.BASE_URL_HOTSPOT)) {
                                    // hotspot bouygues
                                    Log.d(className + " : URL Bouygues identifiée");

                                    // Si le locked n'est pas actif
                                    if (!globalPreference.isHotspot_locked_bouygues()) {
                                        Log.d(className + " : Hotspot de Type BOUYGUES identifié");

                                        // Lancer le service Bouygues
                                        ArrayList<AccountPreference> accounts = new ArrayList<AccountPreference>();
                                        if (hotspotsPreference.getHotspotsAccounts().get(AccountPreference.TYPE_BOUYGUES) != null) {
                                            accounts = hotspotsPreference.getHotspotsAccounts().get(AccountPreference.TYPE_BOUYGUES);
                                        }

                                        if (accounts != null && accounts.size() > 0) {
                                            BouyguesModel bouygues = BouyguesModel.getInstance();
                                            lastAccountUsed = accounts.get(0);
                                            result = bouygues.reconnection(headerLocation, lastAccountUsed);
                                            lastHotspot = AccountPreference.TYPE_BOUYGUES;
                                        } else {
                                            Log.d(className + " : Pas de compte Bouygues configuré");
                                            // Gére les erreurs en dehors du bloque
                                            // try catch affichage d'une
                                            // notification à gérer
                                            result = 4;
                                        }
                                    } else {
                                        // flag hotspot locked !
                                        Log.d(className + " : Impossible d'utiliser ce hotspot");
                                        result = 9;
                                    }
                                }// Hoptspot Bouygues

                                else if (hotspot_url.equals(SFRGaresModel.BASE_URL_HOTSPOT)) {
                                    // hotspot SFR gare
                                    Log.d(className + " : URL SFR Gare identifiée");

                                    // Si le locked n'est pas actif
                                    if (!globalPreference.isHotspot_locked_sfr_gares()) {
                                        Log.d(className + " : Hotspot de Type SFRGares identifié");

                                        // Lancer le service SFR Gares
                                        ArrayList<AccountPreference> accounts = new ArrayList<AccountPreference>();
                                        // This branch also uses the TYPE_SFR accounts, but it has
                                        // its own lock flag and records TYPE_GARE.
                                        if (hotspotsPreference.getHotspotsAccounts().get(AccountPreference.TYPE_SFR) != null) {
                                            accounts = hotspotsPreference.getHotspotsAccounts().get(AccountPreference.TYPE_SFR);
                                        }

                                        if (accounts != null && accounts.size() > 0) {
                                            SFRGaresModel sfrGares = SFRGaresModel.getInstance();
                                            lastAccountUsed = accounts.get(0);
                                            result = sfrGares.reconnection(headerLocation, lastAccountUsed);
                                            lastHotspot = AccountPreference.TYPE_GARE;
                                        } else {
                                            Log.d(className + " : Pas de compte SFR Configuré");
                                            // Gére les erreurs en dehors du bloque
                                            // try catch affichage d'une
                                            // notification à gérer
                                            result = 4;
                                        }
                                    } else {
                                        // flag hotspot locked !
                                        Log.d(className + " : Impossible d'utiliser ce hotspot");
                                        result = 9;
                                    }
                                }// Hoptspot SFR Gares

                                else if (hotspot_url.equals(OrangeModel.BASE_URL_HOTSPOT)) {
                                    // Hotspot Orange
                                    Log.d(className + " : URL Orange identifiée");

                                    // Si le locked n'est pas actif
                                    if (!globalPreference.isHotspot_locked_orange()) {
                                        Log.d(className + " : Hotspot de Type ORANGE identifié");

                                        // Lancer le service Orange
                                        ArrayList<AccountPreference> accounts = new ArrayList<AccountPreference>();
                                        if (hotspotsPreference.getHotspotsAccounts().get(AccountPreference.TYPE_ORANGE) != null) {
                                            accounts = hotspotsPreference.getHotspotsAccounts().get(AccountPreference.TYPE_ORANGE);
                                        }

                                        if (accounts != null && accounts.size() > 0) {
                                            OrangeModel orange = OrangeModel.getInstance();
                                            lastAccountUsed = accounts.get(0);
                                            // Unlike the other branches, this one passes
                                            // hotspot_url rather than headerLocation to
                                            // reconnection.
                                            result = orange.reconnection(hotspot_url, lastAccountUsed);
                                            lastHotspot = AccountPreference.TYPE_ORANGE;
                                        } else {
                                            Log.d(className + " : Pas de compte Orange configuré");
                                            // Gére les erreurs en dehors du bloque
                                            // try catch affichage d'une
                                            // notification à gérer
                                            result = 4;
                                        }
                                    } else {
                                        // flag hotspot locked !
                                        Log.d(className + " : Impossible d'utiliser ce hotspot");
                                        result = 9;
                                    }
                                }// Hotspot Orange

                                else if (hotspot_url.equals(CampusAngersModel.BASE_URL_HOTSPOT)) {
                                    // hotspot CampusAngers
                                    Log.d(className + " : URL Campus Angers identifiée");

                                    // Si le locked n'est pas actif
                                    if (!globalPreference.isHotspot_locked_campus_angers()) {
                                        Log.d(className + " : Hotspot de Type CampusAngers identifié");

                                        // Lancer le service CampusAngers
                                        ArrayList<AccountPreference> accounts = new ArrayList<AccountPreference>();
                                        if (hotspotsPreference.getHotspotsAccounts().get(AccountPreference.TYPE_CAMPUS_ANGERS) != null) {
                                            accounts = hotspotsPreference.getHotspotsAccounts().get(AccountPreference.TYPE_CAMPUS_ANGERS);
                                        }

                                        if (accounts != null && accounts.size() > 0) {
                                            CampusAngersModel campusAngers = CampusAngersModel.getInstance();
                                            lastAccountUsed = accounts.get(0);
                                            result = campusAngers.reconnection(headerLocation, lastAccountUsed);
                                            lastHotspot = AccountPreference.TYPE_CAMPUS_ANGERS;
                                        } else {
                                            Log.d(className + " : Pas de compte Campus Angers configuré");
                                            // Gére les erreurs en dehors du bloque
                                            // try catch affichage d'une
                                            // notification à gérer
                                            result = 4;
                                        }
                                    } else {
                                        // flag hotspot locked !
                                        Log.d(className + " : Impossible d'utiliser ce hotspot");
                                        result = 9;
                                    }
                                }// Hotspot Campus Angers

                                else if (hotspot_url.equals(String.valueOf(404))) {
                                    // C'est qu'il y a déjà Internet
                                    Log.i(className + " : INTERNET présent");
                                    // A body of "404" is treated as Internet already present, with
                                    // no portal in the way.
                                    result = -1;
                                } else if (hotspot_url.equals(String.valueOf(6))) {
                                    Log.i(className + " : Connection Time Out !");
                                    // A body of "6" becomes the time-out result.
                                    result = 6;
                                } else {
                                    // HOTPSPOT INCONNU
                                    result = 5;
                                }
                            } else {
                                // Aucune URL de hotspot récupérée
                                result = 2;
                            }

                            // The client is released before any result handling, which may stop
                            // timers or show dialogs.
                            c.disconnect();

                            // Only the first completed check sets the timestamp; later checks keep
                            // it until a login succeeds or stop() resets it.
                            if (timeOfLastConnection == 0) {
                                timeOfLastConnection = Functions.getCurrentTimeStamp();
                            }

                            // Notification avec retour du resultat
                            if (result == 10) {
                                // Result 10 is a successful login; no branch assigns 10 itself, so
                                // it comes from a reconnection call, and lastAccountUsed was set
                                // just before that call and is non-null.
                                Log.i(className + " : Retour du processus de reconnexion \"ok\"");
                                setTimeOfLastConnection();

                                // lastHotspot and the username tell the UI which account logged
                                // in; this is sent before the connected and new-reconnection
                                // notifications.
                                model.fireNotificationLastHotspot(lastHotspot, lastAccountUsed.getUsername());
                                model.fireNotificationConnected();
                                model.fireNotificationNewReconnection();

                                // A success resets the shared failure counter, so later failures
                                // again get the full six retries.
                                numberOfNoConnection = 0;
                            } else if (result == -1) {
                                // Pas de connexion et aucune redirection donc déjà
                                // connecté
                                model.setConnected(true);
                                // Internet is already reachable, so the model is marked connected
                                // and the failure counter is cleared.
                                model.fireNotificationConnected();
                                numberOfNoConnection = 0;

                                // On déclanche la vérification de version
                                if (timerCheckVersionRunning == false) {
                                    // The version timer is created only if none is known to be
                                    // running; the flag turns true inside the task, so it blocks
                                    // later checks only once the first version run has started.
                                    Log.d(className + " : Lancement de la vérification de nouvelle version");
                                    timerVersion = new Timer();
                                    timertaskVersion = new TimerTask() {
                                        @Override
                                        public void run() {
                                            timerCheckVersionRunning = true;
                                            if (mutexCheckVersion == false) {

                                                try {
                                                    mutexCheckVersion = true;

                                                    Date date = new Date();
                                                    long now = date.getTime();

                                                    // Au plus une vérification par jour
                                                    if (globalPreference.getLastVersionCheck() < now - 1 * 24 * 60 * 60 * 1000) {
                                                        // getLastVersionCheck() is compared with now minus
                                                        // 86,400,000 ms; for example, a last check 23 h ago
                                                        // is skipped and one 25 h ago runs, and since the
                                                        // task fires hourly the check happens within about
                                                        // an hour after the day has passed.
                                                        Log.d(className + " : Cela fait au moins 1 jours sans vérification");
                                                        // false marks an automatic check, so its
                                                        // notifications depend on isAutomaticVersionCheck().
                                                        getNewVersionNumber(false);
                                                    } else {
                                                        Log.i(className + " : Pas de vérification de version, derniére vérification trop récente");
                                                    }

                                                } catch (Exception e) {
                                                    Log.e(className + " : Exception dans le timer lors de la vérification de version : " + e.getMessage() + " ; Cause : "
                                                            + e.getCause() + " ; Classe : " + e.getClass().getName());
                                                    Log.e(e);
                                                }
                                                // Released after the try/catch, so an exception does
                                                // not leave the version check blocked for later
                                                // runs.
                                                mutexCheckVersion = false;

                                            } else {
                                                Log.w(className + " : Mutex de check de version occupée, pas de vérification");
                                            }
                                        }
                                    };
                                    // Premier passage après 2 s puis toutes les heures
                                    timerVersion.schedule(timertaskVersion, 2000, 60 * 60 * 1000);
                                }
                            } else {
                                // Codes without a case here produce no notification; the run then
                                // only releases mutexCheck.
                                switch (result) {
                                // Result 1 is a general error; the account is moved down in
                                // priority before the error is shown, which needs lastAccountUsed,
                                // set by the reconnection call that produced this code.
                                case 1:
                                    // Error : MAJ priorités et message d'errreur
                                    reOrderAccountPriorities();

                                    Log.e(className + " : Retour du processus de reconnexion Erreur générale \"ERROR\"");

                                    model.fireNotificationDisconnected();
                                    model.fireNotificationError(Lang.get("DIALOG_GLOBAL_ERROR_LONG"), Lang.get("DIALOG_GLOBAL_ERROR_SHORT"));
                                    break;
                                // Result 3 is a certificate error; the account is left unchanged
                                // and only the disconnected and certificate-error notifications
                                // are sent.
                                case 3:
                                    // SSLError : Notification
                                    Log.e(className + " : Retour du processus de reconnexion Erreur de certificat \"SSL_ERROR\"");

                                    model.fireNotificationDisconnected();
                                    model.fireNotificationErrorSSL(Lang.get("DIALOG_CHECK_CERTIFICATE_ERROR_LONG"), Lang.get("DIALOG_CHECK_CERTIFICATE_ERROR_SHORT"));
                                    break;
                                // Result 4 comes from a branch with no stored accounts, so
                                // lastAccountUsed may be null and is not touched.
                                case 4:
                                    // Pas de pref configurées : notification
                                    Log.w(className + " : Retour du processus de reconnexion Pas de préférences renseignées pour ce hotspot \"NO_PREF\"");

                                    model.fireNotificationDisconnected();
                                    // Pas de compte
                                    model.fireNotificationInfo(Lang.get("DIALOG_NO_HOTSPOT_ACCOUNT_LONG"), Lang.get("DIALOG_NO_HOTSPOT_ACCOUNT_SHORT"), 2,
                                            false, false, false);
                                    // Pas de priorité à modifier puisque
                                    // l'utilisateur n'a aucun compte enregistré
                                    break;
                                // Result 2 means no portal URL was found; it follows the same
                                // counter rule as the connect-level path below, so after six
                                // retried failures the seventh calls stop() and notifies a
                                // disconnect.
                                case 2:
                                    // Pas de connexion : notification
                                    Log.w(className + " : Retour du processus de reconnexion Erreur de connexion \"NO_CONNECTION\"");
                                    if (numberOfNoConnection > 5) {
                                        Log.w(className + " : Trop de check sans internet ; on coupe l'application ");
                                        // On arrête les check on coupe
                                        stop();
                                        model.fireNotificationDisconnectFromModel();
                                        model.fireNotificationNoInternet(Lang.get("DIALOG_NO_INTERNET_LONG"), Lang.get("DIALOG_NO_INTERNET_SHORT"));
                                    } else {
                                        Log.w(className + " : (encore) un check sans internet, mais pas encore \"trop\" ");
                                        numberOfNoConnection++;
                                        model.fireNotificationNoInternet(Lang.get("DIALOG_NO_INTERNET_RETRY_LONG"), Lang.get("DIALOG_NO_INTERNET_RETRY_SHORT"));
                                    }
                                    break;
                                // Result 7 means the account does not work; it is flagged disabled
                                // first, then its priority is lowered.
                                case 7:
                                    // Le compte ne fonctionne pas : blocage
                                    setAccountDisabled();
                                    reOrderAccountPriorities();

                                    Log.e(className + " : Retour du processus de reconnexion. Compte invalide, marquage comme compte désactivé");

                                    String messageInvalidLong = Lang.get("DIALOG_ACCOUNT_INVALID_LONG");
                                    // ###ACCOUNT### in both localized texts is replaced by the
                                    // username of the account that failed.
                                    messageInvalidLong = messageInvalidLong.replace("###ACCOUNT###", lastAccountUsed.getUsername());
                                    String messageInvalidShort = Lang.get("DIALOG_ACCOUNT_INVALID_SHORT");
                                    messageInvalidShort = messageInvalidShort.replace("###ACCOUNT###", lastAccountUsed.getUsername());

                                    model.fireNotificationDisconnected();
                                    model.fireNotificationError(messageInvalidLong, messageInvalidShort);
                                    break;
                                // Result 8 means the account is already in use; only its priority
                                // is lowered, and it stays enabled.
                                case 8:
                                    // Le compte est déjà utilisé : MAJ des
                                    // priorités
                                    reOrderAccountPriorities();

                                    Log.e(className + " : Retour du processus de reconnexion. Compte déja utilisé");

                                    String messageUsedLong = Lang.get("DIALOG_ACCOUNT_USED_LONG");
                                    messageUsedLong = messageUsedLong.replace("###ACCOUNT###", lastAccountUsed.getUsername());
                                    String messageUsedShort = Lang.get("DIALOG_ACCOUNT_USED_SHORT");
                                    messageUsedShort = messageUsedShort.replace("###ACCOUNT###", lastAccountUsed.getUsername());

                                    model.fireNotificationDisconnected();
                                    model.fireNotificationError(messageUsedLong, messageUsedShort);
                                    break;
                                // Result 6 is a time-out; it shares numberOfNoConnection with the
                                // no-connection paths, so time-outs and missing connections add up
                                // toward the same limit.
                                case 6:
                                    // Time out durant la reconnexion
                                    Log.e(className + " : Retour du processus de reconnexion. Time out durant la phase de reconnexion \"CONNECTION_TIMED_OUT\"");
                                    if (numberOfNoConnection > 5) {
                                        Log.e(className + " : trop de tentatives en timeout (trop loin surement) on arrête les check !");
                                        // On arrête les check on coupe
                                        stop();
                                        model.fireNotificationDisconnectFromModel();
                                        model.fireNotificationError(Lang.get("DIALOG_TIMED_OUT_LONG"), Lang.get("DIALOG_TIMED_OUT_SHORT"));

                                    } else {
                                        Log.e(className + " : (encore) un check sans être \"trop\" on va retenter !");
                                        numberOfNoConnection++;
                                        model.fireNotificationError(Lang.get("DIALOG_TIMED_OUT_RETRY_LONG"), Lang.get("DIALOG_TIMED_OUT_RETRY_SHORT"));
                                    }
                                    break;
                                // Result 9 means the matched hotspot is locked; the model is
                                // stopped here, whereas the limit paths call this class's stop()
                                // directly.
                                case 9:
                                    // Ce hotspot est verrouillé et n'accepte pas la
                                    // connection
                                    Log.w(className + " : Retour du processus de reconnexion Ce hotspot est verrouillé \"HOTSPOT_LOCK\"");
                                    model.fireNotificationDisconnectFromModel();
                                    model.fireNotificationError(Lang.get("DIALOG_HOTSPOT_LOCK_LONG"), Lang.get("DIALOG_HOTSPOT_LOCK_SHORT"));

                                    model.stop(); // On stop l'application mais on ne
                                                  // va pas plus loin !
                                    break;
                                // Result 5 is an unknown portal; ###HOTSPOT### is replaced by
                                // hotspot_url, which may be a whole Location header when the
                                // pattern did not match.
                                case 5:
                                    // Hotspot non supporté
                                    Log.w(className + " : retour du processus : non supporté");
                                    model.fireNotificationDisconnected();

                                    String messageLong = Lang.get("DIALOG_HOTSPOT_UNKNOWN_LONG");
                                    messageLong = messageLong.replace("###HOTSPOT###", hotspot_url);
                                    model.fireNotificationInfo(messageLong, Lang.get("DIALOG_HOTSPOT_UNKNOWN_SHORT"), 1, true, true, false);

                                    break;
                                }
                            }
                        }// Traitement du retour OK
                        else if (error_code == 2) {
                            // Pas de connexion : notification
                            Log.w(className + " : Retour du processus de reconnexion Erreur de connexion \"NO_CONNECTION\"");
                            // The connect call itself reported no connection; this repeats the
                            // result-2 handling and shares the same counter.
                            if (numberOfNoConnection > 5) {
                                Log.w(className + " : Trop de check sans internet ; on coupe l'application ");
                                // On arrête les check on coupe
                                stop();
                                model.fireNotificationDisconnectFromModel();
                                model.fireNotificationNoInternet(Lang.get("DIALOG_NO_INTERNET_LONG"), Lang.get("DIALOG_NO_INTERNET_SHORT"));
                            } else {
                                Log.w(className + " : (encore) un check sans internet, mais pas encore \"trop\" ");
                                numberOfNoConnection++;
                                model.fireNotificationNoInternet(Lang.get("DIALOG_NO_INTERNET_RETRY_LONG"), Lang.get("DIALOG_NO_INTERNET_RETRY_SHORT"));
                            }
                        }

                        // Reached at the end of every completed run, including runs that called
                        // stop().
                        mutexCheck = false;
                        Log.i(className + " : libération de mutexCheck");
                    }

                    else {
                        Log.w(className + " : mutexCheck est occupée");
                    }

                } catch (Exception e) {
                    // Released on any exception so the next tick can run; catching here also keeps
                    // the Timer's thread alive, because an uncaught exception would end it.
                    mutexCheck = false;
                    Log.i(className + " : libération de mutexCheck");
                    Log.e(className + " : Exception durant le processus de vérification : " + e.getMessage() + " ; Cause : "
                            + e.getCause() + " ; Classe : " + e.getClass().getName());
                    Log.e(e);
                }
            }
        };

        Log.d(className + " : Lancement de la vérification");
        // The first run starts after one second and later runs follow with getTimerInterval()
        // milliseconds between them; Timer.schedule with a period uses fixed-delay timing, so a
        // slow run pushes the next one back.
        timer.schedule(tt, 1000, globalPreference.getTimerInterval());
    }// start

    /**
     * Arrêter la vérification du timer
     */
    public void stop() {
        // Clears every per-session field so a later start() begins with no account, no hotspot, a
        // zero failure counter and free flags.
        this.numberOfNoConnection = 0;
        this.lastAccountUsed = null;
        this.lastHotspot = -1;
        this.mutexCheck = false;
        Log.i(className + " : libération de mutexCheck");
        this.timerCheckVersionRunning = false;

        timer.cancel();
        // cancel() stops future runs of the main check, and purge() drops the cancelled task from
        // the timer's queue.
        timer.purge();
        // timerVersion exists only once a check has found Internet already present.
        if (timerVersion != null) {
            timerVersion.cancel();
        }

        resetTimeOfLastConnection();
    }// stop

    /**
     * Vérifier la présence d'une nouvelle version
     * 
     * @param fromUI
     *            demande faite depuis l'interface
     */
    public void getNewVersionNumber(boolean fromUI) {
        Log.d(className + " : Vérification de nouvelle version");

        Date date = new Date();
        long now = date.getTime();
        // The timestamp is stored before the request, so a failed or throwing check still counts
        // toward the hourly task's once-a-day limit.
        globalPreference.setLastVersionCheck(now);

        try {
            // On constitue l'url
            StringBuilder url = new StringBuilder("https://version.example/get_new_version.php");
            // The query carries the model's app id and the fixed version 57, the same value that
            // versionCode is compared with below.
            url.append("?id=").append(model.getAppId());
            url.append("&version=").append(57);

            HttpClient c = new HttpClient(url.toString());

            String content = "";

            int error_code = c.connect("GET", Functions.getRandomUserAgent());
            // Only code 10 reads a body; code 2 is treated as a missing connection and ignored,
            // and any other code counts as a version-check failure.
            if (error_code == 10) {
                content = c.getResponse();

                // Récupérer le retour ainsi que le num de version
                // On parse le json
                if (!content.equals("")) {
                    // A body of "404", "401" or "403" counts toward the lock counter instead of
                    // being parsed.
                    if (content.equals("404") || content.equals("401") || content.equals("403")) {
                        // D'abord les erreurs
                        errorWhileCheckVersionAndLock();
                    } else {
                        JSONParser parser = new JSONParser();
                        // A body that is not a JSON object throws here; the catch only logs it, so
                        // such a failure leaves the failure counter unchanged.
                        JSONObject json = (JSONObject) parser.parse(content);
                        Versions versions = new Versions(json);
                        int versionCode = versions.getVersion_code();
                        String versionNum = versions.getVersion();

                        // Tout se passe bien
                        globalPreference.setNumberOfCheckVersionFailed(0);

                        // Lock apk
                        traiterLock(versions);

                        // Enregistrement des préférences
                        model.getPreferencesAccess().saveConfig(false, false);

                        Log.i(className + " : Résultat de la demande : version officielle : " + versionCode + " ; " + "numéro :" + versionNum);

                        // A server version code above 57 offers an update; for example, 58 fires
                        // fireNotificationNewVersion with the version string, while 57 or less
                        // reports the app as up to date, and both are shown only when the request
                        // came from the UI or automatic checks are on.
                        if (versionCode > 57) {
                            if (fromUI || globalPreference.isAutomaticVersionCheck()) {
                                model.fireNotificationNewVersion(versionNum);
                                Log.i(className + " : Proposition de mise à jour vers la version " + versionNum);
                            } else {
                                Log.i(className + " : PAS DE Proposition de mise à jour vers la version " + versionNum + " Car l'utilisateur n'a pas le check auto des versions");
                            }
                        } else {
                            // C'est que la version est à jour
                            if (fromUI || globalPreference.isAutomaticVersionCheck()) {
                                model.fireNotificationInfo(Lang.get("DIALOG_LAST_VERSION_LONG"), Lang.get("DIALOG_LAST_VERSION_SHORT"), 1, false,
                                        false, false);
                            }
                        }
                    }

                } else {
                    // An empty body is reported as no Internet and leaves the failure counter
                    // unchanged.
                    if (fromUI || globalPreference.isAutomaticVersionCheck()) {
                        // Pas d'Internet
                        model.fireNotificationNoInternet(Lang.get("DIALOG_NO_INTERNET_CHECK_VERSION_LONG"), Lang.get("DIALOG_NO_INTERNET_CHECK_VERSION_SHORT"));
                    }
                }
            } else {
                // Code 2 (no connection) is not held against the app; every other failure code
                // increments the lock counter.
                if (error_code != 2) {
                    errorWhileCheckVersionAndLock();
                }
            }

            // Reached only when no exception was thrown.
            c.disconnect();
        } catch (Exception e) {

            Log.w(className + " : Exception lors de la vérification de version : " + e.getMessage() + " ; Cause : " + e.getCause() + " ; Classe : " + e.getClass().getName());
            Log.e(e);
        }
    }

    /**
     * Traitemment des erreurs de vérification de version avec auto lock au bout
     * de x plantage
     */
    private void errorWhileCheckVersionAndLock() {
        // Counts failures up to four; starting from 0, failures one to four raise it to 4, and the
        // fifth consecutive failure locks the app and stops the model, while a successful parse in
        // getNewVersionNumber resets the count to 0.
        if (globalPreference.getNumberOfCheckVersionFailed() < 4) {
            // On a pas encore dépasser le nombre maximal d'erreur avant lock
            // On incrémente, on retentera le prochain timer
            globalPreference.setNumberOfCheckVersionFailed(globalPreference.getNumberOfCheckVersionFailed() + 1);
        } else {
            // Trop d'erreurs consécutives : on doit lock l'application
            globalPreference.setApp_locked(true);

            model.fireNotificationLockApp(Lang.get("DIALOG_LOCK_APP_2_LONG"), Lang.get("DIALOG_LOCK_APP_2_SHORT"));
            model.stop();
        }
        // Saved in both branches, so the new count or the lock flag is written through
        // getPreferencesAccess().
        model.getPreferencesAccess().saveConfig(false, false);
    }

    /**
     * Traiter le lock des hotspots ou de l'application
     * 
     * @param versions
     */
    private void traiterLock(Versions versions) {
        // The lock text is stored for any state other than NO; state NO instead clears the text,
        // the app lock and all six hotspot flags, and tells the UI to unlock.
        if (versions.getApp_locked() != EnumAppLocked.NO) {
            globalPreference.setLock_text(versions.getLock_text());
        } else {
            globalPreference.setLock_text("");
            globalPreference.setApp_locked(false);

            globalPreference.setHotspot_locked_bouygues(false);
            globalPreference.setHotspot_locked_campus_angers(false);
            globalPreference.setHotspot_locked_free(false);
            globalPreference.setHotspot_locked_orange(false);
            globalPreference.setHotspot_locked_sfr(false);
            globalPreference.setHotspot_locked_sfr_gares(false);

            model.fireUnlockApp();
        }

        // In state YES the app is locked as a whole, so the per-hotspot flags are cleared and the
        // stored lock text is put into {0} of the message before the model stops.
        if (versions.getApp_locked() == EnumAppLocked.YES) {
            Log.w(className + " : L'application est verrouillée !!");

            globalPreference.setApp_locked(true);
            globalPreference.setHotspot_locked_bouygues(false);
            globalPreference.setHotspot_locked_campus_angers(false);
            globalPreference.setHotspot_locked_free(false);
            globalPreference.setHotspot_locked_orange(false);
            globalPreference.setHotspot_locked_sfr(false);
            globalPreference.setHotspot_locked_sfr_gares(false);

            // On desactive l'app le tout est en fct de la variable texte de
            // lock
            model.fireNotificationLockApp(Lang.get("DIALOG_LOCK_APP_LONG").replace("{0}", globalPreference.getLock_text()), Lang.get("DIALOG_LOCK_APP_SHORT"));
            model.stop();
            model.fireNotificationDisconnectFromModel();
        }

        // In state BY_HOTSPOT the app is unlocked and every hotspot flag is cleared before only
        // the listed ones are set, so a hotspot missing from the list becomes usable again.
        if (versions.getApp_locked() == EnumAppLocked.BY_HOTSPOT) {
            Log.w(className + " : au moins un hotspot est verrouillé");
            model.fireUnlockApp();
            globalPreference.setApp_locked(false);

            EnumHotspotLocked hotspot_locked[] = versions.getHotspot_locked();

            globalPreference.setHotspot_locked_bouygues(false);
            globalPreference.setHotspot_locked_campus_angers(false);
            globalPreference.setHotspot_locked_free(false);
            globalPreference.setHotspot_locked_orange(false);
            globalPreference.setHotspot_locked_sfr(false);
            globalPreference.setHotspot_locked_sfr_gares(false);

            // For each listed hotspot the current session is cut only if lastHotspot is its type;
            // the other locks take effect at the next check through the flag tests in start().
            for (int i = 0; i < hotspot_locked.length; i++) {
                EnumHotspotLocked e = hotspot_locked[i];
                switch (e) {
                case BOUYGUES:
                    globalPreference.setHotspot_locked_bouygues(true);
                    if (lastHotspot == AccountPreference.TYPE_BOUYGUES) {
                        callLiveLockHotspot(Bouygues.getInstance().getName());
                    }
                    break;
                case CAMPUS_ANGERS:
                    globalPreference.setHotspot_locked_campus_angers(true);
                    if (lastHotspot == AccountPreference.TYPE_CAMPUS_ANGERS) {
                        callLiveLockHotspot(CampusAngers.getInstance().getName());
                    }
                    break;
                case FREE:
                    globalPreference.setHotspot_locked_free(true);
                    if (lastHotspot == AccountPreference.TYPE_FREE) {
                        callLiveLockHotspot(Free.getInstance().getName());
                    }
                    break;
                case ORANGE:
                    globalPreference.setHotspot_locked_orange(true);
                    if (lastHotspot == AccountPreference.TYPE_ORANGE) {
                        callLiveLockHotspot(Orange.getInstance().getName());
                    }
                    break;
                case SFR:
                    globalPreference.setHotspot_locked_sfr(true);
                    // Both account types merged by the first branch in start() are checked here,
                    // since lastHotspot may hold either one.
                    if (lastHotspot == AccountPreference.TYPE_SFR || lastHotspot == AccountPreference.TYPE_SFR_FONERO) {
                        callLiveLockHotspot(SFR.getInstance().getName());
                    }
                    break;
                case SFR_GARES:
                    globalPreference.setHotspot_locked_sfr_gares(true);
                    if (lastHotspot == AccountPreference.TYPE_GARE) {
                        callLiveLockHotspot(SFRGares.getInstance().getName());
                    }
                    break;
                default:
                    break;
                }
            }
        }
    }

    /**
     * Appel live du lock d'un hotspot actuellement utilisé
     * 
     * @param hotspot
     */
    private void callLiveLockHotspot(String hotspot) {
        // {0} is the hotspot's display name from its UI singleton and {1} is the stored lock text;
        // the short message gets only the name.
        model.fireNotificationLockHotspot(Lang.get("DIALOG_LOCK_HOTSPOT_LONG").replace("{0}", hotspot).replace("{1}", globalPreference.getLock_text()),
                Lang.get("DIALOG_LOCK_HOTSPOT_SHORT").replace("{0}", hotspot));
        // The model is stopped before the disconnect notification is fired.
        model.stop();
        model.fireNotificationDisconnectFromModel();
    }

    /**
     * Permet d'odonner les compte et de leur mettre une priorité plus base
     */
    private void reOrderAccountPriorities() {
        // Requires lastAccountUsed and lastHotspot from the last login attempt; the account's
        // priority becomes one more than the highest priority among accounts of lastHotspot's type
        // in the map from getHotspotMapFromAccount, so a maximum of 3 gives 4, and
        // reorderAccounts() is called afterwards.
        HashMap<Integer, ArrayList<AccountPreference>> hashmap = hotspotsPreference.getHotspotMapFromAccount(lastAccountUsed);
        int priorityAccount = hotspotsPreference.getMaxPriorityForType(lastHotspot, hashmap);
        lastAccountUsed.setPriority(priorityAccount + 1);
        hotspotsPreference.reorderAccounts();
    }

    /**
     * Marquer un compte comme non valide
     */
    private void setAccountDisabled() {
        // Flags lastAccountUsed as disabled in hotspotsPreference; it is called only for result 7,
        // before that account's priority is lowered.
        hotspotsPreference.changeAccountDisability(lastAccountUsed, true);
    }

    /**
     * @return l'heure de la dernière connexion
     */
    public long getTimeOfLastConnection() {
        // Stays 0 until the first completed check after construction or after stop().
        return this.timeOfLastConnection;
    }

    /**
     * Faire la remise à zero du timer
     */
    public void resetTimeOfLastConnection() {
        // Called from stop(); the next completed check sets the value again.
        this.timeOfLastConnection = 0;
    }

    /**
     * Mettre à l'heure actuelle la demande
     */
    public void setTimeOfLastConnection() {
        // Refreshed on each successful login, which replaces the timestamp set by the first check.
        this.timeOfLastConnection = Functions.getCurrentTimeStamp();
    }

    /**
     * @return le type du dernier hotspot utilisé
     */
    public int getLastHotspot() {
        // Returns -1 when no login has been attempted since construction or the last stop().
        return lastHotspot;
    }
}
