/*
 * Replaces one preference's values with those of a propagated value node and rebuilds that node in
 * the inventory tree. updateNode parses the value XML and takes the portlet instance and the
 * preference from this node's shared context (ATTR_PORTLET_INSTANCE and ATTR_PREF). It builds a
 * new preference with the old name, description and modifiable flag but the imported values, and
 * stores it in the instance's preference map. It then builds a new PF_PORTLETPREF_VALUE_NODE under
 * the parent with the new preference as ATTR_PREF_VALUE and returns it. addChild returns null and
 * deleteChild does nothing.
 */
package com.bea.propagation.netuix.online.updater;

import com.bea.netuix.application.instance.PortletInstance;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.p13n.util.debug.Debug;
import com.bea.portlet.prefs.Preference;
import com.bea.portlet.prefs.PreferenceImpl;
import com.bea.portlet.prefs.PreferencePersistenceManager;
import com.bea.portlet.prefs.spi.PortletPreferencesId;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.InventoryOperationIssues;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.tool.resolver.ResolverElections;
import com.bea.propagation.framework.updater.BaseNodeUpdater;
import com.bea.propagation.netuix.online.util.ContentPresenterOnlineHelper;
import com.bea.propagation.netuix.online.util.PortalFrameworkManagerHelper;
import com.bea.propagation.netuix.xmlbeans.preferenceValue.PreferencevalueDocument;

import java.util.HashMap;

public class PortalPortletPreferenceValueNodeUpdater extends BaseNodeUpdater {

  protected static Debug debug = Debug.getInstance(PortalPortletPreferenceValueNodeUpdater.class);

  public PortalPortletPreferenceValueNodeUpdater(InventoryNode thisNode) {
    super(thisNode);
  }

  @Override
  public InventoryOperationIssues canUpdateNode(InventoryNode updatedNode, ResolverElections items,
    int pass) {
    return super.canUpdateNode(updatedNode, items, pass);
  }

