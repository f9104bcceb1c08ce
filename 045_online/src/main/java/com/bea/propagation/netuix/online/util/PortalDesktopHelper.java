/*
 * Turns a portal node's desktop definitions and communities into child inventory nodes, and
 * creates, globalizes and deletes those definitions through the portal-framework managers. Every
 * operation gets a mock customization context and the needed manager from
 * PortalFrameworkManagerHelper, and reads paths from node XML through PortalXmlHelper. The child
 * builders store each definition in the child node's private context.
 * promoteDesktopDefinitionToCommunity later reads that definition back from the desktop node.
 * Order matters in two places: createCommunityChild adds the desktop before promoting it to a
 * community, and deleteCommunityDefinition removes the community before its desktop definition.
 */
package com.bea.propagation.netuix.online.util;

import com.bea.netuix.application.communities.CommunityDesktop;
import com.bea.netuix.application.communities.CommunityInfo;
import com.bea.netuix.application.communities.CommunitySearchCriteria;
import com.bea.netuix.application.communities.internal.CommunityInfoInternal;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.definition.PortalDefinition;
import com.bea.netuix.application.definition.internal.DesktopDefinitionInternal;
import com.bea.netuix.application.exception.ObjectNotFoundException;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.CommunityManager;
import com.bea.netuix.application.manager.persistence.DesktopDefinitionManager;
import com.bea.netuix.application.manager.persistence.PortalDefinitionManager;
import com.bea.netuix.application.manager.persistence.TemplateSearchCriteria;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeHierarchy;
import com.bea.propagation.framework.InventoryNodeRelationship;
import com.bea.propagation.framework.InventoryNodeRelationshipList;
import com.bea.propagation.framework.InventoryNodeRules;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.offline.rules.PortalRulesHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PortalDesktopHelper {

    /**
     * Shared debug channel; the delete methods print through it only when debug.ON is set, and
     * promotion prints its start marker through it.
     */
    protected static Debug debug = Debug.getInstance(PortalDesktopHelper.class);

/** From a portal definition, build the desktop definition children
 *  (global templates, portal templates and/or instances).
 */
public static void buildDesktopChildren(InventoryNode parentNode, String webappName, String portalPath,
            boolean includeGlobalTemplates, boolean includeNonGlobalTemplates, boolean includeInstances,
            List nodeChildren) {

    // Each enabled flag runs its own query, and results are appended in a fixed order: global
    // templates, then portal templates, then instances. The global query passes a null portal path
    // because the internal builder ignores the path when onlyGlobal is true.
    if (includeGlobalTemplates)
        buildDesktopChildrenInternal(parentNode, webappName, null , true, true, nodeChildren);
    if (includeNonGlobalTemplates)
        buildDesktopChildrenInternal(parentNode, webappName, portalPath , true, false, nodeChildren);
    if (includeInstances)
        buildDesktopChildrenInternal(parentNode, webappName, portalPath , false, false, nodeChildren);
}

/** From a portal definition, build the community children
 *  (global templates, portal templates and/or instances).
 */
public static void buildCommunityChildren(InventoryNode parentNode, String webappName, String portalPath,
        boolean includeGlobalTemplates, boolean includeNonGlobalTemplates, boolean includeInstances,
        List nodeChildren) {

    // Follows the same flag-to-query pattern and append order as buildDesktopChildren, but
    // produces community nodes.
    if (includeGlobalTemplates)
        buildCommunityChildrenInternal(parentNode, webappName, null, true, true, nodeChildren);
    if (includeNonGlobalTemplates)
        buildCommunityChildrenInternal(parentNode, webappName, portalPath, true, false, nodeChildren);
    if (includeInstances)
        buildCommunityChildrenInternal(parentNode, webappName, portalPath, false, false, nodeChildren);
}


/**
 * Queries desktop definitions for one webapp and appends one child node per result to
 * nodeChildren. With onlyGlobal, only the global-template filter is set. Otherwise the query is
 * narrowed to the given portal path and to templates or instances according to onlyTemplates.
 */
private static void buildDesktopChildrenInternal(InventoryNode parentNode, String webappName, String portalPath,
                        boolean onlyTemplates, boolean onlyGlobal, List nodeChildren) {


    CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
    DesktopDefinitionManager ddm = PortalFrameworkManagerHelper.getDesktopDefinitionManager();
    TemplateSearchCriteria criteria = new TemplateSearchCriteria(webappName);

    if (onlyGlobal) {
        // 'global' overrides other settings
        criteria.setGlobalTemplate(true);
    }
    else {
        // A non-global query needs a portal path; without one the method logs and returns, adding
        // no children.
        if (portalPath == null) {
            InventoryLogger.debug("PortalDesktopHelper: internal error, portal path is not specified for the desktop.");
            return;
        }
        criteria.setTemplate(onlyTemplates);
        criteria.setPortalPaths(new PortalPath[]{PortalPath.createPortalPath(portalPath)});
    }

    SortableFilterablePagedResult<DesktopDefinition> result = null;
    try {
        // Results come back paged, 50 definitions per page.
        result = ddm.getDesktopDefinitions(cc, criteria, 50);
    }
    catch (Exception e) {
        // On a lookup failure, nodeChildren is left as it was and the caller continues with its
        // other queries.
        InventoryLogger.error("noDesktopsForWebapp",
                "netuix_prop", e, new Object[]{webappName, portalPath});
        return;
    }

    InventoryTree tree    = parentNode.getInventoryTree();
    InventoryTaxonomy taxonomy  = parentNode.getIdentity().getTaxonomy();

    // Global templates also get the template node type, because they are always queried with
    // onlyTemplates true.
    String type = "PF_DESKTOPDEFN_NODE";
    if (onlyTemplates)
        type = "PF_DESKTOP_TEMPLATE_NODE";

    int count = 0;
    //traverse desktop list and create child node for each one
    List foundDesktopList = new ArrayList();

    // The outer loop walks pages and the inner loop walks the definitions in each page, so every
    // result across all pages is visited.
    while(result.hasNextPage()) {

        Iterator<DesktopDefinition> page = result.nextPage();
        while (page.hasNext()) {
              DesktopDefinition desktopDefinition = page.next();
              DesktopDefinitionId desktopID = desktopDefinition.getDesktopDefinitionId();
              DesktopPath desktopPathObj = desktopID.getDesktopPath();
              String desktopPath = desktopPathObj.getPath();

              // The node name is the desktop path plus a suffix; for example, desktop path "home"
              // gives the name "home.Desktop".
              String name = desktopPath + ".Desktop";
              foundDesktopList.add(desktopPath);
              count = count+1;

              // The child context is derived from the parent's context. It carries the desktop
              // definition under "ATTR_DESKTOP_DEFN" so later steps can read it from the node
              // without another lookup.
              InventoryNodeContext childContext = new InventoryNodeContext(parentNode.getInventoryContext());
              childContext.putPrivate("ATTR_DESKTOP_DEFN", desktopDefinition);
              // buildNode can return null, and only non-null nodes are appended.
              InventoryNode childNode = tree.buildNode(parentNode, type,  name,  childContext);
              if (childNode != null)
                  nodeChildren.add(childNode);
        }
    }

}

/**
 * Community counterpart of buildDesktopChildrenInternal, with the same criteria rules and paging.
 * In addition, it loads the desktop definition behind each community so both definitions travel
 * with the child node.
 */
private static void buildCommunityChildrenInternal(InventoryNode parentNode,  String webappName, String portalPath,
                    boolean onlyTemplates, boolean onlyGlobal, List nodeChildren) {

    CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
    CommunityManager ccm = PortalFrameworkManagerHelper.getCommunityManager();
    DesktopDefinitionManager ddm = PortalFrameworkManagerHelper.getDesktopDefinitionManager();
    CommunitySearchCriteria criteria = new CommunitySearchCriteria(webappName);

    if (onlyGlobal) {
        // 'global' overrides other settings
        criteria.setGlobalTemplate(true);
    }
    else {
        if (portalPath == null) {
            InventoryLogger.debug("PortalDesktopHelper: internal error, portal path is not specified for the community.");
            return;
        }
        criteria.setTemplate(onlyTemplates);
        criteria.setPortalPaths(new PortalPath[]{PortalPath.createPortalPath(portalPath)});
    }

    SortableFilterablePagedResult<CommunityDefinition> result = null;
    try {
        // Communities are fetched paged, 50 per page; a failure ends this query with nothing
        // appended.
        result = ccm.getCommunitiesPaged(cc, criteria, 50);
     }
    catch (Exception e) {
         InventoryLogger.error("noCommunitiesForWebapp",
            "netuix_prop", e, new Object[]{webappName, portalPath});
         return;
     }

    InventoryTree tree    = parentNode.getInventoryTree();
    InventoryTaxonomy taxonomy  = parentNode.getIdentity().getTaxonomy();

    String type = "PF_COMMUNITY_NODE";
    if (onlyTemplates)
        type = "PF_COMMUNITY_TEMPLATE_NODE";

    int count = 0;
    //traverse community list and create child node for each one
    List foundCommunityList = new ArrayList();

    while(result.hasNextPage()) {

        Iterator<CommunityDefinition> page = result.nextPage();
        while (page.hasNext()) {

            CommunityDefinition communityDefinition = page.next();
            DesktopDefinitionId desktopDefinitionId = communityDefinition.getDesktopDefinitionId();

            DesktopPath desktopPathObj = desktopDefinitionId.getDesktopPath();
            String desktopPath = desktopPathObj.getPath();
            // For example, a community on desktop path "home" becomes the node "home.Community".
            String name = desktopPath + ".Community";
            foundCommunityList.add(desktopPath);
            count++;

            DesktopDefinition desktopDefinition = null;
            try {
                   // The desktop definition is resolved from the community's own desktop
                   // definition id.
                   desktopDefinition = ddm.getDesktopDefinition(cc, desktopDefinitionId);
            }
            catch (Exception e) {
             // A failed desktop lookup skips only this community, and the loop goes on with the
             // rest of the page.
             InventoryLogger.error("problemWithCommunity",
              "netuix_prop", e, new Object[]{webappName, portalPath, desktopPath});
                   continue; // only local skip
            }

            InventoryNodeContext childContext = new InventoryNodeContext(parentNode.getInventoryContext());
            // Both definitions go into the private context, under separate keys.
            childContext.putPrivate("ATTR_COMMUNITY_DEFN", communityDefinition);
            childContext.putPrivate("ATTR_DESKTOP_DEFN", desktopDefinition);
            InventoryNode childNode = tree.buildNode(parentNode, type,  name,  childContext);
            if (childNode != null)
                nodeChildren.add(childNode);
        }
    }
}

/**
 * Delegates directly to PortalXIPHelper.addDesktopDefinition (the desktop, null when the import failed).
 */
public static DesktopDefinitionId addDesktopDefinition(InventoryNode importedNode, boolean makeGlobal)  {
        return PortalXIPHelper.addDesktopDefinition(importedNode, makeGlobal);
}


/**
 * Creates a community from an imported node in two stages. First the node is added as a desktop
 * definition, then the hierarchy is refreshed. Next the new desktop node is found by name and
 * promoted using the community info node under newChild. Returns true once promotion has been run,
 * and false when either node cannot be found.
 */
public static boolean createCommunityChild(InventoryNode thisNode,
                                        InventoryNode newChild,
                                        boolean makeGlobal)
   {
    boolean retval = false;

    String childName = newChild.getIdentity().getName();
    String childType = newChild.getIdentity().getNodeType();

    InventoryNodeHierarchy thisHierarchy = thisNode.getHierarchy();

    // add the desktop first, then promote it to a community
    PortalXIPHelper.addDesktopDefinition(newChild, makeGlobal);

    // Without this refresh, getChild below would not see the desktop just added.
    thisHierarchy.refresh();


    // Drops the last 9 characters, the length of "Community". For example, "home.Community"
    // becomes "home." and the desktop name becomes "home.Desktop". The name must end in
    // "Community" and have at least 9 characters, or substring throws.
    String baseChildName = childName.substring(0, childName.length() - 9); // remove the trailing "Community"
    String desktopName = baseChildName + "Desktop";
    InventoryNode addedNode = thisHierarchy.getChild(desktopName);
    if (addedNode != null) {
        // the community information is still in the new child
        String infoNodeName = baseChildName + "CommunityInfo";
        // The info node is looked up under the imported child, not under thisNode; for
        // "home.Community" its name is "home.CommunityInfo".
        InventoryNode newCommunityInfo = newChild.getHierarchy().getChild(infoNodeName);
        if (newCommunityInfo != null) {
            promoteDesktopDefinitionToCommunity(addedNode, newCommunityInfo,
                    makeGlobal);
            // A second refresh lets the hierarchy reflect the community created by the promotion.
            thisHierarchy.refresh();
            retval = true;
        }
        else {
            InventoryLogger.error("problemWithCommunityInfo",
                "netuix_prop", new Object[0]);
        }
    }
    else {
        InventoryLogger.error("problemWithCommunityAdd",
            "netuix_prop",  new Object[]{desktopName} );
    }
    return retval;
}


/**
 * Loads the desktop definition and casts it to the internal type, whose setGlobal marks it global
 * before it is saved. A non-template is only logged, and the method still returns true. It returns
 * false only when loading, casting or updating throws.
 */
public static boolean promoteDesktopTemplateToGlobal(DesktopDefinitionId ddid) {

    try {

        CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
        DesktopDefinitionManager desktopDefinitionManager =  PortalFrameworkManagerHelper.getDesktopDefinitionManager();


        DesktopDefinitionInternal df = (DesktopDefinitionInternal) desktopDefinitionManager.getDesktopDefinition(cc, ddid);

        if (!df.isTemplate()) {
           InventoryLogger.error("cannotGlobalizeNonTemplate",
                "netuix_prop", new Object[0]);
        }
        else {
            df.setGlobal(true);
            // The change to the definition has no effect until it is written back through the
            // manager.
            desktopDefinitionManager.updateDesktopDefinition(cc, df);
        }
        return true;
    }
    catch (Exception e) {
        e.printStackTrace();
        InventoryLogger.error("cannotGlobalizeNonTemplate",
                "netuix_prop", e, new Object[0]);
        return false;
    }
}

/**
 * This method takes a desktop node and makes it into the template of a community, using
 * the information contained in the community information node to customize the
 * community definition created from the desktop.
 * @param desktopNode
 * @param communityInfoNode a node with community information
 * @param makeGlobal flag for whether the community should be global
 */

private static boolean promoteDesktopDefinitionToCommunity(InventoryNode desktopNode,
                              InventoryNode communityInfoNode,
                              boolean makeGlobal) {
    debug.out(" START ");
    boolean retval = true;

    // Webapp, portal path and desktop path for the new community come from the desktop node's XML
    // data.
    PortalXmlHelper.PFDesktopData desktopData =  PortalXmlHelper.getDesktopDefinitionData(desktopNode);
     // the localization resource has the title and description
    DesktopDefinition desktopDefn = (DesktopDefinition)
                                        desktopNode.getInventoryContext().getPrivate("ATTR_DESKTOP_DEFN");
    LocalizationResource loc = desktopDefn.getLocalizationResource();

    // the framework needs a community definition
    CommunityInfo communityInfo = generateCommunityInfoFromXml(communityInfoNode);

    // The community desktop id is built from the same three path parts as the desktop node.
    DesktopDefinitionId desktopId = DesktopDefinitionId.createDesktopDefinitionId(desktopData.webappName,
                                                desktopData.portalPath, desktopData.desktopPath);
    CommunityDesktop communityDesktop = new CommunityDesktop(desktopId, false);
    communityInfo.communityDesktop = communityDesktop;
    // The title, description and other localization fields are copied into a new resource for the
    // community.
    LocalizationResource newLoc = new LocalizationResource(loc.getLocalizationLocale(),
             loc.getTitle(), loc.getDescription(), loc.getType(), loc.getApplication());
    communityInfo.localizationResource = newLoc;

   communityInfo.portalPath = PortalPath.createPortalPath(desktopData.portalPath);
   communityInfo.desktopPath = DesktopPath.createDesktopPath(desktopData.desktopPath);
    // makeGlobal replaces the global flag that generateCommunityInfoFromXml read from the XML.
    communityInfo.global = makeGlobal;

    CommunityDefinition communityDefinition = new CommunityDefinition(communityInfo);

    CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
    CommunityManager ccm = PortalFrameworkManagerHelper.getCommunityManager();
    try {
        // The definition is saved as a community template; a failure is logged and turns the
        // result to false.
        ccm.createCommunityTemplate(cc, communityDefinition);
   }
   catch (Exception e) {
        e.printStackTrace();
       InventoryLogger.error("problemWithCommunityBrief",
                "netuix_prop", e, new Object[0]);
       retval = false;
   }
   return retval;
}

/** Builds the community information from the community information node.
 *
 * @param communityInfoNode
 * @return the filled in community information
 */
public static CommunityInfoInternal generateCommunityInfoFromXml(InventoryNode communityInfoNode)
    {
    // Starts from an empty internal info object and fills it through the two-argument overload.
    CommunityInfoInternal communityInfo = new CommunityInfoInternal();
    return generateCommunityInfoFromXml(communityInfoNode, communityInfo);
    }

/**
 * Copies the flags, URIs, expiry and time zone from the info node's XML into the given object and
 * returns that same object. The template flag is not read from XML. It is set from the node type
 * of the info node's parent.
 */
public static CommunityInfoInternal generateCommunityInfoFromXml(InventoryNode communityInfoNode,
                                        CommunityInfoInternal communityInfo)
    {
    PortalXmlHelper.PFCommunityInfo communityData = PortalXmlHelper.getCommunityInfoData(communityInfoNode);

    communityInfo.active               = communityData.isActive;
    communityInfo._public            = communityData.isPublic;
    communityInfo.global               = communityData.isGlobal  ;
    communityInfo.personalPagesEnabled = communityData.isPersonalPagesEnabled;
    communityInfo.publicRegistrationEnabled = communityData.isPublicRegistrationEnabled;
    communityInfo.accessTrackingEnabled = communityData.isTrackingEnabled;


    communityInfo.registrationPageUri = communityData.registrationPageUri;
    communityInfo.errorUri = communityData.errorUri;
    communityInfo.communityCallbackClass = communityData.communityCallbackClass;
    communityInfo.expirationDate = communityData.expirationDate;
    communityInfo.timeZone = communityData.timeZone;

    // template flag - taken from the parent hierarchy node type
    InventoryNodeHierarchy hier = communityInfoNode.getHierarchy();
    InventoryNode parentNode = hier.getParent();
    // The template flag defaults to true; only a parent of type "PF_COMMUNITY_NODE" marks an
    // instance. For example, a parent of type "PF_COMMUNITY_TEMPLATE_NODE" leaves it true. The
    // info node must have a parent.
    communityInfo.template = true;
    if (parentNode.getIdentity().getNodeType().equals("PF_COMMUNITY_NODE")) {
        communityInfo.template = false;
    }
    return communityInfo;
   }



/** Deletes the community definition of the desktop node, then its desktop definition.
 *
 */
public static void deleteCommunityDefinition(InventoryNode desktopDefnNode) {

    DesktopDefinitionId desktopDefnId = null;

 CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
 CommunityManager communityManager = PortalFrameworkManagerHelper.getCommunityManager();
 PortalXmlHelper.PFDesktopData data = PortalXmlHelper.getDesktopDefinitionData(desktopDefnNode);

     try  {

        // The community is found by webapp, portal path and desktop path taken from the node's
        // XML.
        CommunityDefinition comDef =
            communityManager.getCommunity(cc, data.webappName, new PortalPath(data.portalPath),
                                        new DesktopPath(data.desktopPath), false);
        // If no community is found, the method returns early and the desktop definition is not
        // deleted either.
        if (comDef == null) {
            InventoryLogger.debug("Did not need to delete community definition identified as webapp: " + data.webappName +
                " portal: " + data.portalPath + " desktop: " + data.desktopPath + ". It has already been deleted.");
            return;
        }

        CommunityDefinitionId comDefId = comDef.getCommunityDefinitionId();

        InventoryLogger.debug("Removing community definition identified as webapp: " + data.webappName +
                    " portal: " + data.portalPath + " desktop: " + data.desktopPath + " id: " + comDefId);

         boolean reapERROR_CONDITION = true;
         communityManager.deleteCommunity(cc, comDefId, reapERROR_CONDITION);
         if (debug.ON) debug.out("deleted community defintion, id: " + comDefId);

         // The desktop definition goes only after its community has been deleted.
         // deleteDesktopDefinition logs its own failures rather than throwing.
         deleteDesktopDefinition(desktopDefnNode);
         // The community is looked up again to check the deletion; if it is still found, an error
         // is logged.
         comDef = communityManager.getCommunity(cc, data.webappName, new PortalPath(data.portalPath),
                                                        new DesktopPath(data.desktopPath), false);

         if (comDef != null) {
             InventoryLogger.debug("PortalPortalNodeUpdater: the community could not be deleted.");
             InventoryLogger.error("deleteDesktopDefinitionFailure",
                 "netuix_prop", null,  new Object[]{desktopDefnNode.getIdentity().getTaxonomy()});

         }

   }
   catch (ObjectNotFoundException onfe) {
        // A community that is already gone counts as done and is only logged at debug level.
        InventoryLogger.debug("PortalPortalNodeUpdater: the PF already deleted community: " +
                                    desktopDefnNode.getIdentity().getTaxonomy());
   }
   catch (Exception e) {
       // Any other failure is logged and not rethrown, so callers cannot tell success from
       // failure.
       InventoryLogger.error("deleteDesktopDefinitionFailure",
                "netuix_prop", e,  new Object[]{desktopDefnNode.getIdentity().getTaxonomy()});
  }
}


 /** Deletes the desktop definition of the desktop node, with cascade.
  *
  */
public static void deleteDesktopDefinition(InventoryNode desktopDefnNode) {

    DesktopDefinitionId desktopDefnId = null;

    CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
    DesktopDefinitionManager ddm = PortalFrameworkManagerHelper.getDesktopDefinitionManager();
    PortalXmlHelper.PFDesktopData data = PortalXmlHelper.getDesktopDefinitionData(desktopDefnNode);

     try {
         // The id is rebuilt from the node's XML paths, and the desktop is deleted with cascade.
         desktopDefnId = new DesktopDefinitionId(data.webappName, new PortalPath(data.portalPath), new DesktopPath(data.desktopPath));
         InventoryLogger.debug("Removing desktop definition identified as webapp: " + data.webappName +
                " portal: " + data.portalPath + " desktop: " + data.desktopPath + " id: " + desktopDefnId);

         ddm.deleteDesktopDefinitionWithCascade(cc, desktopDefnId);

         if (debug.ON) debug.out("deleted desktop defintion, id: " + desktopDefnId);


       }
       catch (ObjectNotFoundException onfe) {
            // A missing desktop is treated as already deleted; other exceptions are logged as
            // errors below.
            InventoryLogger.debug("PortalPortalNodeUpdater: the PF already deleted desktop: " +
                                        desktopDefnNode.getIdentity().getTaxonomy());
       }
       catch (Exception e) {
           InventoryLogger.error("deleteDesktopDefinitionFailure",
                    "netuix_prop", e,  new Object[]{desktopDefnNode.getIdentity().getTaxonomy()});
      }
}

/**
 * Looks up the portal definition from the node's webapp and portal path. On failure it logs and
 * returns null, so callers must check for null.
 */
public static PortalDefinition getThisPortalDefinition(InventoryNode thisNode) {

       CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
     PortalDefinitionManager pdm = PortalFrameworkManagerHelper.getPortalDefinitionManager();

    PortalDefinition portalDefn = null;
    PortalXmlHelper.PFPortalData data = PortalXmlHelper.getPortalData(thisNode);
    try {
        portalDefn = pdm.getPortalDefinition(cc , new PortalPath(data.portalPath), data.webappName);
    }
    catch (Exception e) {
       InventoryLogger.error("getPortalDefinitionFailure",
                "netuix_prop", e, new Object[]{thisNode.getIdentity().getTaxonomy()});
    }

    return portalDefn;
    }



   /**
    * Walks every dependent relationship of thisNode and finds the desktop definition node that
    * encloses each dependent. It then writes the key and value into that desktop node's private
    * context. When several dependents share one desktop, the same value is written to it again.
    */
   public static void setContextFlagOnDesktopDependents(InventoryNode thisNode, Serializable key,
                                                        Serializable value, boolean surviving)  {

       String thisTaxonomy = thisNode.getIdentity().getTaxonomy().toString();

      InventoryLogger.debug("PortalDesktopHelper.setContextFlagOnDesktopDependents: setting context key: " + key +
                 " value: " + value + " survive: " + surviving + " tree: " + thisNode.getInventoryTree().getNameForLog());
      InventoryLogger.debug("    thisNode: " + thisTaxonomy);

       // WE walk the relationships of the current node
       InventoryNodeRules rules = thisNode.getRules();
       InventoryNodeRelationshipList dependents = rules.getDependents();
      // we want to iterate over all of the dependents
      Iterator<InventoryNodeRelationship> iter = dependents.iterator();
      while (iter.hasNext()) {
          InventoryNodeRelationship dependentRelationship = iter.next();
          InventoryTaxonomy dependentTax = dependentRelationship.getSlaveTaxonomy();

          // For each of these we need the context of that dependent node's enclosing desktop
          InventoryNode slaveNode = thisNode.getInventoryTree().find(dependentTax);
          InventoryTaxonomy desktopTax = PortalRulesHelper.getEnclosingDesktopDefinitionNode(dependentTax);
          // Dependents with no enclosing desktop are skipped after two debug messages; the loop
          // carries on with the rest.
          if (desktopTax == null) {
             InventoryLogger.debug("desktopTax returned null and we were unable to setContextFlagOnDesktopDependents for node: " + thisNode);
             InventoryLogger.debug("This could be a problem from earlier updating library or desktop resources, try turning on debug for the XIP tool or contact support");
             continue;
          }
          InventoryNode desktopNode = thisNode.getInventoryTree().find(desktopTax);
          InventoryLogger.debug("       dependent: " + dependentTax.toString() + " with desktop: " + desktopTax.toString());
          InventoryNodeContext desktopContext = desktopNode.getInventoryContext();

          // surviving chooses between the surviving and the plain private property setter.
          if (surviving)
              desktopContext.putPrivateSurvivingProperty(key, value);
          else
              desktopContext.putPrivateProperty(key, value);

      }
  }

} // class
