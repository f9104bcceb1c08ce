/*
 * Drives the wizard step where a content presenter's content is chosen: one node, a hand-ordered
 * list of nodes, a folder, a saved repository search, or a named content selector. initializeStep
 * reads the saved datasource type and dataSourceString from stepForm, rebuilds the matching
 * selection state, and picks contentSelection and cmDatasourceType. After most actions,
 * getForwardName maps that state to one of the declared JSP forwards. Actions change the selection
 * through repoTreeService and focusService, or change searchConfig's keywords, filters and sort
 * order and then rerun executeQuery; its paged results come from the PagedResultCalculator built
 * in initializeStep. validateStep writes the chosen state back into the form as dataSourceString,
 * and the step navigation overrides pass the saved form on unchanged when content authorization
 * failed.
 */
package portlets.wlp.contentpresenter.config.content;

import com.bea.apps.ui.framework.forms.WizardStepForm;
import com.bea.apps.ui.framework.pageflows.wizard.WizardBaseController;
import com.bea.apps.ui.util.LoggingUtility;
import com.bea.content.AuthorizationException;
import com.bea.content.NoSuchNodeException;
import com.bea.content.Node;
import com.bea.content.PropertyDefinition;
import com.bea.content.expression.Search;
import com.bea.content.ui.framework.services.ContentManagementService;
import com.bea.content.ui.framework.services.FocusManagementService;
import com.bea.content.ui.framework.services.SortablePaginationService;
import com.bea.content.ui.framework.services.util.ContentUiServicesUtil;
import com.bea.content.ui.framework.services.util.OrderingUtils;
import com.bea.content.ui.framework.services.util.PagedResultCalculator;
import com.bea.content.ui.framework.services.util.SearchBuilder;
import com.bea.content.ui.framework.services.util.SearchConfig;
import com.bea.content.ui.framework.services.util.SearchFilter;
import com.bea.content.ui.framework.services.util.SortFilter;
import com.bea.content.ui.framework.services.util.internal.ContentManagementUtil;
import com.bea.content.ui.framework.tree.RepositoryTreeService;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.internal.AdminPersistenceHelper;
import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.rules.model.RuleModel;
import com.bea.p13n.rules.model.RuleModelDocument;
import com.oracle.content.spi.ucm.BridgeHelper;
import com.oracle.content.spi.ucm.search.PropertyUtils;
import com.oracle.content.spi.ucm.search.SearchOps;

import java.io.Serializable;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.beehive.controls.api.bean.Control;
import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.beehive.netui.tags.tree.TreeRootElement;
import org.apache.xmlbeans.XmlException;

import portlets.wlp.contentpresenter.config.ConfigurationWizardConstants;
import portlets.wlp.contentpresenter.config.step.PresenterStepBaseController;

/**
 * The controller for the Set Content step when a content presenter is initially
 * configured or edited.
 * 
 * Declares @Control mappings to CM and repository tree services.
 * 
 */
@Jpf.Controller(

        forwards =
        { @Jpf.Forward(
                name = "singleNode",
                path = "singleNode.jsp"),
                @Jpf.Forward(
                        name = "multiNodeSpecificContent",
                        path = "multiNodeSpecificContent.jsp"),
                @Jpf.Forward(
                        name = "multiNodeSearchResults",
                        path = "multiNodeSearchResults.jsp"),
                @Jpf.Forward(
                        name = "multiNodeFolderContent",
                        path = "multiNodeFolderContent.jsp"),
                @Jpf.Forward(
                        name = "multiNodeSelectorContent",
                        path = "multiNodeSelectorContent.jsp"),
                @Jpf.Forward(
                        name = "noAuth",
                        path = "noAuth.jsp") })
public class SetContentController extends PresenterStepBaseController {

    private static final long serialVersionUID = 1L;

    // Active multi-node selection mode, set by initializeStep and setContentChoice. getForwardName
    // reads it through getContentSelectionValue, but only after the single-content-type check, so
    // it has no effect on the page shown while SINGLE is configured.
    private ConfigurationWizardConstants.ContentSelection contentSelection = ConfigurationWizardConstants.ContentSelection.SPECIFIC;

    // Datasource type string the pages use, kept in step with contentType and contentSelection.
    // refreshTree reads it to decide which tree id to reset; the query and selector values set no
    // tree id there.
    private String cmDatasourceType = "dsTypeMultiNode";

    // SINGLE or MULTI. In initializeStep a SINGLE value wins over contentSelection when
    // cmDatasourceType is chosen.
    private ConfigurationWizardConstants.ContentType contentType = ConfigurationWizardConstants.ContentType.MULTI;

    // Repository name behind the search path, the getIsUCMRepository check, the type lists and the
    // sortable-property cache. The getters treat the literal string "null" the same as a null
    // reference.
    private String selectedRepository;

    // The sentinel "allTypeId" means no type restriction; getPropertiesOfSelectedType then returns
    // an empty list, and getImplicitSearchableProperties takes its no-type branch.
    private String selectedTypeId = "allTypeId";

    // addSearchFilter builds a type-property filter from this when it is non-null, and otherwise
    // falls back to implicitProperty.
    private PropertyDefinition selectedProperty;

    // One of the cm_ names in implicitProperties. resetImplicitProperty moves it to the first name
    // canPropertyBeSearchFilter allows and leaves it unchanged when none qualifies.
    private String implicitProperty;

    // Transient, like sortFilters, so neither list survives serialization of the controller. After
    // every filter change both are refreshed from searchConfig, and clearSearches replaces both
    // with empty lists.
    private transient List<SearchFilter> searchFilters = new ArrayList<SearchFilter>();

    private transient List<SortFilter> sortFilters = new ArrayList<SortFilter>();

    // Turns on the add-filter form. createSearchFilter sets it; cancelCreateSearchFilter, a
    // successful addSearchFilter and each initializeStep clear it.
    private boolean createFilterMode = false;

    private boolean createSortFilterMode = false;

    // Built in initializeStep rather than here because its calculator calls cmService, which is
    // usable only once the page flow has initialized its controls.
    private transient SortablePaginationService pageService;

    // Holds the search-result node the user last picked. It feeds addSelectedQueryResultItem and
    // the selectSearch branch of addSingleSelectedNode, and executeQuery resets it.
    private transient FocusManagementService focusService;

    // Gate for the paged-result calculator: until it is true the calculator returns null instead
    // of searching. executeQuery sets it; clearSearches and a non-query initializeStep clear it.
    private boolean queryExecuted = false;

    // Keywords, content type, search path, metadata filters and sort filters of the current
    // search. toStringArray and fromStringArray carry it through dataSourceString. Most actions
    // create it on demand because it may be null.
    private transient SearchConfig searchConfig;

    // Ordered selection for the specific-content mode. addSelectedNode and
    // addSelectedQueryResultItem keep node ids unique, and the order is saved through the counter
    // prefixes in getSelectedMultiNodesIds.
    private List<Node> selectedMultiNodes = new ArrayList<Node>();

    private Node selectedFolder;

    private Node singleSelectedNode;

    // Either "selectTree" or "selectSearch"; this decides where addSingleSelectedNode takes its
    // node from. Any other value leaves singleSelectedNode unchanged.
    private String toggleSelectionValue = "selectTree";

    private String singleSortProperty = null;

    private boolean singleSortAscending;

    // Set false when initializeStep meets an AuthorizationException. That sends getForwardName to
    // noAuth and makes the navigation actions pass the saved form on untouched.
    private boolean hasContentAuth = true;

    // Set by selectNode and cleared by refreshTree and by each initializeStep; the pages read it
    // through getIsNodeSelected.
    private boolean isNodeSelected = true;

    // Per-repository cache of which implicit properties can be sorted on, filled once per name
    // (null included, which HashMap accepts) by getImplicitSortableProperties. Nothing in this
    // class clears it.
    private Map<String, List<String>> implicitSortablePropertiesMap = new HashMap<String, List<String>>();

    // Order matters: resetImplicitProperty picks the first allowed entry. For example, when
    // cm_createdDate is already used by a filter on a repository where getIsUCMRepository is true,
    // it picks cm_createdBy.
    private String[] implicitProperties =
    { "cm_createdDate", "cm_createdBy", "cm_modifiedDate", "cm_modifiedBy",
            "cm_nodeName"

    };

    // Injected by the page flow framework and returned by getCMControl. All node lookups,
    // repository names and search execution go through it.
    @Control
    protected ContentManagementService cmService;

    // Keeps tree state under three ids, singleNodeTreeId, folderTreeId and multiNodeTreeId, one
    // for each tree-based selection page.
    @Control
    protected RepositoryTreeService repoTreeService;

