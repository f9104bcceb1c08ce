package lorraZo.instances.pages.addContentDialog;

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
public class AddContentDialogController
    extends BasePortal<PageResourceForm> {
    @SuppressWarnings("compatibility:6337205318039780911")
    private static final long serialVersionUID = 1L;
    protected  BookDefinitionControl          bookControl;
    protected  PortletDefinitionControl       portletControl;
    /**
     * The search state is kept on the controller between actions. It starts as a books search with
     * empty criteria.
     */
    protected PageSearchType searchType = PageSearchType.BOOKS;
    protected String searchString = "";
    /**
     * Set by searchForContents and consumed exactly once by the next getResources.
     */
    protected boolean newSearch = false;

    /**
     * Public method used to get the search type selected by the user
     * for Adding Pages as a PageSearchType object
     * @return PageSearchType object mapping to the search type selected by the user
     */
    public PageSearchType getSearchType() {
        return searchType;
    }

    /**
     * A begin method, redirects the user to getResources.do
     * @return Forward Returns a forward to getResources.do
     */
    @Jpf.Action(
        forwards={
            @Jpf.Forward(name = "success", path = "getResources.do")
        }
    )
    public Forward begin() {
        return createActionForward("success");
    }

    /**
     * Get the addable resources for the current search type according to
     * the search criteria 
     * @param pageForm PageResourceForm Page resource form
     * @return Forward Returns a forward to appropriate page (dialog.jsp or index.jsp with 
     * invalidPageDefId) with results or appropriate message
     */
    @Jpf.Action(
        forwards={
            @Jpf.Forward(name = "success", path = "dialog.jsp",
                     actionOutputs = {
                         @Jpf.ActionOutput(name = "addSearchResults", type = PagedResult.class)
                }
            ),
            @Jpf.Forward(
                name = "invalidPageDefId",
                path = "index.jsp"
            )
        }
    )
    @Override
    public Forward getResources(PageResourceForm pageForm) {
        HttpServletRequest request = getRequest();
        HttpServletRequest outerRequest = getOuterRequest();
        Locale locale = request.getLocale();
        
        String webApp = PageHelper.currentWebApp(getSession());

        // Look in the request for a searchType
        String stringSearchType = outerRequest.getParameter("addToPageSearchType");
		// The outer request parameter takes precedence over the form value. Either one must name a
		// PageSearchType constant, or valueOf throws IllegalArgumentException. If neither is
		// present, the previous search type is kept.
		if(stringSearchType != null) {
            // If found there, use it
            this.searchType = PageSearchType.valueOf(stringSearchType);
            // Records the chosen type on the form as well as on the controller.
            pageForm.setAddSearchType(outerRequest.getParameter("addToPageSearchType")); 
        } else if(pageForm.getAddSearchType() != null) {
            // otherwise use the search type from the form
            this.searchType = PageSearchType.valueOf(pageForm.getAddSearchType());
        }
        
        // Read and clear: only the first getResources after a search sees true, and every later
        // reload gets false.
        boolean bNewSearch = newSearch;
        newSearch = false;

        return PageHelper.loadAddDialog(this.bookControl, this.portletControl, webApp,
        	locale, request, this.searchType, this.searchString, true, bNewSearch);
    }

    
    /**
     * Set the parameters in page resource form
     * @param pageForm PageResourceForm Page resource form
     * @return Forward Returns a forward to getResources.do
     */
    @Jpf.Action(
            forwards={
                @Jpf.Forward(name = "success", path = "getResources.do")
            }
        )
    public Forward searchForContents(PageResourceForm pageForm) {
        // A null type on the form leaves the previous search type unchanged.
        if(pageForm.getAddSearchType() != null) {
            this.searchType = PageSearchType.valueOf(pageForm.getAddSearchType());
        } 
        // Replaces the previous criteria even when the form value is null.
        this.searchString = pageForm.getAddSearchCriteria();
        newSearch=true;
        return createActionForward("success");
    }
}
