// Stand-in for the portal framework's API of this name (com.bea.netuix.application.view.LookAndFeelView).
package com.bea.netuix.application.view;

import com.bea.netuix.application.definition.LookAndFeelDefinition;
import java.io.Serializable;

/**
 * A view of a look and feel.
 */
public class LookAndFeelView implements View, Serializable {

    private static final long serialVersionUID = 1L;

    private final LookAndFeelDefinition lookAndFeelDefinition;
    private final MarkupView markupView;

    public LookAndFeelView(LookAndFeelDefinition lookAndFeelDefinition, MarkupView markupView) {
        this.lookAndFeelDefinition = lookAndFeelDefinition;
        this.markupView = markupView;
    }

    public LookAndFeelDefinition getLookAndFeelDefinition() {
        return lookAndFeelDefinition;
    }

    public MarkupView getMarkupView() {
        return markupView;
    }
}
