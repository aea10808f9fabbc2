/*
 * Supplies the English text for the user interface as one map from fixed key names to display
 * strings. The map is built lazily: the static field stays null until the first call to getList,
 * which fills it and stores it, and every later call returns that same map. Callers look up text
 * by key. Some strings carry placeholders (###ACCOUNT###, ###HOTSPOT###, {0}, {1}) or HTML markup
 * that whoever displays them has to handle, since nothing here substitutes or renders them.
 */
package fr.solvevan.hotspot.lang;

import java.util.HashMap;

/**
 * Has no instance state or constructor of its own, and the only access is through the static
 * getList, so the strings are shared process-wide.
 */
public class EN {

	/**
	 * Null means the table has not been built yet; getList tests exactly this to decide whether to
	 * populate, and assigns it once.
	 */
	private static HashMap<String, String> list = null;

	/**
	 * Returns the live map rather than a copy, so a caller that puts or removes an entry changes
	 * the text every later caller sees.
	 */
	public static HashMap<String, String> getList() {
		// Only the first call finds null and runs the puts below; from then on the filled map is
		// returned directly, so the puts run once per class load.
		if (EN.list == null) {
			// The new map is assigned to the field before any entry is added, so the field already
			// points at a partly filled map while the puts below are still running.
			EN.list = new HashMap<String, String>();

			// Keys are plain strings with no compile-time check, so a misspelt key at a call site
			// gets null from HashMap.get rather than an error.
			EN.list.put("TEXT_TITLE", "Hotspot Wifi Reconnecter");
			EN.list.put("TEXT_CONNECTED", "Connected");
			EN.list.put("TEXT_DISCONNECTED", "Disconnected");
			EN.list.put("TEXT_CHECK", "Check");
			EN.list.put("TEXT_RECO", "Reco");
			EN.list.put("TEXT_VERSION", "Version");
			EN.list.put("TEXT_TAB_CONFIGURATION", "Configuration");
			EN.list.put("TEXT_TAB_ACCOUNT", "Accounts");
			
			// Préférences
			EN.list.put("TEXT_PREF_GENERAL_TIME", "Time between checks");
			EN.list.put("TEXT_PREF_GENERAL_LAUNCH", "Launch at startup of HWR");
			EN.list.put("TEXT_PREF_GENERAL_MINIMIZE", "Minimize at startup of HWR");
			EN.list.put("TEXT_PREF_AUTO_UPDATE", "Automatic updates");
			EN.list.put("TEXT_PREF_DEBUG", "Activate debug mode");
			// This label is the preference that the certificate-error message further down tells
			// the user to change.
			EN.list.put("TEXT_PREF_HTTP", "Do not check certificate");
			EN.list.put("TEXT_PREF_AUTO_REORDER", "Allow Auto Re-order Account Priority");
			EN.list.put("TEXT_PREF_SAVE", "Save");
			EN.list.put("TEXT_PREF_BUTTON_ADD_ACCOUNT", "Add an Account");
			// Separate keys hold equal text (both Cancel entries, both Delete entries), so each
			// screen can be reworded alone; putting the same key twice would keep only the later
			// value.
			EN.list.put("TEXT_PREF_BUTTON_ADD", "Add !");
			EN.list.put("TEXT_PREF_BUTTON_CANCEL_ADD", "Cancel");
			EN.list.put("TEXT_PREF_BUTTON_EDIT", "Edit !");
			EN.list.put("TEXT_PREF_BUTTON_CANCEL_EDIT", "Cancel");
			EN.list.put("TEXT_PREF_BUTTON_DELETE", "Delete");
			EN.list.put("TEXT_PREF_BUTTON_DELETE_CONFIRM", "Delete");
			EN.list.put("TEXT_PREF_BUTTON_PRIORITY_DOWN", "Priority -");
			EN.list.put("TEXT_PREF_BUTTON_PRIORITY_UP", "Priority +");
			EN.list.put("TEXT_PREF_LABEL_ADD_ACCOUNT", "Add an Account");
			EN.list.put("TEXT_PREF_LABEL_EDIT_ACCOUNT", "Edit this Account");
			EN.list.put("TEXT_PREF_LABEL_HOTSPOT_TYPE", "Hotspot Type:");
			EN.list.put("TEXT_PREF_LABEL_USERNAME", "Username:");
			EN.list.put("TEXT_PREF_LABEL_PASSWORD", "Password :");
			EN.list.put("TEXT_PREF_LABEL_PRIORITY", "Priority :");
			EN.list.put("TEXT_PREF_LABEL_MANAGE_ACCOUNT", "Manage Accounts");
			EN.list.put("TEXT_PREF_LABEL_MANAGE_ACCOUNT2", "Add, Edit or Delete accounts");
			EN.list.put("TEXT_PREF_LABEL_PREFERENCE", "Preferences");
			EN.list.put("TEXT_PREF_LABEL_EDIT_OK", "Account successfully edited");
			EN.list.put("TEXT_PREF_LABEL_DELETE_CONFIRM", "Really delete ?");
			// ###ACCOUNT### is a literal token in the text, not a format pattern, so a caller has
			// to replace it by a string operation before showing the message.
			EN.list.put("TEXT_PREF_LABEL_ACCOUNT_ADDED", "Account ###ACCOUNT### successfully added");
			EN.list.put("TEXT_PREF_LABEL_ACCOUNT_DELETED", "Account ###ACCOUNT### successfully deleted");
			EN.list.put("TEXT_PREF_LABEL_HOTSPOT_INACTIVE", "Account inactive ?");

			// IHM Menu
			EN.list.put("BUTTON_LAUNCH", "Launch");
			
			EN.list.put("BUTTON_STOP", "Stop");
			EN.list.put("BUTTON_REDUCE", "Minimize");
			EN.list.put("MENU_FILE", "File");
			EN.list.put("MENU_OPTION", "Options");
			EN.list.put("MENU_QUIT", "Exit");
			EN.list.put("MENU_HELP", "Help");
			EN.list.put("MENU_ABOUT", "About");
			EN.list.put("MENU_INFO", "System Info");
			EN.list.put("MENU_UPDATE", "Check updates");
			EN.list.put("MENU_LANG", "Language");
			EN.list.put("MENU_SAVE", "Manual Save");
			EN.list.put("MENU_SYSTRAY_REDUCE", "Minimize/Enlarge");
			// The systray entry carries a site name inside the text itself, not taken from any
			// setting.
			EN.list.put("MENU_SYSTRAY_HWR", "HWR on hwr-site.example");
			EN.list.put("MENU_SYSTRAY_QUIT", "Exit");
			EN.list.put("MENU_PREFERENCES", "Preferences");

			// IHM Popups et messages
			
			EN.list.put("DIALOG_OK", "Ok");
			// Most dialogs below come in _LONG and _SHORT pairs under one stem, so both variants
			// of a message must be added or renamed together.
			EN.list.put("DIALOG_LANG_CHANGE", "You must restart the application to apply the language modifications");
			EN.list.put("DIALOG_NEW_VERSION_LONG", "A new version of the application is available");
			EN.list.put("DIALOG_NEW_VERSION_SHORT", "New version available");
			EN.list.put("DIALOG_NEW_VERSION_DOWNLOAD", "Download");
			EN.list.put("DIALOG_NEW_VERSION_VISIT", "Go to website");
			EN.list.put("DIALOG_NEW_VERSION_CANCEL", "Cancel");
			
			EN.list.put("DIALOG_LAST_VERSION_LONG", "You have the last version of the application");
			EN.list.put("DIALOG_LAST_VERSION_SHORT", "You have the last version");
			
			// A single value built by concatenation and holding HTML list and formatting tags, so
			// it only reads properly where HTML is rendered.
			EN.list.put("DIALOG_ABOUT",
					"The application Hotspot Wifi Reconnecteur (version 3.1.7) allows "
					+ "you to automatically reconnect to theses hotspots : <br>"
					+ "<ul>"
					+ "<li>SFR Wifi Public / N9uf Wifi</li>"
					+ "<li>SFR Wifi Gares</li>"
					+ "<li>FreeWifi</li>"
					+ "<li>Bouygues Télécom Wi-Fi</li>"
					+ "<li>Orange</li>"
					+ "<li>Wifi Campus Angers</li>"
					+ "</ul>"
					+ "This application has been release by hwr-site.example and is not associated with any other website.<br><br>"
					+ "<b>&copy; hwr-site.example - May'9th, 2016</b><br/>"
					+ "<i>Hotspot Wifi Reconnecter is free to use, subject not to unbuild, or modify the source code, "
					+ "or sell or distribute the application on alternative nertowrks. hwr-site.example not be held responsible "
					+ "for the use of this application, nor or any use domages occurred.</i><br/>"
					+ "<b>The Hotspot Wifi Reconnecteur is provided without ID "
					+ "and do not trade.</b>");
			
			EN.list.put("DIALOG_ERROR_PREF", "Your preferences are not correctly filled in");
			// The <br> here has no surrounding <html> wrapper, unlike the download message below,
			// so how it shows depends on how the receiving component treats markup.
			EN.list.put("DIALOG_UNABLE_TO_WRITE_LONG", "Unable to write the configuration file at this location.<br>"
					+ "If you want to memorize your configuration, change the application location");
			EN.list.put("DIALOG_UNABLE_TO_WRITE_SHORT", "Unable to write the configuration file");
			
			EN.list.put("DIALOG_MANUAL_UPDATE_DONE_LONG", "The manual save of the configuration has been done.");
			EN.list.put("DIALOG_MANUAL_UPDATE_DONE_SHORT", "Configuration saved");
			
			EN.list.put("DIALOG_MANUEL_UPDATE_ERROR_LONG", "An error occured during the manual save of the configuration !");
			EN.list.put("DIALOG_MANUEL_UPDATE_ERROR_SHORT", "Unable to save the configuration !");
			
			// ###HOTSPOT### follows the same literal-token style as ###ACCOUNT### and needs the
			// hotspot name put in by the caller.
			EN.list.put("DIALOG_HOTSPOT_UNKNOWN_LONG", "this kind of hotspot (###HOTSPOT###) is not supported by the application");
			EN.list.put("DIALOG_HOTSPOT_UNKNOWN_SHORT", "Hotspot not supported");
			
			EN.list.put("DIALOG_GLOBAL_ERROR_LONG", "A global error occured during the reconnection");
			EN.list.put("DIALOG_GLOBAL_ERROR_SHORT", "A global error occured");
			
			// This stop message and the retry message that follows share the first sentence and
			// differ only at the end, where one says the app stops and the other that it retries.
			EN.list.put("DIALOG_TIMED_OUT_LONG",
					"Connection timed out while trying to reconnect<br>Check your network connection / closer to the hotspot. "
							+ "The app will stops");
			EN.list.put("DIALOG_TIMED_OUT_SHORT", "Connection timed out too much");
			
			EN.list.put("DIALOG_TIMED_OUT_RETRY_LONG",
					"Connection timed out while trying to reconnect<br>Check your network connection / closer to the hotspot. "
						+ "THe app will retries");
			EN.list.put("DIALOG_TIMED_OUT_RETRY_SHORT", "Connection time out, but retriing");
			
			EN.list.put("DIALOG_NO_INTERNET_LONG", "You are not connected to the Internet network. The app will stops");
			EN.list.put("DIALOG_NO_INTERNET_SHORT", "Not connected to Internet. Stops");
			
			EN.list.put("DIALOG_NO_INTERNET_RETRY_LONG", "You are not connected to the Internet network. The app will retries");
			EN.list.put("DIALOG_NO_INTERNET_RETRY_SHORT", "Not connected to Internet. Retriing");
			
			EN.list.put("DIALOG_NO_INTERNET_CHECK_VERSION_LONG", "You are not connected to the Internet Network. You can not check update");
			EN.list.put("DIALOG_NO_INTERNET_CHECK_VERSION_SHORT", "Unable to search updates");
			
			EN.list.put("DIALOG_CHECK_CERTIFICATE_ERROR_LONG", "The SSL Certificate check failed. Try to force HTTP Mode from preference panel.");
			EN.list.put("DIALOG_CHECK_CERTIFICATE_ERROR_SHORT", "The SSL Certificate check failed");
			
			EN.list.put("DIALOG_NO_HOTSPOT_ACCOUNT_LONG", "You don't create account for this hotspot");
			EN.list.put("DIALOG_NO_HOTSPOT_ACCOUNT_SHORT", "Create an account for this hotspot");
			
			// The only value here wrapped in its own <html>...</html> tags, so it arrives as a
			// complete HTML fragment.
			EN.list.put("DIALOG_DOWNLOAD_NEW_VERSION", "<html>Downloading last version in progress<br>You have to restart the application after downloading</html>");
			EN.list.put("DIALOG_DOWNLOAD_NEW_VERSION_OK_LONG", "The application is up to date. Please restart it.");
			EN.list.put("DIALOG_DOWNLOAD_NEW_VERSION_OK_SHORT", "Update finished, restart HWR");
			
			EN.list.put("DIALOG_ADD_ACCOUNT_FIRST_LONG", "Please add account before using the application");
			EN.list.put("DIALOG_ADD_ACCOUNT_FIRST_SHORT", "Please add account before using the application");
			
			// The invalid and already-in-use messages both embed ###ACCOUNT###, in the long and
			// the short form alike.
			EN.list.put("DIALOG_ACCOUNT_INVALID_LONG", "This account is Invalid (###ACCOUNT###). This account will be disabled");
			EN.list.put("DIALOG_ACCOUNT_INVALID_SHORT", "This account is Invalid (###ACCOUNT###).");
			
			EN.list.put("DIALOG_ACCOUNT_USED_LONG", "This account is already in use (###ACCOUNT###). It will be moved to the end");
			EN.list.put("DIALOG_ACCOUNT_USED_SHORT", "This account is already in use (###ACCOUNT###).");
			
			// Ends with a colon and a space, leaving the text open for something to be appended
			// after it.
			EN.list.put("DIALOG_ERROR_OPENNING_BROWER", "Unable to open your Web Brower ! Manually go to : ");
			
			// The numbered DIALOG_INFO keys are labels for the system information dialog; the
			// suffix only tells them apart, and the values are supplied elsewhere.
			EN.list.put("DIALOG_INFO1", "Information about your system:");
			EN.list.put("DIALOG_INFO2", "HWR uid:");
			EN.list.put("DIALOG_INFO3", "OS:");
			EN.list.put("DIALOG_INFO4", "version:");
			EN.list.put("DIALOG_INFO5", "Architecture:");
			EN.list.put("DIALOG_INFO6", "Java Version:");
			EN.list.put("DIALOG_INFO7", "JVM Spec Version:");
			EN.list.put("DIALOG_INFO8", "JVM Version:");
			EN.list.put("DIALOG_INFO9", "Java Class Version:");
			EN.list.put("DIALOG_INFO10", "Log Directory:");
			EN.list.put("DIALOG_INFO11", "Log File:");
			EN.list.put("DIALOG_INFO12", "Program Version:");
			EN.list.put("DIALOG_INFO13", "Version Int:");
			
			EN.list.put("DIALOG_COPY_CLIPBOARD", "Copy");
			EN.list.put("DIALOG_COPY_CLIPBOARD_OK", "Copy Ok");
			
			// These use indexed {0} and {1} slots in MessageFormat style, a different convention
			// from the ### tokens, so callers must use the substitution that matches each key.
			EN.list.put("DIALOG_LOCK_HOTSPOT_LONG", "The Hotspot {0} is locked. Unable to connect. {1}");
			EN.list.put("DIALOG_LOCK_HOTSPOT_SHORT", "The Hotspot {0} is locked.");
			
			EN.list.put("DIALOG_LOCK_APP_LONG", "The application is locked. {0}");
			EN.list.put("DIALOG_LOCK_APP_SHORT", "The application is locked.");
			
			EN.list.put("DIALOG_LOCK_APP_2_LONG", "The application is locked because of failure of version check");
			EN.list.put("DIALOG_LOCK_APP_2_SHORT", "Unable to check version. The application is locked.");

			EN.list.put("DIALOG_HOTSPOT_LOCK_LONG", "This Hotspot is locked.");
			EN.list.put("DIALOG_HOTSPOT_LOCK_SHORT", "This Hotspot is locked.");
			EN.list.put("DIALOG_LOCK_APP_BUTTON", "The application is locked.");
			
			// Two keys split plural from singular, so the caller picks one by the minute count,
			// e.g. 5 takes the plural key giving "SFR : End in 5 minutes".
			EN.list.put("SFR_NOTIFICATION_END_PLURIEL", "SFR : End in {0} minutes");
			EN.list.put("SFR_NOTIFICATION_END_SINGULIER", "SFR : End in {0} minute");
			
			EN.list.put("DIALOG_TITLE_PREFERENCES", "Preferences");
			
			
		}
		// Reached on every call; after the first call this line alone does the work and returns
		// the map built earlier.
		return EN.list;
	}

}
