// Stand-in for the portal framework's API of this name (com.bea.netuix.application.view.BookView).
package com.bea.netuix.application.view;

import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.identifier.PageInstanceId;
import com.bea.netuix.application.instance.BookInstance;
import java.util.List;
import com.bea.p13n.pagination.SortableFilterablePagedResult;

/**
 * A view of a book and what it contains.
 */
public interface BookView extends NavigableView, PlaceableView, ParentView {

    BookInstance getBookInstance();

    BookInstanceId getBookInstanceId();

    BookDefinition getBookDefinition();

    BookDefinitionId getBookDefinitionId();

    String getWebAppName();

    LocalizationResourceView getLocalizationResourceView();

    NavigableView[] getNavigableViews();

    int getNavigableCount();

    SortableFilterablePagedResult<NavigableView> getPagedNavigableViews(int pageSize, String taxonomy);

    BookView[] getBookViews();

    PageView[] getPageViews();

    /** The number of books directly inside this book. */
    int getBookCount();

    /** The number of pages directly inside this book. */
    int getPageCount();

    /** The book of that instance directly inside this book; null when there is none. */
    BookView getBookView(BookInstanceId bookInstanceId);

    /** The page of that instance directly inside this book; null when there is none. */
    PageView getPageView(PageInstanceId pageInstanceId);

    List<BookView> getBookViewsRecursive();

    List<PageView> getPageViewsRecursive();

    /**
     * This book or a book inside it with the given definition label; null when there is none.
     */
    BookView getBookViewRecursive(String definitionLabel);

    /** A page in this book or in a book inside it with the given definition label; null when there is none. */
    PageView getPageViewRecursive(String definitionLabel);
}
