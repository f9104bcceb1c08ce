/*
 * Static content-admin actions called from page-flow controllers. addNode creates a folder or
 * content node, optionally checks it in or publishes it, or stores the form in the session so a
 * properties page can finish creation. addWorkflow uploads a workflow document. Both actions put
 * success and error messages on the outer portal request and refresh the cached paged lists shown
 * in the tree. Both end in checkForPostBackUrl, which converts an encoded "pbu" request parameter
 * into a location forward relative to the web-app context. When there is no pbu, it falls back to
 * the add-node page or the given forward.
 */
package com.bea.jsptools.content.helpers;

import com.bea.content.ContentContext;
import com.bea.content.DefaultWorkflowException;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.PathHelper;
import com.bea.content.RepositoryException;
import com.bea.content.WorkflowExistsException;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.virtual.VirtualNode;
import com.bea.content.virtual.version.Version;
import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.content.ContentTreeBuilder;
import com.bea.jsptools.content.forms.AddNodeForm;
import com.bea.jsptools.content.forms.UploadWorkflowForm;
import com.bea.jsptools.util.SharedActionsHelper;
import com.bea.jsptools.util.Utilities;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.content.NodeType;
import com.bea.portal.tools.content.controls.ContentNodeControl;
import com.bea.portal.tools.content.controls.ContentRepositoryControl;
import com.bea.portal.tools.content.controls.ContentTypeControl;
import com.bea.portal.tools.content.controls.ContentVersionControl;
import com.bea.portal.tools.content.controls.ContentWorkflowControl;
import com.bea.portal.tools.util.StringUtilities;
import com.bea.portlet.PageURL;

import global.internal.AbstractBaseController;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.text.MessageFormat;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.scoping.ScopedServletUtils;
import org.apache.struts.upload.FormFile;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Collection of shared content actions.
 */
@ResourceBundlePath(bundlePath="com.bea.jsptools.content.helpers.SharedActions")
public class SharedActions {

	/**
	 * Consulted only by the single-argument checkForPostBackUrl, to trace the pbu it handles.
	 */
	private static final Debug DEBUG = 
	    Debug.getInstance(SharedActions.class);
	
