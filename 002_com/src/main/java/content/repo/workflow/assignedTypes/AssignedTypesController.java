/*
 * Lists the content types (ObjectClass) assigned to the selected workflow, ten per page, with
 * optional filtering by name. view() reuses a paged result kept by PagedResultService under a key
 * made from a fixed prefix and the selected taxonomy. It asks ContentWorkflowControl for a fresh
 * result only when none is kept. search() stores the chosen filter method and search string in
 * controller fields and returns a forward named view; view() then applies them with reFilter,
 * stores the result again and returns a SearchForm that echoes the filter. A RepositoryException
 * leads to the error forward with a status message.
 */
package content.repo.workflow.assignedTypes;

import com.bea.content.ContentContext;
import com.bea.content.ObjectClass;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.virtual.workflow.Workflow;
import com.bea.jsptools.content.repo.workflow.details.forms.SearchForm;
import com.bea.jsptools.util.PagedResultService;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.FilterablePagedResult;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.content.controls.ContentWorkflowControl;
import com.bea.portal.tools.content.workflow.WorkflowFacade;

import content.BaseContent;

import global.internal.AbstractBaseController;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

/**
 * Controller class for the Assigned Types page.
 * 
 */
@Jpf.Controller()
public class AssignedTypesController
        extends BaseContent {

    private static final long serialVersionUID = 1L;

    /**
     * Page size passed to getTypesForWorkflow when a new result is fetched.
     */
    private static final int pageSize = 10;

    private static final String ASSIGNED_TYPES = "assignedTypes";

    /**
     * Filter state written by search() and read by view(); UNFILTERED means no filter is applied
     * and the form's filter method is left null.
     */
    protected FilterMethod filterMethod = FilterMethod.UNFILTERED;
    /**
     * Text matched against the type's name field when filterMethod is not UNFILTERED; it can be
     * null.
     */
    protected String searchString;
    
    
    @Jpf.Action(
            forwards = {
                    @Jpf.Forward(name = "success", path = "assignedTypes.jsp")
            }
    )
    protected Forward view() {

        WorkflowFacade workflow = getSelectedResource(WorkflowFacade.class);
        // With no workflow facade selected there is nothing to list, so the invalidResourceType
        // forward is returned.
        if (workflow == null) {
            return createActionForward("invalidResourceType");
        }

        ContentContext contentContext = null;
        HttpServletRequest request = getRequest();
        Locale locale = request.getLocale();
        // Queries run under a fresh ContentContext to which ContentSecurityHelper adds the
        // delegated admin role.
        contentContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
        AbstractBaseController.InternalForward fwd = createActionForward("error");
        fwd.setRefreshAction("view");

        PagedResult<ObjectClass> pr = getPagedResult(request);



        try {
            // A result that an earlier view() call stored under the same key is reused; the
            // workflow's types are fetched only when no result is stored.
            if (pr == null) {
                    Workflow wf = workflow.getWorkflow();
                    ContentWorkflowControl contentWorkflow = (ContentWorkflowControl) getControl(ContentWorkflowControl.class);
                    pr = contentWorkflow.getTypesForWorkflow(contentContext, wf.getId(), pageSize);
            }

            // Only a filterable result is refiltered and stored; any other result is shown as
            // fetched and is never stored.
            if (pr instanceof FilterablePagedResult) {
                    FilterablePagedResult<ObjectClass> fpr = (FilterablePagedResult<ObjectClass>) pr;
                    if (!filterMethod.equals(FilterMethod.UNFILTERED)) {
                            // Filters on the name field using the request locale.
                            fpr.reFilter(filterMethod, searchString, "name", locale);
                    }
                    else {
                            // An explicit unfiltered reFilter clears any filter that a reused
                            // result still carries from an earlier search.
                            fpr.reFilter(FilterMethod.UNFILTERED, null, null, null);
                    }

                    // Keep the paged result under this page's key for later requests
                    String cacheKey = getPagedResultKey();
                    PagedResultService.Factory.getInstance().setPagedResult(request, cacheKey, fpr);
            }
            SearchForm frm = new SearchForm();
            // The form gets null for UNFILTERED and the enum's string otherwise; search() later
            // passes that string back to valueOf.
            if (filterMethod == FilterMethod.UNFILTERED) {
                    frm.setFilterMethod(null);
            }
            else {
                    frm.setFilterMethod(filterMethod.toString());
            }
            frm.setSearchString(searchString);

            // The success forward carries the form so the page can show the current filter again.
            fwd = createActionForward("success", frm);
            fwd.setRefreshAction("view");
        } catch (RepositoryException ex) {
            fwd = createActionForward("error");
            fwd.setRefreshAction("view");
            // The error forward is rebuilt here, and the exception is turned into a status
            // message.
            setStatusMsgForRepositoryException(ex);
        }
        return fwd;
    }
  @Jpf.Action()
    protected Forward search(SearchForm searchField) {

        if (searchField.getFilterMethod() != null) {
                // Enum.valueOf throws IllegalArgumentException if the string names no FilterMethod
                // constant.
                filterMethod = FilterMethod.valueOf(FilterMethod.class, searchField.getFilterMethod());
        }
        else {
                filterMethod = FilterMethod.UNFILTERED;
        }
        searchString = searchField.getSearchString();

        // The fields just set are what view() applies on its next run.
        AbstractBaseController.InternalForward fwd = createActionForward("view");
        fwd.setRefreshAction("view");

        return fwd;
    }
  
    /**
     * Looks up the result under the same key that view() stores it with, so other code needs only
     * the request to read it.
     */
    public static PagedResult<ObjectClass> getPagedResult(HttpServletRequest request) {
        String cacheKey = getPagedResultKey();
        return PagedResultService.Factory.getInstance().<ObjectClass>getPagedResult(request, cacheKey);
    }

    private static String getPagedResultKey() {
        // The key is assignedTypes alone, or assignedTypes__ plus the taxonomy name when one is
        // selected; for example, taxonomy Docs gives assignedTypes__Docs, which is distinct from
        // the assigned content key for the same taxonomy.
        StringBuilder key = new StringBuilder(ASSIGNED_TYPES);
        String taxonomyName = getSelectedTaxonomy();
        if (taxonomyName != null) {
          key.append("__").append(taxonomyName);
            }

            return key.toString();
    } 
}
