package fr.solvevan.hotspot.ui.common.dialogs;

import fr.solvevan.hotspot.ui.common.DialogHolder;
import fr.solvevan.hotspot.util.Log;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * SSL error dialog. Like the other mutex dialogs, it is neither shown nor held while the shared
 * flag is set.
 */
public class DialogSSL extends AbstractDialog {
	
	private static final String className = "fr.solvevan.hotspot3.ui.common.dialogs.DialogSSL";
	
	private static final long serialVersionUID = -4646489841905135308L;
	
	
	/**
	 * Composant boite de dialogue pour une erreur SSL
	 * @param message = erreur qui doit s'afficher à l'utilisateur
	 * @param _holder 
	 * @param _hold = est ce que le dialog doit être enregistré dans le holder ?
	 */
	public DialogSSL(final String message, final DialogHolder _holder, final boolean _hold) {
		super(true,_holder,_hold);
		
		final URL url = this.getClass().getResource("/fr/solvevan/hotspot/res/dialog/icon_ssl_32.png");
		final ImageIcon icon = new ImageIcon(url, "");
		this.getImage().setIcon(icon);


		// The html wrapper makes the label render message as markup and wrap it.
		this.getLabel().setText("<html><body>"+message+"</body></html>");
		
		final Dimension screenSize =  Toolkit.getDefaultToolkit().getScreenSize();
		final int x = (screenSize.width - this.getWidth()) / 2;
		final int y = (screenSize.height - this.getHeight()) / 2;
		this.setLocation(x, y);
		
		Log.d(className+" : Initialisation d'un dialog : message = "+message);
	}
	
}
