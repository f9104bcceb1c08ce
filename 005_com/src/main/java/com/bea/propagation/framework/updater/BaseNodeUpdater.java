package com.bea.propagation.framework.updater;

import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeHierarchy;
import com.bea.propagation.framework.InventoryNodeRelationship;
import com.bea.propagation.framework.InventoryNodeRelationshipList;
import com.bea.propagation.framework.InventoryNodeRules;
import com.bea.propagation.framework.InventoryNodeUpdater;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.InventoryOperationIssues;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.tool.resolver.ResolverElectionItem;
import com.bea.propagation.framework.tool.resolver.ResolverElections;

import java.util.Iterator;

/**
 * BaseNodeUpdater is the default (abstract) implementation of the
 * InventoryNodeUpdater interface.  This class is extended to enable
 * the addition of updaters to registered node types that may or may <B>not</B>
 * wish to allow modifications to their child nodes.
 *
 */
public abstract class BaseNodeUpdater implements InventoryNodeUpdater {
  private static final Debug debug = Debug.getInstance(BaseNodeUpdater.class);

  /**
   * Null when a subclass is built through a no-argument constructor. Every check except
   * canUpdateNode reads it, so setInventoryNode must come first.
   */
  protected InventoryNode thisNode = null;

  /**
   * Constructs the BaseNodeUpdater and gives the updater the node
   * for which it will perform updates.
   *
   */
  public BaseNodeUpdater(InventoryNode node) {
    thisNode = node;
  }

  /**
   * Sets the node after it has been registered.
    */
  public void setInventoryNode(InventoryNode node) {
    thisNode = node;
  }

  /**
   * Does Inventory node, for which this updater is for, support updates?
   * The default is to allow updates to the node.
   */
  public boolean allowsUpdates() {
    // Subclasses return false to make the can* checks report refusal issues and to make
    // deleteAllChildren a no-op.
    return true;
  }

  /**
   * Returns the issues that prevent the supplied InventoryNode from being updated.
   *
   * @param updatedNode Another version of a node that is the object
   * of the update method in the node
   * @return Returns the issues found; empty if the node can be updated.
   */
  public InventoryOperationIssues canUpdateNode(InventoryNode updatedNode,
    ResolverElections items, int pass) {

    // updatedNode must be non-null. Only allowsUpdates decides the outcome; the node's content is
    // never compared.
    InventoryTaxonomy taxonomy = updatedNode.getIdentity().getTaxonomy();
    InventoryOperationIssues issues
      = new InventoryOperationIssues();

    // Check to see if Updates are allowed
    if (!allowsUpdates()) {
      String problem = InventoryLogger.formatMessage("updaterDoesNotSupportUpdates",
        InventoryLogger.BUNDLE_NAME, taxonomy, getClass());

      issues.addIssue("UNRECOVERABLE", problem);
    }
    return issues;
  }

