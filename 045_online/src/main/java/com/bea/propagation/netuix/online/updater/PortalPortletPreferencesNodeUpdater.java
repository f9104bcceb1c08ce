package com.bea.propagation.netuix.online.updater;

import com.bea.netuix.application.instance.PortletInstance;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.p13n.util.debug.Debug;
import com.bea.portlet.prefs.Preference;
import com.bea.portlet.prefs.PreferencePersistenceManager;
import com.bea.portlet.prefs.spi.PortletPreferencesId;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeDescriber;
import com.bea.propagation.framework.InventoryNodeUpdater;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.InventoryOperationIssues;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.tool.resolver.ResolverElections;
import com.bea.propagation.framework.updater.BaseNodeUpdater;
import com.bea.propagation.netuix.offline.util.NodeHelper;
import com.bea.propagation.netuix.online.util.PortalFrameworkManagerHelper;
import com.bea.propagation.netuix.online.util.PortalPortletHelper;
import com.bea.propagation.netuix.xmlbeans.preference.PreferenceDocument;

import java.util.HashMap;
import java.util.Map;

/**
 * Node updater for portal portlet preferences that manages preferences in the
 * live PortalFrameworkManager.
 * 
 * 
 */
public class PortalPortletPreferencesNodeUpdater extends BaseNodeUpdater
{

    // Debug instance (in case development-level is requested)
    protected static Debug debug = Debug.getInstance(PortalPortletPreferencesNodeUpdater.class);

    /** The tree owning this node (if first-class tree node) */
    protected InventoryTree thisTree      = null;

    /** If owning this in consolidated tree, this is parent portlet instance node */
    protected InventoryNode parentNode    = null;

    /**
     * Constructor
     * @param thisNode   the node with which this updater is associated
     * @param tree       the tree containing thisNode (if first-class node)
     * @param parent     if this is for consolidated node, the parent to which
     *                   thisNode belongs
     */
    public PortalPortletPreferencesNodeUpdater(InventoryNode thisNode, InventoryTree tree,
      InventoryNode parent)
    {
        // thisTree and parentNode are only stored here. The preference operations below find the
        // portlet instance through the node's inventory context instead.
        super(thisNode);
        this.thisTree = tree;
        this.parentNode = parent;
    }

    /**
     * Test if a preference can be updated
     * @param updatedNode the node to be created
     * @param items the complete domain of election choices
     * @param pass the pass number for this updater on this node
     * @return InventoryOperationIssues  the status and an explanation of any
     *                                   problems encountered
     */
    public InventoryOperationIssues canUpdateNode(InventoryNode updatedNode, ResolverElections items,
      int pass)
    {
        return super.canUpdateNode(updatedNode, items, pass);
    }

    /**
     * Update a preference (only logs the updated xml; nothing is changed)
     * @param updatedNode the node to be updated
     * @return InventoryNode this updater's node
     * @throws InventoryOperationException if a node cannot be successfully
     *                                     updated
     */
    public InventoryNode updateNode(InventoryNode updatedNode) throws InventoryOperationException
    {
        // The XML is rendered only for the debug trace. This updater's node is returned unchanged,
        // so an update never changes a stored preference.
        String xml = updatedNode.getDescriber().getXml(true).toString();
        if (debug.ON)
        {
            debug.out("xml for update:\n" + xml);
        }
        return this.thisNode;
    }

    /**
     * Test if a subnode can be added to this node
     * @param newChild the node to be created
     * @param items the complete domain of election choices
     * @param pass the pass number for this updater on this node
     * @return InventoryOperationIssues  the status and an explanation of any
     *                                   problems encountered
     */
    public InventoryOperationIssues canAddChild(InventoryNode newChild, ResolverElections items,
      int pass)
    {
        return super.canAddChild(newChild, items, pass);
    }

