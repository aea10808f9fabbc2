package fr.solvevan.hotspot.ui.v3.listener;

/**
 * Cet interface récupére la fin de notification du popup
 *  
 * 
 */
public interface NotificationEndListener {
  	    	  
	  /**
	   * Méthode appelée à la fin de la notification
	   */
	  void endOfNotification();
	     
}
