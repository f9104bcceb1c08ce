/*
 * Page flow controller that shows, edits, clears and saves the properties of the content node or
 * repository selected in the tree, and supplies the property set for a node that is being added.
 * begin picks the edit, view or create action from the editMode request parameter and the
 * addNodeForm session attribute. view and edit resolve the selection through NodeFacade or
 * RepositoryFacade and hand their results to the JSPs as outer-request attributes or action
 * outputs. The session attribute propertiesToEdit links the steps: begin or edit fill it,
 * saveProperties and createNode read it, and redirectForAddNode removes it together with
 * addNodeForm. Writes go through a version's properties and the version control when a managed
 * repository yields a current version, and through the node and node control otherwise.
 */
package content.node.nodeSelected.properties;

import com.bea.content.AuthorizationException;
import com.bea.content.BinaryValue;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.Property;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryRuntimeException;
import com.bea.content.Value;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.internal.client.common.NestedHelper;
import com.bea.content.virtual.VirtualNode;
import com.bea.content.virtual.version.Version;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ResourceBundlePaths;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.content.ContentTreeBuilder;
import com.bea.jsptools.content.forms.AddNodeForm;
import com.bea.jsptools.content.node.properties.editor.DatabaseValueSource;
import com.bea.jsptools.content.node.properties.editor.FormValueSource;
import com.bea.jsptools.content.node.properties.editor.NullValueSource;
import com.bea.jsptools.content.node.properties.editor.PropertyContext;
import com.bea.jsptools.content.node.properties.editor.PropertyEditor;
import com.bea.jsptools.content.node.properties.editor.PropertyEditorFactory;
import com.bea.jsptools.content.node.properties.editor.SaveForm;
import com.bea.jsptools.content.node.properties.editor.ValueSource;
import com.bea.jsptools.content.node.versions.helpers.VersionHelper;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.content.ContentException;
import com.bea.portal.tools.content.NodeFacade;
import com.bea.portal.tools.content.NodeType;
import com.bea.portal.tools.content.PropertyFacade;
import com.bea.portal.tools.content.RepositoryFacade;
import com.bea.portal.tools.content.RepositoryFacadeManager;
import com.bea.portal.tools.content.controls.ContentNodeControl;
import com.bea.portal.tools.content.controls.ContentTypeControl;
import com.bea.portal.tools.content.controls.ContentVersionControl;
import com.bea.portal.tools.content.controls.ContentWorkflowControl;
import com.bea.portal.tools.da.DelegationUtility;
import com.bea.portal.tools.resource.compat.TaxonomyService;
import com.bea.portal.tools.util.ObjectUtilities;
import com.bea.portal.tools.util.ThrowableUtilities;
import com.bea.portlet.PostbackURL;

import content.BaseContent;

import global.internal.AbstractBaseController;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;
import org.apache.struts.upload.MultipartRequestHandler;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Page flow controller whose struts configuration is merged with an upload-related struts file,
 * and which loads two resource bundles: the controller's own messages and the date formats
 * registered under DATE_BUNDLE_KEY.
 */
@Jpf.Controller(strutsMerge = "/WEB-INF/struts-merge-upload.xml")
@ResourceBundlePaths(resourceBundlePaths =
{
        @ResourceBundlePath(bundlePath = "wlp.tools.content.node.nodeSelected.properties.NodePropertiesController"),
        @ResourceBundlePath(name = NodePropertiesController.DATE_BUNDLE_KEY, bundlePath = "com.bea.jsptools.common.DateFormats")
})
public class NodePropertiesController extends BaseContent
{
    // Version tag for Java serialization of the controller.
    private static final long serialVersionUID = 1L;
    
    // localized date block
    public static final String DATE_BUNDLE_KEY = "date_bundle";

    // Forward name for the checked-in page; view picks it for a managed node unless the current
    // user holds the checkout, and only on this page is workflow status text published.
    protected static final String ACTION_LIST_PROPERTIES_CHECKED_IN = "listPropertiesCheckedIn";
    // Forward name for the checked-out page, which view uses both for unmanaged repositories and
    // for managed nodes checked out by the current user.
    protected static final String ACTION_LIST_PROPERTIES_CHECKED_OUT = "listPropertiesCheckedOut";

    // attribute keys
    public static final String IS_LOCKED_ATTR = "isLockedReqAttr";
    // Request attribute holding a Boolean for whether the selection is in a managed repository;
    // view sets it before reading the node, so it is present even when that read fails.
    public static final String IS_MANAGED_REPO_ATTR = "isMgdRepoReqAttr";
    // Request attribute holding the Node read by view; it is set before the object class lookup,
    // so the page gets it even when the class can't be read.
    public static final String NODE_ATTR = "nodeReqAttr";
    // Request attribute holding the node's ObjectClass, or null when the lookup threw
    // AuthorizationException.
    public static final String OBJECTCLASS_ATTR = "OCAttr";
    // Request attribute set to TRUE only for a checked-out managed node whose checkout is held by
    // the current user or seen by a user with the admin role; otherwise view leaves it unset.
    public static final String SHOW_CANCEL_CHECKOUT_BUTTON_ATTR = "showCancelChckOut";
    // Request attribute holding the current Version of a managed node, or null for unmanaged
    // repositories and when no version could be read.
    public static final String VERSION_ATTR = "versionReqAttr";
    // Request attribute holding the current version's status code, -1 when it couldn't be read;
    // view sets it only when a virtual node was found.
    public static final String STATUS_CODE_ATTR = "statusCodeAttr";
    // Request attribute holding workflow status text, published only when view ends on the
    // checked-in page.
    public static final String WORKFLOW_STATUS_ATTR = "wfStatusReqAttr";
    // Request attribute set to TRUE when a managed node is checked out but no current version was
    // obtained.
    public static final String WARNING_MSG_ATTR = "warningMsgAttr";
    // Request attribute that is TRUE when the object class is null or has no property definitions;
    // with the next two flags, at most one of the three is TRUE.
    public static final String VIEW_NO_PROPS_ATTR = "viewNoProps";
    // Request attribute that is TRUE when the type has property definitions but no primary one.
    public static final String VIEW_OTHER_PROPS_ONLY_ATTR = "viewOtherPropsOnly";
    // Request attribute that is TRUE when the primary definition is the type's only definition.
    public static final String VIEW_PRIMARY_PROP_ONLY_ATTR = "viewPrimPropOnly";

    // request params, forms, and action outputs
    public static final String CANDIDATE_FOR_CLEAR_PROPERTY_PARAM = "candidateClearProp";
    // Multi-valued request parameter naming each property picked for editing; edit turns the
    // values into the propertiesToEdit session set.
    public static final String CANDIDATE_FOR_EDIT_PROPERTY_PARAM = "candidateEditProp";
    // Request parameter whose value "true", in any case, makes begin and view hand over to the
    // edit action; a missing or other value means view.
    public static final String EDIT_MODE_PARAM = "editMode";
    // Request parameter that edit reads only when no node is being added; it becomes the
    // editPrimaryPropOnly action output.
    public static final String EDIT_PRIMARY_PROPERTY_ONLY_PARAM = "editPrimaryPropOnly";
    public static final String CANDIDATE_FOR_CLEAR_PROPERTY_FORM = "candidateForClearPropertyForm";
    public static final String CANDIDATE_FOR_CLEAR_PRIMARY_PROPERTY_FORM = "candidateForClearPrimaryPropForm";
    public static final String CANDIDATE_FOR_EDIT_PROPERTY_FORM = "candidateForEditPropertyForm";
    public static final String CANDIDATE_FOR_EDIT_PRIMARY_PROPERTY_FORM = "candidateForEditPrimaryPropForm";

    /**
     * Restarts the page flow at the begin action.
     * 
     * @return the "begin" forward
     */
    @Jpf.Action
    protected Forward refresh()
    {
        // Going through begin rather than straight to view means a pending addNodeForm in the
        // session still routes to create.
        return createActionForward("begin");
    }

