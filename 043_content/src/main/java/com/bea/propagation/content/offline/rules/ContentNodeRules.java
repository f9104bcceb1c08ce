/*
 * Supplies the propagation rules for a content node: it parses the node's XML description into a
 * ContentNode bean, turns its type path and each link-valued property into dependency
 * relationships, and checks proposed changes against the repository state. discoverDependencies
 * works from the source node's own XML alone, while getChangeRelationships compares source and
 * destination XML for the same taxonomy during an update. Shared values read from a node context
 * ("READ_ONLY_REPOSITORY_KEY", "MANAGED_REPOSITORY_KEY") decide whether a change is marked
 * impossible or gets the source/destination comparison. Every relationship added to a dependency
 * list is also passed to crossRegisterDependency with this node.
 */
package com.bea.propagation.content.offline.rules;

import com.bea.content.PropertyDefinition;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.content.offline.util.ContentTaxonomyHelper;
import com.bea.propagation.content.offline.util.ContentXmlBeanHelper;
import com.bea.propagation.content.xmlbeans.ContentNodeDocument;
import com.bea.propagation.content.xmlbeans.ContentProperty;
import com.bea.propagation.content.xmlbeans.ContentValue;
import com.bea.propagation.framework.InventoryChangeDescription;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeDescriber;
import com.bea.propagation.framework.InventoryNodeRelationship;
import com.bea.propagation.framework.InventoryNodeRelationshipList;
import com.bea.propagation.framework.InventoryNodeXml;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.rules.BaseRules;
import com.bea.propagation.framework.tool.resolver.ResolverElectionItem;
import org.apache.xmlbeans.XmlException;

import java.util.ArrayList;
import java.util.List;

public class ContentNodeRules extends BaseRules {
  public static final Debug debug = Debug.getInstance(ContentNodeRules.class);

  /**
   * Each relationship carries one of these codes to record which rule produced it; the workflow
   * code is used only by addWorkflowDependency.
   */
  public static final String TYPE_DEPENDENCY_CODE = "ContentNodeRules:typeDependency";
  public static final String LINKED_NODE_DEPENDENCY_CODE = "ContentNodeRules:linkedNodeDependency";
  public static final String WORKFLOW_DEPENDENCY_CODE = "ContentNodeRules:workflowDependency";

  /**
   * Builds this node's dependency list from its XML; if parsing fails, the error is logged with
   * the node's taxonomy and an empty list is returned, so a node whose XML cannot be parsed
   * reports no dependencies instead of throwing.
   */
  protected InventoryNodeRelationshipList discoverDependencies() {
    InventoryNodeRelationshipList dependencyList = new InventoryNodeRelationshipList();
    
    InventoryNodeDescriber describer = thisNode.getDescriber();
    InventoryNodeXml xmlObject = describer.getXml(false);
    ContentNodeDocument.ContentNode nodeXml = null;
    
    try {
      nodeXml = ContentXmlBeanHelper.constructNodeXmlBean(xmlObject.toString());
    }
    catch (XmlException xmle) {
      InventoryLogger.error("contentNodeXMLParseFailure", "content_prop", xmle, 
          new Object [] {thisNode.getIdentity().getTaxonomy()});
      return dependencyList;
    }
    
    // The type dependency is added before any linked-node dependencies, so when present it is
    // first in the returned list.
    addTypeDependency(nodeXml, dependencyList);
    addLinkedNodeDependencies(nodeXml, dependencyList);
    
    return dependencyList;
  }
  
  /**
   * Marks the change impossible when this node's context reports a read-only repository, and in
   * every case sets the first pass to 1, where ContentTypeRules sets 0.
   */
  public void prepareElectionItem(ResolverElectionItem proposedChange) {
    InventoryNodeContext context = thisNode.getInventoryContext();
    boolean isReadOnly = (Boolean) context.getShared("READ_ONLY_REPOSITORY_KEY");
    if (isReadOnly) {
      proposedChange.setImpossible(true);
      String explanation = "Node can not be added to a read-only repository";
      proposedChange.setImpossibleExplanation(explanation);
    }
    proposedChange.setFirstPass(1);
  }
  
