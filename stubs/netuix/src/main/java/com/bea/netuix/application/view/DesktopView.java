// Stand-in for the portal framework's API of this name (com.bea.netuix.application.view.DesktopView).
package com.bea.netuix.application.view;

import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopInstanceId;
import com.bea.netuix.util.DesktopType;

/**
 * A view of a desktop: its main book and what that contains.
 */
public interface DesktopView extends ParentView {

    DesktopDefinition getDesktopDefinition();

    DesktopDefinitionId getDesktopDefinitionId();

    DesktopType.DesktopTypeValue getDesktopType();

    LocalizationResourceView getLocalizationResourceView();

    BookView getBookView();

    LookAndFeelView getLookAndFeelView();

    ShellView getShellView();

    /**
     * The main book or a book inside it with the given definition label; null when there is none.
     */
    BookView getBookViewRecursive(String definitionLabel);

    /**
     * The desktop's instance (what visitors' changes are kept in), or null.
     */
    DesktopInstanceId getDesktopInstanceId();

    boolean isTemplate();

    boolean isDvt();
}
