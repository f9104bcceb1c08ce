/*
 * Page flow controller for the dialog that lists content to add to a page. begin and
 * searchForContents both forward to getResources, which resolves the search type, consumes the
 * new-search flag and hands both definition controls, the web app, the locale and the stored
 * criteria to PageHelper.loadAddDialog, whose forward it returns. searchType, searchString and
 * newSearch live on the controller, so they carry over from one action to the next. A search must
 * therefore run searchForContents first so that the following getResources sees its criteria.
 */
package lorraZo.definitions.pages.addContentDialog;

import com.bea.jsptools.portal.common.PageSearchType;
import com.bea.jsptools.portal.forms.PageResourceForm;
import com.bea.jsptools.portal.helpers.PageHelper;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;
import com.bea.portal.tools.portal.controls.PortletDefinitionControl;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import lorraZo.BasePortal;

@Jpf.Controller
public class AddContentDialogController extends BasePortal<PageResourceForm> {
    private static final long serialVersionUID = 1L;

    protected BookDefinitionControl bookControl;
    protected PortletDefinitionControl portletControl;
    /**
     * Starts as BOOKS and stays at the last type chosen, because later loads without a type
     * parameter or form value leave it unchanged.
     */
    protected PageSearchType searchType = PageSearchType.BOOKS;
    protected String searchString;
    /**
     * Raised only by searchForContents and reset by the next getResources, so exactly one load
     * after each search is passed through as a new search.
     */
    protected boolean newSearch = false;

    public PageSearchType getSearchType() {
        return searchType;
    }

    @Jpf.Action(
            forwards = {
                    @Jpf.Forward(name = "success", path = "getResources.do")
            }
    )
    public Forward begin() {
        return createActionForward("success");
    }

    @Override
    @Jpf.Action(
        forwards={
            // SUCCESS
            @Jpf.Forward(
                name="success",
                path="dialog.jsp",
                actionOutputs={
                    @Jpf.ActionOutput(
                        name="addSearchResults",
                        type=PagedResult.class
                    )}
            ),

            // INVALID PAGE DEFINITION ID
            @Jpf.Forward(
                name="invalidPageDefId",
                path="index.jsp"
            )
        }
    )

    public Forward getResources(PageResourceForm form) {
        HttpServletRequest request = getRequest();
        HttpServletRequest outerRequest = getOuterRequest();
        Locale locale = request.getLocale();
        String webApp = PageHelper.currentWebApp(getSession());
        // A type sent on the outer request wins over the form and is copied into the form, so
        // later loads that omit the parameter keep that type. PageSearchType.valueOf throws for a
        // name that matches no constant.
        if (outerRequest.getParameter("addToPageSearchType") != null) {
            searchType = PageSearchType.valueOf(outerRequest.getParameter("addToPageSearchType"));
            form.setAddSearchType(outerRequest.getParameter("addToPageSearchType"));
        } else if (form.getAddSearchType() != null) {
            searchType = PageSearchType.valueOf(form.getAddSearchType());
        }

        // the new-search flag applies to this load only
        boolean isNewSearch = newSearch;
        newSearch = false;
        // searchString is the criteria stored by the last searchForContents call, null until one
        // has run, and it is reused on every later load.
        return PageHelper.loadAddDialog(bookControl, portletControl, webApp,
                locale, request, searchType, searchString, false, isNewSearch);
    }

    @Jpf.Action(
            forwards = {
                    @Jpf.Forward(name = "success", path = "getResources.do")
            }
    )
    public Forward searchForContents(PageResourceForm form) {

        // set our search criteria
        searchString = form.getAddSearchCriteria();
        // getResources reads this flag once and clears it before loading.
        newSearch = true;

        return createActionForward("success");
    }
}
