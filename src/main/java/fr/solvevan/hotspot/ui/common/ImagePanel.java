/*
 * A Swing panel that paints its image at the panel's top-left corner over the normal background,
 * at the image's own size and without scaling.
 */
package fr.solvevan.hotspot.ui.common;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * Panel dont le fond est une image
 */
public class ImagePanel extends JPanel {

	private static final long serialVersionUID = 3624960853296717162L;

	private Image image;

	public ImagePanel(Image image) {
		this.image = image;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.drawImage(image, 0, 0, this);
	}
}
