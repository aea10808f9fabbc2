/*
 * A lazily created singleton holds the reconnection state and both preference objects, and
 * broadcasts events to registered NotificationListener instances. getInstance constructs it, which
 * loads the preferences, then runs initializeModel. That step creates the Reconnecter and
 * PreferencesAccess, starts automatically if configured, and schedules a once-per-second timer.
 * While launched and connected, the timer pushes an elapsed-time string to listeners. start and
 * stop toggle the launched flag. The Reconnecter and other callers report progress through the
 * fire methods, and each fire method calls every listener in registration order on the caller's
 * own thread. The launched, connected and counter fields are read both by the timer thread and by
 * the threads that call start, stop and the fire methods.
 */
package fr.solvevan.hotspot.core;

import fr.solvevan.hotspot.core.preference.GlobalPreference;
import fr.solvevan.hotspot.core.preference.HotspotsPreference;
import fr.solvevan.hotspot.lang.Lang;
import fr.solvevan.hotspot.ui.common.hotspots.SFR;
import fr.solvevan.hotspot.ui.common.hotspots.SFRGares;
import fr.solvevan.hotspot.util.Constant;
import fr.solvevan.hotspot.util.Functions;
import fr.solvevan.hotspot.util.Log;
import fr.solvevan.hotspot.util.Zip;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Timer;
import java.util.TimerTask;

public class Model {

	private final String className = this.getClass().getName();

	// Instance unique du Model
	private static Model instance = null;

	// Garde l'appId en mémoire :
	private String appId = "";

	/**
	 * Created with new Timer(), whose thread is not a daemon. Once the model is initialized, that
	 * thread keeps running, and nothing in this class cancels it.
	 */
	private Timer timerCount;
	private TimerTask timertaskCount;
	/**
	 * Both counters start at 0 and are reset to 0 by stop(). They are pre-incremented before
	 * listeners are notified, so the first check or reconnection is reported as 1.
	 */
	private int numberOfReconnection = 0;
	private int numberOfCheck = 0;
	// etat du background
	/**
	 * True if the reconnection process is launched.
	 */
	private boolean launched = false;

	/**
	 * True if we think the computer is connected to the hotspot
	 */
	private boolean connected = false;

	// les 2 classes technique !
	private Reconnecter reconnecter = null;
	/**
	 * Stays null until initializeModel runs; start() dereferences it.
	 */
	private PreferencesAccess preferencesAccess = null;

	private GlobalPreference globalPreference = null;
	private HotspotsPreference hotspotsPreference = null;

	// Les listeners sur le model
	private final Collection<NotificationListener> notificationListeners = new ArrayList<NotificationListener>();

	/**
	 * Only the preferences are loaded here. The collaborators that take this model as a
	 * constructor argument are created afterwards, in initializeModel.
	 */
	private Model() {
		Log.i(className + " Initialisation du modèle Sans Listener");
		this.globalPreference = new GlobalPreference();
		this.hotspotsPreference = new HotspotsPreference();
	}

	/**
	 * Order matters. reconnecter and preferencesAccess must exist before start(), because start()
	 * saves through preferencesAccess and startCheck() uses reconnecter.
	 */
	private void initializeModel() {
		this.reconnecter = new Reconnecter(this);
		this.preferencesAccess = new PreferencesAccess(this);

		appId = Functions.getAppId();

		if (globalPreference.isLaunchAtStartUp()) {
			start();
		} else {
			Log.d(className + " : Pas de lancement automatique");
		}

		timerCount = new Timer();
		timertaskCount = new TimerTask() {

			@Override
			public void run() {
				// The elapsed count is sent only while launched and connected; otherwise the tick
				// does nothing.
				if (launched && connected) {
					long span = Functions.getCurrentTimeStamp()
							- reconnecter.getTimeOfLastConnection();

					boolean isForSFR = false;
					if (getReconnecter().getLastHotspot() == SFR.getInstance()
							.getType()
							|| getReconnecter().getLastHotspot() == SFRGares
									.getInstance().getType()) {
						isForSFR = true;
						// Chez SFR : notification quand il reste 5 minutes de session
						if (span / 1000 == 6900) {
							fireNotificationSFRNearEnd(5);
						}
					}
					String count = Functions.getCountFromLong(span, isForSFR);

					fireNotificationCount(count);
				}

			}
		};
		// The first run is after 100 ms, then every 1000 ms, with each delay measured from the
		// previous run.
		timerCount.schedule(timertaskCount, 100, 1000);
	}