    /**
     * Name of the property which contains a node's name
     */
    public static final String NAME_PROPERTY_NAME = "name";
    
    
	/**
	 * Takes one of three paths. A typed non-folder with property definitions is not created here;
	 * the form is parked for the edit-properties page. A typed non-folder without definitions is
	 * created directly. A folder type, or no type at all, is created and optionally checked in.
	 * Repository failures from any path return the "error" forward at once, without post-back
	 * handling.
	 */
	public static AbstractBaseController.InternalForward addNode(
			ContentNodeControl nodeControl,
			ContentTypeControl typeControl,
			ContentRepositoryControl repoControl,
			ContentVersionControl versionControl,
			ContentWorkflowControl workflowControl, 
			AddNodeForm addNodeForm,
            HttpServletRequest request, 
            HttpServletResponse response) 
	{

        // Messages, the session and the pbu parameter are read from the outer portal request
        // rather than the scoped page-flow request.
        HttpServletRequest oRequest = ScopedServletUtils.getOuterRequest(request);
		
		// extract the form parameters
        // note: the value of the object type (folder vs content)
    	// comes from the "nodeType" field
        Integer nodeType = addNodeForm.getNodeType();
        String name = null;

        // Comparing from the constant side keeps a null nodeType safe; null is treated as a
        // folder, so the folder name field is used.
        if (Integer.valueOf(NodeType.CONTENT.nodeType()).equals(nodeType))
        {
        	name = addNodeForm.getContentName();
        }
        else //if NodeType.Folder
        {
        	name = addNodeForm.getFolderName();
        }
        
        String typeIdString = addNodeForm.getType();
        String workflowString = addNodeForm.getWorkflow();
    	String parentPath = addNodeForm.getParentPath();
    	// The taxonomy and parentID are only used to refresh the cached child list of the parent
    	// after a node is created.
    	String parentTaxonomy = ContentTreeBuilder.getTreeTaxonomy(parentPath);
        
        String repoName = PathHelper.getFirst(parentPath);
        String parentUid = addNodeForm.getParentUid();
        // The parent is addressed by the repository name taken from parentPath plus the uid from
        // the form.
        ID parentID = new ID();
        parentID.setRepositoryName(repoName);
        parentID.setUid(parentUid);

        AbstractBaseController.InternalForward forward = null;
        boolean gotoEditPropertiesPage = false;
        
		try {
			// This one delegated-admin context is used for every repository call in the action,
			// including the type lookup and the check-ins.
			ContentContext contentContext = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
			
			boolean isFolderType = false;
			ObjectClass type = null;
			
			// Without a type id, type stays null and isFolderType stays false; the untyped addNode
			// further down is then the only call that uses neither.
			if (typeIdString != null) {
				ID typeId = ID.fromString(typeIdString);
				type = typeControl.getType(contentContext, typeId);
				isFolderType = typeControl.isFolder(type);
			}
			
			// Can only specify a workflow when creating a new node
			ID workflowId=null;
			// The workflow ID reaches only the typed addNode calls; untyped content is created
			// without a workflow.
			if (workflowString != null) {
				workflowId = ID.fromString(workflowString);
			}
			
			// if a non-folder type is specified and the type has
			// properties specified, forward to the EditProperties page
			if (typeIdString != null && !isFolderType) {
				// The session attribute "addNodeForm" carries the unfinished form to the
				// edit-properties step. The form is not cleared here, because that step still
				// needs its values.
				if (type.hasPropertyDefinitions()){
					HttpSession session = oRequest.getSession();
					session.setAttribute("addNodeForm", addNodeForm);
					gotoEditPropertiesPage = true;
				}
				else  // default content, no props
				{
					nodeControl.addNode(contentContext, parentPath, name, type.getName(), null, workflowId);
					ContentTreeBuilder.refreshContentNodesPagedResult(parentTaxonomy,parentID, nodeControl, request);
					addNodeForm.clear();
				}
				// Both typed sub-cases report "success"; when gotoEditPropertiesPage is set,
				// checkForPostBackUrl later points the response at addNodePage instead.
				forward = AbstractBaseController.createActionForward("success");
			}

			else {
				Node newNode;
				if (isFolderType == true){
					newNode = nodeControl.addNode(contentContext, parentPath, name, type.getName(), null, workflowId);
				}
				else { // NodeType.Content
					// Untyped content is created with only its parent path and name.
					newNode = nodeControl.addNode(contentContext, parentPath, name);
				}
				String addNodeSuccessMsg = Utilities.getMessage("addNodeSuccess", oRequest, SharedActions.class);
	            ToolsFrameworkUtilities.addSuccessMessage(oRequest, addNodeSuccessMsg);
	            
				// Check-in if required
            	boolean checkInPublished = AddNodeForm.CheckInStatus.PUBLISHED.toString().equals(addNodeForm.getCheckInStatus());
            	boolean checkInBeginning = AddNodeForm.CheckInStatus.BEGINNING.toString().equals(addNodeForm.getCheckInStatus());
				
            	if (checkInPublished || checkInBeginning) { 
	    			// The check-in works on the node's current version, fetched through its
	    			// virtual node.
	    			VirtualNode vNode = versionControl.getVirtualNode(contentContext, newNode.getId());
					Version version = vNode.getCurrentVersion();
			    	// The status is set on the version object before checkIn. A
			    	// RepositoryException here only records an error message, and control falls
			    	// through to the plain check-in of the same version below.
			    	if (checkInPublished) {
			        	try {
			    			version.setStatus(4);
				    		versionControl.checkIn(contentContext, newNode.getId(), 
				                                         version);
			        	} catch (RepositoryException e) {
			        		handleRepositoryException(e, request);
			        		String publishNodeFailMsg = Utilities.getMessage("publishNodeFail", oRequest, SharedActions.class);
			            	ToolsFrameworkUtilities.addErrorMessage(oRequest, publishNodeFailMsg);
			        		checkInBeginning = true; // default to checking-in
			        	}
			    	}
			    	// Runs for a BEGINNING request or after a failed publish; a failure here
			    	// escapes to the outer catch and returns "error", although the node already
			    	// exists.
			    	if (checkInBeginning){
			            versionControl.checkIn(contentContext, newNode.getId(), 
			            		version);
			    	}	    	
	                // Reaching this line means a check-in call returned normally, so the message
	                // is added even after a failed publish.
	                String checkInNodeSuccessMsg = Utilities.getMessage("checkInNodeSuccess", oRequest, SharedActions.class);
	                ToolsFrameworkUtilities.addSuccessMessage(oRequest, checkInNodeSuccessMsg);
		    	}
				
				// The form is cleared before the parent's child list is refreshed, so the tree
				// shows the new node on the next render.
				addNodeForm.clear();
				ContentTreeBuilder.refreshContentNodesPagedResult(parentTaxonomy, parentID, nodeControl, request);
				forward = AbstractBaseController.createActionForward("success");
			}
		}
		catch (RepositoryException e) {
			handleRepositoryException(e, request);
			return AbstractBaseController.createActionForward("error");
		}

		// Because forward is declared as InternalForward, this resolves to the InternalForward
		// overload; the edit-properties flag is passed in the add-node position.
		return checkForPostBackUrl(forward, oRequest, response, gotoEditPropertiesPage, false);
	}

    
    /**
     * Add a workflow.
     */
    public static Forward addWorkflow(ContentWorkflowControl workflowControl, UploadWorkflowForm uploadWorkflowForm, HttpServletRequest request) {
        // The name is read before the try block so both the success and the error messages can
        // format it.
        HttpServletRequest outerRequest = ScopedServletUtils.getOuterRequest(request);
        String name = uploadWorkflowForm.getName();

        try {
            ContentContext daContext =
                ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
            FormFile workflowDoc = uploadWorkflowForm.getFile();
            String repoName = uploadWorkflowForm.getRepositoryName();

            // getFileData may throw IOException, which is handled by the last catch below.
            if (workflowDoc != null) {
            	workflowControl.addWorkflow(daContext,repoName,name,
                        uploadWorkflowForm.getComment(),
                        workflowDoc.getFileData());
            }
            
            uploadWorkflowForm.clear();

            // The template is formatted with the workflow name as its only argument.
            String successMsgTemplate = ToolsFrameworkUtilities.getMessage("workflow.add.succeeded.template", outerRequest, SharedActions.class);
            String successMsg = MessageFormat.format(successMsgTemplate, name);
            ToolsFrameworkUtilities.addSuccessMessage(outerRequest, successMsg);

            // A refresh failure returns "error" even though the workflow was already stored.
            try {
                ContentTreeBuilder.refreshWorkflowsPagedResult(repoName, workflowControl, request);
            } catch (RepositoryException e) {
                handleRepositoryException(e, request);
                return AbstractBaseController.createActionForward("error");
            }
        } catch (WorkflowExistsException e) {
            String errorMsgTemplate = ToolsFrameworkUtilities.getMessage("workflow.add.workflow.already.exists.template", outerRequest, SharedActions.class);
            String errorMsg = MessageFormat.format(errorMsgTemplate, name);

            ToolsFrameworkUtilities.addErrorMessage(outerRequest, errorMsg);
        } catch (DefaultWorkflowException e) {
            String errorMsg = ToolsFrameworkUtilities.getMessage("cannot.add.default.workflow", outerRequest, SharedActions.class);

            ToolsFrameworkUtilities.addErrorMessage(outerRequest, errorMsg);
        } catch (RepositoryException e) {
        	handleRepositoryException(e, request);
        	return AbstractBaseController.createActionForward("error");
        } catch (IOException e) {
            // The logger returns a message key, which reportError resolves through the named
            // localizer class.
            String key = PortalAdminToolsLogger.binaryUploadError(e);
            ToolsFrameworkUtilities.reportError(outerRequest, key,
                    "wlp.tools.msgcat.PortalAdminToolsLogLocalizer");
        }

        Forward forward = AbstractBaseController.createActionForward("success");
        // A null response is acceptable here because addNode is false, so the branch that builds a
        // PageURL from the response cannot run.
        return checkForPostBackUrl(forward, outerRequest, null, false, false);
    }
    
