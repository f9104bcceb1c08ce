// Stand-in for the remote-portlet (WSRP) producer API com.bea.wsrp.producer.adapter.auth.ProducerEntitlementResource.
package com.bea.wsrp.producer.adapter.auth;

/**
 * The producer-side entitlement resources: which portlets a producer offers to consumers.
 */
public final class ProducerEntitlementResource {

    /** The capability of a portlet that a producer offers it. */
    public static final Capability OFFERED = new Capability("offered");

    private ProducerEntitlementResource() {
    }

    /**
     * The resource id of a producer resource, as policies name it: {@code type/resourceId}.
     *
     * @param resourceType the kind of resource (such as WSRP_REMOTE_PORTLET)
     * @param resourceId the resource within its kind (a definition label)
     */
    public static String createResourceId(String resourceType, String resourceId) {
        return resourceType + "/" + resourceId;
    }

    /** A capability of producer resources. */
    public static final class Capability {

        private final String name;

        private Capability(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
