package fr.solvevan.hotspot.ui.preferences;

import fr.solvevan.hotspot.core.Model;
import fr.solvevan.hotspot.core.preference.AccountDisabledComparator;
import fr.solvevan.hotspot.core.preference.AccountPreference;
import fr.solvevan.hotspot.core.preference.HotspotsPreference;
import fr.solvevan.hotspot.lang.Lang;
import fr.solvevan.hotspot.ui.common.Notification;
import fr.solvevan.hotspot.util.Log;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Panneau de gestion des comptes dans les préférences.
 * Ce panneau contient un JPanel à droite et à gauche, ainsi que
 * toute une gestion de listes.
 * 
 */
public class PanelAccounts extends JPanel
{
	/**
	 * Prefix for every log line written by this panel.
	 */
	private String className = this.getClass().getName();
	
	private static final long serialVersionUID = -4321777490098929632L;
	
	StringSelection transferable;
	/**
	 * Fetched once when the panel is built; every refreshList reads accounts from this same
	 * object.
	 */
	private HotspotsPreference hotspotsPreference = Model.getInstance().getHotspotsPreference();
	
	// La vue divisée en deux panneaux, un gauche et un droite.
	private JPanel leftPanel = null;		// Panneau de gauche, listant les comptes et ajoutant un compte
	private JPanel rightPanel = null;		// Panneau de droite, éditant un compte enregistré ou en ajoutant un
	
	private JButton buttonAdd = null;	// Le bouton de gauche "Ajouter un Compte"
	private JScrollPane scrollPane = null;	// la scrollPane contenant la list des comptes (panneau de gauche)
	private JList<AccountPreference> list = null;				// La liste contenant les comptes dans le panneau de gauche
	private DefaultListModel<AccountPreference> model = null;	// Model de la liste de gauche.
	
	private DefaultRightPanel defaultRightPanel = null;		// Le panneau de droite par défaut
	
	
	
	/**
	 * Constructeur
	 * Ce panneau contient un JPanel à droite et à gauche, ainsi que toute une gestion de listes.*/
	public PanelAccounts()
	{
		// With a null layout, each child keeps the size and location it sets itself: the left
		// panel spans x 0 to 250 and the right panel x 250 to 640.
		this.setLayout(null);
		
		// Both objects must exist before the panels are built: getLeftPanel ends in refreshList,
		// which fills model, and getRightPanel shows defaultRightPanel.
		model = new DefaultListModel<AccountPreference>();
		defaultRightPanel = new DefaultRightPanel();

		this.add(this.getLeftPanel());					// Affichage du panneau gauche
		this.add(this.getRightPanel());					// Affichage du panneau droite
		
		Log.d(className + " Fin d'affichage de Panel Accounts");
	}




	/**
	 * Retourne le panneau de gauche (qui contient aussi les élements de gestion de la liste des comptes)
	 * 
	 * @return Le panneau de gauche.
	 */
	private JPanel getLeftPanel()
	{
		if(leftPanel == null)
		{
			leftPanel = new JPanel();
			leftPanel.setLayout(new BorderLayout());
			leftPanel.setSize(new Dimension(250,480));
			leftPanel.setPreferredSize(leftPanel.getSize());
			leftPanel.setLocation(0, 0);
			
			leftPanel.add(this.getButtonAdd(), BorderLayout.NORTH);
			leftPanel.add(this.getScrollPane(), BorderLayout.CENTER);
		}
		return leftPanel;
	}
	
	
	
	
	
	
	/**
	 * Retourne le panneau de droite. Ce panneau peut contenir le panneau d'ajout d'un
	 * compte ou d'affichage/Edition d'un compte. Le panneau affiché sera celui par défaut
	 * qui, géré par Notification, permet d'afficher des messages à l'utilisateur.
	 * 
	 * @return Le panneau droite
	 */
	private JPanel getRightPanel()
	{
		if(rightPanel == null)
		{
			rightPanel = new JPanel();
			rightPanel.setLayout(null);
			rightPanel.setSize(new Dimension(390,480));
			rightPanel.setPreferredSize(rightPanel.getSize());
			rightPanel.setLocation(250, 0);
			
			// Affichage du panneau droite par défaut.
			this.displayDefaultRightPanel(null);
		}
		return rightPanel;
	}
	
	
	
	
	

