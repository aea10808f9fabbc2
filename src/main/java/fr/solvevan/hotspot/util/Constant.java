package fr.solvevan.hotspot.util;

import fr.solvevan.hotspot.core.preference.AccountPreference;
import fr.solvevan.hotspot.core.preference.GlobalPreference;
import fr.solvevan.hotspot.ui.common.hotspots.AbstractHotspot;
import fr.solvevan.hotspot.ui.common.hotspots.Bouygues;
import fr.solvevan.hotspot.ui.common.hotspots.CampusAngers;
import fr.solvevan.hotspot.ui.common.hotspots.Free;
import fr.solvevan.hotspot.ui.common.hotspots.NeufOld;
import fr.solvevan.hotspot.ui.common.hotspots.Orange;
import fr.solvevan.hotspot.ui.common.hotspots.SFR;
import fr.solvevan.hotspot.ui.common.hotspots.SFRFonero;
import fr.solvevan.hotspot.ui.common.hotspots.SFRGares;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Constantes de l'application
 */
public class Constant {

	/** Tous les hotspots, par numéro de type */
	public static final HashMap<Integer, AbstractHotspot> HOTSPOTS_ALL_TYPE = new HashMap<Integer, AbstractHotspot>();
	static {
		AbstractHotspot[] hotspots = { SFR.getInstance(), Free.getInstance(), Bouygues.getInstance(), SFRGares.getInstance(),
				NeufOld.getInstance(), Orange.getInstance(), CampusAngers.getInstance(), SFRFonero.getInstance() };
		for (AbstractHotspot hotspot : hotspots) {
			HOTSPOTS_ALL_TYPE.put(hotspot.getType(), hotspot);
		}
	}

	/** Les types qu'un compte peut prendre (SFR Gares et l'ancien Neuf utilisent les comptes SFR) */
	public static final ArrayList<Integer> HOTSPOTS_DISTINCT_TYPE = new ArrayList<Integer>(Arrays.asList(AccountPreference.TYPE_SFR,
			AccountPreference.TYPE_SFR_FONERO, AccountPreference.TYPE_FREE, AccountPreference.TYPE_BOUYGUES, AccountPreference.TYPE_ORANGE,
			AccountPreference.TYPE_CAMPUS_ANGERS));

	/** Intervalles entre deux vérifications (ms) et leurs noms, dans le même ordre */
	public static final int[] LIST_INTERVAL_VALUES = { 5000, 10000, 15000, 30000, 60000 };
	public static final HashMap<String, String[]> LIST_INTERVAL_NAME = new HashMap<String, String[]>();
	static {
		LIST_INTERVAL_NAME.put("fr", new String[] { "5 secondes", "10 secondes", "15 secondes", "30 secondes", "1 minute" });
		LIST_INTERVAL_NAME.put("en", new String[] { "5 seconds", "10 seconds", "15 seconds", "30 seconds", "1 minute" });
	}

	/** Types de notification (GlobalPreference BANNER et DIALOG) et leurs noms */
	public static final int[] LIST_NOTIFICATION_VALUE = { GlobalPreference.NOTIFICATION_TYPE_BANNER, GlobalPreference.NOTIFICATION_TYPE_DIALOG };
	public static final HashMap<String, String[]> LIST_NOTIFICATION_TYPE = new HashMap<String, String[]>();
	static {
		LIST_NOTIFICATION_TYPE.put("fr", new String[] { "Notification en bandeau", "Notification en fenêtre" });
		LIST_NOTIFICATION_TYPE.put("en", new String[] { "Banner notification", "Dialog notification" });
	}

	/** Sites appelés sur un chemin inconnu : un 404 veut dire qu'Internet est là */
	public static final String[] URLS_CHECK_CONNECTION = { "http://www.google.fr", "http://www.wikipedia.org", "http://www.yahoo.fr" };

	public static final String[] USER_AGENTS = {
			"Mozilla/5.0 (Windows NT 6.1; rv:24.0) Gecko/20100101 Firefox/24.0",
			"Mozilla/5.0 (Macintosh; Intel Mac OS X 10_8_5) AppleWebKit/536.30.1 (KHTML, like Gecko) Version/6.0.5 Safari/536.30.1",
			"Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/30.0.1599.101 Safari/537.36" };

	public static final char[] ALPHABET = "abcdefghijklmnopqrstuvwxyz".toCharArray();

	/** Groupe 1 : l'hôte d'un header Location */
	public static final Pattern PATTERN_HOTSPOT_TYPE_HEADER_REDIRECTION = Pattern.compile("^https?://([^/:?]+)");

	/** Groupe 1 : l'hôte d'une redirection écrite dans la page (meta refresh ou window.location) */
	public static final Pattern PATTERN_HOTSPOT_TYPE_CONTENT = Pattern.compile("(?:URL=|window\\.location\\s*=\\s*)[\"']?https?://([^/:?\"']+)",
			Pattern.CASE_INSENSITIVE);

	/** Répertoire d'exécution et répertoire temporaire (terminé par un séparateur) */
	public static final String CURRENT_DIRECTORY = System.getProperty("user.dir");
	public static final String TEMP_DIRECTORY = System.getProperty("java.io.tmpdir").endsWith(File.separator)
			? System.getProperty("java.io.tmpdir") : System.getProperty("java.io.tmpdir") + File.separator;
}
