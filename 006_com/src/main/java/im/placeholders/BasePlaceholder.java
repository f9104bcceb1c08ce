package im.placeholders;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.interaction.placeholders.PlaceholderTreeBuilder;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.placeholder.model.PlaceholderModel;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.im.ToolQueryDefinitionModel;
import com.bea.portal.tools.im.controls.placeholders.PlaceholderManagerControl;

import im.BaseInteraction;

import java.text.MessageFormat;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.xmlbeans.XmlException;

/**
 * The BasePlaceholder is the base controller for the Placeholders feature set.
 * It provides common functionality that all placeholders controllers can extend
 * to use.
 */
@ResourceBundlePath(bundlePath="wlp.tools.im.placeholders.BasePlaceholder")
@Jpf.Controller
public class BasePlaceholder extends BaseInteraction {

    private static final long serialVersionUID = 1L;


    /**
     * Manages the retrieval of the current {@link PlaceholderModel} object
     * represented by the tree node currently selected in the
     * Placeholder tree. If no node is currently selected, this method
     * returns a null.
     * <p>
     * The cached paged result of the placeholder tree is searched first.
     * If the placeholder model cannot be found there, all placeholders
     * are searched through the placeholder control.
     * <p>
     * If no matching placeholder is found, an error is reported on the request.
     *
     * @param placeholderControl
     * @param request
     * @return current PlaceholderModel, or null if the selectedTaxonomy is null
     *         or if neither the cached page nor the subsequent search
     *         contains a matching placeholder
     * @throws com.bea.p13n.management.data.repository.PersistenceException
     * @throws com.bea.p13n.entitlements.common.PolicyRefException
     * @throws org.apache.xmlbeans.XmlException
     */
    public static PlaceholderModel getCurrentPlaceholder(
            PlaceholderManagerControl placeholderControl,
			HttpServletRequest request)
            throws PersistenceException, PolicyRefException, XmlException {
        PlaceholderModel placeholderModel = null;
        TreeStateBean treeState = TreeStateBean.getTreeStateBean(request);
        String taxonomy = treeState.getSelectedTaxonomy();
        if (taxonomy == null) {
            return null;
        }
        else {
            // The selected taxonomy is tab-separated: the second segment is the placeholder name,
            // and a third segment, when present, is a query name. For example "a\tb\tc" splits
            // into {"a", "b", "c"}.
            String[] taxes = taxonomy.split("\t");
            if (taxes.length < 2) {
                return null;
            }
            placeholderModel = findPlaceholderModel(placeholderControl, request, taxes);
            // A failed lookup is reported on the request, but null is still returned, so callers
            // must handle null themselves.
            if (placeholderModel == null) {
                String msgTemplate = ToolsFrameworkUtilities.getMessage(
                    "missingPlaceholderModelTemplate", request, BasePlaceholder.class);
                String selectedPlaceholderName = taxes[1];
                String msg = MessageFormat.format(msgTemplate, selectedPlaceholderName);
                Utilities.reportErrorAndLogStackTrace(msg, new ToolsException(msg), request);
            }
        }
        return placeholderModel;
    }


