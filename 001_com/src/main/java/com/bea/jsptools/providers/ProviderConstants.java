/*
 * Holds the request attribute names and fixed values that the provider tree pages use to pass the
 * selected provider node, its parent, its type and the chosen taxonomy between requests.
 */
package com.bea.jsptools.providers;

/**
 * Static constants for the user provider tools.
 */
public class ProviderConstants {

    /**
     * Id used for the top level tree node that represents all of
     * the providers.
     */
    public static final String TOP_LEVEL_NODE_ID = "providers";

    /**
     * Id used for the top level authentication provider tree node
     * that holds one or more authentication providers.
     */
    public static final String ATN_PROVIDER_NODE_ID = "atnProviderId";

    /**
     * Id used for the role mapper provider tree node
     * that holds one or more role mapper providers.
     */
    public static final String ROLE_MAPPER_NODE_ID = "roleMapperId";

    /**
     * When a provider tree node is selected, the provider name
     * is retrieved and set as the value of this request attribute.
     * The value of this attribute is then used by the provider taxonomy
     * class to determine which provider taxonomy to use.
     */
    public static final String SELECTED_NODE_ID = "providerId";
    public static final String SELECTED_NODE_NAME = "providerName";

    /**
     * The parent node name for the selected user provider.
     */
    public static final String SELECTED_PARENT_ID = "provParentId";

    /**
     * The provider node taxonomy name
     * This is currently stored as a label and not an id.
     */
    public static final String SELECTED_NAME = "provSelName";

    /**
     * The name of the Add/Edit/Delete taxonomy to execute
     * for providers.
     */
    public static final String TAXONOMY_BY_ID = "provTaxId";

    /**
     * The lable name of the Add/Edit/Delete taxonomy to execute
     * for providers.
     */
    public static final String TAXONOMY_BY_NAME = "provTaxName";

    /**
     * The TYPE_ values that follow separate single provider nodes from their groups: atnProvider
     * against atnProviders and roleMapper against roleMappers differ only by a trailing s, so
     * comparisons must be exact.
     */
    public static final String SELECTED_TYPE = "provType";
    public static final String TYPE_PROVIDERS_VALUE = "allProviders";
    public static final String TYPE_ATN_VALUE = "atnProvider";
    public static final String TYPE_ATN_PROVIDERS_VALUE = "atnProviders";
    public static final String TYPE_ROLE_MAPPER_PROVIDERS_VALUE = "roleMappers";
    public static final String TYPE_ROLE_MAPPER_VALUE = "roleMapper";

    /**
     * Plain string key like the others, so any page using the same text reads and writes the same
     * message stack entry.
     */
    public static final String MESSAGE_STACK = "provStack";
}
