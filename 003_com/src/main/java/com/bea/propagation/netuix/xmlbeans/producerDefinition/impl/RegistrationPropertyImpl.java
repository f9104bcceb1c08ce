/*
 * Holds a named registration property made of a name string and a nested PropertyValue element,
 * both stored as children in the backing store. Each accessor takes the same
 * lock-and-check_orphaned steps used for the typed values. getPropertyValue hands back the nested
 * node for the caller to fill through its own setters, and addNewPropertyValue appends a fresh
 * one.
 */
package com.bea.propagation.netuix.xmlbeans.producerDefinition.impl;

import com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue;
import com.bea.propagation.netuix.xmlbeans.producerDefinition.RegistrationProperty;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;

import javax.xml.namespace.QName;

public class RegistrationPropertyImpl extends XmlComplexContentImpl implements RegistrationProperty
{
   private static final long serialVersionUID = 1L;
   
   public RegistrationPropertyImpl(SchemaType sType)
   {
      super(sType);
   }
   
   private static final QName NAME_QNAME = new QName("http://www.bea.com/netuix/management/inventory/schema/producer-definition/9.0", "name");
   private static final QName PROPERTYVALUE_QNAME = new QName("http://www.bea.com/netuix/management/inventory/schema/producer-definition/9.0", "property-value");
   
   public String getName()
   {
      synchronized (monitor())
      {
         check_orphaned();
         SimpleValue target = null;
         target = (SimpleValue)get_store().find_element_user(NAME_QNAME, 0);
         if (target == null)
         {
            // No name child gives null; an empty name element gives an empty string.
            return null;
         }
         return target.getStringValue();
      }
   }
   
   public XmlString xgetName()
   {
      synchronized (monitor())
      {
         check_orphaned();
         XmlString target = null;
         target = (XmlString)get_store().find_element_user(NAME_QNAME, 0);
         return target;
      }
   }
      
   /**
    * Appends the name child on the first call and overwrites the first one afterwards, so repeated
    * calls never create a second name.
    */
   public void setName(String name) 
   {
      synchronized (monitor())
      {
         check_orphaned();
         SimpleValue target = null;
         target = (SimpleValue)get_store().find_element_user(NAME_QNAME, 0);
         if (target == null)
         {
            target = (SimpleValue)get_store().add_element_user(NAME_QNAME);
         }
         target.setStringValue(name);
      }
   }
   
   public void xsetName(XmlString name) 
   {
      synchronized (monitor())
      {
         check_orphaned();
         XmlString target = null;
         target = (XmlString)get_store().find_element_user(NAME_QNAME, 0);
         if (target == null)
         {
            target = (XmlString)get_store().add_element_user(NAME_QNAME);
         }
         target.set(name);
      }
   }
   
   
   public PropertyValue getPropertyValue()
   {
      synchronized (monitor())
      {
         check_orphaned();
         PropertyValue target = null;
         target = (PropertyValue)get_store().find_element_user(PROPERTYVALUE_QNAME, 0);
         if (target == null)
         {
            // Null means no property-value child exists yet; addNewPropertyValue creates one.
            return null;
         }
         return target;
      }
   }
   
   public void setPropertyValue(PropertyValue propertyValue)
   {
      // Delegates to the base class's setter helper for the property-value child at index 0,
      // instead of repeating the lock and find-or-create steps inline as setName does.
      generatedSetterHelperImpl(
                                propertyValue, 
                                PROPERTYVALUE_QNAME, 
                                0, 
                                (short) 1);
   }
   
   
   public PropertyValue addNewPropertyValue()
   {
      synchronized (monitor())
      {
         check_orphaned();
         PropertyValue target = null;
         // Always appends, even when a property-value child already exists; getPropertyValue still
         // returns the first one, so after two calls the newer element cannot be reached through
         // that getter.
         target = (PropertyValue)get_store().add_element_user(PROPERTYVALUE_QNAME);
         return target;
      }
   }
   
}
