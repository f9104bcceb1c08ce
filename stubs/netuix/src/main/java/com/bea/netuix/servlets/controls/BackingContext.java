// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.controls.BackingContext).
package com.bea.netuix.servlets.controls;

import java.util.HashSet;
import java.util.Set;

/**
 * What a backing file may read and change of the control (desktop, book, page, portlet) it backs
 * while the portal renders it.
 */
public class BackingContext {

    private String instanceId;
    private String definitionLabel;
    private String title;
    private boolean hidden;
    private boolean visible = true;
    private BackingContext parentBackingContext;
    private final Set<Capability> capabilities = new HashSet<Capability>();
    private String pageChangeEvent;
    private String stateChangeEvent;

    public BackingContext(String instanceId, String definitionLabel) {
        this.instanceId = instanceId;
        this.definitionLabel = definitionLabel;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getUniqueId() {
        return instanceId;
    }

    public String getDefinitionLabel() {
        return definitionLabel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public BackingContext getParentBackingContext() {
        return parentBackingContext;
    }

    public void setParentBackingContext(BackingContext parentBackingContext) {
        this.parentBackingContext = parentBackingContext;
    }

    public boolean isCapable(Capability capability) {
        return capabilities.contains(capability);
    }

    public void addCapability(Capability capability) {
        capabilities.add(capability);
    }

    /**
     * Asks the portal to show the page of the given definition label after this request.
     */
    public void setupPageChangeEvent(String pageLabel) {
        this.pageChangeEvent = pageLabel;
    }

    public String getPageChangeEvent() {
        return pageChangeEvent;
    }

    public void setupStateChangeEvent(String state) {
        this.stateChangeEvent = state;
    }

    public String getStateChangeEvent() {
        return stateChangeEvent;
    }
}
