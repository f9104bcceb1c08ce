/*
 * Builds a content-tree node for one content type. Each constructor hands its ID or TypeFacade to
 * ToolsTreeElement and then calls init. init sets the editor page, the nodeType, alt, title and
 * large-icon metadata, the small icon, and server-side expansion. getLabel and getNodeId both
 * return the facade's type name, fetched anew on every call.
 */
package com.bea.portal.tools.ui.content.type;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.content.ContentTreeBuilder;
import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.framework.DefaultToolsTreeElementFactory;
import com.bea.portal.tools.content.type.TypeFacade;
import com.bea.portal.tools.content.type.TypeID;
import com.bea.portal.tools.servlet.http.HttpContext;

import javax.servlet.http.HttpServletRequest;

@ResourceBundlePath(bundlePath = "com.bea.jsptools.content.Content")
public final class TypeTreeElement extends ToolsTreeElement {
    private static final long serialVersionUID = 1L;


    public TypeTreeElement(TypeID id) {
        super(id);
        init();
    }

    public TypeTreeElement(TypeFacade facade) {
        super(facade);
        init();
    }

    private void init() {
        HttpServletRequest request = HttpContext.getRequest();
        setEditorPage("browseTypesSummaryPage");
        addMetaData("nodeType", "TYPE_TYPE");
        // The text for key "content.type" is looked up once, with the request taken from
        // HttpContext when the node is built, and then stored as both alt and title.
        String alt = ToolsFrameworkUtilities.getMessage("content.type", request, ContentTreeBuilder.class);
        addMetaData("alt", alt);
        addMetaData("title", alt);
        addMetaData("lgIconUrl", "wlp-type-24.gif");
        setLafImageName("wlp-type-16.gif");
        // There is no setLeaf call here, unlike the property and workflow nodes, and expansion is
        // requested on the server.
        setExpandOnServer(true);
    }

    public String getLabel() {
        TypeFacade folder = getResource(TypeFacade.class);
        String label = folder.getTypeName();
        return label;
    }

    public String getNodeId() {
        TypeFacade folder = getResource(TypeFacade.class);
        // The node id equals the label, which is the type name.
        String nodeId = folder.getTypeName();
        return nodeId;
    }

    
    public static final class Factory
    extends DefaultToolsTreeElementFactory<TypeTreeElement> {

        public Factory() {
            super(TypeTreeElement.class);
        }
    }

}
