package com.bea.p13n.property.servlets.jsp.taglib;

import com.bea.p13n.property.PropertySet;
import com.bea.p13n.property.PropertySetManager;
import com.bea.p13n.util.debug.Debug;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;

/**
 * 该类作用?获得property set中所有的property key name
 */
public class GetPropertyNamesTag extends ResultTag {

   private static final Debug debug = Debug.getInstance(GetPropertyNamesTag.class);

   private String propertySetName;
   private String propertySetType;

   /**
    * Always stores a String[] under id, even when the set or its definitions cannot be loaded; in
    * that case the array is empty.
    */
   public int doStartTag() throws JspException {
      // result code exposed to the page: 411 ok, 407 no such property set, 412 lookup failure
      int res = GET_PROPERTIES_OK;
      boolean ok = true;
      ArrayList propertyList = new ArrayList();
      PropertySet pset = null;

      // A null set and any exception during lookup both give 407, and the definitions are then
      // never read.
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
            Map propertyMap = pset.getPropertyDefinitions();
            Iterator iter = propertyMap.keySet().iterator();
            while (iter.hasNext()) {
               propertyList.add(iter.next());
            }

         } catch (Exception e) {
            if (debug.ON) e.printStackTrace();
            // Names collected before the failure stay in the list and are published along with
            // code 412.
            res = GET_PROPERTIES_FAILED;
         }
      }

      // The status code is stored only when the page named a result attribute.
      if (result != null)
         pageContext.setAttribute(result, new Integer(res));

      String[] propertyNames = new String[propertyList.size()];
      // Definition keys must be Strings, because toArray into a String[] fails for any other type.
      propertyList.toArray(propertyNames);
      pageContext.setAttribute(id, propertyNames);

      return SKIP_BODY;
   }

   /**
    * Clears the attributes so a reused handler carries no values into its next use.
    */
   public void release() {
      super.release();
      propertySetName = null;
      propertySetType = null;
   }

   /**
    * For setting the value of the propertySetName
    *
    * @param String value
    */
   public void setPropertySetName(String value) {
      this.propertySetName = value;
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
      this.propertySetType = value;
   }

   /**
    * For returning the value of the propertySetType
    *
    * @return String value
    */
   public String getPropertySetType() {
      return propertySetType;
   }
}
