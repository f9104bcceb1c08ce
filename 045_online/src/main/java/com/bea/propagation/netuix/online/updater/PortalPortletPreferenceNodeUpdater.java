/*
 * Applies propagated changes to one portlet preference, and adds its value children, in the live
 * preference store. updateNode parses the node's preference XML and takes the portlet instance
 * from the ATTR_PORTLET_INSTANCE shared object in this node's context. It loads that instance's
 * preference map, adjusts or replaces the named preference, and stores the whole map back.
 * addChild sends PF_PORTLETPREF_VALUE_NODE children to createPreferenceValue, which sets values on
 * the preference found under ATTR_PREF and stores the map the same way. deleteChild clears a
 * child's own children before its type-specific cleanup, so both lookups need the context's shared
 * objects to be filled before these calls.
 */
package com.bea.propagation.netuix.online.updater;

import com.bea.netuix.application.instance.PortletInstance;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.p13n.util.debug.Debug;
import com.bea.portlet.prefs.Preference;
import com.bea.portlet.prefs.PreferencePersistenceManager;
import com.bea.portlet.prefs.spi.PortletPreferencesId;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeDescriber;
import com.bea.propagation.framework.InventoryNodeUpdater;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.InventoryOperationIssues;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.tool.resolver.ResolverElections;
import com.bea.propagation.framework.updater.BaseNodeUpdater;
import com.bea.propagation.netuix.online.util.ContentPresenterOnlineHelper;
import com.bea.propagation.netuix.online.util.PortalFrameworkManagerHelper;
import com.bea.propagation.netuix.xmlbeans.preference.PreferenceDocument;
import com.bea.propagation.netuix.xmlbeans.preferenceValue.PreferencevalueDocument;

import java.util.HashMap;

public class PortalPortletPreferenceNodeUpdater extends BaseNodeUpdater {

  /**
   * Each debug.out call below is guarded by debug.ON, so the XML and preference strings are only
   * built when debugging is on for this class.
   */
  protected static Debug debug = Debug.getInstance(PortalPortletPreferenceNodeUpdater.class);

  protected InventoryTree thisTree = null;
  protected InventoryNode parentNode = null;

  public PortalPortletPreferenceNodeUpdater(InventoryNode thisNode, InventoryTree tree,
    InventoryNode parent) {
    super(thisNode);
    this.thisTree = tree;
    this.parentNode = parent;
  }

  @Override
  public InventoryOperationIssues canUpdateNode(InventoryNode updatedNode, ResolverElections items,
    int pass) {
    return super.canUpdateNode(updatedNode, items, pass);
  }

  public InventoryNode updateNode(InventoryNode updatedNode)
    throws InventoryOperationException {

    // The XML comes from the incoming node's describer, not from thisNode, so the update reflects
    // the propagated state.
    String xml = updatedNode.getDescriber().getXml(true).toString();

    if (debug.ON)
      debug.out("xml for update:\n" + xml);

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

    // The context and persistence manager are fetched before the try block and used only by
    // storePreferences.
    CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
    PreferencePersistenceManager ppm = PortalFrameworkManagerHelper.getPreferencePersistenceManager();

    try {
      if (xml != null) {

        prefDoc = PreferenceDocument.Factory.parse(xml);
        xmlPref = prefDoc.getPreference();
        prefName = xmlPref.getATTRNAME();
        prefDesc = xmlPref.getATTRDESC();
        isModifiable = xmlPref.getATTRMODIFIABLE();
        isMultivalued = xmlPref.getATTRMULTIVALUED();
        // The preferences id is keyed on the portlet instance id, so every preference of that
        // instance shares one map that is read and written as a whole.
        portlet = getGrandparentPortletInstance();
        prefsId = new PortletPreferencesId(portlet.getPortletInstanceId().getId());
        prefs = (HashMap) ppm.getPreferences(prefsId);
        // The preference named in the XML is looked up in the stored map, so a name absent from
        // the map gives null here.
        portletPref = (Preference) prefs.get(prefName);

        // check if the value is multi, if so, make a new pref to push in
        if (portletPref.isMultiValued() == isMultivalued) {
          portletPref.setDescription(prefDesc);
          portletPref.setModifiable(isModifiable);
        } else {
          portletPref = Preference.createPreference(prefName, prefDesc, "", isModifiable,
            isMultivalued);
        }

        // put overwrites the entry under the same name, and storePreferences writes the full map,
        // so the other preferences of the instance are stored again unchanged.
        prefs.put(prefName, portletPref);
        ppm.storePreferences(cc, prefsId, prefs, false, false);
        if (debug.ON)
          debug.out("updated portlet preference: " + portletPref);
      }
    } catch (Exception e) {
      // Any failure is logged with the node's taxonomy and type and then swallowed, so the caller
      // gets no exception from this block.
      InventoryLogger.error("updateFailure", InventoryLogger.BUNDLE_NAME,
        e, new Object[] { updatedNode.getIdentity().getTaxonomy(),
          updatedNode.getIdentity().getNodeType() });
    }


    // null is returned on success, failure and missing XML alike.
    return null;
  }