	/**
     * If a postBackUrl is specified in the incoming POST request, return a
     * Forward to it by converting the post back url to a partial URI. If no pbu
     * was found, then:
     * <ul>
     * <li>if addNode is true, return a location forward to the <tt> addNodePage</tt>
     * <li>if addNode is false, return the given forward parameter
     * </ul>
     * @param forward The forward to use if no pbu is specified, and addNode is false.
     * @param oRequest the incoming request
     * @param addNode If true, add the <tt>_pageLabel</tt> URL parameter so that the pbu url will
     * will go to the <tt>addNodePage</tt>
     * @param landingPage If true, point the pbu url at the <tt>content_LandingPage</tt>
     * @see #addNode(ContentNodeControl, ContentTypeControl, ContentRepositoryControl,
     * ContentVersionControl, ContentWorkflowControl, AddNodeForm, HttpServletRequest,
     * HttpServletResponse)
     */
    public static Forward checkForPostBackUrl(Forward forward,
    		HttpServletRequest oRequest, 
    		HttpServletResponse response,
    		boolean addNode,
    		boolean landingPage) 
    {
        // The pbu parameter holds a URL-encoded target address. An empty or missing pbu selects
        // the fallback branches below.
        oRequest = ScopedServletUtils.getOuterRequest(oRequest);
        String pbu = oRequest.getParameter("pbu");
        
        if (!StringUtilities.isNullOrEmpty(pbu))
        {
            URI uri;
            String pbuDecoded = null;
            try {
                pbuDecoded = URLDecoder.decode(pbu, "UTF-8");
            }
            catch (UnsupportedEncodingException e) {
                PortalAdminToolsLogger.urlEncodingFailed(pbu);
            }

            try {
                uri = new URI(pbuDecoded);
                String partialPath = uri.getPath();
                String queryString = uri.getQuery();
                if (queryString != null) {
                    partialPath = new StringBuilder(partialPath).append("?").append(queryString).toString();
                }
                // If both flags are true, the landing-page replacement runs last and sets the
                // final _pageLabel, plus TREE_MODE from the request.
                if (addNode) {
                	partialPath = 
                		SharedActionsHelper.replaceRequestParameter(partialPath, "_pageLabel", "addNodePage");
                }
                if (landingPage) {
                	partialPath = 
                		SharedActionsHelper.replaceRequestParameter(partialPath, "_pageLabel", "content_LandingPage");
                	// Add the TREE_MODE URL parameter
                	String treeMode = Utilities.getTreeMode(oRequest);
                	partialPath = 
                		SharedActionsHelper.replaceRequestParameter(partialPath, "TREE_MODE", treeMode);
                }
                
                // A leading slash is needed so the context-path prefix test below can match;
                // "ctx/a.portal" becomes "/ctx/a.portal".
                if (!partialPath.startsWith("/")) {
                	partialPath = new StringBuilder("/").append(partialPath).toString();
                }
                // If partial path contains app context, strip it off
                String contextPath = oRequest.getContextPath();
                // With context path "/ctx", "/ctx/a.portal?x=1" becomes "/a.portal?x=1", which is
                // relative to the application as the location forward expects.
                if (contextPath != null && partialPath.startsWith(contextPath)) {
                    int contextPathIndex = contextPath.length();
                    partialPath = partialPath.substring(contextPathIndex);
                }
                URI partialUri = new URI(partialPath);
                // This overload passes false as the second argument; the InternalForward overload
                // passes true for the same case.
                return AbstractBaseController.createLocationForward(partialUri, false);
            }
            catch (URISyntaxException e) {
                // A pbu that does not parse as a URI, before or after rewriting, yields the
                // "error" forward.
                return AbstractBaseController.createActionForward("error");
            }

        } else if (StringUtilities.isNullOrEmpty(pbu) && addNode)  {        
        // if addNode is true, redirect back to addNode page
            try {
                // If no postback URL is specified, go to the addNode page
                PageURL pageURL = PageURL.createPageURL(oRequest, response, "addNodePage");
                // Use plain '&' separators rather than '&amp;'
                pageURL.setForcedAmpForm(false);
                // This is the only branch that uses response, to build the add-node page URL.
                URI uri = new URI(pageURL.toString());
                // redirect
                return AbstractBaseController.createLocationForward(uri, true);    
            } catch (URISyntaxException e) {
                return AbstractBaseController.createActionForward("error");
            }
        }
        // otherwise just leave forward as is
        return forward;
    }
    
