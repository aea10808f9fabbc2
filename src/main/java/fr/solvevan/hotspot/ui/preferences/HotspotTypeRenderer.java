/*
 * Draws each hotspot type in a combo or list as an icon plus name, both looked up in
 * Constant.HOTSPOTS_ALL_TYPE by the type number the cell holds. One label instance is reused for
 * every cell, so colors, icon and text are set again on each call.
 */
package fr.solvevan.hotspot.ui.preferences;

import fr.solvevan.hotspot.util.Constant;

import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;

public class HotspotTypeRenderer extends JLabel implements ListCellRenderer<Object> {

	private static final long serialVersionUID = 1249706373063596933L;

	public HotspotTypeRenderer() {

		setOpaque(true);
		setVerticalAlignment(CENTER);
		setBorder(new EmptyBorder(2,2,2,2));

	}
	
	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {

		if( isSelected ) {
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
		} else {
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		}

		// The value goes through its string form, so an Integer or numeric text both work; a null
		// value becomes "null" and parseInt throws.
		int hotspot_type = Integer.parseInt( String.valueOf(value) );
		String iconString = Constant.HOTSPOTS_ALL_TYPE.get(hotspot_type).getIcon_32();
		String hotspotName = Constant.HOTSPOTS_ALL_TYPE.get(hotspot_type).getName();

		// Icon files are read from the classpath under the res/hotspots folder, using the file
		// name given by getIcon_32.
		URL urlIconHotspot = getClass().getResource("/fr/solvevan/hotspot/res/hotspots/" + iconString);
		
		ImageIcon iconHotspot = new ImageIcon(urlIconHotspot, "");
		iconHotspot.setDescription( hotspotName );
		
		setIcon(iconHotspot);
		setText(hotspotName);
		
		return this;
	}

}