    /**
     * Looks up the placeholder whose name exactly equals taxes[1], so taxes must have at least two
     * elements. Matching is case-sensitive, and the first match wins if names repeat. Returns null
     * when neither the cached page nor the full listing holds the name.
     */
    private static PlaceholderModel findPlaceholderModel(PlaceholderManagerControl placeholderControl, HttpServletRequest request, String[] taxes)
    throws PersistenceException, PolicyRefException, XmlException {
        String selectedPlaceholderName = taxes[1];
        PlaceholderModel placeholderModel = null;

        PagedResult<PlaceholderModel> placeholdersPR =
            PlaceholderTreeBuilder.getCachedPlaceholdersPagedResult(request);
        // Only the page currently shown in the tree is cached, so a placeholder on another page is
        // not found here. A null iterator means nothing is cached, and the full search below runs.
        Iterator<PlaceholderModel> currentPage = Utilities.getCurrentPage(placeholdersPR);

        if (currentPage != null) {
            while (currentPage.hasNext()) {
                PlaceholderModel testPlaceholderModel = currentPage.next();
                String testPlaceholderName = testPlaceholderModel.getName();
                if (testPlaceholderName.equals(selectedPlaceholderName)) {
                    placeholderModel = testPlaceholderModel;
                    break;
                }
            }
        }
        //  Not in the cached page: search through all placeholders.
        if (placeholderModel == null) {
            ResourceContext resourceContext = ResourceContext.createResourceContext(request, false);
            // Walks every placeholder through the control, 10 per page, and stops at the first
            // page that holds a match. The flag carries the inner break out to the page loop.
            PagedResult<PlaceholderModel> allPlaceholdersPR = placeholderControl.getPlaceholders(10, resourceContext);
            boolean found = false;
            while (allPlaceholdersPR.hasNextPage()) {
                Iterator<PlaceholderModel> page = allPlaceholdersPR.nextPage();
                while (page.hasNext()) {
                    PlaceholderModel testPlaceholderModel = page.next();
                    String testPlaceholderName = testPlaceholderModel.getName();
                    if (testPlaceholderName.equals(selectedPlaceholderName)) {
                        placeholderModel = testPlaceholderModel;
                        found = true;
                        break;
                    }
                }
                if (found) {
                    break;
                }
            }
        }
        return placeholderModel;
    }


    /**
     * Manages the retrieval of the current {@link ToolQueryDefinitionModel}
     * object represented by the tree node currently selected in the
     * Placeholder tree. If no node is currently selected, this method
     * returns a null.
     * <p>
     * The cached paged result of the queries of the selected placeholder
     * is searched first. If the query model cannot be found there, all
     * query definitions of the placeholder are searched through the
     * placeholder control.
     * <p>
     * If no matching placeholder or query is found, an error is reported
     * on the request.
     *
     * @param placeholderControl
     * @param request
     * @return current ToolQueryDefinitionModel
     * @throws com.bea.p13n.management.data.repository.PersistenceException
     * @throws com.bea.p13n.entitlements.common.PolicyRefException
     * @throws org.apache.xmlbeans.XmlException
     */
    public static ToolQueryDefinitionModel getCurrentQuery(
            PlaceholderManagerControl placeholderControl,
            HttpServletRequest request) throws PersistenceException, PolicyRefException, XmlException {
        ToolQueryDefinitionModel queryDefModel = null;
        TreeStateBean treeState = TreeStateBean.getTreeStateBean(request);
        String taxonomy = treeState.getSelectedTaxonomy();
        if (taxonomy == null) {
            return null;
        }
        else {
            String[] taxes = taxonomy.split("\t");
            if (taxes.length < 2) {
                return null;
            }

            // Resolves the parent placeholder from the same tree selection. The query is then
            // looked up only under that placeholder.
            PlaceholderModel placeholderModel = getCurrentPlaceholder(placeholderControl, request);

            if (placeholderModel == null) {
                String msgTemplate = ToolsFrameworkUtilities.getMessage(
                    "missingPlaceholderModelTemplate", request, BasePlaceholder.class);
                String selectedPlaceholderName = taxes[1];
                String msg = MessageFormat.format(msgTemplate, selectedPlaceholderName);
                Utilities.reportErrorAndLogStackTrace(msg, new ToolsException(msg), request);
            }
            else {
                queryDefModel = findQueryDefinitionModel(
                    placeholderModel, taxes, placeholderControl, request);
                if (queryDefModel == null && taxes.length >= 3) {
                    String msgTemplate = ToolsFrameworkUtilities.getMessage(
                        "missingQueryDefinitionModelTemplate", request, BasePlaceholder.class);
                    String selectedQueryDefName = taxes[2];
                    String msg = MessageFormat.format(msgTemplate, selectedQueryDefName);
                    Utilities.reportErrorAndLogStackTrace(msg, new ToolsException(msg), request);
                }
            }
        }
        return queryDefModel;
    }


