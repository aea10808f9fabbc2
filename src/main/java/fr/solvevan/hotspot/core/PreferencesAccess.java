/*
 * Loads the application settings when constructed and writes them back on demand, both through the
 * relative file HWR_config, which resolves against the process working directory. Reading goes
 * FileWriter.read, Functions.decrypt, Functions.parseConfig. Saving goes
 * Functions.generatePreferenceXML, Functions.crypt, FileWriter.record, the reverse path, so the
 * two must stay in matching order. The Model given to the constructor is kept so that problems and
 * results can be shown to the user as notifications.
 */
package fr.solvevan.hotspot.core;

import fr.solvevan.hotspot.lang.Lang;
import fr.solvevan.hotspot.util.FileWriter;
import fr.solvevan.hotspot.util.Functions;
import fr.solvevan.hotspot.util.Log;

import java.io.File;

/**
 * Lecture et sauvegarde du fichier de configuration chiffré.
 */

public class PreferencesAccess {

    private final String className = getClass().getName();

    private Model model = null;

    public PreferencesAccess(Model model) {
        Log.i(this.className + " Initialisation des accessPreferences");
        this.model = model;
        String executionPath = System.getProperty("user.dir");
        // Remplacement des séparateurs pour unix.
        executionPath = executionPath.replace("\\", "/");


        // A failed write check only notifies and logs. Construction carries on and still reads an
        // existing file, so a later saveConfig can still fail at this location.
        File configDir = new File(executionPath);
        //vérification des droits en écriture
        if (!configDir.canWrite()) {
            model.fireNotificationError(Lang.get("DIALOG_UNABLE_TO_WRITE_LONG"), Lang.get("DIALOG_UNABLE_TO_WRITE_SHORT"));
            System.out.println("écriture du fichier impossible à cet emplacement !");
            Log.d(this.className + " : Ecriture du fichier de configuration impossible");
        }
        //chargement  du fichier de préférences s'il existe
        File configFile = new File("HWR_config");
        //Si le fichier de configuration existe
        if (configFile.exists()) {
            Log.i(this.className + " : Le fichier de configuration existe");
            // Runs only when the file exists, so on a first launch nothing is parsed.
            readConfig();
        } else {
            Log.i(this.className + " : Le fichier de configuration n'existe pas");
        }
    }

    private void readConfig() {
        Log.d(this.className + " : Lecture de la configuration");
        // Any failure in reading, decrypting or parsing is logged and swallowed, so a damaged file
        // never makes the constructor throw.
        try {
            String config = FileWriter.read("HWR_config");
            config = Functions.decrypt(config);
            Functions.parseConfig(config);
        } catch (Exception e) {
            Log.e(this.className + " : Exception durant la lecture de la configuration : " + e.getMessage() + " ; Cause : " + e.getCause() + " ; Classe : " + e.getClass().getName());
            Log.e(e);
        }
        Log.d(this.className + " : Lecture terminée");
    }

    /**
     * displayResult decides whether the user sees a success or error notification, and forceDialog
     * is only passed on to the success one. Failures are logged in every case and never thrown.
     */
    public void saveConfig(boolean displayResult, boolean forceDialog) {
        Log.d(this.className + " : Sauvegarde de la configuration");
        try {
            String xml = Functions.generatePreferenceXML();
            // Must remain the inverse of Functions.decrypt in readConfig, or the file written here
            // cannot be parsed at the next start.
            String configuration = Functions.crypt(xml);
            FileWriter.record("HWR_config", configuration);
            if (displayResult) {
                model.fireNotificationInfo(Lang.get("DIALOG_MANUAL_UPDATE_DONE_LONG"), Lang.get("DIALOG_MANUAL_UPDATE_DONE_SHORT"), 2, false, false, forceDialog);
            }
        } catch (Exception e) {
            if (displayResult) {
                model.fireNotificationError(Lang.get("DIALOG_MANUEL_UPDATE_ERROR_LONG"), Lang.get("DIALOG_MANUEL_UPDATE_ERROR_SHORT"));
            }
            Log.e(this.className + " : Exception durant la sauvegarde de la configuration : " + e.getMessage() + " ; Cause : " + e.getCause() + " ; Classe : " + e.getClass().getName());
            Log.e(e);
        }
        Log.d(this.className + " : sauvegarde terminée");
    }

}
