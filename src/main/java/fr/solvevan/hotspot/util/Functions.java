/*
 * Static helpers for the hotspot client: they format countdowns, transform strings, download an
 * archive, and describe the host. The main pair is generatePreferenceXML and parseConfig, which
 * move the shared Model's GlobalPreference, HotspotsPreference and StaticPreference.debug to and
 * from an XML document. That document has a configuration root holding config elements with
 * name/value attributes and hotspot elements for accounts. The two methods must agree on every key
 * name and attribute, because parseConfig ignores config names it does not recognise. Failures are
 * logged through Log, and the method then returns an empty result instead of throwing checked
 * exceptions.
 */
package fr.solvevan.hotspot.util;

import fr.solvevan.hotspot.core.Model;
import fr.solvevan.hotspot.core.preference.AccountPreference;
import fr.solvevan.hotspot.core.preference.GlobalPreference;
import fr.solvevan.hotspot.core.preference.HotspotsPreference;
import fr.solvevan.hotspot.core.preference.StaticPreference;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import javax.swing.DefaultComboBoxModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Functions {

    /**
     * Prefix put in front of every log message from this class; it is only text and is never
     * resolved as a class.
     */
    private static String className = "fr.solvevan.hotspot3.util.Functions";

    /**
     * Formats a millisecond span as HH:MM:SS, for example 3725000 ms becomes 3725 s and then
     * "01:02:05". When isForSFR is set, it shows the time left out of 7200 seconds instead: the
     * same span gives 7200-3725=3475 s, which is "00:57:55". Once more than 7200 s have passed, it
     * returns the literal "Attente". Hours are only zero-padded below 10, so 100 hours or more
     * prints with three digits.
     */
    public static String getCountFromLong(long span,boolean isForSFR) {

        // Integer division drops the millisecond remainder, so 1999 ms counts as 1 s.
        span = span /1000;

        if(isForSFR){
            span = (7200-span);
            if(span<0)
                return "Attente";
        }

        int heure = (int) Math.floor(span / 3600);
        String heureStr = (heure < 10 ) ? ("0" + heure) : String.valueOf(heure);
        int minute = (int) Math.floor( (span - heure * 3600) / 60 );
        String minuteStr = (minute < 10 ) ? ("0" + minute) : String.valueOf(minute);
        int seconde = (int) Math.floor( span - (heure * 3600) - (minute * 60) );
        String secondeStr = (seconde < 10 ) ? ("0" + seconde) : String.valueOf(seconde);


        return heureStr +":"+minuteStr+":"+secondeStr;
    }

	/**
	 * XORs each character with 12. XOR is its own inverse, so crypt and decrypt do the same thing,
	 * and applying either one twice returns the input. An empty input gives an empty string.
	 */
	public static String crypt(String input) {
		String output = "";
		for (int i = 0; i < input.length(); i++) {
			int c = input.charAt(i) ^ 12;
			output += ((char) c);
		}
		return output;
	}

	public static String decrypt(String input) {
		String output = "";
		for (int i = 0; i < input.length(); i++) {
			int c = input.charAt(i) ^ 12;
			output += (char) c;
		}
		return output;
	}

	public static long getCurrentTimeStamp() {
		Date d = new Date();
		return d.getTime();
	}

	/**
	 * Returns the position of interval in Constant.LIST_INTERVAL_VALUES, for selecting a combo
	 * entry. A value not in the list also yields 0, so it cannot be told apart from a match on the
	 * first entry.
	 */
	public static int getIndexFromInterval(int interval) {
		for (int i = 0; i < Constant.LIST_INTERVAL_VALUES.length; i++) {
			if (Constant.LIST_INTERVAL_VALUES[i] == interval)
				return i;
		}
		return 0;
	}

	/**
	 * Same lookup as getIndexFromInterval, against Constant.LIST_NOTIFICATION_VALUE, with the same
	 * fallback to 0 when the type is not found.
	 */
	public static int getIndexFromNotificationType(int type) {

		for (int i = 0; i < Constant.LIST_NOTIFICATION_VALUE.length; i++) {
			if (Constant.LIST_NOTIFICATION_VALUE[i] == type)
				return i;
		}
		return 0;
	}

	/**
	 * Streams the remote archive into Constant.TEMP_DIRECTORY as hwr_temp.zip, overwriting any
	 * earlier copy. It logs the byte count and the elapsed time. On a bad URL or an I/O failure it
	 * only logs, so a partly written file may remain and the caller gets no signal.
	 */
	public static void download_file() {
		try {
			long startTime = System.currentTimeMillis();

			URL url = new URL(
					"https://www.hotspot-vendor.example/out.php?url=https%3A%2F%2Fdownloads.hotspot-vendor.example%2Fhwr.zip%3Fauto");
			url.openConnection();
			// try-with-resources closes both the network stream and the file, even when a read or
			// write fails halfway.
			try (InputStream reader = url.openStream();
					FileOutputStream writer = new FileOutputStream(
							Constant.TEMP_DIRECTORY + "hwr_temp.zip")) {
				byte[] buffer = new byte[153600];
				int totalBytesRead = 0;
				int bytesRead = 0;

				// read returns -1 at end of stream. Testing for > 0 also stops on a 0-byte read,
				// which InputStream.read only returns for a zero-length buffer.
				while ((bytesRead = reader.read(buffer)) > 0) {
					writer.write(buffer, 0, bytesRead);
					buffer = new byte[153600];
					totalBytesRead += bytesRead;
				}

				long endTime = System.currentTimeMillis();

				Log.d(className + " Download Done. " + totalBytesRead
						+ " bytes read (" + (endTime - startTime)
						+ " millseconds).\n");
			}
		} catch (MalformedURLException e) {
			Log.e(e);
		} catch (IOException e) {
			Log.e(e);
		}
	}

	/**
	 * Serialises the current preferences from Model into an XML string that parseConfig can read
	 * back. It returns "" if building or transforming the DOM fails.
	 */
	public static String generatePreferenceXML() {

		GlobalPreference globalPreference = Model.getInstance()
				.getGlobalPreference();
		HotspotsPreference hotspotsPreferences = Model.getInstance()
				.getHotspotsPreference();

		// On re-order les comptes
		hotspotsPreferences.reorderAccounts();

		String resultat = "";
		try {
			DocumentBuilderFactory docFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

			// Construction du DOM
			Document doc = docBuilder.newDocument();

			doc.setXmlVersion("1.0");

			Element rootElement = doc.createElement("configuration");
			doc.appendChild(rootElement);

			// Le noeud General
			Element generalElement = doc.createElement("preferences");
			rootElement.appendChild(generalElement);

			// Each general setting becomes a config element under preferences. The key strings
			// here must match the names that parseConfig tests for, or the value is silently
			// dropped on reload.
			buildGeneralPreferenceNode(generalElement, doc,
					"launchAtStartUp",
					String.valueOf(globalPreference.isLaunchAtStartUp()));

			buildGeneralPreferenceNode(generalElement, doc,
					"minimizeAtStartUp",
					String.valueOf(globalPreference.isMinimizeAtStartUp()));
			buildGeneralPreferenceNode(generalElement, doc,
					"lastVersionCheck",
					String.valueOf(globalPreference.getLastVersionCheck()));

			buildGeneralPreferenceNode(generalElement, doc,
					"automaticVersionCheck", String
							.valueOf(globalPreference.isAutomaticVersionCheck()));
			buildGeneralPreferenceNode(generalElement, doc,
					"timerInterval",
					String.valueOf(globalPreference.getTimerInterval()));

			// debug comes from the static StaticPreference flag rather than from GlobalPreference.
			// parseConfig writes it back to the same static field.
			buildGeneralPreferenceNode(generalElement, doc, "debug",
					String.valueOf(StaticPreference.debug));
			buildGeneralPreferenceNode(generalElement, doc, "http",
					String.valueOf(globalPreference.isHttp()));

			buildGeneralPreferenceNode(generalElement, doc, "lang",
					String.valueOf(globalPreference.getLang()));

			buildGeneralPreferenceNode(generalElement, doc, "langchanged",
					String.valueOf(globalPreference.isLanguagesChanged()));

			buildGeneralPreferenceNode(generalElement, doc,
					"notificationType",
					String.valueOf(globalPreference.getNotificationType()));

			buildGeneralPreferenceNode(generalElement, doc,
					"numberOfCheckVersionFailed", String
							.valueOf(globalPreference.getNumberOfCheckVersionFailed()));

			buildGeneralPreferenceNode(generalElement, doc,
					"app_locked",
					String.valueOf(globalPreference.isApp_locked()));
			buildGeneralPreferenceNode(generalElement, doc,
					"hotspot_locked_bouygues", String
							.valueOf(globalPreference.isHotspot_locked_bouygues()));
			buildGeneralPreferenceNode(generalElement, doc,
					"hotspot_locked_campus_angers", String
							.valueOf(globalPreference.isHotspot_locked_campus_angers()));
			buildGeneralPreferenceNode(generalElement, doc,
					"hotspot_locked_free",
					String.valueOf(globalPreference.isHotspot_locked_free()));
			buildGeneralPreferenceNode(generalElement, doc,
					"hotspot_locked_orange", String
							.valueOf(globalPreference.isHotspot_locked_orange()));
			buildGeneralPreferenceNode(generalElement, doc,
					"hotspot_locked_sfr",
					String.valueOf(globalPreference.isHotspot_locked_sfr()));
			buildGeneralPreferenceNode(generalElement, doc,
					"hotspot_locked_sfr_gares", String
							.valueOf(globalPreference.isHotspot_locked_sfr_gares()));

			// Les hotspots
			Element hotspotsElement = doc.createElement("hotspots");
			rootElement.appendChild(hotspotsElement);
			HashMap<Integer, ArrayList<AccountPreference>> hotspots = hotspotsPreferences
					.getHotspotsAccounts();
			// HashMap.values() iterates in no defined order, so account elements are not grouped
			// by type key in any guaranteed sequence. Each account's priority attribute is what
			// carries ordering across a reload.
			for (ArrayList<AccountPreference> accounts : hotspots.values()) {
				for (AccountPreference accountPreference : accounts) {
					hotspotsElement.appendChild(buildHotspotElement(
							accountPreference, doc));

				}

			}

			// Les comptes désactivés
			HashMap<Integer, ArrayList<AccountPreference>> disabledHotspots = hotspotsPreferences
					.getHotspotsAccountsDisabled();
			// Disabled accounts go into the same hotspots element as the enabled ones. Only their
			// own use attribute, set from isInactive, tells them apart in the output.
			for (ArrayList<AccountPreference> accounts : disabledHotspots.values()) {
				for (AccountPreference accountPreference : accounts) {
					hotspotsElement.appendChild(buildHotspotElement(
							accountPreference, doc));

				}

			}

			// A default Transformer is an identity transform, so the DOM is written as is, with no
			// indentation configured.
			TransformerFactory factory = TransformerFactory.newInstance();
			Transformer transformer = factory.newTransformer();

			StringWriter writer = new StringWriter();
			Result result = new StreamResult(writer);

			// Sérialisation xml
			Source source = new DOMSource(doc);
			transformer.transform(source, result);

			// Closing a StringWriter has no effect on its buffer, so toString still returns the
			// full XML afterwards.
			writer.close();
			// Retour XML
			resultat = writer.toString();

		} catch (ParserConfigurationException pce) {
			Log.e(pce);
		} catch (TransformerException e) {
			Log.e(e);
		} catch (IOException e) {
			Log.e(e);
		}

		// Erreur -> on retourne une chaine vide
		return resultat;
	}

	/**
	 * Appends <config name=key value=value/> to parent and returns it. Callers ignore the return
	 * value because the element is already attached.
	 */
	private static Element buildGeneralPreferenceNode(Element parent,
			Document doc, String key, String value) {
		Element element = doc.createElement("config");
		parent.appendChild(element);

		Attr attrName = doc.createAttribute("name");
		attrName.setValue(key);
		element.setAttributeNode(attrName);

		Attr attrValue = doc.createAttribute("value");
		attrValue.setValue(value);
		element.setAttributeNode(attrValue);

		return element;
	}

	/**
	 * Builds a detached hotspot element; the caller must append it. Its name is the XML tag of the
	 * account's type, looked up in Constant.HOTSPOTS_ALL_TYPE, and parseConfig maps it back with
	 * AccountPreference.getTypeFromXmlTag.
	 */
	private static Element buildHotspotElement(AccountPreference accountPreference, Document doc) {
		Element hotspotElement = doc.createElement("hotspot");

		Attr hotspotName = doc.createAttribute("name");
		String hotspotXmlTag = Constant.HOTSPOTS_ALL_TYPE.get(accountPreference.getType()).getXmlTagName();
		hotspotName.setValue(hotspotXmlTag);
		hotspotElement.setAttributeNode(hotspotName);

		Attr hotspotUsername = doc.createAttribute("username");
		hotspotUsername.setValue(accountPreference.getUsername());
		hotspotElement.setAttributeNode(hotspotUsername);

		Attr hotspotPassword = doc.createAttribute("password");
		hotspotPassword.setValue(accountPreference.getPassword());
		hotspotElement.setAttributeNode(hotspotPassword);

		Attr hotspotUse = doc.createAttribute("use");
		// use is written as the negation of isInactive. An active account stores "true", and
		// parseConfig reverses this by treating only "false" as inactive.
		hotspotUse.setValue(String.valueOf(!accountPreference.isInactive()));
		hotspotElement.setAttributeNode(hotspotUse);

		Attr hotspotPriority = doc.createAttribute("priority");
		hotspotPriority.setValue(String.valueOf(accountPreference.getPriority()));
		hotspotElement.setAttributeNode(hotspotPriority);

		return hotspotElement;
	}

	/**
	 * Reads XML produced by generatePreferenceXML and writes each recognised value into the shared
	 * Model preferences and StaticPreference.debug. Each hotspot element is appended as a new
	 * account; the method itself clears nothing first. Parse and I/O errors are logged and stop
	 * the load, so settings already applied stay in place.
	 */
	public static void parseConfig(String content) {

		Log.i(className +" Parse du fichier de configuration");

		GlobalPreference globalPreference = Model.getInstance()
				.getGlobalPreference();
		HotspotsPreference hotspotsPreference = Model.getInstance()
				.getHotspotsPreference();

		try {
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
					.newInstance();
			// pas de DOCTYPE : aucune entité externe n'est résolue
			docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
			// Encodes the string as UTF-8 bytes for the parser. Because this is a byte stream, an
			// encoding declared inside the document will be honoured.
			InputStream is = new ByteArrayInputStream(content.getBytes("UTF-8"));
			Document doc = docBuilder.parse(is);

			doc.getDocumentElement().normalize();

			NodeList nodeList = null;
			Element element = null;
			String name = null;
			String value = null;

			// les préférences
			nodeList = doc.getElementsByTagName("config");

			Log.i(className +" Nombre de configurations à charger : " + nodeList.getLength());

			for (int i = 0; i < nodeList.getLength(); i++) {
				element = (Element) nodeList.item(i);
				// getAttribute returns "" for a missing attribute, so name is never null, and an
				// element without a name matches no branch and is skipped.
				name = element.getAttribute("name");
				value = element.getAttribute("value");
				if (name.equals("launchAtStartUp")) {
					// Boolean.valueOf is true only for "true", ignoring case. Any other text,
					// including "", gives false, never an exception.
					globalPreference
							.setLaunchAtStartUp(Boolean.valueOf(value)
									.booleanValue());
					continue;
				}
				if (name.equals("minimizeAtStartUp")) {
					globalPreference.setMinimizeAtStartUp(Boolean.valueOf(value)
							.booleanValue());
					continue;
				}
				if (name.equals("lastVersionCheck")) {
					// Long.valueOf and the Integer.valueOf calls below throw an unchecked
					// NumberFormatException on a non-numeric value. No handler here catches it, so
					// it propagates out of parseConfig.
					globalPreference.setLastVersionCheck(Long.valueOf(value));
					continue;
				}
				if (name.equals("automaticVersionCheck")) {
					globalPreference.setAutomaticVersionCheck(Boolean
							.valueOf(value));
					continue;
				}
				if (name.equals("timerInterval")) {
					globalPreference.setTimerInterval(Integer.valueOf(value));
					continue;
				}
				if (name.equals("debug")) {
					StaticPreference.debug = Boolean.valueOf(value);
					continue;
				}
				if (name.equals("http")) {
					globalPreference.setHttp(Boolean.valueOf(value));
					continue;
				}
				if (name.equals("lang")) {
					globalPreference.setLang(value);
					continue;
				}
				if (name.equals("langchanged")) {
					globalPreference.setLanguagesChanged(Boolean
							.valueOf(value));
					continue;
				}
				if (name.equals("notificationType")) {
					globalPreference.setNotificationType(Integer
							.valueOf(value));
					continue;
				}
				if (name.equals("numberOfCheckVersionFailed")) {
					globalPreference
							.setNumberOfCheckVersionFailed(Integer
									.valueOf(value));
					continue;
				}
				if (name.equals("app_locked")) {
					globalPreference.setApp_locked(Boolean.valueOf(value));
					continue;
				}

				if (name.equals("hotspot_locked_bouygues")) {
					globalPreference.setHotspot_locked_bouygues(Boolean
							.valueOf(value));
					continue;
				}

				if (name.equals("hotspot_locked_campus_angers")) {
					globalPreference
							.setHotspot_locked_campus_angers(Boolean
									.valueOf(value));
					continue;
				}

				if (name.equals("hotspot_locked_free")) {
					globalPreference
							.setHotspot_locked_free(Boolean.valueOf(value));
					continue;
				}

				if (name.equals("hotspot_locked_orange")) {
					globalPreference.setHotspot_locked_orange(Boolean
							.valueOf(value));
					continue;
				}

				if (name.equals("hotspot_locked_sfr")) {
					globalPreference.setHotspot_locked_sfr(Boolean
							.valueOf(value));
					continue;
				}

				if (name.equals("hotspot_locked_sfr_gares")) {
					globalPreference
							.setHotspot_locked_sfr_gares(Boolean
									.valueOf(value));
					continue;
				}
			}

			// Les hotspots
			nodeList = doc.getElementsByTagName("hotspot");

			Log.i(className+ " Il y a " + nodeList.getLength() + " comptes à charger");

			for (int i = 0; i < nodeList.getLength(); i++) {
				element = (Element) nodeList.item(i);
				name = element.getAttribute("name");
				int accountType = AccountPreference.getTypeFromXmlTag(name);
				String username = element.getAttribute("username");
				String password = element.getAttribute("password");
				String use = element.getAttribute("use");
				// Only the exact text "false" marks the account inactive. A missing use attribute,
				// which reads as "", leaves the account active.
				boolean isInactive = use.equals("false");
				String priority = element.getAttribute("priority");
				// Priority falls back to 5 when the attribute is missing or not an integer. For
				// example, priority="" makes parseInt throw, and the catch keeps p at 5.
				int p = 5;
				try {
					p = Integer.parseInt(priority);
				} catch (Exception e) {
					// NO OP
				}
				AccountPreference account = new AccountPreference(accountType, username, password,p,isInactive);

				hotspotsPreference.addAccount(account);

			}
		} catch (ParserConfigurationException e) {
			Log.e(e);
		} catch (SAXException e) {
			Log.e(e);
		} catch (IOException e) {
			Log.e(e);
		}
	}

	/**
	 * Derives a stable host identifier by joining OS, JVM and user-name system properties with ':'
	 * and MD5-hashing the result into 32 lowercase hex characters. It returns "" only if UTF-8 or
	 * MD5 is unavailable. The result changes whenever any of those properties changes, for example
	 * after a JVM update.
	 */
	public static String getAppId() {
		Log.i(className+ " Récupération AppId");

		byte[] hash = null;

		String osName = System.getProperty("os.name");
		String osVersion = System.getProperty("os.version");
		String osArch = System.getProperty("os.arch");

		String javaVersion = System.getProperty("java.version");
		String javaVmSpecVersion = System
				.getProperty("java.vm.specification.version");
		String javaVmVersion = System.getProperty("java.vm.version");
		String javaClassVersion = System.getProperty("java.class.version");
		String userName = System.getProperty("user.name");

		String chaine = osName + ":" + osVersion + ":" + osArch + ":"
				+ javaVersion + ":" + javaVmSpecVersion + ":" + javaVmVersion
				+ ":" + javaClassVersion + ":" + userName;

		try {
			byte[] bytesOfMessage = chaine.getBytes("UTF-8");

			MessageDigest md = MessageDigest.getInstance("MD5");
			hash = md.digest(bytesOfMessage);

			StringBuilder hashString = new StringBuilder();
			for (int i = 0; i < hash.length; i++) {
				// toHexString sign-extends negative bytes. For example, byte -1 gives "ffffffff",
				// and keeping the last two characters yields "ff". A positive byte such as 5 gives
				// "5", which is padded to "05".
				String hex = Integer.toHexString(hash[i]);
				if (hex.length() == 1) {
					hashString.append('0');
					hashString.append(hex.charAt(hex.length() - 1));
				} else {
					hashString.append(hex.substring(hex.length() - 2));
				}
			}
			return hashString.toString();
		} catch (UnsupportedEncodingException e) {
			Log.e(e);
		} catch (NoSuchAlgorithmException e) {
			Log.e(e);
		}

		return "";

	}

	/**
	 * Returns a fixed-order list: app id, the same system properties that getAppId uses except
	 * user.name, the current directory, the log file, and two constant entries. Consumers index it
	 * by position, so the order must stay as is.
	 */
	public static ArrayList<String> getInfo() {
		Log.i(className+ " Récupération infos Systèmes");
		ArrayList<String> info = new ArrayList<String>();

		info.add(getAppId());
		info.add(System.getProperty("os.name"));
		info.add(System.getProperty("os.version"));
		info.add(System.getProperty("os.arch"));
		info.add(System.getProperty("java.version"));
		info.add(System.getProperty("java.vm.specification.version"));
		info.add(System.getProperty("java.vm.version"));
		info.add(System.getProperty("java.class.version"));

		info.add(Constant.CURRENT_DIRECTORY);
		info.add(Log.getFichier());
		info.add("3.1.7");
		info.add(String.valueOf(57));

		return info;

	}

	/**
	 * Picks one base from Constant.URLS_CHECK_CONNECTION and appends "/" plus a random segment
	 * drawn from Constant.ALPHABET. nextInt(6) gives 0 to 5, so the segment is 8 to 13 characters
	 * long. It throws IllegalArgumentException if either array is empty.
	 */
	public static String getRandomUrlCheckConnection() {
		Random randomGenerator = new Random();
		int index = randomGenerator.nextInt(Constant.URLS_CHECK_CONNECTION
				.length);
		String url = Constant.URLS_CHECK_CONNECTION[index];

		// on rajoute un segment aléatoire (8 à 13 lettres) à l'url
		String custom = "";
		int change = randomGenerator.nextInt(6);
		int length = 8 + change;
		for (int i = 0; i < length; i++) {
			int idx = randomGenerator.nextInt(Constant.ALPHABET.length);
			custom = custom + Constant.ALPHABET[idx];
		}
		url = url + "/" + custom;
		Log.i(className+ " Url à appeler : " + url);
		return url;
	}

	/**
	 * Returns one entry of Constant.USER_AGENTS chosen uniformly. Like the URL picker, it needs a
	 * non-empty array.
	 */
	public static String getRandomUserAgent() {
		Random randomGenerator = new Random();
		int index = randomGenerator.nextInt(Constant.USER_AGENTS.length);
		return Constant.USER_AGENTS[index];
	}

	/**
	 * Copies the list into a new combo box model in the same order; an empty list gives an empty
	 * model.
	 */
	public static DefaultComboBoxModel<Integer> buildListModelFromList(ArrayList<Integer> list) {
		DefaultComboBoxModel<Integer> model = new DefaultComboBoxModel<Integer>();
		for (int i = 0 ; i < list.size(); i++) {
			model.addElement(list.get(i));
		}
		return model;
	}

}
