// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.entitlements.TemplateEntitlementHelper).
package com.bea.netuix.application.manager.entitlements;

import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.definition.TemplateDefinition;
import com.bea.netuix.application.identifier.DesktopDefinitionId;

/**
 * Names templates for security policies.
 */
public final class TemplateEntitlementHelper {

    private TemplateEntitlementHelper() {
    }

    /**
     * The resource id of a template: its kind and, for desktop templates, web application, portal
     * and desktop path, else its number.
     */
    public static String getTemplateResourceId(TemplateDefinition template) {
        String kind = String.valueOf(template.getTemplateType()).toLowerCase();
        if (template.getTemplateId() instanceof DesktopDefinitionId) {
            return kind + "_template/" + template.getTemplateId();
        }
        if (template instanceof CommunityDefinition && ((CommunityDefinition) template).getDesktopDefinitionId() != null) {
            return kind + "_template/" + ((CommunityDefinition) template).getDesktopDefinitionId();
        }
        return kind + "_template/" + (template.getTemplateId() == null ? "" : template.getTemplateId().getId());
    }
}
