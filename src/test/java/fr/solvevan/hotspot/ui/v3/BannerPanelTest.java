/*
 * Paints a banner twice into an off-screen 410 by 25 image, then checks that the first component's
 * icon is the same object after the second paint, so painting does not set a new icon each time.
 */
package fr.solvevan.hotspot.ui.v3;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

/** The banner of a notification, painted as the main window paints it. */
class BannerPanelTest {

	@Test
	void paintingAgainKeepsTheIconSoTheBannerIsNotRepaintedForever() {
		BannerPanel banner = new BannerPanel(() -> { }, 5, "Erreur");
		BufferedImage screen = new BufferedImage(410, 25, BufferedImage.TYPE_INT_ARGB);
		JLabel image = (JLabel) banner.getComponent(0);

		banner.paint(screen.getGraphics());
		Icon icon = image.getIcon();
		assertNotNull(icon);
		banner.paint(screen.getGraphics());
		assertSame(icon, image.getIcon());
	}
}
