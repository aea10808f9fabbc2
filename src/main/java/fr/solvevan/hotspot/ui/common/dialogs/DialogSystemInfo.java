/*
 * Shows an information dialog sized by a declared line count, with a second button that copies the
 * message to the system clipboard with its common tags stripped. The dialog passes itself as
 * clipboard owner when copying, so the copy button shows a confirmation label until another
 * program replaces the clipboard, when lostOwnership restores the original label.
 */
package fr.solvevan.hotspot.ui.common.dialogs;

import fr.solvevan.hotspot.lang.Lang;
import fr.solvevan.hotspot.ui.common.DialogHolder;
import fr.solvevan.hotspot.util.Log;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class DialogSystemInfo extends AbstractDialog implements ClipboardOwner {

	
	private static final String className = "fr.solvevan.hotspot3.ui.common.dialogs.DialogSystemInfo";
	
	private static final long serialVersionUID = -2131906202579477128L;
	
	private JButton buttonCopy = null;

	public DialogSystemInfo(final String message, final int nbLigne, final boolean mutex, final DialogHolder holder, final boolean hold) {
		super(mutex, holder,hold);
		
		this.setSize(new Dimension(548, 100+(nbLigne*20)));
		// Same height rule as DialogInfo: nbLigne = 2 gives a 140-high dialog with the button row
		// at y = 65, OK at x = 290 and the copy button at x = 160.
		this.getButton().setBounds(new Rectangle(290, 25+(nbLigne*20), 110, 24));

		final URL url = this.getClass().getResource("/fr/solvevan/hotspot/res/dialog/icon_info_32.png");
		final ImageIcon icon = new ImageIcon(url, "");
		this.getImage().setIcon(icon);


		this.getLabel().setBounds(new Rectangle(40, 4, 500, 25+(nbLigne*20)));
		this.getLabel().setText("<html><body>"+message+"</body></html>");

		
		final Dimension screenSize =  Toolkit.getDefaultToolkit().getScreenSize();
		final int x = (screenSize.width - this.getWidth()) / 2;
		final int y = (screenSize.height - this.getHeight()) / 2;
		this.setLocation(x, y);
		
		this.buttonCopy = new JButton();
		this.buttonCopy.setText(Lang.get("DIALOG_COPY_CLIPBOARD"));
		this.buttonCopy.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				
				// Only these seven tag forms are removed and <br> leaves no newline, so
				// "<b>OS</b><br>Linux" becomes "OSLinux"; any other markup stays in the copied
				// text.
				String msg = message.replace("<br>", "");
				msg = msg.replace("<b>", "").replace("</b>", "");
				msg = msg.replace("<li>", "").replace("</li>", "");
				msg = msg.replace("<ul>", "").replace("</ul>", "");
				copyToClipBoard(msg,DialogSystemInfo.this);
			}
		});

		
		this.buttonCopy.setBounds(new Rectangle(160, 25+(nbLigne*20), 110, 24));
		
		this.add(this.buttonCopy);
		

		Log.d(className+" : Initialisation d'un dialog : message = "+message);
	}
	
	/**
	 * Places the string on the system clipboard with the given owner, which is told when the
	 * contents are later replaced, then switches the copy button to the localized confirmation
	 * text.
	 */
	public void copyToClipBoard(final String str, final ClipboardOwner owner) {
		final Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		final StringSelection contents = new StringSelection(str);
		clipboard.setContents(contents, owner);
		this.buttonCopy.setText(Lang.get("DIALOG_COPY_CLIPBOARD_OK"));
		Log.d(className+" : Copie dans le presse Papier");
	}

	
	@Override
	public void lostOwnership(Clipboard clipboard, Transferable contents) {
		this.buttonCopy.setText(Lang.get("DIALOG_COPY_CLIPBOARD"));
		Log.d(className+" : Remplacement du presse-papier par autre chose");
	}
	
}
