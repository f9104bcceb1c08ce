// Stand-in for the portal framework's API of this name (com.bea.netuix.application.definition.internal.DesktopDefinitionInternal).
package com.bea.netuix.application.definition.internal;

import com.bea.netuix.application.definition.DesktopDefinition;

/**
 * The desktop definition as the framework stores it.
 */
public class DesktopDefinitionInternal extends DesktopDefinition {

    private static final long serialVersionUID = 1L;

    public DesktopDefinitionInternal(DesktopDefinition definition) {
        super(definition.getDesktopDefinitionId(), definition.getLocalizationResource(),
                definition.getMarkupDefinitionId(), definition.getBookDefinitionId(),
                definition.getLookAndFeelDefinitionId(), definition.getShellDefinitionId(),
                definition.isTreeOptimization(), definition.getDesktopType(), definition.isTemplate(),
                definition.isGlobal());
        setBookInstanceId(definition.getBookInstanceId());
        setScrollToWindow(definition.isScrollToWindow());
        setDisc(definition.isDisc());
        setDvt(definition.isDvt());
        setAsyncMode(definition.getAsyncMode());
    }
}
