package com.bea.portal.tools.portal.laf;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * The VisitorResource and DAResource annotations declare the capability names and keys for this
 * resource type.
 */
@VisitorResource(@VisitorResource.EntitlementClass(description = "These are the entitlement capabilities for a Portal Look and Feel", capabilities = {@VisitorResource.Capability(name = "view", key = "can.view.key")}))
@DAResource(@DAResource.EntitlementClass(description = "These are the DA capabilities for a Portal Look and Feel", capabilities = {
      @DAResource.Capability(name = "Can Manage", key = "manage.definition.key"),
      @DAResource.Capability(name = "Use Definition", key = "use.definition.key")}))
public final class LookAndFeelResourceType extends ResourceType {
   /**
    * The namespace URI of this <code>LookAndFeelResourceType</code>.
    */
   public static final String NAMESPACE_URI = "::portal:look-and-feel";

   // The constructor is private, so the static instance is the only one created. NAMESPACE_URI
   // distinguishes this type from the look-and-feels type.
   private LookAndFeelResourceType() {
      super(NAMESPACE_URI);
   }

   /**
    * A <code>ResourceType</code> for <code>LookAndFeelResource</code> instances.
    */
   private final static LookAndFeelResourceType defaultLookAndFeelResourceType = new LookAndFeelResourceType();

   /**
    * Returns the default LookAndFeel <code>ResourceType</code> for the logical look-and-feels of the current <code>PortalApplication</code>.
    * 
    * @return the default <code>ResourceType</code> for the logical look-and-feels of the current <code>PortalApplication</code>.
    */
   public static LookAndFeelResourceType getLookAndFeelResourceType() {
      // Always returns the same instance, created once at class load, so code can compare types
      // against it with equals.
      return defaultLookAndFeelResourceType;
   }

   /**
    * Serialization version number.  Don't change unless you know what you're doing.
    */
   private static final long serialVersionUID = 1;
}
