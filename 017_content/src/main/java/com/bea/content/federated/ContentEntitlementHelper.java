/*
 * Holds fixed lists of capability names, one list for each kind of root resource and policy, all
 * built once when the class loads. The delegated lists come from the capability enums' delegated
 * names. The visitor list for content uses the enum's visitor names, while the other visitor lists
 * are literal strings.
 */
package com.bea.content.federated;

/**
 * The capability names that delegated administration (DA) and visitor entitlement (ENT)
 * policies on the content, type, repository and workflow roots can give.
 */
public final class ContentEntitlementHelper {

    /**
     * Holds the same five capabilities in the same order as ENT_CONTENT_ROOT_CAPS, so index i
     * names the same capability in both lists.
     */
    public static final String[] DA_CONTENT_ROOT_CAPS = {
        NodeCapability.CREATE.getDelegatedCapabilityName(), NodeCapability.UPDATE.getDelegatedCapabilityName(),
        NodeCapability.DELETE.getDelegatedCapabilityName(), NodeCapability.VIEW.getDelegatedCapabilityName(),
        NodeCapability.PUBLISH.getDelegatedCapabilityName()};

    public static final String[] ENT_CONTENT_ROOT_CAPS = {
        NodeCapability.CREATE.getVisitorCapabilityName(), NodeCapability.UPDATE.getVisitorCapabilityName(),
        NodeCapability.DELETE.getVisitorCapabilityName(), NodeCapability.VIEW.getVisitorCapabilityName(),
        NodeCapability.PUBLISH.getVisitorCapabilityName()};

    /**
     * Has six entries, one more than the content list, because types add INSTANTIATE and ASSOCIATE
     * and have no PUBLISH.
     */
    public static final String[] DA_TYPE_ROOT_CAPS = {
        TypeCapability.CREATE.getDelegatedCapabilityName(), TypeCapability.UPDATE.getDelegatedCapabilityName(),
        TypeCapability.DELETE.getDelegatedCapabilityName(), TypeCapability.VIEW.getDelegatedCapabilityName(),
        TypeCapability.INSTANTIATE.getDelegatedCapabilityName(), TypeCapability.ASSOCIATE.getDelegatedCapabilityName()};

    /**
     * Visitors get only two capabilities on types, against six delegated ones.
     */
    public static final String[] ENT_TYPE_ROOT_CAPS = {"can_vis_view", "can_vis_instantiate"};

    /**
     * Holds the single delegated capability MANAGE for repository roots.
     */
    public static final String[] DA_REPO_ROOT_CAPS = {VirtualRepositoryCapability.MANAGE.getDelegatedCapabilityName()};

    public static final String[] ENT_REPO_ROOT_CAPS = {"can_vis_view"};

    /**
     * Workflows share CREATE, UPDATE, DELETE and VIEW with types and add ASSOCIATE, but have no
     * INSTANTIATE.
     */
    public static final String[] DA_WORKFLOW_ROOT_CAPS = {
        WorkflowCapability.CREATE.getDelegatedCapabilityName(), WorkflowCapability.UPDATE.getDelegatedCapabilityName(),
        WorkflowCapability.DELETE.getDelegatedCapabilityName(), WorkflowCapability.VIEW.getDelegatedCapabilityName(),
        WorkflowCapability.ASSOCIATE.getDelegatedCapabilityName()};

    public static final String[] ENT_WORKFLOW_ROOT_CAPS = {"can_vis_view"};

    /**
     * Has only constants, so no instances are made.
     */
    private ContentEntitlementHelper() {
    }
}
