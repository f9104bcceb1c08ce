/*
 * Backs a two-column Swing table of one item's properties, with key IDs in the first column and
 * displayable values in the second. setItem stores the item and calls init. init fetches the item
 * again by ID from its root container, using the fetch profile held by the shared menu action, and
 * caches its property array for the row and cell queries. Table listeners are told of the change
 * only after that cache is refreshed.
 */
package com.evtavel.collab.explorer;

import com.evtavel.collab.EnumElement;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IRootContainer;
import com.evtavel.collab.IValue;
import com.evtavel.collab.util.StringUtility;

import javax.swing.table.AbstractTableModel;

public class ValueModel extends AbstractTableModel {
  /**
   * Starts empty, so the table reports zero rows before any item is set.
   */
  private IValue[] m_values = new IValue[0];
  private IItem m_item;
  private boolean m_bValid = false;
  private static FetchProfileMenuAction s_action =
      (FetchProfileMenuAction)ActionManager.i().getAction(
          FetchProfileMenuAction.class);

  private void init()
  {
    // The profile is read on every load rather than kept, so each setItem uses whatever profile
    // the action holds at that moment.
    FetchProfile profile = s_action.getFetchProfile();

    // load the current item's properties
    try
    {
      IRootContainer root = m_item.getRootContainer();
      IItem item = root.getItemByID(m_item.getID(), profile);
      if (null != item)
      {
        m_values = item.getProperties();
        m_bValid = true;
      }
      else
      {
        m_bValid = false;
      }
    }
    catch (Exception e)
    {
      // On an exception the stack trace is printed, and the previous values and validity flag stay
      // as they were.
      e.printStackTrace();
    }
  }

  public int getRowCount() {
    return m_values.length;
  }

  public Object getValueAt(int iRow, int iColumn) {
    // if the column is 0, return the key id of the key
    if (0 == iColumn)
    {
      return m_values[iRow].getKey().getID();
    }
    else
    {
      Object o = m_values[iRow].getObject();
      if (o instanceof byte[])
      {
        return StringUtility.bytesToHex( (byte[])o);
      }
      else if (o instanceof EnumElement)
      {
        return String.valueOf(((EnumElement) o).getIntValue());
      }
      else if (o instanceof Object[])
      {
        // An array is summarised by its component type and length; for example, a three-element
        // String array shows as java.lang.String[3].
        return new StringBuffer().append(o.getClass().getComponentType().getName()).
            append("[").append(((Object[]) o).length).append("]").toString();
      }
      return m_values[iRow].getObject();
    }
  }

  public Class getColumnClass(int iColumn) {
    if (0 == iColumn)
    {
      return com.evtavel.collab.Key.class;
    }
    else
    {
      return com.evtavel.collab.impl.ValueImpl.class;
    }
  }

  public int getColumnCount() {
    return 2;
  }

  public String getColumnName(int iColumn) {
    if (0 == iColumn)
    {
      return "Key";
    }
    else
    {
      return "Value";
    }
  }

  public boolean setItem(IItem item)
  {
    m_item = item;
    init();
    fireTableDataChanged();
    return m_bValid;
  }

}
