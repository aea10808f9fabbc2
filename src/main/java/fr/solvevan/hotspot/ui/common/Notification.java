package fr.solvevan.hotspot.ui.common;

/**
 * Une notification à afficher en bandeau : son type (icône et couleurs) et son message
 */
public class Notification {

	private int type;
	private String message;

	public Notification(int type, String message) {
		this.type = type;
		this.message = message;
	}

	public int getType() {
		return type;
	}

	public String getMessage() {
		return message;
	}
}
