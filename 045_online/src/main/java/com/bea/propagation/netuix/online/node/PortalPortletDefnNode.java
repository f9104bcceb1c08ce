/*
 * Builds an inventory node for one portlet definition taken from the node context, and renders
 * that definition's state as an XML string for the node describer. The constructor reads the
 * definition from the private context and stores its id and localization id back into the context.
 * It then builds the XML and attaches the hierarchy, describer and updater, each given this node.
 * The XML builder pulls extra data from the markup, look-and-feel and portlet definition managers
 * through the helper. Its output varies by node type and by whether the definition has a WSRP
 * producer handle, and any exception while building is logged rather than thrown.
 */
package com.bea.propagation.netuix.online.node;

import org.apache.commons.lang.StringEscapeUtils;
import com.bea.netuix.application.definition.MarkupDefinition;
import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.identifier.MarkupDefinitionId;
import com.bea.netuix.application.localization.identifier.LocalizationIntersectionId;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.LookAndFeelDefinitionManager;
import com.bea.netuix.application.manager.persistence.MarkupDefinitionManager;
import com.bea.netuix.application.manager.persistence.PortletDefinitionManager;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.describer.PortalBaseNodeDescriber;
import com.bea.propagation.netuix.online.hierarchy.PortalPortletDefnHierarchy;
import com.bea.propagation.netuix.online.updater.PortalPortletDefnNodeUpdater;
import com.bea.propagation.netuix.online.util.PortalFrameworkManagerHelper;
import com.bea.wsrp.consumer.management.portlet.BulkPortletManager;

import java.util.Iterator;
import java.util.Set;

/**
 * A place holder for the portlet definition nodes.
 */
public class PortalPortletDefnNode extends PortalBaseNode
{
   // ------------------------------------------------------------------------------------------
   // --------------------------------------------------- Constants & Parameters
   // ------------------------------------------------------------------------------------------

   public static final String NODE_NAME = "portletdefinition";
   public static final String NODE_DESCRIPTION = "This node contains a portlet definition.";

   /**
    * Class-wide debug channel; getXmlForPortletDefinition writes to it only when its ON flag is
    * set.
    */
   protected static Debug debug = Debug.getInstance(PortalPortletDefnNode.class);

   // ------------------------------------------------------------------------------------------
   // -------------------------------------------------------------------- Constructor
   // ------------------------------------------------------------------------------------------

   /**
    * Constructs a new portlet definition node.
    * @param tree
    *           contains this node
    * @param parent
    *           of this node
    * @param portletDefnName
    *           label of the portlet definition
    * @param type
    *           of the node, corresponding to the registered node type
    * @param context
    *           Node context, contains the portlet definition
    */
   public PortalPortletDefnNode(InventoryTree tree, InventoryNode parent, String portletDefnName, String type,
      InventoryNodeContext context)
   {
      // The caller supplies the node type, so one class serves several definition node types; the
      // same type is handed to the identity below and is checked again while building the XML.
      super(tree, parent, type, context);
      // This is only an assertion: with assertions disabled, a null context fails at the first
      // getPrivate call with a NullPointerException instead.
      assert context != null : "Null data";

      // Initialize the identity
      nodeIdentity = new PortalNodeIdentity(parent, this, portletDefnName, type);

      // The caller must place the portlet definition in the private context under this key before
      // construction; the two assertions check its presence and type only when assertions are
      // enabled.
      Object portletDefnObj = context.getPrivate("ATTR_PORTLET_DEFN");
      assert portletDefnObj != null : "Null attribute: ATTR_PORTLET_DEFN";
      assert portletDefnObj instanceof PortletDefinition : "Invalid attribute type: ATTR_PORTLET_DEFN";

      // Without assertions, a value of the wrong type surfaces here as a ClassCastException.
      PortletDefinition portletDefn = (PortletDefinition)portletDefnObj;

      // Store the portlet definition id in the private context.
      context.putPrivate("LOCAL_ID", portletDefn.getPortletDefinitionId());

      // Get L10n id
      LocalizationIntersectionId locId = portletDefn.getLocalizationResource().getLocalizationIntersectionId();
      // A missing localization id is logged but not fatal, and the null is still stored in the
      // shared context below. The identity has to be set first, because the log message reads its
      // taxonomy.
      if ( locId == null )
      {
         InventoryLogger.error("missingLocId", "netuix_prop", new Object [] { getIdentity().getTaxonomy() });
      }
      context.putShared("ATTR_L10N_ID", locId);

      // Build the XML for the portlet definition describer
      String xml = getXmlForPortletDefinition(portletDefnName, portletDefn);

      // The hierarchy receives the context only after LOCAL_ID and ATTR_L10N_ID have been stored
      // in it.
      nodeHierarchy = new PortalPortletDefnHierarchy(tree, parent, this, context);
      // The describer takes the XML built above, so that string must exist before this step.
      nodeDescriber = new PortalBaseNodeDescriber(this, xml);
      nodeUpdater = new PortalPortletDefnNodeUpdater(this, tree, parent);
   }


