// Stand-in for the portal framework's API of this name (com.bea.netuix.application.view.internal.PageViewImpl).
package com.bea.netuix.application.view.internal;

import com.bea.netuix.application.definition.PageDefinition;
import com.bea.netuix.application.identifier.BookGroupId;
import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.identifier.PageInstanceId;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.instance.NavigableInstance;
import com.bea.netuix.application.instance.PageInstance;
import com.bea.netuix.application.manager.pagination.RemotePagedResult;
import com.bea.netuix.application.view.BookView;
import com.bea.netuix.application.view.LayoutView;
import com.bea.netuix.application.view.PageView;
import com.bea.netuix.application.view.PlaceableView;
import com.bea.netuix.application.view.PlaceholderView;
import com.bea.netuix.application.view.PortletView;
import com.bea.netuix.application.view.ThemeView;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The view of a page the managers build.
 */
public class PageViewImpl implements PageView, Serializable {

    private static final long serialVersionUID = 1L;

    private final PageInstance pageInstance;
    private final LayoutView layoutView;
    private final List<PlaceholderView> placeholderViews = new ArrayList<PlaceholderView>();
    private ThemeView themeView;
    private BookGroupId bookGroupId;
    private int menuPosition;
    private int alignment;
    private boolean defaultPage;

    public PageViewImpl(PageInstance pageInstance, LayoutView layoutView) {
        this.pageInstance = pageInstance;
        this.layoutView = layoutView;
    }

    public void addPlaceholderView(PlaceholderView view) {
        placeholderViews.add(view);
    }

    public PageInstance getPageInstance() {
        return pageInstance;
    }

    public NavigableInstance getNavigableInstance() {
        return pageInstance;
    }

    public PageInstanceId getPageInstanceId() {
        return pageInstance.getPageInstanceId();
    }

    public PageDefinition getPageDefinition() {
        return pageInstance.getPageDefinition();
    }

    public PageDefinitionId getPageDefinitionId() {
        return pageInstance.getPageDefinitionId();
    }

    public String getWebAppName() {
        return getPageDefinition().getWebAppName();
    }

    public String getDefinitionLabel() {
        return getPageDefinition().getDefinitionLabel();
    }

    public String getInstanceTitle() {
        return pageInstance.getInstanceTitle();
    }

    public String getTitle() {
        return pageInstance.getInstanceTitle() != null ? pageInstance.getInstanceTitle() : getPageDefinition().getTitle();
    }

    public LayoutView getLayoutView() {
        return layoutView;
    }

    public PlaceholderView[] getPlaceholderViews() {
        return placeholderViews.toArray(new PlaceholderView[placeholderViews.size()]);
    }

    public PlaceableView[] getPlaceableViews() {
        List<PlaceableView> all = placeables();
        return all.toArray(new PlaceableView[all.size()]);
    }

    private List<PlaceableView> placeables() {
        List<PlaceableView> all = new ArrayList<PlaceableView>();
        for (PlaceholderView placeholder : placeholderViews) {
            for (PlaceableView view : placeholder.getPlaceableViews()) {
                all.add(view);
            }
        }
        return all;
    }

    public SortableFilterablePagedResult<PlaceableView> getPagedPlaceableViews(int pageSize, String taxonomy) {
        return new RemotePagedResult<PlaceableView>(placeables(), pageSize);
    }

    public PortletView[] getPortletViews() {
        List<PortletView> portlets = new ArrayList<PortletView>();
        for (PlaceableView view : placeables()) {
            if (view instanceof PortletView) {
                portlets.add((PortletView) view);
            }
        }
        return portlets.toArray(new PortletView[portlets.size()]);
    }

    public BookView[] getBookViews() {
        List<BookView> books = new ArrayList<BookView>();
        for (PlaceableView view : placeables()) {
            if (view instanceof BookView) {
                books.add((BookView) view);
            }
        }
        return books.toArray(new BookView[books.size()]);
    }

    public PortletView getPortletView(PortletInstanceId id) {
        for (PortletView view : getPortletViews()) {
            if (view.getPortletInstanceId().equals(id)) {
                return view;
            }
        }
        return null;
    }

    public BookView getBookView(BookInstanceId id) {
        for (BookView view : getBookViews()) {
            if (view.getBookInstanceId().equals(id)) {
                return view;
            }
        }
        return null;
    }

    public ThemeView getThemeView() {
        return themeView;
    }

    public void setThemeView(ThemeView themeView) {
        this.themeView = themeView;
    }

    public BookGroupId getBookGroupId() {
        return bookGroupId;
    }

    public int getMenuPosition() {
        return menuPosition;
    }

    public int getAlignment() {
        return alignment;
    }

    public boolean isDefaultPage() {
        return defaultPage;
    }

    /**
     * Records where this view is in its parent book.
     */
    public void setBookGroup(BookGroupId bookGroupId, int menuPosition, int alignment, boolean defaultPage) {
        this.bookGroupId = bookGroupId;
        this.menuPosition = menuPosition;
        this.alignment = alignment;
        this.defaultPage = defaultPage;
    }
}