  /**
   * Acts only on an update whose destination tree holds a node with the same taxonomy and whose
   * destination context marks the repository as managed. Failing to parse either side makes the
   * change impossible and ends the checks. A type-path mismatch makes it impossible and a workflow
   * mismatch flags caution; both checks run, so one change can carry both flags.
   */
  @Override
  public void getChangeRelationships(
      InventoryTree sourceTree, InventoryTree destinationTree, InventoryChangeDescription currentChangeState) {
    InventoryChangeDescription change = null;
    // The base class handling runs first, before any of the content-specific checks below.
    super.getChangeRelationships(sourceTree, destinationTree, currentChangeState);

    InventoryTaxonomy tax = thisNode.getIdentity().getTaxonomy();

    if (currentChangeState.getProposedChange().getOperation().equals("OPERATION_UPDATE")) {
      InventoryNode destNode = destinationTree.find(tax);
      if (destNode != null) {
        
        InventoryNodeContext context = destNode.getInventoryContext();
        boolean destinationIsManaged =
            (Boolean) context.getShared("MANAGED_REPOSITORY_KEY");
        if (destinationIsManaged) {
          String srcXml = thisNode.getDescriber().getXml(false).toString();
          ContentNodeDocument.ContentNode srcNodeXBean = null;
          try {
            srcNodeXBean = ContentXmlBeanHelper.constructNodeXmlBean(srcXml);
          }
          catch (XmlException xbte) {
            currentChangeState.getProposedChange().setImpossible(true);
            currentChangeState.getProposedChange().setImpossibleExplanation(
                "Source XML might be corrupt for Content Node: " + 
                this.thisNode.getIdentity().getName());
            return; // Can't do anymore validation, stop here
          }
          
          String destXml = destNode.getDescriber().getXml(false).toString();
          ContentNodeDocument.ContentNode destNodeXBean = null;
          try {
            destNodeXBean = ContentXmlBeanHelper.constructNodeXmlBean(destXml);
          }
          catch (XmlException xbte) {
            currentChangeState.getProposedChange().setImpossible(true);
            currentChangeState.getProposedChange().setImpossibleExplanation(
                "Destination XML might be corrupt for Content Node: " + 
                this.thisNode.getIdentity().getName());
            return; // Can't do anymore validation, stop here
          }
          
          String srcType = srcNodeXBean.getTypePath();
          String destType = destNodeXBean.getTypePath();
          // A null type path on either side skips this check; for example source "/T/A" against
          // destination "/T/B" is impossible, while source "/T/A" against a null destination type
          // passes.
          if (srcType != null && destType != null && !srcType.equals(destType)) {
            currentChangeState.getProposedChange().setImpossible(true);
            currentChangeState.getProposedChange().setImpossibleExplanation(
                "Source Content Node has type: " + srcType   + " but destination Content Node " +
                "has type: " + destType + ". Types can not be" +
                " different when propagating a Content Node.");
          }
          
          // Differing workflows between source and destination need caution
          String srcWorkflow = srcNodeXBean.getWorkflowName();
          String destWorkflow = destNodeXBean.getWorkflowName();
          // Because && binds tighter than ||, caution is set when exactly one side names a
          // workflow or both name different ones: source "W1" with destination null sets it, while
          // both null or both "W1" do not.
          if (srcWorkflow != null && !srcWorkflow.equals(destWorkflow) || destWorkflow != null && !destWorkflow.equals(srcWorkflow))
            currentChangeState.getProposedChange().setNeedsCaution(true);
          
        }
      }
    }
  } 

  /**
   * Adds a strong dependency of this node on the workflow named in its XML, looked up by workflow
   * name and repository name; nothing is added when the XML names no workflow.
   */
  private void addWorkflowDependency(
      ContentNodeDocument.ContentNode nodeXBean, String repositoryName,
      InventoryNodeRelationshipList dependencyList) {

    String workflowName = nodeXBean.getWorkflowName();
    
    if (workflowName != null) {
      InventoryTaxonomy nodeTax = thisNode.getIdentity().getTaxonomy();
      InventoryTaxonomy workflowTax = ContentTaxonomyHelper.getTaxonomyForWorkflow(workflowName, repositoryName);
      List<String> modifiers = new ArrayList<String>();
      modifiers.add("TYPE_MODIFIER_STRONG");
      modifiers.add("TYPE_MODIFIER_INHERITS_IMPOSSIBLE");
      modifiers.add("TYPE_MODIFIER_DEPENDENCY_EXISTS");
      // The workflow taxonomy is given first and this node's taxonomy second, the same order used
      // for the type and linked-node relationships.
      InventoryNodeRelationship relationship = new InventoryNodeRelationship(
          workflowTax, "CONTENT_WORKFLOW", nodeTax, "CONTENT_NODE",
          "TYPE_DEPENDENCY", modifiers,
          WORKFLOW_DEPENDENCY_CODE);
      dependencyList.add(relationship);
      crossRegisterDependency(thisNode, relationship);
    }
  } 
    