    /**
     * Add a new preference to the live PortalFrameworkManager.
     * @param newChild node for the preference to be added
     * @return InventoryNode node representing the preference added
     * @throws InventoryOperationException if a new preference cannot be
     *                                     successfully added
     */
    public InventoryNode addChild(InventoryNode newChild) throws InventoryOperationException
    {
        assert newChild != null : "Null child";
        String childName = newChild.getIdentity().getName();
        String childType = newChild.getIdentity().getNodeType();
        if (debug.ON)
        {
            debug.out("Node name: " + childName + "(type: " + childType + ")");
        }

        InventoryLogger.debug("PortalPortletPreferencesNodeUpdater.addChild: adding preference "
          +"with name: " + childName);
        // Only PF_PORTLETPREF_NODE children become preferences. Any other type is logged as an
        // error and gets null, so the caller gets no node for it.
        if (childType.equals("PF_PORTLETPREF_NODE"))
        {
            return createPreference(newChild);
        }
        else
        {
            InventoryLogger.debug("ERROR: PortalPortletPreferencesNodeUpdater: "
              +"being asked to add a child node of type " + childType);
            return null;
        }
    }

    /**
     * Test if a subnode can be deleted from this node
     * @param oldChild the child node to be deleted
     * @param items the complete domain of election choices
     * @param pass the pass number for this updater on this node
     * @return InventoryOperationIssues  the status and an explanation of any
     *                                   problems encountered
     */
    public InventoryOperationIssues canDeleteChild(InventoryNode oldChild, ResolverElections items,
      int pass)
    {
        return super.canDeleteChild(oldChild, items, pass);
    }

    /**
     * Delete a portlet preference
     * @param oldChild node for the preference to be deleted
     * @throws InventoryOperationException if the old child cannot be
     *                                     successfully deleted
     */
    public void deleteChild(InventoryNode oldChild) throws InventoryOperationException
    {
        assert oldChild != null : "Null child";
        String childName = oldChild.getIdentity().getName();
        String childType = oldChild.getIdentity().getNodeType();
        if (debug.ON)
        {
            debug.out("Node name: " + childName + "(type: " + childType + ")");
        }

        InventoryLogger.debug("PortalPortletPreferencesNodeUpdater.deleteChild: removing preference"
          +" with name: " + childName);

        // delete the child's sub-nodes first
        InventoryNodeUpdater updater = oldChild.getUpdater();
        // The child's sub-nodes are cleared through its own updater before anything else. This
        // runs for every child type, including types that are then only logged.
        updater.deleteAllChildren();

        if (childType.equals("PF_PORTLETPREF_NODE"))
        {
            deletePreference(oldChild);
        }
        else
        {
            InventoryLogger.debug("ERROR: PortalPortletPreferencesNodeUpdater: being asked to"
              +" delete a child node of type " + childType);
        }
    }

    /**
     * Create a new portlet preference object from the parsed input XML, add it
     * to the parent portlet's preferences and store them via the PF's
     * PreferencePersistenceManager in the customization context.
     * @param preferenceNode the node for the preference to be created
     * @return InventoryNode the node for the preference that was created, or
     *                       null on failure
     * @throws InventoryOperationException if a new preference cannot be
     *                                     successfully added
     */
    protected InventoryNode createPreference(InventoryNode preferenceNode)
      throws InventoryOperationException
    {
        PreferenceDocument.Preference xmlPref = null;
        PreferenceDocument prefDoc = null;
        Preference portletPref = null;
        PortletPreferencesId prefsId = null;
        PortletInstance portlet = null;
        HashMap prefs = null;
        String prefName = null;
        String prefDesc = null;
        boolean isModifiable = false;
        boolean isMultivalued = false;

        // These two lookups sit outside the try block, so a failure here reaches the caller
        // instead of being logged as addFailure.
        CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
        PreferencePersistenceManager ppm = PortalFrameworkManagerHelper
          .getPreferencePersistenceManager();
        try
        {
            // get preference as xml set on construction
            InventoryNodeDescriber nodeDesc = preferenceNode.getDescriber();
            String xml = nodeDesc.getXml(false).toString();
            if (debug.ON)
            {
                debug.out("xml for node:\n" + xml);
            }
            // give up if no xml for node
            if (xml == null) return null;

            // parse xml to access portletpreference data
            prefDoc = PreferenceDocument.Factory.parse(xml);
            // everything inside enclosing element, so strip it
            xmlPref = prefDoc.getPreference();

            // now we can extract the individual attribute values
            prefName = xmlPref.getATTRNAME();
            prefDesc = xmlPref.getATTRDESC();
            isModifiable = xmlPref.getATTRMODIFIABLE();
            isMultivalued = xmlPref.getATTRMULTIVALUED();

            // finally, wrap the new Preference and stick in the PPM
            portlet = getParentPortletInstance();
            // If getParentPortletInstance finds no instance, it returns null and this dereference
            // throws. The catch below then logs addFailure and the method returns null.
            prefsId = new PortletPreferencesId(portlet.getPortletInstanceId().getId());
            // The whole preference map for this portlet instance is read, changed and written
            // back. The cast needs a HashMap; any other Map type throws here and is caught below.
            prefs = (HashMap) ppm.getPreferences(prefsId);
            // create preference with an empty value
            portletPref = Preference.createPreference(prefName, prefDesc, "",
              isModifiable, isMultivalued); 
            // add to set of portlet preferences
            prefs.put(prefName, portletPref);
         // store updated map
            ppm.storePreferences(cc, prefsId, prefs, false, false);
            if (debug.ON)
            {
                debug.out("created new portlet preference: " + portletPref);
            }

            // create/return a new node for the Preference
            return PortalPortletHelper.buildPortletPreferenceNode(portletPref, this.thisNode);
        }
        catch (Exception e)
        {
            // Parse, lookup and store failures are logged with the node's taxonomy and type and
            // not rethrown. The method then returns null.
            InventoryLogger.error("addFailure", InventoryLogger.BUNDLE_NAME, e, new Object[] {
                preferenceNode.getIdentity().getTaxonomy(),
                preferenceNode.getIdentity().getNodeType() });
        }
        return null;
    }

