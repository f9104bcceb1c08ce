// Stand-in for the portal framework's API of this name (com.bea.netuix.application.instance.PageInstance).
package com.bea.netuix.application.instance;

import com.bea.netuix.application.definition.NavigableDefinition;
import com.bea.netuix.application.definition.PageDefinition;
import com.bea.netuix.application.identifier.LayoutDefinitionId;
import com.bea.netuix.application.identifier.NavigableInstanceId;
import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.identifier.PageInstanceId;

/**
 * An instance of a page definition.
 */
public class PageInstance extends NavigableInstance {

    private static final long serialVersionUID = 1L;

    private PageInstanceId pageInstanceId;
    private PageDefinition pageDefinition;
    private LayoutDefinitionId layoutDefinitionId;

    public PageInstance(PageInstanceId pageInstanceId, PageDefinition pageDefinition) {
        this.pageInstanceId = pageInstanceId;
        this.pageDefinition = pageDefinition;
    }

    public PageInstanceId getPageInstanceId() {
        return pageInstanceId;
    }

    public NavigableInstanceId getNavigableInstanceId() {
        return pageInstanceId;
    }

    public PageDefinition getPageDefinition() {
        return pageDefinition;
    }

    public void setPageDefinition(PageDefinition pageDefinition) {
        this.pageDefinition = pageDefinition;
    }

    public PageDefinitionId getPageDefinitionId() {
        return pageDefinition == null ? null : pageDefinition.getPageDefinitionId();
    }

    public NavigableDefinition getNavigableDefinition() {
        return pageDefinition;
    }

    /**
     * The layout of this instance; null means the layout of its definition.
     */
    public LayoutDefinitionId getLayoutDefinitionId() {
        return layoutDefinitionId;
    }

    public void setLayoutDefinitionId(LayoutDefinitionId layoutDefinitionId) {
        this.layoutDefinitionId = layoutDefinitionId;
    }
}