    /**
     * Looks up the query definition whose name exactly equals taxes[2]. The cached queries page of
     * the parent placeholder is searched first, then all of that placeholder's query definitions.
     * Returns null when none matches.
     */
    private static ToolQueryDefinitionModel findQueryDefinitionModel(
            PlaceholderModel placeholder,
            String[] taxes,
            PlaceholderManagerControl placeholderControl,
            HttpServletRequest request)
    throws PersistenceException, PolicyRefException, XmlException {
        // Fewer than three segments means a placeholder, not a query, is selected, so there is no
        // query name to match.
        if (taxes.length < 3) {
            return null;
        }
        String queryNameFromTaxonomy = taxes[2];
        // Rebuilds the placeholder-level taxonomy used as the cache key. For example, {"a", "b",
        // "c"} gives "a\tb". This matches the taxonomy PlaceholderDetailsController.view passes to
        // setupQueriesPagedResult when a placeholder is selected.
        String parentTaxonomy = new StringBuilder(taxes[0]).append("\t").append(taxes[1]).toString();
        ToolQueryDefinitionModel queryDefinitionModel = null;
        PagedResult<ToolQueryDefinitionModel> queriesPR = PlaceholderTreeBuilder.getCachedQueriesPagedResult(parentTaxonomy, request);
        Iterator<ToolQueryDefinitionModel> currentPage = Utilities.getCurrentPage(queriesPR);
        if (currentPage != null) {
            while (currentPage.hasNext()) {
                ToolQueryDefinitionModel testQueryModel = currentPage.next();
                String testName = testQueryModel.getName();
                if (testName.equals(queryNameFromTaxonomy)) {
                    queryDefinitionModel = testQueryModel;
                    break;
                }
            }
        }
        //  Not in the cached page: search through all query definitions
        //  of the placeholder.
        if (queryDefinitionModel == null) {
            ResourceContext resourceContext = ResourceContext.createResourceContext(request, false);
            // Only this placeholder's query definitions are fetched, 10 per page, stopping at the
            // first page that holds a match.
            PagedResult<ToolQueryDefinitionModel> allQueriesPR = placeholderControl.getQueryDefinitions(placeholder, 10, resourceContext);
            boolean found = false;
            while (allQueriesPR.hasNextPage()) {
                Iterator<ToolQueryDefinitionModel> page = allQueriesPR.nextPage();
                while (page.hasNext()) {
                    ToolQueryDefinitionModel testToolQueryModel = page.next();
                    String testName = testToolQueryModel.getName();
                    if (testName.equals(queryNameFromTaxonomy)) {
                        queryDefinitionModel = testToolQueryModel;
                        found = true;
                        break;
                    }
                }
                if (found) {
                    break;
                }
            }
        }
        return queryDefinitionModel;
    }


    /**
     * Adds a success or error message, populated with the placeholder name,
     * based on the success boolean given. The success parameter and the
     * populated message are passed to addUpdatedMessage.
     *
     * @param placeholder
     * @param success
     */
    protected void addPlaceholderUpdatedMessage(
        PlaceholderModel placeholder,
        boolean success) {
        // With success true, placeholder is dereferenced, so it must be non-null. The failure path
        // accepts null and formats the message with an empty name.
        String msg;
        HttpServletRequest request = getRequest();
        if (success) {
            String msgTemplate = ToolsFrameworkUtilities.getMessage("placeholder.mod.success", request, BasePlaceholder.class);
            String placeholderName = placeholder.getName();
            msg = MessageFormat.format(msgTemplate, placeholderName);
        }
        else {
            String msgTemplate = ToolsFrameworkUtilities.getMessage("placeholder.mod.error", request, BasePlaceholder.class);
            String placeholderName = (placeholder == null) ? "" : placeholder.getName();
            msg = MessageFormat.format(msgTemplate, placeholderName);
        }
        super.addUpdatedMessage(success, msg);
    }


}
