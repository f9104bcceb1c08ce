/*
 * Builds the inventory children of a portal web application node: one library node, then one
 * portal node per portal definition that belongs to the web app. The web app name comes from the
 * ATTR_WEBAPP private attribute at construction and is passed down in each child's context. Portal
 * definitions are read from the portal definition manager in pages of
 * MAX_PORTALDEFNS_PER_ITERATION. getServletURI is a static helper that resolves the URI mapped to
 * the portal servlet for a web app.
 */
package com.bea.propagation.netuix.online.hierarchy;

import com.bea.netuix.application.definition.PortalDefinition;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.PortalDefinitionManager;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.util.PortalFrameworkManagerHelper;
import com.bea.wsrp.config.ProducerInfo;

import java.util.Iterator;
import java.util.Set;

public class PortalWebappHierarchy
  extends ListNodeHierarchy
{
  /**
   * Page size for portal path queries; a page that returns exactly this many definitions triggers
   * another query.
   */
  private static final int MAX_PORTALDEFNS_PER_ITERATION = 300;
  protected static Debug debug = Debug.getInstance(PortalWebappHierarchy.class);

  protected InventoryTree inventoryTree = null;
  protected InventoryNode thisNode = null;

  protected InventoryNodeContext thisContext = null;

  protected String webappName = null;


  public PortalWebappHierarchy(InventoryTree tree, InventoryNode parent, InventoryNode node, InventoryNodeContext context)
  {
    super(parent, node);

    this.inventoryTree = tree;
    this.thisNode = node;

    if (context != null)
    {
      Object webappObj = context.getPrivate("ATTR_WEBAPP");
      if (webappObj != null) {
        this.webappName = webappObj.toString();
      }

      this.thisContext = context;
    }
    else {
      // Without a context, a new one is built from the parent's context, so parent must be
      // non-null here.
      this.thisContext = new InventoryNodeContext(parent.getInventoryContext());
    }
  }

  protected void discoverChildren()
  {
    String type = null;
    InventoryNode node = null;

    clearChildList();

    PortalPath[] portalPaths = null;
    PortalDefinition[] portalDefinitions = null;
    ProducerInfo[] producers = null;

    InventoryNodeContext childContext = null;

    CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
    PortalDefinitionManager pdm = PortalFrameworkManagerHelper.getPortalDefinitionManager();
    PortalFrameworkManagerHelper.getProducerPersistenceManager();
    try
    {
      if (debug.ON) {
        debug.out("Creating portal Library...");
      }
      type = "PF_LIBRARY_NODE";
      childContext = new InventoryNodeContext(this.thisNode.getInventoryContext());
      childContext.putPrivate("ATTR_WEBAPP", this.webappName);
      node = this.inventoryTree.buildNode(this.thisNode, type, 
        this.webappName + ".Library", childContext);
      if (node != null) {
        addChild(node);
      }
      if (debug.ON) {
        debug.out("Creating Streaming Portals...");
      }
      int lastIndex = 0;
      do
      {
        // Requests the inclusive index range lastIndex to lastIndex + 299. With 650 portals the
        // calls cover 0-299, 300-599 and 600-899; the third returns 50 definitions, so the loop
        // ends. With exactly 600, a third call that returns nothing ends it.
        portalPaths = pdm.getPortalPaths(cc, lastIndex, lastIndex + MAX_PORTALDEFNS_PER_ITERATION - 1, this.webappName);
        portalDefinitions = pdm.getPortalDefinitions(cc, portalPaths, this.webappName);
        if (debug.ON) {
          debug.out("Found " + portalDefinitions.length + " portal definitions");
        }
        for (int i = 0; i < portalDefinitions.length; i++) {
          type = "PF_PORTAL_NODE";
          PortalDefinition portalDefinition = portalDefinitions[i];
          // Definitions from other web apps are skipped, but they still count toward lastIndex
          // below.
          if (!this.webappName.equals(portalDefinition.getWebAppName())) {
            continue;
          }
          PortalPath portalPath = portalDefinition.getPortalPath();
          String portalId = portalPath.getPath();
          childContext = new InventoryNodeContext(this.thisNode.getInventoryContext());
          // The portal path is stored as a shared attribute, while the web app name and content
          // URI are stored as private ones.
          childContext.putShared("ATTR_PORTALPATH", portalPath);
          childContext.putPrivate("ATTR_WEBAPP", this.webappName);
          childContext.putPrivate("ATTR_CONTENT_URI", 
            portalDefinitions[i].getContentUri());

          node = this.inventoryTree.buildNode(this.thisNode, type, 
            portalId + ".Portal", childContext);
          if (node != null) {
            addChild(node);
          }
        }
        // Advances by the number of definitions returned, not the number requested, so a short
        // page both sets the next index and ends the loop.
        lastIndex += portalDefinitions.length;
      } while (portalDefinitions.length == MAX_PORTALDEFNS_PER_ITERATION);
    }
    catch (Exception e)
    {
      InventoryLogger.error("childDiscoveryFailed", 
        InventoryLogger.BUNDLE_NAME, e, new Object[] { this.thisNode
          .getIdentity().getTaxonomy(), this.thisNode.getIdentity().getNodeType() });
    }
  }

  public static String getServletURI(String webApp)
  {
    // Fallback returned when the lookup fails or no mapping without a wildcard is found.
    String servletURI = "/appmanager/";
    try {
      Set servletSet = ApplicationHelper.findServletURIs(
        ApplicationHelper.getApplicationName(), 
        webApp, 
        null, 
        "com.bea.netuix.servlets.manager.PortalServlet");
      // Which mapping counts as first follows the set's iteration order; a null set throws here
      // and is caught below, which leaves the default.
      Iterator it = servletSet.iterator();
      while (it.hasNext()) {
        String uriName = (String)it.next();
        // Use the first mapping without a '*' wildcard
        if (uriName.indexOf(42) == -1) {
          servletURI = uriName;
          break;
        }

      }

    }
    catch (Exception e)
    {
      InventoryLogger.error("servletLookupFailed", "netuix_prop", 
        e, new Object[] { webApp });
    }
    return servletURI;
  }

  protected InventoryNode getMissingChild(String name)
  {
    // Portal nodes are not rebuilt on demand by name; only discoverChildren creates children.
    return null;
  }
}
