/*
 * Builds an inventory node for one portlet instance and renders its state as an XML string for the
 * describer. The constructor takes the instance from the shared context, where the definition node
 * reads its definition from the private one. It stores the instance id privately and the
 * localization id in shared context, then builds the XML, hierarchy, describer (given the locator
 * too) and updater. The XML marks the portlet remote only for the PF_WSRP_PORTLET_NODE type, and
 * only then adds WSRP elements. Exceptions while building are logged, and the end tag is still
 * appended.
 */
package com.bea.propagation.netuix.online.node;

import com.bea.netuix.application.instance.internal.PortletInstanceInternal;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.LookAndFeelDefinitionManager;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryLocator;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.describer.PortalBaseNodeDescriber;
import com.bea.propagation.netuix.online.hierarchy.PortalPortletHierarchy;
import com.bea.propagation.netuix.online.updater.PortalPortletNodeUpdater;
import com.bea.propagation.netuix.online.util.PortalFrameworkManagerHelper;

/**
 * A place holder for the portlet instance nodes.
 */
public class PortalPortletNode extends PortalBaseNode
{
   // ------------------------------------------------------------------------------------------
   // --------------------------------------------------- Constants & Parameters
   // ------------------------------------------------------------------------------------------

   public static final String NODE_NAME = "portlet";
   public static final String NODE_DESCRIPTION = "This node contains a portlet.";

   protected static Debug debug = Debug.getInstance(PortalPortletNode.class);

   // ------------------------------------------------------------------------------------------
   // -------------------------------------------------------------------- Constructor
   // ------------------------------------------------------------------------------------------

   public PortalPortletNode(InventoryTree tree, InventoryNode parent, String type, String portletName,
      InventoryNodeContext context, InventoryLocator locator)
   {
      // The node type comes from the caller; the remote flag in the XML is derived from it through
      // the identity.
      super(tree, parent, type, context);
      assert context != null : "Null data";

      // Initialize the identity
      nodeIdentity = new PortalNodeIdentity(parent, this, portletName, type);

      // The instance is read from the shared context under this key, not from the private one; the
      // assertions check it only when assertions are enabled.
      Object portletInstObj = context.getShared("ATTR_PORTLET_INSTANCE");
      assert portletInstObj != null : "Null attribute: ATTR_PORTLET_INSTANCE";
      assert portletInstObj instanceof PortletInstanceInternal : "Invalid attribute type: ATTR_PORTLET_INSTANCE";
      PortletInstanceInternal portletInst = (PortletInstanceInternal)portletInstObj;

      // Store the portlet instance id in the private context.
      context.putPrivate("LOCAL_ID", portletInst.getPortletInstanceId());

      // Get L10n id
      LocalizationIntersectionId locId = portletInst.getLocalizationResource().getLocalizationIntersectionId();
      // A missing localization id is only logged, and the null is still stored. The identity must
      // already exist because the log message uses its taxonomy.
      if ( locId == null )
      {
         InventoryLogger.error("missingLocId", "netuix_prop", new Object [] { getIdentity().getTaxonomy() });
      }
      context.putShared("ATTR_L10N_ID", locId);

      // Build the XML for the portlet instance describer
      String xml = getXmlForPortletInstance(portletName, portletInst);

      // The hierarchy receives the context after LOCAL_ID and ATTR_L10N_ID have been stored.
      nodeHierarchy = new PortalPortletHierarchy(tree, parent, this, context);
      // Unlike the definition node, this describer also receives the locator passed to the
      // constructor.
      nodeDescriber = new PortalBaseNodeDescriber(this, xml, locator);
      nodeUpdater = new PortalPortletNodeUpdater(this, tree, parent);
   }


