package com.bea.jsptools.portal;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.patterns.tree.AbstractTreeBuilder;
import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.TreeStateBean;
import com.bea.jsptools.patterns.tree.XmlHttpBuilder;
import com.bea.jsptools.portal.util.PortalUtilities;
import com.bea.jsptools.util.Utilities;
import com.bea.netuix.application.definition.TemplateTypeDefinition;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.p13n.pagination.PagedResult;
import com.bea.portal.tools.common.controls.ControlFactoryException;
import com.bea.portal.tools.common.exceptions.ToolsException;
import com.bea.portal.tools.da.DelegationUtility;
import com.bea.portal.tools.da.taxonomy.portal.CommunitiesTemplatesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.DesktopTemplatesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.LibraryTemplatesTaxonomy;
import com.bea.portal.tools.da.taxonomy.portal.PortalTemplatesTaxonomy;
import com.bea.portal.tools.portal.community.CommunityTemplatesIDBuilder;
import com.bea.portal.tools.portal.community.LibraryCommunityTemplatesIDBuilder;
import com.bea.portal.tools.portal.controls.TemplateDefinitionControl;
import com.bea.portal.tools.portal.desktop.DesktopTemplatesIDBuilder;
import com.bea.portal.tools.portal.desktop.LibraryDesktopTemplatesIDBuilder;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.portal.portal.PortalIDBuilder;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.compat.Taxonomy;
import java.text.MessageFormat;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import wlp.tools.msgcat.PortalAdminToolsLogger;

