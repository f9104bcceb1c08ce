/*
 * Supplies propagation rules for a content type: it parses the type's XML into a ContentType bean,
 * derives dependencies on the nested types named by its property definitions and on its parent
 * type, and checks proposed changes. discoverDependencies works from the source type alone, while
 * getChangeRelationships compares source and destination XML for the same taxonomy during an
 * update to a managed repository. Election items are marked impossible when the repository is
 * read-only. Every relationship added to a dependency list is also passed to
 * crossRegisterDependency with this node.
 */
package com.bea.propagation.content.offline.rules;

import com.bea.propagation.content.offline.util.ContentTaxonomyHelper;
import com.bea.propagation.content.offline.util.ContentXmlBeanHelper;
import com.bea.propagation.content.xmlbeans.ContentPropertyDefinition;
import com.bea.propagation.content.xmlbeans.ContentTypeDocument;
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

public class ContentTypeRules extends BaseRules {

  /**
   * Codes recorded on each relationship to show which rule produced it; the workflow code is used
   * only by addWorkflowDependency.
   */
  public static final String PARENT_TYPE_DEPENDENCY_CODE = "ContentTypeRules:parentTypeDependency";
  public static final String NESTED_TYPE_DEPENDENCY_CODE = "ContentTypeRules:nestedTypeDependency";
  public static final String WORKFLOW_DEPENDENCY_CODE = "ContentTypeRules:workflowDependency";


  /**
   * Builds the type's dependency list from its XML. A ClassCastException while building the bean
   * is logged at debug level and an XmlException as an error with the node's taxonomy; either way
   * an empty list is returned.
   */
  protected InventoryNodeRelationshipList discoverDependencies() {
    InventoryNodeRelationshipList dependencyList = new InventoryNodeRelationshipList();
    
    InventoryNodeContext context = thisNode.getInventoryContext();
    String repoName = (String) context.getShared("REPO_NAME_KEY");
    InventoryNodeDescriber describer = thisNode.getDescriber();
    InventoryNodeXml xmlObject = describer.getXml(false);
    ContentTypeDocument.ContentType typeXml = null;
    
    try {
      typeXml = ContentXmlBeanHelper.constructTypeXmlBean(xmlObject.toString());
    }
    catch(ClassCastException cce) {
      InventoryLogger.debug("Encountered error while discovering dependencies for type: " + 
          thisNode.getIdentity().getName(), cce);
      return dependencyList;
    }
    catch (XmlException xmle) {
      InventoryLogger.error("contentTypeXMLParseFailure", "content_prop", xmle, 
          new Object [] {thisNode.getIdentity().getTaxonomy()});
      return dependencyList;
    }
    // Nested-type relationships go into the list first, followed by the parent relationship if
    // there is one.
    addNestedTypeDependencies(typeXml, dependencyList);
    addParentDependency(typeXml, dependencyList);
    
    return dependencyList;
  }
  
  /**
   * Uses the same read-only check as content nodes, but sets the first pass to 0 where
   * ContentNodeRules sets 1.
   */
  public void prepareElectionItem(ResolverElectionItem proposedChange) {
    InventoryNodeContext context = thisNode.getInventoryContext();
    boolean isReadOnly = (Boolean) context.getShared("READ_ONLY_REPOSITORY_KEY");
    if (isReadOnly) {
      proposedChange.setImpossible(true);
      String explanation = "Type can not be added to a read-only repository";
      proposedChange.setImpossibleExplanation(explanation);
    }
    proposedChange.setFirstPass(0);
  }
  
  /**
   * Acts only on an update whose destination tree holds a type with the same taxonomy in a
   * repository whose context marks it as managed. Failing to parse either side makes the change
   * impossible and stops the checks. Otherwise the only comparison is the workflow name, which can
   * flag caution; unlike content nodes, no type or parent path is compared here.
   */
  @Override
  public void getChangeRelationships(
      InventoryTree sourceTree, InventoryTree destinationTree, InventoryChangeDescription currentChangeState) {
    InventoryChangeDescription change = null;
    // The base class handling runs before the content-specific checks.
    super.getChangeRelationships(sourceTree, destinationTree, currentChangeState);
    
    if (currentChangeState.getProposedChange().getOperation().equals("OPERATION_UPDATE")) {
      InventoryTaxonomy tax = thisNode.getIdentity().getTaxonomy();

      InventoryNode destNode = destinationTree.find(tax);
      
      if (destNode != null) {
        InventoryNodeContext context = destNode.getInventoryContext();
        boolean destinationIsManaged =
            (Boolean) context.getShared("MANAGED_REPOSITORY_KEY");
        if (destinationIsManaged) {
          String srcXml = thisNode.getDescriber().getXml(false).toString();
          ContentTypeDocument.ContentType srcTypeXBean = null;
          try {
            srcTypeXBean = ContentXmlBeanHelper.constructTypeXmlBean(srcXml);
          }
          catch (XmlException xmle) {
            currentChangeState.getProposedChange().setImpossible(true);
            currentChangeState.getProposedChange().setImpossibleExplanation(
                "Source XML might be corrupt for Content Type: " + 
                this.thisNode.getIdentity().getName());
            return; // Can't do anymore validation, stop here
          }

          String destXml = destNode.getDescriber().getXml(false).toString();
          ContentTypeDocument.ContentType destTypeXBean = null;
          try {
            destTypeXBean = ContentXmlBeanHelper.constructTypeXmlBean(destXml);
          }
          catch (XmlException xmle) {
            currentChangeState.getProposedChange().setImpossible(true);
            currentChangeState.getProposedChange().setImpossibleExplanation(
                "Destination XML might be corrupt for Content Type: " + 
                this.thisNode.getIdentity().getName());
            return; // Can't do anymore validation, stop here
          }
          // Differing workflows between source and destination need caution
          String srcWorkflow = srcTypeXBean.getWorkflowName();
          String destWorkflow = destTypeXBean.getWorkflowName();
          // Caution is set when exactly one side names a workflow or both name different ones:
          // source "W1" with destination "W2" sets it, while both null does not.
          if (srcWorkflow != null && !srcWorkflow.equals(destWorkflow) || destWorkflow != null && !destWorkflow.equals(srcWorkflow))
            currentChangeState.getProposedChange().setNeedsCaution(true);
        }
      }
    }

  } 

