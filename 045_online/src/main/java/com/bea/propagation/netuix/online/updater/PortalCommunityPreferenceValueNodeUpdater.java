/*
 * Applies a propagated preference value to one named property of the community kept in the
 * inventory context under "ATTR_COMMUNITY". updateNode parses the node's XML into a
 * preference-value document, turns its single or multiple values into a list of
 * CommunityPropertyValue, and replaces the property of the same name while keeping the description
 * already stored for it. The changed definition is saved through the CommunityManager and the
 * returned definition is put back under the same shared key. The preference must already be in the
 * community's property map and the community must be in context before this runs.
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
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.util.PortalFrameworkManagerHelper;
import com.bea.propagation.netuix.xmlbeans.preferenceValue.PreferencevalueDocument;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A node updater for Community Preference values.
 */
public class PortalCommunityPreferenceValueNodeUpdater
    extends NoopNodeUpdater {

  /**
   * Debug
   */
  protected static Debug debug = Debug.getInstance(PortalCommunityPreferenceValueNodeUpdater.class);

  /**
   * Constructor
   *
   * @param thisNode the node this updates
   */
  public PortalCommunityPreferenceValueNodeUpdater(InventoryNode thisNode) {
    super(thisNode);
  }

  @Override
  public InventoryNode updateNode(InventoryNode updatedNode)
      throws InventoryOperationException {

    // Read outside the try block, so a missing community surfaces as an exception instead of being
    // logged.
    CommunityDefinitionInternal existingCommunity = (CommunityDefinitionInternal)
        this.thisNode.getInventoryContext().getShared("ATTR_COMMUNITY");
    if (existingCommunity == null) {
      throw new InventoryOperationException("The Community was not specified.");
    }
    CommunityDefinitionId comId = existingCommunity.getCommunityDefinitionId();
    PreferencevalueDocument.Preferencevalue xmlValue = null;
    PreferencevalueDocument valueDoc = null;
    String prefName = null;
    String prefDesc = null;
    boolean isMultivalued = false;
    List<CommunityPropertyValue> prefValues = null;
    CommunityProperty oldPreference = null;
    CommunityProperty newPreference = null;

    try {
      InventoryNodeDescriber nodeDesc = updatedNode.getDescriber();
      String xml = nodeDesc.getXml(false).toString();
      if (debug.ON) {
        debug.out("xml for node:\n" + xml);
      }
      if (xml == null) {
        return null;
      } else {
        valueDoc = PreferencevalueDocument.Factory.parse(xml);
        xmlValue = valueDoc.getPreferencevalue();
        // A document with no preferencevalue element is logged and answered with this updater's
        // own node, the only non-null return.
        if (xmlValue == null) {
          InventoryLogger.error("nullPortletPreferenceValue",
              "netuix_prop",
              new Object[]{updatedNode.getIdentity().getTaxonomy()});
          return this.thisNode;
        } else {
          prefName = xmlValue.getName();
          isMultivalued = xmlValue.getMultiple();
          // we'll just generate an array for all this. it will use more memory
          // but be easier to deal with.
          prefValues = new ArrayList<CommunityPropertyValue>();
          // Example: a multiple value carrying "red" and "blue" yields a two-entry list; a single
          // value yields a one-entry list built from the single-value attribute.
          if (isMultivalued) {
            String[] values = xmlValue.getATTRMULTIVALUEArray();
            for (int i = 0; i < values.length; i++) {
              prefValues.add(new CommunityPropertyValue(values[i]));
            }
          } else {
            prefValues.add(new CommunityPropertyValue(xmlValue.getATTRSINGLEVALUE()));
          }
          Map<String, CommunityProperty> fullPrefs = existingCommunity.getProperties();
          // The old entry supplies only the description; name, multiplicity and values all come
          // from the XML.
          oldPreference = fullPrefs.get(prefName); // get the old one to spy on the desc
          newPreference = new CommunityProperty(prefName,
              oldPreference.getDescription(),
              comId,
              isMultivalued,
              prefValues);
          // put replaces the old property under the same name, and the changed map is set back on
          // the definition before it is persisted.
          fullPrefs.put(prefName, newPreference);
          existingCommunity.setProperties(fullPrefs);
          // update in the service bean
          CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
          CommunityManager pcm = PortalFrameworkManagerHelper.getCommunityManager();
          // Persisted under the id read before parsing; the returned definition replaces the
          // shared entry only when this call succeeds.
          CommunityDefinition storedCommunity = pcm.updateCommunity(cc,
              comId,
              existingCommunity);
          this.thisNode.getInventoryContext().putShared("ATTR_COMMUNITY",
              storedCommunity);
        }
      }
    } catch (Exception e) {
      // Parse, lookup and persistence failures are logged under "updateFailure" with the node's
      // taxonomy and type and are not rethrown, so the caller sees null.
      InventoryLogger.error("updateFailure",
          InventoryLogger.BUNDLE_NAME,
          e,
          new Object[]{updatedNode.getIdentity().getTaxonomy(),
                                 updatedNode.getIdentity().getNodeType()});
    }
    return null;
  }
}
