// Stand-in for the portal framework's API of this name (com.bea.netuix.application.view.NavigableView).
package com.bea.netuix.application.view;

import com.bea.netuix.application.identifier.BookGroupId;
import com.bea.netuix.application.instance.NavigableInstance;

/**
 * A view of a book or page inside a book.
 */
public interface NavigableView extends View {

    NavigableInstance getNavigableInstance();

    String getDefinitionLabel();

    String getTitle();

    /**
     * Position in the menu of the parent book.
     */
    int getMenuPosition();

    int getAlignment();

    /**
     * Whether the parent book shows this navigable first.
     */
    boolean isDefaultPage();

    /**
     * The entry of this navigable in its parent book; null for a book that has no parent.
     */
    BookGroupId getBookGroupId();
}
