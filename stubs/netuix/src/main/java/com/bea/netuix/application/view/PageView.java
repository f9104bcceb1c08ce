// Stand-in for the portal framework's API of this name (com.bea.netuix.application.view.PageView).
package com.bea.netuix.application.view;

import com.bea.netuix.application.definition.PageDefinition;
import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.identifier.PageInstanceId;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.instance.PageInstance;
import com.bea.p13n.pagination.SortableFilterablePagedResult;

/**
 * A view of a page and what is placed on it.
 */
public interface PageView extends NavigableView, ParentView {

    PageInstance getPageInstance();

    PageInstanceId getPageInstanceId();

    PageDefinition getPageDefinition();

    PageDefinitionId getPageDefinitionId();

    String getWebAppName();

    LayoutView getLayoutView();

    PlaceholderView[] getPlaceholderViews();

    PlaceableView[] getPlaceableViews();

    SortableFilterablePagedResult<PlaceableView> getPagedPlaceableViews(int pageSize, String taxonomy);

    PortletView[] getPortletViews();

    BookView[] getBookViews();

    /**
     * The view of the portlet instance on this page; null when it is not on it.
     */
    PortletView getPortletView(PortletInstanceId id);

    /**
     * The view of the book instance placed on this page; null when it is not on it.
     */
    BookView getBookView(BookInstanceId id);
}
