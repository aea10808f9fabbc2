/*
 * Builds a button that draws only an image loaded from a classpath resource, with its border,
 * focus ring and background fill turned off; changeImage later swaps the picture using the same
 * lookup.
 */
package fr.solvevan.hotspot.ui.common;

import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;

public class JImageButton extends JButton {

	private static final long serialVersionUID = 8491269135094146246L;

	/**
	 * Constructeur d'un bouton-image
	 * @param image = chemin complet vers l'image
	 */
	public JImageButton(String image) {
		super();
		
		// Class.getResource resolves the path, so a leading slash makes it absolute on the
		// classpath, otherwise it is relative to this class's package.
		URL url = this.getClass().getResource(image);
		
		final ImageIcon icon = new ImageIcon(url, "");
		this.setIcon(icon);
		
		this.setOpaque(false);
		this.setFocusPainted(false);
		this.setBorderPainted(false);
		this.setContentAreaFilled(false);
		this.setBorder(BorderFactory.createEmptyBorder(0,0,0,0) ); //pas de marge
		
		this.setSize(50, 50);
		
		this.repaint();
	}
	
	public void changeImage(final String image) {
		URL url = this.getClass().getResource(image);
		final ImageIcon icon = new ImageIcon(url, "");
		this.setIcon(icon);
		this.repaint();
	}

}
