/*
 * Base for the property-set tags, supplying a lazily created PropertySetManager that subclasses
 * call from doStartTag. The manager is cached on the tag instance and survives release, which
 * clears only the id.
 */
package com.bea.p13n.property.servlets.jsp.taglib;

import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.property.PropertySetManager;
import com.bea.p13n.property.PropertySetManagerHome;
import com.bea.p13n.property.PropertySystemException;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import javax.servlet.jsp.tagext.TagSupport;

public abstract class PropertyTag extends TagSupport {

   private static final Debug debug = Debug.getInstance(PropertyTag.class);

   public static final String PROPERTY_SET_MGR_REF = ".BEA_personalization.PropertySetManager";
   /**
    * Null until the first successful create, then reused.
    */
   private PropertySetManager psManager = null;


   /**
    *  Look up the property set manager, creating it once through its home interface.
    *
    *  @return the PropertySetManager.
    */
   protected PropertySetManager getPropertySetManager() {
      if (psManager == null) {
         try {
            // For an application named myApp, the JNDI name becomes
            // myApp.BEA_personalization.PropertySetManager.
            String ref = ApplicationHelper.getVersionedAppName() + PROPERTY_SET_MGR_REF;
            PropertySetManagerHome home = (PropertySetManagerHome)JndiHelper
                    .lookupNarrow(ref, PropertySetManagerHome.class);

            psManager = home.create();
         } catch (Exception e) {
            if (debug.ON) e.printStackTrace();
            // psManager stays null on failure, so the next call retries the lookup.
            throw new PropertySystemException(e);
         }
      }

      return psManager;
   }

   public void release() {
      super.release();
      id = null;
   }
}