    /**
     * Entry action of the page flow. It checks to see if the portlet is in edit mode. If it is, the edit action is called
     * with the refresh action set to view. When a node is being added, the properties of its type are collected and the
     * create action is called instead.
     * 
     * @return the "edit", "view" or "create" forward
     */
    @Jpf.Action
    protected Forward begin()
    {
        // The session comes from the page flow request, while the editMode parameter is read from
        // the outer request.
        HttpServletRequest request = getRequest();
        HttpServletRequest outerRequest = getOuterRequest();
        // Context carrying the delegated-admin role, used for the type lookup when a node is being
        // added.
        ContentContext contentContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

        AbstractBaseController.InternalForward forward = null;
        HttpSession session = request.getSession();
        String editModeStr = outerRequest.getParameter(EDIT_MODE_PARAM);
        // parseBoolean yields true only for "true" ignoring case, so a missing parameter gives
        // false and leads to the view action.
        Boolean editMode = Boolean.parseBoolean(editModeStr);
        if( editMode )
        {
            forward = createActionForward("edit");
        }
        else
        {
            forward = createActionForward("view");
        }
        // On refresh the flow returns to view; the create forward built below is a separate object
        // without this setting.
        forward.setRefreshAction("view");
        
        // grab addNodeForm, if possible
        AddNodeForm addNodeForm = (AddNodeForm) getSession().getAttribute("addNodeForm");

        try
        {
            // if we're dealing with an addNode situation
            if (addNodeForm != null)
            {
                // build the propertiesToEdit set.
                String typeIdString = addNodeForm.getType();
                // The add-node form carries the chosen content type as an ID string, which is
                // parsed back here.
                ID typeId = ID.fromString(typeIdString);
                ContentTypeControl control = (ContentTypeControl)getControl(ContentTypeControl.class);
                ObjectClass type = control.getType(contentContext, typeId);
                // Definitions the helper classes as nested are removed first, so only the names of
                // the remaining definitions reach the set.
                Collection<PropertyDefinition> definitions = NestedHelper.removeNestedPropertyDefinitions(type.getPropertyDefinitions());
                Set<String> propertiesToEdit = new HashSet<String>();
                for (PropertyDefinition definition : definitions)
                {
                    propertiesToEdit.add(definition.getName());
                }
                // Kept in the session because edit, saveProperties and createNode read it on later
                // requests; redirectForAddNode removes it when the add finishes or is cancelled.
                session.setAttribute("propertiesToEdit", propertiesToEdit);
    
                // forward to the create action
                forward = createActionForward("create");
            }
        }
        catch (RepositoryException e) 
        { 
            // A failed type lookup keeps the edit or view forward chosen above, records a status
            // message and leaves the session set unwritten.
            setStatusMsgForRepositoryException(e); 
        }

        return forward;
    }

    /**
     * The view Page Flow action is responsible for displaying the contents of the page. It makes demarcation of the display based
     * on the current version of the node.
     * 
     * @return one of:
     * <ul>
     * <li>listPropertiesCheckedIn: forwards to pageflow listPropertiesCheckedIn.jsp</li>
     * <li>listPropertiesCheckedOut: forwards to pageflow listPropertiesCheckedOut.jsp</li>
     * <li>error: the node could not be read from the repository</li>
     * </ul>
     */
    @Jpf.Action(forwards =
    {
            @Jpf.Forward(name = ACTION_LIST_PROPERTIES_CHECKED_IN, path = "listPropertiesCheckedIn.jsp"),
            @Jpf.Forward(name = ACTION_LIST_PROPERTIES_CHECKED_OUT, path = "listPropertiesCheckedOut.jsp"),
            @Jpf.Forward(name = "noNodeSelected", path = "deletedSelectedNode.do")
    })
    protected Forward view()
    {
        HttpServletRequest request = getRequest();
        HttpServletRequest outerRequest = getOuterRequest();

        // Edit mode is checked again here because view is also reached directly, as the refresh
        // action set by begin and as the target of the success forwards.
        String editModeStr = outerRequest.getParameter(EDIT_MODE_PARAM);
        Boolean editMode = Boolean.parseBoolean(editModeStr);

        // In edit mode go straight to the edit action
        if( editMode )
        {
            // The edit forward refreshes back into view, matching what begin sets.
            AbstractBaseController.InternalForward editForward = createActionForward("edit");
            editForward.setRefreshAction( "view" );
            return editForward;
        }

        String returnValue = null;

        // When both are available the node is used; a repository alone is viewed with a null node
        // uid.
        RepositoryFacade repositoryFacade = getSelectedResource(RepositoryFacade.class);
        NodeFacade nodeFacade = getSelectedResource(NodeFacade.class);

        try
        {
            boolean isManagedRepo = false;
            String nodeUid;
            String repositoryName;
            if (nodeFacade != null)
            {
                nodeUid = nodeFacade.getUid();
                repositoryName = nodeFacade.getRepository();
                isManagedRepo = nodeFacade.isManagedNode();
            }
            else if (repositoryFacade != null)
            {
                nodeUid = null;
                repositoryName = repositoryFacade.getRepositoryName();
                isManagedRepo = repositoryFacade.isManaged();
            }
            else
            {
                // Neither a node nor a repository is selected, so nothing can be shown.
                return createActionForward("invalidResourceType");
            }

            ContentContext contentContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

            ContentWorkflowControl workflowControl = ContentWorkflowControl.class.cast(getControl(ContentWorkflowControl.class));
            ContentVersionControl versionControl = ContentVersionControl.class.cast(getControl(ContentVersionControl.class));

            Node node = null;
            Version version = null;
            // Stays -1 when the current version's status can't be read.
            int statusCode = -1;
            // For a repository selection nodeUid is null, so this ID carries only the repository
            // name.
            ID nodeId = new ID( repositoryName, nodeUid );
            
            outerRequest.setAttribute(IS_MANAGED_REPO_ATTR, isManagedRepo);
            ContentNodeControl contentNode = ContentNodeControl.class.cast(getControl(ContentNodeControl.class));
            node = contentNode.getNodeByUUID(contentContext, nodeId);
            outerRequest.setAttribute(NODE_ATTR, node);

            ObjectClass objectClass = null;
            try
            {
                // The object class lookup depends on whether the repository is managed; an
                // AuthorizationException is swallowed and leaves objectClass null, which the
                // checks below treat as having no properties.
                objectClass = contentNode.getObjectClassFromNode(node, isManagedRepo, request);
            }
            catch (AuthorizationException e)
            {
                ThrowableUtilities.ignored(e);
            }
            outerRequest.setAttribute(OBJECTCLASS_ATTR, objectClass);
            Boolean viewPrimaryPropOnly = Boolean.FALSE;
            Boolean viewOtherPropsOnly = Boolean.FALSE;
            Boolean viewNoProps = Boolean.FALSE;

            // Layout flags traced: definitions {body (primary)} set viewPrimaryPropOnly; {title,
            // author} with no primary set viewOtherPropsOnly; {body (primary), title} leave all
            // three FALSE so both sections show; a null class or one without definitions sets
            // viewNoProps.
            if (objectClass != null)
            {
                if (objectClass.hasPropertyDefinitions())
                {
                    PropertyDefinition[] propertyDefs = objectClass.getPropertyDefinitions();
                    PropertyDefinition primaryPropDef = objectClass.getPrimaryPropertyDefinition();
                    if (primaryPropDef != null && propertyDefs.length == 1)
                    {
                        viewPrimaryPropOnly = Boolean.TRUE;
                    }
                    else if (primaryPropDef == null)
                    {
                        viewOtherPropsOnly = Boolean.TRUE;
                    }
                }
                else
                {
                    viewNoProps = Boolean.TRUE;
                }
            }
            else
            {
                viewNoProps = Boolean.TRUE;
            }

            outerRequest.setAttribute(VIEW_PRIMARY_PROP_ONLY_ATTR, viewPrimaryPropOnly);
            outerRequest.setAttribute(VIEW_OTHER_PROPS_ONLY_ATTR, viewOtherPropsOnly);
            outerRequest.setAttribute(VIEW_NO_PROPS_ATTR, viewNoProps);

            // Unmanaged repositories have no versions or locks here, so they get the checked-out
            // layout with no version and an unlocked state.
            if (!isManagedRepo)
            {
                outerRequest.setAttribute(VERSION_ATTR, null);
                outerRequest.setAttribute(IS_LOCKED_ATTR, Boolean.FALSE);
                returnValue = ACTION_LIST_PROPERTIES_CHECKED_OUT;
            }
            else
            {
                // Managed nodes start on the checked-in page and switch below only when the
                // current user holds the checkout.
                returnValue = ACTION_LIST_PROPERTIES_CHECKED_IN;
                VirtualNode vNode = null;

                try
                {
                    // A missing virtual node is tolerated: vNode stays null and the lock state is
                    // then asked of the version control by the node's ID instead.
                    vNode = versionControl.getVirtualNode(contentContext, nodeId);
                }
                catch (NoSuchNodeException e)
                {
                    ThrowableUtilities.ignored(e);
                }
                // Get version information for selected managed node to view version details.
                boolean isCheckedOut = false;

                if (vNode != null)
                {
                    isCheckedOut = vNode.isLocked();
                }
                else
                {
                    isCheckedOut = versionControl.isCheckedOut(contentContext, node.getId());
                }

                if (vNode != null)
                {
                    try
                    {
                        // Version and status are read in one guarded block; a runtime failure
                        // leaves version null and statusCode -1, and both are still published
                        // below.
                        version = vNode.getCurrentVersion();
                        statusCode = vNode.getCurrentVersion().getStatus();
                    }
                    catch (RepositoryRuntimeException e)
                    {
                        ThrowableUtilities.ignored(e);
                    }
                    // These three attributes are published only when a virtual node exists;
                    // without one the page gets neither version nor lock flag from here.
                    outerRequest.setAttribute(STATUS_CODE_ATTR, statusCode);
                    outerRequest.setAttribute(VERSION_ATTR, version);
                    outerRequest.setAttribute(IS_LOCKED_ATTR, isCheckedOut);

                    if (isCheckedOut)
                    {
                        // The checkout holder gets the checked-out page with check-in status
                        // options; an admin who is not the holder stays on the checked-in page but
                        // is offered cancel checkout.
                        boolean checkedOutByCurrentUser = versionControl.isCheckedOutByCurrentUser(vNode, request);

                        // If the current logged in user has the locked node, we need to display 'checkin' option in the drop down
                        if (checkedOutByCurrentUser)
                        {
                            returnValue = ACTION_LIST_PROPERTIES_CHECKED_OUT;
                            // The empty map is replaced at once by the workflow control's options,
                            // keyed by status code.
                            Map<Integer, String> statusOptionsMap = new HashMap<Integer, String>();
                            statusOptionsMap = workflowControl.getStatusOptionsMap(node, version, contentContext);
                            outerRequest.setAttribute("wfCheckinStatusOptReqAttr", statusOptionsMap);
                            
                            outerRequest.setAttribute(SHOW_CANCEL_CHECKOUT_BUTTON_ATTR, Boolean.TRUE);
                        }
                        else if (DelegationUtility.isAdminRole(request))
                        {
                            outerRequest.setAttribute(SHOW_CANCEL_CHECKOUT_BUTTON_ATTR, Boolean.TRUE);
                        }
                    }

                    // If the node is checked-in, get its workflow status so that it can be displayed to the user
                    if (ACTION_LIST_PROPERTIES_CHECKED_IN.equals(returnValue))
                    {
                        outerRequest.setAttribute(WORKFLOW_STATUS_ATTR, getWorkflowStatusText(node, version, request));
                    }
                }
                // Checked out but without a version: flag a warning message for the page.
                if (version == null && isCheckedOut )
                {
                    outerRequest.setAttribute(WARNING_MSG_ATTR, Boolean.TRUE);
                }
            }
        }
        catch (RepositoryException e)
        {
            // Any repository failure, including a failed node read, replaces the chosen page with
            // the error forward and sets a status message.
            returnValue = "error";
            setStatusMsgForRepositoryException(e);
        }

        AbstractBaseController.InternalForward forward = createActionForward(returnValue);
        // Refreshing this page re-runs begin, so edit mode and a pending add are evaluated again.
        forward.setRefreshAction("begin");
        return forward;
    }
    
