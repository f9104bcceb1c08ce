/*
 * Page flow controller for the contents of the book definition selected in the session. Each
 * action that works on the book first parses the selected book ID from the session and sends a
 * value that is not a number to index.jsp. It then hands the work to BookHelper with a resource
 * context built from the current request. searchForContents stores the search text, the search
 * type and a one-shot newSearch flag on the controller, then forwards to getResources.do. That
 * action reads and clears the flag and shows contents.jsp with the book view and search results.
 * The update and remove actions return whatever forward BookHelper gives them.
 */
package lorraZo.definitions.books.contents;

import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.portal.common.BookSearchType;
import com.bea.jsptools.portal.forms.BookResourceForm;
import com.bea.jsptools.portal.helpers.BookHelper;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.view.BookView;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;
import com.bea.portal.tools.portal.controls.PageDefinitionControl;
import com.bea.portal.tools.portal.controls.PortalControl;

import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;
import lorraZo.common.books.BaseBookController;

import wlp.tools.msgcat.PortalAdminToolsLogger;

@Jpf.Controller
public class ContentsController extends BaseBookController {

	private static final long serialVersionUID = 1L;

    private PortalControl portalControl;

    private BookDefinitionControl bookControl;

	/**
	 * The default is a search for books; searchForContents or the add-to-book type read in
	 * getResources overwrites it, and the value is kept on the controller between actions.
	 */
	protected BookSearchType searchType = BookSearchType.BOOKS;
	protected String searchString = "";
	/**
	 * Only searchForContents sets this, and the next getResources clears it, so only the first
	 * display after a search counts as a new search.
	 */
	protected boolean newSearch = false;

	public BookSearchType getSearchType() {
		return searchType;
	}

	private void setSearchType(BookSearchType bookSearchType) {
		this.searchType = bookSearchType;
	}

    @Override
    @Jpf.Action(forwards = {
        @Jpf.Forward(name = "success", path = "contents.jsp",
            actionOutputs = {
                @Jpf.ActionOutput(name="book", type=BookView.class),
                @Jpf.ActionOutput(name="sysLocales", type=Map.class)
            }
        ),
        @Jpf.Forward( name = "invalidBookDefId", path="index.jsp")
    })
    public Forward getResources( BookResourceForm form )
    {
        Forward forw;
        HttpServletRequest outerRequest = getOuterRequest();
        int bookDefId = 0;

        // The tree state supplies the selected taxonomy that is passed to doShowContents.
        TreeStateBean bean = TreeStateBean.getTreeStateBean(getRequest());
        Locale locale = getPortalLocale(outerRequest);
        String queryString = BasePortal.getQueryString(form);
        String filterMethod = BasePortal.getFilterMethod(form);
        ResourceContext contentsSearchContext = getPortalResourceContext(locale, outerRequest);
        // A session value that is not a number is logged and routed to index.jsp before any book
        // lookup.
        try {
        	bookDefId = BookHelper.selectedBookId(getSession());
		} catch (NumberFormatException e) {
			PortalAdminToolsLogger.numberFormatException(
					BookHelper.selectedNodeId(getSession()), e);
			return createActionForward("invalidBookDefId");
		}
        // This context comes from the inner request and is used to load the book view and
        // contents. The locale-specific contentsSearchContext from the outer request drives the
        // search.
        ResourceContext context = ResourceContext.createResourceContext(getRequest(), false);
        BookView view = BookHelper.getBookView(this.bookControl, new BookDefinitionId( bookDefId ), context);

		// If a search type was added by a link, get it here
		if (outerRequest.getParameter("addToBookSearchType") != null) {
			// valueOf throws IllegalArgumentException for a name that is not a BookSearchType
			// constant. The value is also copied into the form so later submits keep the chosen
			// type.
			searchType = BookSearchType.valueOf(outerRequest
					.getParameter("addToBookSearchType"));
			form.setAddSearchType(outerRequest
					.getParameter("addToBookSearchType"));
		} 
		// otherwise get from the form (e.g. user selected in combo box)
		else if (form.getAddSearchType() != null) {
			searchType = BookSearchType.valueOf(form.getAddSearchType());
		}

		// The flag is read and then reset, so it affects this rendering only; a refresh or the
		// forward after an update action sees false.
		boolean isNewSearch = this.newSearch;

		this.newSearch = false;

        PageDefinitionControl pageDefinitionControl = (PageDefinitionControl)getControl(PageDefinitionControl.class);
        forw = BookHelper.doShowContents(view, this.bookControl,
        		pageDefinitionControl, contentsSearchContext, locale,
				queryString, filterMethod, bean.getSelectedTaxonomy(),
				context, form.getAddSearchCriteria(),
				this.getSearchType(), isNewSearch, this);
        // Locales are attached to the forward only after doShowContents has built it.
        this.getAvailableLocales(this.getRequest(), forw);
        return forw;
	 }