  /**
   * Adds one strong dependency for each property definition that names a nested type and skips
   * definitions without one; a type with four definitions, two of them nested, adds two
   * relationships.
   */
  private void addNestedTypeDependencies(
      ContentTypeDocument.ContentType typeXml,
      InventoryNodeRelationshipList dependencyList) {
    
    ContentPropertyDefinition[] propertyDefinitionsXml = 
      typeXml.getPropertyDefinitionArray();

    for (ContentPropertyDefinition propertyDefXml : propertyDefinitionsXml) {
      String nestedTypePath = propertyDefXml.getNestedTypePath();
      if (nestedTypePath == null)
        continue;
      // This type is the second side of each relationship and the nested type the first.
      InventoryTaxonomy typeTax = thisNode.getIdentity().getTaxonomy();
      InventoryTaxonomy nestedTax = ContentTaxonomyHelper.getTaxonomyForType(nestedTypePath);
      List<String> modifiers = new ArrayList<String>();
      modifiers.add("TYPE_MODIFIER_STRONG");
      modifiers.add("TYPE_MODIFIER_INHERITS_IMPOSSIBLE");
      modifiers.add("TYPE_MODIFIER_DEPENDENCY_EXISTS");
      InventoryNodeRelationship relationship = new InventoryNodeRelationship(
          nestedTax, "CONTENT_TYPE", typeTax, "CONTENT_TYPE",
          "TYPE_DEPENDENCY", modifiers,
          NESTED_TYPE_DEPENDENCY_CODE);
      dependencyList.add(relationship);
      crossRegisterDependency(thisNode, relationship);
    }

  } // addNestedTypeDependencies

  /**
   * Adds a strong dependency on the parent type named in the XML; a type with no parent path adds
   * nothing.
   */
  private void addParentDependency(
      ContentTypeDocument.ContentType typeXml,
      InventoryNodeRelationshipList dependencyList) {

    String parentPath = typeXml.getParentPath();
    
    if (parentPath != null) {
      InventoryTaxonomy parentTax = ContentTaxonomyHelper.getTaxonomyForType(parentPath);
      InventoryTaxonomy typeTax = thisNode.getIdentity().getTaxonomy();
      List<String> modifiers = new ArrayList<String>();
      modifiers.add("TYPE_MODIFIER_STRONG");
      modifiers.add("TYPE_MODIFIER_INHERITS_IMPOSSIBLE");
      modifiers.add("TYPE_MODIFIER_DEPENDENCY_EXISTS");
      InventoryNodeRelationship relationship = new InventoryNodeRelationship(
          parentTax, "CONTENT_TYPE", typeTax, "CONTENT_TYPE",
          "TYPE_DEPENDENCY", modifiers,
          PARENT_TYPE_DEPENDENCY_CODE);
      dependencyList.add(relationship);
      crossRegisterDependency(thisNode, relationship);
    }
  } 
  
  /**
   * Adds a strong dependency on the workflow named in the type's XML, looked up within the given
   * repository; a type with no workflow name adds nothing.
   */
  private void addWorkflowDependency(
      ContentTypeDocument.ContentType typeXml, String repoName,
      InventoryNodeRelationshipList dependencyList) {

    String workflowName = typeXml.getWorkflowName();
    
    if (workflowName != null) {
      InventoryTaxonomy typeTax = thisNode.getIdentity().getTaxonomy();
      InventoryTaxonomy workflowTax = ContentTaxonomyHelper.getTaxonomyForWorkflow(workflowName, repoName);
      List<String> modifiers = new ArrayList<String>();
      modifiers.add("TYPE_MODIFIER_STRONG");
      modifiers.add("TYPE_MODIFIER_INHERITS_IMPOSSIBLE");
      modifiers.add("TYPE_MODIFIER_DEPENDENCY_EXISTS");
      InventoryNodeRelationship relationship = new InventoryNodeRelationship(
          workflowTax, "CONTENT_WORKFLOW", typeTax, "CONTENT_TYPE",
          "TYPE_DEPENDENCY", modifiers,
          WORKFLOW_DEPENDENCY_CODE);
      dependencyList.add(relationship);
      crossRegisterDependency(thisNode, relationship);
    }
  } 
  
}
