/*
 * Shows a non-mutex error dialog: the base layout with an error icon and the given message as
 * label text, recentred after setup.
 */
package fr.solvevan.hotspot.ui.common.dialogs;

import fr.solvevan.hotspot.ui.common.DialogHolder;
import fr.solvevan.hotspot.util.Log;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;

public class DialogError extends AbstractDialog {

	
	private static final String className = "fr.solvevan.hotspot3.ui.common.dialogs.DialogError";
	
	private static final long serialVersionUID = 5021020728948615443L;

	public DialogError(final String message, final DialogHolder holder, final boolean hold) {
		super(false,holder,hold);
		
		final URL url = this.getClass().getResource("/fr/solvevan/hotspot/res/dialog/icon_error_24.png");
		final ImageIcon icon = new ImageIcon(url, "");
		this.getImage().setIcon(icon);


		// The html wrapper makes the label render markup in the message, such as <br> line breaks.
		this.getLabel().setText("<html><body>"+message+"</body></html>");

		
		// Recentres using the dialog's current size, the base 548x125.
		Dimension screenSize =  Toolkit.getDefaultToolkit().getScreenSize();
		final int x = (screenSize.width - this.getWidth()) / 2;
		final int y = (screenSize.height - this.getHeight()) / 2;
		this.setLocation(x, y);
		
		Log.d(className+" : Initialisation d'un dialog : message = "+message);
	}
	
	
	
}
