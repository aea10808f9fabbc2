package fr.solvevan.hotspot.core;

/**
 * Callback contract that Model uses to push state to observers. Each method is called on every
 * registered listener from whatever thread raised the event, including the model's once-per-second
 * timer for count.
 */
public interface NotificationListener {

	/**
	 * nbLigne, mutex, hold and forceDialog are passed through unchanged from
	 * Model.fireNotificationInfo.
	 */
	void notify(String longMessage, String shortMessage,  int nbLigne, boolean mutex, boolean hold, boolean forceDialog);
	
	void errorSSL(String longMessage, String shortMessage);

	void newVersion(String version);

	void download(String version);

	void noInternet(String longMessage, String shortMessage);

	void error(String longMessage, String shortMessage);

	/**
	 * Receives "hh:mm:ss"-style text such as "00:00:00", sent by stop(), and the timer's elapsed
	 * string.
	 */
	void count(String message);

	void SFRNearEnd(int minutesLeft);

	void connected();

	void disconnected();

	void disconnectFromModel();

	void lastHotspot(int hotspot, String lastLogin);

	void newCheck(int number);

	void newReconnection(int number);

	void lockHotspot(String longMessage, String shortMessage);

	void lockApp(String longMessage, String shortMessage);

	void unLockApp();
	
	void cleanUp();
}
