package fr.solvevan.hotspot.ui.common.hotspots;

/**
 * Base for the hotspot descriptors. Each subclass sets these fields once in its private
 * constructor, and the icon fields hold file names under res/hotspots.
 */
public abstract class AbstractHotspot {
	
	protected int type;
	protected String xmlTagName;
	protected String name;
	
	protected String icon_16;
	protected String icon_32;
	protected String icon_gray_32;
	
	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @return the xmlTagName
	 */
	public String getXmlTagName() {
		return xmlTagName;
	}
	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the icon_16
	 */
	public String getIcon_16() {
		return icon_16;
	}

	/**
	 * @return the icon_32
	 */
	public String getIcon_32() {
		return icon_32;
	}

	/**
	 * @return the icon_gray_32
	 */
	public String getIcon_gray_32() {
		return icon_gray_32;
	}

}
