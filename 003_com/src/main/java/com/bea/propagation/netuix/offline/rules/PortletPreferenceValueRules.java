/*
 * Finds what a portlet preference value node depends on in the content repository.
 * discoverDependencies checks the preference name, parses the node's XML into a preference value
 * document and reads either its multi-value array or its single value. A query-style multi value
 * yields at most one content type dependency, and badged node paths yield content node
 * dependencies. Each relationship goes into the returned list and is also cross-registered with
 * thisNode. Taxonomies come from ContentPresenterOfflineHelper; when it returns null, only an
 * error is logged and nothing is added.
 */
package com.bea.propagation.netuix.offline.rules;

import com.bea.propagation.framework.InventoryNodeRelationship;
import com.bea.propagation.framework.InventoryNodeRelationshipList;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.rules.BaseNodeRules;
import com.bea.propagation.netuix.offline.util.ContentPresenterOfflineHelper;
import com.bea.propagation.netuix.offline.util.NodeHelper;
import com.bea.propagation.netuix.xmlbeans.preferenceValue.PreferencevalueDocument;
import org.apache.xmlbeans.XmlException;

import java.util.ArrayList;
import java.util.List;

/**
 * This node represents a preference value for a regular portlet, and
 * contains the relevant field from the preference layer.
 */
public class PortletPreferenceValueRules
  extends BaseNodeRules {
 /**
   * Discover dependency on content node and/or content type
   */
  protected InventoryNodeRelationshipList discoverDependencies(){

    // The list comes back empty when the preference is not of interest or its XML cannot be
    // parsed, since parsing happens before anything is added.
    InventoryNodeRelationshipList dependencyList =
      new InventoryNodeRelationshipList();
    // if this is a preference of interest look for dependencies, else return
    String name = NodeHelper.getNodeNamePrefix(thisNode.getIdentity().getName());
    // name is the node name up to its last dot, so a node named "cmDatasource.x" qualifies unless
    // the conversion system property is "false".
    if( ContentPresenterOfflineHelper.isPreferenceOfInterest(name)){

     String xml = null;
     InventoryTaxonomy preferenceTax =thisNode.getIdentity().getTaxonomy();

        try {
          xml = thisNode.getDescriber().getXml(false).toString();
          PreferencevalueDocument preferenceValueDoc =
          PreferencevalueDocument.Factory.parse(xml);
          PreferencevalueDocument.Preferencevalue prefValue =
           preferenceValueDoc.getPreferencevalue();
       // The multiple flag decides whether the array attribute or the single value attribute holds
       // the data.
       if (prefValue.getMultiple()){
         String[] values = prefValue.getATTRMULTIVALUEArray();
         // One entry with the search term type prefix makes the whole array a query, and only the
         // first such entry's type is used.
         if (ContentPresenterOfflineHelper.isQueryBased(values)){
           String typePath = ContentPresenterOfflineHelper.getTypeData(values);
           // An empty type, the reset marker "-" and the literal "all" add no dependency.
           if (ContentPresenterOfflineHelper.isValueSet(typePath)){
             if (!ContentPresenterOfflineHelper.isSearchTermTypePrefixAll(typePath))
                createContentTypeDependency(typePath, preferenceTax, dependencyList);
           }
         } else {
           // Outside a query each badged entry is a node path, for example
           // "nodeIdBadgePrefix-2/Shared/Doc" becomes "2/Shared/Doc" and then "/Shared/Doc";
           // unbadged entries are skipped.
           for (String nodePath : values){
            if (ContentPresenterOfflineHelper.isNodePathBadged(nodePath)){
              nodePath = ContentPresenterOfflineHelper.stripNodeBadgePrefix(nodePath);
              if(ContentPresenterOfflineHelper.isValueSet(nodePath)){
                nodePath = ContentPresenterOfflineHelper.stripPositionPrefix(nodePath);
                createContentNodeDependency(nodePath, preferenceTax, dependencyList);
              }
            }
          }
        }
      } else {
        // A single value must also carry the node badge; only the badge is removed before lookup.
        String nodePath = prefValue.getATTRSINGLEVALUE();
        if (ContentPresenterOfflineHelper.isNodePathBadged(nodePath)){
          nodePath =
           ContentPresenterOfflineHelper.stripNodeBadgePrefix(nodePath);
          if(ContentPresenterOfflineHelper.isValueSet(nodePath)){
            createContentNodeDependency(nodePath, preferenceTax, dependencyList);
          }
        }
      }
    } catch ( XmlException xmle){
              // The failure is logged against the preference taxonomy and the empty list is still
              // returned.
              InventoryLogger.error( "preferenceXmlBeanFailure", "netuix_prop", xmle, new Object[]{preferenceTax});
    }
  }
    return dependencyList;
  }

  /**
   * Resolves the path to a content node taxonomy and records a strong TYPE_DEPENDENCY from that
   * content node to this preference node; an unresolved path is logged and adds nothing.
   */
  private void createContentNodeDependency(String nodePath, InventoryTaxonomy preferenceTax,  List<InventoryNodeRelationship> dependencyList){
    InventoryTaxonomy nodeTax = ContentPresenterOfflineHelper.getTaxonomyForNode(nodePath);
    if (nodeTax == null)
       InventoryLogger.error( "contentNodeDependencyFailure", "netuix_prop", new Object[]{preferenceTax,nodePath});
    else {
    List<String> modifiers = new ArrayList<String>();
    modifiers.add("TYPE_MODIFIER_STRONG");
    InventoryNodeRelationship relationship = new
    InventoryNodeRelationship(nodeTax,
                              "CONTENT_NODE",
                              preferenceTax,
                              "PF_PORTLETPREF_VALUE_NODE",
                              "TYPE_DEPENDENCY",
                              modifiers,
    "PortletPreferenceValueRules:contentTypeDependency");
    // The same relationship object is both returned in the list and cross-registered with
    // thisNode.
    dependencyList.add(relationship);
    crossRegisterDependency(thisNode , relationship);
  }
 }

 /**
  * Same as the node case, but the target is a content type taxonomy, and an unresolved type path
  * is logged under the content node failure key.
  */
 private void createContentTypeDependency(String typePath, InventoryTaxonomy preferenceTax, List<InventoryNodeRelationship> dependencyList){
   InventoryTaxonomy typeTax = ContentPresenterOfflineHelper.getTaxonomyForType(typePath);

   if (typeTax == null)
     InventoryLogger.error( "contentNodeDependencyFailure", "netuix_prop", new Object[]{preferenceTax,typePath});
   else {
   List<String> modifiers = new ArrayList<String>();
   modifiers.add("TYPE_MODIFIER_STRONG");
   InventoryNodeRelationship relationship = new
   InventoryNodeRelationship(typeTax,
                             "CONTENT_TYPE",
                             preferenceTax,
                             "PF_PORTLETPREF_VALUE_NODE",
                             "TYPE_DEPENDENCY",
                             modifiers,
                             "PortletPreferenceValueRules:contentTypeDependency");
   dependencyList.add(relationship);
   crossRegisterDependency(thisNode , relationship);
 }
}


}
