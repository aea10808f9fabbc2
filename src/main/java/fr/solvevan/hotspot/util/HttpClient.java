/*
 * Wraps one HttpURLConnection for form-encoded requests and turns network failures into small
 * integer codes instead of exceptions. The constructor parses the URL, and connect opens and
 * configures the shared connection field. post, getResponse, getLocationHeader, getSession,
 * displayheaders and disconnect all use that field, so connect must run before any of them. The
 * request body has to be written by post before getResponse reads the input stream, because
 * reading the response completes the exchange.
 */
package fr.solvevan.hotspot.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HttpClient extends Client {
	
	/**
	 * Built from the runtime class, so a subclass logs under its own name.
	 */
	private String className = this.getClass().getName(); // Nom de la classe à afficher dans les logs
	/**
	 * Null until connect succeeds in opening it; every later call reuses this one instance.
	 */
	protected HttpURLConnection connection;
	
	/**
	 * A malformed URL is logged, and only a generic "Invalid URL" exception reaches the caller.
	 */
	public HttpClient(String szUrl) throws Exception {
		Log.d(className + " : Instanciation HttpClient ;");
		try {
			this.url = new URL(szUrl);
		} catch (Exception e) {
			Log.e(e);
			throw new Exception("Invalid URL");
		}
	}
	
	@Override
	public int connect(String method, String user_agent){
		// A null session means no Cookie header is sent.
		return this.connect(method, null, user_agent);
	}
	
	@Override
	public int connect(String method, String session, String user_agent) {
		Log.i(className + " : Connexion en " + method);
		try {
			connection = (HttpURLConnection) this.url.openConnection();
			connection.setDoInput(true);
			// Output is enabled here so that post can later write a body on this same connection.
			connection.setDoOutput(true);
			// Both limits are in milliseconds: 10000 ms gives 10 s to connect and 10 s for each
			// blocking read.
			connection.setConnectTimeout(10000); // Timeout à 10 sec
			connection.setReadTimeout(10000);
			connection.setRequestMethod(method);
			connection.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
			connection.setRequestProperty("user-agent", user_agent);
				
			// An empty string is treated like null.
			if (session != null && !session.isEmpty()) {
				Log.i(className + " : Injection d'une session");
				connection.setRequestProperty("Cookie", session);
			}
			connection.connect();
			Log.i(className + " : procédure de connexion terminée");
		} catch (UnknownHostException e) {
			Log.e(className + " Hote non trouvé : signe d'un problème de connectivité !");
			return 2;
		} catch (ConnectException ce){
			Log.e(className + " SocketException ! : Connection Exception (timeout)");
			return 6;
		} catch (SocketTimeoutException e){
			Log.e(className + " SocketException ! : Connection Timeout");
			return 6;
		} catch (SocketException e) {
			Log.e(className + " SocketException ! : signe d'un problème de connectivité ! (connection reseted during opration)");
			return 2;
		}catch (Exception e) {
			Log.e(e);
			return 2;
		}
		return 10;
	}

	@Override
	public void disconnect() {
		Log.i(className + " : Déconnexion");
		// Throws NullPointerException if connect was never called, because connection is still
		// null.
		connection.disconnect();
	}

	@Override
	public String getResponse() throws Exception {
		Log.i(className + " : Récupération du contenu");
		String result = "";
		// Lines are joined with no separator, so a body of "a\nb" comes back as "ab". Failures
		// come back as strings: "2" for an unknown host, "6" for a refused connection or a
		// timeout, and "404" when getInputStream throws FileNotFoundException, which
		// HttpURLConnection does for a 404 status. Any other error gives an empty string.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
	        String line = reader.readLine();
	        while ((line) != null) {
	            result += line;
	            line = reader.readLine();
	        }
		} catch (UnknownHostException e) {
			Log.e(className + " Hote non trouvé : signe d'un problème de connectivité !");
			Log.e(e);
			result = String.valueOf(2);
		} catch (ConnectException e){
			Log.e(className + " SocketException ! : Connection Exception (timeout)");
			Log.e(e);
			result = String.valueOf(6);
		} catch (FileNotFoundException e) {
			// Récupère un code HTTP 404
			result = String.valueOf(404);
		} catch (SocketTimeoutException e){
			Log.d(className + " Request Timed Out");
			result = String.valueOf(6);
		} catch (Exception e) {
			result = "";
			Log.e(className + " : Exception lors de la récupération de la réponse : " + e.getMessage() + " ; Cause : " + e.getCause() + " ; Classe : " + e.getClass().getName());
			Log.e(e);
		}
		
		Log.d(className + " : Contenu = " + result);
		return result;
	}
	
	@Override
	public String getLocationHeader(){
		Log.i(className + " : Récupération du header Location");
		// Returns null when the response has no Location header.
		return connection.getHeaderField("location");
	}

	@Override
	public String getSession () {
		Log.i(className + " : Récupération de la session");
		// When the server sends several Set-Cookie headers, getHeaderField returns only the last
		// one.
		return connection.getHeaderField("Set-Cookie");
	}
	
	@Override
	public void displayheaders() throws Exception {
		Log.i(className + " : Affichage des headers");
		try {
			// HttpURLConnection stores the status line under a null key, so it is logged as "null
			// : HTTP/1.1 ...".
			Map<String, List<String>> headers = connection.getHeaderFields();
	        Set<String> keys = headers.keySet();
	        Iterator<String> it = keys.iterator();
	        
	        while (it.hasNext())  
	        {  
	            String key = it.next();  
	            List<String> list = headers.get(key);  
	            for (String value : list) {  
	            	Log.d(className + " header: " + key + " : " + value);  
	            }  
	        }
	        Log.d(className + " response Code="+connection.getResponseCode());
		} catch (Exception e) {
			Log.e(e);
			// The cause is logged, and the caller receives only a generic message.
			throw new Exception("Unable to get headers");
		}
	}
	
	@Override
	public void post(String data) throws Exception {
		Log.i(className + " : Envoi de formulaire POST");
		// The writer uses the platform default charset. Closing it through try-with-resources ends
		// the request body, and this only works because connect set doOutput to true.
		try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream()))) {
			bw.write(data, 0, data.length());
			bw.flush();
		} catch (Exception e) {
			Log.e(e);
			throw new Exception("Unable to write to output stream");
		}
		Log.i(className + " : Envoi du formulaire terminé");
	}
}
