package com.bea.portal.tools.security.role.da.entitlement.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Java 5 Annotation for marking resource as having delegated capabilities. */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DAResource
{
    /**
     * Describes capabilities for any entitlement class for resources of this type.
     * 
     * @return array of entitlement classes
     */
    EntitlementClass[] value() default {};
    
    /**
     * Marks a class as containing Capabilities for an EntitlementClass. 
     * @see EntitlementClass
     */
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface EntitlementClass
    {
        /**
         * @return name of entitlement class
         */
        String name() default "default";
        
        /**
         * @return a key into a resource bundle that holds a description
         * for this quiescence action.
         */
        String quiescenceKey() default "";
        
        /**
         * @return marker to retrieve more information about this class
         */
        String description() default "";
        
        /**
         * @return capabilities 
         */
        Capability[] capabilities() default {};

        /**
         * @return alternate capabilities 
         */
        Capability[] alternateCapabilities() default {};
    }

    /**
     * Describes the capability and key for the capability.  The capability name
     * (in the namespace of the entitlement class) is also provided here.
     */
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Capability
    {
        /**
         * Capability name, in the namespace of the enclosing entitlement class. Reference entries
         * in impliedCapabilities point at other capabilities by this name. It has no default, so
         * every Capability must give it.
         */
        String name();
        /**
         * Key for the capability. Like name, it has no default and must be given on every use.
         * RUNTIME retention on these nested annotations keeps them readable by reflection.
         */
        String key();
        
        /**
         * @return flag indicating if this capability should be quiesced.
         */
        boolean shouldBeQuiesced () default true;
        
        /**
         * @return optional references to implied capabilities
         */
        Reference[] impliedCapabilities() default {};
        
        /**
         * Reference to another capability by name.
         */
        @Target(ElementType.TYPE)
        @Retention(RetentionPolicy.RUNTIME)
        public @interface Reference
        {
            /**
             * @return capability name
             */
            String name();
        }  
    } 
}
