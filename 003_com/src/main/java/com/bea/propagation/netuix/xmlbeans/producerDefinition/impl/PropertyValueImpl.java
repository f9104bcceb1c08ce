/*
 * Wraps an XML element with five optional typed children (boolean, datetime, long, double and
 * text), each reached through the same six accessors: a plain getter, an x-getter returning the
 * typed node, an isSet test, a plain setter, an x-setter and an unset. Every accessor locks the
 * store's monitor, runs check_orphaned and then works on the first child in the backing store that
 * matches its QName. Each kind therefore acts as a single optional value, and the kinds never
 * affect one another. Setters create the child on first use, so an x-getter returns null until the
 * matching value has been set.
 */
package com.bea.propagation.netuix.xmlbeans.producerDefinition.impl;

import com.bea.propagation.netuix.xmlbeans.producerDefinition.PropertyValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlDateTime;
import org.apache.xmlbeans.XmlDouble;
import org.apache.xmlbeans.XmlLong;
import org.apache.xmlbeans.XmlString;

import java.util.Calendar;

import javax.xml.namespace.QName;

public class PropertyValueImpl extends XmlComplexContentImpl implements PropertyValue
{
   private static final long serialVersionUID = 1L;
   
   /**
    * Hands the schema type to the base class; no field of this class holds element values, which
    * all live in the store reached through get_store().
    */
   public PropertyValueImpl(SchemaType sType)
   {
      super(sType);
   }
   
   /**
    * All five QNames share one namespace, and the local name alone decides which child a method
    * touches, so a wrong local name here would make these methods miss elements that exist in the
    * document.
    */
   private static final QName BOOLEAN_QNAME = new QName("http://www.bea.com/netuix/management/inventory/schema/producer-definition/9.0", "boolean");
   private static final QName DATETIME_QNAME = new QName("http://www.bea.com/netuix/management/inventory/schema/producer-definition/9.0", "datetime");
   private static final QName LONG_QNAME = new QName("http://www.bea.com/netuix/management/inventory/schema/producer-definition/9.0", "long");
   private static final QName DOUBLE_QNAME = new QName("http://www.bea.com/netuix/management/inventory/schema/producer-definition/9.0", "double");
   private static final QName TEXT_QNAME = new QName("http://www.bea.com/netuix/management/inventory/schema/producer-definition/9.0", "text");
   
   public boolean getBoolean()
   {
      // Locking on monitor() serialises this access with every other reader and writer of the same
      // store, so a setter's find-then-add cannot interleave with another thread adding the same
      // child.
      synchronized (monitor())
      {
         // check_orphaned stops any use of a node that has been detached from its document before
         // the store is touched.
         check_orphaned();
         SimpleValue target = null;
         target = (SimpleValue)get_store().find_element_user(BOOLEAN_QNAME, 0);
         // An absent element reads as false, the same as an explicit false, so callers who must
         // tell them apart ask isSetBoolean first.
         if (target == null)
         {
            return false;
         }
         return target.getBooleanValue();
      }
   }
   
   public XmlBoolean xgetBoolean()
   {
      synchronized (monitor())
      {
         check_orphaned();
         XmlBoolean target = null;
         target = (XmlBoolean)get_store().find_element_user(BOOLEAN_QNAME, 0);
         // Null here means no boolean child is present.
         return target;
      }
   }
   
   public boolean isSetBoolean() 
   {
      synchronized (monitor())
      {
         check_orphaned();
         // Counts instead of finding, so this is true for one or more boolean children even though
         // the getters only ever read the first.
         return get_store().count_elements(BOOLEAN_QNAME) != 0;
      }
   }
   
   public void setBoolean(boolean xboolean) 
   {
      synchronized (monitor())
      {
         check_orphaned();
         SimpleValue target = null;
         target = (SimpleValue)get_store().find_element_user(BOOLEAN_QNAME, 0);
         // Find-or-create: the first call appends a boolean child and later calls overwrite index
         // 0, so setBoolean(true) followed by setBoolean(false) leaves one element holding false.
         if (target == null)
         {
            target = (SimpleValue)get_store().add_element_user(BOOLEAN_QNAME);
         }
         target.setBooleanValue(xboolean);
      }
   }
   