    /**
     * Follows the same rewrite steps as the Forward overload. The differences are that pbu counts
     * as absent when it is blank after trimming, and that every location forward it builds passes
     * true.
     */
    public static AbstractBaseController.InternalForward checkForPostBackUrl(
       AbstractBaseController.InternalForward forward, 
       HttpServletRequest oRequest, 
       HttpServletResponse response,
       boolean gotoEditPropertiesPage,
       boolean gotoLandingPage) 
    {
        oRequest = ScopedServletUtils.getOuterRequest(oRequest);
        String pbu = oRequest.getParameter("pbu");
        
        if (pbu != null && !pbu.trim().equals(""))
        {
            URI uri;
            String pbuDecoded = null;
            try {
                pbuDecoded = URLDecoder.decode(pbu, "UTF-8");
            }
            catch (UnsupportedEncodingException e) {
                PortalAdminToolsLogger.urlEncodingFailed(pbu);
            } 
            
            try {
                uri = new URI(pbuDecoded);
                String partialPath = uri.getPath();
                String queryString = uri.getQuery();
                if (queryString != null) {
                    partialPath = new StringBuilder(partialPath).append("?").append(queryString).toString();
                }
                // Despite its name, the edit-properties flag targets addNodePage, the same label
                // the other overload uses for addNode.
                if (gotoEditPropertiesPage) {
                	partialPath = 
                		SharedActionsHelper.replaceRequestParameter(partialPath, "_pageLabel", "addNodePage");
                }
                if (gotoLandingPage) {
                	partialPath = 
                		SharedActionsHelper.replaceRequestParameter(partialPath, "_pageLabel", "content_LandingPage");
                	// Add the TREE_MODE URL parameter
                	String treeMode = Utilities.getTreeMode(oRequest);
                	partialPath = 
                		SharedActionsHelper.replaceRequestParameter(partialPath, "TREE_MODE", treeMode);
                }
                
                if (!partialPath.startsWith("/")) {
                	partialPath = new StringBuilder("/").append(partialPath).toString();
                }
                // If partial path contains app context, strip it off
                String contextPath = oRequest.getContextPath();
                if (contextPath != null && partialPath.startsWith(contextPath)) {
                    int contextPathIndex = contextPath.length();
                    partialPath = partialPath.substring(contextPathIndex);
                }
                URI partialUri = new URI(partialPath);
                return AbstractBaseController.createLocationForward(partialUri, true);
            }
            catch (URISyntaxException e) {
                return AbstractBaseController.createActionForward("error");
            }
        } 
        
        else if (StringUtilities.isNullOrEmpty(pbu) && gotoEditPropertiesPage)
        {        
            // Reached from addNode only when the node was parked for property editing and no pbu
            // was sent.
            try {
                // If no postBackUrl is specified, and we are going to EditProperties, go to the addNode page
                PageURL pageURL = PageURL.createPageURL(oRequest, response, "addNodePage");
                // Use plain '&' separators rather than '&amp;'
                pageURL.setForcedAmpForm(false);
                URI uri = new URI(pageURL.toString());
                // redirect
                return AbstractBaseController.createLocationForward(uri, true);    
            }
            catch (URISyntaxException e) {
                return AbstractBaseController.createActionForward("error");
            }
        }
        
        // otherwise just leave forward as is
       return forward;
    }
    

