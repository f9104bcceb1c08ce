/*
 * Builds the inventory node for one member placed on a page. The member is labelled "book" when
 * its PlaceableView is a BookView and "portlet" for any other view. The constructor reads the view
 * from the private ATTR_PLACEABLE_VIEW entry and resolves its placement, placeholder and layout
 * through the page definition manager and InventoryDbServices. It then renders a pagemember XML
 * fragment with layout location, placeholder position and layout file. Failures while gathering
 * these values are logged at debug level only, and the node still gets its hierarchy, describer
 * and base updater.
 */
package com.bea.propagation.netuix.online.node;

import com.bea.netuix.application.definition.LayoutDefinition;
import com.bea.netuix.application.identifier.PlaceholderDefinitionId;
import com.bea.netuix.application.identifier.PlacementId;
import com.bea.netuix.application.instance.PlaceableInstance;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.PageDefinitionManager;
import com.bea.netuix.application.manager.persistence.jdbc.Placement;
import com.bea.netuix.application.view.BookView;
import com.bea.netuix.application.view.PlaceableView;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.describer.PortalBaseNodeDescriber;
import com.bea.propagation.netuix.online.hierarchy.PortalPageMemberHierarchy;
import com.bea.propagation.netuix.online.updater.PortalBaseNodeUpdater;
import com.bea.propagation.netuix.online.util.InventoryDbServices;
import com.bea.propagation.netuix.online.util.PlaceholderDefnVO;
import com.bea.propagation.netuix.online.util.PortalFrameworkManagerHelper;

/**
 * This node maps to a portlet instance on a page, or a book instance on a page.
 */
public class PortalPageMemberNode extends PortalBaseNode {
  
  /** The name of this node. */
  public static final String NODE_NAME = "pagemember";

  /** The description for this node. */
  public static final String NODE_DESCRIPTION =
    "This node contains the details of a member node of a page.";

  // module determiner
  protected static Debug debug = Debug.getInstance(PortalPageMemberNode.class);
  
  //----------------------------------------------------------
  //    PortalPageMemberNode
  //----------------------------------------------------------  
  /**
   * Constructor -- creates a page member node.
   */
  public PortalPageMemberNode(
                             InventoryTree tree                     ,
                             InventoryNode parent                   ,
                             String memberName                      ,
                             InventoryNodeContext context           )
    
