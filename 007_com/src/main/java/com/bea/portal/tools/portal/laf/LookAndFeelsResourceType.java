package com.bea.portal.tools.portal.laf;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * The VisitorResource and DAResource annotations declare the capability names and keys for this
 * collection type.
 */
@VisitorResource(@VisitorResource.EntitlementClass(description = "These are the entitlement capabilities for the Portal Look and Feels", capabilities = {@VisitorResource.Capability(name = "view", key = "can.view.key")}))
@DAResource(@DAResource.EntitlementClass(description = "These are the DA capabilities for the Portal Look and Feels", capabilities = {
      @DAResource.Capability(name = "Can Manage", key = "manage.definition.key"),
      @DAResource.Capability(name = "Use Definition", key = "use.definition.key")}))
public final class LookAndFeelsResourceType extends ResourceType {
   /**
    * The namespace URI of this <code>LookAndFeelsResourceType</code>.
    */
   public static final String NAMESPACE_URI = "::portal:look-and-feels";

   // The constructor is private, so the static instance is the only one created. NAMESPACE_URI
   // distinguishes this type from the single look-and-feel type.
   private LookAndFeelsResourceType() {
      super(NAMESPACE_URI);
   }

   /*
    * A <code>ResourceType</code> for <code>LookAndFeelsResource</code> instances.
    */
   private final static LookAndFeelsResourceType defaultLookAndFeelsResourceType = new LookAndFeelsResourceType();

   /**
    * Returns the default Look and Feel <code>ResourceType</code> for the logical Look and Feels of the current <code>PortalApplication</code>.
    * 
    * @return the default <code>ResourceType</code> for the logical Look and Feels of the current <code>PortalApplication</code>.
    */
   public static LookAndFeelsResourceType getLookAndFeelsResourceType() {
      // Always returns the same instance, created once at class load, so code can compare types
      // against it with equals.
      return defaultLookAndFeelsResourceType;
   }

   /**
    * Serialization version number.  Don't change unless you know what you're doing.
    */
   private static final long serialVersionUID = 1;
}
