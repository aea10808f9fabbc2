/*
 * Builds a non-floating Swing toolbar that works as a status line: localized version text,
 * connection state, a hotspot icon and two text slots for the current hotspot and login. The
 * constructor creates and styles every label, then adds a subset of them to the bar in display
 * order. The getters hand out the live label objects, so other code updates the bar after
 * construction by changing their text or icon.
 */
package fr.solvevan.hotspot.ui.v3;

import fr.solvevan.hotspot.lang.Lang;
import fr.solvevan.hotspot.util.Log;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JToolBar;

public class MainToolBar extends JToolBar {

	private static final long serialVersionUID = -210434998266368789L;

	/**
	 * Taken from the runtime class, so a subclass would log under its own name.
	 */
	private String className = this.getClass().getName();

	private JLabel labelVersion = null;

	private JLabel jLabelSeparator1 = null;

	private JLabel labelIsConnected = null;

	private JLabel jLabelSeparator2 = null;

	private JLabel jLabelSeparator3 = null;

	private JLabel jLabelSeparator4 = null;

	private JLabel jLabelNumberOfCheck = null;

	private JLabel jLabelNumberOfReco = null;

	private JLabel jLabelLastHotspot = null;

	private JLabel jImageLastHotspot = null;

	private JLabel jLabelLastLogin = null;

	public MainToolBar() {
		super();
			
		Log.d(className + " : Constructeur MainToolBar");
		
		//Label Version
		this.labelVersion = new JLabel();
		// The version text is the localized prefix plus a fixed number, set once here and never
		// refreshed.
		this.labelVersion.setText(Lang.get("TEXT_VERSION") + " " + "3.1.7");
		this.labelVersion.setFont(new Font("Dialog", Font.PLAIN, 12));
		// These absolute bounds only matter where no layout manager positions the label; the
		// toolbar's own layout places its children when they are added.
		this.labelVersion.setBounds(new Rectangle(2, 1, 127, 13));
		
		//Label Séparateur
		this.jLabelSeparator1 = new JLabel();
		this.jLabelSeparator1.setText(" | "); 

		//Label Etat Connexion
		this.labelIsConnected = new JLabel();
		// The bar starts in the disconnected state; other code changes it through
		// getLabelIsConnected.
		this.labelIsConnected.setText(Lang.get("TEXT_DISCONNECTED"));
		this.labelIsConnected.setBounds(new Rectangle(75, 1, 68, 13));
		// JLabel is not opaque by default, so this pink background is painted only if some caller
		// calls setOpaque(true); the dark red text always shows.
		this.labelIsConnected.setBackground(new Color(255, 211, 211));
		this.labelIsConnected.setForeground(new Color(163, 0, 0));
		
		//Label Séparateur
		this.jLabelSeparator2 = new JLabel();
		this.jLabelSeparator2.setText(" | "); 
		
		//Label Nombre de vérification(s)
		this.jLabelNumberOfCheck = new JLabel();
		// Counters start at "0"; callers must rewrite the whole text, prefix included, to update
		// them.
		this.jLabelNumberOfCheck.setText(Lang.get("TEXT_CHECK") + " : " + "0");
		this.jLabelNumberOfCheck.setFont(new Font("Dialog", Font.PLAIN, 12));
		
		//Label Séparateur
		this.jLabelSeparator3 = new JLabel();
		this.jLabelSeparator3.setText(" | "); 
		
		//Label Nombre de reco(s)
		this.jLabelNumberOfReco = new JLabel();		
		this.jLabelNumberOfReco.setText(Lang.get("TEXT_RECO") + " : " + "0");
		this.jLabelNumberOfReco.setFont(new Font("Dialog", Font.PLAIN, 12));
		
		//Label Séparateur
		this.jLabelSeparator4 = new JLabel();
		this.jLabelSeparator4.setText(" | "); 
		
		//Label Hotspot en cours Html + Texte
		this.jLabelLastHotspot  = new JLabel();
		
		// The leading slash makes the path resolve from the classpath root rather than relative to
		// this class's package.
		URL url_last_hotspot = getClass().getResource("/fr/solvevan/hotspot/res/hwr/normal/icon_hwr_16.png");
		ImageIcon icon_last_hotspot = new ImageIcon(url_last_hotspot, "");
		this.jImageLastHotspot = new JLabel();		
		this.jImageLastHotspot.setIcon(icon_last_hotspot);
		
		// The hotspot and login labels start empty, so only the icon is visible until callers fill
		// them in.
		this.jLabelLastHotspot.setText("");		
		this.jLabelLastHotspot.setFont(new Font("Dialog", Font.PLAIN, 12));
		
		//Label Hotspot en cours User
		this.jLabelLastLogin  = new JLabel();
		this.jLabelLastLogin.setText("");		
		this.jLabelLastLogin.setFont(new Font("Dialog", Font.PLAIN, 12));
		
		//Barre d'outils		
		this.setBounds(new Rectangle(0, 199, 415, 22));
		// Non-floatable keeps the user from dragging the bar out of its window.
		this.setFloatable(false);
		this.setFloatable(false);
		// The order of these add calls is the left-to-right order on screen.
		this.add(this.labelVersion);
		this.add(this.jLabelSeparator1);
		this.add(this.labelIsConnected);	
		this.add(this.jLabelSeparator2);		
		this.add(this.jImageLastHotspot);
		this.add(this.jLabelLastHotspot);		
		this.add(this.jLabelLastLogin);						
		
	}
	
	/**
	 * @return the labelIsConnected
	 */
	public JLabel getLabelIsConnected() {
		// Returns the very label shown in the bar, so changes made by the caller appear
		// immediately.
		return labelIsConnected;
	}
	
	/**
	 * @return the jImageLastHotspot
	 */
	public JLabel getJImageLastHotspot() {
		return jImageLastHotspot;
	}
	
	/**
	 * @return the jLabelLastHotspot
	 */
	public JLabel getJLabelLastHotspot() {
		return jLabelLastHotspot;
	}
	
	/**
	 * @return the jLabelNumberOfCheck
	 */
	public JLabel getJLabelNumberOfCheck() {
		return jLabelNumberOfCheck;
	}

	/**
	 * @return the jLabelNumberOfReco
	 */
	public JLabel getJLabelNumberOfReco() {
		return jLabelNumberOfReco;
	}

	/**
	 * @return the jLabelLastLogin
	 */
	public JLabel getJLabelLastLogin() {
		return jLabelLastLogin;
	}

	
	
}
