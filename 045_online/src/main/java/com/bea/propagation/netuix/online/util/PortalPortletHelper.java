/*
 * Copies portlet definitions between propagation inventory nodes and the portal database. A node's
 * XML is parsed into a portlet definition XML bean, whose attributes are copied onto a
 * PortletDefinition that is then created or updated through managers from
 * PortalFrameworkManagerHelper, all under its mock customization context. Updates and deletes use
 * the existing PortletDefinition that a node's context keeps privately under "ATTR_PORTLET_DEFN".
 * Failures inside the database steps are caught and logged with the node's taxonomy rather than
 * thrown. Helpers also create a web application's root portlet category, cut a node name's last
 * dotted suffix and build preference child nodes.
 */
package com.bea.propagation.netuix.online.util;

import com.bea.netuix.application.definition.MarkupDefinition;
import com.bea.netuix.application.definition.PortletCategoryDefinition;
import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.definition.ThemeDefinition;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.LookAndFeelDefinitionManager;
import com.bea.netuix.application.manager.persistence.MarkupDefinitionManager;
import com.bea.netuix.application.manager.persistence.PortletCategoryManager;
import com.bea.netuix.application.manager.persistence.PortletDefinitionManager;
import com.bea.p13n.util.debug.Debug;
import com.bea.portlet.prefs.Preference;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeDescriber;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.offline.util.NodeHelper;
import com.bea.propagation.netuix.xmlbeans.portletDefinition.PortletdefinitionDocument;

import java.util.Locale;

public class PortalPortletHelper {

    /**
     * Shared by every method here; debug output is written only when debug.ON is set.
     */
    protected static Debug debug = Debug.getInstance(PortalPortletHelper.class);

    /**
     * This routine is a single place to create a PortletdefinitionDocument
     * Object class.
     */
    public static PortletdefinitionDocument.Portletdefinition
    getPortletDefinitionXmlBean(InventoryNode portletNode) {
        InventoryNodeDescriber nodeDesc = portletNode.getDescriber();
        // The node's describer renders its XML, with false passed to getXml, and the string form
        // goes to the parsing overload.
        String xml = nodeDesc.getXml(false).toString();
        return getPortletDefinitionXmlBean(xml);
    }

    public static PortletdefinitionDocument.Portletdefinition
    getPortletDefinitionXmlBean(String xml) {
        // Stays null if parsing fails, so callers can get null back after the failure has been
        // logged.
        PortletdefinitionDocument.Portletdefinition xmlBean =
                null;
        try {
            PortletdefinitionDocument portletXmlDoc =
                    PortletdefinitionDocument.Factory.parse(xml);
            xmlBean = portletXmlDoc.getPortletdefinition();
        }
        catch (Exception e) {
            // The unparsable XML itself is passed as the log message argument.
            InventoryLogger.error("portletXMLBeanCreateFailed", "netuix_prop",
                    e, new Object[]{xml});
        }
        return xmlBean;
    }