	/**
	 * Logs the exception through the message catalog, which returns a key. That key is reported on
	 * the outer request with the exception's localized message as its argument. The exception
	 * itself is also stored under the request attribute "exception".
	 */
	private static void handleRepositoryException(RepositoryException e,
			HttpServletRequest request) {
    	HttpServletRequest outerRequest = ScopedServletUtils.getOuterRequest(request);
        String message = e.getLocalizedMessage();
        String errorMsgKey = PortalAdminToolsLogger.repositoryException(message,e); 
        ToolsFrameworkUtilities.reportError(outerRequest, errorMsgKey, "wlp.tools.msgcat.PortalAdminToolsLogLocalizer", new Object[] {message});
        outerRequest.setAttribute("exception", e);
	}
    
    
    /**
     * If a postBackUrl is specified in the incoming POST request, return a
     * Forward to it by converting the post back url to a partial URI. If no pbu
     * was found, then return an action forward for success
     * 
     * @param oRequest
     *            the incoming request
     */
    public static Forward checkForPostBackUrl(HttpServletRequest oRequest) {
        String pbu = oRequest.getParameter("pbu");
        if (DEBUG.ON)
            DEBUG.out("pbu param = " + pbu);
        if (!StringUtilities.isNullOrEmpty(pbu)) {
            URI uri;
            String pbuDecoded;
            try {
                pbuDecoded = URLDecoder.decode(pbu, "UTF-8");
                if (DEBUG.ON)
                    DEBUG.out("pbuDecoded = " + pbuDecoded);
                uri = new URI(pbuDecoded);
                String partialPath = uri.getPath();
                String queryString = uri.getQuery();
                if (queryString != null) {
                    partialPath = new StringBuilder(partialPath).append("?").append(queryString).toString();
                }
                // Same normalization as the other overloads; a pbu of "?x=1" has an empty path and
                // becomes "/?x=1".
                if (!partialPath.startsWith("/")) {
                	partialPath = new StringBuilder("/").append(partialPath).toString();
                }
                // If partial path contains app context, strip it off
                String contextPath = oRequest.getContextPath();
                if (contextPath != null && partialPath.startsWith(contextPath)) {
                    int contextPathIndex = contextPath.length();
                    partialPath = partialPath.substring(contextPathIndex);
                }
                URI partialURI = new URI(partialPath);
                if (DEBUG.ON)
                    DEBUG.out("using partial URI = " + partialPath);
                // The location forward is built with false, as in the Forward overload.
                return AbstractBaseController.createLocationForward(partialURI, false);
            } catch (UnsupportedEncodingException e) {
                PortalAdminToolsLogger.urlEncodingFailed(pbu);
                return AbstractBaseController.createActionForward( "error");
            } catch (URISyntaxException e) {
                return AbstractBaseController.createActionForward( "error");
            }
        } else {
            if (DEBUG.ON)
                DEBUG.out("no pbu, using ACTION_SUCCESS");
        }
        // With no pbu the caller always gets the "success" action forward.
        return AbstractBaseController.createActionForward("success");
    }

}
