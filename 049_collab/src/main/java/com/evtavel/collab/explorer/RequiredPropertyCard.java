/*
 * Wizard card that builds one input field for each session property the chosen provider still
 * requires, using the master map handed over by setCardActive. Forward copies each field's value
 * into the master map and asks the provider again. When nothing more is required it moves to
 * "OptionalPropertyCard"; otherwise it rebuilds its fields in place. Fields are cached in m_fields
 * and reused while the provider stays the same, so values entered earlier reappear after going
 * back. OptionalPropertyCard subclasses it and overrides the property source and navigation.
 */
package com.evtavel.collab.explorer;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.CollaborationManager;
import com.evtavel.collab.IProvider;
import com.evtavel.collab.SessionOption;
import com.evtavel.collab.SessionProperty;
import com.evtavel.collab.lib.wizard.ParameterCard;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class RequiredPropertyCard extends ParameterCard
  {
  /**
   * Map shared by the wizard cards, keyed by internal property name; option properties are stored
   * by their option's internal name.
   */
  protected Map        m_master;
  /**
   * Cache of fields already built, kept across calls so going back refills them instead of making
   * new ones.
   */
  protected List       m_fields;
  /**
   * Provider that m_fields was built for; a different provider discards the cache.
   */
  protected IProvider  m_oldProvider;

  /**
   * Lets subclasses give their own card name and titles.
   */
  protected RequiredPropertyCard (String sName,
                                  String sDescription,
                                  String sText, String sIcon)
    {
    super (sName, sDescription, sText, sIcon);
    }

  public RequiredPropertyCard()
    {
    this ("RequiredPropertyCard", "Choose the Required Properties", "Choose", 
          null);
    setBackEnabled   (true);
    setScrollable    (true);
    setForwardEnabled(true);
    }

  public boolean checkForward()
    {
    return true;
    }

  /**
   * Returns the fields already built, refilled from m_master, followed by new fields for each
   * property the provider still requires that has no field yet. Returns an empty array when no
   * provider is found.
   */
  public ParameterCard.ParameterField[] getParameterFields()
    {
    IProvider provider = getProvider();
    if (provider == null)
      return new ParameterCard.ParameterField[0];

    List list = getSessionProps();

    // If the fields haven't been computed yet, or were built for
    // another provider, compute them now.
    //
    if (m_fields == null || !provider.equals (m_oldProvider))
      m_fields = new LinkedList ();
    m_oldProvider = provider;

    // A property that already has a field is refilled below, not added again.
    for (Iterator built = m_fields.iterator(); built.hasNext(); )
      list.remove (provider.getSessionProperty (((ParameterCard.ParameterField) built.next()).getName()));

    int i = 0;
    m_wizard.getLocale();

    // Example: 2 cached fields and 1 newly required property give an array of 3 entries, with the
    // cached fields first.
    ParameterCard.ParameterField[] fields = 
      new ParameterCard.ParameterField[list.size() + m_fields.size()];
    Iterator it = m_fields.iterator();
    while (it.hasNext())
      {
      ParameterCard.ParameterField field = (ParameterCard.ParameterField) it.next();

      // we can enter here when we first build the field, or when we go back.
      //

      // when going back we must use the same internal value
      String val = (String) m_master.get (field.getName());
      SessionProperty prop = provider.getSessionProperty (field.getName());

      // Option properties store an internal name, so it is turned back into its SessionOption
      // before the list can show the earlier choice.
      if (prop.isOptionProperty())
        field.setInitialValue (prop.getOption(val));
      else
        field.setInitialValue (val);

      fields[i++] = field;
      }

   
    it = list.iterator();
    while (it.hasNext())
      {
      SessionProperty property = (SessionProperty) it.next();
      ParameterCard.ParameterField field = null;

      // Option properties get a list of their options drawn by SessionOptionRenderer; sensitive
      // properties get a text field built with the first flag true, and all others with it false.
      if (property.isOptionProperty())
        {
        SessionOption[] opts = property.getOptions();
        field =
          new ParameterCard.ParameterField (property.getInternalName(),
                      property.getUserName(m_wizard.getLocale()),
                      null, 
                      opts, new SessionOptionRenderer(this));
        }
      else if (property.isSensitive())
        field = 
          new ParameterCard.ParameterField (property.getInternalName(),
                      property.getUserName(m_wizard.getLocale()), 
                      "", true, false);
      else                       
        field = 
          new ParameterCard.ParameterField (property.getInternalName(),
                      property.getUserName(m_wizard.getLocale()), 
                      "", false, false);

      // Appending to the cache means the next call refills this field instead of creating it
      // again.
      m_fields.add(field);
      fields[i++] = field;
      }

    return (fields);
    }

  public void setCardActive(Object[] args)
    {
    // args[0] must be the master Map; fields are then rebuilt, and validateTree runs under the AWT
    // tree lock as Container requires.
    m_master = (Map) args[0];
    initialize();
    synchronized (getTreeLock())
      {
      validateTree();
      }
    }

  /**
   * Hook that getParameterFields calls; returns an empty list when no provider is found or the
   * call fails.
   */
  protected List getSessionProps()
    {
    IProvider provider = getProvider();
    if (provider == null)
      return new ArrayList();

    List list = null;
    try
      { list = (getProvider().getRequiredSessionProperties(m_master)); }
    catch (CollaborationException ce)
      { ce.printStackTrace(); }

    return (list == null ? new ArrayList() : list);
    }

  public void forwardPressed(InputEvent ie)
    {
    super.forwardPressed(ie);

    // Field indices run from 1 to getFieldCount inclusive. An empty string is not stored, so a
    // blank text field leaves any earlier value for that name in the map.
    for (int i = 1; i < getFieldCount() + 1; i++)
      {
      String sName = getFieldName (i);
      Object o     = getFieldValue(i);
      if (o instanceof SessionOption)
        m_master.put (sName, ((SessionOption) o).getInternalName());
      else if (o instanceof String && ((String)o).length() > 0)
        m_master.put (getFieldName(i), o);
      }

    goForward();
    }

  /**
   * The provider is asked again with the updated map, so newly required properties lead to another
   * round on this card. A null list from a failed call counts as nothing required.
   */
  public void goForward()
    {
    IProvider provider = getProvider();

    List list = null;
    try
      {
      list = provider.getRequiredSessionProperties (m_master);
      }
    catch (CollaborationException ce)
      {
      ce.printStackTrace();
      }

    if (list == null || list.size() == 0)
      m_wizard.setActiveCard ("OptionalPropertyCard", new Object[] {m_master});
    else
      initialize();
    }

  public void backPressed(InputEvent ie)
    {
    // Goes back without arguments; ProviderCard builds a fresh map on its next forward.
    m_wizard.setActiveCard ("ProviderCard");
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
    private final RequiredPropertyCard owner;
    private SessionOptionRenderer(RequiredPropertyCard owner)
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