  {
    // standard super stuff
    super(tree, parent, "PF_PAGEMEMBER_NODE", context);
    
    // we generate our node identity in our constructor for this node type
    nodeIdentity = new PortalNodeIdentity(parent, this, memberName,
                                          "PF_PAGEMEMBER_NODE");
    
    // The opening tag stays open so the type and xmlns attributes can be appended inside the try
    // block.
    StringBuffer sb = new StringBuffer(
                "<pagemember name=\"" +memberName+ "\" ");
    
    // make sure we get data
    assert context != null : "Null data";
    
    // get the view
    Object memberObj = context.getPrivate("ATTR_PLACEABLE_VIEW");
    // These asserts are active only with assertions enabled; otherwise the null check below is
    // what catches a missing view.
    assert memberObj != null : "Null attribute: ATTR_PLACEABLE_VIEW";
    assert memberObj instanceof PlaceableView : "Invalid attribute type: ATTR_PLACEABLE_VIEW";
    
    PlaceableView memberView = (PlaceableView)memberObj;
    // With a null view the constructor logs an error and returns early, so nodeHierarchy,
    // nodeDescriber and nodeUpdater are not set by this constructor.
    if (memberView == null) {
        // we don't expect this for page member nodes -- error
        InventoryLogger.error("missingPlaceableView", "netuix_prop",
                       new Object[] {nodeIdentity.getTaxonomy()});
        return;
    }
    
    // get the type
    String memberType = (memberView instanceof BookView) ? "book" : "portlet";
    if (debug.ON) debug.out("Got member view, (type= " +memberType+ ")");
    
    // Both the placement and the layout definition are fetched with this customization context.
    CustomizationContext mctx =
        PortalFrameworkManagerHelper.getMockCustomizationContext();
    PageDefinitionManager pdm =
        PortalFrameworkManagerHelper.getPageDefinitionManager();        
    
    // These are declared outside the try so the catch block can log how far the lookup got; plId
    // is still null if the failure came before getPlacementId.
    PlacementId plId = null;
    Placement placement = null;
    PlaceholderDefinitionId phDefnId = null;
    try {
      
      // opening element ===================
      //
      sb.append(" type")
        .append("=\"").append(memberType).append("\" ");
      sb.append("xmlns=\"http://www.bea.com/netuix/management/inventory/schema/page-member/9.0\">").append("\n");
        
      // layout location
      //
      PlaceableInstance placeInstance = memberView.getPlaceableInstance();
      // The lookup runs as a chain: view, then placeable instance, placement id, placement,
      // placeholder definition id, placeholder info from the database helper, and finally layout
      // definition. A null or exception at any link jumps to the catch with the XML only partly
      // built.
      plId = placeInstance.getPlacementId();
      placement = pdm.getPlacement(mctx, plId);
      phDefnId = placement.getPlaceholderDefinitionId();
      PlaceholderDefnVO phInfo =
          InventoryDbServices.getPlaceholderInfoForPlacement(phDefnId);
      LayoutDefinition layoutDefn =
          pdm.getLayoutDefinition(mctx, phInfo.getLayoutDefinitionId());
      assert (phInfo != null) : "Null placeholder definition";
      sb.append("<").append("ATTR_LAYOUT_LOCATION").append(">");
      // Concatenating with an empty string turns the location into text whatever its type, e.g. a
      // location of 2 becomes "2", and a null becomes "null".
      String location = "" + phInfo.getLocation();
      sb.append(location);
      sb.append("</").append("ATTR_LAYOUT_LOCATION").append(">").append("\n");
      
      // placeholder position
      //
      sb.append("<").append("ATTR_PLACEHOLDER_POSTITION").append(">"); 
      // The position comes from the view itself, not from the placement.
      String placeholderPosition = "" + memberView.getPlaceholderPosition();
      sb.append(placeholderPosition);
      sb.append("</").append("ATTR_PLACEHOLDER_POSTITION").append(">").append("\n");
      
      // layout label
      //
      sb.append("<").append("ATTR_LAYOUT_LABEL").append(">");
      // This layout is the one found through the member's placeholder info.
      sb.append(layoutDefn.getLayoutFile());
      sb.append("</").append("ATTR_LAYOUT_LABEL").append(">").append("\n");
      
    } catch (Exception e) {
        // known issue: log the details and continue
        InventoryLogger.debug("PortalPageMemberNode: encountered known issue CR222388. Acme is working to resolve this issue.");

        // trace
        InventoryLogger.debug("CR222388 stack trace: ", e);
        
        // details
        InventoryLogger.debug("    node: " + nodeIdentity.getTaxonomy());
        // memberType is always set by now, because it is computed before the try begins.
        InventoryLogger.debug("    memberName: " + memberName + " memberType: " + memberType);
        // The parent's ATTR_PAGE_INSTANCE_ID is read only for this log line and may be null.
        Object parentPageInstanceId = parent.getInventoryContext().getPrivate("ATTR_PAGE_INSTANCE_ID");
        InventoryLogger.debug("    parentPageInstanceId: " + parentPageInstanceId + " placementID: " + plId);
        InventoryLogger.debug("The propagation will continue, and should succeed. Please verify by reviewing the logs.");
    }
    
    //
    // closing element ===================
    //
    sb.append("</pagemember>").append("\n");
    
    // create our node.
    nodeHierarchy = new PortalPageMemberHierarchy(tree, parent, this, context);      
    // The describer receives the fragment even after a failure. For example, if getPlacement
    // throws, it holds the opening tag with type and xmlns followed directly by </pagemember>.
    nodeDescriber = new PortalBaseNodeDescriber(this, sb.toString());
    // The base updater is used here, not a member-specific one.
    nodeUpdater = new PortalBaseNodeUpdater(this, tree, parent);
  }
  
}
