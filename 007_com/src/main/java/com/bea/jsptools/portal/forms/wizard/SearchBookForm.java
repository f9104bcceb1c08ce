package com.bea.jsptools.portal.forms.wizard;

import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.wizard.WizardBean;
import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.definition.MenuDefinition;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.Id;
import com.bea.netuix.application.search.BookSearchCriteria;
import com.bea.netuix.application.search.WebAppSearchCriteria;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;
import com.bea.portal.tools.portal.controls.MenuDefinitionControl;
import com.bea.portal.tools.util.StringUtilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.validator.Resources;

/**
 * Search book form
 */
public class SearchBookForm extends WizardBean {

    private static final long serialVersionUID = 1L;
    /**
     * Inline styles that toggle the results panel and the create panel; the two setters below
     * always leave exactly one of them as block.
     */
    private static final String BLOCK_STYLE = "display:block";
    private static final String NONE_STYLE = "display:none";

    /**
     * Enum to indicate how to either create a new book or to search for an
     * existing one.
     */
    public static enum CreateMethod {
        SEARCH, NEW
    };

    private CreateMethod createMethod = CreateMethod.SEARCH;

    private String searchPattern;
    private String selectedBook;
    /**
     * Transient, so it is empty again after the form is deserialized; the getters treat null as an
     * empty list.
     */
    private transient ArrayList<Element> bookList = null;
    private String title;
    private String description;
    private String selectedMenu;
    private transient ArrayList<Element> menuList = null;
    /**
     * Initial state shows the search results and hides the create panel.
     */
    private String resultsStyle = BLOCK_STYLE;
    private String createStyle = NONE_STYLE;
    
    
    public String getResultsStyle() {
        return resultsStyle;
    }

    /**
     * Takes no value despite its name: switches the view to the results panel.
     */
    public void setResultsStyle() {
        resultsStyle = BLOCK_STYLE;
        createStyle = NONE_STYLE;
    }

    public String getCreateStyle() {
        return createStyle;
    }

    /**
     * Takes no value despite its name: switches the view to the create panel.
     */
    public void setCreateStyle() {
        resultsStyle = NONE_STYLE;
        createStyle = BLOCK_STYLE;
    }

    
    /**
     * Standard getSearchPattern, returns the contents of the text field that the
     * user had set. If the text field has not been set this will be null.
     *
     * @return the search pattern, or null if none was set
     */
    public String getSearchPattern() {
        return searchPattern;
    }

    /**
     * Standard setSearchPattern, set the contents as given from the jsp page, if
     * the input is null, initialize searchPattern to null. 
     */
    public void setSearchPattern(String searchPattern) {
        // Trims, and turns a blank pattern into null so that searchForBooks needs only a null
        // check to skip filtering.
        if (searchPattern != null) {
            this.searchPattern = searchPattern.trim();
            if (this.searchPattern.length() == 0) {
                this.searchPattern = null;
            }
        } else {
            this.searchPattern = null;
        }
    }

    /**
     * Standard getSelectedBook, returns the String representation of the id of
     * the selected book. 
     *
     * @return selected books
     */
    public String[] getSelectedBook() {
        // The form property is multi-valued, so the single selection is wrapped in an array; null
        // when nothing is selected.
        if (selectedBook != null) {
            return new String[]{ selectedBook };
        } else {
            return null;
        }
    }