    /**
     * FormBean used to specify a unique selected node ID.
     * 
     */
    public static class SelectedNodeForm extends WizardStepForm implements
            Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * moveNodeUp and moveNodeDown set this back to null after acting. Those actions and
         * deleteNode read the id through form.get("nodeId").
         */
        private String nodeId;

        /**
         * Gets the node ID.
         * 
         * @return the node ID.
         */
        public String getNodeId() {
            return nodeId;
        }

        /**
         * Sets the node ID.
         * 
         * @param nodeId
         *            the node ID.
         */
        public void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }
    }

    // The checks run in a fixed order: authorization first, then the configured single content
    // type, then each selection mode, with multiNodeSpecificContent as the fallback. For example,
    // a SINGLE configuration with contentSelection SEARCH still forwards to singleNode, and
    // missing authorization beats everything.
    @Override
    protected String getForwardName() {

        String rv = null;

        if (!getHasContentAuthorization())
            rv = "noAuth";

        else if (isSingleContentTypeSelected())
            rv = "singleNode";

        else if (this.isMultiSpecificContentSelected())
            rv = "multiNodeSpecificContent";

        else if (isMultiSearchContentSelected())
            rv = "multiNodeSearchResults";

        else if (isMultiFolderContentSelected())
            rv = "multiNodeFolderContent";

        else if (isMultiContentSelectorSelected())
            rv = "multiNodeSelectorContent";

        else
            rv = "multiNodeSpecificContent";

        return rv;
    }

    // These helpers compare the constants' toString values with string results. A null configured
    // content type therefore matches nothing instead of throwing.
    private boolean isSingleContentTypeSelected() {
        return ConfigurationWizardConstants.ContentType.SINGLE.toString()
                .equals(getContentTypeValue());
    }

    private boolean isMultiSpecificContentSelected() {
        return ConfigurationWizardConstants.ContentSelection.SPECIFIC.toString()
                .equals(getContentSelectionValue());
    }

    private boolean isMultiSearchContentSelected() {
        return ConfigurationWizardConstants.ContentSelection.SEARCH.toString()
                .equals(this.getContentSelectionValue());
    }

    private boolean isMultiFolderContentSelected() {
        return ConfigurationWizardConstants.ContentSelection.FOLDER.toString()
                .equals(this.getContentSelectionValue());
    }

    private boolean isMultiContentSelectorSelected() {
        return ConfigurationWizardConstants.ContentSelection.SELECTOR
                .toString().equals(this.getContentSelectionValue());
    }

    // Reads the base class's configured content type, not the contentType field. So getForwardName
    // can go to a multi-node page while contentType was deduced as SINGLE from the datasource
    // type.
    public String getContentTypeValue() {
        return getConfiguredContentType();
    }

    public String getSingleContentTypeValue() {
        return ConfigurationWizardConstants.ContentType.SINGLE.toString();
    }

    public String getMultiContentTypeValue() {
        return ConfigurationWizardConstants.ContentType.MULTI.toString();
    }

    /**
     * Page flow initialization code, called once for each pageflow execution.
     * Determines the type of content selection (specific, search, folder,
     * selector, single node) based on saved wizard data, and handles content
     * that is inaccessible or could not be read due to an authorization error.
     * 
     * @throws Throwable
     */
    @Override
    protected void initializeStep() throws Throwable
    {
        // Reset on every entry; setupSearchConfig below puts back the saved type when a saved
        // query exists.
        selectedTypeId = "allTypeId";
        // Runs before setupSearchConfig, so it judges candidates against the searchFilters and
        // selectedRepository left from the previous pass.
        resetImplicitProperty();

        try {

            // Only the first entry with a new form wipes the node selections and tree caches. The
            // flag is cleared at once so later entries keep work in progress.
            if (stepForm.getIsFormNew()) {
                this.stepForm.setIsFormNew(false);
                selectedMultiNodes = new ArrayList<Node>();
                selectedFolder = null;
                singleSelectedNode = null;
                repoTreeService.resetSelectedNodes();
                repoTreeService.resetCachedTrees(this.getRequest());
            }

            // Need to delay initialization of services that require a
            // ContentManagementService context
            // until after the page flow controller Control has been initialized:
            if (focusService == null)
                focusService = new FocusManagementService(cmService, null, null);

            // The calculator reads queryExecuted and searchConfig at the moment it is called, so
            // each getPagedResult searches with the configuration of that moment, or returns null
            // before any query.
            if (pageService == null)
                pageService = new SortablePaginationService(
                        new PagedResultCalculator() {
                            @Override
                            public PagedResult calculatePagedResult()
                                    throws Throwable {
                                if (SetContentController.this.queryExecuted) {
                                    Search search = SearchBuilder
                                            .buildSearch(searchConfig);
                                    return cmService.getNodesBySearch(search,
                                            pageService.getItemsPerPage(), true);
                                }
                                return null;
                            }
                        });

            // get the current CM property form representing the configuration
            // so far:
            String[] datasource = getDatasourceFromForm(stepForm);
            // The saved datasource type chooses which branch below rebuilds the selection.
            String datasourceType = (String) stepForm
                    .get("cmDatasourceType");

            // content type may not be configured, so attempt to deduce it from
            // datasourceType:
            String tempContentType = getConfiguredContentType();
            // Example: with no configured content type, a saved dsTypeQuery gives MULTI and a
            // saved dsTypeSingleNode gives SINGLE. A configured value must be a ContentType
            // constant name, or valueOf throws.
            if (tempContentType != null)
                contentType = ConfigurationWizardConstants.ContentType
                        .valueOf(tempContentType);
            else if ("dsTypeSingleNode".equals(datasourceType))
                contentType = ConfigurationWizardConstants.ContentType.SINGLE;
            else
                contentType = ConfigurationWizardConstants.ContentType.MULTI;

            // handle invalid Content Type / Datasource Type combination:
            if ("dsTypeSingleNode".equals(datasourceType)
                    && ConfigurationWizardConstants.ContentType.MULTI
                            .equals(contentType)) {
                // A saved single node under a MULTI configuration cannot be reused, so specific
                // selection is shown and advancing is blocked until nodes are picked.
                contentSelection = ConfigurationWizardConstants.ContentSelection.SPECIFIC;
                disableNextStep();
                disableStepLinks();
            }

            else if ("dsTypeMultiNode".equals(datasourceType)
                    && ConfigurationWizardConstants.ContentType.SINGLE
                            .equals(contentType)) {
                // The reverse mismatch keeps the current selection mode but also blocks advancing
                // until a single node is chosen.
                disableNextStep();
                disableStepLinks();
            }

            // done with these fields now, so clear them:
            stepForm.remove("selectedPropertyId");

            // if adding filters, set create mode back to false:
            createFilterMode = false;

            // store fields in searchConfig object for easier querying later.
            // in particular, need to reset stored search filters, and look for
            // repository name:
            setupSearchConfig(stepForm);

            // setup for different datasource types:
            if ("dsTypeMultiNode".equals(datasourceType)
                    && selectedMultiNodes.size() == 0) {

                // handle case where invalid datasource string:
                if (isDatasourceValid(datasource)) {
                    // Counter-prefixed ids are put back in their saved order. This runs only when
                    // selectedMultiNodes is empty, so a selection already in progress is not
                    // loaded twice.
                    List<String> nodeIds = OrderingUtils
                            .getOrderedNodeIdsFromPortletPreferenceValues(datasource);

                    for (String id : nodeIds) {
                        try {
                            selectedMultiNodes.add(cmService.getNodeById(id));
                        } catch (NoSuchNodeException nsne) {
                            // Deleted nodes are dropped, and the shared configuredWithDeletedNodes
                            // flag records that the saved configuration named them.
                            configuredWithDeletedNodes = true;
                        }
                    }
                }

                // Set even when the datasource string is invalid, so the user gets the empty
                // specific-content page.
                contentSelection = ConfigurationWizardConstants.ContentSelection.SPECIFIC;
            }

            // was a folder selected?
            else if ("dsTypeFolderContents".equals(datasourceType)
                    && datasource != null) {
                // handle case where invalid datasource string:
                if (isDatasourceValid(datasource)) {
                    try {
                        // A folder datasource holds the folder id as its only used entry.
                        selectedFolder = cmService.getNodeById(datasource[0]);
                    } catch (NoSuchNodeException nsne) {
                        // A deleted folder clears the folder selection and the tree state, so the
                        // user must pick another folder before advancing.
                        selectedFolder = null;
                        disableNextStep();
                        disableStepLinks();
                        repoTreeService.resetSelectedNodes();
                        repoTreeService.resetCachedTrees(this.getRequest());
                        configuredWithDeletedNodes = true;
                    }
                }
                contentSelection = ConfigurationWizardConstants.ContentSelection.FOLDER;
            }

            // was content found via a query?
            else if ("dsTypeQuery".equals(datasourceType)) {
                // searchConfig was already rebuilt from the saved string by setupSearchConfig; the
                // query itself runs further down.
                contentSelection = ConfigurationWizardConstants.ContentSelection.SEARCH;
            } else if ("dsTypeContentSelector".equals(datasourceType)) {
                // The selector mode is kept only if at least one stored selector exists; otherwise
                // specific selection is shown instead.
                if (getContentSelectors().size() > 0)
                    contentSelection = ConfigurationWizardConstants.ContentSelection.SELECTOR;
                else
                    contentSelection = ConfigurationWizardConstants.ContentSelection.SPECIFIC;
            }

            // single node case:
            else if ("dsTypeSingleNode".equals(datasourceType)
                    && datasource != null) {
                // handle case where invalid datasource string:
                if (isDatasourceValid(datasource)) {
                    try {
                        // Unlike the folder branch, any exception here, not only a missing node,
                        // is treated like a deleted node.
                        singleSelectedNode = cmService
                                .getNodeById(datasource[0]);
                        // Marks the node in the single-node tree so the page opens on the saved
                        // choice.
                        repoTreeService.setSelectedNode(this.getRequest(),
                                singleSelectedNode);
                    } catch (Exception e) {
                        singleSelectedNode = null;
                        disableNextStep();
                        disableStepLinks();
                        repoTreeService.resetSelectedNodes();
                        repoTreeService.resetCachedTrees(this.getRequest());
                        configuredWithDeletedNodes = true;
                    }
                }
            }

            // no datasource configured yet, so set content selection to
            // specific:
            else if (datasource == null) {
                // Also reached when a folder or single-node type has no datasource, or a
                // multi-node type already has selected nodes and no datasource. Example:
                // dsTypeFolderContents with no dataSourceString ends here as SPECIFIC.
                contentSelection = ConfigurationWizardConstants.ContentSelection.SPECIFIC;
                disableNextStep();
                disableStepLinks();
            }

            // determine which JSP content type base should use:
            if (contentType
                    .equals(ConfigurationWizardConstants.ContentType.SINGLE))
                cmDatasourceType = "dsTypeSingleNode";

            else if (contentSelection
                    .equals(ConfigurationWizardConstants.ContentSelection.SPECIFIC)) {
                // Specific selection can advance only when at least one node is held.
                cmDatasourceType = "dsTypeMultiNode";
                if (selectedMultiNodes.size() == 0) {
                    disableNextStep();
                    disableStepLinks();
                } else
                    enableNextStep();
            } else if (contentSelection
                    .equals(ConfigurationWizardConstants.ContentSelection.FOLDER))
                cmDatasourceType = "dsTypeFolderContents";

            else if (contentSelection
                    .equals(ConfigurationWizardConstants.ContentSelection.SEARCH)) {
                // Search and selector modes can advance at once, keeping the previous results or
                // choice.
                cmDatasourceType = "dsTypeQuery";
                // allow user to retain existing search results:
                enableNextStep();
            } else if (contentSelection
                    .equals(ConfigurationWizardConstants.ContentSelection.SELECTOR)) {
                cmDatasourceType = "dsTypeContentSelector";
                enableNextStep();
            }

            // handle case where query search:
            if (!"dsTypeQuery".equals(stepForm.get("cmDatasourceType"))) {
                // Any non-query datasource drops stale search state so no old results appear.
                queryExecuted = false;
                searchConfig = null;
            } else {
                try {
                    // Reruns the saved query so its results show on entry. Any failure resets the
                    // search state and blocks advancing, so the user starts the search again.
                    executeQuery(stepForm);
                } catch (Exception e) {
                    // the query failed, so clear the search state
                    // and let user start over:
                    selectedTypeId = "allTypeId";
                    queryExecuted = false;
                    searchConfig = null;
                    disableNextStep();
                    disableStepLinks();
                }
            }

            // Single-column sort and the tree-click flag never carry over between entries.
            singleSortProperty = null;
            isNodeSelected = false;

            // init:
            hasContentAuth = true;
        } catch (AuthorizationException ae) {
            // An authorization failure anywhere above sends the user to noAuth. Navigation stays
            // enabled, and the goto overrides then pass the saved form data on unchanged.
            hasContentAuth = false;
            // allow user to advance to next step:
            enableNextStep();
            enableStepLinks();
        }
    }

    // Reads cmDatasourceType from the submitted form, not the field, and stores the matching
    // selection as dataSourceString. A content-selector type writes nothing, so whatever
    // dataSourceString the form already carries is kept.
    @Override
    protected void validateStep(WizardStepForm form) throws Throwable {

        // record changes to stepForm into the form:
        String dataSourceType = (String) form.get("cmDatasourceType");

        if ("dsTypeSingleNode".equals(dataSourceType)) {
            // getSingleSelectedNode also enables or disables the next step as a side effect of
            // this check.
            if (getSingleSelectedNode() != null)
                form.put(
                        "dataSourceString",
                        new String[]
                        { getSingleSelectedNode().getId().toString() });
        } else if ("dsTypeMultiNode".equals(dataSourceType)) {
            // An empty selection writes an empty array, because getSelectedMultiNodesIds returns
            // an empty array rather than null.
            if (getSelectedMultiNodesIds() != null)
                form.put("dataSourceString", getSelectedMultiNodesIds());
        } else if ("dsTypeFolderContents".equals(dataSourceType)) {
            if (getSelectedFolder() != null)
                form
                        .put(
                                "dataSourceString",
                                new String[]
                                { getSelectedFolder().getId().toString() });

        } else if ("dsTypeQuery".equals(dataSourceType)) {

            // Keywords are split on commas after spaces become commas. Example: "a b,c" gives
            // ["a","b","c"], while "a  b" gives ["a","","b"] because of the two spaces.
            searchConfig = searchConfig == null ? new SearchConfig()
                    : searchConfig;
            searchConfig.setContentType(selectedTypeId);
            searchConfig.setSearchPath(buildSearchPath());

            // need to split keywords on comma or space:
            String keyword = (String) form.get("keyword");
            if (keyword != null) {
                keyword = keyword.replace(" ", ",");

                searchConfig.setKeywords(keyword.split(","));
            }

            // setupSearchConfig reads this array back through fromStringArray on the next
            // initializeStep.
            form.put("dataSourceString", searchConfig.toStringArray());
        }
    }

    // Null, an empty array, or a first entry of "-" all count as no usable datasource.
    private boolean isDatasourceValid(String[] datasource) {
        if (datasource == null)
            return false;

        if (datasource.length == 0)
            return false;

        if (datasource[0].equals("-"))
            return false;

        return true;

    }

    // A saved query restores repository, type and filters from the saved string. Any other case
    // selects the first of up to 100 repository names, so at least one repository must exist, and
    // then runs the reset cascade.
    private void setupSearchConfig(WizardStepForm form) throws Throwable {

        String[] datasource = getDatasourceFromForm(form);
        String datasourceType = (String) form.get("cmDatasourceType");

        if ("dsTypeQuery".equals(datasourceType) && datasource != null) {

            searchConfig = searchConfig == null ? new SearchConfig()
                    : searchConfig;
            this.searchConfig.fromStringArray(datasource, this.getRequest()
                    .getLocale());

            selectedTypeId = searchConfig.getContentType();
            selectedRepository = searchConfig.getRepositoryName();
            searchFilters = searchConfig.getSearchFilters();
            sortFilters = searchConfig.getSortFilters();
        } else {
            // select first available repository on load:
            selectedRepository = (String) ContentUiServicesUtil
                    .pagedResultToList(cmService.getRepositoryNames(100)).get(
                            0);

            // resetOnRepositoryChange forces "allTypeId", so the type held before the reset is put
            // back afterwards.
            String tempSelectedTypeId = selectedTypeId;
            resetOnRepositoryChange(form);
            // restore the previously selected type id:
            if (tempSelectedTypeId != null)
                selectedTypeId = tempSelectedTypeId;

        }

        // Marks an existing config when the chosen repository is one that getIsUCMRepository
        // reports; a null searchConfig is left alone.
        if ((searchConfig != null) && getIsUCMRepository())
            searchConfig.setUCMRepository(true);
    }

    // First level of the reset cascade: a repository change resets the type, which resets filters
    // and the property inputs beneath it.
    private void resetOnRepositoryChange(WizardStepForm form) throws Throwable {
        // reset the type selection to 'all':
        selectedTypeId = "allTypeId";

        // keep the form's type selection in sync, if present:
        if (form.containsKey("selectedTypeId"))
            form.put("selectedTypeId", "allTypeId");

        resetOnTypeChange(form);
    }

    // Clears the add-filter inputs, picks a new implicit property, blanks operator and value, and
    // drops all filters and sorts, marking that no query has run.
    private void resetOnTypeChange(WizardStepForm form) throws Throwable {
        resetAddFilterForm(form);
        resetImplicitProperty();
        resetOnPropertyChange(form);

        clearSearches();
    }

    // Example: on a repository that getIsUCMRepository does not report, cm_createdDate is always
    // chosen. If every name is rejected, implicitProperty keeps its old value.
    private void resetImplicitProperty() {
        for (String imPropName : implicitProperties) {
            if (canPropertyBeSearchFilter(imPropName)) {
                implicitProperty = imPropName;
                break;
            }
        }
    }

    // Stores null values instead of removing the keys, so the keys stay present in the form.
    private void resetOnPropertyChange(WizardStepForm form) {
        form.put("propertyOperator", null);
        form.put("propertyValue", null);
    }

    public String getContentSelectionValue() {
        return contentSelection.toString();
    }

    public String getSpecificContentSelectedValue() {
        return ConfigurationWizardConstants.ContentSelection.SPECIFIC
                .toString();
    }

    public String getFolderSelectedValue() {
        return ConfigurationWizardConstants.ContentSelection.FOLDER.toString();
    }

    public String getSearchSelectedValue() {
        return ConfigurationWizardConstants.ContentSelection.SEARCH.toString();
    }

    public String getContentSelectorSelectedValue() {
        return ConfigurationWizardConstants.ContentSelection.SELECTOR
                .toString();
    }

    public String getCmDatasourceType() {
        return cmDatasourceType;
    }

    // Each node id gets a counter-based prefix from OrderingUtils so that the saved list keeps its
    // order. initializeStep rebuilds the order with getOrderedNodeIdsFromPortletPreferenceValues.
    // Three nodes get the prefixes for counters 0, 1 and 2.
    public String[] getSelectedMultiNodesIds() {
        List<String> nodeIds = new ArrayList<String>();
        int count = 0;
        for (Node node : selectedMultiNodes) {
            nodeIds.add(OrderingUtils.createCounterBasedId(count)
                    + node.getId().toString());
            ++count;
        }
        return nodeIds.toArray(new String[nodeIds.size()]);
    }

    // Returns the field itself, so callers that change the list change the selection.
    public List<Node> getSelectedMultiNodes() {
        return selectedMultiNodes;
    }

    // contentChoice must name a ContentSelection constant: Enum.valueOf throws
    // IllegalArgumentException for an unknown name and NullPointerException when it is missing.
    @Jpf.Action
    protected Forward setContentChoice(WizardStepForm form) throws Throwable
    {
        contentSelection = ConfigurationWizardConstants.ContentSelection
                .valueOf((String) form.get("contentChoice"));

        if (contentSelection
                .equals(ConfigurationWizardConstants.ContentSelection.SPECIFIC)) {
            cmDatasourceType = "dsTypeMultiNode";
            if (getSelectedMultiNodes().size() == 0) {
                disableNextStep();
                disableStepLinks();
            } else
                enableNextStep();
        } else if (contentSelection
                .equals(ConfigurationWizardConstants.ContentSelection.FOLDER)) {
            // Folder mode always blocks advancing until addSelectedFolder runs, even if a folder
            // is already held.
            cmDatasourceType = "dsTypeFolderContents";
            disableNextStep();
            disableStepLinks();
        }

        else if (contentSelection
                .equals(ConfigurationWizardConstants.ContentSelection.SEARCH)) {
            cmDatasourceType = "dsTypeQuery";
            enableNextStep();
        }

        else if (contentSelection
                .equals(ConfigurationWizardConstants.ContentSelection.SELECTOR)) {
            // Copies the submitted dataSourceString into the stored step form so
            // getContentSelectorFromDatasource finds the previous selector choice.
            cmDatasourceType = "dsTypeContentSelector";
            enableNextStep();

            // recall last selection
            WizardStepForm stepForm = getStepForm();
            stepForm.put("dataSourceString", form.get("dataSourceString"));

            this.stepForm = stepForm;
        }

        // Every mode change drops filters, sorts and the executed-query flag; node, folder and
        // single-node selections are kept.
        this.clearSearches();
        Forward forward = new Forward(getForwardName());
        return forward;
    }

    @Jpf.Action
    protected Forward selectNode() throws Throwable {
        // repoTreeService reads the clicked node from the request; isNodeSelected lets the page
        // know a click happened.
        repoTreeService.setupSelectedNode(getRequest());
        isNodeSelected = true;

        return new Forward(getForwardName());
    }

    public boolean getIsNodeSelected() {
        return isNodeSelected;
    }

    @Jpf.Action
    protected Forward expandNode() throws Throwable {
        repoTreeService.setupExpandedNode(getRequest());
        return new Forward(getForwardName());
    }

    // Passes singleSelectedNode along with the tree id; getFolderTreeRoot does the same with
    // selectedFolder.
    public TreeRootElement getSingleNodeTreeRoot() throws Throwable {

        return repoTreeService.getTree(getRequest(), "singleNodeTreeId",
                singleSelectedNode);

    }

    public Node getSingleNodeTreeSelectedNode() throws Throwable {

        return repoTreeService.getSelectedNode("singleNodeTreeId");
    }

    // Calling this getter enables or disables the next step, depending on whether a single node is
    // held, so even page rendering updates navigation.
    public Node getSingleSelectedNode() throws Throwable {
        if (singleSelectedNode == null) {
            disableNextStep();
            disableStepLinks();
        } else
            enableNextStep();

        return singleSelectedNode;
    }

    public String getToggleSelectionValue() {
        return toggleSelectionValue;
    }

    public TreeRootElement getFolderTreeRoot() throws Throwable {

        return repoTreeService.getTree(getRequest(), "folderTreeId",
                selectedFolder);

    }

    public Node getFolderNodeTreeSelectedNode() throws Throwable {

        return repoTreeService.getSelectedNode("folderTreeId");
    }

    public Node getSelectedFolder() throws Throwable {

        return selectedFolder;
    }

    // The multi-node tree is built without a preselected node, since the selection lives in the
    // list instead.
    public TreeRootElement getMultiNodeTreeRoot() throws Throwable {
        return repoTreeService.getTree(getRequest(), "multiNodeTreeId");

    }

    public Node getMultiNodeTreeSelectedNode() throws Throwable {

        return repoTreeService.getSelectedNode("multiNodeTreeId");
    }

    // Ignores a missing tree selection and any node whose id is already listed. Example: adding B
    // to [A,B] returns early with the list and navigation unchanged.
    @Jpf.Action
    protected Forward addSelectedNode(WizardStepForm form) throws Throwable {
        Forward forward = new Forward(getForwardName());
        Node selectedNode = getMultiNodeTreeSelectedNode();
        if (selectedNode == null)
            return forward;
        for (Node node : selectedMultiNodes) {
            if (node.getId().equals(selectedNode.getId()))
                return forward;
        }
        selectedMultiNodes.add(selectedNode);

        enableNextStep();

        return forward;
    }

    // The node comes from the tree or the search results according to toggleSelectionValue. The
    // next step is enabled in every case; getSingleSelectedNode disables it again if
    // singleSelectedNode is still null.
    @Jpf.Action
    protected Forward addSingleSelectedNode(WizardStepForm form) throws Throwable {
        Forward forward = new Forward(getForwardName());
        Node selectedNode = null;

        if ("selectTree".equals(getToggleSelectionValue())) {
            selectedNode = repoTreeService.getSelectedNode("singleNodeTreeId");

            if (selectedNode != null)
                singleSelectedNode = selectedNode;
        }

        else if ("selectSearch".equals(getToggleSelectionValue())) {
            selectedNode = focusService.getSelectedNode();

            if (selectedNode != null)
                singleSelectedNode = selectedNode;

        }

        enableNextStep();

        return forward;
    }

    // A missing tree selection keeps the previous folder, but the next step is still enabled.
    @Jpf.Action
    protected Forward addSelectedFolder(WizardStepForm form) throws Throwable {
        Forward forward = new Forward(getForwardName());

        Node selectedNode = repoTreeService.getSelectedNode("folderTreeId");

        if (selectedNode != null)
            selectedFolder = selectedNode;

        enableNextStep();

        return forward;
    }

    // Removes the first node whose id string equals nodeId and breaks at once, so the loop stops
    // right after changing the list. nodeId must be present.
    @Jpf.Action
    protected Forward deleteNode(SelectedNodeForm form) throws Throwable {
        String nodeId = (String) form.get("nodeId");

        for (Node node : selectedMultiNodes) {
            if (nodeId.equals(node.getId().toString())) {
                selectedMultiNodes.remove(node);
                break;
            }
        }

        // don't allow user to advance without selecting at least one node:
        if (selectedMultiNodes.size() == 0) {
            disableNextStep();
            disableStepLinks();
        }

        return new Forward(getForwardName());
    }

    // Moves the matched node one place toward the front. Example: moving C in [A,B,C] gives
    // [A,C,B]. A node already first stays put, and the loop runs on without changing anything.
    @Jpf.Action
    protected Forward moveNodeUp(SelectedNodeForm form) throws Throwable {
        String nodeId = (String) form.get("nodeId");

        for (Node node : selectedMultiNodes) {
            if (nodeId.equals(node.getId().toString())) {
                int index = selectedMultiNodes.indexOf(node);
                if (index != 0) {
                    selectedMultiNodes.remove(node);
                    selectedMultiNodes.add(index - 1, node);
                    break;
                }
            }
        }

        form.setNodeId(null);
        return new Forward(getForwardName());
    }

    // Mirror of moveNodeUp: the matched node moves one place toward the end, and the last node
    // stays. The break after the change ends the loop before iteration continues over the changed
    // list.
    @Jpf.Action
    protected Forward moveNodeDown(SelectedNodeForm form) throws Throwable {
        String nodeId = (String) form.get("nodeId");

        for (Node node : selectedMultiNodes) {
            if (nodeId.equals(node.getId().toString())) {
                int index = selectedMultiNodes.indexOf(node);
                if (index != selectedMultiNodes.size() - 1) {
                    selectedMultiNodes.remove(node);
                    selectedMultiNodes.add(index + 1, node);
                    break;
                }
            }
        }

        form.setNodeId(null);
        return new Forward(getForwardName());
    }

    public int getSelectedNodesSize() {
        return selectedMultiNodes.size();
    }

    // Lists [name, description] for every stored rule item whose URI ends in ".sel", with the
    // currently configured selector moved to the front. Returns an empty list when the
    // persistence query returns null.
    public List<String[]> getContentSelectors()
            throws PersistenceException, XmlException {
        // Read first so the configured name can be put at the front while the list is built.
        String selectedContentSelector = getContentSelectorFromDatasource();

        // Fetches every stored data item under the rule-model namespace string; only items whose
        // URI ends in ".sel" are parsed.
        List dataItems = AdminPersistenceHelper.getInstance(null).query(null,
                "http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1");
        List<String[]> selectors = new ArrayList<String[]>();
        if (dataItems != null) {
            for (Object o : dataItems) {
                DataItem di = (DataItem) o;
                if (di.getUri() == null || !di.getUri().endsWith(".sel"))
                    continue;
                // A malformed item raises XmlException, which aborts the whole listing.
                RuleModel pm = RuleModelDocument.parseRuleModel(di.getData()
                        .toString(), null);
                pm.setApplicationInstanceUri(di.getUri());
                String selector[] =
                { pm.getName(), pm.getDescription() };
                // the currently configured selector is listed first:
                if (pm.getName().equals(selectedContentSelector))
                    selectors.add(0, selector);
                else
                    selectors.add(selector);
            }

        } else {
            return selectors;
        }
        return selectors;
    }

    // The datasource may be stored as a single String or as an array; for an array the first entry
    // is used, and an empty array gives null.
    private String getContentSelectorFromDatasource() {
        String selectedContentSelector = null;
        Object dataSourceObject = this.getStepForm().get("dataSourceString");
        if (dataSourceObject instanceof String)
            selectedContentSelector = (String) dataSourceObject;
        else if (dataSourceObject instanceof String[]
                && ((String[]) dataSourceObject).length > 0)
            selectedContentSelector = ((String[]) dataSourceObject)[0];
        return selectedContentSelector;
    }

    // Returns the configured selector when it is among the stored ones. Otherwise it removes
    // dataSourceString from the step form and returns the first listed name, or null when none
    // exist.
    public String getSelectedContentSelector()
            throws PersistenceException, XmlException {
        List<String[]> validContentSelectors = getContentSelectors();
        String selectedContentSelector = getContentSelectorFromDatasource();
        for (Iterator iterator = validContentSelectors.iterator(); iterator
                .hasNext();) {
            String contentSelector[] = (String[]) iterator.next();
            if (selectedContentSelector != null
                    && selectedContentSelector.equals(contentSelector[0]))
                return selectedContentSelector;
        }

        this.getStepForm().remove("dataSourceString");
        if (validContentSelectors.size() > 0)
            return validContentSelectors.get(0)[0];
        else
            return null;
    }

    // Order matters: the paged result is reset and queryExecuted set before searchConfig is
    // filled, and getPagedResult comes last, because the calculator builds its Search from
    // searchConfig at that moment.
    @Jpf.Action
    protected Forward executeQuery(WizardStepForm form) throws Throwable {
        Forward forward = new Forward(getForwardName());
        pageService.resetPagedResult();
        pageService.enableAutoCalcNumItems();
        queryExecuted = true;
        // Clears the previous result selection, since the result set is about to change.
        focusService.resetNodes();

        // build array of keywords to search for:
        String keyword = (String) form.get("keyword");
        String[] keywords = buildKeywordsArray(keyword);

        // configure the search and get results:
        searchConfig = searchConfig == null ? new SearchConfig() : searchConfig;
        searchConfig.setKeywords(keywords);

        // A null type id leaves searchConfig's earlier content type in place.
        if (selectedTypeId != null)
            searchConfig.setContentType(getSelectedTypeId());

        if (getIsUCMRepository())
            searchConfig.setUCMRepository(true);

        // A null path is passed when no repository is chosen.
        searchConfig.setSearchPath(buildSearchPath());

        // add fulltext search here
        searchConfig
                .setPerformFullTextSearch(ContentManagementUtil
                        .getFulltextSearchIsEnabled(selectedRepository));

        pageService.getPagedResult();

        // The trimmed keyword is stored in the step form, not in the submitted form, so getKeyword
        // shows it afterwards.
        if (keyword != null)
            stepForm.put("keyword", keyword.trim());

        return forward;
    }

    // Example: "  foo   bar " becomes "foo,bar" and then ["foo","bar"]. A whitespace-only string
    // trims to "" and yields one empty keyword, and null or "" yields null.
    private String[] buildKeywordsArray(String keyword) {
        String[] keywords = null;
        if (keyword != null && keyword.length() > 0) {
            keyword = keyword.trim().replaceAll("[\\s]+", ",");
            keywords = keyword.split(",");
        }
        return keywords;
    }

    // Example: a repository named docs gives "/docs/"; no repository gives null.
    private String buildSearchPath() {
        String searchPath = null;
        if (selectedRepository != null)
            searchPath = "/" + selectedRepository + "/";
        return searchPath;
    }

    public boolean getHasQueryBeenExecuted() {
        return queryExecuted;
    }

    // Iterator over the current page of the last paged result.
    public Iterator getSearchResultsPage() {
        return pageService.getPage();
    }

    // The four paging actions move within the existing result without changing searchConfig, then
    // show the same page again.
    @Jpf.Action
    protected Forward nextPage(WizardStepForm form) {
        pageService.nextPage();
        return new Forward(getForwardName());
    }

    @Jpf.Action
    protected Forward prevPage(WizardStepForm form) {
        pageService.prevPage();
        return new Forward(getForwardName());
    }

    @Jpf.Action
    protected Forward lastPage(WizardStepForm form) {
        pageService.lastPage();
        return new Forward(getForwardName());
    }

    @Jpf.Action
    protected Forward firstPage(WizardStepForm form) {
        pageService.firstPage();
        return new Forward(getForwardName());
    }

    // Reruns the full query rather than only repaging, so paging starts again from a fresh result.
    @Jpf.Action
    protected Forward updateItemsPerPage(WizardStepForm form)
            throws Throwable {
        return this.executeQuery(form);
    }

    @Jpf.Action
    protected Forward calculateNumItems(WizardStepForm form) {
        // Computes the total item count on request.
        pageService.calculateNumItems();
        return new Forward(getForwardName());
    }

    @Jpf.Action
    protected Forward selectQueryResultItem(WizardStepForm form) {
        // An unknown or failing id is only logged; the page renders again with the previous
        // selection.
        String nodeId = (String) form.get("wlpapps_nodeId");

        try {
            if (nodeId != null)
                focusService.setSelectedNode(nodeId);
        } catch (Throwable t) {
            LoggingUtility.logUncaughtException(t);
        }

        return new Forward(getForwardName());
    }

    // Adds the picked search result unless its id is already listed; a duplicate returns before
    // the next step is enabled.
    @Jpf.Action
    protected Forward addSelectedQueryResultItem(WizardStepForm from) {
        Forward forward = new Forward(getForwardName());

        Node selectedNode = focusService.getSelectedNode();
        if (selectedNode != null) {
            for (Node node : selectedMultiNodes) {
                if (node.getId().equals(selectedNode.getId()))
                    return forward;
            }
            selectedMultiNodes.add(selectedNode);
        }

        this.enableNextStep();

        return forward;
    }

    public Node getSelectedQueryResultItem() {
        return focusService.getSelectedNode();
    }

    public boolean getHasNextPage() {
        return pageService.getHasNextPage();
    }

    public boolean getHasPrevPage() {
        return pageService.getHasPrevPage();
    }

    public boolean getIsNumItemsCalculated() {
        return pageService.getIsNumItemsCalculated();
    }

    public int getNumPages() {
        return pageService.getNumPages();
    }

    public int getNumItems() {
        return pageService.getNumItems();
    }

    public int getPageNumber() {
        return pageService.getPageNumber();
    }

    public int getItemsPerPage() {
        return pageService.getItemsPerPage();
    }

    // Recomputes the paged result at once with the new page size.
    public void setItemsPerPage(int itemsPerPage) {
        pageService.setItemsPerPage(itemsPerPage);
        pageService.getPagedResult();
    }

    public boolean getDoErrorsExist() {
        // Looks for the standard Struts error attribute on the request.
        if ((getRequest().getAttribute("org.apache.struts.action.ERROR")) != null)
            return true;
        else
            return false;
    }

    public List getRepositoryNames() throws Throwable {
        // At most 100 names are fetched.
        return ContentUiServicesUtil.pagedResultToList(cmService
                .getRepositoryNames(100));
    }

    public int getRepositoryNamesCount() throws Throwable {
        return getRepositoryNames().size();
    }

    @Override
    public String getSelectedRepository() throws Throwable {
        // Falls back to the first repository name lazily; the literal string "null" is treated
        // like no repository.
        if (selectedRepository == null || selectedRepository.equals("null"))
            selectedRepository = (String) getRepositoryNames().get(0);

        return selectedRepository;
    }

    // Get all the viewable types from the specified repository.
    public List getViewableTypes() throws Throwable {
        // With no repository there are no types to offer.
        if (selectedRepository == null || selectedRepository.equals("null")) {
            return new ArrayList();
        } else {
            return ContentManagementUtil.getViewableTypes(getRequest(),
                    selectedRepository);
        }
    }

    @Override
    public String getSelectedTypeName() throws Throwable {
        return getSelectedTypeName(getSelectedTypeId());
    }

    @SuppressWarnings("unchecked")
    public List<PropertyDefinition> getPropertiesOfSelectedType()
            throws Throwable {
        // Return all searchable properties of the specified content type.
        if (selectedTypeId == null || selectedTypeId.equals("null")
                || selectedTypeId.equals("allTypeId"))
            return new ArrayList();
        else {
            // Keeps only properties that are searchable and that canPropertyBeSearchFilter still
            // allows, which can drop properties already used by a filter.
            List<PropertyDefinition> searchableProps = new ArrayList();
            List<PropertyDefinition> allProps = ContentManagementUtil
                    .getPropertyDefinitionsFromType(getRequest(),
                            selectedTypeId);
            for (PropertyDefinition propDef : allProps) {
                if (propDef.isSearchable() &&
                canPropertyBeSearchFilter(propDef.getName()))
                    searchableProps.add(propDef);
            }
            return searchableProps;
        }
    }

    public List<String> getPropertyNamesOfSelectedType() throws Throwable {
        List<String> propertyNames = new ArrayList<String>();

        for (PropertyDefinition propDef : this.getPropertiesOfSelectedType())
            propertyNames.add(propDef.getName());

        return propertyNames;
    }

    // Every property qualifies unless getIsUCMRepository is true. In that case cm_modifiedBy is
    // never allowed, and a property already used by a filter is rejected, so each property gets at
    // most one filter.
    private boolean canPropertyBeSearchFilter(String propertyName) {

        if (!this.getIsUCMRepository())
            return true;

        if ("cm_modifiedBy".equals(propertyName))
            return false;

        for (SearchFilter searchFilter : this.searchFilters) {
            if (propertyName.equals(searchFilter.getPropertyDefinitionName()))
                return false;
        }

        return true;
    }

    @SuppressWarnings("unchecked")
    public List<PropertyDefinition> getSortablePropertiesOfSelectedType()
            throws Throwable {
        // Sortable properties come from the already filtered searchable list, so a property used
        // by a filter can drop out of the sortable list too.
        List<PropertyDefinition> sortableProps = new ArrayList();
        List<PropertyDefinition> allProps = getPropertiesOfSelectedType();
        for (PropertyDefinition propDef : allProps) {
            if (propDef.isSortable())
                sortableProps.add(propDef);
        }

        this.getImplicitSortableProperties();

        return sortableProps;
    }

    public List<String> getImplicitSearchableProperties() throws Throwable {
        // With a specific type chosen, an implicit name is offered only when the type's searchable
        // names contain the repository's mapped name for it. Without a type,
        // canPropertyBeSearchFilter alone decides; for other repositories all names are returned.
        if (getIsUCMRepository() && selectedTypeId != null
                && !selectedTypeId.equals("null")
                && !selectedTypeId.equals("allTypeId")) {
            List<String> imProps = new ArrayList<String>();
            List<String> searchablePropertyNames = getPropertyNamesOfSelectedType();

            for (String imPropName : implicitProperties) {
                if (canPropertyBeSearchFilter(imPropName)
                        && searchablePropertyNames
                                .contains(PropertyUtils.getUCMContentProperty(
                                        selectedRepository, imPropName))) {
                    imProps.add(imPropName);
                } else if (imPropName.equals(this.getImplicitProperty())) {
                    this.resetImplicitProperty();
                }
            }

            return imProps;
        } else {
            if (getIsUCMRepository()) {
                List<String> imProps = new ArrayList<String>();

                for (String imPropName : implicitProperties) {
                    if (canPropertyBeSearchFilter(imPropName))
                        imProps.add(imPropName);
                    else if (imPropName.equals(this.getImplicitProperty()))
                        this.resetImplicitProperty();
                }

                return imProps;
            } else {
                // Arrays.asList returns a fixed-size list over the implicitProperties array
                // itself.
                return Arrays.asList(implicitProperties);
            }
        }
    }

    public List<String> getImplicitSortableProperties() throws Throwable {
        // Cached per repository; the first call for a repository computes the list.
        List<String> imProps = implicitSortablePropertiesMap
                .get(selectedRepository);

        if (imProps == null) {
            imProps = new ArrayList(Arrays.asList(implicitProperties));

            // For repositories that getIsUCMRepository reports, only the names SearchOps lists as
            // sortable system properties are kept, matched through their toString values.
            if (getIsUCMRepository()) {

                List<String> supportedProps = new ArrayList();

                SearchOps so = new SearchOps(selectedRepository);

                for (Node.SYSTEM_PROPERTIES prop : so
                        .getSortableSystemProperties())
                    supportedProps.add(prop.toString());

                imProps.retainAll(supportedProps);
            }

            implicitSortablePropertiesMap.put(selectedRepository, imProps);
        }

        return imProps;
    }

    public boolean getIsUCMRepository() {

        boolean isUCMRepo = false;
        try {
            // Checked on every call. A NoClassDefFoundError from missing bridge classes is treated
            // as not such a repository rather than failing the page.
            isUCMRepo = BridgeHelper.getConfiguredUCMRepositories().contains(
                    selectedRepository);
        } catch (NoClassDefFoundError e) {
            isUCMRepo = false;
        }

        return isUCMRepo;
    }

    // These flags let the pages offer a sort control only for implicit properties the repository
    // can sort on.
    public boolean getIsNodeNameSortable() throws Throwable {
        return getImplicitSortableProperties().contains("cm_nodeName");
    }

    public boolean getIsLastModifiedBySortable() throws Throwable {
        return getImplicitSortableProperties().contains("cm_modifiedBy");
    }

    public boolean getIsLastModifiedDateSortable() throws Throwable {
        return getImplicitSortableProperties().contains("cm_modifiedDate");
    }

    public String getSelectedTypeId() {
        return selectedTypeId;
    }

    public String getAllTypeId() {
        return "allTypeId";
    }

    public PropertyDefinition getSelectedProperty() {
        return selectedProperty;
    }

    @Override
    public List<SearchFilter> getSearchFilters() {
        return searchFilters;
    }

    @Override
    public List<SortFilter> getSortFilters() {
        return sortFilters;
    }

    public int getSortFiltersSize() {
        return sortFilters.size();
    }

    @Override
    public String getKeyword() {
        return ((String) stepForm.get("keyword"));
    }

    public String getImplicitProperty() {
        return implicitProperty;
    }

    public int getBinaryTypeValue() {
        // Fixed type codes for the pages. addSearchFilter itself passes 4 for implicit date
        // properties and 3 for other implicit properties.
        return 5;
    }

    public int getBooleanTypeValue() {
        return 0;
    }

    public int getCalendarTypeValue() {
        return 4;
    }

    public int getDoubleTypeValue() {
        return 2;
    }

    public int getLongTypeValue() {
        return 1;
    }

    public int getStringTypeValue() {
        return 3;
    }

    public int getLinkTypeValue() {
        return 7;
    }

    public int getNestedTypeValue() {
        return 6;
    }

    public boolean getCreateFilterMode() {
        return createFilterMode;
    }

    public boolean getCreateSortFilterMode() {
        return createSortFilterMode;
    }

    @Jpf.Action
    protected Forward selectRepository(WizardStepForm form) throws Throwable {
        // Changes the repository and runs the reset cascade, but unlike selectType it does not
        // rerun the query.
        selectedRepository = (String) form.get("selectedRepository");

        resetOnRepositoryChange(form);

        return new Forward(getForwardName());
    }

    @Jpf.Action
    protected Forward selectType(WizardStepForm form) throws Throwable {
        // Resets filters and sorts for the new type, then runs the query so the results match the
        // type at once.
        selectedTypeId = (String) form.get("selectedTypeId");
        resetOnTypeChange(form);

        return (this.executeQuery(form));
    }

    @Jpf.Action
    protected Forward selectProperty(WizardStepForm form) throws Throwable {
        // Ids starting with cm_ are used directly as implicit property names. Any other id is
        // matched against the selected type's property ids, and no match keeps the previous
        // selectedProperty.
        String selectedPropertyId = (String) form.get("selectedPropertyId");

        if (!selectedPropertyId.startsWith("cm_")) {
            this.implicitProperty = null;

            for (PropertyDefinition propDef : getPropertiesOfSelectedType()) {
                if (propDef.getId().toString().equals(selectedPropertyId)) {
                    selectedProperty = propDef;
                    break;
                }
            }
        } else {
            this.selectedProperty = null;
            this.implicitProperty = selectedPropertyId;
        }

        resetOnPropertyChange(form);

        return new Forward(getForwardName());
    }

    @Jpf.Action
    protected Forward createSearchFilter(WizardStepForm form) throws Throwable {
        createFilterMode = true;
        return new Forward(getForwardName());
    }

    @Jpf.Action
    protected Forward cancelCreateSearchFilter(WizardStepForm form) throws Throwable {
        createFilterMode = false;
        resetAddFilterForm(form);
        return new Forward(getForwardName());
    }

    @Jpf.Action
    protected Forward createSortFilter(WizardStepForm form) throws Throwable {
        createSortFilterMode = true;
        return new Forward(getForwardName());
    }

    @Jpf.Action
    protected Forward cancelCreateSortFilter(WizardStepForm form) throws Throwable {
        createSortFilterMode = false;
        resetAddSortFilterForm(form);
        return new Forward(getForwardName());
    }

    // Validation errors send the user back to the current page without adding a filter.
    @Jpf.Action(
            doValidation = true,
            validationErrorForward =
            @Jpf.Forward(
                    name = "failure",
                    navigateTo = Jpf.NavigateTo.currentPage)
            )
    protected Forward addSearchFilter(WizardStepForm form) throws Throwable {
        String propertyOperator = (String) form.get("propertyOperator");
        String propertyValue = (String) form.get("propertyValue");

        // Created on demand, so a filter can be added before any search has run.
        searchConfig = searchConfig == null ? new SearchConfig() : searchConfig;

        // A date that no request locale's pattern reads adds no filter and is reported.
        if ((selectedProperty != null ? selectedProperty.getType() == PropertyDefinition.DATE
                : implicitProperty.endsWith("Date")) && createDateCriteria(propertyValue) == null) {
            addActionError("propertyValue", "search.filter.date.invalid", null);
            return new Forward(getForwardName());
        }

        // The type path becomes the property set with one leading slash removed, for example
        // "/a/b" becomes "a/b".
        if (selectedProperty != null) {
            String propertySet = ContentManagementUtil.getTypeById(
                    selectedTypeId).getPath();

            if (propertySet != null && propertySet.indexOf("/") == 0)
                propertySet = propertySet.replaceFirst("/", "");

            searchConfig.addMetadataQueryParam(getRequest().getLocale(),
                    propertySet, selectedProperty.getName(), selectedProperty
                            .getType(), propertyOperator,
                    new Object[]
                    { propertyValue });
        } else {
            // implicit properties: dates are calendar-typed (4), others strings (3)
            if (implicitProperty.endsWith("Date")) {
                // The range operator on a date turns the single entered day into a start and end
                // pair covering that day.
                if (propertyOperator.equals("range"))
                    searchConfig.addMetadataQueryParam(getRequest()
                            .getLocale(), implicitProperty,
                            4, propertyOperator,
                            buildRangeCriteria(propertyValue));
                else {
                    // Cannot be null here, because unparseable dates already returned above.
                    Calendar dateValue = createDateCriteria(propertyValue);
                    searchConfig.addMetadataQueryParam(getRequest()
                            .getLocale(), implicitProperty,
                            4, propertyOperator,
                            dateValue);
                }
            } else {
                searchConfig.addMetadataQueryParam(getRequest().getLocale(),
                        implicitProperty, 3,
                        propertyOperator, new Object[]
                            { propertyValue });
            }
        }

        // After a successful add, filters are refreshed from searchConfig, the inputs are cleared,
        // and the query runs again with the new filter.
        searchFilters = searchConfig.getSearchFilters();
        createFilterMode = false;
        resetAddFilterForm(form);

        return executeQuery(form);
    }

    private Calendar createDateCriteria(String propertyValue) {
        Locale locale;
        ResourceBundle bundle = null;
        SimpleDateFormat sdf = null;
        Date dateValue = null;
        locale = null;
        // Locales are tried in the request's preference order, each with its own common.dateFormat
        // pattern. The first one that parses wins, and that locale also builds the returned
        // Calendar. If none parses, null is returned.
        Enumeration locales = getRequest().getLocales();
        // try each of the request's locales until the date can be parsed:
        do {
            if (!locales.hasMoreElements())
                break;
            locale = (Locale) locales.nextElement();
            bundle = ResourceBundle.getBundle(
                    "portlets.wlp.contentpresenter.Common", locale);
            sdf = new SimpleDateFormat(bundle
                    .getString("common.dateFormat"), locale);
            // The ParsePosition form of parse returns null instead of throwing when parsing fails,
            // and it accepts input whose leading part matches the pattern even if text follows.
            dateValue = sdf.parse(propertyValue, new ParsePosition(0));
        } while (dateValue == null);
        if (dateValue == null)
            return null;
        // The Calendar uses the locale that parsed the date and the default time zone.
        Calendar cal = Calendar.getInstance(locale);
        cal.setTime(dateValue);
        return cal;
    }

    private Object[] buildRangeCriteria(String propertyValue) {

        Object dateArgs[] = new Object[2];
        // Parsed twice so that the start and end values are separate Calendar objects. The caller
        // must have checked first that the value parses, since null is not handled here.
        Calendar startCal = createDateCriteria(propertyValue);
        Calendar endCal = createDateCriteria(propertyValue);

        // range covers the whole day: 00:00:00 to 23:59:59
        startCal.set(Calendar.HOUR_OF_DAY, 0);
        startCal.set(Calendar.MINUTE, 0);
        startCal.set(Calendar.SECOND, 0);

        endCal.set(Calendar.HOUR_OF_DAY, 23);
        endCal.set(Calendar.MINUTE, 59);
        endCal.set(Calendar.SECOND, 59);

        dateArgs[0] = startCal;
        dateArgs[1] = endCal;

        return dateArgs;

    }

    // Clears the add-filter inputs and the chosen property, then picks a fresh default implicit
    // property.
    private void resetAddFilterForm(WizardStepForm form) {
        form.remove("propertyOperator");
        form.remove("propertyValue");
        form.remove("selectedPropertyId");

        selectedProperty = null;

        resetImplicitProperty();
    }

    @Jpf.Action
    protected Forward addSortFilter(WizardStepForm form) throws Throwable {
        String propertyName = (String) form.get("propertyName");
        // new Boolean(String) gives true only for "true" in any case, so a missing or other value
        // means descending.
        boolean isAscending = new Boolean((String) form.get("isAscending"))
                .booleanValue();

        searchConfig = searchConfig == null ? new SearchConfig() : searchConfig;
        searchConfig.addSortFilter(propertyName, isAscending);

        sortFilters = searchConfig.getSortFilters();
        createSortFilterMode = false;
        resetAddSortFilterForm(form);

        return executeQuery(form);
    }

    @Jpf.Action
    protected Forward doSingleSort(WizardStepForm form) throws Throwable {

        // Replaces every sort filter with the single column and direction given in the request
        // parameters.
        singleSortProperty = getRequest().getParameter("propertyName");
        singleSortAscending = Boolean.parseBoolean(getRequest().getParameter(
                "isAscending"));

        searchConfig = searchConfig == null ? new SearchConfig() : searchConfig;
        searchConfig.clearSortFilters();
        searchConfig.addSortFilter(singleSortProperty, singleSortAscending);

        sortFilters = searchConfig.getSortFilters();
        createSortFilterMode = false;

        // Switches to the stored step form, so the query below takes its keyword from the saved
        // form instead of the submitted one.
        form = this.getStepForm();
        resetAddSortFilterForm(form);

        Forward forward = executeQuery(form);

        return forward;
    }

    // Clears filters and sorts inside searchConfig and in the local lists. With queryExecuted
    // false, the calculator returns null until the next executeQuery.
    private void clearSearches() {

        if (searchConfig != null) {
            searchConfig.clearSortFilters();
            searchConfig.clearMetadataQueryParams();
        }

        sortFilters = new ArrayList<SortFilter>();
        searchFilters = new ArrayList<SearchFilter>();
        singleSortProperty = null;
        queryExecuted = false;
    }

    public String getSingleSortProperty() {
        return singleSortProperty;
    }

    public boolean getSingleSortAscending() {
        return singleSortAscending;
    }

    // Clears the add-sort inputs only; the sort filters themselves stay.
    private void resetAddSortFilterForm(WizardStepForm form) {
        form.remove("propertyName");
        form.remove("isAscending");
    }

    @Jpf.Action
    protected Forward removeSearchFilter(WizardStepForm form) throws Throwable {
        // The filter index comes from the filterNumber request parameter, and a missing or
        // non-numeric value throws NumberFormatException. The query reruns even when searchConfig
        // is null.
        int filterNumber = Integer.parseInt(getRequest().getParameter(
                "filterNumber"));

        if (searchConfig != null) {
            searchConfig.removeMetadataQueryParam(filterNumber);
            searchFilters = searchConfig.getSearchFilters();
        }

        return executeQuery(form);
    }

    // Same as removeSearchFilter, but the index comes from sortFilterNumber and applies to the
    // sort filters.
    @Jpf.Action
    protected Forward removeSortFilter(WizardStepForm form) throws Throwable {
        int filterNumber = Integer.parseInt(getRequest().getParameter(
                "sortFilterNumber"));

        if (searchConfig != null) {
            searchConfig.removeSortFilter(filterNumber);
            sortFilters = searchConfig.getSortFilters();
        }

        return executeQuery(form);
    }

    @Jpf.Action
    protected Forward moveSortFilterUp(WizardStepForm form) throws Throwable {
        // The index comes from sortFilterNumber; after the move the query reruns so the results
        // follow the new sort priority.
        int filterNumber = Integer.parseInt(getRequest().getParameter(
                "sortFilterNumber"));
        searchConfig.moveSortFilterUp(filterNumber);

        sortFilters = searchConfig.getSortFilters();

        return executeQuery(form);
    }

    @Jpf.Action
    protected Forward moveSortFilterDown(WizardStepForm form) throws Throwable {
        // Mirror of moveSortFilterUp, moving the chosen sort filter one place lower in priority
        // before rerunning.
        int filterNumber = Integer.parseInt(getRequest().getParameter(
                "sortFilterNumber"));
        searchConfig.moveSortFilterDown(filterNumber);

        sortFilters = searchConfig.getSortFilters();

        return executeQuery(form);
    }

    @Jpf.Action
    protected Forward toggleSelection(WizardStepForm form) throws Throwable {

        // Switches where addSingleSelectedNode takes its node from: the tree or the search
        // results.
        toggleSelectionValue = (String) form.get("toggleSelectionValue");
        return new Forward(getForwardName());
    }

    @Jpf.Action
    protected Forward refreshTree(WizardStepForm form) throws Throwable {

        // Names the tree to refresh through the netui_treeid request attribute before the cached
        // trees are reset; query and selector types set no attribute.
        if (this.cmDatasourceType.equals("dsTypeSingleNode")) {
            getRequest().setAttribute("netui_treeid", "singleNodeTreeId");

        } else if (this.cmDatasourceType.equals("dsTypeMultiNode")) {
            getRequest().setAttribute("netui_treeid", "multiNodeTreeId");

        } else if (this.cmDatasourceType.equals("dsTypeFolderContents")) {
            getRequest().setAttribute("netui_treeid", "folderTreeId");
        }

        repoTreeService.resetCachedTrees(getRequest());

        isNodeSelected = false;

        return new Forward(getForwardName());
    }

    // Normalizes dataSourceString to an array: a single String becomes a one-entry array, and any
    // other value gives null.
    private String[] getDatasourceFromForm(WizardStepForm form) {
        String[] datasource = null;
        Object datasourceObj = form.get("dataSourceString");
        if (datasourceObj instanceof String[]) {
            datasource = (String[]) datasourceObj;
        } else if (datasourceObj instanceof String) {
            datasource = new String[]
            { (String) datasourceObj };
        }
        return datasource;
    }

    @Override
    protected ContentManagementService getCMControl() {
        return this.cmService;
    }

    public boolean getHasContentAuthorization() {
        return hasContentAuth;
    }

    /**
     * Resets the saved content configuration and restarts this step with no
     * content specified.
     * 
     * @param form
     *            the WizardStepForm.
     * @return the Forward.
     * @throws Throwable
     */
    @Jpf.Action(forwards =
    { @Jpf.Forward(
            name = "begin",
            path = "begin.do")
    })
    protected Forward resetContent(WizardStepForm form) throws Throwable {
        // populate the form with the reset saved form data:
        WizardStepForm existingForm = getStepForm(2);
        // Resets the stored form from getStepForm(2) and copies it into the submitted form, then
        // starts this step again at begin.do with no content chosen.
        existingForm.reset();
        form.populateForm(existingForm);
        disableNextStep();
        disableStepLinks();
        Forward forward = new Forward("begin", form);

        return forward;
    }

    /**
     * Goes to the next step.
     * 
     * @param form
     *            the WizardStepForm.
     * @return the Forward.
     * @throws Throwable
     */
    @Override
    @Jpf.Action(forwards =
    { @Jpf.Forward(
            name = "return",
            returnAction = "returnFromCurrentStep",
            outputFormBeanType = WizardStepForm.class)
    })
    protected Forward gotoNextStep(WizardStepForm form) throws Throwable {
        // With authorization, the normal step validation and save path runs.
        if (this.getHasContentAuthorization())
            return super.gotoNextStep(form);

        // without content authorization, carry the saved form data along
        // unchanged:
        WizardStepForm existingForm = getStepForm(2);
        form.populateForm(existingForm);
        // The transition type tells returnFromCurrentStep which way to move, since the form is
        // returned directly without this step's validation.
        form.setTransitionType(WizardBaseController.TransitionType.NEXT_STEP);
        return new Forward("return", form);
    }

    /**
     * Goes to the Previous step.
     * 
     * @param form
     *            the WizardStepForm.
     * @return the Forward.
     * @throws Throwable
     */
    @Override
    @Jpf.Action(forwards =
    { @Jpf.Forward(
            name = "return",
            returnAction = "returnFromCurrentStep",
            outputFormBeanType = WizardStepForm.class)
    })
    protected Forward gotoPrevStep(WizardStepForm form) throws Throwable {
        // Same as gotoNextStep, moving backward instead.
        if (this.getHasContentAuthorization())
            return super.gotoPrevStep(form);

        WizardStepForm existingForm = getStepForm(2);
        form.populateForm(existingForm);
        form
                .setTransitionType(WizardBaseController.TransitionType.PREV_STEP);
        return new Forward("return", form);
    }

    /**
     * Goes to a particular step.
     * 
     * @param form
     *            the WizardStepForm.
     * @return the Forward.
     * @throws Throwable
     */
    @Override
    @Jpf.Action(forwards =
    { @Jpf.Forward(
            name = "return",
            returnAction = "returnFromCurrentStep",
            outputFormBeanType = WizardStepForm.class)
    })
    protected Forward gotoStep(WizardStepForm form) throws Throwable {
        // Without authorization, the target step comes from the step request parameter. A
        // non-numeric value is logged and no target is set on the form.
        if (this.getHasContentAuthorization())
            return super.gotoStep(form);

        WizardStepForm existingForm = getStepForm(2);
        form.populateForm(existingForm);
        form
                .setTransitionType(WizardBaseController.TransitionType.DIRECT_STEP);
        String stepString = getRequest().getParameter("step");
        if (stepString != null) {
            try {
                Integer stepInt = Integer.parseInt(stepString);
                form.setTargetStep(stepInt);
            } catch (NumberFormatException nfe) {
                LoggingUtility.logUncaughtException(nfe);
            }
        }

        return new Forward("return", form);
    }

}