   public void xsetBoolean(XmlBoolean xboolean) 
   {
      synchronized (monitor())
      {
         check_orphaned();
         XmlBoolean target = null;
         target = (XmlBoolean)get_store().find_element_user(BOOLEAN_QNAME, 0);
         if (target == null)
         {
            target = (XmlBoolean)get_store().add_element_user(BOOLEAN_QNAME);
         }
         // target.set writes the argument's content into the child found or created above, so the
         // child keeps its place in the document.
         target.set(xboolean);
      }
   }
   
   
   public void unsetBoolean() 
   {
      synchronized (monitor())
      {
         check_orphaned();
         // Removes only the first boolean child; if the store held two, isSetBoolean is still true
         // afterwards.
         get_store().remove_element(BOOLEAN_QNAME, 0);
      }
   }
   
   public Calendar getDatetime()
   {
      synchronized (monitor())
      {
         check_orphaned();
         SimpleValue target = null;
         target = (SimpleValue)get_store().find_element_user(DATETIME_QNAME, 0);
         if (target == null)
         {
            // An absent datetime gives null, unlike the primitive getters, which fall back to a
            // zero value.
            return null;
         }
         return target.getCalendarValue();
      }
   }
   
   public XmlDateTime xgetDatetime()
   {
      synchronized (monitor())
      {
         check_orphaned();
         XmlDateTime target = null;
         target = (XmlDateTime)get_store().find_element_user(DATETIME_QNAME, 0);
         return target;
      }
   }
   
   public boolean isSetDatetime() 
   {
      synchronized (monitor())
      {
         check_orphaned();
         return get_store().count_elements(DATETIME_QNAME) != 0;
      }
   }
   
   public void setDatetime(Calendar datetime) 
   {
      synchronized (monitor())
      {
         check_orphaned();
         SimpleValue target = null;
         target = (SimpleValue)get_store().find_element_user(DATETIME_QNAME, 0);
         if (target == null)
         {
            target = (SimpleValue)get_store().add_element_user(DATETIME_QNAME);
         }
         // On the first call the datetime child is appended before the Calendar is written; a
         // second call with another Calendar replaces the value in that same child.
         target.setCalendarValue(datetime);
      }
   }
   
   public void xsetDatetime(XmlDateTime datetime) 
   {
      synchronized (monitor())
      {
         check_orphaned();
         XmlDateTime target = null;
         target = (XmlDateTime)get_store().find_element_user(DATETIME_QNAME, 0);
         if (target == null)
         {
            target = (XmlDateTime)get_store().add_element_user(DATETIME_QNAME);
         }
         target.set(datetime);
      }
   }
   
   public void unsetDatetime() 
   {
      synchronized (monitor())
      {
         check_orphaned();
         get_store().remove_element(DATETIME_QNAME, 0);
      }
   }
   
   public long getLong()
   {
      synchronized (monitor())
      {
         check_orphaned();
         SimpleValue target = null;
         target = (SimpleValue)get_store().find_element_user(LONG_QNAME, 0);
         if (target == null)
         {
            // An absent long reads as 0L, so to this getter a stored 0 and a missing element look
            // the same.
            return 0L;
         }
         return target.getLongValue();
      }
   }
   
   public XmlLong xgetLong()
   {
      synchronized (monitor())
      {
         check_orphaned();
         XmlLong target = null;
         target = (XmlLong)get_store().find_element_user(LONG_QNAME, 0);
         return target;
      }
   }
   
   public boolean isSetLong() 
   {
      synchronized (monitor())
      {
         check_orphaned();
         return get_store().count_elements(LONG_QNAME) != 0;
      }
   }
   
   public void setLong(long xlong) 
   {
      synchronized (monitor())
      {
         check_orphaned();
         SimpleValue target = null;
         target = (SimpleValue)get_store().find_element_user(LONG_QNAME, 0);
         if (target == null)
         {
            // With no long child present, setLong(42) appends one and stores 42; a later
            // setLong(7) finds it at index 0 and overwrites it, leaving a single long child
            // holding 7.
            target = (SimpleValue)get_store().add_element_user(LONG_QNAME);
         }
         target.setLongValue(xlong);
      }
   }
   
