package com.evtavel.collab.beacm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Describes ways to handle groupware items that land on the weekend.
 * See
 * {@link ICmRepeatPattern#getAdjust() relevant documentation}
 * and
 * {@link ICmRepeatPattern#REPEAT_ADJUST CM key for more information}.
 * 
 */ 
public abstract class RepeatAdjust implements Serializable
{
   List m_values = new ArrayList();
   
   /**
    * Constructor.
    * @param values Adjust values
    */
   protected RepeatAdjust (String[] values)
   {
      // A null array leaves the list empty instead of throwing. Elements are copied in order, and
      // duplicates and null entries are kept.
      for (int i = 0; (values != null) && (i < values.length); i++)
         m_values.add (values[i]);
   }
   
   /**
    * Get current adjust values. Depends on underlying CM implementation.
    * @return Adjust values
    */
   public List getValues()
   {
      // Read-only view of the live list: add or remove on it throws UnsupportedOperationException.
      return Collections.unmodifiableList (m_values);
   }
   
   /**
    * Get current adjust values as an array. Depends on underlying CM implementation.
    * @return Adjust values
    */
   public String [] getValuesArray()
   {
      String [] vals = new String [m_values.size()];
      for (int i = 0; i < vals.length; i++)
         vals [i] = (String) m_values.get (i);
      return vals;
   }

}
