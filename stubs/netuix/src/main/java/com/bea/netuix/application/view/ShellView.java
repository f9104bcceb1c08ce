// Stand-in for the portal framework's API of this name (com.bea.netuix.application.view.ShellView).
package com.bea.netuix.application.view;

import com.bea.netuix.application.definition.ShellDefinition;
import java.io.Serializable;

/**
 * A view of a shell.
 */
public class ShellView implements View, Serializable {

    private static final long serialVersionUID = 1L;

    private final ShellDefinition shellDefinition;
    private final MarkupView markupView;

    public ShellView(ShellDefinition shellDefinition, MarkupView markupView) {
        this.shellDefinition = shellDefinition;
        this.markupView = markupView;
    }

    public ShellDefinition getShellDefinition() {
        return shellDefinition;
    }

    public MarkupView getMarkupView() {
        return markupView;
    }
}