   public void xsetLong(XmlLong xlong) 
   {
      synchronized (monitor())
      {
         check_orphaned();
         XmlLong target = null;
         target = (XmlLong)get_store().find_element_user(LONG_QNAME, 0);
         if (target == null)
         {
            target = (XmlLong)get_store().add_element_user(LONG_QNAME);
         }
         target.set(xlong);
      }
   }
   
   public void unsetLong() 
   {
      synchronized (monitor())
      {
         check_orphaned();
         get_store().remove_element(LONG_QNAME, 0);
      }
   }
   
   
   public double getDouble()
   {
      synchronized (monitor())
      {
         check_orphaned();
         SimpleValue target = null;
         target = (SimpleValue)get_store().find_element_user(DOUBLE_QNAME, 0);
         if (target == null)
         {
            // A missing double reads as 0.0; isSetDouble separates this case from a stored zero.
            return 0.0;
         }
         return target.getDoubleValue();
      }
   }
   
   public XmlDouble xgetDouble()
   {
      synchronized (monitor())
      {
         check_orphaned();
         XmlDouble target = null;
         target = (XmlDouble)get_store().find_element_user(DOUBLE_QNAME, 0);
         return target;
      }
   }
   
   public boolean isSetDouble() 
   {
      synchronized (monitor())
      {
         check_orphaned();
         return get_store().count_elements(DOUBLE_QNAME) != 0;
      }
   }
   
   public void setDouble(double xdouble) 
   {
      synchronized (monitor())
      {
         check_orphaned();
         SimpleValue target = null;
         target = (SimpleValue)get_store().find_element_user(DOUBLE_QNAME, 0);
         if (target == null)
         {
            target = (SimpleValue)get_store().add_element_user(DOUBLE_QNAME);
         }
         target.setDoubleValue(xdouble);
      }
   }
   
   public void xsetDouble(XmlDouble xdouble)
   {
      synchronized (monitor())
      {
         check_orphaned();
         XmlDouble target = null;
         target = (XmlDouble)get_store().find_element_user(DOUBLE_QNAME, 0);
         if (target == null)
         {
            target = (XmlDouble)get_store().add_element_user(DOUBLE_QNAME);
         }
         target.set(xdouble);
      }
   }
   
   public void unsetDouble() 
   {
      synchronized (monitor())
      {
         check_orphaned();
         // Like the other unsets, this drops index 0 only, after which getDouble returns 0.0 if no
         // other double child remains.
         get_store().remove_element(DOUBLE_QNAME, 0);
      }
   }
   
   
   public String getText()
   {
      synchronized (monitor())
      {
         check_orphaned();
         SimpleValue target = null;
         target = (SimpleValue)get_store().find_element_user(TEXT_QNAME, 0);
         if (target == null)
         {
            // A missing text child gives null, while a present but empty one gives an empty
            // string, so this getter keeps the two cases apart.
            return null;
         }
         return target.getStringValue();
      }
   }
   
   public XmlString xgetText()
   {
      synchronized (monitor())
      {
         check_orphaned();
         XmlString target = null;
         target = (XmlString)get_store().find_element_user(TEXT_QNAME, 0);
         return target;
      }
   }
   
   public boolean isSetText() 
   {
      synchronized (monitor())
      {
         check_orphaned();
         return get_store().count_elements(TEXT_QNAME) != 0;
      }
   }
   
   public void setText(String text) 
   {
      synchronized (monitor())
      {
         check_orphaned();
         SimpleValue target = null;
         target = (SimpleValue)get_store().find_element_user(TEXT_QNAME, 0);
         if (target == null)
         {
            target = (SimpleValue)get_store().add_element_user(TEXT_QNAME);
         }
         // On first use the text child is appended before its value is written.
         target.setStringValue(text);
      }
   }
   
   public void xsetText(XmlString text) 
   {
      synchronized (monitor())
      {
         check_orphaned();
         XmlString target = null;
         target = (XmlString)get_store().find_element_user(TEXT_QNAME, 0);
         if (target == null)
         {
            target = (XmlString)get_store().add_element_user(TEXT_QNAME);
         }
         target.set(text);
      }
   }
   
   public void unsetText() 
   {
      synchronized (monitor())
      {
         check_orphaned();
         // Removes the first text child; getText then returns null if no other text child remains.
         get_store().remove_element(TEXT_QNAME, 0);
      }
   }
   
}
