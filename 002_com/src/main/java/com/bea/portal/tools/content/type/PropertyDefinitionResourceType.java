package com.bea.portal.tools.content.type;

import com.bea.portal.tools.resource.ResourceType;

/**
 * A PropertyDefinitionResourceType describes the metadata associated with a property definition resource.
 *
 */
public class PropertyDefinitionResourceType extends ResourceType {
    private final static long serialVersionUID = 1L;
    private final static String NAMESPACE_URI = "::content:type:property";
    /**
     * This is the same tree mode as TypeResourceType, so property definitions are shown in the
     * type tree mode.
     */
    private final static String TREE_MODE = "modeType";
    /**
     * This is the only instance, because the constructor is private. Callers use
     * getPropertyDefinitionResourceType.
     */
    private static final PropertyDefinitionResourceType defaultPropertyDefinitionResourceType = new PropertyDefinitionResourceType();

    /**
     * @return the default instance of PropertyDefinitionResourceType.
     */
    public final static PropertyDefinitionResourceType getPropertyDefinitionResourceType() {
        return defaultPropertyDefinitionResourceType;
    }

    /**
     * @return the tree mode used for property definitions.
     */
    public String getTreeMode() {
        return TREE_MODE;
    }

    private PropertyDefinitionResourceType() {
        super(NAMESPACE_URI);
    }

}
