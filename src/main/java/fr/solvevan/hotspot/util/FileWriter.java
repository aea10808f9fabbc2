/*
 * Saves and loads one configuration string through Java object streams. record writes it with
 * writeUTF and read reads it back with readUTF, so read can only parse files written by record,
 * stream header included. Neither method throws; both log failures and carry on.
 */
package fr.solvevan.hotspot.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Cette classe va servir à enregistrer les données de configuration 
 *  
 *
 */
public class FileWriter {
	
	  private static final String className = "fr.solvevan.hotspot3.util.FileWriter";	  
	  
	  /**
		 * Cette méthode va servir à enregistrer les données de configation de 
		 * l'application HotSpot
		 * 
		 * @param file
		 */
		public static void record(String file, String config) {
			
			Log.i(className + " : enregistrement de données");
		
			// Try-with-resources closes both streams, object stream first, even when writing
			// fails.
			try (FileOutputStream f = new FileOutputStream(file);            
			  ObjectOutputStream s = new ObjectOutputStream(f)) {           

			  // writeUTF accepts at most 65535 bytes of encoded text; a longer string throws an
			  // IOException, which is logged below and leaves the string unsaved.
			  s.writeUTF(config);           

			  s.flush();           
			 
			} catch (IOException e) {
				Log.e(className + " : Exception lors de l'enregistrement : " + e.getMessage() + " ; Cause : " + e.getCause() + " ; Classe : " + e.getClass().getName());
				Log.e(e);
			}
					
		}
		
		public static String read(String file) {
			
			Log.i(className + " : Lecture de données");
			// This empty default is what comes back when the file is missing, corrupt or in
			// another format, so callers cannot tell a failure from an empty saved configuration.
			String config = "";
			
        try (FileInputStream f = new FileInputStream(file);            
			ObjectInputStream s = new ObjectInputStream(f)) {            			

			config = s.readUTF();

		} catch (Exception e) {

			Log.e(className + " : Exception lors de la lecture de données : " + e.getMessage() + " ; Cause : " + e.getCause() + " ; Classe : " + e.getClass().getName());
			Log.e(e);

		}
			
	  	return config;
			
		}

}
