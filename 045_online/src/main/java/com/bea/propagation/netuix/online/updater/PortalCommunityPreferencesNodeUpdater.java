/*
 * Adds and removes named properties on the community stored in the inventory context under
 * "ATTR_COMMUNITY", driven by child nodes of type "PF_COMMUNITYPREF_NODE". addChild and
 * deleteChild check the child's type and pass matching children to createPreference or
 * deletePreference; other types are only reported in the debug log. Both helpers parse the child's
 * XML as a preference document, change the community's property map by preference name, persist
 * the definition through the CommunityManager and store the returned definition back under the
 * shared key for later updaters. Deletion first clears the child's own subtree through that
 * child's updater.
 */
package com.bea.propagation.netuix.online.updater;

import com.bea.netuix.application.communities.CommunityProperty;
import com.bea.netuix.application.communities.CommunityPropertyValue;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.definition.internal.CommunityDefinitionInternal;
import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.CommunityManager;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeDescriber;
import com.bea.propagation.framework.InventoryNodeUpdater;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.util.PortalFrameworkManagerHelper;
import com.bea.propagation.netuix.xmlbeans.preference.PreferenceDocument;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A node updater for Community Preferences.
 *
 */
public class PortalCommunityPreferencesNodeUpdater
    extends NoopNodeUpdater {

  /**
   * Debug
   */
  protected static Debug debug = Debug.getInstance(PortalCommunityPreferencesNodeUpdater.class);

  /**
   * Stash of the tree this belongs to
   */
  protected InventoryTree thisTree = null;

  /**
   * Stash of the parent node of thisNode
   */
  protected InventoryNode parentNode = null;

  /**
   * Constructor
   *
   * @param thisNode the node this updates
   * @param tree the tree thisNode belongs to
   * @param parent the parent of thisNode
   */
  public PortalCommunityPreferencesNodeUpdater(InventoryNode thisNode,
      InventoryTree tree,
      InventoryNode parent) {
    // Only the node reaches NoopNodeUpdater; tree and parent are kept in this class's own fields,
    // which none of the methods here read.
    super(thisNode);
    this.parentNode = parent;
    this.thisTree = tree;
  }

  /**
   * Add the given child to this node.
   * Adds the preference to the property set for this community.
   *
   * @param newChild the node that is the child to add
   * @return null
   * @throws InventoryOperationException on failure
   */
  @Override
  public InventoryNode addChild(InventoryNode newChild)
      throws InventoryOperationException {

    assert (newChild != null) : "Null child";
    String childName = newChild.getIdentity().getName();
    String childType = newChild.getIdentity().getNodeType();
    if (debug.ON) {
      debug.out("Node name: " + childName +
          "(type: " + childType + ")");
    }
    InventoryLogger.debug("PortalCommunityPreferencesNodeUpdater.addChild: " +
        "adding preference with name: " + childName);

    // Only preference nodes are created; for any other type nothing changes and null is returned.
    if (childType.equals("PF_COMMUNITYPREF_NODE")) {
      // createPreference returns null on every path, so addChild returns null here too.
      return createPreference(newChild);
    } else {
      InventoryLogger.debug("ERROR: PortalCommunityPreferencesNodeUpdater: " +
          "being asked to add a child node of type " +
          childType);
    }
    return null;
  }


  /**
   * Delete the given child from this node.
   * Deletes the child's own children first, then removes the preference
   * from the property set for this community.
   *
   * @param oldChild the node that is the child to delete
   * @throws InventoryOperationException on failure
   */
  @Override
  public void deleteChild(InventoryNode oldChild)
      throws InventoryOperationException {

    assert (oldChild != null) : "Null child";
    String childName = oldChild.getIdentity().getName();
    String childType = oldChild.getIdentity().getNodeType();
    if (debug.ON) {
      debug.out("Node name: " + childName +
          "(type: " + childType + ")");
    }

    InventoryLogger.debug("PortalCommunityPreferencesNodeUpdater.deleteChild: " +
        "removing preference with name: " + childName);

    // Delete any children nodes - must forward to the updater
    // at the next level down.
    InventoryNodeUpdater updater = oldChild.getUpdater();
    // The children of the preference node are deleted through the child's own updater before the
    // preference itself, so its subtree is emptied before its entry leaves the property map.
    updater.deleteAllChildren();

    // Clearing children happens for every type; only the removal from the property map depends on
    // this type check.
    if (childType.equals("PF_COMMUNITYPREF_NODE")) {
      deletePreference(oldChild);
    } else {
      InventoryLogger.debug("ERROR: PortalCommunityPreferencesNodeUpdater: " +
          "being asked to delete a child node of type " +
          childType);
    }
  }

  protected InventoryNode createPreference(InventoryNode preferenceValueNode)
      throws InventoryOperationException {
    // A missing community is thrown here, outside the try, while every later failure is only
    // logged.
    CommunityDefinitionInternal existingCommunity = (CommunityDefinitionInternal)
        this.thisNode.getInventoryContext().getShared("ATTR_COMMUNITY");
    if (existingCommunity == null) {
      throw new InventoryOperationException("The Community was not specified.");
    }
    CommunityDefinitionId comId = existingCommunity.getCommunityDefinitionId();
    PreferenceDocument.Preference xmlPref = null;
    PreferenceDocument prefDoc = null;
    String prefName = null;
    String prefDesc = null;
    boolean isMultivalued = false;
    List<CommunityPropertyValue> prefValues = null;
    CommunityProperty newPreference = null;

    try {
      InventoryNodeDescriber nodeDesc = preferenceValueNode.getDescriber();
      String xml = nodeDesc.getXml(false).toString();
      if (debug.ON) {
        debug.out("xml for node:\n" + xml);
      }
      if (xml != null) {
        prefDoc = PreferenceDocument.Factory.parse(xml);
        xmlPref = prefDoc.getPreference();
        // Name, description and multiplicity come from the preference XML; the name is the map
        // key, so adding a preference whose name already exists replaces that entry.
        prefName = xmlPref.getATTRNAME();
        prefDesc = xmlPref.getATTRDESC();
        isMultivalued = xmlPref.getATTRMULTIVALUED();
        prefValues = new ArrayList<CommunityPropertyValue>();
        // The new property starts with one value, the string "placeholder";
        // PortalCommunityPreferenceValueNodeUpdater replaces the value list for the same name when
        // it updates the value node, keeping the description set here.
        prefValues.add(new CommunityPropertyValue("placeholder"));
        newPreference = new CommunityProperty(prefName,
            prefDesc,
            comId,
            isMultivalued,
            prefValues);
        Map<String, CommunityProperty> fullPrefs = existingCommunity.getProperties();
        fullPrefs.put(prefName, newPreference);
        existingCommunity.setProperties(fullPrefs);
        // update in the service bean
        CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
        CommunityManager pcm = PortalFrameworkManagerHelper.getCommunityManager();
        // The definition returned by the manager, not the locally changed one, becomes the shared
        // entry.
        CommunityDefinition updatedCommunity = pcm.updateCommunity(cc,
            comId,
            existingCommunity);
        this.thisNode.getInventoryContext().putShared("ATTR_COMMUNITY",
            updatedCommunity);
      }
    } catch (Exception e) {
      // Failures after the community lookup are logged under "addFailure" with the child's
      // taxonomy and type and are not rethrown.
      InventoryLogger.error("addFailure",
          InventoryLogger.BUNDLE_NAME,
          e,
          new Object[]{preferenceValueNode.getIdentity().getTaxonomy(),
                                 preferenceValueNode.getIdentity().getNodeType()});
    }
    return null;

  }

  /**
   * Removes the community property named by the child's preference XML and persists the result.
   * Removing a name that is not in the map leaves the map unchanged, yet the definition is still
   * written back and the shared entry refreshed.
   */
  protected void deletePreference(InventoryNode preferenceValueNode)
      throws InventoryOperationException {
    CommunityDefinitionInternal existingCommunity = (CommunityDefinitionInternal)
        this.thisNode.getInventoryContext().getShared("ATTR_COMMUNITY");
    if (existingCommunity == null) {
      throw new InventoryOperationException("The Community was not specified.");
    }
    CommunityDefinitionId comId = existingCommunity.getCommunityDefinitionId();
    PreferenceDocument.Preference xmlPref = null;
    PreferenceDocument prefDoc = null;
    String prefName = null;

    try {
      InventoryNodeDescriber nodeDesc = preferenceValueNode.getDescriber();
      String xml = nodeDesc.getXml(false).toString();
      if (debug.ON) {
        debug.out("xml for node:\n" + xml);
      }
      if (xml != null) {
        prefDoc = PreferenceDocument.Factory.parse(xml);
        xmlPref = prefDoc.getPreference();
        prefName = xmlPref.getATTRNAME();
        Map<String, CommunityProperty> fullPrefs = existingCommunity.getProperties();
        fullPrefs.remove(prefName);
        existingCommunity.setProperties(fullPrefs);
        // update in the service bean
        CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
        CommunityManager pcm = PortalFrameworkManagerHelper.getCommunityManager();
        CommunityDefinition updatedCommunity = pcm.updateCommunity(cc,
            comId,
            existingCommunity);
        this.thisNode.getInventoryContext().putShared("ATTR_COMMUNITY",
            updatedCommunity);
      }
    } catch (Exception e) {
      // Failures are logged under "deleteFailure" and not rethrown, so deleteChild returns
      // normally even when the property was not removed.
      InventoryLogger.error("deleteFailure",
          InventoryLogger.BUNDLE_NAME,
          e,
          new Object[]{preferenceValueNode.getIdentity().getTaxonomy(),
                                 preferenceValueNode.getIdentity().getNodeType()});
    }
  }
}
