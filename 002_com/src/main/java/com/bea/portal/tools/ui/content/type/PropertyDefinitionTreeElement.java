/*
 * Builds a leaf node for one property definition of a content type. Each constructor hands its ID
 * or PropertyDefinitionFacade to ToolsTreeElement and then runs init, which sets the editor page
 * and the leaf and expansion flags. getLabel and getNodeId read the facade resource again on every
 * call, so both always return the current property name.
 */
package com.bea.portal.tools.ui.content.type;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.framework.DefaultToolsTreeElementFactory;
import com.bea.portal.tools.content.type.PropertyDefinitionFacade;
import com.bea.portal.tools.content.type.PropertyDefinitionID;

@ResourceBundlePath(bundlePath = "com.bea.jsptools.content.Content")
public final class PropertyDefinitionTreeElement extends ToolsTreeElement {
    private static final long serialVersionUID = 1L;


    public PropertyDefinitionTreeElement(PropertyDefinitionID id) {
        super(id);
        init();
    }

    public PropertyDefinitionTreeElement(PropertyDefinitionFacade facade) {
        super(facade);
        init();
    }

    private void init() {
        setEditorPage("typePropertyDetailsPage");
        // Marked as a leaf and not expanded on the server, with no icon or alt metadata, unlike
        // TypeTreeElement.
        setLeaf(true);
        setExpandOnServer(false);
    }

    public String getLabel() {
        PropertyDefinitionFacade propDef
                = getResource(PropertyDefinitionFacade.class);
        String label = propDef.getPropertyName();
        return label;
    }

    public String getNodeId() {
        PropertyDefinitionFacade propDef
                = getResource(PropertyDefinitionFacade.class);
        // The node id is the same string as the label, so two properties with the same name get
        // the same id.
        String nodeId = propDef.getPropertyName();
        return nodeId;
    }

    
    public static final class Factory
        extends DefaultToolsTreeElementFactory<PropertyDefinitionTreeElement> {

        public Factory() {
            super(PropertyDefinitionTreeElement.class);
        }
    }

}
