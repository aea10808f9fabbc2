/*
 * Holds every French text of the application's interface in one map from text keys to strings,
 * built on first use. The first call to getList creates and fills the map, and each later call
 * returns that same instance. Lang.get puts this map under the "fr" code next to EN.getList() and
 * looks up keys in it whenever the global preference language is "fr". A key missing here makes
 * Lang.get log an error and return "....". Some values carry markers (###ACCOUNT###,
 * ###HOTSPOT###, {0}, {1}) or HTML fragments, which this class stores as they are, with no
 * substitution or rendering.
 */
package fr.solvevan.hotspot.lang;

import java.util.HashMap;

/**
 * Classe Contenant les String internationalisé en français 
 */
public class FR {
	/**
	 * Shared by every caller. It stays null until the first getList call and then holds the one
	 * map that all later calls return, so an entry added or removed through the returned map is
	 * seen by every later lookup, including lookups Lang.get makes through the reference it keeps
	 * in its languages map.
	 */
	private static HashMap<String, String> list = null ; // liste des String
	
	/**
	 * Créé la liste de Strings en français ou renvoi la list déjà créée 
	 * @return la liste des Strings en français, indexée par clé
	 */
	public static HashMap<String, String> getList(){
		// Créé la liste de Strings en français 
		if(list == null){
			// Filling happens only inside this null check, so the puts below run once per class
			// load. HashMap keeps only the last value put for a key, so each key below must be
			// unique or the earlier text is silently replaced.
			list = new HashMap<String, String>() ;
			
			// Global
			list.put("TEXT_TITLE" 								 		, "Hotspot Wifi Reconnecteur"																																											) ;
			// Keys are the exact strings callers pass to Lang.get. For example, a caller asking
			// for "TEXT_CONNECTED" while the language is "fr" receives "Connecté", while a
			// misspelled key gives "...." plus a log line.
			list.put("TEXT_CONNECTED"   				 				, "Connecté"																																											) ;
			list.put("TEXT_DISCONNECTED"							 	, "Déconnecté"																																											) ;
			list.put("TEXT_CHECK"									 	, "Vérif"																																											) ;
			list.put("TEXT_RECO"									 	, "Reco"																																											) ;
			list.put("TEXT_VERSION"								 		, "Version"																																											) ;
			
			// Tabs
			list.put("TEXT_TAB_CONFIGURATION"				 			, "Configuration"																																										) ;
			// Adding a caption here also needs the same key in the English list, since Lang.get
			// finds only keys present in the map of the selected language.
			list.put("TEXT_TAB_ACCOUNT"							 		, "Comptes"																																												) ;

			
			// Préférences Générales
			list.put("TEXT_PREF_GENERAL_TIME"								, "Temps entre vérifications"																																							) ;
			list.put("TEXT_PREF_GENERAL_LAUNCH"								, "Lancer au démarrage du HWR"																																							) ;
			list.put("TEXT_PREF_GENERAL_MINIMIZE"							, "Minimiser au démarrage de HWR"																																						) ;
			list.put("TEXT_PREF_AUTO_UPDATE"								, "Mises à jour automatique"																																					) ;
			list.put("TEXT_PREF_DEBUG"										, "Activer le mode debogage"																																								) ;
			// The text describes turning certificate checking off.
			// DIALOG_CHECK_CERTIFICATE_ERROR_LONG further down sends the user to this same
			// preference, calling it forcing HTTP mode.
			list.put("TEXT_PREF_HTTP"										, "Ne pas vérifier le certificat"																																						) ;
			list.put("TEXT_PREF_AUTO_REORDER"								, "Autoriser le réarrangement des priorités des comptes"																																) ;
			list.put("TEXT_PREF_SAVE"										, "Enregistrer"																																											) ;
			
			// Préférences - Comptes
			list.put("TEXT_PREF_BUTTON_ADD_ACCOUNT"							, "Ajouter un Compte"																																									) ;
			// Several keys below share one French text: both cancel keys give "Annuler" and both
			// delete keys give "Supprimer". They stay separate keys so each button can be worded
			// differently in another language without touching the other.
			list.put("TEXT_PREF_BUTTON_ADD"									, "Ajouter !"																																											) ;
			list.put("TEXT_PREF_BUTTON_CANCEL_ADD"							, "Annuler"																																												) ;
			list.put("TEXT_PREF_BUTTON_EDIT"								, "Modifier !"																																											) ;
			list.put("TEXT_PREF_BUTTON_CANCEL_EDIT"							, "Annuler"																																												) ;
			list.put("TEXT_PREF_BUTTON_DELETE"								, "Supprimer"																																											) ;
			list.put("TEXT_PREF_BUTTON_DELETE_CONFIRM"						, "Supprimer"																																											) ;
			list.put("TEXT_PREF_BUTTON_PRIORITY_DOWN"						, "Priorité -"																																											) ;
			list.put("TEXT_PREF_BUTTON_PRIORITY_UP"							, "Priorité +"																																											) ;
			
			list.put("TEXT_PREF_LABEL_ADD_ACCOUNT" 							, "Ajouter un Compte"																																									) ;
			list.put("TEXT_PREF_LABEL_EDIT_ACCOUNT" 						, "Editer ce Compte"																																									) ;
			list.put("TEXT_PREF_LABEL_HOTSPOT_TYPE" 						, "Type de Hotspot :"																																									) ;
			list.put("TEXT_PREF_LABEL_USERNAME" 							, "Identifiant :"																																										) ;
			list.put("TEXT_PREF_LABEL_PASSWORD" 							, "Mot de Passe :"																																										) ;
			// These label texts end with " :" before the field they introduce, following French
			// spacing before a colon.
			list.put("TEXT_PREF_LABEL_PRIORITY" 							, "Priorité :"																																												) ;
			list.put("TEXT_PREF_LABEL_MANAGE_ACCOUNT"		 				, "Gestion des comptes"																																									) ;
			list.put("TEXT_PREF_LABEL_MANAGE_ACCOUNT2"		 				, "Ajouter, Modifier, Supprimer des comptes"																																			) ;
			list.put("TEXT_PREF_LABEL_PREFERENCE"		 					, "Préférences"																																											) ;
			list.put("TEXT_PREF_LABEL_EDIT_OK"								, "Compte modifié avec succès"																																							) ;
			list.put("TEXT_PREF_LABEL_DELETE_CONFIRM"						, "Suppression définitive ?"																																							) ;
			// ###ACCOUNT### is stored literally, and neither getList nor Lang.get replaces it, so
			// the caller must substitute it. For example, with an account named user1 the text
			// becomes "Compte user1 ajouté avec succès". Without substitution, the marker shows as
			// is.
			list.put("TEXT_PREF_LABEL_ACCOUNT_ADDED"						, "Compte ###ACCOUNT### ajouté avec succès"																																				) ;
			list.put("TEXT_PREF_LABEL_ACCOUNT_DELETED"						, "Compte ###ACCOUNT### supprimé avec succès"																																			) ;
			list.put("TEXT_PREF_LABEL_HOTSPOT_INACTIVE"						, "Compte Inactif ?"																																									) ;
			
			// Button
			list.put("BUTTON_LAUNCH" 							, "Lancer"																																															) ;
			list.put("BUTTON_STOP" 							, "Arrêter"																																															) ;
			list.put("BUTTON_REDUCE" 							, "Réduire"																																															) ;
						
			// Menu
			list.put("MENU_FILE" 								, "Fichier"																																																) ;
			list.put("MENU_OPTION" 								, "Options"																																																) ;
			list.put("MENU_QUIT" 								, "Quitter"																																																) ;
			list.put("MENU_HELP" 								, "Aide"																																																) ;
			list.put("MENU_ABOUT" 								, "A Propos"																																															) ;
			list.put("MENU_INFO" 								, "Infos Système"																																														) ;
			list.put("MENU_UPDATE" 								, "Vérifier les mises à jour"																																											) ;
			list.put("MENU_LANG" 								, "Langue"																																																) ;
			list.put("MENU_SAVE" 								, "Sauvegarde manuelle"																																													) ;
			
			// Menus du Systray
			list.put("MENU_SYSTRAY_REDUCE" 						, "Réduire/Agrandir"																																													) ;
			list.put("MENU_SYSTRAY_HWR" 						, "HWR sur editeur-hotspot.example"																																												) ;
			list.put("MENU_SYSTRAY_QUIT" 						, "Quitter"																																																) ;
			list.put("MENU_PREFERENCES" 						, "Préférences"																																															) ;
			
			// Dialog
			list.put("DIALOG_OK" 								, "Ok"																																																	) ;
			list.put("DIALOG_LANG_CHANGE" 						, "Vous devez redémarrer l'application pour que les modifications soient prise en charge"																																) ;
			// Most dialog messages come as a _LONG and _SHORT pair under one stem, such as
			// DIALOG_NEW_VERSION_LONG and DIALOG_NEW_VERSION_SHORT. Both halves must exist here,
			// or the one asked for and missing reads as "....".
			list.put("DIALOG_NEW_VERSION_LONG" 					, "Une nouvelle version de l'application est disponible"																																								) ;
			list.put("DIALOG_NEW_VERSION_SHORT" 				, "Nouvelle version disponible"																																													) ;
			list.put("DIALOG_NEW_VERSION_DOWNLOAD" 				, "Télécharger"																																																			) ;
			list.put("DIALOG_NEW_VERSION_VISIT" 				, "Visiter le site"																																														) ;
			list.put("DIALOG_NEW_VERSION_CANCEL" 				, "Annuler"																																																) ;
			list.put("DIALOG_LAST_VERSION_LONG" 				, "Vous disposez de la dernière version de l'application"																																								) ;
			list.put("DIALOG_LAST_VERSION_SHORT" 				, "Dernière version déjà installée"																																										) ;
			// HTML fragments such as <br>, <ul> and &copy; are part of the text, and only become
			// layout where the text is rendered as HTML. The version number is typed into this
			// text and must be edited by hand when the version changes.
			list.put("DIALOG_ABOUT" 							, "L'application Hotspot Wifi Reconnecteur (version 3.1.7) permet de vous reconnecter aux Hotspot : "
																	+ "<br><ul><li>SFR Wifi Public / N9uf Wifi</li><li>SFR Wifi Gares</li><li>FreeWifi</li><li>Bouygues Télécom Wi-Fi"
																	+ "</li><li>Orange</li><li>Wifi Campus Angers</li></ul>Cette application a été conçue par editeur-hotspot.example et n'est associée à "
																	+ "aucun autre site internet<br><br><b>Tous droits réservés (&copy;) editeur-hotspot.example - 09 Mai 2016</b><br/><i>Utilisation libre "
																	+ "et gratuite du Hotspot Wifi Reconnecteur sous réserve de ne pas décompiler ou modifier le code source "
																	+ "ni vendre ou distribuer l'application sur des réseaux alternatifs. editeur-hotspot.example ne pourra être tenu responsable de "
																	+ "l'utilisation de cette application, ni des domages éventuels survenus à l'utilisation.</i><br/><b>Le Hotspot Wifi "
																	+ "Reconnecteur est fourni sans identifiant et n'en fait pas commerce.</b>" 								) ;
			list.put("DIALOG_ERROR_PREF" 						, "Vos préférences ne sont pas correctement remplies"																																					) ;
			list.put("DIALOG_UNABLE_TO_WRITE_LONG" 				, "Impossible d'écrire le fichier de configuration à cet emplacement.<br>"
																	+ "Si vous souhaiter mémoriser vos paramètres, déplacez l'application vers un autre emplacement."											) ;
			list.put("DIALOG_UNABLE_TO_WRITE_SHORT" 			, "Impossible de sauver la configuration"																																								) ;
			list.put("DIALOG_MANUAL_UPDATE_DONE_LONG" 			, "La sauvegarde manuelle de la configuration a bien été réalisée."																																		) ;
			list.put("DIALOG_MANUAL_UPDATE_DONE_SHORT" 			, "Configuration enregistrée"																																											) ;
			// Lookups are exact string matches, so these two keys must be requested with MANUEL as
			// written, while the two keys just above use MANUAL.
			list.put("DIALOG_MANUEL_UPDATE_ERROR_LONG" 			, "Une erreur est survenue lors de la sauvegarde manuelle de la configuration !"																																			) ;
			list.put("DIALOG_MANUEL_UPDATE_ERROR_SHORT" 		, "Impossible de sauver la configuration !"																																								) ;
			// ###HOTSPOT### is another literal marker, distinct from ###ACCOUNT###. The caller has
			// to replace this exact text with the hotspot type it could not recognise.
			list.put("DIALOG_HOTSPOT_UNKNOWN_LONG" 				, "Ce type de hotspot (###HOTSPOT###) n'est pas reconnu par l'application"																																) ;
			list.put("DIALOG_HOTSPOT_UNKNOWN_SHORT" 			, "Hotspot non reconnu"																																													) ;
			list.put("DIALOG_GLOBAL_ERROR_LONG" 				, "Une erreur générale s'est produite lors de la reconnexion"																															) ;
			list.put("DIALOG_GLOBAL_ERROR_SHORT" 				, "Une erreur générale s'est produite"																																									) ;
			// The timed-out and no-internet messages each exist twice: a plain pair saying the
			// application will stop, and a _RETRY pair saying it will try again. The caller must
			// pick the pair that matches what it does next.
			list.put("DIALOG_TIMED_OUT_LONG" 					, "Pas de réponse de la part du hotspot (connection timed-out)<br>Vérifiez votre connexion / Rapprochez vous du hotspot. L'application va se stopper"					) ;
			list.put("DIALOG_TIMED_OUT_SHORT" 					, "Pas de réponse depuis trop de fois"																																									) ;
			list.put("DIALOG_TIMED_OUT_RETRY_LONG" 				, "Pas de réponse de la part du hotspot (connection timed-out)<br>Vérifiez votre connexion / Rapprochez vous du hotspot. L'application va réessayer"					) ;
			list.put("DIALOG_TIMED_OUT_RETRY_SHORT" 			, "Pas de réponse, mais le HWR réessaye"																																								) ;
			list.put("DIALOG_NO_INTERNET_LONG" 					, "Vous n'êtes pas connecté au réseau Internet, l'application va se stopper"																															) ;
			list.put("DIALOG_NO_INTERNET_SHORT" 				, "Non connecté à Internet, arret"																																										) ;
			list.put("DIALOG_NO_INTERNET_RETRY_LONG" 			, "Vous n'êtes pas connecté au réseau Internet, l'application va réessayer"																																) ;
			list.put("DIALOG_NO_INTERNET_RETRY_SHORT" 			, "Non connecté à Internet, nouvel essai"																																								) ;
			// Unlike the stop and retry pairs just above, this no-internet pair concerns only the
			// check for updates.
			list.put("DIALOG_NO_INTERNET_CHECK_VERSION_LONG" 	, "Vous n'êtes actuellement pas connecté. Vous ne pouvez pas vérifier la présence de mises à jour"																														) ;
			list.put("DIALOG_NO_INTERNET_CHECK_VERSION_SHORT" 	, "Impossible de chercher des mise sà jour"																																								) ;
			list.put("DIALOG_CHECK_CERTIFICATE_ERROR_LONG" 		, "La vérification du certificat de sécurité a échoué. Essayez de forcer le mode HTTP depuis les préférences."																											) ;
			list.put("DIALOG_CHECK_CERTIFICATE_ERROR_SHORT" 	, "Erreur de vérification du certificat SSL"																																							) ;
			list.put("DIALOG_NO_HOTSPOT_ACCOUNT_LONG" 			, "Vous n'avez pas créé de compte pour ce type de hotspot"																																				) ;
			list.put("DIALOG_NO_HOTSPOT_ACCOUNT_SHORT" 			, "Créez d'abord un compte pour ce hotspot"																																								) ;
			// Unlike the other values, this one carries its own <html>...</html> wrapper, while
			// the rest hold only fragments such as <br> inside plain text.
			list.put("DIALOG_DOWNLOAD_NEW_VERSION" 				, "<html>Téléchargement de la dernière version en cours<br>Vous devrez redémarrer après le téléchargement</html>"																						) ;
			list.put("DIALOG_DOWNLOAD_NEW_VERSION_OK_LONG" 		, "L'application a été mise à jour. Veuillez la redémarrer."																																				) ;
			list.put("DIALOG_DOWNLOAD_NEW_VERSION_OK_SHORT" 	, "Mise à jour terminée, relancer le HWR"																																								) ;
			list.put("DIALOG_ADD_ACCOUNT_FIRST_LONG" 			, "Vous devez d'abord ajouter un ou plusieurs compte(s) de Hotspot"																																		) ;
			list.put("DIALOG_ADD_ACCOUNT_FIRST_SHORT" 			, "Ajoutez d'abord un compte"																																											) ;
			// The _LONG text says the account will be deactivated. The _SHORT text carries the
			// same ###ACCOUNT### marker, so both need the substitution.
			list.put("DIALOG_ACCOUNT_INVALID_LONG" 				, "Ce compte est incorrect (###ACCOUNT###). Ce compte va être désactivé"																																) ;
			list.put("DIALOG_ACCOUNT_INVALID_SHORT" 			, "Ce compte est incorrect (###ACCOUNT###)."																																								) ;
			list.put("DIALOG_ACCOUNT_USED_LONG" 				, "Ce compte est déjà utilisé (###ACCOUNT###), il va être placé à la fin"																																) ;
			list.put("DIALOG_ACCOUNT_USED_SHORT" 				, "Ce compte est déja utilisé (###ACCOUNT###)"																																							) ;
			// Ends with ": " so that text appended after it, such as the URL it asks the user to
			// copy, follows on the same line.
			list.put("DIALOG_ERROR_OPENNING_BROWER" 			, "Impossible d'ouvrir votre navigateur ! Copiez l'URL : "																																								) ;
			// DIALOG_INFO1 to DIALOG_INFO13 are numbered label texts for the system information
			// lines. Each ends with a colon and holds only the label, with no value of its own.
			list.put("DIALOG_INFO1" 							, "Informations sur votre système :"																																									) ;
			list.put("DIALOG_INFO2" 							, "HWR uid:"																																															) ;
			list.put("DIALOG_INFO3" 							, "OS :"																																																) ;
			list.put("DIALOG_INFO4" 							, "version :"																																															) ;
			list.put("DIALOG_INFO5" 							, "Architecture :"																																														) ;
			list.put("DIALOG_INFO6" 							, "Java Version :"																																														) ;
			list.put("DIALOG_INFO7" 							, "JVM Spec Version :"																																													) ;
			list.put("DIALOG_INFO8" 							, "JVM Version:"																																														) ;
			list.put("DIALOG_INFO9" 							, "Java Class Version :"																																												) ;
			list.put("DIALOG_INFO10" 							, "Répertoire du log:"																																													) ;
			list.put("DIALOG_INFO11" 							, "Log File:"																																															) ;
			list.put("DIALOG_INFO12" 							, "Version du programme:"																																												) ;
			list.put("DIALOG_INFO13" 							, "Version Int:"																																															) ;
			list.put("DIALOG_COPY_CLIPBOARD" 					, "Copier"																																																) ;
			list.put("DIALOG_COPY_CLIPBOARD_OK" 				, "Copie Ok"																																															) ;
			// {0} and {1} are indexed placeholders, unlike the ###...### markers above. The _LONG
			// text has two slots and the _SHORT text has one, so one argument is enough for the
			// short form.
			list.put("DIALOG_LOCK_HOTSPOT_LONG" 				, "Le Hotspot {0} est verrouillé. Impossible de s'y connecter. {1}"																																		) ;
			list.put("DIALOG_LOCK_HOTSPOT_SHORT" 				, "Le Hotspot {0} est verrouillé."																																										) ;
			list.put("DIALOG_LOCK_APP_LONG" 					, "L'application est verrouillée. {0}"																																									) ;
			list.put("DIALOG_LOCK_APP_SHORT" 					, "L'application est verrouillée."																																										) ;
			// This _2 pair covers the locked state when the version check cannot be done. It needs
			// no argument, unlike DIALOG_LOCK_APP_LONG, which takes extra text through {0}.
			list.put("DIALOG_LOCK_APP_2_LONG" 					, "L'application est verrouillée car la vérification de version n'est pas possible"																														) ;
			list.put("DIALOG_LOCK_APP_2_SHORT" 					, "Impossible de vérifier la version. L'application est verrouillée."																																	) ;
			list.put("DIALOG_HOTSPOT_LOCK_LONG" 				, "Ce Hotspot est verrouillé."																																											) ;
			list.put("DIALOG_HOTSPOT_LOCK_SHORT" 				, "Ce Hotspot est verrouillé."																																											) ;
			list.put("DIALOG_LOCK_APP_BUTTON" 					, "L'application est verrouillée."																																										) ;
			
			// SFR
			list.put("SFR_NOTIFICATION_END_PLURIEL" 					, "SFR : Fin dans {0} minutes"																																										) ;
			// The two notification keys differ only in "minutes" versus "minute", and neither
			// method here chooses between them. For example, 5 fits the PLURIEL key ("Fin dans 5
			// minutes") and 1 fits the SINGULIER key ("Fin dans 1 minute").
			list.put("SFR_NOTIFICATION_END_SINGULIER" 					, "SFR : Fin dans {0} minute"																																										) ;
			
			// Sits after the notification entries, but its place in this list has no effect on
			// lookup in a HashMap. Its text matches TEXT_PREF_LABEL_PREFERENCE and
			// MENU_PREFERENCES.
			list.put("DIALOG_TITLE_PREFERENCES" 				, "Préférences"																																											) ;
		}
		// Returns the shared instance directly, whether it was just built or built by an earlier
		// call, so callers receive the live map and can change it.
		return list ;
	}
	
	
}
