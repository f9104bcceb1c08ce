/*
 * Builds the inventory node for a page definition. The constructor takes the PageDefinition from
 * the context's private ATTR_PAGE_DEFN entry. It records the definition's id as LOCAL_ID and its
 * localization intersection id under the shared ATTR_L10N_ID key. It then renders a pagedefinition
 * XML fragment and hands it to a describer, alongside a page-definition hierarchy and updater. The
 * XML combines fields of the definition with data from its primary page instance, that instance's
 * layout and theme, and optional WSRP proxy-page info. All of this is looked up through the portal
 * managers that PortalFrameworkManagerHelper supplies.
 */
package com.bea.propagation.netuix.online.node;

import org.apache.commons.lang.StringEscapeUtils;
import com.bea.netuix.application.definition.MarkupDefinition;
import com.bea.netuix.application.definition.PageDefinition;
import com.bea.netuix.application.instance.internal.PageInstanceInternal;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.LookAndFeelDefinitionManager;
import com.bea.netuix.application.manager.persistence.PageDefinitionManager;
import com.bea.netuix.application.manager.persistence.PortalCustomizationManager;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.describer.PortalBaseNodeDescriber;
import com.bea.propagation.netuix.online.hierarchy.PortalPageDefnHierarchy;
import com.bea.propagation.netuix.online.updater.PortalPageDefnNodeUpdater;
import com.bea.propagation.netuix.online.util.PortalFrameworkManagerHelper;
import com.bea.wsrp.services.persistence.internal.ProxyPageInternal;

/**
 * This node maps to a page-definition element.
 */
public class PortalPageDefnNode extends PortalBaseNode {

  // module determiner
  protected static Debug debug = Debug.getInstance(PortalPageDefnNode.class);
  
  /** The name of this node. */
  public static final String NODE_NAME = "pagedefinition";

  /** The description for this node. */
  public static final String NODE_DESCRIPTION =
    "This node contains a page definition.";

    
  //----------------------------------------------------------
  //    PortalPageDefnNode
  //----------------------------------------------------------  
  public PortalPageDefnNode(
                           InventoryTree tree                       ,
                           InventoryNode parent                    ,
                           String nodeType                          , 
                           String pageDefnName                      ,
                           InventoryNodeContext context             )
    
  {
    // standard super stuff
    super(tree, parent, nodeType, context);
    
    // make sure we get data
    assert context != null : "Null data";
    
    // we generate our node identity in our constructor for this node type
    nodeIdentity = new PortalNodeIdentity(parent, this, pageDefnName, nodeType);

    // get the page definition
    Object pageDefnObj = context.getPrivate("ATTR_PAGE_DEFN");
    // These asserts run only when assertions are enabled. Without them, a missing attribute casts
    // to null and fails with a NullPointerException at getPageDefinitionId, and a wrong type fails
    // with a ClassCastException on the cast.
    assert pageDefnObj != null : "Null attribute: ATTR_PAGE_DEFN";
    assert pageDefnObj instanceof PageDefinition : "Invalid attribute type: ATTR_PAGE_DEFN";    
    PageDefinition pageDefn = (PageDefinition)pageDefnObj;
    
    // set the local id
    context.putPrivate("LOCAL_ID", pageDefn.getPageDefinitionId());
    
    // set the l10n attribute
    LocalizationIntersectionId locId = pageDefn.getLocalizationResource().getLocalizationIntersectionId();
    // A missing localization id is logged as an error but does not stop construction, so null is
    // still stored under ATTR_L10N_ID below.
    if (locId == null) {
        // details                   
        InventoryLogger.error("missingLocId", "netuix_prop",
                       new Object[] {getIdentity().getTaxonomy()});        
    }    
    // The localization id goes into the shared area, while LOCAL_ID above went into the private
    // one.
    context.putShared("ATTR_L10N_ID", locId);
    
    // get the XML
    String isXml = getISXmlForPageDefinition(pageDefnName, pageDefn);
    
    // create our node.
    nodeHierarchy = new PortalPageDefnHierarchy(tree, parent, this, context);
    // The describer gets whatever XML was built. If building stopped partway, it gets the elements
    // appended before the failure followed by the closing tag.
    nodeDescriber = new PortalBaseNodeDescriber(this, isXml);
    // The updater is given the tree and parent as well as this node.
    nodeUpdater = new PortalPageDefnNodeUpdater(this, tree, parent);
  }

