/*
 * Shows a dialog announcing a download of the given version, with an indeterminate progress bar
 * under the message rather than any progress value.
 */
package fr.solvevan.hotspot.ui.common.dialogs;

import fr.solvevan.hotspot.lang.Lang;
import fr.solvevan.hotspot.ui.common.DialogHolder;
import fr.solvevan.hotspot.util.Log;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JProgressBar;

public class DialogDownload extends AbstractDialog {

	
	private static final String className = "fr.solvevan.hotspot3.ui.common.dialogs.DialogDownload";
	
	private static final long serialVersionUID = 5021020728948615443L;

	public DialogDownload(final String version, final DialogHolder holder, final boolean hold) {
		// Passing false means this dialog neither waits on nor sets the shared mutex flag, so the
		// base setup always runs.
		super(false,holder,hold);
		
		final URL url = this.getClass().getResource("/fr/solvevan/hotspot/res/dialog/icon_new_32.png");
		final ImageIcon icon = new ImageIcon(url, "");
		this.getImage().setIcon(icon);


		this.getLabel().setText("<html><body>"+Lang.get("DIALOG_DOWNLOAD_NEW_VERSION")+"("+version+")"+"</body></html>");
		
		// The 0 to 100 range and value 0 are not shown while indeterminate mode animates the bar.
		final JProgressBar progressBar = new JProgressBar(0, 100);
		progressBar.setValue(0);
		progressBar.setStringPainted(false);
		progressBar.setIndeterminate(true);
		progressBar.setLocation(174, 40);
		progressBar.setSize(200, 15);
		// Goes through the dialog into its null-layout content pane, so the location and size set
		// above fix its place.
		add(progressBar);
		

		Dimension screenSize =  Toolkit.getDefaultToolkit().getScreenSize();
		final int x = (screenSize.width - this.getWidth()) / 2;
		final int y = (screenSize.height - this.getHeight()) / 2;
		this.setLocation(x, y);
		
		Log.d(className+" : Initialisation d'un dialog ; message="+version);
	}
	
}
