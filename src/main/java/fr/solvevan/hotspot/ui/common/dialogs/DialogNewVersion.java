/*
 * Offers a new version through three buttons on one row: the base button, relabelled, passes the
 * version to the shared Model, a second opens a web page in the browser, and a third cancels. It
 * is always a mutex dialog, so one built while another mutex dialog is open is not shown.
 */
package fr.solvevan.hotspot.ui.common.dialogs;

import fr.solvevan.hotspot.core.Model;
import fr.solvevan.hotspot.lang.Lang;
import fr.solvevan.hotspot.ui.common.DialogHolder;
import fr.solvevan.hotspot.util.Log;
import fr.solvevan.hotspot.util.OpenBrowser;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class DialogNewVersion extends AbstractDialog {
	
	private static final String className = "fr.solvevan.hotspot3.ui.common.dialogs.DialogNewVersion";
	
	private static final long serialVersionUID = -5335628231193228699L;
	
	
	public DialogNewVersion(final String version, final DialogHolder holder, final boolean hold) {
		super(true, holder, hold);

		URL url = this.getClass().getResource("/fr/solvevan/hotspot/res/dialog/icon_new_32.png");
		ImageIcon icon = new ImageIcon(url, "");
		this.getImage().setIcon(icon);

		this.getLabel().setText("<html><body>"+Lang.get("DIALOG_NEW_VERSION_LONG")+" (version "+version+")"+"</body></html>");
		
		this.getButton().setText(Lang.get("DIALOG_NEW_VERSION_DOWNLOAD"));
		// The base button moves left so the three 120-wide buttons sit at x = 50, 220 and 360
		// across the 548-wide dialog.
		this.getButton().setBounds(new java.awt.Rectangle(50,60,120,24));
		// This listener is added on top of the base OK listener, so a click also hides and unholds
		// the dialog; the second remove finds nothing.
		this.getButton().addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				final Model model = Model.getInstance();
				model.update(version);
				// Hiding clears the shared flag, so another mutex dialog can be set up afterwards.
				setVisible(false);
				if(hold)
					holder.remove(DialogNewVersion.this);
			}
		});

		
		final JButton buttonVisit  = new JButton();
		buttonVisit.setText(Lang.get("DIALOG_NEW_VERSION_VISIT"));
		buttonVisit.setBounds(new java.awt.Rectangle(220,60,120,24));
		buttonVisit.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				OpenBrowser.openURL(("http://www.product.example/").trim());
				setVisible(false);
				if(hold)
					holder.remove(DialogNewVersion.this);
				// Visit and Cancel dispose the window themselves, because the base OK listener is
				// attached only to the relabelled button.
				dispose();
			}
		});
		
		
		final JButton buttonCancel  = new JButton();
		buttonCancel.setText(Lang.get("DIALOG_NEW_VERSION_CANCEL"));
		buttonCancel.setBounds(new java.awt.Rectangle(360,60,120,24));
		buttonCancel.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				setVisible(false);
				if(hold)
					holder.remove(DialogNewVersion.this);
				dispose();
			}
		});
		
		
		// The extra buttons go into the same null-layout content pane, placed only by the bounds
		// set above.
		this.add(buttonVisit);
		this.add(buttonCancel);
		
		final Dimension screenSize =  Toolkit.getDefaultToolkit().getScreenSize();
		final int x = (screenSize.width - this.getWidth()) / 2;
		final int y = (screenSize.height - this.getHeight()) / 2;
		this.setLocation(x, y);
		
		Log.d(className+" : Initialisation d'un dialog new version");
	}
	
}
