package fr.solvevan.hotspot.ui.preferences;

import fr.solvevan.hotspot.core.preference.AccountPreference;
import fr.solvevan.hotspot.util.Constant;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;

/**
 * @brief Classe pour customiser l'affichage de la liste
 *
 */
public class AccountRenderer <T> extends JPanel implements ListCellRenderer<Object> {

	private static final long serialVersionUID = 5279276014871138304L;
	
	/** La couleur de surlignage */
	private static final Color HIGHLIGHT_COLOR = new Color(99, 99, 99);

	/** Icon hotspot */
	private JLabel iconHotspot = null;
	
	/** Username hotspot **/
	private JLabel labelUserName = null;

	/**
	 * @brief Constructeur
	 * @details Crée une nouvelle instance et initialise les paramètres de l'objet
	 */
	public AccountRenderer() {
		// Les alignements
		setLayout(new FlowLayout(FlowLayout.LEFT));

		iconHotspot = new JLabel();
		iconHotspot.setBorder(new EmptyBorder(5, 5, 5, 5));
		add(iconHotspot);
		
		labelUserName = new JLabel("");
		add(labelUserName);
	}

	/**
	 * @brief Méthode pour customiser le rendu
	 */
	public Component getListCellRendererComponent(JList<?> list, Object value,
						      int index,
						      boolean isSelected,
						      boolean cellHasFocus) {

		// Every list element must be an AccountPreference; any other value throws
		// ClassCastException.
		AccountPreference account = ((AccountPreference) value);

		String iconString = "";
		
		// Si compte inactif
		if (account.isInactive()) {
			// Utilisation des icones grisées
			iconString = Constant.HOTSPOTS_ALL_TYPE.get(account.getType()).getIcon_gray_32();
		} else {
			iconString = Constant.HOTSPOTS_ALL_TYPE.get(account.getType()).getIcon_32();
		}
		
		// Icon names are resolved as classpath resources under this fixed folder.
		URL url_icon_hotspot = getClass().getResource("/fr/solvevan/hotspot/res/hotspots/" + iconString);
		ImageIcon icon_hotspot = new ImageIcon(url_icon_hotspot, "");
		
		iconHotspot.setIcon(icon_hotspot);
		labelUserName.setText(account.getUsername());

		// Surlignage si sélection
		if (isSelected) {
			// One panel is reused for every row, so colours are reset on each call.
			setBackground(HIGHLIGHT_COLOR);
			labelUserName.setForeground(Color.white);
		} else {
			setBackground(Color.white);
			labelUserName.setForeground(Color.black);
		}

		return this;
	}
}
