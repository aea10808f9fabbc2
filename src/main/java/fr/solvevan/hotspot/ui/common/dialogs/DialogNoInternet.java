package fr.solvevan.hotspot.ui.common.dialogs;

import fr.solvevan.hotspot.ui.common.DialogHolder;
import fr.solvevan.hotspot.util.Log;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Connection error dialog. It uses the mutex flag, so if another dialog holds the flag, nothing is
 * shown and hold has no effect.
 */
public class DialogNoInternet extends AbstractDialog {
	
	private static final String className = "fr.solvevan.hotspot3.ui.common.dialogs.DialogNoInternet";
	
	private static final long serialVersionUID = -4133304276446170045L;
	
	
	/**
	 * Composant boite de dialogue pour une erreur de connexion
	 * @param message = erreur qui doit s'afficher à l'utilisateur
	 * @param _holder 
	 * @param _hold = est ce que le dialog doit être enregistré dans le holder ?
	 */
	public DialogNoInternet(final String message, final DialogHolder _holder, final boolean _hold) {
		super(true,_holder,_hold);
		
		final URL url = this.getClass().getResource("/fr/solvevan/hotspot/res/dialog/icon_warning_32.png");
		final ImageIcon icon = new ImageIcon(url, "");
		this.getImage().setIcon(icon);


		// The html wrapper makes the label render markup in message and wrap long text.
		this.getLabel().setText("<html><body>"+message+"</body></html>");
		
		final Dimension screenSize =  Toolkit.getDefaultToolkit().getScreenSize();
		final int x = (screenSize.width - this.getWidth()) / 2;
		final int y = (screenSize.height - this.getHeight()) / 2;
		this.setLocation(x, y);
		
		Log.d(className+" : Initialisation d'un dialog : message = "+message);
	}
	
}