  @Override
  public InventoryOperationIssues canAddChild(InventoryNode newChild, ResolverElections items,
    int pass) {
    return super.canAddChild(newChild, items, pass);
  }

  public InventoryNode addChild(InventoryNode newChild) throws InventoryOperationException {
    assert (newChild != null) : "Null child";
    if (debug.ON)
      debug.out("Node name: " + newChild.getIdentity().getName() + "(type: "
        + newChild.getIdentity().getNodeType() + ")");
    // Only value nodes are handled. Any other child type returns null with nothing written.
    if (newChild.getIdentity().getNodeType().equals("PF_PORTLETPREF_VALUE_NODE")) {
      return createPreferenceValue(newChild);
    }
    return null;
  }

  @Override
  public InventoryOperationIssues canDeleteChild(InventoryNode oldChild, ResolverElections items,
    int pass) {
    return super.canDeleteChild(oldChild, items, pass);
  }

  public void deleteChild(InventoryNode oldChild) throws InventoryOperationException {
    assert (oldChild != null) : "Null child";
    String childType = oldChild.getIdentity().getNodeType();
    if (debug.ON)
      debug.out("Node name: " + oldChild.getIdentity().getName() + "(type: " + childType + ")");
    // delete all children
    InventoryNodeUpdater updater = oldChild.getUpdater();
    // The child's own updater removes its descendants first, so they are gone before the child
    // itself is handled.
    updater.deleteAllChildren();
    // delete self
    if (childType.equals("PF_PORTLETPREF_VALUE_NODE")) {
      // prefValue-specific cleanup
      deletePreferenceValue(oldChild);
    } else {
      // Unknown child types are only reported at debug level, and nothing is removed for them.
      InventoryLogger
        .debug("ERROR: PortalPortletPreferenceNodeUpdater: cannot delete a child of type "
          + childType);
    }
  }

