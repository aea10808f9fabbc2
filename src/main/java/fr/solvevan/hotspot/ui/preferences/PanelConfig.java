/*
 * Builds the general preferences tab as a fixed-layout panel of a title, five checkboxes and two
 * combo boxes. The constructor fetches the shared Model and its GlobalPreference, then calls one
 * lazy getter per control. Each getter creates its control once, seeds it from the stored
 * preference, places it with absolute bounds and attaches a listener that writes each user change
 * straight back. The debug box is the exception: it reads and writes the static
 * StaticPreference.debug instead. The combo boxes translate between a displayed index and a stored
 * value through Constant tables and Functions helpers.
 */
package fr.solvevan.hotspot.ui.preferences;

import fr.solvevan.hotspot.core.Model;
import fr.solvevan.hotspot.core.preference.GlobalPreference;
import fr.solvevan.hotspot.core.preference.StaticPreference;
import fr.solvevan.hotspot.lang.Lang;
import fr.solvevan.hotspot.util.Constant;
import fr.solvevan.hotspot.util.Functions;
import fr.solvevan.hotspot.util.Log;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panneau des préférences générales.
 *
 */
public class PanelConfig extends JPanel
{
	private static final long serialVersionUID = 2326393534283879191L;
	
	/**
	 * Prefix added to the log lines written by this panel and its listeners.
	 */
	private final String className = this.getClass().getName();
	
	private Model model;
	/**
	 * Shared by the listeners: each change is written straight to this object, so the panel keeps
	 * no copy of the values.
	 */
	private GlobalPreference globalPreferences;
	
	private JLabel title = null;						// Titre
	private JCheckBox cbStartAtLaunch = null;			// Démarre Hotspot au démarrage du système
	private JCheckBox cbStartMinimized;					// Démarre Hotspot minimisé
	private JCheckBox cbAutoUpdate;						// Active la vérification automatique de la version
	private JCheckBox cbDebug;							// Mode Debuggage
	private JCheckBox cbForceHttp;						// Mode FORCE HTTP on
	private JComboBox<?> selectInterval;					// intervalle entre deux vérifications
	
	private JComboBox<?> selectNotificationType;			// Type de notification souhaité
	
	
	
	public PanelConfig()
	{
		// Récupération du model (et donc de l'objet Preference)
		Log.d(className + " : constructeur PanelConfig (preferences)");
		model = Model.getInstance();
		
		// Must be set before the getters below run, since each of them reads its initial value
		// from this object.
		globalPreferences = model.getGlobalPreference();
		
		// With no layout manager, each control appears only at the bounds its getter sets; the
		// title sits at y = 0 and the controls are stacked 40 pixels apart from y = 40 to y = 280.
		this.setLayout(null);
		
		this.add(this.getTitle());
		this.add(this.getStartAtLaunch());
		this.add(this.getStartMinimized());
		this.add(this.getAutoUpdate());
		this.add(this.getEnableDebug());
		this.add(this.getForceHttp());
		this.add(this.getIntervalBetweenCheck());
		this.add(this.getNotificationType());

		Log.d(className + " Fin d'affichage de Panel Config");
	}

	
	

	
	/**			@return Titre
	 */
	private JLabel getTitle()
	{
		// Built on the first call only; later calls return the same label.
		if(title == null)
		{
			title = new JLabel(Lang.get("TEXT_PREF_LABEL_PREFERENCE"), SwingConstants.CENTER);
			title.setFont(new Font("SansSerif", Font.PLAIN, 30));
			title.setBounds(new Rectangle(10, 0, 650, 40));
		}
		return title;
	}
	
	
	
	/**
	 * @return Démarre Hotspot au démarrage du système
	 */
	private JCheckBox getStartAtLaunch()
	{
		if(cbStartAtLaunch == null)
		{
			cbStartAtLaunch = new JCheckBox(Lang.get("TEXT_PREF_GENERAL_LAUNCH"));
			// The initial state is set before the listener is added, so loading the stored value
			// does not write it back.
			cbStartAtLaunch.setSelected(globalPreferences.isLaunchAtStartUp());
			cbStartAtLaunch.setBounds(new Rectangle(10, 40, 300, 25));
			
			cbStartAtLaunch.addChangeListener(new ChangeListener()
			{
				@Override
				public void stateChanged(ChangeEvent e)
				{
					// stateChanged also fires on rollover, press and arm changes, so the same
					// value may be logged and stored several times for one click.
					Log.i(className + " : Pref : launch at startup : " + String.valueOf(cbStartAtLaunch.isSelected()));
					globalPreferences.setLaunchAtStartUp(cbStartAtLaunch.isSelected());
				}
			});
		}
		return cbStartAtLaunch;
	}
	
	
	
	
	/**
	 * @return Démarre Hotspot minimisé
	 */
	private JCheckBox getStartMinimized()
	{
		if(cbStartMinimized == null)
		{
			cbStartMinimized = new JCheckBox(Lang.get("TEXT_PREF_GENERAL_MINIMIZE"));
			cbStartMinimized.setSelected(globalPreferences.isMinimizeAtStartUp());
			cbStartMinimized.setBounds(new Rectangle(10, 80, 300, 25));
			
			cbStartMinimized.addChangeListener(new ChangeListener()
			{
				@Override
				public void stateChanged(ChangeEvent e)
				{
					Log.i(className + " : Pref : minimiezed : " + String.valueOf(cbStartMinimized.isSelected()));
					globalPreferences.setMinimizeAtStartUp(cbStartMinimized.isSelected());
				}
			});
		}
		return cbStartMinimized;
	}
	
	
	
	
	/**
	 * @return Active la vérification automatique de la version HS.
	 */
	private JCheckBox getAutoUpdate()
	{
		if(cbAutoUpdate == null)
		{
			cbAutoUpdate = new JCheckBox(Lang.get("TEXT_PREF_AUTO_UPDATE"));
			cbAutoUpdate.setSelected(globalPreferences.isAutomaticVersionCheck());
			cbAutoUpdate.setBounds(new Rectangle(10, 120, 300, 25));
			
			cbAutoUpdate.addChangeListener(new ChangeListener()
			{
				@Override
				public void stateChanged(ChangeEvent e)
				{
					Log.i(className + " : Pref : autoUpdate : " + String.valueOf(cbAutoUpdate.isSelected()));
					globalPreferences.setAutomaticVersionCheck(cbAutoUpdate.isSelected());
				}
			});
		}
		return cbAutoUpdate;
	}







