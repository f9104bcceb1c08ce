// Stand-in for the portal framework's API of this name (com.bea.netuix.application.view.internal.BookViewImpl).
package com.bea.netuix.application.view.internal;

import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.definition.PlaceableDefinition;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.BookGroupId;
import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.identifier.PageInstanceId;
import com.bea.netuix.application.identifier.PlaceholderDefinitionId;
import com.bea.netuix.application.identifier.PlacementId;
import com.bea.netuix.application.instance.BookInstance;
import com.bea.netuix.application.instance.NavigableInstance;
import com.bea.netuix.application.instance.PlaceableInstance;
import com.bea.netuix.application.manager.pagination.RemotePagedResult;
import com.bea.netuix.application.view.BookView;
import com.bea.netuix.application.view.LocalizationResourceView;
import com.bea.netuix.application.view.MenuView;
import com.bea.netuix.application.view.NavigableView;
import com.bea.netuix.application.view.PageView;
import com.bea.netuix.application.view.ThemeView;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The view of a book the managers build.
 */
public class BookViewImpl implements BookView, Serializable {

    private static final long serialVersionUID = 1L;

    private final BookInstance bookInstance;
    private final List<NavigableView> navigableViews = new ArrayList<NavigableView>();
    private ThemeView themeView;
    private MenuView menuView;
    private BookGroupId bookGroupId;
    private int menuPosition;
    private int alignment;
    private boolean defaultPage;
    private PlacementId placementId;
    private PlaceholderDefinitionId placeholderDefinitionId;
    private int placeholderPosition;

    public BookViewImpl(BookInstance bookInstance) {
        this.bookInstance = bookInstance;
    }

    public void addNavigableView(NavigableView view) {
        navigableViews.add(view);
    }

    public BookInstance getBookInstance() {
        return bookInstance;
    }

    public NavigableInstance getNavigableInstance() {
        return bookInstance;
    }

    public PlaceableInstance getPlaceableInstance() {
        return bookInstance;
    }

    public BookInstanceId getBookInstanceId() {
        return bookInstance.getBookInstanceId();
    }

    public BookDefinition getBookDefinition() {
        return bookInstance.getBookDefinition();
    }

    public PlaceableDefinition getPlaceableDefinition() {
        return getBookDefinition();
    }

    public BookDefinitionId getBookDefinitionId() {
        return bookInstance.getBookDefinitionId();
    }

    public String getWebAppName() {
        return getBookDefinition().getWebAppName();
    }

    public String getDefinitionLabel() {
        return getBookDefinition().getDefinitionLabel();
    }

    public String getInstanceTitle() {
        return bookInstance.getInstanceTitle();
    }

    public String getTitle() {
        return bookInstance.getInstanceTitle() != null ? bookInstance.getInstanceTitle() : getBookDefinition().getTitle();
    }

    public short getMenuOrientation() {
        return getBookDefinition().getMenuOrientation();
    }

    public LocalizationResourceView getLocalizationResourceView() {
        return new LocalizationResourceView(getBookDefinition().getLocalizationResource());
    }

    public NavigableView[] getNavigableViews() {
        return navigableViews.toArray(new NavigableView[navigableViews.size()]);
    }

    public int getNavigableCount() {
        return navigableViews.size();
    }

    public SortableFilterablePagedResult<NavigableView> getPagedNavigableViews(int pageSize, String taxonomy) {
        return new RemotePagedResult<NavigableView>(navigableViews, pageSize);
    }

    public BookView[] getBookViews() {
        List<BookView> books = new ArrayList<BookView>();
        for (NavigableView view : navigableViews) {
            if (view instanceof BookView) {
                books.add((BookView) view);
            }
        }
        return books.toArray(new BookView[books.size()]);
    }

    public PageView[] getPageViews() {
        List<PageView> pages = new ArrayList<PageView>();
        for (NavigableView view : navigableViews) {
            if (view instanceof PageView) {
                pages.add((PageView) view);
            }
        }
        return pages.toArray(new PageView[pages.size()]);
    }

    public int getBookCount() {
        return getBookViews().length;
    }

    public int getPageCount() {
        return getPageViews().length;
    }

    public BookView getBookView(BookInstanceId bookInstanceId) {
        for (BookView book : getBookViews()) {
            if (book.getBookInstanceId() != null && book.getBookInstanceId().equals(bookInstanceId)) {
                return book;
            }
        }
        return null;
    }

    public PageView getPageView(PageInstanceId pageInstanceId) {
        for (PageView page : getPageViews()) {
            if (page.getPageInstanceId() != null && page.getPageInstanceId().equals(pageInstanceId)) {
                return page;
            }
        }
        return null;
    }

    public List<BookView> getBookViewsRecursive() {
        List<BookView> books = new ArrayList<BookView>();
        for (BookView book : getBookViews()) {
            books.add(book);
            books.addAll(book.getBookViewsRecursive());
        }
        for (PageView page : getPageViews()) {
            for (BookView book : page.getBookViews()) {
                books.add(book);
                books.addAll(book.getBookViewsRecursive());
            }
        }
        return books;
    }

    public List<PageView> getPageViewsRecursive() {
        List<PageView> pages = new ArrayList<PageView>();
        for (PageView page : getPageViews()) {
            pages.add(page);
        }
        for (BookView book : getBookViewsRecursive()) {
            for (PageView page : book.getPageViews()) {
                pages.add(page);
            }
        }
        return pages;
    }

    public BookView getBookViewRecursive(String definitionLabel) {
        if (definitionLabel != null && definitionLabel.equals(getDefinitionLabel())) {
            return this;
        }
        for (BookView book : getBookViewsRecursive()) {
            if (definitionLabel != null && definitionLabel.equals(book.getDefinitionLabel())) {
                return book;
            }
        }
        return null;
    }

    public PageView getPageViewRecursive(String definitionLabel) {
        for (PageView page : getPageViewsRecursive()) {
            if (definitionLabel != null && definitionLabel.equals(page.getDefinitionLabel())) {
                return page;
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

    public MenuView getMenuView() {
        return menuView;
    }

    public void setMenuView(MenuView menuView) {
        this.menuView = menuView;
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

    public PlacementId getPlacementId() {
        return placementId;
    }

    public PlaceholderDefinitionId getPlaceholderDefinitionId() {
        return placeholderDefinitionId;
    }

    public int getPlaceholderPosition() {
        return placeholderPosition;
    }

    /**
     * Records where this view is placed on its page.
     */
    public void setPlacement(PlacementId placementId, PlaceholderDefinitionId placeholderDefinitionId, int position) {
        this.placementId = placementId;
        this.placeholderDefinitionId = placeholderDefinitionId;
        this.placeholderPosition = position;
    }
}
