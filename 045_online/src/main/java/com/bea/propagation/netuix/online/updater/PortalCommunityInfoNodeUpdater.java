/*
 * Merges a community's descriptive data from a propagated node into the community held in the
 * inventory context, then persists it. updateNode reads the CommunityDefinitionInternal stored
 * under the shared key "ATTR_COMMUNITY", rebuilds its CommunityInfo from the node's XML, merges
 * that into the existing definition and writes the result through the CommunityManager. The
 * definition returned by the manager is put back under the same key so later updaters sharing that
 * context see it, which means that key must be filled before this updater runs. Adding children is
 * inherited from PortalBaseNodeUpdater.
 */
package com.bea.propagation.netuix.online.updater;

import com.bea.netuix.application.communities.CommunityInfo;
import com.bea.netuix.application.communities.internal.CommunityInfoInternal;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.definition.internal.CommunityDefinitionInternal;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.CommunityManager;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.InventoryOperationIssues;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.tool.resolver.ResolverElections;
import com.bea.propagation.netuix.online.node.PortalBaseNode;
import com.bea.propagation.netuix.online.util.PortalDesktopHelper;
import com.bea.propagation.netuix.online.util.PortalFrameworkManagerHelper;

import java.util.Locale;

/**
 * A node updater for Community
 *
 */
public class PortalCommunityInfoNodeUpdater
    extends PortalBaseNodeUpdater {

  /**
   * Debug
   */
  protected static Debug debug = Debug.getInstance(PortalCommunityInfoNodeUpdater.class);

  /**
   * Constructor
   *
   * @param thisNode the node this updates
   * @param tree the tree thisNode belongs to
   * @param parent the parent of thisNode
   */
  public PortalCommunityInfoNodeUpdater(PortalBaseNode thisNode,
      InventoryTree tree,
      InventoryNode parent) {
    super(thisNode, tree, parent);
  }

  @Override
  public InventoryOperationIssues canUpdateNode(InventoryNode updatedNode,
      ResolverElections items, int pass) {
    // Delegates unchanged to the inherited check; this override adds no condition of its own.
    return super.canUpdateNode(updatedNode, items, pass);
  }

  /**
   * Update the data in the community namespace
   *
   * @param updatedNode the node we want to update
   * @return null
   * @throws com.bea.propagation.framework.InventoryOperationException on failure
   */
  @Override
  public InventoryNode updateNode(InventoryNode updatedNode)
      throws InventoryOperationException {

    // The community comes from shared context state rather than from this node, so whatever step
    // places it under "ATTR_COMMUNITY" must have run first.
    CommunityDefinitionInternal existingCommunity = (CommunityDefinitionInternal)
        this.thisNode.getInventoryContext().getShared("ATTR_COMMUNITY");
    if (existingCommunity == null) {
      // Thrown before anything is changed, so nothing is persisted when no community is present.
      throw new InventoryOperationException("The Community was not specified.");
    }
    // build the community info from the xml
    CommunityInfoInternal communityInfo = existingCommunity.getCommunityInfoInternal();
    // The existing info is passed in as the starting point for the values read from updatedNode's
    // XML.
    communityInfo = PortalDesktopHelper.generateCommunityInfoFromXml(updatedNode, communityInfo);
    // The localization resource is taken from the existing community rather than from the XML;
    // when it has none, a resource for the JVM default locale is built from "Community" and an
    // empty string, so the merged definition always carries one.
    communityInfo.localizationResource =
        existingCommunity.getLocalizationResource();
    if (communityInfo.localizationResource == null) {
      communityInfo.localizationResource =
          new LocalizationResource(Locale.getDefault(),
              "Community",
              "");
    }

    // The XML-derived info is wrapped in a new definition and merged with the existing one by
    // CommunityDefinitionInternal.update; the merged result replaces existingCommunity and is what
    // gets stored.
    CommunityDefinitionInternal updatedCommunity = new CommunityDefinitionInternal(communityInfo);
    existingCommunity = CommunityDefinitionInternal.update(existingCommunity, updatedCommunity);
    communityInfo = existingCommunity.getCommunityInfoInternal();

    // update in the service bean
    CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
    CommunityManager pcm = PortalFrameworkManagerHelper.getCommunityManager();
    try {
      // Persisted under the existing definition id; the returned definition is written back to the
      // shared context only when this call succeeds.
      CommunityDefinition storedCommunity = pcm.updateCommunity(cc,
          existingCommunity.
          getCommunityDefinitionId(),
          existingCommunity);
      this.thisNode.getInventoryContext().putShared("ATTR_COMMUNITY",
          storedCommunity);
    } catch (Exception exc) {
      // Any failure is logged with the node taxonomy and the community's desktop and portal paths,
      // followed by debug output of both infos, and is not rethrown, so the shared entry is left
      // as it was and the method still returns normally.
      InventoryLogger.error("communityUpdateFailure",
          "netuix_prop",
          exc, new Object[]{
                                 updatedNode.getIdentity().getTaxonomy(),
                                 existingCommunity.getDesktopPath().getPath(), existingCommunity.getPortalPath().getPath(),
                                 exc
      });
      // print debug of existing and new
      CommunityInfo lci = existingCommunity.getCommunityInfo();
      InventoryLogger.debug("original community type: " +
          this.thisNode.getIdentity().getNodeType() +
          " info: " + lci);
      lci = updatedCommunity.getCommunityInfo();
      InventoryLogger.debug("new community type: " +
          updatedNode.getIdentity().getNodeType() +
          " info: " + lci);

    }

    // Null is returned both on success and after a logged failure.
    return null; // no changes did we make
  }


}