  //Child operations
  protected InventoryNode createPreferenceValue(InventoryNode preferenceValueNode) throws InventoryOperationException {

    PreferencevalueDocument.Preferencevalue xmlValue = null;
    PreferencevalueDocument valueDoc = null;
    Preference portletPref = null;
    String prefValue = null;
    String[] prefValues = null;
    PortletPreferencesId prefsId = null;
    PortletInstance portlet = null;
    HashMap prefs = null;
    String prefName = null;

    CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
    PreferencePersistenceManager ppm = PortalFrameworkManagerHelper.getPreferencePersistenceManager();

    // determine if we're on the final pass
    InventoryNodeContext context = preferenceValueNode.getInventoryContext();
    // The finalPass tree property is passed on to prepareForImport, and a missing property counts
    // as false.
    Boolean isFinalPass = (Boolean) context.getTreeProperty("finalPass");
    if (isFinalPass == null) {
      isFinalPass = false;
    }

    try {
      InventoryNodeDescriber nodeDesc = preferenceValueNode.getDescriber();
      // The child's describer is asked for XML with false here, while updateNode passes true.
      String xml = nodeDesc.getXml(false).toString();
      if (debug.ON)
        debug.out("xml for node:\n" + xml);
      if (xml != null) {
        valueDoc = PreferencevalueDocument.Factory.parse(xml);
        xmlValue = valueDoc.getPreferencevalue();
        portlet = getGrandparentPortletInstance();
        // The preference name comes from the ATTR_PREF shared object of this node, not from the
        // value XML.
        prefName = getThisPreference().getName();
        prefsId = new PortletPreferencesId(portlet.getPortletInstanceId().getId());
        prefs = (HashMap) ppm.getPreferences(prefsId);
        portletPref = (Preference) prefs.get(prefName);
        // A multiple value passes its whole ATTRMULTIVALUE array through prepareForImport and
        // replaces the preference's array value.
        if (xmlValue.getMultiple()) {
          prefValues = ContentPresenterOnlineHelper.prepareForImport(portlet.getTitle(), prefName,
            xmlValue.getATTRMULTIVALUEArray(), isFinalPass);
          portletPref.setArrayValue(prefValues);
          if (debug.ON) {
            StringBuffer sb = new StringBuffer("added multi-value to preference: [ ");
            if (prefValues != null) {
              for (int i = 0; i < prefValues.length; i++) {
                sb.append("#").append(i).append(": \"").append(prefValues[i]).append(
                  "\" ");
              }
              sb.append("]");
            }
            debug.out(sb.toString());
          }
        } else {
          // A single value is wrapped in a one-element array so the same helper applies. For
          // example, "x" becomes {"x"}, goes through prepareForImport, and element 0 is set as the
          // value.
          prefValues = ContentPresenterOnlineHelper.prepareForImport(portlet.getTitle(), prefName,
            new String[] { xmlValue.getATTRSINGLEVALUE() }, isFinalPass);
          prefValue = prefValues[0];
          portletPref.setSingleValue(prefValue);
          if (debug.ON)
            debug.out("adding single value to preference: " + prefValue);
        }
        // remove old pref
        prefs.remove(prefName);
        // add back new pref
        prefs.put(prefName, portletPref);
        // The whole map is stored after the changed preference is put back under its name.
        ppm.storePreferences(cc, prefsId, prefs, false, false);

        if (debug.ON)
          debug.out("created new value portlet preference: " + portletPref);
      }
    } catch (InventoryOperationException ioe) {
      // InventoryOperationException is rethrown as is, so it is not wrapped twice. Other failures
      // become an UNRECOVERABLE exception with the formatted addFailure message.
      throw ioe;
    } catch (Exception e) {
      String message = InventoryLogger
        .formatMessage("addFailure", InventoryLogger.BUNDLE_NAME,
          new Object[] { preferenceValueNode.getIdentity().getTaxonomy(),
            preferenceValueNode.getIdentity().getNodeType() });

      throw new InventoryOperationException(message, "UNRECOVERABLE", e);
    }

    // Put the current portlet pref into a context derived from this node's context
    InventoryNodeContext parentContext = thisNode.getInventoryContext();
    InventoryNodeContext childContext = new InventoryNodeContext(parentContext);
    childContext.putShared("ATTR_PREF_VALUE", portletPref);

    return null;
  }

  // No prefValue-specific cleanup is needed.
  protected void deletePreferenceValue(InventoryNode preferenceValueNode) {
  }

  /**
   * Returns the ATTR_PREF shared object from this node's context, or null after a debug log when
   * it is absent.
   */
  protected Preference getThisPreference() {

    Preference pref = (Preference) (thisNode.getInventoryContext().getShared("ATTR_PREF"));
    if (pref == null) {
      InventoryLogger
        .debug("ERROR: PortalPortletPreferenceNodeUpdater: could not find the portlet instance for node "
          + thisNode.getIdentity().getTaxonomy());
    }
    return pref;
  }

  /**
   * Reads ATTR_PORTLET_INSTANCE from this node's own context and returns null, after a debug log,
   * when it is absent.
   */
  protected PortletInstance getGrandparentPortletInstance() {
    PortletInstance portlet = null;

    Object portletObj = thisNode.getInventoryContext().getShared("ATTR_PORTLET_INSTANCE");
    if (portletObj != null) {
      portlet = (PortletInstance) portletObj;
    } else {
      InventoryLogger
        .debug("ERROR: PortalPortletPreferenceNodeUpdater: could not find the portlet instance for node "
          + thisNode.getIdentity().getTaxonomy());
    }
    return portlet;
  }
}
