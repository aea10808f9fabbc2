package fr.solvevan.hotspot.util;

import java.net.URL;

/**
 * Base class for clients that talk to the router. Subclasses keep the address they call in url.
 */
public abstract class Client {
   
  protected URL url = null;
  
	 /**
	  * connexion au routeur
	  * 
	  * @param method : méthode HTTP (GET, POST)
	  */
	 public abstract int connect(String method, String user_agent) throws Exception;
	     
	 /**
	  * Same as the two-argument connect, but also sends the session cookie.
	  */
	 public abstract int connect(String method, String session, String user_agent) throws Exception;

	 /**
	  * Déconnexion au routeur
	  */
	 public abstract void disconnect();
	 
	 /**
	  * Récupère la réponse du routeur
	  * 
	  * @return la réponse du routeur
	  */
	 public abstract String getResponse() throws Exception;
	  
	 public abstract void displayheaders() throws Exception;
	  
	 public abstract void post(String content) throws Exception;
	  
	 public abstract String getLocationHeader();
	  
	 public abstract String getSession();
  
}
