package fr.solvevan.hotspot.lang;

import fr.solvevan.hotspot.core.Model;
import fr.solvevan.hotspot.core.preference.GlobalPreference;
import fr.solvevan.hotspot.util.Log;

import java.util.HashMap;

/**
 * Classe retournant la traduction à partir de la clé 
 * 
 */
public class Lang {
	private static String className = "fr.solvevan.hotspot3.lang.Lang";
	private static HashMap<String, HashMap<String, String>> languages = null ; // liste des langues traduites
	private static Model model ;
	private static GlobalPreference globalPreferences ;
	public static final String LANG_FR = "fr" ;
	public static final String LANG_EN = "en" ;
	
	/**
	 * Retourne la traduction correspondant à la langue (globalPreference.lang) et à la clé key 
	 * @param key clé du texte à traduire
	 * @return la traduction, ou "...." si la clé est introuvable
	 */
	public static String get(String key){
		String text ;
		
		// Charge SingleTon
		if(model == null){
			// The model and preferences are fetched once and kept, while the language code is
			// still read on each call.
			model = Model.getInstance() ;
		}
		if(globalPreferences == null){
			globalPreferences = model.getGlobalPreference() ;
		}
		
		// Créé la liste de langues
		if(languages == null){
			languages = new HashMap<String, HashMap<String, String>>() ;
			languages.put(LANG_FR, FR.getList()) ;
			languages.put(LANG_EN, EN.getList()) ;
		}
		
		// Recherche la traduction 
		text = languages.get(globalPreferences.getLang()).get(key) ;
		// A missing key is not looked up in the other language.
		if(text == null){
			Log.e(className + " Attention Impossible de trouver le text : Clé " + key + " dans la langue "+globalPreferences.getLang()) ;
			text = "...." ;
		}
		
		// Retourne la traduction
		return text ;
	}

}
