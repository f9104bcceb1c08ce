/*
 * Defines the single delegated administration role resource type, with namespace URI
 * "::security:role:da" and tree mode "da".
 */
package com.bea.portal.tools.security.role.da;

import com.bea.portal.tools.resource.ResourceType;

final public class DARoleResourceType extends ResourceType
{
   private static final long serialVersionUID = 1L;

   private static final String NAMESPACE_URI = "::security:role:da";
   private static final String TREE_MODE = "da";
   /**
    * The private constructor means this instance, made at class load, is the only one the getter
    * returns.
    */
   private static final DARoleResourceType defaultDARoleResourceType = new DARoleResourceType();

   public static DARoleResourceType getDARoleResourceType()
   {
      return defaultDARoleResourceType;
   }

   public String getTreeMode()
   {
      return TREE_MODE;
   }

   private DARoleResourceType()
   {
      super(NAMESPACE_URI);
   }
}