   /**
    * Writes a portletdefinition root element with public and namespace attributes, then one ATTR_*
    * child element per property. A string is always returned: any exception from a manager or
    * getter is logged, the elements written so far are kept, and the end tag is still added, so
    * the output may be partial.
    */
   protected String getXmlForPortletDefinition(String portletDefnName, PortletDefinition portletDefn)
   {
      MarkupDefinition markupDefn = null;
      // The mock customization context is what the markup and theme lookups below are given.
      CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
      MarkupDefinitionManager mdm = PortalFrameworkManagerHelper.getMarkupDefinitionManager();
      LookAndFeelDefinitionManager lafdm = PortalFrameworkManagerHelper.getLookAndFeelDefinitionManager();
      PortletDefinitionManager portletDefManager = PortalFrameworkManagerHelper.getPortletDefinitionManager();
      // The name goes into an attribute, so it is XML-escaped; for example, a name containing & is
      // written as &amp;.
      StringBuffer sb = new StringBuffer("<portletdefinition name=\"" + StringEscapeUtils.escapeXml(portletDefnName) + "\" ");

      if ( debug.ON )
      {
         debug.out( "Portlet definition: " + portletDefn );
      }

      try
      {
         sb.append("public=\"").append(portletDefn.isPublic()).append("\" ");
         sb.append("xmlns=\"http://www.bea.com/netuix/management/inventory/schema/portlet-definition/9.0\">\n");

         sb.append("<").append("ATTR_DEFN_LABEL").append(">");
         sb.append(StringEscapeUtils.escapeXml(portletDefn.getDefinitionLabel()));
         sb.append("</").append("ATTR_DEFN_LABEL").append(">\n");

         // Instance label is written only for database-backed portlet definitions.
         if (type.equals("PF_PORTLET_DB_DEFN_NODE")
            || type.equals("PF_WSRP_PORTLET_DB_DEFN_NODE"))
         {
            sb.append("<").append("ATTR_INSTANCE_LABEL").append(">");
            sb.append(StringEscapeUtils.escapeXml(portletDefn.getInstanceLabel()));
            sb.append("</").append("ATTR_INSTANCE_LABEL").append(">\n");
         }

         // Stays null until it is read from the definition after the theme element; the markup
         // block does not use it.
         String webappName = null;
         // WSRP database definitions get no ATTR_MARKUP_DEFN element. Every other type looks up
         // the markup definition by its id through the markup manager and writes that definition's
         // name.
         if (!type.equals("PF_WSRP_PORTLET_DB_DEFN_NODE"))
         {
            MarkupDefinitionId markupID = portletDefn.getMarkupDefinitionId();
            MarkupDefinition markupDefinition = mdm.getMarkupDefinition(cc, markupID);
            String markupName = markupDefinition.getName();

            sb.append("<").append("ATTR_MARKUP_DEFN").append(">");
            sb.append(markupName);
            sb.append("</").append("ATTR_MARKUP_DEFN").append(">\n");
         }

         sb.append("<").append("ATTR_CONTENT_URI").append(">");
         sb.append(StringEscapeUtils.escapeXml(portletDefn.getContentUri()));
         sb.append("</").append("ATTR_CONTENT_URI").append(">\n");

         // These can be null if no portlet file is used for defining a portlet
         if ( portletDefn.getPortletFile() != null )
         {
            sb.append("<").append("ATTR_FILE").append(">");
            sb.append(portletDefn.getPortletFile());
            sb.append("</").append("ATTR_FILE").append(">\n");
         }

         // Written on every call as true or false, even when no ATTR_FILE element was written
         // above.
         sb.append("<").append("ATTR_FILE_DELETED").append(">");
         sb.append(portletDefn.isDeleted());
         sb.append("</").append("ATTR_FILE_DELETED").append(">\n");

         // The edit URI, help URI and backing file elements appear only when their values are
         // non-null, so a reader has to treat a missing element as null.
         if ( portletDefn.getEditUri() != null)
         {
            sb.append("<").append("ATTR_EDIT_URI").append(">");
            sb.append(StringEscapeUtils.escapeXml(portletDefn.getEditUri()));
            sb.append("</").append("ATTR_EDIT_URI").append(">\n");
         }

         if ( portletDefn.getHelpUri() != null)
         {
            sb.append("<").append("ATTR_HELP_URI").append(">");
            sb.append(StringEscapeUtils.escapeXml(portletDefn.getHelpUri()));
            sb.append("</").append("ATTR_HELP_URI").append(">\n");
         }

         if ( portletDefn.getBackingFile() != null)
         {
            sb.append("<").append("ATTR_BACKING_FILE").append(">");
            sb.append(portletDefn.getBackingFile());
            sb.append("</").append("ATTR_BACKING_FILE").append(">\n");
         }

         // The forkable, fork-render, cacheable and cache-expires elements are written on every
         // call with the definition's current values.
         sb.append("<").append("ATTR_FORKABLE").append(">");
         sb.append(portletDefn.isForkable());
         sb.append("</").append("ATTR_FORKABLE").append(">\n");

         sb.append("<").append("ATTR_FORK_RENDER").append(">");
         sb.append(portletDefn.isForkRender());
         sb.append("</").append("ATTR_FORK_RENDER").append(">\n");

         sb.append("<").append("ATTR_CACHEABLE").append(">");
         sb.append(portletDefn.isRenderCacheable());
         sb.append("</").append("ATTR_CACHEABLE").append(">\n");

         sb.append("<").append("ATTR_CACHE_EXPIRES").append(">");
         sb.append(portletDefn.getCacheExpires());
         sb.append("</").append("ATTR_CACHE_EXPIRES").append(">\n");

         // Codes map as 1 to ORIENTATION_LEFT, 2 to ORIENTATION_RIGHT and 3 to ORIENTATION_BOTTOM.
         // Any other code, 0 included, keeps the ORIENTATION_TOP default; for example, 3 yields
         // ORIENTATION_BOTTOM and 7 yields ORIENTATION_TOP.
         short orient = portletDefn.getTitlebarOrientation();
         String orientStr = "ORIENTATION_TOP";
         switch (orient)
         {
            case 1:
               orientStr = "ORIENTATION_LEFT";
               break;

            case 2:
               orientStr = "ORIENTATION_RIGHT";
               break;

            case 3:
               orientStr = "ORIENTATION_BOTTOM";
               break;
         }
         sb.append("<").append("ATTR_DEFAULT_ORIENTATION").append(">");
         sb.append(orientStr);
         sb.append("</").append("ATTR_DEFAULT_ORIENTATION").append(">\n");

         sb.append("<").append("ATTR_DEFAULT_MINIMIZED").append(">");
         sb.append(portletDefn.isDefaultMinimized());
         sb.append("</").append("ATTR_DEFAULT_MINIMIZED").append(">\n");

         // The theme is written as the theme file of the definition found by id through the
         // look-and-feel manager, not as the id itself.
         if (portletDefn.getThemeDefinitionId() != null)
         {
            sb.append("<").append("ATTR_THEME_LABEL").append(">");
            sb.append(lafdm.getThemeDefinition(cc, portletDefn.getThemeDefinitionId()).getThemeFile());
            sb.append("</").append("ATTR_THEME_LABEL").append(">\n");
         }

         // The web app name is also needed below as an argument to the export check.
         webappName = portletDefn.getWebAppName();

         sb.append("<").append("ATTR_WEBAPP").append(">");
         sb.append(webappName);
         sb.append("</").append("ATTR_WEBAPP").append(">\n");

         // WSRP-specific attributes.
         String producerHandle = portletDefn.getProducerHandle();
         // A non-null producer handle gates every WSRP element, whatever the node type is.
         if (producerHandle != null)
         {
            sb.append("<").append("ATTR_WSRP_PRODUCER_HANDLE").append(">");
            sb.append(producerHandle);
            sb.append("</").append("ATTR_WSRP_PRODUCER_HANDLE").append(">\n");

            BulkPortletManager bpm = BulkPortletManager.Factory.getAdapter();
            // The portlet handle is written only when the bulk portlet manager reports that export
            // is not supported for this producer and web app; the remaining three arguments are
            // passed as null.
            if (!bpm.isExportSupported(producerHandle, webappName, null, null, null))
            {
               sb.append("<").append("ATTR_WSRP_PORTLET_HANDLE").append(">");
               sb.append(portletDefn.getPortletHandle());
               sb.append("</").append("ATTR_WSRP_PORTLET_HANDLE").append(">\n");
            }

            sb.append("<").append("ATTR_WSRP_STATE_CHANGE_FLAG").append(">");
            // The byte flag is written as its decimal int value; for example, a flag of 1 becomes
            // the text 1.
            sb.append((new Byte(portletDefn.getStateChangeFlag())).intValue());
            sb.append("</").append("ATTR_WSRP_STATE_CHANGE_FLAG").append(">\n");

            sb.append("<").append("ATTR_WSRP_REQUIRES_URL_TEMPLATES").append(">");
            sb.append(portletDefn.isRequiresUrlTemplates());
            sb.append("</").append("ATTR_WSRP_REQUIRES_URL_TEMPLATES").append(">\n");

            sb.append("<").append("ATTR_WSRP_TEMPLATE_IN_SESSION").append(">");
            sb.append(portletDefn.isTemplatesStoredInSession());
            sb.append("</").append("ATTR_WSRP_TEMPLATE_IN_SESSION").append(">\n");

            sb.append("<").append("ATTR_WSRP_PRODUCER_OFFERED").append(">");
            sb.append(portletDefn.isProducerOfferedPortlet());
            sb.append("</").append("ATTR_WSRP_PRODUCER_OFFERED").append(">\n");

            // Add user properties.
            Set<String> userProperties = portletDefManager.getSpecifiedPortletUserProperties(portletDefn.getPortletDefinitionId());
            // When the set is empty, the ATTR_WSRP_USER_PROPERTIES wrapper is left out entirely.
            // Otherwise each property name becomes one nested ATTR_WSRP_USER_PROPERTY element, in
            // the set's iteration order.
            if (userProperties.size() > 0)
            {
               sb.append("<").append("ATTR_WSRP_USER_PROPERTIES").append(">");
               for (Iterator<String> propertyIter = userProperties.iterator(); propertyIter.hasNext();)
               {
                  sb.append("<").append("ATTR_WSRP_USER_PROPERTY").append(">");
                  sb.append( propertyIter.next());
                  sb.append("</").append("ATTR_WSRP_USER_PROPERTY").append(">\n");
               }
               sb.append("</").append("ATTR_WSRP_USER_PROPERTIES").append(">\n");
            }
         }
      }
      catch (Exception e)
      {
         // The exception is logged with this node's taxonomy and not rethrown, so the constructor
         // goes on with whatever XML was built.
         InventoryLogger.error("xmlCreateFailure", "netuix_prop", e,
            new Object[] { getIdentity().getTaxonomy() });
      }

      // Appended outside the try, so the root element is closed even after a failure.
      sb.append("</portletdefinition>\n");

      return sb.toString();
   }
}