  /**
   * Returns the issues that prevent the supplied InventoryNode from being added
   * as a child of this node.
   *
   * @param newChild Another version of a node that is to be the version placed
   * in the InventoryTree.
   * @return Returns the issues found; empty if the new child can be added.
   */
  public InventoryOperationIssues canAddChild(InventoryNode newChild,
    ResolverElections items, int pass) {
    InventoryOperationIssues issues = new InventoryOperationIssues();

    // A null child is logged but returns no issues.
    if (newChild == null) {
      InventoryLogger.error("addNodeFailureNullChild", InventoryLogger.BUNDLE_NAME,
        thisNode.getIdentity().getTaxonomy());
      return issues;
    }

    InventoryTaxonomy taxonomy = newChild.getIdentity().getTaxonomy();
    InventoryNodeRules newChildDepender = newChild.getRules();

    int dependencyCount = newChildDepender.getDependencyCount();
    debug.out("Item:  " + taxonomy.toString()  + " has " + dependencyCount + " dependencies.");
    if (dependencyCount > 0) {
      InventoryNodeRelationshipList dependencyList = newChildDepender.getDependencies();
      PagedResult<InventoryNodeRelationship> pages = dependencyList.getRelationshipsPaged();
      while (pages.hasNextPage()) {
        Iterator<InventoryNodeRelationship> dependencies = pages.nextPage();
        while (dependencies.hasNext()) {
          InventoryNodeRelationship relationship = dependencies.next();

          // Weak dependencies never defer an add.
          if (relationship.containsModifier("TYPE_MODIFIER_WEAK")) {
            continue;
          }

          InventoryTaxonomy dependencyTaxonomy = relationship.getMasterTaxonomy();

          // A dependency counts as missing only when this node's tree lacks it. It is then looked
          // up in the new child's own tree.
          if (!thisNode.getInventoryTree().doesExist(dependencyTaxonomy)) {
            InventoryNode dependencyNode
              =  newChild.getInventoryTree().find(dependencyTaxonomy);
            // Absent from both trees, the dependency is skipped without adding an issue.
            if (dependencyNode == null) { // this dependency comes from an disabled adapter
              debug.out("Item:  "
                + taxonomy.toString() + " has a dependency from a disabled adapter. "
                +"dependency: " + dependencyTaxonomy.toString());
              continue;
            }
            boolean isCyclical = false;
            // Cyclical Dependency Test
            // check for a simple A->B, B->A cycle as follows
            ResolverElectionItem dependencyItem = items.getElectionItem(dependencyTaxonomy);
            if (dependencyItem != null) {
              InventoryNodeRules dependencyRules = dependencyNode.getRules();
              int dependencyDependencyCount = dependencyRules.getDependencyCount();
              if (dependencyDependencyCount > 0) {
                InventoryNodeRelationshipList dependencyDependencyList
                  = dependencyRules.getDependencies();
                Iterator dependencyDependencies = dependencyDependencyList.iterator();
                while (dependencyDependencies.hasNext()) {
                  InventoryNodeRelationship cycleRelationship
                    = (InventoryNodeRelationship) dependencyDependencies.next();
                  InventoryTaxonomy cycleTaxonomy = cycleRelationship.getMasterTaxonomy();
                  if (taxonomy.equals(cycleTaxonomy)) {
                    isCyclical = true;
                    break;
                  }
                }
              }
            }

            if (!isCyclical) {
              debug.out("The node on which this child depends does not exist: "
                + dependencyTaxonomy.toString()+", deferring the child add until "
                + "the node exists.");
              // A dependency issue defers the add until the dependency exists; it is not an
              // UNRECOVERABLE refusal.
              issues.addDependencyIssue(dependencyTaxonomy);
            }
            else {
              InventoryLogger.debug("BaseNodeUpdater: The node "
                + dependencyTaxonomy.toString()
                +  " on which the node to be added: "
                + taxonomy.toString()
                + " depends does not exist , but we have detected a cyclical dependency, "
                +"so we will attempt to make the change anyway.");
            }
          } else {
            debug.out("Item:  "
              + taxonomy.toString()  + " dependency exists: " + dependencyTaxonomy.toString());
          }
        }
      }
      pages.close();
    }

    // Check to see if adds are allowed.
    if (!allowsUpdates()) {
      InventoryTaxonomy thisTaxonomy = thisNode.getIdentity().getTaxonomy();
      String problem = InventoryLogger.formatMessage("updaterDoesNotSupportAdds",
        InventoryLogger.BUNDLE_NAME, thisTaxonomy, getClass());
      InventoryLogger.warning(problem);
      issues.addIssue("UNRECOVERABLE", problem);
    }

    return issues;
  }

  /**
   * Returns the issues that prevent the supplied InventoryNode from being deleted.
   *
   * @param oldChild Another version of the child node that is to be deleted.
   * @return Returns the issues found; empty if the child can be deleted.
   */
  public InventoryOperationIssues canDeleteChild(InventoryNode oldChild,
    ResolverElections items, int pass) {

    InventoryOperationIssues issues = new InventoryOperationIssues();

    String name
      = oldChild.getIdentity().getName();
    InventoryTaxonomy taxonomy = oldChild.getIdentity().getTaxonomy();

    InventoryNodeHierarchy thisHierarchy = thisNode.getHierarchy();
    // The child is found by name in this node's own hierarchy. If no child has that name, nothing
    // blocks the delete.
    InventoryNode deleteThisChild
      = thisHierarchy.getChild(name);

    if (deleteThisChild == null) {
      return issues;
    }
    InventoryNodeRules deleteThisDepender = deleteThisChild.getRules();

    int dependentCount = deleteThisDepender.getDependentCount();
    debug.out("Item:  " + taxonomy.toString() + " has "
      + dependentCount + " dependents.");


    // check the dependents by looking at all the relationships
    if (dependentCount > 0) {

      InventoryNodeRelationshipList dependentList
        = deleteThisDepender.getDependents();
      PagedResult<InventoryNodeRelationship> pages
        = dependentList.getRelationshipsPaged();
      while (pages.hasNextPage()) {
        Iterator<InventoryNodeRelationship> dependents = pages.nextPage();
        while (dependents.hasNext()) {
          InventoryNodeRelationship relationship = dependents.next();

          InventoryTaxonomy dependentTaxonomy = relationship.getSlaveTaxonomy();

          // Dependents missing from this tree never block the delete.
          InventoryNode dependentNode = thisNode.getInventoryTree().find(dependentTaxonomy);

          if (dependentNode == null) continue;


          // Weak dependents never block the delete.
          if (relationship.containsModifier("TYPE_MODIFIER_WEAK")) {
            continue;
          }

          // A dependent whose updater refuses updates is skipped.
          // The rest of this page and later pages are still read.
          if (!dependentNode.getUpdater().allowsUpdates()) {
            continue;
          }

          if (dependentNode != null) {
            // Cyclical Dependency Test
            // check for a simple A->B, B->A cycle as follows
            boolean isCyclical = false;
            // Unlike the add check, this test does not consult the election items. Any dependent
            // of the dependent whose slave is the deleted child counts as a cycle, one level deep.
            InventoryNodeRules dependentRules = dependentNode.getRules();
            int dependentDependentCount = dependentRules.getDependentCount();
            if (dependentDependentCount > 0) {
              InventoryNodeRelationshipList dependentDependentList
                = dependentRules.getDependents();
              Iterator dependentDependents
                = dependentDependentList.iterator();
              while (dependentDependents.hasNext()) {
                InventoryNodeRelationship dependentDependent
                  = (InventoryNodeRelationship) dependentDependents.next();
                InventoryTaxonomy dependentDependentTaxonomy
                  = dependentDependent.getSlaveTaxonomy();
                if (taxonomy.equals(dependentDependentTaxonomy)) {
                  isCyclical = true;
                  break;
                }
              }
            }

            if (!isCyclical) {
              debug.out("A node that depends on this this node still exists: "
                + dependentTaxonomy.toString()+", deferring the child delete until "
                + "the dependent is deleted.");
              issues.addDependentIssue(dependentTaxonomy);
            } else {
              debug.out("A node that depends on this this node still exists: "
                + dependentTaxonomy.toString()+", but the relationship is cyclical "
                + "so we will delete now.");
            }
          } else {
            debug.out("Item:  " + taxonomy.toString()
              + " dependent does not exist: " + dependentTaxonomy.toString());
          }
        }
      }
      pages.close();
    }

    InventoryNodeUpdater deleteThisUpdater
      = deleteThisChild.getUpdater();
    // The child's own subtree must also be deletable. The check goes through the child's updater,
    // so that updater's allowsUpdates and overrides apply recursively.
    issues.addAll(deleteThisUpdater.canDeleteAllChildren(items, pass));

    // Check to see if deletes are allowed.
    if (!allowsUpdates()) {
      InventoryTaxonomy thisTaxonomy
        = thisNode.getIdentity().getTaxonomy();
      String problem = InventoryLogger.formatMessage("updaterDoesNotSupportDeletes",
        InventoryLogger.BUNDLE_NAME, thisTaxonomy, getClass());
      issues.addIssue("UNRECOVERABLE", problem);
    }

    return issues;
  }

