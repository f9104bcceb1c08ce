/*
 * Fetches every property set of the configured type through the inherited property set manager. It
 * publishes their names to the page as a String[] under the tag id, with an optional Integer
 * status under the result attribute name. propertySetType must be set before doStartTag runs, and
 * release clears it so the tag can be reused.
 */
package com.bea.p13n.property.servlets.jsp.taglib;

import com.bea.p13n.property.PropertySetManager;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;

/**
 * 该类作用?找到所有相关property set name
 */
public class GetPropertySetNamesTag extends ResultTag {

   private static final Debug debug = Debug.getInstance(GetPropertySetNamesTag.class);
   private String propertySetType;

   public int doStartTag() throws JspException {
      // result code exposed to the page: 409 ok, 410 remote failure
      int res = GET_PROPERTY_SET_NAMES_OK;
      boolean ok = true;
      ArrayList propertySetList = new ArrayList();
      if (ok) {
         try {
            if (debug.ON) debug.out("getting property sets for: " + this.propertySetType);

            PropertySetManager mgr = getPropertySetManager();
            // A null map counts as no sets: the page gets an empty array and the OK code.
            Map map = mgr.getPropertySets(this.propertySetType);

            if (map != null) {
               Iterator iter = map.keySet().iterator();
               while (iter.hasNext()) {
                  // Keys are cast to String, so a map with other key types throws
                  // ClassCastException here.
                  String name = (String)iter.next();
                  if (debug.ON) debug.out("got property set: " + name);
                  propertySetList.add(name);
               }
            }
         } catch (RemoteException e) {
            if (debug.ON) e.printStackTrace();
            // Only a RemoteException becomes the failure code; other exceptions, such as a failed
            // manager lookup, propagate out of doStartTag.
            res = GET_PROPERTY_SET_NAMES_FAILED;
         }
      }
      if (result != null)
         pageContext.setAttribute(result, new Integer(res));

      int size = propertySetList.size();
      String[] propertySetNames = new String[size];
      propertySetList.toArray(propertySetNames);
      // The id attribute is set even after a failure. It then holds whatever names were collected,
      // often an empty array.
      pageContext.setAttribute(id, propertySetNames);
      return SKIP_BODY;
   }

   public void release() {
      super.release();
      propertySetType = null;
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