    /**
     * Updates a portlet definition
     *  Offline XML <--->  Portlet Definition in the Portal DB.
     */
    public static void updatePortletDefinition(PortletDefinition portletDefn,
                                               InventoryNode updateNode) {

        // This one context is used for every manager call below, so lookups and the final update
        // share it.
        CustomizationContext cc = PortalFrameworkManagerHelper.
                getMockCustomizationContext();
        LookAndFeelDefinitionManager lafdm =
                PortalFrameworkManagerHelper.getLookAndFeelDefinitionManager();
        MarkupDefinitionManager mdm =
                PortalFrameworkManagerHelper.getMarkupDefinitionManager();

        PortletDefinitionManager pdm =
                PortalFrameworkManagerHelper.getPortletDefinitionManager();

        // Parsed before the try, but a null result still fails inside the try at the first getter
        // and is logged as an update failure.
        PortletdefinitionDocument.Portletdefinition portletXmlDef =
                getPortletDefinitionXmlBean(updateNode);

        try {
            // Setters only change the in-memory object; the database sees nothing until the single
            // update call at the end, so an exception midway leaves the database untouched.
            portletDefn.setDefinitionLabel(portletXmlDef.getATTRDEFNLABEL());
            portletDefn.setInstanceLabel(portletXmlDef.getATTRINSTANCELABEL());
            portletDefn.setBackingFile(portletXmlDef.getATTRBACKINGFILE());
            portletDefn.setPublic(portletXmlDef.getPublic());
            portletDefn.setDefaultMinimized(portletXmlDef.
                    getATTRDEFAULTMINIMIZED());
            portletDefn.setRenderCacheable(portletXmlDef.getATTRCACHEABLE());
            // The long expiry is narrowed with intValue, so values beyond the int range wrap, for
            // example 4294967297 becomes 1.
            portletDefn.setCacheExpires(new Long(portletXmlDef.
                    getATTRCACHEEXPIRES()).intValue());
            portletDefn.setForkRender(portletXmlDef.getATTRFORKRENDER());
            portletDefn.setForkable(portletXmlDef.getATTRFORKABLE());
            portletDefn.setContentUri(portletXmlDef.getATTRCONTENTURI()); 
            portletDefn.setHelpUri(portletXmlDef.getATTRHELPURI());
            portletDefn.setEditUri(portletXmlDef.getATTREDITURI());
            
            //From the Taxonomy
            String webappName = portletXmlDef.getATTRWEBAPP();
            portletDefn.setWebAppName(webappName);

            // find the markup associated with this portlet,
            String markupName = portletXmlDef.getATTRMARKUPDEFN();
            // Markup is found by its name within the node's web application; if none exists, the
            // definition keeps its current markup id and only an info message is logged.
            MarkupDefinition markupDef = mdm.getMarkupDefinition(cc,
                    markupName, webappName);
            if (markupDef != null) {
                portletDefn.setMarkupDefinitionId(markupDef.
                        getMarkupDefinitionId());
            }
            else {
                InventoryLogger.info("portletDefUpdateUnknownMarkup",
                        "netuix_prop", new Object[]{markupName, updateNode.
                        getIdentity().getTaxonomy()});
            }

            // look up themes.
            // we're looking up using the filename of the theme in the taxonomy.
            String themeFile = portletXmlDef.getATTRTHEMELABEL();
            // Themes are matched by file name within the web application; when no theme matches,
            // the theme id is cleared to null rather than kept.
            ThemeDefinition themeDef =
                    lafdm.getThemeDefinitionFromFile(cc, themeFile, webappName);

            if (themeDef != null) {
                ThemeDefinitionId themeDefinitionId = themeDef.
                        getThemeDefinitionId();
                portletDefn.setThemeDefinitionId(themeDefinitionId);
            }
            else {
                portletDefn.setThemeDefinitionId(null);
            }

            // Orientation names map to TOP 0, LEFT 1, RIGHT 2, BOTTOM 3; any other string leaves
            // the current orientation unchanged, and a null string fails here and is logged.
            String orientStr = portletXmlDef.getATTRDEFAULTORIENTATION();
            if (orientStr.equals("ORIENTATION_TOP")) {
                portletDefn.setTitlebarOrientation((short) 0);
            }
            else if (orientStr.equals("ORIENTATION_RIGHT")) {
                portletDefn.setTitlebarOrientation((short) 2);
            }
            else if (orientStr.equals("ORIENTATION_BOTTOM")) {
                portletDefn.setTitlebarOrientation((short) 3);
            }
            else if (orientStr.equals("ORIENTATION_LEFT")) {
                portletDefn.setTitlebarOrientation((short) 1);
            }

            // all set. push to db.
            if (debug.ON) { debug.out("Updating portlet: " + portletDefn); }
            // One write pushes all the fields set above together.
            pdm.updatePortletDefinition(cc, portletDefn);
        }
        catch (Exception e) {
            InventoryLogger.error("updatePortletDefFailure", "netuix_prop", e,
                    new Object[]{updateNode.getIdentity().getTaxonomy()});
        }
    }

    /**
     * Retrieve portlet definition from target node and save it to db
     */
    public static void updatePortletDefinition(InventoryNode targetNode,
                                               InventoryNode updateNode) {
        // The target node's context must hold the existing definition; if it holds none, null is
        // passed on and the update fails inside the try and is logged.
        PortletDefinition portletDefn = (PortletDefinition) targetNode.
                getInventoryContext().getPrivate("ATTR_PORTLET_DEFN");

        updatePortletDefinition(portletDefn, updateNode);
    }

