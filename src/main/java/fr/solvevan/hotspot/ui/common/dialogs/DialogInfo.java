/*
 * Shows an information dialog whose height grows with the number of text lines the caller
 * declares, and which may take part in the shared mutex.
 */
package fr.solvevan.hotspot.ui.common.dialogs;

import fr.solvevan.hotspot.ui.common.DialogHolder;
import fr.solvevan.hotspot.util.Log;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;

public class DialogInfo extends AbstractDialog {

	
	private static final String className = "fr.solvevan.hotspot3.ui.common.dialogs.DialogInfo";
	
	private static final long serialVersionUID = -2131906202579477128L;

	public DialogInfo(final String message, final int nbLigne, final boolean mutex, final DialogHolder holder, final boolean hold) {
		super(mutex, holder,hold);
		
		// Each declared line adds 20 pixels: with nbLigne = 3 the dialog is 160 high, the OK
		// button sits at y = 85 and the label is 85 high, so the button stays just below the text.
		this.setSize(new Dimension(548, 100+(nbLigne*20)));
		this.getButton().setBounds(new Rectangle(215, 25+(nbLigne*20), 110, 24));

		final URL url = this.getClass().getResource("/fr/solvevan/hotspot/res/dialog/icon_info_32.png");
		final ImageIcon icon = new ImageIcon(url, "");
		this.getImage().setIcon(icon);


		this.getLabel().setBounds(new Rectangle(40, 4, 500, 25+(nbLigne*20)));
		this.getLabel().setText("<html><body>"+message+"</body></html>");

		
		// Recentring must follow the resize, since it reads the new height.
		Dimension screenSize =  Toolkit.getDefaultToolkit().getScreenSize();
		final int x = (screenSize.width - this.getWidth()) / 2;
		final int y = (screenSize.height - this.getHeight()) / 2;
		this.setLocation(x, y);
		
		Log.d(className+" : Initialisation d'un dialog : message = "+message);
	}
	
}
