/*
 * First wizard card. It lists the providers from CollaborationManager in a combo box. On forward
 * it starts a new session map that holds only the chosen provider's internal name under
 * "collaboration.service_provider" and hands it to "RequiredPropertyCard". Back is disabled
 * because no card comes before it.
 */
package com.evtavel.collab.explorer;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.CollaborationManager;
import com.evtavel.collab.IProvider;
import com.evtavel.collab.lib.wizard.JWizardCard;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.InputEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

public class ProviderCard extends JWizardCard
  {
  private JComboBox m_combo;

  public ProviderCard()
    {
    super ("ProviderCard", "Choose the Provider", "Choose", null);
    setBackEnabled   (false);
    setForwardEnabled(true);
    setCancelEnabled (true);
  
    JPanel panel = new JPanel();
    // If the providers cannot be loaded the panel is never added and m_combo stays null.
    try
      {
      IProvider[] provs = CollaborationManager.i().getProviders();
      m_combo = new JComboBox(provs);
      m_combo.setRenderer(new ProviderRenderer(this));
      panel.add(new JLabel("Providers"));
      panel.add(m_combo);

      add   (panel);
      }
    catch (CollaborationException ce)
      {
      ce.printStackTrace();
      }
    }

  public void forwardPressed(InputEvent ie)
    {
    super.forwardPressed(ie);
    IProvider provider = (IProvider) m_combo.getSelectedItem();

    // A new map is built on every forward, so property values entered on earlier passes through
    // the wizard are dropped.
    Map map = new HashMap();
    map.put ("collaboration.service_provider",
             provider.getInternalName());

    m_wizard.setActiveCard ("RequiredPropertyCard", new Object []{map});
    }

  /**
   * Shows each provider's name in the wizard's locale, white on gray when selected and black on
   * white otherwise.
   */
  private static class ProviderRenderer extends DefaultListCellRenderer
    {
    private final ProviderCard owner;
    private ProviderRenderer (ProviderCard owner) { this.owner = owner; }

    public Component getListCellRendererComponent(JList list,Object value,
      int index,boolean isSelected,boolean cellHasFocus)
      {
      IProvider provider = (IProvider)value;
      setText      (provider.getName(owner.m_wizard.getLocale()));
      setBackground(isSelected ? Color.gray  : Color.white);
      setForeground(isSelected ? Color.white : Color.black);
      return this;
      }
    }
  }
