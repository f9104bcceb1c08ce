package im.placeholders.queries.browse;

import com.bea.jsptools.interaction.placeholders.PlaceholderTreeBuilder;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.im.ToolQueryDefinitionModel;
import com.bea.portal.tools.im.controls.placeholders.PlaceholderManagerControl;

import im.placeholders.BasePlaceholder;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.xmlbeans.XmlException;

/**
 * This controller is concerned with the placeholders/queries/browse/browse
 * JPF directory.  It retrieves queries underneath a selected
 * folder, and finally displays them for read-only purposes.
 */
@Jpf.Controller
public class QueryBrowseController extends BasePlaceholder {

    private static final long serialVersionUID = 1L;

    /** Resource bundle path for this controller's messages. */
    public static final String I18N_FILE = "wlp.tools.im.placeholders.queries.browse.QueryBrowse";

    /**
     * Begin and redirect to the placeholder's browser directory.
     * @return Forward to the leaf directory for this sub-portlet component.
     */
    @Jpf.Action(
            forwards =
                    { @Jpf.Forward(name = "success", path = "browse.do") }
    )
    protected Forward begin() {
        // Forwards to browse.do, so each entry into this page flow reloads the query list through
        // browse().
        return createActionForward("success");
    }

    /**
     * Retrieves appropriate query definitions to display in the browser.
     * @return A forward to the JSP view for displaying queries.
     */
    @Jpf.Action(
        forwards = { @Jpf.Forward(name = "success",
                              path = "browseQueries.jsp") }
    )
    protected Forward browse() {
        HttpServletRequest request = getRequest();
        String returnValue = "success";
        PlaceholderManagerControl placeholderManager =
            (PlaceholderManagerControl)
            getControl(PlaceholderManagerControl.class);

        // The selected taxonomy from the tree state decides which folder's queries get loaded and
        // cached on the request.
        TreeStateBean tsBean = TreeStateBean.getTreeStateBean(request);
        final String selectedTaxonomy = tsBean.getSelectedTaxonomy();

        // Each of the three checked failures is reported on the request and logged. The outcome
        // then switches from "success" to "error", so the JSP never renders a list that failed to
        // load.
        try {
            PlaceholderTreeBuilder.setupQueriesPagedResult(
                selectedTaxonomy, placeholderManager, request);
        } catch (PersistenceException e) {
            Utilities.reportErrorAndLogStackTrace(
                e.getLocalizedMessage(), e, request);
            returnValue = "error";
        } catch (PolicyRefException e) {
            Utilities.reportErrorAndLogStackTrace(
                e.getLocalizedMessage(), e, request);
            returnValue = "error";
        } catch (XmlException e) {
            Utilities.reportErrorAndLogStackTrace(
                e.getLocalizedMessage(), e, request);
            returnValue = "error";
        }
        return createActionForward(returnValue);
    }

    /**
     * Returns the cached PagedResult for queries
     * @param request http request
     * @return PagedResult PagedResult in request
     */
    public static PagedResult<ToolQueryDefinitionModel>
        getPagedResult(HttpServletRequest request)  {
        // Uses the same key that getPagedResultKey exposes, so views reading the cached list and
        // views asking for its key always agree.
        final String parentTaxonomy = PlaceholderTreeBuilder
            .getQueriesPagedResultKey(request);
        return PlaceholderTreeBuilder
            .getCachedQueriesPagedResult(parentTaxonomy, request);
    }

    /**
     * Returns the key to the paged result for queries in
     * the appropriate taxonomy (current selected taxonomy - 1).
     * @param request http request
     * @return String key to queries paged query for taxonomy selected
     */
    public static String getPagedResultKey(HttpServletRequest request) {
        return PlaceholderTreeBuilder.getQueriesPagedResultKey(request);
    }
}