	@Jpf.Action(forwards = {
			@Jpf.Forward(name = "success", path = "getResources.do"),
			@Jpf.Forward(name = "invalidBookDefId", path = "index.jsp")
	})
	protected Forward updateContents() {
		// It uses the same session ID check as getResources and returns the forward from
		// BookHelper as it is.
		int bookDefId = 0;
		try {
			bookDefId = BookHelper.selectedBookId(getSession());
		} catch (NumberFormatException e) {
			PortalAdminToolsLogger.numberFormatException(BookHelper
					.selectedNodeId(getSession()), e);
			return createActionForward("invalidBookDefId");
		}
		ResourceContext context = ResourceContext.createResourceContext(
				getRequest(), false);

		return BookHelper.doUpdateContents(this.bookControl, this.portalControl, new BookDefinitionId( bookDefId ),
				context);
	}

	@Jpf.Action(forwards = {
			@Jpf.Forward(name = "success", path = "getResources.do"),
			@Jpf.Forward( name = "invalidBookDefId", path="index.jsp")
	})
	protected Forward updateDefaultElement() {
		int bookDefId = 0;
		try {
			bookDefId = BookHelper.selectedBookId(getSession());
		} catch (NumberFormatException e) {
			PortalAdminToolsLogger.numberFormatException(BookHelper
					.selectedNodeId(getSession()), e);
			return createActionForward("invalidBookDefId");
		}
		ResourceContext context = ResourceContext.createResourceContext(
				getRequest(), false);
		return BookHelper.doUpdateDefaultElement(this.bookControl, new BookDefinitionId( bookDefId),
				context);
	}

	@Jpf.Action(forwards = {
			@Jpf.Forward(name = "success", path = "getResources.do"),
			@Jpf.Forward( name = "invalidBookDefId", path="index.jsp")
	})
	protected Forward removeContents() {
		int bookDefId = 0;
		try {
			bookDefId = BookHelper.selectedBookId(getSession());
		} catch (NumberFormatException e) {
			PortalAdminToolsLogger.numberFormatException(BookHelper
					.selectedNodeId(getSession()), e);
			return createActionForward("invalidBookDefId");
		}
		ResourceContext context = ResourceContext.createResourceContext(
				getRequest(), false);
		return BookHelper.doRemoveContents(this.bookControl, this.portalControl, new BookDefinitionId( bookDefId),
				context);
	}

	@Jpf.Action(forwards = {
			@Jpf.Forward(name = "success", path = "getResources.do")
	})
	public Forward begin() {
		return createActionForward("success");
	}

    @Jpf.Action(forwards = {
	        @Jpf.Forward(name = "success", path = "getResources.do")
	})
	public Forward searchForContents(BookResourceForm form) {
		// These values are stored for the following getResources. valueOf requires addSearchType
		// to name a BookSearchType constant, and getResources may replace the type again from the
		// form or a link parameter.
		this.searchString = form.getAddSearchCriteria();
		setSearchType(BookSearchType.valueOf(form.getAddSearchType()));
		this.newSearch = true;
		return createActionForward("success");
	}

}