  /**
   * Create the IS XML for this page definition.
   */
  protected String getISXmlForPageDefinition(String pageDefnName, PageDefinition pageDefn) {
    MarkupDefinition mDefn = null;
    PageInstanceInternal pInstanceInternal = null;

    // Every manager lookup below is made with this one customization context.
    CustomizationContext mctx =
        PortalFrameworkManagerHelper.getMockCustomizationContext();
    LookAndFeelDefinitionManager laFDefnMgr =
        PortalFrameworkManagerHelper.getLookAndFeelDefinitionManager();
    PortalFrameworkManagerHelper.getMarkupDefinitionManager();
    PageDefinitionManager pdm =
        PortalFrameworkManagerHelper.getPageDefinitionManager();
    PortalCustomizationManager pcm =
        PortalFrameworkManagerHelper.getPortalCustomizationManager();        
    // The opening tag is left unterminated so the public, hidden and xmlns attributes can be
    // appended; the closing '>' arrives with xmlns.
    StringBuffer sb = new StringBuffer(
                "<pagedefinition name=\"" +pageDefnName+ "\" ");
    
    if (debug.ON) debug.out("Page definition: " + pageDefn);
    
    // Any exception in this block is caught and logged, so the method still returns a string
    // ending in </pagedefinition>. For example, if getPageInstance returns null, the title check
    // throws and the result holds only the opening tag and ATTR_DEFN_LABEL.
    try {
      // OK: begin building!
      //
      // opening elment ===================
      //
      sb.append("public")
      .append("=\"").append(pageDefn.isPublic()).append("\" ");
      // Booleans go through StringBuffer.append(boolean), giving the literal text true or false,
      // as in public="true" hidden="false".
      sb.append("hidden")
      .append("=\"").append(pageDefn.isHidden()).append("\" ");
      sb.append("xmlns=\"http://www.bea.com/netuix/management/inventory/schema/page-definition/9.0\">").append("\n");
      
      // definition label
      //
      sb.append("<").append("ATTR_DEFN_LABEL").append(">");
      sb.append(pageDefn.getDefinitionLabel());
      sb.append("</").append("ATTR_DEFN_LABEL").append(">").append("\n");
      
      // title
      //
      pInstanceInternal = (PageInstanceInternal)pcm.getPageInstance(
                                                             mctx,
                                                             pageDefn.getPrimaryInstanceId());
      // The title comes from the definition's primary instance, not from the definition. The
      // element is left out only when the title is null; an empty title still yields an empty
      // ATTR_TITLE element.
      if (pInstanceInternal.getInstanceTitle() != null) {
        sb.append("<").append("ATTR_TITLE").append(">");
        // escapeXml makes the title safe as element text, e.g. "News & Events" is written as "News
        // &amp; Events".
        sb.append(StringEscapeUtils.escapeXml(pInstanceInternal.getInstanceTitle()));
        sb.append("</").append("ATTR_TITLE").append(">").append("\n");
      }
      
      // layout label
      //
      sb.append("<").append("ATTR_LAYOUT_LABEL").append(">"); 
      // The layout is resolved from the primary instance's layout definition id and written as its
      // layout file. This step has no null guard, so a missing layout definition ends the block at
      // the catch.
      sb.append(pdm.getLayoutDefinition(mctx, 
                                        pInstanceInternal.getLayoutDefinitionId()).getLayoutFile());
      sb.append("</").append("ATTR_LAYOUT_LABEL").append(">").append("\n");
      
      // theme label
      //      
      if (pInstanceInternal.getThemeDefinitionId() != null) {
        // This element is written only when the primary instance has a theme definition id. Its
        // text is the theme file from the look-and-feel manager.
        sb.append("<").append("ATTR_THEME_LABEL").append(">");                
        sb.append(laFDefnMgr.getThemeDefinition(mctx, pInstanceInternal.getThemeDefinitionId()).getThemeFile());                 
        sb.append("</").append("ATTR_THEME_LABEL").append(">").append("\n");
      }
      
      // webapp
      //      
      sb.append("<").append("ATTR_WEBAPP").append(">"); 
      // The web application name comes straight from the definition.
      sb.append(pageDefn.getWebAppName());
      sb.append("</").append("ATTR_WEBAPP").append(">").append("\n");

      // if we have private proxyPage info, output that
      ProxyPageInternal proxyPageInfo = (ProxyPageInternal)context.getPrivate("ATTR_PROXY_PAGE_INFO");
      // Proxy-page info is optional in the node's context. When it is absent, neither WSRP element
      // appears; a value of another type throws ClassCastException at the cast, which the catch
      // below logs.
      if (proxyPageInfo != null) {
          // wsrp producer handle
          String producerHandle = proxyPageInfo.getProviderName();
          sb.append("<").append("ATTR_WSRP_PRODUCER_HANDLE").append(">"); 
          // The producer handle element carries the proxy's provider name.
          sb.append(producerHandle);
          sb.append("</").append("ATTR_WSRP_PRODUCER_HANDLE").append(">").append("\n");

          // wsrp original name
          String wsrpTitle = proxyPageInfo.getTitle(); 
          sb.append("<").append("ATTR_WSRP_ORIGINAL_NAME").append(">"); 
          // The WSRP title is escaped the same way as the instance title.
          sb.append(StringEscapeUtils.escapeXml(wsrpTitle));
          sb.append("</").append("ATTR_WSRP_ORIGINAL_NAME").append(">").append("\n");
      }
    } catch (Exception e) {
        // details
        InventoryLogger.error("xmlCreateFailure", "netuix_prop", e,
                       new Object[] {getIdentity().getTaxonomy()});
    }
    
    //
    // closing element ===================
    //
    sb.append("</pagedefinition>").append("\n");
    
    // The returned text always has the closing tag, whether or not the try block finished.
    return sb.toString();
  } 
  

}