    // Passes library operation code 0, with the node, version and workflow controls, to the
    // inherited handleLibraryOpForSelectedNode and uses the name it returns as the forward;
    // "success" leads back to view.
    @Jpf.Action(forwards =
    {
        @Jpf.Forward(name = "success", action = "view")
    })
    @SuppressWarnings("unused")
    protected Forward checkOutLatestVersion()
    {
        ContentNodeControl nodeControl = (ContentNodeControl) getControl(ContentNodeControl.class);
        ContentWorkflowControl workflowControl = (ContentWorkflowControl) getControl(ContentWorkflowControl.class);
        ContentVersionControl versionControl = (ContentVersionControl) getControl(ContentVersionControl.class);
        
        // The controls are fetched per call and handed over; the helper's return value is the only
        // result this action uses.
        String returnValue = handleLibraryOpForSelectedNode( 0, nodeControl, versionControl, workflowControl );
        
        return createActionForward(returnValue);
    }
    
    // Same pattern as checkOutLatestVersion with operation code 2; the returned name becomes the
    // forward, "success" leading to view.
    @Jpf.Action(forwards =
    {
        @Jpf.Forward(name = "success", action = "view")
    })
    @SuppressWarnings("unused")
    protected Forward cancelCheckout()
    {
        ContentNodeControl nodeControl = (ContentNodeControl) getControl(ContentNodeControl.class);
        ContentWorkflowControl workflowControl = (ContentWorkflowControl) getControl(ContentWorkflowControl.class);
        ContentVersionControl versionControl = (ContentVersionControl) getControl(ContentVersionControl.class);
        
        String returnValue = handleLibraryOpForSelectedNode( 2, nodeControl, versionControl, workflowControl );
        
        return createActionForward(returnValue);
    }
    
    // Same pattern with operation code 3, the code saveProperties also passes when checkInNow is
    // set.
    @Jpf.Action(forwards =
    {
        @Jpf.Forward(name = "success", action = "view")
    })
    @SuppressWarnings("unused")
    protected Forward checkInLatestVersion()
    {
        ContentNodeControl nodeControl = (ContentNodeControl) getControl(ContentNodeControl.class);
        ContentWorkflowControl workflowControl = (ContentWorkflowControl) getControl(ContentWorkflowControl.class);
        ContentVersionControl versionControl = (ContentVersionControl) getControl(ContentVersionControl.class);
        
        String returnValue = handleLibraryOpForSelectedNode( 3, nodeControl, versionControl, workflowControl );
        
        return createActionForward(returnValue);
    }

