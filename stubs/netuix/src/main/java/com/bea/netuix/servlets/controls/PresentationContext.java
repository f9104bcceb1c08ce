// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.controls.PresentationContext).
package com.bea.netuix.servlets.controls;

import java.util.HashSet;
import java.util.Set;

/**
 * What a view (JSP) may read of the control it renders.
 */
public class PresentationContext {

    private final String instanceId;
    private final String definitionLabel;
    private String title;
    private String label;
    private final Set<Capability> capabilities = new HashSet<Capability>();

    public PresentationContext(String instanceId, String definitionLabel) {
        this.instanceId = instanceId;
        this.definitionLabel = definitionLabel;
        this.label = definitionLabel;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getDefinitionLabel() {
        return definitionLabel;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCapable(Capability capability) {
        return capabilities.contains(capability);
    }

    public void addCapability(Capability capability) {
        capabilities.add(capability);
    }
}