	/**
	 * Bouton d'ajout d'un compte au dessus du panneau à gauche.
	 * 
	 * @return Le bouton d'ajout d'un compte au dessus du panneau à gauche.
	 */
	private JButton getButtonAdd()
	{
		if(buttonAdd == null)
		{
			buttonAdd = new JButton(Lang.get("TEXT_PREF_BUTTON_ADD_ACCOUNT"));
			buttonAdd.setBounds(0, 0, 300, 30);
			
			buttonAdd.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent event)
				{
					Log.d(className + " Clic bouton Ajout d'un nouveau Compte");

					// Désélection de la liste si besoin
					list.clearSelection();
					
					// Affichage du Panneau d'ajout d'un compte à droite
					displayAddAccountRightPanel();
				}
			});
		}
		return buttonAdd;
		
	}
	
	
	
	
	
	

	/**
	 * @return La scrollPane contenant la liste des comptes
	 */
	private JScrollPane getScrollPane()
	{
		if(scrollPane == null)
		{
			scrollPane = new JScrollPane(this.getAccountList());
		}
		return scrollPane;
	}
	
	
	
	
	
	/**
	 * @return La liste des comptes du panneau de gauche
	 */
	private JList<AccountPreference> getAccountList()
	{
		if(list == null)
		{
			list = new JList<AccountPreference>();
			list.setCellRenderer(new AccountRenderer<AccountPreference>());
			list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	
			list.addMouseListener(new MouseListener()
			{
				@Override
				public void mouseReleased(MouseEvent event)
				{
				}
				@Override
				public void mousePressed(MouseEvent event)
				{

				}
				public void mouseExited(MouseEvent event)
				{
				}
				public void mouseEntered(MouseEvent event)
				{
				}
				public void mouseClicked(MouseEvent event)
				{
					// Nothing to edit while the model is empty.
					if(model.size() > 0)
					{
						// Récupération de l'élement selectionné
						int idx = list.getSelectedIndex();
						// getSelectedIndex gives -1 when no row is selected, for example right
						// after the add button cleared the selection.
						if(idx < 0)
						{
							return;
						}
						// The index is valid for model because refreshList installs model as the
						// list's model.
						AccountPreference account = model.get(idx);

						Log.d(className + " Compte récupéré : " + account.getUsername());
						
						// Affichage du panneau de droite : Edition du compte
						displayEditAccountRightPanel(account);
					}
				}
			});
	
			// On appelle la méthode refreshList pour peupler la liste de tous les comptes
			this.refreshList(null);
		}
			
		return list;
	}

	
	
	
	
	
	/**
	 * Affiche la liste des comptes "enabled" et "disabled", regroupés par type de hotspot,
	 * chaque groupe étant trié par AccountDisabledComparator.
	 * 
	 */
	public void refreshList(final AccountPreference selectAccount)
	{
		Log.d(className + " Raffraichissement de la liste des comptes");
		hotspotsPreference.printAccounts();

		// Regroupement des comptes par type de hotspot.
		HashMap<Integer, ArrayList<AccountPreference>> listWithAllAccount = new HashMap<Integer, ArrayList<AccountPreference>>();
		
		
		/**
		 * On liste d'abord les comptes "enabled". La Map contient un ensemble de liste
		 * Une liste de compte par type de hotspot
		 */
		Collection<ArrayList<AccountPreference>> accountsEnabled = hotspotsPreference.getHotspotsAccounts().values();
		
		// Ajout des comptes dans cette nouvelle Map
		Iterator<ArrayList<AccountPreference>> iterator = accountsEnabled.iterator();
		while(iterator.hasNext())
		{
			ArrayList<AccountPreference> arrayList = iterator.next();
			
			Iterator<AccountPreference> it = arrayList.iterator();
			while(it.hasNext())
			{
				AccountPreference accountPreference = it.next();
				
				// Recherche de la liste dans la Map selon le type du compte
				ArrayList<AccountPreference> accountPreferences = listWithAllAccount.get(accountPreference.getType());
				if(accountPreferences == null)
				{
					accountPreferences = new ArrayList<AccountPreference>();
					listWithAllAccount.put(accountPreference.getType(), accountPreferences);
				}
				// Ajout du compte à la liste
				accountPreferences.add(accountPreference);

			}
		}
		
		/**
		 * On liste maintenant les comptes "DISABLED". La Map contient un ensemble de liste
		 * Une liste de compte par type de hotspot
		 */
		Collection<ArrayList<AccountPreference>> accountsDisabled = hotspotsPreference.getHotspotsAccountsDisabled().values();
		
		// Ajout des comptes dans cette nouvelle Map
		iterator = accountsDisabled.iterator();
		while(iterator.hasNext())
		{
			ArrayList<AccountPreference> arrayList = iterator.next();
			
			Iterator<AccountPreference> it = arrayList.iterator();
			while(it.hasNext())
			{
				AccountPreference accountPreference = it.next();

				// Recherche de la liste dans la Map selon le type du compte
				ArrayList<AccountPreference> accountPreferences = listWithAllAccount.get(accountPreference.getType());
				if(accountPreferences == null)
				{
					accountPreferences = new ArrayList<AccountPreference>();
					listWithAllAccount.put(accountPreference.getType(), accountPreferences);
				}
				// Ajout du compte à la liste
				accountPreferences.add(accountPreference);
			}
		}
		
		
		/**
		 * A ce stade, j'ai une Map triée par type de hotspot avec tous les comptes dedans (enabled et disabled).
		 * Ce qu'il faut maintenant faire, c'est trier ces listes.
		 */
		Collection<ArrayList<AccountPreference>> accountsByType = listWithAllAccount.values();
		ArrayList<AccountPreference> accountPreferences = new ArrayList<AccountPreference>();
		
		// Je trie les listes et je mets les éléments dans ma nouvelle et dernière liste
		iterator = accountsByType.iterator();
		while(iterator.hasNext())
		{
			// This local shadows the list field. Only the per-type lists built above are sorted,
			// not the lists held by hotspotsPreference.
			ArrayList<AccountPreference> list = iterator.next();
			Collections.sort(list, new AccountDisabledComparator());
			Iterator<AccountPreference> it = list.iterator();
			while(it.hasNext())
			{
				AccountPreference account = it.next();
				accountPreferences.add(account);
			}
		}
		
		Log.d(className + " Il y a " + accountPreferences.size() + " compte(s) à afficher");
	
		// The model is rebuilt from scratch on each call, so accounts removed from the preferences
		// disappear from the list.
		model.removeAllElements();
		int indexToSelect = 0;
		for(int i = 0; i < accountPreferences.size(); i++)
		{
			model.add(i, accountPreferences.get(i));
			// Détection du compte à re-sélectionner si besoin
			if(selectAccount != null && selectAccount == accountPreferences.get(i))
			{
				// If selectAccount is not found, indexToSelect stays 0 and the first account is
				// selected. With an empty model, JList ignores index 0.
				indexToSelect = i;
			}
		}
		
		// Mise à jour de la liste
		list.setModel(model);
		
		// Simulation de la sélection d'un élement suite au raffraichissement de la liste si besoin
		if(selectAccount != null)
		{
			// A programmatic selection does not fire mouseClicked, so the right panel is not
			// switched to the edit view by this call.
			list.setSelectedIndex(indexToSelect);
		}
		
		// Raffraichissement de la liste
		list.repaint();
	}
	
	
	
	
	
	
	/**
	 * Affiche le JPanel par défaut dans le panneau de droite.
	 * Ce panel peut contenir un message de la classe Notification.
	 */
	public void displayDefaultRightPanel(Notification notification)
	{
		// The single defaultRightPanel instance is reused, so resetDefaultRightPanelBannerTimer
		// always acts on the panel being shown.
		rightPanel.removeAll();
		rightPanel.add(defaultRightPanel);

		// Affichage du message si il y en a un
		defaultRightPanel.displayMessage(notification);
		
		this.repaint();
	}
	
	
	
	
	/**
	 * Affiche le JPanel d'ajout d'un compte dans le panneau de droite.
	 */
	private void displayAddAccountRightPanel()
	{
		rightPanel.removeAll();
		// A new panel on every call, so nothing typed into an earlier add form carries over.
		rightPanel.add(new AddAccountPanel(this));
		// updateUI resets the UI delegate, which revalidates the container after its children were
		// swapped.
		rightPanel.updateUI();
		this.repaint();
	}
	
	








	/**
	 * Affiche le JPanel d'édition d'un compte existant dans le panneau de droite.
	 */
	private void displayEditAccountRightPanel(final AccountPreference account)
	{
		rightPanel.removeAll();
		// Built from the account instance taken from the model, which is the object held by
		// hotspotsPreference.
		rightPanel.add(new EditAccountPanel(account, this));
		rightPanel.updateUI();
		this.repaint();
	}
	
	

	
	
	
	/**
	 * Réinitialise le timer de la méthode resetTimerEndOfDisplayingBanner() du panneau
	 * DefaultRightPanel.*/
	public void resetDefaultRightPanelBannerTimer()
	{
		defaultRightPanel.resetTimerEndOfDisplayingBanner();
	}
}
