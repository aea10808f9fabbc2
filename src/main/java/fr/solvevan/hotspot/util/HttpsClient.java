/*
 * Gives the same request and response API as the plain HTTP client, but connect first checks the
 * server's certificate chain against caller-supplied expected values. A throwaway first connection
 * completes the TLS handshake, its chain goes through checkCertificates, and it is then dropped. A
 * second connection is set up with the method, headers and cookie, and its chain is checked again.
 * connect returns 10 when both checks pass, 3 on a failed check or an SSL error, 6 on a refused
 * connection or a timeout, and 2 otherwise. The other methods act on the second connection.
 */
package fr.solvevan.hotspot.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;

public class HttpsClient extends Client {

    private String className = this.getClass().getName(); // Nom de la classe à afficher dans les logs
    private HttpsURLConnection connection;
    /**
     * Each array is one accepted chain: element i is compared with certs[i].hashCode(), and the
     * first array that matches every position accepts the chain.
     */
    private ArrayList<Integer[]> certif_hashs;


    public HttpsClient(String szUrl, ArrayList<Integer[]> certif_hashs) throws Exception {
        Log.d(className + " : Instanciation HttpClient ;");
        this.certif_hashs = certif_hashs;
        try {
            this.url = new URL(szUrl);
        } catch (Exception e) {
            Log.e(e);
            throw new Exception("Invalid URL");
        }
    }

    @Override
    public int connect(String method, String user_agent) throws Exception{
        // A null session means no Cookie header is sent.
        return this.connect(method, null, user_agent); 
    }

	/**
	 * Connexion en HTTPS, avec vérification du certificat de la cible.
	 */
    @Override
    public int connect(String method, String session, String user_agent) throws Exception{
        Log.i(className + " : Connexion en " + method);
        try {
            // This first connection gets no method or headers, so it uses the default GET and
            // serves only to reach the server.
            connection = (HttpsURLConnection) this.url.openConnection();
            connection.setConnectTimeout(10000); // Timeout à 10 sec
            connection.setReadTimeout(10000);
            
            Log.i(className + " : vérification du certificat");
            if (connection != null) {
            	try {
            		// getResponseCode sends the request and completes the handshake.
            		// getServerCertificates needs this, because it throws IllegalStateException on
            		// a connection that is not yet connected.
            		Log.d(className + " : Code de retour HTTP : " + connection.getResponseCode());
            		Log.d(className + " : Cipher Suite : " + connection.getCipherSuite());
            		
            		// The array starts with the server's own certificate, followed by any
            		// certificate authorities.
            		Certificate[] certs = connection.getServerCertificates();
            		Log.d(className + " : Certificat(s)");
            		// On a mismatch, each certificate's details are logged and 3 is returned
            		// without disconnecting.
            		if ( !this.checkCertificates(certs) ){
                		Log.w(className + " : Erreur dans les certificats. Affichage du ou des parties du certificat : ");
                		for (Certificate cert : certs) {
                			String message = "Cert Type : " + cert.getType();
                			message+="\nCert Hash Code : " + cert.hashCode();
                			message+="\nCert Public Key Algorithm : " + cert.getPublicKey().getAlgorithm();
                			message+="\nCert Public Key Format : " + cert.getPublicKey().getFormat();
                			message+="\nCert Public Key Encoded : " + cert.getPublicKey().getEncoded();
                			Log.d(className + " : " + message);
                		}
            			return 3;
            		}
            		Log.i(className + " : Vérification certificat : OK");
            	} catch ( SSLPeerUnverifiedException e  ) {
            		Log.e(className + " : SSLPeerUnverifiedException lors de la vérification du certificat : " + e.getMessage() + " ; Cause : " + e.getCause() + " ; Classe : " + e.getClass().getName());
            		Log.e(e);
            		return 3;
            	} catch ( Exception e ) {
            		Log.e(className + " : Exception lors de la vérification du certificat : " + e.getMessage() + " ; Cause : " + e.getCause() + " ; Classe : " + e.getClass().getName());
            		Log.e(e);
            		// Certificat refusé : erreur SSL ; toute autre erreur est traitée plus bas
            		if (e instanceof SSLException) {
            			return 3;
            		}
            		throw e;
            	}
            	
            	
                Log.d(className + " : Connexion en " + method);
                // A new connection is needed because the first one has already sent its request,
                // and setRequestMethod would throw ProtocolException on it.
                connection.disconnect();
                connection = (HttpsURLConnection) this.url.openConnection();
                // Output is enabled so that post can later write the form body on this second
                // connection.
                connection.setDoInput(true);  
                connection.setDoOutput(true);  
                connection.setConnectTimeout(10000); // Timeout à 10 sec
                connection.setReadTimeout(10000);
                connection.setRequestMethod(method);  
                connection.setRequestProperty("Content-type", "application/x-www-form-urlencoded"); 
                connection.setRequestProperty("user-agent",user_agent);
                
                // An empty string is treated like null.
                if (session != null && !session.isEmpty()) {
                    Log.i(className + " : Injection d'une session");
                    connection.setRequestProperty("Cookie", session);
                }
                // connect() puts the connection in the connected state that the following
                // getServerCertificates call requires.
                connection.connect();
                // Cette seconde connexion est vérifiée elle aussi
                if ( !this.checkCertificates(connection.getServerCertificates()) ) {
                	Log.w(className + " : Erreur dans les certificats de la seconde connexion");
                	return 3;
                }
                Log.i(className + " : procédure de connexion terminée");
                
                
            }
            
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
        // 10 is reached only when both certificate checks have passed.
        return 10;
    }

    @Override
    public void disconnect() {
        Log.i(className + " : Déconnexion");
        // Closes the second connection. If connect returned 3 at the first check, this is the
        // unverified first connection instead.
        connection.disconnect();
    }

    /**
     * Récupération de la réponse du serveur
     * @return contenu de la réponse, ou un code d'erreur sous forme de chaîne
     * @throws Exception
     */
    @Override
    public String getResponse() throws Exception {
        Log.i(className + " : Récupération de la réponse");
        String result = "";
        
        // Lines are concatenated with no separator. Errors become "2", "6" or "404", the last from
        // the FileNotFoundException that HttpURLConnection raises on a 404 status.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
        	
            String line = reader.readLine();
            while ((line) != null) {
                result += line;
                line = reader.readLine();
            }
            
		} catch (UnknownHostException e) {
			Log.e(className + " Hote non trouvé : signe d'un problème de connectivité !");
			Log.e(e);
			result=String.valueOf(2);
		} catch (ConnectException e){
			Log.e(className + " SocketException ! : Connection Exception (timeout)");
			Log.e(e);
			result=String.valueOf(6);
		} catch (FileNotFoundException e) {
			Log.e(e);
			result = String.valueOf(404); // Récupère un code HTTP 404
		} catch (SocketTimeoutException e){
			// A timeout here is not logged; the caller only sees "6".
			result =String.valueOf(6);
		} catch (Exception e) {
            // Anything else, including SSL errors raised while reading, yields an empty string.
            result = "";
            Log.i(className + " : Exception lors de la récupération de la réponse : " + e.getMessage() + " ; Cause : " + e.getCause() + " ; Classe : " + e.getClass().getName());
            Log.e(e);
        }
        
        Log.i(className + " : Résultat : " + result);
        return result;
    }