    /**
     * Clear the values from the properties of the selected resource.
     * 
     * @return the "success" forward if the action is successful
     */
    @Jpf.Action(forwards =
    {
            @Jpf.Forward(name = "success", action = "view"),
            @Jpf.Forward(name = "validationError", action = "view")
    })
    protected Forward clearValues()
    {
        HttpServletRequest request = getRequest();
        HttpServletRequest outerRequest = getOuterRequest();
        String returnValue = "success";
        // Null when no checkbox was submitted; that case skips all repository work and returns
        // validationError with a message.
        String[] propertyNames = outerRequest.getParameterValues(CANDIDATE_FOR_CLEAR_PROPERTY_PARAM);
        if (propertyNames != null)
        {
            try
            {
                ContentContext contentContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());

                NodeFacade nodeFacade = getSelectedResource(NodeFacade.class);
                // Clearing needs a selected node; a repository-only selection ends with
                // invalidResourceType.
                if (nodeFacade == null)
                {
                    return createActionForward("invalidResourceType");
                }

                String nodeUid = nodeFacade.getUid();
                String repositoryName = nodeFacade.getRepository();
                ID nodeId = new ID( repositoryName, nodeUid );
                boolean isManagedRepo = nodeFacade.isManagedNode();
                ContentNodeControl nodeControl = (ContentNodeControl) getControl(ContentNodeControl.class);
                Node node = null;
                // Unmanaged nodes are cleared and saved directly on the Node.
                if (!isManagedRepo)
                {
                    node = nodeControl.getNodeByUUID(contentContext, nodeId);
                    doClearValues(contentContext, node, propertyNames);
                }
                else
                {
                    VirtualNode vNode = null;
                    try
                    {
                        ContentVersionControl contentVersion = (ContentVersionControl) getControl(ContentVersionControl.class);
                        // For managed nodes the values are cleared on the current version, so the
                        // virtual node is read first; a missing one is ignored.
                        vNode = contentVersion.getVirtualNode(contentContext, nodeId);
                    }
                    catch (NoSuchNodeException e)
                    {
                        ThrowableUtilities.ignored(e);
                    }
                    // Get version information for selected managed node to view version details.
                    Version version = null;
                    try
                    {
                        if (vNode != null)
                        {
                            version = vNode.getCurrentVersion();
                        }
                    }
                    catch (RepositoryRuntimeException e)
                    {
                        ThrowableUtilities.ignored(e);
                    }
                    // With a current version the values are cleared on it and saved through
                    // version control; if either lookup failed, the node's own properties are
                    // cleared and saved instead.
                    if (vNode != null && version != null)
                    {
                        doClearValues(contentContext, nodeId, version, propertyNames);
                    }
                    else
                    {
                        node = nodeControl.getNodeByUUID(contentContext, nodeId);
                        doClearValues(contentContext, node, propertyNames);
                    }
                }
            }
            catch (UnsupportedEncodingException e)
            {
                // Each failure below turns the result into the error forward and reports a
                // message.
                returnValue = "error";
                Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, outerRequest);
            }
            catch (ContentException e)
            {
                returnValue = "error";
                setStatusMsgForRepositoryException( e );
            }
            catch (RepositoryException e)
            {
                returnValue = "error";
                setStatusMsgForRepositoryException( e );
            }
            catch (ToolsException e)
            {
                returnValue = "error";
                Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, request);
            }
        }
        else
        {
            // Message looked up in this controller's bundle and added as an error, shown when the
            // validationError forward returns to view.
            String message = Utilities.getMessage("clearPropertyValuesNoneToClearMessage", request, NodePropertiesController.class);
            Utilities.addErrorMessage(request, message);
            returnValue = "validationError";
        }
        return createActionForward(returnValue);
    }

    /**
     * Used when adding a node. It forwards to the "edit" action.
     * 
     * @throws Throwable
     *             Any Throwable class that represents an error occurrence.
     * @return the "edit" forward
     */
    @Jpf.Action
    protected Forward create() throws Throwable
    {
        // No work of its own: edit picks up the addNodeForm and the session set that begin
        // prepared.
        Forward forward = createActionForward("edit");
        return forward;
    }
    
    /**
     * Action that is invoked when opening properties for editing.
     * 
     * @return the "success" forward
     * @throws ContentException
     */
    @Jpf.Action(forwards =
    {
            @Jpf.Forward(name = "success", path = "editProperties.jsp", actionOutputs =
            {
                    @Jpf.ActionOutput(name = "type", type = ObjectClass.class),
                    @Jpf.ActionOutput(name = "propertiesToEdit", type = Set.class),
                    @Jpf.ActionOutput(name = "valueSource", type = ValueSource.class),
                    @Jpf.ActionOutput(name = "isManaged", type = Boolean.class),
                    @Jpf.ActionOutput(name = "renderStatusOptions", type = Boolean.class),
                    @Jpf.ActionOutput(name = "statusOptions", type = Map.class),
                    @Jpf.ActionOutput(name = "currentStatusCode", type = Integer.class),
                    @Jpf.ActionOutput(name = "editPrimaryPropOnly", type = Boolean.class),
                    @Jpf.ActionOutput(name = "editOtherPropsOnly", type = Boolean.class)
            }),
            @Jpf.Forward(name = "validationError", action = "view")
    })
    protected Forward edit() throws ContentException
    {
        // Replaced by validationError when there is nothing to edit, and rebuilt with outputs once
        // the data is loaded.
        Forward forward = createActionForward("success");

        HttpServletRequest outerRequest = getOuterRequest();
        NodeFacade nodeFacade = getSelectedResource(NodeFacade.class);
        RepositoryFacade repositoryFacade = getSelectedResource(RepositoryFacade.class);
        boolean isManagedRepo = false;
        ID parentNodeID;
        String repositoryName;
        // Here a selected repository is checked before a node, the reverse of view; a repository
        // yields an ID carrying only its name.
        if (repositoryFacade != null)
        {
            repositoryName = repositoryFacade.getRepositoryName();
            parentNodeID = new ID( repositoryName, null );
            isManagedRepo = repositoryFacade.isManaged();
        }
        else if (nodeFacade != null)        
        {
            repositoryName = nodeFacade.getRepository();
            parentNodeID = nodeFacade.getID();
            isManagedRepo = nodeFacade.isManagedNode();
        }
        else
        {
            return createActionForward("invalidResourceType");
        }

        ContentContext contentContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
        HttpSession session = getSession();
        AddNodeForm addNodeForm = (AddNodeForm) session.getAttribute("addNodeForm");
        Boolean editPrimaryPropOnly = Boolean.FALSE;
        Boolean editOtherPropsOnly = Boolean.FALSE;
        // The editPrimaryPropOnly parameter counts only for existing nodes; for an add the flag is
        // derived from the type below.
        if( addNodeForm == null )
        {
            String editPrimaryPropOnlyParam = outerRequest.getParameter(EDIT_PRIMARY_PROPERTY_ONLY_PARAM);
            editPrimaryPropOnly = Boolean.parseBoolean(editPrimaryPropOnlyParam);
        }

        String[] propertyNames = outerRequest.getParameterValues(CANDIDATE_FOR_EDIT_PROPERTY_PARAM);
        Set<String> propertiesToEdit = null;

        // When a node is being added, begin() has already put the properties to edit into the session.
        if (null != addNodeForm)
        {
            // During an add the set built by begin is reused and the request's candidate names are
            // ignored.
            propertiesToEdit = ObjectUtilities.implicitCast(getSession().getAttribute("propertiesToEdit"));
        }
        // With no session set the submitted names are required: candidateEditProp=title sent twice
        // gives {title}, since duplicates collapse in the set; no names at all gives
        // validationError and no outputs.
        if (propertiesToEdit == null)
        {
            if (propertyNames == null)
            {
                String message = Utilities.getMessage("editPropertyValuesNoneToEditMessage", outerRequest, NodePropertiesController.class);
                Utilities.addErrorMessage(outerRequest, message);
                forward = createActionForward("validationError");
            }
            else
            {
                propertiesToEdit = new HashSet<String>();
                propertiesToEdit.addAll(Arrays.asList(propertyNames));
                // Stored for the later save request, whose private saveProperties reads the set
                // from the session.
                session.setAttribute("propertiesToEdit", propertiesToEdit);
            }
        }
        if (propertiesToEdit != null)
        {
            try
            {
                VirtualNode vnode = null;
                Node node = null;
                ObjectClass type = null;
                ValueSource valueSource = null;
                boolean renderStatusOptions = false;
                Map<Integer, String> statusOptions = null;
                Integer currentStatusCode;
                // Editing an existing node: the node and its class are loaded, and values come
                // from a DatabaseValueSource.
                if (addNodeForm == null)
                {
                    ContentNodeControl nodeControl = (ContentNodeControl) getControl(ContentNodeControl.class);
                    {
                        node = nodeControl.getNodeByUUID(contentContext, parentNodeID);
                        type = nodeControl.getObjectClassFromNode(node, isManagedRepo, getRequest());
                        if (isManagedRepo)
                        {
                            // getVirtualNode checks the node out when it isn't already checked
                            // out, so opening the editor on a managed node takes the checkout and
                            // refreshes the tree listings.
                            vnode = getVirtualNode(contentContext, parentNodeID);
                            Version currentVersion = vnode.getCurrentVersion();
                            ContentWorkflowControl workflowControl = (ContentWorkflowControl) getControl(ContentWorkflowControl.class);
                            renderStatusOptions = true;
                            // The current status and the workflow's options feed the status
                            // choices shown when renderStatusOptions is true.
                            currentStatusCode = currentVersion.getStatus();
                            statusOptions = workflowControl.getStatusOptionsMap( node, currentVersion, contentContext );
                        }
                        else
                        {
                            renderStatusOptions = false;
                            // Unmanaged nodes get status code 0 and an empty option map, with
                            // status choices switched off.
                            currentStatusCode = 0;
                            statusOptions = Collections.emptyMap();
                        }
                        valueSource = new DatabaseValueSource();
                        PropertyDefinition primaryPropDef = type.getPrimaryPropertyDefinition();
                        // A type without a primary definition edits only its other properties;
                        // editPrimaryPropOnly keeps the parameter's value in this branch.
                        if( primaryPropDef == null )
                        {
                            editOtherPropsOnly = Boolean.TRUE;
                        }
                    }
                }
                else
                {
                    // Adding a node: only the type is known, so a NullValueSource is used and
                    // status choices are off.
                    String typeIdString = addNodeForm.getType();
                    ID typeId = ID.fromString(typeIdString);
                    ContentTypeControl repoControl = (ContentTypeControl) getControl(ContentTypeControl.class);
                    type = repoControl.getType(contentContext, typeId);
                    valueSource = new NullValueSource();
                    renderStatusOptions = false;
                    currentStatusCode = 0;
                    statusOptions = Collections.emptyMap();
                    
                    // Same layout rules as view: a lone primary definition sets
                    // editPrimaryPropOnly, no primary sets editOtherPropsOnly, anything else
                    // leaves both FALSE.
                    if (type.hasPropertyDefinitions())
                    {
                        PropertyDefinition[] propertyDefs = type.getPropertyDefinitions();
                        PropertyDefinition primaryPropDef = type.getPrimaryPropertyDefinition();
                        if (primaryPropDef != null && propertyDefs.length == 1)
                        {
                            editPrimaryPropOnly = Boolean.TRUE;
                        }
                        else if (primaryPropDef == null)
                        {
                            editOtherPropsOnly = Boolean.TRUE;
                        }
                    }
                    
                }
                // A fresh forward carries the outputs editProperties.jsp reads; vnode and node are
                // null during an add.
                forward = createActionForward("success");
                forward.addActionOutput("vnode", vnode);
                forward.addActionOutput("node", node);
                forward.addActionOutput("type", type);
                forward.addActionOutput("propertiesToEdit", propertiesToEdit);
                forward.addActionOutput("valueSource", valueSource);
                forward.addActionOutput( "isManaged", isManagedRepo );
                forward.addActionOutput( "renderStatusOptions", renderStatusOptions );
                forward.addActionOutput( "statusOptions", statusOptions );
                forward.addActionOutput( "currentStatusCode", currentStatusCode );
                forward.addActionOutput( "editPrimaryPropOnly", editPrimaryPropOnly );
                forward.addActionOutput( "editOtherPropsOnly", editOtherPropsOnly );
            }
            catch (UnsupportedEncodingException e)
            {
                // On an encoding failure the error is reported and stored under "exception", and
                // the forward returned is the initial success one without outputs.
                Utilities.reportErrorAndLogStackTrace(e.getLocalizedMessage(), e, outerRequest);
                outerRequest.setAttribute("exception", e);
            }
            catch (RepositoryException e)
            {
                // Repository failures only set a status message and return the same success
                // forward without outputs.
                setStatusMsgForRepositoryException(e);
            }
        }
        return forward;
    }

    /**
     * Action that is invoked when cancelling editing and creating properties.
     * 
     * @return the "success" forward
     */
    @Jpf.Action(forwards =
    {
        @Jpf.Forward(name = "success", action = "view")
    })
    protected Forward cancelEditProperties()
    {
        // During an add, redirectForAddNode turns this forward into null, and it clears the
        // add-node session state so a cancelled edit leaves no propertiesToEdit behind.
        Forward forward = createActionForward("success");
        return redirectForAddNode(forward);
    }

    /**
     * Action that is invoked when saving a property or all properties.
     * 
     * @return the "success" forward to the view action, or null when the upload was too large or a node was added
     */
    @Jpf.Action(forwards =
    {
        @Jpf.Forward(name = "success", action = "view")
    })
    protected Forward saveProperties(SaveForm form)
    {
    	HttpServletRequest outerRequest = getOuterRequest();	
        
        // Selection is resolved with the repository first, as in edit; the single-argument ID
        // carries only the repository name.
        RepositoryFacade repositoryFacade = getSelectedResource(RepositoryFacade.class);
        NodeFacade nodeFacade = getSelectedResource(NodeFacade.class);
        boolean isManagedRepo = false;
        ID parentNodeID;
        String repositoryName;
        if (repositoryFacade != null)
        {
            repositoryName = repositoryFacade.getRepositoryName();
            parentNodeID = new ID( repositoryName );
            isManagedRepo = repositoryFacade.isManaged();
        }
        else if (nodeFacade != null)        
        {
            repositoryName = nodeFacade.getRepository();
            parentNodeID = nodeFacade.getID();
            isManagedRepo = nodeFacade.isManagedNode();
        }
        else
        {
            return createActionForward("invalidResourceType");
        }
        /* MultipartRequestHandler gives all other form fields present on the page */
    	 MultipartRequestHandler mrh = form.getMultipartRequestHandler();
         // Struts sets this request attribute when the upload exceeds the configured maximum; in
         // that case nothing from the form is saved.
         Boolean maxLengthExceeded =(Boolean)getRequest().getAttribute("org.apache.struts.upload.MaxLengthExceeded");
		 if (maxLengthExceeded != null && maxLengthExceeded) {
			 try {
	            // The file upload size is greater than the maximum acceptable size, so redirect this request to the
	            // postback URL, as no action for this request is required.
	            PostbackURL postbackUrl = PostbackURL.createPostbackURL(getRequest(), getResponse());
	            getResponse().sendRedirect(postbackUrl.toString());
	        } 
			 catch (IOException e) {
	            ThrowableUtilities.ignored(e);
			 }
	         // The upload is rolled back and the event logged, and null is returned because the
	         // response has already been redirected.
	         mrh.rollback();
	         PortalAdminToolsLogger.maxFileUploadSizeExceeded();
	         return null;
		 }
		 
        Forward forward = createActionForward("success");
        ContentContext contentContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
        HttpSession session = getSession();
        // A non-null addNodeForm means this save creates a new node instead of updating the
        // selected one.
        AddNodeForm addNodeForm = (AddNodeForm) session.getAttribute("addNodeForm");
        
        /* deletearrayindex tells whether rows were deleted; deletedplaceholders holds
         * the indexes of the deleted rows separated by spaces.
         */        
        int deletearrayindex = Integer.parseInt(form.getDeletearrayindex());
        // deletearrayindex above comes from Integer.parseInt, which throws NumberFormatException
        // for a null or non-numeric form value before the try below; deletedplaceholders is only
        // read by the row-skipping variant.
        String deletedplaceholders = form.getDeletedplaceholders();
        
        boolean checkInNow = form.getCheckInNow();
        
        if(checkInNow)
        {
        	// The check-in comment and status are put on the outer request before any save, so
        	// they are in place when a check-in runs below.
        	outerRequest.setAttribute("checkinComment", form.getCheckInComment ());
            outerRequest.setAttribute("wfCheckinStat", form.getCheckInStatus ());
        }
        try
        {
            ObjectClass type = null;
            // Updating an existing node: its class is read according to whether the repository is
            // managed.
            if (addNodeForm == null)
            {
            	 ContentNodeControl nodeControl = (ContentNodeControl) getControl(ContentNodeControl.class);
                 Node node = nodeControl.getNodeByUUID(contentContext, parentNodeID);
                 type = nodeControl.getObjectClassFromNode(node, isManagedRepo, getRequest());
                 
                 /* When rows were deleted, use the variant that skips the deleted rows. */
                 
                 if (deletearrayindex > 0)
                 {
                 saveProperties(contentContext, node, type, form, isManagedRepo, deletearrayindex, deletedplaceholders);
                 }
                 else
                 {
                 saveProperties(contentContext, node, type, form, isManagedRepo);
                 }
                
                if (checkInNow)
                {
                	ContentVersionControl versionControl = (ContentVersionControl)getControl(ContentVersionControl.class);
                	ContentWorkflowControl workflowControl = (ContentWorkflowControl)getControl(ContentWorkflowControl.class);
                	// Check-in runs only after the save has returned, with operation code 3 as in
                	// checkInLatestVersion; its returned forward name is not used.
                	handleLibraryOpForSelectedNode( 3, nodeControl, versionControl, workflowControl );
                }
                      
            }
            else
            {
            	// New node: the type comes from the add form, and createNode builds the node from
            	// the session set and the submitted form.
            	String typeIdString = addNodeForm.getType();
                ID typeId = ID.fromString(typeIdString);
                ContentTypeControl typeControl = (ContentTypeControl) getControl(ContentTypeControl.class);
                type = typeControl.getType(contentContext, typeId);
                Node node = createNode(addNodeForm, form, type, isManagedRepo, contentContext);
                
                if( checkInNow )
                {
                    ContentVersionControl versionControl = (ContentVersionControl)getControl( ContentVersionControl.class );
                    ContentWorkflowControl workflowControl = (ContentWorkflowControl)getControl( ContentWorkflowControl.class );
                    ContentNodeControl nodeControl = (ContentNodeControl) getControl(ContentNodeControl.class);
                    // The new node returned by createNode is checked in through the inherited
                    // doCheckinLatestVersion.
                    doCheckinLatestVersion( node, nodeControl, versionControl, workflowControl );
               }
            }
            // finish is reached only when every save step succeeded; each catch below rolls the
            // upload back instead.
            mrh.finish();
            
        }
        catch (ContentException e)
        {
        	if(mrh!=null){
                mrh.rollback();
        	}
            setStatusMsgForRepositoryException( e );
        }
        catch (RepositoryException e)
        {
        	if(mrh!=null){
                mrh.rollback();
        	}
            setStatusMsgForRepositoryException( e );
        }
        catch (ParseException e)
        {
        	if(mrh!=null){
                mrh.rollback();
        	}
            // Date parse errors are logged and reported with "unknown" in place of a field name.
            String key = PortalAdminToolsLogger.dateParseException("unknown", e);
            ToolsFrameworkUtilities.reportError(outerRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", new Object[]
            { "unknown" });
        }
        catch (IOException e)
        {
        	if(mrh!=null){
                mrh.rollback();
        	}
            // IO and ClassNotFoundException failures are both reported as failures to instantiate
            // beans for ContentTypeControl.
            String key = PortalAdminToolsLogger.beansInstantiateIOException(ContentTypeControl.class.getName());
            ToolsFrameworkUtilities.reportError(outerRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", new Object[]
            { ContentTypeControl.class.getName() });
        }
        catch (ClassNotFoundException e)
        {
        	if(mrh!=null){
                mrh.rollback();
        	}
            String key = PortalAdminToolsLogger.beansInstantiateClassNotFound(ContentTypeControl.class.getName());
            ToolsFrameworkUtilities.reportError(outerRequest, key, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", new Object[]
            { ContentTypeControl.class.getName() });
        }
        // Success and failure both pass through redirectForAddNode, which returns null during an
        // add unless its own refresh fails, and clears the add-node session state.
        return redirectForAddNode(forward);
    }

    /**
     * Action that is invoked when saving the primary property's binary value.
     * 
     * @return the "success" forward
     * @throws ContentException
     * @throws AuthorizationException
     *             Exception thrown if there is a security violation.
     * @throws NoSuchNodeException
     *             Exception thrown if a node doesn't exist.
     * @throws RepositoryException
     *             The superclass exception for errors thrown by repository.
     * @throws UnsupportedEncodingException
     *             This exception is thrown when the named encoding is not available
     */

    @Jpf.Action(forwards =
    {
        @Jpf.Forward(name = "success", action = "view")
    })
    protected Forward savePrimaryPropertyBinaryValue() throws ContentException, AuthorizationException, NoSuchNodeException,
            RepositoryException, UnsupportedEncodingException
    {
        Forward result = createActionForward("success");
        HttpServletRequest request = getRequest();
        HttpServletRequest outerRequest = getOuterRequest();

        NodeFacade nodeFacade = getSelectedResource(NodeFacade.class);
        // Without an ID nothing is written and the action still forwards to success.
        ID nodeID = nodeFacade.getID();
        if (nodeID != null)
        {
            RepositoryFacadeManager repositoryFacadeManager = RepositoryFacadeManager.getRepositoryFacadeManager();
            // A repository facade for the node's own repository creates the new binary value and
            // is destroyed in the finally block.
            RepositoryFacade repositoryFacade = repositoryFacadeManager.getRepositoryFacade(nodeID.getRepositoryName());
            try
            {
                // The edited content arrives as the markup parameter of the outer request.
                String markup = outerRequest.getParameter("markup");
                PropertyFacade propertyFacade = nodeFacade.getPrimaryPropertyFacade();

                // replace the binary value with a new one built from the submitted markup
                BinaryValue binaryValue = propertyFacade.getBinaryValue();
                // The existing binary value's name is kept; the content comes from markup and the
                // encoding from the page flow request.
                String name = binaryValue.getName();
                String encoding = request.getCharacterEncoding();
                BinaryValue nbinaryValue = repositoryFacade.createBinaryValue(name, encoding, markup);
                propertyFacade.setBinaryValue(nbinaryValue);
                // commit persists the facade's change; if it or any step above throws, the
                // exception leaves the action after destroy has run.
                nodeFacade.commit();
            }
            finally
            {
                repositoryFacade.destroy();
            }
        }
        return result;
    }

    // When an add-node form is in the session, refreshes the parent's paged tree listing, sets up
    // a page change event chosen by the parent's type (repository, hierarchy or content) and
    // returns null instead of the given forward; without a form the forward passes through
    // unchanged. Content and repository exceptions are reported and keep the forward as it stands.
    // The addNodeForm and propertiesToEdit session attributes are removed at the end, except when
    // no node or repository is selected or an unknown parent type throws IllegalStateException
    // first.
    @SuppressWarnings("unchecked")
    private Forward redirectForAddNode(Forward forward)
    {
        HttpServletRequest request = getRequest();
        HttpSession session = getSession();

        AddNodeForm addNodeForm = (AddNodeForm) session.getAttribute("addNodeForm");
        try
        {
            if (null != addNodeForm)
            {
                NodeFacade nodeFacade = getSelectedResource(NodeFacade.class);
                RepositoryFacade repositoryFacade = getSelectedResource(RepositoryFacade.class);
                String parentType;
                ID parentID;
                TaxonomyBuilder taxonomyBuilder = null;
                if (nodeFacade != null)
                {
                    parentType = nodeFacade.getNodeType();
                    parentID = nodeFacade.getID();
                    taxonomyBuilder = TaxonomyService.Factory.getTaxonomyService().getTaxonomy(nodeFacade);
                }
                else if (repositoryFacade != null)
                {
                    // A repository parent is labelled TYPE_REPO here so it goes through the same
                    // type check as node parents below.
                    parentType = "TYPE_REPO";
                    parentID = repositoryFacade.getID();
                    taxonomyBuilder = TaxonomyService.Factory.getTaxonomyService().getTaxonomy(repositoryFacade);
                }
                else
                {
                    return createActionForward("invalidResourceType");
                }
                // The parent's taxonomy string, together with parentID, identifies the paged
                // listing that refreshContentNodesPagedResult rebuilds.
                String parentTaxonomy = taxonomyBuilder.buildTaxonomy().toString();
                ContentNodeControl contentNode = ContentNodeControl.class.cast(getControl(ContentNodeControl.class));
                ContentTreeBuilder.refreshContentNodesPagedResult(parentTaxonomy, parentID, contentNode, request);
                PortletBackingContext pbc = PortletBackingContext.getPortletBackingContext(request);
                
                // Each parent type maps to its own page change event; a hierarchy node parent, for
                // instance, raises hierarchyNodeBook.
                if (parentType.equals("TYPE_REPO"))
                {
                    pbc.setupPageChangeEvent("repoInContentModeBook");
                }
                else if (parentType.equals("TYPE_HIERARCHY"))
                {
                    pbc.setupPageChangeEvent("hierarchyNodeBook");
                }
                else if (parentType.equals("TYPE_CONTENT"))
                {
                    pbc.setupPageChangeEvent("contentNodeBook");
                }
                else
                {
                    // should never happen
                    throw new IllegalStateException("Unknown content node type");
                }
                // Null replaces the forward, so the calling action returns no page flow forward
                // after an add.
                forward = null;
            }
        }
        catch (ContentException e)
        {
            setStatusMsgForRepositoryException( e );
        }
        catch (RepositoryException e)
        {
            setStatusMsgForRepositoryException( e );
        }
        // clean up session
        session.removeAttribute("addNodeForm");
        // Removing both attributes ends the add, so later begin and edit calls treat the selection
        // as an existing node.
        session.removeAttribute("propertiesToEdit");
        return forward;
    }

    // Returns the virtual node for a managed node, checking the node out first when it is not
    // already checked out; a fresh checkout also refreshes the paged tree listings containing the
    // selected node. Callers such as edit and the private saveProperties therefore leave the node
    // checked out.
    private VirtualNode getVirtualNode(ContentContext contentContext, ID nodeId) throws RepositoryException,
            UnsupportedEncodingException, ContentException
    {
        VirtualNode vnode = null;
        ContentVersionControl versionControl = (ContentVersionControl) getControl(ContentVersionControl.class);
        if (versionControl.isCheckedOut(contentContext, nodeId))
        {
            vnode = versionControl.getVirtualNode(contentContext, nodeId);
        }
        else
        {
            vnode = versionControl.checkOut(contentContext, nodeId, null);
            refreshContentNodePagedResultsContainingSelectedNode();
        }
        return vnode;
    }

    // TODO: Refactor. This mostly duplicates the saveProperties method below.
    private void saveProperties(ContentContext contentContext, Node node, ObjectClass type, SaveForm form, boolean repoIsManaged)
            throws ClassNotFoundException, IOException, ParseException, RepositoryException, UnsupportedEncodingException,
            ContentException
    {
        HttpServletRequest request = contentContext.getRequest();

        // build the dateFormat as Date Pattern changes to Locale specific
        String datePattern = ToolsFrameworkUtilities.getCalendarDateTimeFormat(request, this.getClass().getClassLoader());
        Locale dateFormatLocale = ToolsFrameworkUtilities.getPreferredLocale(this.getClass(), request);
        // Editors parse submitted dates with this locale-specific pattern; a mismatch surfaces as
        // ParseException, which the saveProperties action reports.
        DateFormat dateFormat = new SimpleDateFormat(datePattern, dateFormatLocale);
        // Unmanaged repositories get an empty VirtualNode so the property context below is not
        // built with a null virtual node.
        VirtualNode vnode = new VirtualNode();
        if (repoIsManaged)
        {
            vnode = getVirtualNode(contentContext, node.getId());
        }
        // The context binds the form name saveForm, the node, the type and the virtual node; a new
        // empty map and set are created for each save.
        PropertyContext propertyContext = PropertyEditorFactory.propertyContext(dateFormat, "saveForm", new HashMap(),
                repoIsManaged, node, getRequest(), getResponse(), new HashSet(), type, vnode);
        HttpSession session = getSession();
        // May be null when no set was stored; then at most the primary property is written before
        // the save.
        Set<String> propertiesToEdit = (Set<String>) session.getAttribute("propertiesToEdit");
        Version currentVersion = null;
        if (repoIsManaged)
        {
            try
            {
                // A runtime failure leaves currentVersion null, which sends both the property
                // reads and the final save to the node instead of the version.
                currentVersion = vnode.getCurrentVersion();
            }
            catch (RepositoryRuntimeException e)
            {
                ThrowableUtilities.ignored(e);
            }
        }
        PropertyDefinition primaryDefinition = type.getPrimaryPropertyDefinition();
        ValueSource valueSource = null;
        // The form-backed value source is created only when at least one property will be written.
        if (primaryDefinition != null || propertiesToEdit != null)
        {
            valueSource = new FormValueSource(form);
        }
        // Save the primary property.
        if (primaryDefinition != null)
        {
            // The primary property is written whenever the type has one, even if it isn't in
            // propertiesToEdit; if it is also in the set it is written a second time from the same
            // form.
            setProperty(primaryDefinition, valueSource, propertyContext, currentVersion, node, repoIsManaged);
        }

        // Save all attached non-primary properties.
        if (propertiesToEdit != null)
        {
            for (String propertyName : propertiesToEdit)
            {
                // Each name is looked up on the type; a set {title, author} writes those two
                // properties after the primary.
                PropertyDefinition definition = type.getPropertyDefinition(propertyName);
                setProperty(definition, valueSource, propertyContext, currentVersion, node, repoIsManaged);
            }
        }
        // Managed with a version: the version is saved through version control; otherwise the node
        // is saved directly.
        if (repoIsManaged && currentVersion != null)
        {
            ContentVersionControl contentVersion = (ContentVersionControl) getControl(ContentVersionControl.class);
            contentVersion.save(contentContext, node.getId(), currentVersion);
        }
        else
        {
            ContentNodeControl contentNode = (ContentNodeControl) getControl(ContentNodeControl.class);
            contentNode.save(contentContext, node);
        }
        // Tree listings are refreshed and the success message added only after the save returned.
        refreshContentNodePagedResultsContainingSelectedNode();
        String message = Utilities.getMessage("saveSuccess", request, NodePropertiesController.class);
        ToolsFrameworkUtilities.addSuccessMessage(request, message);
    }
    
    /* Variant of saveProperties that skips deleted rows. deletedplaceholders holds
     * the indexes of the deleted rows separated by spaces.
     */
    private void saveProperties(ContentContext contentContext, Node node, ObjectClass type, SaveForm form,
            boolean repoIsManaged, int deletearrayindex, String deletedplaceholders) throws ClassNotFoundException, IOException, ParseException,
            RepositoryException, UnsupportedEncodingException, ContentException
    {
        // Same steps as the other saveProperties; only the setProperty calls differ, passing the
        // deleted-row data on.
        HttpServletRequest request = contentContext.getRequest();
        String datePattern = ToolsFrameworkUtilities.getCalendarDateTimeFormat(request, this.getClass().getClassLoader());
        Locale dateFormatLocale = ToolsFrameworkUtilities.getPreferredLocale(this.getClass(), request);
        DateFormat dateFormat = new SimpleDateFormat(datePattern, dateFormatLocale);
        VirtualNode vnode = new VirtualNode();
        if (repoIsManaged)
        {
            vnode = getVirtualNode(contentContext, node.getId());
        }
        PropertyContext propertyContext = PropertyEditorFactory.propertyContext(dateFormat, "saveForm", new HashMap(),
                repoIsManaged, node, getRequest(), getResponse(), new HashSet(), type, vnode);
        HttpSession session = getSession();
        Set<String> propertiesToEdit = (Set<String>) session.getAttribute("propertiesToEdit");
        Version currentVersion = null;
        if (repoIsManaged)
        {
            try
            {
                currentVersion = vnode.getCurrentVersion();
            }
            catch (RepositoryRuntimeException e)
            {
                ThrowableUtilities.ignored(e);
            }
        }
        PropertyDefinition primaryDefinition = type.getPrimaryPropertyDefinition();
        ValueSource valueSource = null;
        if (primaryDefinition != null || propertiesToEdit != null)
        {
            valueSource = new FormValueSource(form);
        }

        // Save the primary property.
        if (primaryDefinition != null)
        {
            // The primary property and every other property receive the same deletedplaceholders
            // list.
            setProperty(primaryDefinition, valueSource, propertyContext, currentVersion, node, repoIsManaged, deletearrayindex, deletedplaceholders);
        }

        // Save all attached non-primary properties.
        if (propertiesToEdit != null)
        {
            for (String propertyName : propertiesToEdit)
            {
                PropertyDefinition definition = type.getPropertyDefinition(propertyName);
                setProperty(definition, valueSource, propertyContext, currentVersion, node, repoIsManaged, deletearrayindex, deletedplaceholders);
            }
        }
        if (repoIsManaged && currentVersion != null)
        {
            ContentVersionControl contentVersion = (ContentVersionControl) getControl(ContentVersionControl.class);
            contentVersion.save(contentContext, node.getId(), currentVersion);
        }
        else
        {
            ContentNodeControl contentNode = (ContentNodeControl) getControl(ContentNodeControl.class);
            contentNode.save(contentContext, node);
        }
        refreshContentNodePagedResultsContainingSelectedNode();
        String message = Utilities.getMessage("saveSuccess", request, NodePropertiesController.class);
        ToolsFrameworkUtilities.addSuccessMessage(request, message);
    }


    // Loads an editor for the definition from the value source, takes its values and writes them
    // to the property found on the current version (managed with a version) or on the node. When
    // no such property exists yet, one is created with the definition's name and type and attached
    // first.
    private void setProperty(PropertyDefinition propertyDef, ValueSource valueSource, PropertyContext propertyContext,
            Version currentVersion, Node node, boolean repoIsManaged) throws ClassNotFoundException, IOException,
            ParseException, RepositoryException
    {
        String propDefName = propertyDef.getName();
        PropertyEditor editor = PropertyEditorFactory.propertyEditor(propDefName, propertyDef, null);
        editor.load(valueSource, propertyContext);
        Property property = null;
        
        if (repoIsManaged && currentVersion != null)
        {
            property = currentVersion.getProperty(propDefName);
        }
        else
        {
            property = node.getProperty(propDefName);
        }
        
        Value[] values = editor.getValues(propertyContext);
        if (property == null)
        {
            int propertyType = propertyDef.getType();
            Property newProperty = new Property(propDefName, values);
            newProperty.setType(propertyType);

            // Save the property
            if (repoIsManaged && currentVersion != null)
            {
                Property[] nodeProperties = currentVersion.getProperties();
                // Arrays.asList is fixed-size, so the properties are copied into an ArrayList
                // before the new one is appended.
                List<Property> fixedSizeNodePropertiesList = Arrays.asList(nodeProperties);
                List<Property> nodePropertiesList = new ArrayList<Property>(fixedSizeNodePropertiesList);
                nodePropertiesList.add(newProperty);
                // The original array is one slot short, so toArray allocates a new array of the
                // right size; 3 existing properties give a 4-element array.
                nodeProperties = nodePropertiesList.toArray(nodeProperties);
                currentVersion.setProperties(nodeProperties);
                // The property is read back by name so the final setValues acts on whatever
                // instance the version now returns for it.
                property = currentVersion.getProperty(propDefName);
            }
            else
            {
                node.setProperty(newProperty);
                // Read back from the node for the same reason as in the version branch.
                property = node.getProperty(propDefName);
            }
            
        }
        // Existing and newly created properties both get the editor's values here; a new one also
        // received them in its constructor.
        property.setValues(values);
        
    }
    
    /* Variant of setProperty that skips deleted rows. deletedplaceholders holds
     * the indexes of the deleted rows separated by spaces.
     */
    
    private void setProperty(PropertyDefinition propertyDef, ValueSource valueSource, PropertyContext propertyContext,
            Version currentVersion, Node node, boolean repoIsManaged, int deletearrayindex, String deletedplaceholders) throws ClassNotFoundException, IOException,
            ParseException, RepositoryException
    {
        String propDefName = propertyDef.getName();
        PropertyEditor editor = PropertyEditorFactory.propertyEditor(propDefName, propertyDef, null);
        editor.load(valueSource, propertyContext);
        Property property = null;
        
        if (repoIsManaged && currentVersion != null)
        {
            property = currentVersion.getProperty(propDefName);
        }
        else
        {
            property = node.getProperty(propDefName);
        }
        
        /*In this block of code, a string is generated by the name excludethis which is used to
         * find the indexes of properties which are not deleted.
         */
        int count = 0;
        String excludethis = "";
        // With no existing property the original count is 0 and the position list stays empty.
        Value[] originalValues = property != null ? property.getValues() : null;
        int originalcount = originalValues != null ? originalValues.length : 0;
        // Lists every original value position; 4 values give " 0 1 2 3".
        for(int k=0;k<originalcount;k++)
        {
        	excludethis = excludethis + " " + k;
        }
        String survivingPositions = "";
        String position = "";
        // Each deleted position indexes the list as it stands after the earlier deletions, not the
        // original list.
        StringTokenizer st = new StringTokenizer(deletedplaceholders);
        int counter = 0;
        	while(st.hasMoreTokens())
        {
        	StringTokenizer excludeTokens = new StringTokenizer(excludethis);
        	survivingPositions = "";
        	position = "";
        	// Integer.parseInt throws NumberFormatException on a non-numeric token.
        	int deletedPosition = Integer.parseInt(st.nextToken());
        	counter = 0;
        	// Trace for 4 values and deletedplaceholders "1 2": token 1 drops the second entry of
        	// " 0 1 2 3", leaving " 0 2 3"; token 2 then drops the third entry, 3, leaving " 0 2",
        	// the original positions that survive. A position past the end drops nothing.
        	while(excludeTokens.hasMoreTokens())
        	{
       	position = excludeTokens.nextToken();			
        	if(counter != deletedPosition)
        	{
        	survivingPositions = survivingPositions + " " + position;
		}
        	counter++;
        	}
        	// The filtered list becomes the input for the next deleted position.
        	excludethis = survivingPositions;
        }
        
        // The surviving positions and the original value count go to the editor's getValues
        // overload in place of the plain call.
        Value[] values = editor.getValues(propertyContext, excludethis, originalcount);
        
        
            // From here the handling matches the other setProperty: create and attach the property
            // when missing, then set its values.
            if (property == null)
        {
            int propertyType = propertyDef.getType();
            Property newProperty = new Property(propDefName, values);
            newProperty.setType(propertyType);

            // Save the property
            if (repoIsManaged && currentVersion != null)
            {
                Property[] nodeProperties = currentVersion.getProperties();
                List<Property> fixedSizeNodePropertiesList = Arrays.asList(nodeProperties);
                List<Property> nodePropertiesList = new ArrayList<Property>(fixedSizeNodePropertiesList);
                nodePropertiesList.add(newProperty);
                // toArray again allocates a larger array, since the existing one has no room for
                // the new property.
                nodeProperties = nodePropertiesList.toArray(nodeProperties);
                currentVersion.setProperties(nodeProperties);
                property = currentVersion.getProperty(propDefName);
            }
            else
            {
                node.setProperty(newProperty);
                property = node.getProperty(propDefName);
            }
            
        }
        property.setValues(values);
        
    }

    // Builds one Property for each name in the session's propertiesToEdit from the submitted form,
    // then adds the node under the add form's parent path through the node control. A workflow is
    // attached when one other than the localized no-workflow choice was picked, and a success
    // message is added.
    private Node createNode(AddNodeForm addNodeForm, SaveForm form, ObjectClass type, boolean repoIsManaged,
            ContentContext contentContext) throws ClassNotFoundException, IOException, ParseException, RepositoryException
    {
        HttpServletRequest outerRequest = getOuterRequest();
        // The no-workflow choice is compared by its localized label, so the add form's workflow
        // value must equal this bundle text to mean no workflow.
        String noWorkflow = Utilities.getMessage("noWorkflow", outerRequest, NodePropertiesController.class);
        Set<String> propertiesToEdit = (Set<String>) getSession().getAttribute("propertiesToEdit");
        Iterator<String> iterator = propertiesToEdit.iterator();
        // One slot per name; the loop fills the slots in the set's iteration order.
        Property[] properties = new Property[propertiesToEdit.size()];

        // build the dateFormat as Date Pattern changes to Locale specific
        String datePattern = ToolsFrameworkUtilities.getCalendarDateTimeFormat(getRequest(), this.getClass().getClassLoader());
        Locale dateFormatLocale = ToolsFrameworkUtilities.getPreferredLocale(this.getClass(), getRequest());
        DateFormat dateFormat = new SimpleDateFormat(datePattern, dateFormatLocale);

        // No node or virtual node exists yet, so both are null in the context.
        PropertyContext propertyContext = PropertyEditorFactory.propertyContext(dateFormat, "saveForm", new HashMap(),
                repoIsManaged, null, getRequest(), getResponse(), new HashSet(), type, null);

        ValueSource valueSource = new FormValueSource(form);

        // Build the properties of the new node.
        for (int index = 0; index < properties.length; index++)
        {
            String propertyName = iterator.next();
            PropertyDefinition definition = type.getPropertyDefinition(propertyName);
            PropertyEditor editor = PropertyEditorFactory.propertyEditor(propertyName, definition, null);
            editor.load(valueSource, propertyContext);

            Value[] values = editor.getValues(propertyContext);

            // Each property is built from the definition's name and type and the editor's values.
            properties[index] = new Property(null, definition.getName(), definition.getType(), values);
        }

        // The add form's node type is used as an index into NodeType's values; a number outside
        // that range throws ArrayIndexOutOfBoundsException.
        NodeType nodeType = NodeType.values()[addNodeForm.getNodeType()];
        String parentPath = addNodeForm.getParentPath();
        String nodeName = null;
        // Content nodes take the content name; every other node type takes the folder name.
        if( NodeType.CONTENT.equals(nodeType))
        {
            nodeName = addNodeForm.getContentName();
        }
        else
        {
            nodeName = addNodeForm.getFolderName();
        }
        String workflow = addNodeForm.getWorkflow();
        ContentNodeControl nodeControl = (ContentNodeControl) getControl(ContentNodeControl.class);
        Node node;
        // A null workflow, or one equal to the no-workflow label, adds the node without a
        // workflow.
        if (workflow != null && !workflow.equals(noWorkflow))
        {
            // Node with a workflow.
            ID workflowId = ID.fromString( workflow );
            node = nodeControl.addNode(contentContext, parentPath, nodeName, type.getName(), properties, workflowId);
        }
        else
        {
            node = nodeControl.addNode(contentContext, parentPath, nodeName, type.getName(), properties);
        }
        String message = Utilities.getMessage("addNodeSuccess", outerRequest, NodePropertiesController.class);
        ToolsFrameworkUtilities.addSuccessMessage(outerRequest, message);
        return node;
    }
    
    /**
     * Return appropriate workflow status text. This is either the status text of the given version, or the status text
     * of the node should no version be given.
     * @param node
     * @param version
     * @param request
     * @return the workflow status text
     * @throws RepositoryException
     */
    private String getWorkflowStatusText(Node node, Version version, HttpServletRequest request) throws RepositoryException
    {
        String statusText = null;
        // The node supplies the status-code-to-text map used by both lookups.
        Map<Integer, String> statusTextMap = VersionHelper.getStatusTextMap(node);
        if (version != null)
        {
            statusText = VersionHelper.getStatusText(version, statusTextMap, request);
        }
        else 
        {
            statusText = VersionHelper.getStatusText(node, statusTextMap, request);
        }
        return statusText;
    }
    
    // Sets each named property on the node to null values, throwing ToolsException at the first
    // name that has no property, then saves the node and refreshes the tree listings. Because the
    // save follows the loop, a missing name means nothing from this call is saved.
    private void doClearValues( ContentContext contentContext, Node node, String[] propertyNames )
        throws RepositoryException, ToolsException, UnsupportedEncodingException, ContentException
    {
        Property property = null;
        for (String propertyName : propertyNames)
        {
            property = node.getProperty(propertyName);
            if (property == null)
            {
                throw new ToolsException("no property found for name: " + propertyName);
            }
            property.setValues(null);
        }
        ContentNodeControl nodeControl = (ContentNodeControl) getControl(ContentNodeControl.class);
        nodeControl.save(contentContext, node);
        refreshContentNodePagedResultsContainingSelectedNode();
    }
    
    // Version counterpart: clears the named properties on the given version and saves it for
    // nodeId through version control; a missing name fails the same way, before anything is saved.
    private void doClearValues( ContentContext contentContext, ID nodeId, Version version, String[] propertyNames )
    throws RepositoryException, ToolsException, UnsupportedEncodingException, ContentException
    {
        Property property = null;
        for (String propertyName : propertyNames)
        {
            property = version.getProperty(propertyName);
            if (property == null)
            {
                throw new ToolsException("no property found for name: " + propertyName);
            }
            property.setValues(null);
        }
        ContentVersionControl versionControl = (ContentVersionControl) getControl(ContentVersionControl.class);
        versionControl.save(contentContext, nodeId, version);
        refreshContentNodePagedResultsContainingSelectedNode();
    }
}
