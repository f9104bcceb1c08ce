// Stand-in for the portal framework's API of this name (com.bea.netuix.application.definition.TemplateDefinition).
package com.bea.netuix.application.definition;

import com.bea.netuix.application.identifier.TemplateId;
import com.bea.netuix.application.identifier.TemplateTypeId;
import com.bea.netuix.application.localization.definition.LocalizationResource;

/**
 * A desktop or community template.
 */
public interface TemplateDefinition {

    TemplateId getTemplateId();

    TemplateTypeId getTemplateTypeId();

    TemplateTypeDefinition.TemplateType getTemplateType();

    LocalizationResource getLocalizationResource();
}