    /**
     * Build portlet def instance from new node
     */
    public static void addDBPortletDefinition(InventoryNode newChild) {

        CustomizationContext cc = PortalFrameworkManagerHelper.
                getMockCustomizationContext();
        LookAndFeelDefinitionManager lafdm =
                PortalFrameworkManagerHelper.getLookAndFeelDefinitionManager();
        MarkupDefinitionManager mdm =
                PortalFrameworkManagerHelper.getMarkupDefinitionManager();
        PortletDefinitionManager pdm =
                PortalFrameworkManagerHelper.getPortletDefinitionManager();

        // construct portlet definition
        String newChildType = newChild.getIdentity().getNodeType();
        // Only these two node types create a database definition; any other type is skipped
        // without logging.
        if (newChildType.equals("PF_PORTLET_DB_DEFN_NODE") ||
            newChildType.equals("PF_WSRP_PORTLET_DB_DEFN_NODE")) {
            PortletdefinitionDocument portletXmlDoc = null;
            PortletdefinitionDocument.Portletdefinition portletXmlDef = null;
            try {
                InventoryNodeDescriber nodeDesc = newChild.getDescriber();
                // Parsed directly instead of through the helper, so a parse failure is caught
                // below and logged as an add failure.
                String xml = nodeDesc.getXml(false).toString();
                portletXmlDoc =
                        PortletdefinitionDocument.Factory.parse(xml);
                portletXmlDef = portletXmlDoc.getPortletdefinition();

                String definitionLabel = portletXmlDef.getATTRDEFNLABEL();
                String instanceLabel = portletXmlDef.getATTRINSTANCELABEL();
                String backingFile = portletXmlDef.getATTRBACKINGFILE();
                boolean isPublic = portletXmlDef.getPublic();
                boolean isDefaultMinimized = portletXmlDef.
                        getATTRDEFAULTMINIMIZED();
                boolean isRenderCacheable = portletXmlDef.getATTRCACHEABLE();
                int cacheExpires = (new Long(portletXmlDef.
                        getATTRCACHEEXPIRES()).intValue());
                boolean isForkRender = portletXmlDef.getATTRFORKRENDER();
                boolean isForkable = portletXmlDef.getATTRFORKABLE();
                String contentUri = portletXmlDef.getATTRCONTENTURI();
                String helpUri = portletXmlDef.getATTRHELPURI();
                String editUri = portletXmlDef.getATTREDITURI();
                
                //from the taxonomy
                String webappName  = portletXmlDef.getATTRWEBAPP();

                // find the markup associated with this portlet,
                String markupName = portletXmlDef.getATTRMARKUPDEFN();
                // The markup must exist: a null result makes the constructor call throw, so
                // nothing is created and the failure is logged.
                MarkupDefinition markupDef = mdm.getMarkupDefinition(cc,
                        markupName,webappName);

                // look up themes by the theme file name.
                String themeFile = portletXmlDef.getATTRTHEMELABEL();
                ThemeDefinition themeDef =
                        lafdm.getThemeDefinitionFromFile(cc, themeFile, webappName);

                ThemeDefinitionId themeDefinitionId = null;
                if (themeDef != null) {
                    themeDefinitionId = themeDef.getThemeDefinitionId();
                }

                String orientStr = portletXmlDef.getATTRDEFAULTORIENTATION();
                // Unlike the update path, an unrecognized orientation here falls back to top, 0,
                // instead of being left alone.
                short orientShort = 0; // default: top
                if (orientStr.equals("ORIENTATION_RIGHT")) {
                    orientShort = 2;
                }
                else if (orientStr.equals("ORIENTATION_BOTTOM")) {
                    orientShort = 3;
                }
                else if (orientStr.equals("ORIENTATION_LEFT")) {
                    orientShort = 1;
                }
                // The display resource uses the US locale, the definition label as its title and
                // an empty description.
                LocalizationResource locResource =
                        new LocalizationResource(Locale.US,
                                                 definitionLabel, "");

                PortletDefinition portletDefn = new PortletDefinition(
                        locResource, markupDef.getMarkupDefinitionId(),
                        contentUri, backingFile,
                        definitionLabel, instanceLabel,
                        isForkable, isPublic, themeDefinitionId, orientShort,
                        isDefaultMinimized, isRenderCacheable, cacheExpires, isForkRender,
                        null, false, helpUri, editUri,webappName);
                // Creation happens only after every lookup succeeded, so a failure earlier adds no
                // row.
                pdm.createPortletDefinition(cc, portletDefn);
            }
            catch (Exception e) {
                InventoryLogger.error("addDBPortletDefFailure", "netuix_prop", e,
                        new Object[]{newChild.getIdentity().getTaxonomy()});
            }
        }
    }

