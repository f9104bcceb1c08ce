/*
 * Represents one repository in the type-mode tree, built from its ID or its facade. After the base
 * constructor runs, init reads the wrapped facade's repository name and stores it as metadata
 * along with a repository node type. getLabel and getNodeId both return that same name, so the
 * displayed text and the node ID match. A nested factory lets the tree framework create instances.
 */
package com.bea.portal.tools.ui.content.repository;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.framework.DefaultToolsTreeElementFactory;
import com.bea.portal.tools.content.RepositoryInTypeModeFacade;
import com.bea.portal.tools.content.repository.RepositoryInTypeModeID;

@ResourceBundlePath(bundlePath="com.bea.jsptools.content.Content")
public final class RepositoryInTypeModeTreeElement extends ToolsTreeElement
{
    private static final long serialVersionUID = 1L;

    public static final class Factory
        extends DefaultToolsTreeElementFactory<RepositoryInTypeModeTreeElement>
    {
        public Factory() {
            super(RepositoryInTypeModeTreeElement.class);
        }
    }
    
    public RepositoryInTypeModeTreeElement(RepositoryInTypeModeID repositoryID) {
        super(repositoryID);
        init();
    }

    public RepositoryInTypeModeTreeElement(RepositoryInTypeModeFacade repositoryFacade) {
        super(repositoryFacade);
        init();
    }

    /**
     * Called at the end of both constructors, after super has set the resource that getResource
     * reads. For a repository named Shared, the metadata become nodeType TYPE_REPO and contentRepo
     * Shared.
     */
    private void init() {
        // Tag this element as a repository node, with its repository name, for later lookup.
    	RepositoryInTypeModeFacade repository = getResource(RepositoryInTypeModeFacade.class);
        String name = repository.getRepositoryName();

        addMetaData("nodeType",  "TYPE_REPO");
        addMetaData("contentRepo",  name);
    }

    public String getLabel() {
        RepositoryInTypeModeFacade repository = getResource(RepositoryInTypeModeFacade.class);
        String label = repository.getRepositoryName();
        return label;
    }
    
    public String getNodeId() {
    	RepositoryInTypeModeFacade repository = getResource(RepositoryInTypeModeFacade.class);
        String nodeId = repository.getRepositoryName();
        return nodeId;    	
    }
}
