package fr.solvevan.hotspot.ui.common;

import fr.solvevan.hotspot.ui.common.dialogs.AbstractDialog;
import fr.solvevan.hotspot.util.Log;

import java.util.ArrayList;

/**
 * Keeps the dialogs created with hold set, so that they can all be hidden at once.
 */
public class DialogHolder {

	private static final String className = "fr.solvevan.hotspot3.ui.common.dialogs.DialogHolder";
	
	private ArrayList<AbstractDialog> dialogs;
	
	public DialogHolder() {
		super();
		this.dialogs = new ArrayList<AbstractDialog>();
		Log.d(className+" : Initialisation du dialog Holder");
	}
	
	/**
	 * Ajouter un dialog
	 * @param d
	 */
	public void add(final AbstractDialog d) {
		this.dialogs.add(d);
		Log.d(className+" : Ajout d'un dialog au holder");
	}
	
	/**
	 * Remove un dialog
	 * @param d
	 */
	public void remove(final AbstractDialog d) {
		this.dialogs.remove(d);
		Log.d(className+" : suppression d'un dialog du holder");
	}

	/**
	 * Fermeture de tous les dialogs
	 */
	public void closeAll() {
		// This only hides the dialogs, which clears the shared mutex flag in AbstractDialog. They
		// stay in the list.
		for(AbstractDialog dialog : this.dialogs)
			dialog.setVisible(false);
		Log.d(className+" : Fermeture de tous les dialogs");
	}

}