    /**
     * Méthode permettant de récupérer la valeur du header Location
     * @return Contenu du header location
     */
    @Override
    public String getLocationHeader(){
        Log.i(className + " : Récupération du header Location");
        return connection.getHeaderField("location");
    }

	/**
	 * Fonction renvoyant le contenu du header "Set-Cookie"
	 * @return String contenu du header "Set-Cookie"
	 */
    @Override
    public String getSession () {
        Log.i(className + " : Récupération de la session");
        // Returns only the last value when the server sends several Set-Cookie headers.
        return connection.getHeaderField("Set-Cookie");
    }

    /**
     * Méthode permettant d'afficher les headers de la réponse du serveur HTTP
     * @throws Exception
     */
    @Override
    public void displayheaders() throws Exception {
        Log.i(className + " : Affichage des headers d'une page");
        try {
            // Unlike the plain client, this version does not log the response code.
            Map<String, List<String>> headers = connection.getHeaderFields();
            Set<String> keys = headers.keySet();
            Iterator<String>  it = keys.iterator();
            String key;
            List<String> list;

            while (it.hasNext())
            {
                key = it.next();
                list = headers.get(key);
                for (String value : list) {
                    Log.d(className + " header: " + key + " : " + value);
                }
            }
        } catch (Exception e) {
            Log.e(e);
            throw new Exception("Unable to get headers");
        }
    }
	
    /**
     * Méthode d'envoi d'un formulaire POST
     * @param data
     * @throws Exception
     */
    @Override
    public void post(String data) throws Exception {
        Log.i(className + " : Envoi de formulaire POST");
        // Uses the platform default charset, and closing the writer ends the request body.
        try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream()))) {
            bw.write(data, 0, data.length());
            bw.flush();
        } catch (Exception e) {
            Log.e(e);
            throw new Exception("Unable to write to output stream");
        }
        Log.i(className + " : Envoi du formulaire terminé");
    }
	
	/**
	 * Méthode permettant de vérifier si les empreintes d'un certificat SSL correspond à 
	 * l'ensemble des empreintes fournies dans le tableau certif_hashs
	 * @param certs
	 * @return boolean (true si c'est valide, false dans le cas contraire)
	 */
	public boolean checkCertificates ( Certificate[] certs ){
		// Certificate.hashCode is derived from the encoded certificate. For example, with a chain
		// whose hashCodes are h0 and h1, the entry {h0,h1,7} gives valid=2 and returns true, while
		// {h0,99} gives 1 and moves on to the next entry. Extra values beyond the chain length are
		// ignored. certs and certif_hashs must be non-null, and an empty certs array matches the
		// first entry with valid=0.
		Log.i(className + " : Vérification des certificats : ");
		int valid;
		for( Integer[] hashes:this.certif_hashs ){
			// The count is reset for each entry, so partial matches never add up across entries.
			valid=0;
			// Pour chaque certif de la chaine
			for( int i=0; i<certs.length; i++ ){
				// This test does not depend on i, so an entry shorter than the chain is rejected
				// at i=0, leaving valid at 0.
				if( hashes.length < certs.length ){
					Log.e(className + " : Ce tableau d'empruntes '"+i+"' est trop petit pour tester ce certificat ! ");
					break;
				}
				// We test each one of them
				int hash=hashes[i];
				
				Log.d(className + " : (certs["+i+"].hashCode()=="+hash+") = " + (certs[i].hashCode()==hash) );
				
				if ( certs[i].hashCode()==hash ){
					// on incrémente tant que l'on obtiens un certif valide	
					valid++;
				}
			}
			Log.d("Nb de Hash valid : " + valid + " sur nb de certif dispo : " + certs.length);
			// Every position must match; a single differing certificate rejects the whole entry.
			if (valid==certs.length){
				// Nous avons validé l'ensemble des certificats ; rien n'a échoué
				return true;
			}
		}
		
		// Reached when no entry matched, including when certif_hashs is empty.
		return false;
	}

}