  public InventoryNode updateNode(InventoryNode updatedNode)
    throws InventoryOperationException {

    // XML is taken from the incoming node's describer, so the stored values come from the
    // propagated state.
    String xml = updatedNode.getDescriber().getXml(true).toString();

    if (debug.ON)
      debug.out("xml for update:\n" + xml);

    PreferencevalueDocument.Preferencevalue xmlValue = null;
    PreferencevalueDocument valueDoc = null;
    Preference portletPref = null;
    PortletPreferencesId prefsId = null;
    PortletInstance portlet = null;
    HashMap prefs = null;

    CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
    PreferencePersistenceManager ppm = PortalFrameworkManagerHelper.getPreferencePersistenceManager();

    // determine if we're on the final pass
    InventoryNodeContext context = updatedNode.getInventoryContext();
    // The finalPass tree property controls prepareForImport, and a missing property counts as
    // false.
    Boolean isFinalPass = (Boolean) context.getTreeProperty("finalPass");
    if (isFinalPass == null) {
      isFinalPass = false;
    }

    try {
      if (xml == null) {
        // Without XML nothing is written and null is returned.
        return null;
      }

      valueDoc = PreferencevalueDocument.Factory.parse(xml);
      xmlValue = valueDoc.getPreferencevalue();
      if (xmlValue == null) {
        InventoryLogger.error("nullPortletPreferenceValue",
          "netuix_prop", new Object[] { updatedNode.getIdentity().getTaxonomy() });
        // A document with no preferencevalue element is logged and thisNode is returned unchanged,
        // as it is for a missing ATTR_PREF below.
        return thisNode;
      }

      // The preferences id comes from the instance id, so the whole preference map of that
      // instance is read and rewritten below.
      portlet = getGreatGrandparentPortletInstance();
      prefsId = new PortletPreferencesId(portlet.getPortletInstanceId().getId());
      portletPref = getThisPreference();
      if (portletPref == null) {
        InventoryLogger.error("nullPortletPreference",
          "netuix_prop", new Object[] { updatedNode.getIdentity().getTaxonomy() });
        return thisNode;
      }

      // check if the value is multi
      String[] values = null;
      // The multivalued flag passed to createPreference comes from the XML, not from the old
      // preference, so a value node can switch a preference between single and multiple values.
      if (xmlValue.getMultiple()) {
        values = ContentPresenterOnlineHelper.prepareForImport(portlet.getTitle(), portletPref
          .getName(), xmlValue.getATTRMULTIVALUEArray(), isFinalPass);
        portletPref = Preference.createPreference(portletPref.getName(), portletPref
          .getDescription(), values, portletPref.isModifiable(), true);
      } else {
        // A single value is wrapped in a one-element array for prepareForImport, and element 0
        // becomes the value. For example, "a" becomes {"a"}, and the result's [0] is stored.
        values = ContentPresenterOnlineHelper.prepareForImport(portlet.getTitle(), portletPref
          .getName(), new String[] { xmlValue.getATTRSINGLEVALUE() }, isFinalPass);
        portletPref = Preference.createPreference(portletPref.getName(), portletPref
          .getDescription(), values[0], portletPref.isModifiable(), false);
      }

      // The map is loaded just before the put, so only this preference's entry changes and the
      // rest are stored again as read.
      prefs = (HashMap) ppm.getPreferences(prefsId);
      prefs.put(portletPref.getName(), portletPref);
      ppm.storePreferences(cc, prefsId, prefs, false, false);

      // Rebuild this value node under the parent with the new preference
      InventoryNode parentNode = thisNode.getHierarchy().getParent();
      InventoryNodeContext updatedContext = new InventoryNodeContext(parentNode
        .getInventoryContext());
      updatedContext.putShared("ATTR_PREF_VALUE", portletPref);
      InventoryTree inventoryTree = parentNode.getInventoryTree();
      // buildNode reuses this node's name, so the returned node takes this node's identity in the
      // tree with the new values.
      return inventoryTree.buildNode(parentNode, "PF_PORTLETPREF_VALUE_NODE",
        thisNode.getIdentity().getName(), updatedContext);
    } catch (InventoryOperationException ioe) {
      // InventoryOperationException passes through unwrapped. Any other failure becomes an
      // UNRECOVERABLE exception with the formatted updateFailure message.
      throw ioe;
    } catch (Exception e) {
      String message = InventoryLogger.formatMessage("updateFailure",
        InventoryLogger.BUNDLE_NAME, new Object[] { updatedNode.getIdentity().getTaxonomy(),
          updatedNode.getIdentity().getNodeType() });

      throw new InventoryOperationException(message, "UNRECOVERABLE", e);
    }
  }

  @Override
  public InventoryOperationIssues canAddChild(InventoryNode newChild, ResolverElections items,
    int pass) {
    return super.canAddChild(newChild, items, pass);
  }

  public InventoryNode addChild(InventoryNode newChild) throws InventoryOperationException {
    return null;
  }

  @Override
  public InventoryOperationIssues canDeleteChild(InventoryNode oldChild, ResolverElections items,
    int pass) {
    return super.canDeleteChild(oldChild, items, pass);
  }

  public void deleteChild(InventoryNode oldChild) throws InventoryOperationException {
  }

  protected Preference getThisPreference() {

    // The ATTR_PREF shared object is cast to PreferenceImpl, and the method returns null after a
    // debug log when it is absent.
    PreferenceImpl pref = (PreferenceImpl) (thisNode.getInventoryContext().getShared("ATTR_PREF"));
    if (pref == null) {
      InventoryLogger
        .debug("ERROR: PortalPortletPreferenceValueNodeUpdater: could not find the portlet instance for node "
          + thisNode.getIdentity().getTaxonomy());
    }
    return pref;
  }

  protected PortletInstance getGreatGrandparentPortletInstance() {
    PortletInstance portlet = null;

    // The portlet instance is read from this node's own context under ATTR_PORTLET_INSTANCE, and
    // null is returned, after a debug log, when it is absent.
    Object portletObj = thisNode.getInventoryContext().getShared("ATTR_PORTLET_INSTANCE");
    if (portletObj != null) {
      portlet = (PortletInstance) portletObj;
    } else {
      InventoryLogger
        .debug("ERROR: PortalPortletPreferenceValueNodeUpdater: could not find the portlet instance for node "
          + thisNode.getIdentity().getTaxonomy());
    }
    return portlet;
  }
}