    public Integer getBookCount() {
        if (bookList == null) {
            return 0;
        } else {
            return bookList.size();
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = trim(title);
    }

    public String getTitle(BookDefinitionControl bookDefinitionControl, BookDefinitionId bookDefinitionId,
                           ResourceContext resourceContext)
        throws ToolsException {
        // Returns null when the control finds no definition for the id.
        BookDefinition bookDefinition = bookDefinitionControl.getBookDefinition(bookDefinitionId, resourceContext);
        if (bookDefinition != null) {
            return bookDefinition.getTitle();
        } else {
            return null;
        }
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = trim(description);
    }

    /**
     * Set the selected book for this form back-bean. 
     */
    public void setSelectedBook(String[] selectedBook) {
        // Only the first submitted value is kept; null or an empty array clears the selection.
        if (selectedBook != null && selectedBook.length > 0) {
            this.selectedBook = selectedBook[0];
        } else {
            this.selectedBook = null;
        }
    }

    /**
     * Search for books, filtered by the search pattern if one is set.
     */
    public void searchForBooks(BookDefinitionControl bookDefinitionControl,
                               BookSearchCriteria bookSearchCriteria,
                               ResourceContext resourceContext)
        throws Exception {
        // Each search replaces the previous results rather than adding to them.
        bookList = new ArrayList();
        SortableFilterablePagedResult<BookDefinition> sortableFilterablePagedResult =
            bookDefinitionControl.getBookDefinitions(250, bookSearchCriteria, resourceContext);
        
        // Allow for search pattern, filter results by given search pattern.
        if(null != getSearchPattern()) {
            // Narrows the result to books whose TITLE contains the pattern, compared in the
            // context's primary locale.
            sortableFilterablePagedResult.reFilter(FilterMethod.CONTAINS, getSearchPattern(), "TITLE",
                    resourceContext.getPrimaryLocale());
        }
        
        // Only one page is read, so the list holds at most what that first page returns.
        if (sortableFilterablePagedResult.hasNextPage()) {
            Iterator<BookDefinition> iterator = sortableFilterablePagedResult.nextPage();
            while (iterator.hasNext()) {
                BookDefinition bookDefinition = iterator.next();
                // Title and description are stored after convertSpecialChars, so the page receives
                // the converted text; the id is kept as is.
                bookList.add(new Element(ToolsFrameworkUtilities.convertSpecialChars(bookDefinition.getTitle()),
                                         ToolsFrameworkUtilities.convertSpecialChars(bookDefinition.getDescription()),
                                         bookDefinition.getBookDefinitionId()));
            }
        }
    }


    /**
     * Search for menus. The list always starts with a "none" entry.
     */
    public void searchForMenus(MenuDefinitionControl menuDefinitionControl,
                               WebAppSearchCriteria webAppSearchCriteria,
                               ResourceContext resourceContext)
        throws Exception {
        // Rebuilt on every call; earlier menus are dropped.
        menuList = new ArrayList();
        // Label text comes from the message resources for the current request under
        // "step2.menu.none".
        String none = Resources.getMessage(resourceContext.getRequest(), "step2.menu.none");
        // Placeholder entry always comes first, with id 0 and no description, so getMenuSize is at
        // least 1 after a search.
        menuList.add(new Element("-- " + none + " --",
                                 null, new Id(0)));

        SortableFilterablePagedResult<MenuDefinition> sortableFilterablePagedResult =
            menuDefinitionControl.getMenuDefinitions(20, webAppSearchCriteria,
                                                     resourceContext);

        // As with books, only the first page of menus is listed.
        if (sortableFilterablePagedResult.hasNextPage()) {
            Iterator<MenuDefinition> iterator = sortableFilterablePagedResult.nextPage();
            while (iterator.hasNext()) {
                MenuDefinition menuDefinition = iterator.next();
                // Requires every menu definition to have a localization resource; a null one
                // throws here.
                menuList.add(new Element(ToolsFrameworkUtilities.convertSpecialChars(menuDefinition.getLocalizationResource().getTitle()),
                                         ToolsFrameworkUtilities.convertSpecialChars(menuDefinition.getLocalizationResource().getDescription()),
                                         menuDefinition.getMenuDefinitionId()));
            }
        }
    }


    public Iterator<SearchBookForm.Element> getFilteredBooks() {
        return getBooks();
    }


    /**
     * Get an iterator over the book names
     */
    public Iterator<SearchBookForm.Element> getBooks() {
        if (bookList != null) {
            return bookList.iterator();
        } else {
            return new ArrayList(0).iterator();
        }
    }


    /**
     * Get an iterator over the menu names
     */
    public Iterator<SearchBookForm.Element> getMenus() {
        if (menuList != null) {
            return menuList.iterator();
        } else {
            return new ArrayList(0).iterator();
        }
    }


    /**
     * get the size of the menuList
     */
    public int getMenuSize() {
        return (menuList != null) ? menuList.size() : 0;
    }

    /**
     * this method returns a map containing the labels of all the menus as the
     * keys and their titles as the values
     */
    public Map<String, String> getMenuTitles() {
        Iterator<SearchBookForm.Element> menus = getMenus();
        // Keyed by the id string, so the entries are ordered by id text rather than by title, and
        // the placeholder "0" entry is included.
        SortedMap<String, String> menuTitles = new TreeMap();
        while (menus.hasNext()) {
            SearchBookForm.Element menu =
                menus.next();
            // Two menus with the same id label keep only the title of the later one.
            menuTitles.put(menu.getLabel(), menu.getTitle());
        }
        return menuTitles;
    }


    /**
     * Get the name of the selected menu.  If no menu was selected,
     * the name is null.
     */
    public String[] getSelectedMenu() {
        if (selectedMenu != null) {
            return new String[]{ selectedMenu };
        } else {
            return null;
        }
    }

    /**
     * Set the selected menu for this form back-bean.  If the menu name supplied is null, then the
     * selectedMenu is null.
     */
    public void setSelectedMenu(String[] selectedMenu) {
        // Only the first submitted value is kept; null or an empty array clears the selection.
        if (selectedMenu != null && selectedMenu.length > 0) {
            this.selectedMenu = selectedMenu[0];
        } else {
            this.selectedMenu = null;
        }
    }

    public Boolean getIsFirst() {
        return Boolean.FALSE;
    }


    public Boolean getIsLast() {
        return Boolean.FALSE;
    }

    public Boolean getIsFinishable() {
        return Boolean.FALSE;
    }

    /**
     * Unlike the other flags, this page can be cancelled.
     */
    public Boolean getIsCancelable() {
        return Boolean.TRUE;
    }

    @SuppressWarnings("unchecked")
    public boolean validate(HttpServletRequest request) {
        // No checks: every submission passes.
        return true;
    }

    /**
     *  Get the create method.
     *  
     * @return createMethod 
     */
    public String getCreateMethod() {
        // Repairs a null field and stores the default, so later reads see SEARCH too.
        if (createMethod == null) {
            // If it is null then ensure some value is always returned.
            createMethod = CreateMethod.SEARCH;
        }
        return createMethod.toString();
    }


    /**
     * Set the create method; a null or empty value selects SEARCH.
     */
    public void setCreateMethod(String createMethod) {
        // Null or empty selects SEARCH; any other text must be an exact constant name, or valueOf
        // throws.
        if (StringUtilities.isNullOrEmpty(createMethod)) {
            this.createMethod = CreateMethod.SEARCH;
        } else {
            this.createMethod = CreateMethod.valueOf(trim(createMethod));
        }
    }


    /**
     * Enum string value for search createMethod.
     * 
     * @return The search createMethod enum string values
     */
    public String getSearchCreateMethod() {
        return CreateMethod.SEARCH.toString();
    }

    /**
     * Set the create method; a null or empty value selects SEARCH.
     */
    public void setSearchCreateMethod(String createMethod) {
        // Same parsing as setCreateMethod: blank selects SEARCH.
        if (StringUtilities.isNullOrEmpty(createMethod)) {
            this.createMethod = CreateMethod.SEARCH;
        } else {
            this.createMethod = CreateMethod.valueOf(trim(createMethod));
        }
    }

    /**
     * Enum string value for new createMethod.
     * 
     * @return The new createMethod enum string values
     */
    public String getNewCreateMethod() {
        return CreateMethod.NEW.toString();
    }

    /**
     * Set the create method; a null or empty value selects NEW.
     */
    public void setNewCreateMethod(String createMethod) {
        // Blank selects NEW here, but non-blank text is parsed, so passing "SEARCH" still selects
        // SEARCH.
        if (StringUtilities.isNullOrEmpty(createMethod)) {
            this.createMethod = CreateMethod.NEW;
        } else {
            this.createMethod = CreateMethod.valueOf(trim(createMethod));
        }
    }
    
    
    /*
     * Element class represents existing books or menus
     */
    public class Element {
        /**
         * Element is an inner class, so each instance also refers to the form that created it.
         */
        String title;
        String description;
        Id id;
        
        public Element(String title, String description, Id id) {
            this.title = title;
            this.description = description;
            this.id = id;
        }
        public String getTitle() {
            return title;
        }
        public String getDescription() {
            return description;
        }
        public String toString() {
            return title;
        }
        /**
         * Return the string representation of the id, for use as a label
         * in a drop down list.
         */
        public String getLabel() {
            // id must not be null; even the "none" menu entry carries Id(0) so that this does not
            // fail.
            return id.toString();
        }
    }

}
