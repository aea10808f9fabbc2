/*
 * Base for the small message dialogs: the constructor sizes, titles, centres and shows the window
 * and installs a null-layout panel holding an icon, a text label and an OK button, which
 * subclasses retune through the lazy getters. A static flag shared by every subclass keeps a
 * second mutex dialog from being set up while one is open, and the optional DialogHolder keeps
 * held dialogs so they can be hidden together.
 */
package fr.solvevan.hotspot.ui.common.dialogs;

import fr.solvevan.hotspot.lang.Lang;
import fr.solvevan.hotspot.ui.common.DialogHolder;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

abstract public class AbstractDialog extends JDialog {

	private static final long serialVersionUID = -5391548374229228670L;
	
	private DialogHolder holder;
	/**
	 * When true the dialog adds itself to the holder at construction and the OK action removes it
	 * again.
	 */
	private boolean hold;
	private boolean useMutex;
	
	private JLabel image    = null;
	private JLabel label    = null;
	private JButton button  = null;
	private JPanel jContentPane = null;
	
	/**
	 * Shared by all subclasses; set when a mutex dialog is set up and cleared when any mutex
	 * dialog is hidden.
	 */
	protected static boolean mutex = false;
	
	
	protected AbstractDialog(final boolean useMutex, final DialogHolder _holder, final boolean _hold) {
		this.holder = _holder;
		this.hold = _hold;
		this.useMutex = useMutex;
		// A mutex dialog built while the flag is set skips all of this, so the base class neither
		// sizes, shows nor holds it; the subclass constructor body still runs afterwards.
		if((useMutex && !mutex) || !useMutex) {
			// Only the dialogs that use it set the flag.
			if(useMutex)
				mutex = true;
			if(this.hold)
				this.holder.add(this);
			
			this.setSize(new Dimension(548, 125));
			this.setTitle(Lang.get("TEXT_TITLE"));
			
			Dimension screenSize =  Toolkit.getDefaultToolkit().getScreenSize();
			// Centres on the screen: a 1920x1080 screen and the 548x125 default give x = 686 and y
			// = 477 with integer division.
			int x = (screenSize.width - this.getWidth()) / 2;
			int y = (screenSize.height - this.getHeight()) / 2;
			this.setLocation(x, y);
			this.setVisible(true);
			
			URL iconUrl = this.getClass().getResource("/fr/solvevan/hotspot/res/hwr/normal/icon_hwr_64.png");
			this.setIconImage( Toolkit.getDefaultToolkit().getImage(iconUrl) );
			
			this.setResizable(false);
			this.setContentPane(getPanel());
		}
	}

	
	
	protected JPanel getPanel() {
		
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.add(getImage(), null);
			jContentPane.add(getLabel(), null);
			jContentPane.add(getButton(), null);
			jContentPane.updateUI();
		}
		
		return jContentPane;
	}
	
	
	protected JLabel getLabel() {
		if(this.label == null) {
			this.label = new JLabel();
			this.label.setBounds(new Rectangle(40, 4, 500, 50));
			this.label.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		}
	
		return this.label;
	}
	
	
	protected JLabel getImage() {
		if(this.image == null) {
			this.image = new JLabel();
			this.image.setBounds(new Rectangle(2, 4, 32, 32));
			
			URL url = this.getClass().getResource("/fr/solvevan/hotspot/res/hwr/normal/icon_hwr_64.png");
			ImageIcon icon = new ImageIcon(url, "");
			this.image.setIcon(icon);
		}
	
		return this.image;
	}

	
	protected JButton getButton() {
		if(this.button == null) {
			this.button = new JButton();
			this.button.setText(Lang.get("DIALOG_OK"));
			this.button.setBounds(new Rectangle(215, 60, 120, 24));
			// The OK action hides the dialog, which clears the flag for mutex dialogs, drops it
			// from the holder if held, then releases the window.
			this.button.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					setVisible(false);
					if(hold)
						holder.remove(AbstractDialog.this);
					dispose();
				}
			});
		}
	
		return this.button;
	}
	
	/**
	 * However a mutex dialog is hidden (a button, the close box, DialogHolder.closeAll), the shared
	 * flag is cleared, so that the next mutex dialog can open.
	 */
	@Override
	public void setVisible(boolean visible) {
		if (!visible && useMutex) {
			mutex = false;
		}
		super.setVisible(visible);
	}
	
	
	
}
