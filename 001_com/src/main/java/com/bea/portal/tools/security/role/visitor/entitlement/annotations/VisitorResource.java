package com.bea.portal.tools.security.role.visitor.entitlement.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The VisitorResource annotation labels a visitor resource. It can also
 * associate capabilities with that visitor resource. Each entitlement
 * capability can include capability references to other capabilities.
 * Resources can then use the capability values to associate entitlements
 * (EntitlementClass objects) with a resource node.
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface VisitorResource {
  /**
   * The capabilities for an entitlement class, if any, for a given resource.
   * This annotation field is empty by default.
   */
  public EntitlementClass[] value() default {};

  /**
   * A Capability is an entitlement based on string key.
   */
  @Target({ElementType.TYPE})
  @Retention(RetentionPolicy.RUNTIME)
  public @interface Capability {
    /**
     * Name
     */
    public String name();

    /**
     * Capability Key.
     */
    public String key();
    
    /**
     * Whether the resource associated with this capability should be
     * quiesced.
     */
    public boolean shouldBeQuiesced() default true ;

    /**
     * Other capabilities that are included in this entitlement capability.
     */
    public Reference[] impliedCapabilities() default { };

    // Holds only a capability name, with no key, so implied capabilities are referred to by name
    // alone.
    @Target({ElementType.TYPE})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Reference {
      public String name();
    }
  }

  // Groups capabilities under one name. A VisitorResource lists zero or more of these in value(),
  // and with none it carries no capabilities.
  @Target({ElementType.TYPE})
  @Retention(RetentionPolicy.RUNTIME)
  public @interface EntitlementClass {

    // A class declared without a name gets "default".
    public String name() default "default";

    // Alias and description default to empty strings rather than null.
    public String alias() default "";

    public String description() default "";

    /**
     * The capabilities of this entitlement class.
     */
    public Capability[] capabilities() default { };

    /**
     * The alternate capabilities of this entitlement class.
     */
    public Capability[] alternateCapabilities() default { };
  }
}