	/**
	 * instance is assigned before initializeModel runs. Any getInstance call made during
	 * initialization therefore returns this same, partly initialized object instead of building
	 * another one.
	 */
	public static Model getInstance() {
		if (instance == null) {
			instance = new Model();
			instance.initializeModel();
		}
		return instance;
	}

	public void setNotificationListener(NotificationListener listener) {
		this.notificationListeners.add(listener);
	}

	public long getLastConnection() {
		// Returns 0 when not connected, whatever time the reconnecter still holds.
		if (connected) {
			return reconnecter.getTimeOfLastConnection();
		}
		return 0;
	}

	/**
	 * Calls made while already launched only log. On the first call, the config is saved before
	 * checking starts.
	 */
	public void start() {
		Log.d(className + " : lancement du processus de reconnexion");
		if (!launched) {
			launched = true;
			preferencesAccess.saveConfig(false, false);
			startCheck();
		}

	}

	private void startCheck() {
		Log.d(className + " StartCheck : appId = " + appId);

		// When the application is locked, the reconnecter is not started, but launched stays true
		// from start().
		if (globalPreference.isApp_locked()) {
			Log.d(className
					+ " L'application est verrouillée. On block le lancement");
		} else {
			reconnecter.start();
		}

	}

	/**
	 * The download notification goes out on the caller's thread. The download, the unzip of the
	 * temporary archive into the current directory, and the cleanup and success notifications then
	 * run on a new thread, so listeners receive those events off the caller's thread.
	 */
	public void update(String longMessage) {
		fireNotificationDownload(longMessage);
		new Thread() {

			public void run() {
				Functions.download_file();
				Zip.unzip(new File(Constant.TEMP_DIRECTORY + "hwr_temp.zip"),
						new File(Constant.CURRENT_DIRECTORY));
				fireNotificationCleanUp();
				fireNotificationInfo(Lang.get("DIALOG_DOWNLOAD_NEW_VERSION_OK_LONG"),
						Lang.get("DIALOG_DOWNLOAD_NEW_VERSION_OK_SHORT"),1,false,false,false);
			}
		}.start();
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	public Reconnecter getReconnecter() {
		return reconnecter;
	}

	public boolean isLaunched() {
		return launched;
	}

	public void stop() {
		// The reconnecter is stopped first, then the flags, counters and connection time are
		// reset. Only after that are "00:00:00" and disconnected pushed, so listeners see a zeroed
		// state.
		if (launched) {
			reconnecter.stop();
			connected = false;
			launched = false;
			numberOfCheck = 0;
			numberOfReconnection = 0;
			reconnecter.resetTimeOfLastConnection();
			fireNotificationCount("00:00:00");
			fireNotificationDisconnected();
			Log.i(className + " : Arret stopAll");
		} else {
			Log.d(className + " : Arret stopAll c'etait déjà éteint");
		}

	}

	public String getAppId() {
		return appId;
	}

	public PreferencesAccess getPreferencesAccess() {
		return preferencesAccess;
	}

	public GlobalPreference getGlobalPreference() {
		return globalPreference;
	}

	public void setGlobalPreference(GlobalPreference globalPreference) {
		this.globalPreference = globalPreference;
	}

	public HotspotsPreference getHotspotsPreference() {
		return hotspotsPreference;
	}

	public void setHotspotsPreference(HotspotsPreference hotspotsPreference) {
		this.hotspotsPreference = hotspotsPreference;
	}

	/**
	 * Each fire method walks the listener list in the order setNotificationListener added them.
	 */
	public void fireNotificationInfo(String longMessage, String shortMessage,int nbLigne, boolean mutex,boolean hold, boolean forceDialog) {
		Log.d(className
				+ " : Lancement d'une nouvelle notification type \"Message\" : message = "
				+ longMessage);
		for (NotificationListener listener : notificationListeners) {
			listener.notify(longMessage, shortMessage,nbLigne, mutex, hold, forceDialog);
		}
	}

	public void fireNotificationErrorSSL(String longMessage,
			String shortMessage) {
		Log.d(className
				+ " : Lancement d'une nouvelle notification type \"ErrorSSL\" : message = "
				+ longMessage);
		for (NotificationListener listener : notificationListeners) {
			listener.errorSSL(longMessage, shortMessage);
		}
	}
	public void fireNotificationNewVersion(String version) {
		Log.d(className
				+ " : Lancement d'une nouvelle notification type \"NewVersion\" : version = "
				+ version);
		for (NotificationListener listener : notificationListeners) {
			listener.newVersion(version);
		}
	}

	public void fireNotificationNoInternet(String longMessage,String shortMessage) {
		Log.d(className
				+ " : Lancement d'une nouvelle notification type \"NoInternet\" : message = "
				+ longMessage);
		for (NotificationListener listener : notificationListeners) {
			listener.noInternet(longMessage,shortMessage);
		}
	}

	public void fireNotificationError(String longMessage,String shortMessage) {
		Log.d(className
				+ " : Lancement d'une nouvelle notification type \"Error\" : message = "
				+ longMessage);
		for (NotificationListener listener : notificationListeners) {
			listener.error(longMessage,shortMessage);
		}
	}

	private void fireNotificationDownload(String version) {
		Log.d(className
				+ " : Lancement d'une nouvelle notification type \"Download\" : version = "
				+ version);
		for (NotificationListener listener : notificationListeners) {
			listener.download(version);
		}
	}

	/**
	 * Not logged, unlike the other events, because the timer calls it every second.
	 */
	private void fireNotificationCount(String message) {
		for (NotificationListener listener : notificationListeners) {
			listener.count(message);
		}
	}

	private void fireNotificationSFRNearEnd(int minutesLeft) {
		Log.d(className
				+ " : Lancement d'une nouvelle notification type \"SFRNearEnd\" : minutesLeft = "
				+ minutesLeft);
		for (NotificationListener listener : notificationListeners) {
			listener.SFRNearEnd(minutesLeft);
		}
	}

	public void fireNotificationConnected() {
		// connected is set before listeners are told, so the next timer tick starts sending the
		// elapsed count.
		this.connected = true;
		Log.d(className
				+ " : Lancement d'une nouvelle notification type \"Connected\"");
		for (NotificationListener listener : notificationListeners) {
			listener.connected();
		}
	}

	public void fireNotificationDisconnected() {
		Log.d(className
				+ " : Lancement d'une nouvelle notification type \"Disconnected\"");
		for (NotificationListener listener : notificationListeners) {
			listener.disconnected();
		}
	}

	public void fireNotificationDisconnectFromModel() {
		Log.d(className
				+ " : Lancement d'une nouvelle notification type \"Disconnected From Model\"");
		for (NotificationListener listener : notificationListeners) {
			listener.disconnectFromModel();
		}
	}

	public void fireNotificationLastHotspot(int hotspot, String lastLogin) {
		Log.d(className
				+ " : Lancement d'une nouvelle notification type \"LastHotspot\"");
		for (NotificationListener listener : notificationListeners) {
			listener.lastHotspot(hotspot, lastLogin);
		}
	}

	void fireNotificationNewCheck() {
		// Pre-increment: the stored counter and the number reported to listeners are the same
		// value.
		int number = ++this.numberOfCheck;
		Log.d(className
				+ " : Lancement d'une nouvelle notification type \"NewCheck\" : number = "
				+ number);
		for (NotificationListener listener : notificationListeners) {
			listener.newCheck(number);
		}
	}

	public void fireNotificationNewReconnection() {
		int number = ++this.numberOfReconnection;
		Log.d(className
				+ " : Lancement d'une nouvelle notification type \"NewReconnection\" : number = "
				+ number);
		for (NotificationListener listener : notificationListeners) {
			listener.newReconnection(number);
		}
	}

	private void fireNotificationCleanUp() {
		Log.d(className
				+ " : Lancement d'une nouvelle notification type \"CleanUp\" ");
		for (NotificationListener listener : notificationListeners) {
			listener.cleanUp();
		}
	}

	public void fireNotificationLockHotspot(String longMessage,
			String shortMessage) {
		Log.d(className
				+ " : Lancement d'une nouvelle notification type \"LockHotspot\" : message = "
				+ longMessage);
		for (NotificationListener listener : notificationListeners) {
			listener.lockHotspot(longMessage,shortMessage);
		}
	}

	public void fireNotificationLockApp(String longMessage,
			String shortMessage) {
		Log.d(className
				+ " : Lancement d'une nouvelle notification type \"LockApp\" : message = "
				+ longMessage);
		for (NotificationListener listener : notificationListeners) {
			listener.lockApp(longMessage,shortMessage);
		}
	}

	public void fireUnlockApp() {
		Log.d(className + " : Unlock application ");
		for (NotificationListener listener : notificationListeners) {
			listener.unLockApp();
		}
	}
	
	// only used for test
	public static void main(String[] args) {
		Log.v("MODEL MAIN :  Main Depuis model (test)");
		// If launchAtStartUp is set, getInstance has already started the model, and this start()
		// only logs.
		Model m = Model.getInstance();

		m.start();

	}

}