  /**
   * Returns the issues that prevent all children of this node from being deleted.
   *
    * @return Returns the issues found; empty if the children can be deleted.
   */
  public InventoryOperationIssues canDeleteAllChildren(ResolverElections items, int pass) {
    InventoryOperationIssues issues = new InventoryOperationIssues();

    InventoryNodeHierarchy hierarchy = thisNode.getHierarchy();
    PagedResult<InventoryNode> pages = hierarchy.getChildrenNodes();

    while (pages.hasNextPage()) {
      Iterator<InventoryNode> page = pages.nextPage();
      while (page.hasNext()) {
        InventoryNode child = page.next();

        // Each child is looked up again by name in this hierarchy inside canDeleteChild.
        InventoryOperationIssues recursiveList = canDeleteChild(child, items, pass);
        if (recursiveList != null) issues.addAll(recursiveList);
      }
    }
    pages.close();

    // An updater that refuses updates blocks only when it has children. This path reports
    // BLOCKED_UPDATER rather than UNRECOVERABLE.
    if (!allowsUpdates() && hierarchy.getChildCount() > 0) {
      InventoryTaxonomy taxonomy = thisNode.getIdentity().getTaxonomy();
      String problem = InventoryLogger.formatMessage("updaterDoesNotSupportDeletes",
          InventoryLogger.BUNDLE_NAME, taxonomy, getClass());
      issues.addIssue("BLOCKED_UPDATER", problem);
    }

    return issues;
  }

  /**
   * Delete all of the node's children.
   *
   */
  public void deleteAllChildren() throws InventoryOperationException {

    // A refusing updater returns without deleting and without throwing.
    if (!allowsUpdates()) return;

    InventoryNodeHierarchy hierarchy = thisNode.getHierarchy();

    PagedResult<InventoryNode> pages = hierarchy.getChildrenNodes();
      while (pages.hasNextPage()) {
        Iterator<InventoryNode> page = pages.nextPage();
        while (page.hasNext()) {
          InventoryNode child = page.next();
          // Each delete goes through this updater's deleteChild, so the subclass decides what
          // removal means.
          deleteChild(child);
        }
      }
    pages.close();
  }

  /**
   * Verifies whether the manual change can be made.
   * The default accepts every manual change.
   *
   * @param toDoItem Details of the update from an external manual change.
   * @return Returns true if the update can be performed, false otherwise.
   */
  public boolean verifyManualChange(ResolverElectionItem toDoItem) {
    return true;
  }

  /**
   * Allow the updater to prepare the higher level container(s) for updates to
   *  the descendent.
   *
   * @param descendent The node for which updates will be managed.
   */
  public void preUpdateFirstDescendent(InventoryTaxonomy descendent) {
    // prepare any container as appropriate
  }

  /**
   * Allow the updater to perform post-update actions on container(s) after an
   * update of a descendent.
   *
   * @param descendent The node for which updates have been managed.
   */
  public void postUpdateLastDescendent(InventoryTaxonomy descendent) {
    // close any container as appropriate
  }
}