	/**
	 * @return Active le débuggage HS.
	 */
	private JCheckBox getEnableDebug()
	{
		if(cbDebug == null)
		{
			cbDebug = new JCheckBox(Lang.get("TEXT_PREF_DEBUG"));
			// Read from a static field rather than from globalPreferences, so this box reflects
			// the debug flag of the whole running program.
			cbDebug.setSelected(StaticPreference.debug);
			cbDebug.setFont(new Font("SansSerif", Font.ITALIC, 11));
			cbDebug.setBounds(new Rectangle(10, 160, 300, 25));
			cbDebug.addChangeListener(new ChangeListener()
			{
				@Override
				public void stateChanged(ChangeEvent e)
				{
					Log.i(className + " : Pref : debug : " + String.valueOf(cbDebug.isSelected()));
					// This write does not go through globalPreferences; any code reading
					// StaticPreference.debug sees the new value.
					StaticPreference.debug = cbDebug.isSelected();
				}
			});
		}
		return cbDebug;
	}
	
	

	
	
	
	/**
	 * @return	Case à cocher pour forcer le mode HTTP
	 */
	private JCheckBox getForceHttp()
	{
		if(cbForceHttp == null)
		{
			cbForceHttp = new JCheckBox(Lang.get("TEXT_PREF_HTTP"));
			cbForceHttp.setSelected(globalPreferences.isHttp());
			cbForceHttp.setFont(new Font("SansSerif", Font.ITALIC, 11));
			cbForceHttp.setBounds(new Rectangle(10, 200, 300, 25));
			cbForceHttp.addChangeListener(new ChangeListener()
			{
				@Override
				public void stateChanged(ChangeEvent e)
				{
					Log.i(className + " : Pref : FORCEHTTP : " + String.valueOf(cbForceHttp.isSelected()));
					globalPreferences.setHttp(cbForceHttp.isSelected());
				}
			});
		}
		return cbForceHttp;
	}
	
	
	
	


	/**
	 * @return La combo de sélection de l'intervalle entre les vérifications
	 */
	private JComboBox getIntervalBetweenCheck()
	{
		if(selectInterval == null)
		{
			// The displayed names depend on the language stored in globalPreferences, and their
			// order must match Constant.LIST_INTERVAL_VALUES, because the selected position is
			// used to pick the value saved below.
			selectInterval = new JComboBox(Constant.LIST_INTERVAL_NAME.get(globalPreferences.getLang()));
			// getIndexFromInterval converts the stored interval into a position in that list; this
			// runs before addActionListener, so setting the initial selection does not trigger a
			// save.
			selectInterval.setSelectedIndex(Functions.getIndexFromInterval(globalPreferences.getTimerInterval()));
			
			selectInterval.setBounds(new Rectangle(10, 240, 300, 25));
			
			selectInterval.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					// Maps the position back to a value: selecting the third name, for example,
					// stores LIST_INTERVAL_VALUES[2].
					Log.i(className + " : Pref : Interval : " + Constant.LIST_INTERVAL_VALUES[selectInterval.getSelectedIndex()]);
					
					// sauvegarde
					globalPreferences.setTimerInterval(Constant.LIST_INTERVAL_VALUES[selectInterval.getSelectedIndex()]);
				}
			});
		}
		return selectInterval;
	}
	
	
	
	
	
	/**
	 * @return Type de notification souhaité
	 */
	private JComboBox getNotificationType()
	{
		if(selectNotificationType == null)
		{
			selectNotificationType = new JComboBox(Constant.LIST_NOTIFICATION_TYPE.get(globalPreferences.getLang()));
			// Uses the same index-to-value scheme as the interval box:
			// getIndexFromNotificationType for loading, and LIST_NOTIFICATION_VALUE, in the same
			// order as the LIST_NOTIFICATION_TYPE names, for saving.
			selectNotificationType.setSelectedIndex(Functions.getIndexFromNotificationType(globalPreferences.getNotificationType()));
			
			selectNotificationType.setBounds(new Rectangle(10, 280, 300, 25));
			
			selectNotificationType.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					Log.i(className + " : Pref : Notification Type : " + Constant.LIST_NOTIFICATION_VALUE[selectNotificationType.getSelectedIndex()]);
					
					// sauvegarde
					globalPreferences.setNotificationType(Constant.LIST_NOTIFICATION_VALUE[selectNotificationType.getSelectedIndex()]);
				}
			});
		}
		return selectNotificationType;
	}
}