   /**
    * Writes a portlet root element with remote and namespace attributes, then ATTR_* children
    * taken from the instance and its portlet definition. Failures are logged and the partial
    * content is still closed.
    */
   protected String getXmlForPortletInstance(String portletName, PortletInstanceInternal portletInst)
   {
      CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
      LookAndFeelDefinitionManager lafdm = PortalFrameworkManagerHelper.getLookAndFeelDefinitionManager();
      StringBuffer sb = new StringBuffer("<portlet name=\"" + portletName + "\" ");

      if ( debug.ON )
      {
         debug.out( "Portlet instance: " + portletInst );
      }

      try
      {
         // Only PF_WSRP_PORTLET_NODE counts as remote; any other type writes remote="false" and
         // skips the WSRP block below.
         boolean isRemote = getIdentity().getNodeType().equals("PF_WSRP_PORTLET_NODE");

         // Record whether the portlet is local or remote
         sb.append("remote=\"").append(isRemote).append("\" ");

         sb.append("xmlns=\"http://www.bea.com/netuix/management/inventory/schema/portlet-instance/9.0\">\n");

         sb.append("<").append("ATTR_DEFN_LABEL").append(">");
         sb.append(portletInst.getPortletDefinition().getDefinitionLabel());
         sb.append("</").append("ATTR_DEFN_LABEL").append(">\n");

         String webapp = portletInst.getPortletDefinition().getWebAppName();

         sb.append("<").append("ATTR_WEBAPP").append(">");
         sb.append(webapp);
         sb.append("</").append("ATTR_WEBAPP").append(">\n");

         // The tag is spelled with an s here, while the definition XML uses
         // ATTR_DEFAULT_MINIMIZED, so anything reading both must match each exact name.
         sb.append("<").append("ATTR_DEFAULT_MINIMISED").append(">");
         sb.append(portletInst.isDefaultMinimized());
         sb.append("</").append("ATTR_DEFAULT_MINIMISED").append(">\n");

         // Codes 0 to 3 map to TOP, LEFT, RIGHT and BOTTOM. Any other code still writes the
         // element, with UNSUPPORTED; for example, 5 gives UNSUPPORTED. Unlike the definition XML,
         // the values have no ORIENTATION_ prefix.
         switch (portletInst.getTitlebarOrientation())
         {
           case 0 :
              sb.append("<").append("ATTR_TITLEBAR_ORIENTATION").append(">");
              sb.append("TOP");
              sb.append("</").append("ATTR_TITLEBAR_ORIENTATION").append(">\n");
              break;
           case 1 :
              sb.append("<").append("ATTR_TITLEBAR_ORIENTATION").append(">");
              sb.append("LEFT");
              sb.append("</").append("ATTR_TITLEBAR_ORIENTATION").append(">\n");
              break;
           case 2 :
              sb.append("<").append("ATTR_TITLEBAR_ORIENTATION").append(">");
              sb.append("RIGHT");
              sb.append("</").append("ATTR_TITLEBAR_ORIENTATION").append(">\n");
              break;
           case 3 :
              sb.append("<").append("ATTR_TITLEBAR_ORIENTATION").append(">");
              sb.append("BOTTOM");
              sb.append("</").append("ATTR_TITLEBAR_ORIENTATION").append(">\n");
              break;
           default:
              sb.append("<").append("ATTR_TITLEBAR_ORIENTATION").append(">");
              sb.append("UNSUPPORTED");
              sb.append("</").append("ATTR_TITLEBAR_ORIENTATION").append(">\n");
              break;
         }

         // The theme file is resolved through the look-and-feel manager from the instance's theme
         // id; the element is skipped when that id is null.
         if (portletInst.getThemeDefinitionId() != null)
         {
            sb.append("<").append("ATTR_THEME_LABEL").append(">");
            sb.append(lafdm.getThemeDefinition(cc, portletInst.getThemeDefinitionId()).getThemeFile());
            sb.append("</").append("ATTR_THEME_LABEL").append(">\n");
         }
         // The producer handle is not null-checked here; StringBuffer writes a null as the text
         // null.
         if (isRemote)
         {
            sb.append("<").append("ATTR_WSRP_PRODUCER_HANDLE").append(">");
            sb.append(portletInst.getProducerHandle());
            sb.append("</").append("ATTR_WSRP_PRODUCER_HANDLE").append(">\n");

            sb.append("<").append("ATTR_WSRP_STATE_CHANGE_FLAG").append(">");
            // The byte flag is written as its decimal int value; for example, a flag of 2 becomes
            // the text 2.
            sb.append((new Byte(portletInst.getStateChangeFlag())).intValue());
            sb.append("</").append("ATTR_WSRP_STATE_CHANGE_FLAG").append(">\n");

            sb.append("<").append("ATTR_WSRP_REQUIRES_URL_TEMPLATES").append(">");
            sb.append(portletInst.isRequiresUrlTemplates());
            sb.append("</").append("ATTR_WSRP_REQUIRES_URL_TEMPLATES").append(">\n");

            sb.append("<").append("ATTR_WSRP_TEMPLATE_IN_SESSION").append(">");
            sb.append(portletInst.isTemplatesStoredInSession());
            sb.append("</").append("ATTR_WSRP_TEMPLATE_IN_SESSION").append(">\n");

            sb.append("<").append("ATTR_WSRP_PRODUCER_OFFERED").append(">");
            sb.append(portletInst.isProducerOfferedPortlet());
            sb.append("</").append("ATTR_WSRP_PRODUCER_OFFERED").append(">\n");
         }
      }
      catch (Exception e)
      {
         // Logged with this node's taxonomy and not rethrown, so the constructor continues with
         // partial XML.
         InventoryLogger.error("xmlCreateFailure", "netuix_prop", e,
            new Object[] { getIdentity().getTaxonomy() });
      }

      // Appended outside the try, so the root element is closed even when building failed.
      sb.append("</portlet>\n");

      return sb.toString();
   }
}