    /**
     * Delete portlet definition instance
     */
    public static void deleteDBPortletDefinition(InventoryNode oldChild) {
        CustomizationContext cc = PortalFrameworkManagerHelper.
                getMockCustomizationContext();
        PortletDefinitionManager pdm =
                PortalFrameworkManagerHelper.getPortletDefinitionManager();

        String type = oldChild.getIdentity().getNodeType();

        if (type.equals("PF_PORTLET_DB_DEFN_NODE") ||
            type.equals("PF_WSRP_PORTLET_DB_DEFN_NODE")) {
            // The definition loaded with this node is kept privately in its context; if it is
            // absent, reading its id throws inside the try and is logged.
            Object portletDefnObj = oldChild.getInventoryContext().
                    getPrivate("ATTR_PORTLET_DEFN");

            PortletDefinition portletDefn = (PortletDefinition) portletDefnObj;
            try {
                // The cascading delete is asked to remove the definition by id together with
                // whatever depends on it.
                pdm.deletePortletDefinitionWithCascade(cc, portletDefn.
                        getPortletDefinitionId());
            }
            catch (Exception e) {
                InventoryLogger.error("deleteDBPortletDefFailure",
                                      "netuix_prop", e,
                                      new Object[] {
                                      oldChild.getIdentity().getTaxonomy()});
            }
        }
    }

    /**
     * Create root category; needed to build portlet category.
     */
    public static void createRootPortletCategory(String webAppName) {
        // The root category is always labelled "Root Category" in the US locale, whatever the web
        // application.
        LocalizationResource locResource =
                new LocalizationResource(Locale.US,
                                         "rootCategory",
                                         "Root Category");
        CustomizationContext cc = PortalFrameworkManagerHelper.
                getMockCustomizationContext();
        PortletCategoryManager portletCatMngr =
                PortalFrameworkManagerHelper.getPortletCategoryManager();

        PortletCategoryDefinition categoryDefn =
                new PortletCategoryDefinition(null, locResource, webAppName,
                                              true);
        try {
            // Called even when the root may already exist, so an exception here is expected at
            // times.
            portletCatMngr.createRootCategory(cc, categoryDefn);
        }
        catch (Exception e) {
            // Failures are logged only at debug level, on the assumption that the category is
            // already present.
            InventoryLogger.debug("PortalPortletHelper: sometimes we try to "
                    + "create the root category when it already exists.");
            InventoryLogger.debug("  If we get an exception here, "
                    + "its most likely ok.");
            InventoryLogger.debug("addRootPortletCategoryFailure", "netuix_prop",
                    new Object[] {e, webAppName});

        }
    }

    /**
     * Returns the text before the last dot, for example "a.b.c" gives "a.b" and "x.portlet" gives
     * "x".
     */
    public static String getNodeNamePrefix(String nodename) {
        String name = null;

        // Null or one-character names return null; a longer name with no dot makes substring get
        // -1 and throw StringIndexOutOfBoundsException.
        if (nodename != null && nodename.length() > 1) {

            name = nodename.substring(0,nodename.lastIndexOf('.')); //starts from zero
        }
        if (debug.ON) { debug.out("returns: " +name ); }
        return name;
    }


    public static InventoryNode
    buildPortletPreferenceNode(
            Preference preference, InventoryNode parentNode) {

        // The new context starts from the parent's, so the child sees what its parent shared.
        InventoryNodeContext context = new InventoryNodeContext(parentNode.getInventoryContext());

        // Stored as shared under "ATTR_PREF" so the preference can be read back from the built
        // node's context.
        context.putShared("ATTR_PREF", preference);
        InventoryTree tree = parentNode.getInventoryTree();
        // The node's name is the generated form of the preference name plus ".Preference", typed
        // as a portlet preference node under the parent.
        return tree.buildNode(parentNode, "PF_PORTLETPREF_NODE",
                NodeHelper.generateName(preference.getName()) + ".Preference", context);
    }
}