  /**
   * Adds a strong dependency of this node on its content type, found from the type path in the
   * XML; a node with no type path gets no type dependency.
   */
  private void addTypeDependency(
      ContentNodeDocument.ContentNode nodeXBean,
      InventoryNodeRelationshipList dependencyList) {

    String typePath = nodeXBean.getTypePath();
    if (typePath != null) {
      InventoryTaxonomy nodeTax = thisNode.getIdentity().getTaxonomy();
      InventoryTaxonomy typeTax = ContentTaxonomyHelper.getTaxonomyForType(typePath);
      List<String> modifiers = new ArrayList<String>();
      modifiers.add("TYPE_MODIFIER_STRONG");
      modifiers.add("TYPE_MODIFIER_INHERITS_IMPOSSIBLE");
      modifiers.add("TYPE_MODIFIER_DEPENDENCY_EXISTS");
      InventoryNodeRelationship relationship = new InventoryNodeRelationship(
          typeTax, "CONTENT_TYPE", nodeTax, "CONTENT_NODE",
          "TYPE_DEPENDENCY", modifiers,
          TYPE_DEPENDENCY_CODE);
      dependencyList.add(relationship);
      crossRegisterDependency(thisNode, relationship);
    }
    
  } // addTypeDependency

  /**
   * Adds one relationship for each link value across the node's linked properties, so a property
   * holding three link values adds three relationships.
   */
  private void addLinkedNodeDependencies(
      ContentNodeDocument.ContentNode nodeXBean,
      InventoryNodeRelationshipList dependencyList) {
    
    ContentProperty[] properties = nodeXBean.getPropertyArray();
    List<ContentProperty> linkedProperties = 
        ContentXmlBeanHelper.getLinkedProperties(properties);

    for (ContentProperty propertyXml : linkedProperties) {
      // The helper's result is checked again here: a property whose type is not LINK is skipped,
      // with a debug message when debugging is on.
      if (propertyXml.getPropertyType() != PropertyDefinition.LINK) {
        if (debug.ON)
          debug.out("Processing linked properties but encountered property of type: " + 
              propertyXml.getPropertyType());
        continue;
      }
      ContentValue[] valuesXml = propertyXml.getContentValueArray();
      // A link property with a null or empty value array adds nothing.
      if (valuesXml == null || valuesXml.length == 0)
        continue;

      for (ContentValue valueXml : valuesXml) {
        String linkPath = valueXml.getLinkPath();
        InventoryTaxonomy nodeTax = thisNode.getIdentity().getTaxonomy();
        // Each value's link path is mapped to the taxonomy of the linked content node, which
        // becomes the first side of the relationship.
        InventoryTaxonomy linkTax = ContentTaxonomyHelper.getTaxonomyForNode(linkPath);
        List<String> modifiers = new ArrayList<String>();
        // Links are weak where type and workflow dependencies are strong; the other two modifiers
        // are the same for all three kinds.
        modifiers.add("TYPE_MODIFIER_WEAK");
        modifiers.add("TYPE_MODIFIER_INHERITS_IMPOSSIBLE");
        modifiers.add("TYPE_MODIFIER_DEPENDENCY_EXISTS");
        InventoryNodeRelationship relationship = new InventoryNodeRelationship(
            linkTax, "CONTENT_NODE", nodeTax, "CONTENT_NODE",
            "TYPE_DEPENDENCY", modifiers,
            LINKED_NODE_DEPENDENCY_CODE);
        dependencyList.add(relationship);
        // Like the other relationships, each link relationship goes both into the returned list
        // and to crossRegisterDependency.
        crossRegisterDependency(thisNode, relationship);
      }
    }

  } // addLinkedNodeDependencies
  
}