@ResourceBundlePath(bundlePath="com.bea.jsptools.portal.PortalTreeBuilder")
public class PortalTreeBuilder extends AbstractTreeBuilder implements XmlHttpBuilder
{
    /**
     * Adds up to two children under parentElement, community templates then desktop templates,
     * each only when the admin can manage it or a policy sits directly on it. usage must be
     * "instance" or "global"; any other value is reported but the method keeps running.
     */
    private void buildTemplatesNode( ToolsTreeElement parentElement, TreeStateBean treeState, String usage, String webApp, HttpServletRequest request )   {
        String communityEditorPage = "";
        String desktopEditorPage = "";
        String type = "";
        String desktopType = "";

        ResourceID desktopTemplatesID = null;
        ResourceID communityTemplatesID = null;

        String communityTemplateResourceType = "";
        String desktopTemplateResourceType = "";
        CommunitiesTemplatesTaxonomy communityTemplatesTax;
        DesktopTemplatesTaxonomy desktopTemplatesTax;

        if ( "instance".equals( usage ) )   {
            communityEditorPage = "portalCommunityTemplatesInstanceBrowsePage";
            desktopEditorPage = "portalDesktopTemplatesInstanceBook";
            type = "COMMUNITY_TCAT";
            desktopType = "DESKTOP_TCAT";
            communityTemplateResourceType = "PortalTemplateCommunityInstance";
            desktopTemplateResourceType = "PortalTemplateDesktopInstance";

            // In instance mode the parent's taxonomy builder must be a PortalTemplatesTaxonomy, or
            // this cast throws ClassCastException. The global branch has the same rule for
            // LibraryTemplatesTaxonomy.
            PortalTemplatesTaxonomy ptt = (PortalTemplatesTaxonomy) parentElement.getTaxonomyBuilder();

            //get a string index into portal id from taxonomy
            Taxonomy taxInstance = Taxonomy.parseTaxonomyFromClassifiers(ptt);
            //portal id index is 2 from end of string
            String portalId = taxInstance.getClassifier(-2);
            PortalPath pp = PortalPath.createPortalPath(portalId);
            PortalIDBuilder pidb = new PortalIDBuilder();
            pidb.setPortalPath(pp);
            pidb.setWebapp(webApp);
            // This single portal ID scopes both the community and the desktop template IDs built
            // below.
            PortalID pIdInst = pidb.createResourceID();

            // in instance mode, get instance parent taxonomy
            communityTemplatesTax = new CommunitiesTemplatesTaxonomy( ptt );
            // build the community templates instance id
            CommunityTemplatesIDBuilder ctidb = new CommunityTemplatesIDBuilder();
            ctidb.setPortalID(pIdInst);
            ctidb.setWebApplicationName(webApp);
            communityTemplatesID = ctidb.createResourceID();

            // in instance mode, get instance parent taxonomy
            desktopTemplatesTax = new DesktopTemplatesTaxonomy( ptt );
            // build the desktop templates instance id
            DesktopTemplatesIDBuilder dtidb = new DesktopTemplatesIDBuilder();
            dtidb.setPortalID(pIdInst);
            dtidb.setWebApplicationName(webApp);
            desktopTemplatesID = dtidb.createResourceID();

        } else if ( "global".equals( usage ) ) {
            communityEditorPage = "portalCommunityTemplatesDefinitionBrowsePage";
            desktopEditorPage = "portalDesktopTemplatesDefinitionBrowsePage";
            communityTemplateResourceType = "PortalTemplateCommunityDefinition";
            desktopTemplateResourceType = "PortalTemplateDesktopDefinition";
            LibraryTemplatesTaxonomy ltt = (LibraryTemplatesTaxonomy)parentElement.getTaxonomyBuilder();
            // in global mode, get library parent taxonomy
            communityTemplatesTax = new CommunitiesTemplatesTaxonomy( ltt );
            LibraryCommunityTemplatesIDBuilder ctidb = new LibraryCommunityTemplatesIDBuilder();
            // Library template IDs take neither a portal nor a web application, unlike the
            // instance builders.
            communityTemplatesID = ctidb.createResourceID();
            
            // in global mode, get library parent taxonomy
            desktopTemplatesTax = new DesktopTemplatesTaxonomy( ltt );
            LibraryDesktopTemplatesIDBuilder dtidb = new LibraryDesktopTemplatesIDBuilder();
            desktopTemplatesID = dtidb.createResourceID();
               
        } else {
            // The error is reported but the method does not return. The taxonomies and IDs are set
            // to null below, and the access checks and node building still run on them.
            String msg = MessageFormat.format(getMessage(request, "unrecognizedUsageTemplate"), usage);
            Utilities.reportErrorAndLogStackTrace(msg, new ToolsException(msg), request);
            communityTemplatesTax = null;
            communityTemplatesID = null;
            desktopTemplatesTax = null;
            desktopTemplatesID = null;
        }

        // portalPath is only read in the instance branches when building "desktopId". In global
        // mode it comes from a library ID that was built without a portal or web application.
        PortalPath portalPath = PortalUtilities.getPortalPath(communityTemplatesID);

        // Check whether the logged in admin has access to the node
        boolean hasAccess = DelegationUtility.isAccessAllowed(communityTemplatesTax, "Can Manage", webApp, request);

        // If the logged in admin doesn't have access to the node, then check
        // if a policy is assigned directly on the node
        boolean policyExistsOnNode = false;
        // The direct-policy lookup runs only when plain access is denied. A node shown only
        // because of such a policy is disabled and gets the greyed-out icons.
        if(!hasAccess) {
        	policyExistsOnNode = DelegationUtility.policyExistsOnNode(communityTemplatesTax, request);
        }
        TemplateDefinitionControl templateControl = null;
        try {
            // One control serves both nodes and is released in the finally block. If creating it
            // throws, neither node is added and the exception is only logged. The community access
            // checks above have already run by then.
            templateControl = getTemplateControl();
            // If the logged in admin doesn't have access AND there isn't a policy on this node, then don't show this node in the tree.
            if ( hasAccess || policyExistsOnNode) {
                ToolsTreeElement treeElement = new ToolsTreeElement(communityTemplatesID, "portalComm_templates", getMessage(request, "portalCommunityTemplatesDisplay"), communityTemplatesTax, communityEditorPage);
                parentElement.addChild( treeElement );

                if ( hasAccess ) {
                    setTreeIcon( treeElement, "wlp-folder-community-tmpl-16.gif", request );
                    treeElement.addMetaData("lgIconUrl", "wlp-folder-community-tmpl-24.gif");
                    treeElement.addMetaData( "alt", getMessage(request, "communityTemplatesNodeType") );
                    treeElement.addMetaData( "title", getMessage(request, "communityTemplatesNodeType") );
                } else {
                    setTreeIcon( treeElement, "wlp-folder-community-tmpl-disabled-16.gif", request );
                    treeElement.addMetaData("lgIconUrl", "wlp-folder-community-tmpl-disabled-24.gif");
                    treeElement.addMetaData( "alt", getMessage(request, "communityTemplatesNodeTypeDis") );
                    treeElement.addMetaData( "title", getMessage(request, "communityTemplatesNodeTypeDis") );
                    // Disable node if access is not allowed directly on this node
                    treeElement.setDisabled(true);
                }

                // type and desktopType are set only in instance mode, so global nodes get an empty
                // "type" value.
                treeElement.addMetaData( "type", type );
                checkNodeState( treeElement, treeState );

                if ( "global".equals( usage ) ) {
                    treeElement.addMetaData( "resourceType", "PortalTemplateDefinition" );
                } else {
                    treeElement.addMetaData( "resourceType", "PortalTemplateInstance" );
                    // The key is the template type name, a tab, then the portal path. For example,
                    // a path "p" gives "COMMUNITY\tp".
                    String desktopId = TemplateTypeDefinition.TemplateType.COMMUNITY.name() + "\t" + portalPath.getPath();
                    treeElement.addMetaData( "desktopId", desktopId );
                }

                String path = treeElement.getTaxonomy().toString();
                // Only the current page of templates is checked. One entry is enough to make the
                // node a non-leaf that expands on the server. An empty page or a null iterator
                // leaves the leaf setting from the constructor.
                PagedResult<?> pr = getTemplatesPagedResult(communityTemplatesID, path, communityTemplateResourceType, templateControl, request);
                Iterator<?> iter = Utilities.getCurrentPage( pr );
                if ( iter != null && iter.hasNext() ) {
                    treeElement.setLeaf( false );
                    treeElement.setExpandOnServer( true );
                }
                // Runs again once the leaf and server-expand flags may have changed, so the state
                // check sees their final values.
                checkNodeState( treeElement, treeState );

                // If parent node is part of a filtered list, it should be filtered out as well.
                String deepSearchTaxonomy = getDeepSearchTaxonomy(parentElement, request);
                // The node has already been added to the parent at this point.
                handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, treeElement, request);
            }
            
            // Check whether the logged in admin has access to the node
            hasAccess = DelegationUtility.isAccessAllowed(desktopTemplatesTax, "Can Manage", webApp, request);

            // If the logged in admin doesn't have access to the node, then check
            // if a policy is assigned directly on the node
            policyExistsOnNode = false;
            // Same rule as for the community node: the policy lookup runs only without direct
            // access, and such a node is disabled.
            if(!hasAccess) {
            	policyExistsOnNode = DelegationUtility.policyExistsOnNode(desktopTemplatesTax, request);
            }
            // If the logged in admin doesn't have access AND there isn't a policy on this node, then don't show this node in the tree.
            if ( hasAccess || policyExistsOnNode) {
                ToolsTreeElement treeElement = new ToolsTreeElement(desktopTemplatesID, "portalDesk_templates", getMessage(request, "portalDesktopTemplatesDisplay"), desktopTemplatesTax, desktopEditorPage);
                parentElement.addChild( treeElement );
                
                if ( hasAccess ) {
                    setTreeIcon( treeElement, "wlp-folder-desktop-tmpl-16.gif", request );
                    treeElement.addMetaData("lgIconUrl", "wlp-folder-desktop-tmpl-24.gif");                    
                    treeElement.addMetaData( "alt", getMessage(request, "desktopTemplatesNodeType") );
                    treeElement.addMetaData( "title", getMessage(request, "desktopTemplatesNodeType") );
                } else {
                    setTreeIcon( treeElement, "wlp-folder-desktop-tmpl-disabled-16.gif", request );
                    treeElement.addMetaData("lgIconUrl", "wlp-folder-desktop-tmpl-disabled-24.gif");
                    treeElement.addMetaData( "alt", getMessage(request, "desktopTemplatesNodeTypeDis") );
                    treeElement.addMetaData( "title", getMessage(request, "desktopTemplatesNodeTypeDis") );
                    // Disable node if access is not allowed directly on this node
                    treeElement.setDisabled(true);
                }
                
                treeElement.addMetaData( "type", desktopType );
                checkNodeState( treeElement, treeState );

                if ( usage.equals( "global" ) ) {                
                    treeElement.addMetaData( "resourceType", "PortalTemplateDefinition" );
                } else {
                    treeElement.addMetaData( "resourceType", "PortalTemplateInstance" );
                    // Same key layout as the community node, with DESKTOP in front of the tab.
                    String desktopId = TemplateTypeDefinition.TemplateType.DESKTOP.name() + "\t" + portalPath.getPath();
                    treeElement.addMetaData( "desktopId", desktopId );
                }

                String path = treeElement.getTaxonomy().toString();
                PagedResult<?> pr = getTemplatesPagedResult(desktopTemplatesID, path, desktopTemplateResourceType, templateControl, request);
                Iterator<?> iter = Utilities.getCurrentPage( pr );
                if ( iter != null && iter.hasNext() ) {
                    treeElement.setLeaf( false );
                    treeElement.setExpandOnServer( true );
                }
                checkNodeState( treeElement, treeState );

                // If parent node is part of a filtered list, it should be filtered out as well.
                String deepSearchTaxonomy = getDeepSearchTaxonomy(parentElement, request);
                handleChildOfFilteredParent(parentElement, deepSearchTaxonomy, treeElement, request);
            }

        } catch (ControlFactoryException fe) {
            PortalAdminToolsLogger.beansInstantiateException( TemplateDefinitionControl.class.getName(), fe);
        } finally {
            // Runs whether or not the control was created, so a null control can reach this call.
            removeControlFromContext( templateControl );
        }
    }

    /**
     * Picks the community template type and editor page for the usage. If usage is not recognised,
     * the error is reported and buildSubTemplatesNode still runs with empty strings.
     */
    private void buildCommunityTemplatesNode( ToolsTreeElement parent, TreeStateBean treeState, String usage, HttpServletRequest request )   {
        String templateType = "";
        String editorPage = "";
        if ( usage.equals( "instance" ) )   {
            templateType = "PortalTemplateCommunityInstance";
            editorPage = "portalCommunityTemplatesInstanceDetailsPage";
        } else if ( usage.equals( "global" ) )  {
            templateType = "PortalTemplateCommunityDefinition";
            editorPage = "portalCommunityTemplatesDefinitionDetailsPage";
        } else {
            String msg = MessageFormat.format(getMessage(request, "unrecognizedUsageTemplate"), usage);
            Utilities.reportErrorAndLogStackTrace(msg, new ToolsException(msg), request);
        }
        buildSubTemplatesNode(parent, templateType, treeState, editorPage, request);
    }

    /**
     * Desktop counterpart of buildCommunityTemplatesNode, with the same handling of an
     * unrecognised usage.
     */
    private void buildDesktopTemplatesNode( ToolsTreeElement parent, TreeStateBean treeState, String usage, HttpServletRequest request )   {
        String templateType = "";
        String editorPage = "";
        if ( "instance".equals( usage ) )   {
            templateType = "PortalTemplateDesktopInstance";
            editorPage = "portalDesktopTemplatesInstanceDetailsPage";
        } else if ( "global".equals( usage ) )  {
            templateType = "PortalTemplateDesktopDefinition";
            editorPage = "portalDesktopTemplatesDefinitionDetailsPage";
        } else {
            String msg = MessageFormat.format(getMessage(request, "unrecognizedUsageTemplate"), usage);
            Utilities.reportErrorAndLogStackTrace(msg, new ToolsException(msg), request);
        }
        buildSubTemplatesNode(parent, templateType, treeState, editorPage, request);
    }


}
