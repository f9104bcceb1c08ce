/*
 * Creates keys whose full name is a fixed prefix plus the caller's name; for example, "color"
 * becomes "groupware:custom:name:color", while getName returns "color".
 */
package com.evtavel.collab.groupware;

import com.evtavel.collab.Key;

public class CustomNamedKey extends Key
{
   private static String s_sPrefix = "groupware:custom:name:";

   private String m_sName = null;

   private CustomNamedKey(String sName, int iValueType)
   {
      super(s_sPrefix+sName, iValueType);

      m_sName = sName;
   }

   /**
    * When a key already exists under the prefixed name, that key is returned and the value type
    * argument goes unused.
    */
   public static CustomNamedKey create(String sName, int iValueType)
   {
      // reuse an already registered key with the same name
      if (get(s_sPrefix+sName) != null)
      {
         return (CustomNamedKey)get(s_sPrefix+sName);
      }
      else
      {
         return new CustomNamedKey(sName, iValueType);
      }
   }

   public String getName()
   {
      return m_sName;
   }
}
