/*
 * Lists the permissions checked on nodes, each carrying two policy names: one for delegated
 * administration and one for visitor entitlements. Callers pick the name through the getter that
 * matches the kind of policy they query.
 */
package com.bea.content.federated;

/**
 * What a user may do with a node. Delegated administration policies name a capability by its
 * delegated name; visitor entitlement policies by its visitor name (the names the console's
 * content resource types offer).
 */
public enum NodeCapability {
    /**
     * The visitor name is the delegated name with "vis_" after "can_", for example can_create and
     * can_vis_create.
     */
    CREATE("can_create", "can_vis_create"),
    UPDATE("can_update", "can_vis_update"),
    DELETE("can_delete", "can_vis_delete"),
    VIEW("can_view", "can_vis_view"),
    PUBLISH("can_publish", "can_vis_publish");

    private final String delegatedCapabilityName;
    private final String visitorCapabilityName;

    NodeCapability(String delegatedCapabilityName, String visitorCapabilityName) {
        this.delegatedCapabilityName = delegatedCapabilityName;
        this.visitorCapabilityName = visitorCapabilityName;
    }

    public String getDelegatedCapabilityName() {
        return delegatedCapabilityName;
    }

    public String getVisitorCapabilityName() {
        return visitorCapabilityName;
    }
}