    /**
     * Remove an existing preference from the parent portlet's preferences and
     * store the remaining ones via the PreferencePersistenceManager.  Failures
     * are logged.
     * @param preferenceNode the node for the preference to be deleted
     */
    protected void deletePreference(InventoryNode preferenceNode)
    {
        PortletPreferencesId prefsId = null;
        PortletInstance portlet = null;
        String nodeName = preferenceNode.getIdentity().getName();
        // The map key is the prefix that NodeHelper.getNodeNamePrefix takes from the node name,
        // not the full node name.
        String prefName = NodeHelper.getNodeNamePrefix(nodeName);
        CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
        PreferencePersistenceManager ppm = PortalFrameworkManagerHelper
          .getPreferencePersistenceManager();

        // remove the preference from the portlet's preferences
        try
        {
            portlet = getParentPortletInstance();
            prefsId = new PortletPreferencesId(portlet.getPortletInstanceId().getId());

            // find the preference to be removed
            Map prefs = ppm.getPreferences(prefsId);
            InventoryLogger.debug("PortalPortletPreferencesNodeUpdater: removing preference"
              +" with name: " + prefName);
            // Removing a name that is not present leaves the map unchanged, and the map is still
            // stored back.
            prefs.remove(prefName);
            // rewrite the map without the removed preference
            ppm.storePreferences(cc, prefsId, prefs, false, false);
        }
        catch (Exception e)
        {
            // Failures are logged as deleteFailure and swallowed, so deleteChild sees no exception
            // from here.
            InventoryLogger.error("deleteFailure", InventoryLogger.BUNDLE_NAME, e, new Object[] {
                preferenceNode.getIdentity().getTaxonomy(),
                preferenceNode.getIdentity().getNodeType() });
        }
    }

    /**
     * Get the PortletInstance associated with this parent preference's node.
     * @return PortletInstance with which this parent node is associated, or
     *                         null if none is found
     */
    protected PortletInstance getParentPortletInstance()
    {
        PortletInstance portlet = null;
        // retrieve this node's associated portlet instance
        Object portletObj = this.thisNode.getInventoryContext().getShared(
          "ATTR_PORTLET_INSTANCE");
        // The instance is shared in the inventory context under ATTR_PORTLET_INSTANCE. A value of
        // another type fails the cast with ClassCastException.
        if (portletObj != null)
        {
            portlet = (PortletInstance) portletObj;
        }
        else
        {
            InventoryLogger.debug("ERROR: PortalPortletPreferencesNodeUpdater: "
              +"could not find the portlet instance for node "
              + this.thisNode.getIdentity().getTaxonomy());
        }
        // Null is returned when nothing is shared. Both callers dereference the result inside
        // their try blocks.
        return portlet;
    }

}
