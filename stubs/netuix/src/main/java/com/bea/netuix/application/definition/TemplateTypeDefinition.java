// Stand-in for the portal framework's API of this name (com.bea.netuix.application.definition.TemplateTypeDefinition).
package com.bea.netuix.application.definition;

import com.bea.netuix.application.identifier.TemplateTypeId;
import java.io.Serializable;

/**
 * The type of a template.
 */
public class TemplateTypeDefinition implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The kinds of template; the type id of each is its ordinal plus one.
     */
    public enum TemplateType {
        DESKTOP, COMMUNITY
    }

    private final TemplateType templateType;

    private TemplateTypeDefinition(TemplateType templateType) {
        this.templateType = templateType;
    }

    public static TemplateTypeId getTemplateTypeId(TemplateType type) {
        return new TemplateTypeId(type.ordinal() + 1);
    }

    /**
     * The definition of the type with the given id, or null when no type has it.
     */
    public static TemplateTypeDefinition getTemplateTypeDefinition(TemplateTypeId id) {
        for (TemplateType type : TemplateType.values()) {
            if (id != null && id.getId() == type.ordinal() + 1) {
                return new TemplateTypeDefinition(type);
            }
        }
        return null;
    }

    public TemplateType getTemplateType() {
        return templateType;
    }
}
