/*
 * Builds the inventory node for a portal in a web application. The constructor reads the
 * PortalPath from the shared context and the web application name and optional content URI from
 * the private context. It looks up the PortalDefinition so that its localization intersection id
 * can be published under shared ATTR_L10N_ID. It then renders a streamed-portal XML fragment for
 * the describer. The definition lookup has its own try block, so a failure there is logged and the
 * XML is still built.
 */
package com.bea.propagation.netuix.online.node;

import com.bea.netuix.application.definition.PortalDefinition;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.PortalDefinitionManager;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.describer.PortalBaseNodeDescriber;
import com.bea.propagation.netuix.online.hierarchy.PortalPortalHierarchy;
import com.bea.propagation.netuix.online.updater.PortalPortalNodeUpdater;
import com.bea.propagation.netuix.online.util.PortalFrameworkManagerHelper;

/**
 * This node maps to a portal.
 */
public class PortalPortalNode extends PortalBaseNode {
  
  /** The name of this node. */
  public static final String NODE_NAME = "portal";

  /** The description for this node. */
  public static final String NODE_DESCRIPTION =
    "This node contains a portal for the web application.";

  // our log channel
  protected static Debug debug = Debug.getInstance(PortalPortalNode.class);
  
    
  //----------------------------------------------------------
  //   PortalPortalNode
  //----------------------------------------------------------  
  public PortalPortalNode(
          InventoryTree tree                       ,
          InventoryNode parent                     ,
          String portalName                        , 
          InventoryNodeContext context             )
  {
    // standard super stuff
    //
    super(tree, parent, "PF_PORTAL_NODE", context);

    // make sure we get data
    //
    assert context != null : "Null data";
        
    // we generate our node identity in our constructor for this node type
    //
    nodeIdentity = new PortalNodeIdentity(parent, this, portalName, "PF_PORTAL_NODE");

    // get the portal path, webapp and content URI
    //
    Object portalPathObj = context.getShared("ATTR_PORTALPATH");
    // Unlike the page nodes, the path is read from the shared area. These checks run only with
    // assertions enabled.
    assert portalPathObj != null : "Null attribute: ATTR_PORTALPATH";
    assert portalPathObj instanceof PortalPath : "Invalid attribute type: ATTR_PORTALPATH";
    
    // The web application name is dereferenced with toString both inside the lookup's try and
    // again when the XML is built outside it, so a null here throws from the constructor.
    Object webAppName = context.getPrivate("ATTR_WEBAPP");
    assert webAppName != null : "Null attribute: ATTR_WEBAPP";
    
    // The content URI is optional and not asserted.
    Object contentURI = context.getPrivate("ATTR_CONTENT_URI");
        
    // set the l10n attribute
    //
    try {
      // If anything in this block throws, the error is logged, ATTR_L10N_ID is not written, and
      // construction continues to the XML.
      CustomizationContext mctx = PortalFrameworkManagerHelper.getMockCustomizationContext();
      PortalDefinitionManager pdm = PortalFrameworkManagerHelper.getPortalDefinitionManager();
      PortalDefinition portalDefinition = pdm.getPortalDefinition(
                                            mctx,
                                            (PortalPath) portalPathObj,
                                            webAppName.toString());
      LocalizationIntersectionId locId = portalDefinition.getLocalizationResource().getLocalizationIntersectionId();
      // A null localization id is logged but still stored.
      if (locId == null) {
          // details                   
          InventoryLogger.error("missingLocId", "netuix_prop",
                         new Object[] {getIdentity().getTaxonomy()});        
      }    
      context.putShared("ATTR_L10N_ID", locId);
    }
    catch (Exception e) {
      InventoryLogger.error("portalNodeBuildFailure", "netuix_prop", e, 
                            new Object[] {nodeIdentity.getTaxonomy()});
    }
    
    // get the XML
    //
    String portalPath = null;
    // The content URI is converted to text only when present; a null is passed on as the
    // contentURI argument, and the XML then omits that element.
    if (contentURI != null) {
        portalPath = contentURI.toString();
    }
    String rootXml = getXmlForPortal(portalName, webAppName.toString(), (PortalPath)portalPathObj, portalPath);
    
    // create our node.
    //
    nodeHierarchy = new PortalPortalHierarchy(tree, parent, this, context);      
    // The describer receives the fragment as built by getXmlForPortal.
    nodeDescriber = new PortalBaseNodeDescriber(this, rootXml);      
    // This updater is given only the node, not the tree or parent.
    nodeUpdater = new PortalPortalNodeUpdater(this);
  }

  /**
   * Create the IS XML for this portal.
   */
  protected String getXmlForPortal(String portalName, String webap, PortalPath portalPath, String contentURI) {
    // The opening tag is written whole with its namespace, because the portal element has no other
    // attributes.
    StringBuffer sb = new StringBuffer(
          "<portal name=\"" +portalName+ "\" " +
		  "xmlns=\"http://www.bea.com/netuix/management/inventory/schema/streamed-portal/9.0\">\n"
          );
    
    // Failures here are logged, and the closing tag is still appended.
    try {
	  // webapp
	  sb.append("<").append("ATTR_WEBAPP").append(">");
	  sb.append(webap);
	  sb.append("</").append("ATTR_WEBAPP").append(">").append("\n");
	  
	  // portalpath
	  sb.append("<").append("ATTR_PORTALPATH").append(">");
	  // A null portal path throws here, leaving only the ATTR_WEBAPP element and the open
	  // ATTR_PORTALPATH tag before </portal>.
	  sb.append(portalPath.getPath());
	  sb.append("</").append("ATTR_PORTALPATH").append(">").append("\n");

	  // contentURI
	  if (contentURI != null) {
	      // This element is written only when a content URI was supplied.
	      sb.append("<").append("ATTR_CONTENT_URI").append(">");
		  sb.append(contentURI);
		  sb.append("</").append("ATTR_CONTENT_URI").append(">").append("\n");
	  }
    } 
    catch (Exception e) {
      // details                     
      InventoryLogger.error("xmlCreateFailure", "netuix_prop", e, 
                     new Object[] {getIdentity().getTaxonomy()});
    }
    
    //
    // closing element ===================
    //
    sb.append("</portal>").append("\n");    
      
    // The returned string always ends with </portal> and a newline.
    return sb.toString();    
  }

}
