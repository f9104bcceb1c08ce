package com.bea.p13n.property.servlets.jsp.taglib;

import com.bea.p13n.property.PropertyDefinition;
import com.bea.p13n.property.PropertySet;
import com.bea.p13n.property.PropertySetManager;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.jsp.JspException;

/**
 * Publishes a property's restricted values as strings under id, and a status code under result
 * when one is named.
 */
public class GetRestrictedPropertyValuesTag extends ResultTag {

   private static final Debug debug = Debug.getInstance(GetRestrictedPropertyValuesTag.class);

   private String propertySetName;
   private String propertySetType;
   private String propertyName;

   public int doStartTag() throws JspException {
      // result code exposed to the page: 411 ok, 407 no such property set,
      // 413 property not restricted, 412 lookup failure
      int res = GET_PROPERTIES_OK;
      boolean ok = true;
      ArrayList propertyList = new ArrayList();
      PropertySet pset = null;

      // A null set and any exception during lookup both give 407, and the definition is then never
      // read.
      try {
         PropertySetManager mgr = getPropertySetManager();
         pset = mgr.getPropertySet(this.propertySetType, this.propertySetName);
         if (pset == null) {
            res = NO_SUCH_PROPERTY_SET; ok = false;
         }
      } catch (Exception e) {
         if (debug.ON) e.printStackTrace();
         res = NO_SUCH_PROPERTY_SET; ok = false;
      }

      if (ok) {
         try {
            // A null definition would throw here and be reported as 412.
            PropertyDefinition pd = pset.getPropertyDefinition(propertyName);
            if (pd.isRestricted()) {
               Collection c = pd.getRestrictedValues();
               Iterator iter = c.iterator();
               while (iter.hasNext()) {
                  // String.valueOf turns every value into text, including null, which becomes
                  // "null", so restricted values need not be Strings.
                  propertyList.add(String.valueOf(iter.next()));
               }
            }
            else {
               // An unrestricted property leaves the array empty and reports 413.
               res = PROPERTY_NOT_RESTRICTED;
            }
         } catch (Exception e) {
            if (debug.ON) e.printStackTrace();
            // Values collected before the failure stay in the list and are still published.
            res = GET_PROPERTIES_FAILED;
         }
      }

      if (result != null)
         pageContext.setAttribute(result, new Integer(res));

      String[] restrictedValues = new String[propertyList.size()];
      propertyList.toArray(restrictedValues);
      pageContext.setAttribute(id, restrictedValues);

      return SKIP_BODY;
   }

   public void release() {
      super.release();
      this.propertySetName = null;
      this.propertySetType = null;
      this.propertyName = null;
   }

   /**
    * For setting the value of the propertySetName
    *
    * @param String value
    */
   public void setPropertySetName(String value) {
      propertySetName = value;
   }

   /**
    * For returning the value of the propertySetName
    *
    * @return String value
    */
   public String getPropertySetName() {
      return propertySetName;
   }

   /**
    * For setting the value of the propertySetType
    *
    * @param String value
    */
   public void setPropertySetType(String value) {
      propertySetType = value;
   }

   /**
    * For returning the value of the propertySetType
    *
    * @return String value
    */
   public String getPropertySetType() {
      return propertySetType;
   }

   /**
    * For setting the value of the propertyName
    *
    * @param String value
    */
   public void setPropertyName(String value) {
      propertyName = value;
   }

   /**
    * For returning the value of the propertyName
    *
    * @return String value
    */
   public String getPropertyName() {
      return propertyName;
   }
}
