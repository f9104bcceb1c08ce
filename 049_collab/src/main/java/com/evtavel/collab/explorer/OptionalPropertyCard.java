/*
 * Wizard card for optional session properties. It reuses RequiredPropertyCard's field building but
 * draws the fields from the provider's full session property list. The inherited forwardPressed
 * copies the field values into the shared master map and then calls this class's goForward, which
 * moves to "FinishCard" with that map. Back returns to "RequiredPropertyCard" with the same map.
 */
package com.evtavel.collab.explorer;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.CollaborationManager;
import com.evtavel.collab.IProvider;
import com.evtavel.collab.SessionOption;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class OptionalPropertyCard extends RequiredPropertyCard
  {
  public OptionalPropertyCard()
    {
    super ("OptionalPropertyCard", "Choose the Optional Properties", 
           "Choose Optional", null);
    setBackEnabled   (true);
    setScrollable    (true);
    setForwardEnabled(true);
    }

  /**
   * Forward is always allowed, since no field on this card must be filled in.
   */
  public boolean checkForward()
    {
    return true;
    }

  /**
   * Overrides the hook getParameterFields uses, so fields come from getSessionProperties; returns
   * an empty list when no provider is found or the call fails.
   */
  protected List getSessionProps()
    {
    IProvider provider = getProvider();
    if (provider == null)
      return new ArrayList();

    List list = null;
    try
      { list = (getProvider().getSessionProperties(m_master)); }
    catch (CollaborationException ce)
      { ce.printStackTrace(); }

    return (list == null ? new ArrayList() : list);
    }

  public void forwardPressed(InputEvent ie)
    {
    super.forwardPressed(ie);
    }

  public void goForward()
    {
    IProvider provider = getProvider();

    List list = null;
    try
      {
      list = provider.getSessionProperties (m_master);
      }
    catch (CollaborationException ce)
      {
      ce.printStackTrace();
      }

    // Moves to "FinishCard" whatever the property list holds, passing the same master map.
    m_wizard.setActiveCard ("FinishCard", new Object[] {m_master});
    }

  public void backPressed(InputEvent ie)
    {
    m_wizard.setActiveCard ("RequiredPropertyCard", new Object[] {m_master});
    }
  
  /**
   * Looks up the provider named under "collaboration.service_provider" in the master map; returns
   * null if no map has arrived yet or if the lookup throws.
   */
  protected IProvider getProvider()
    {
    if (m_master == null)
      return null;

    String sProvider = (String)m_master.get (
      "collaboration.service_provider");
    IProvider provider = null;
    try
      {
      provider = CollaborationManager.i().getProvider(sProvider);
   		}
    catch (CollaborationException ce)
      {
      ce.printStackTrace();
      }

    return provider;
    }

  /**
   * Shows each option's user name in the wizard's locale, white on gray when selected and black on
   * white otherwise.
   */
  private static class SessionOptionRenderer extends DefaultListCellRenderer
    {
    private final OptionalPropertyCard owner;
    private SessionOptionRenderer(OptionalPropertyCard owner)
      {
      this.owner = owner;
      }
    
    public Component getListCellRendererComponent (JList list,
                                                   Object value,
                                                   int index,
                                                   boolean isSelected,
                                                   boolean cellHasFocus)
      {
      SessionOption option = (SessionOption)value;
      setText      (option.getUserName(owner.m_wizard.getLocale()));
      setBackground(isSelected ? Color.gray  : Color.white);
      setForeground(isSelected ? Color.white : Color.black);
      return this;
      }
    }
  }
