/*
 * Applies propagation rules to book instance nodes. Dependency discovery parses the book's XML to
 * derive the taxonomy of its library book definition, records that as a dependency and, when the
 * shared context offers a definitionUsageMap, records which instance uses the definition. Change
 * analysis then looks for an add that would put a second instance of the same definition into a
 * desktop instance that already exists at the destination. Such a change is replaced by a copy
 * filed under an impossible reason and flagged impossible, and the normal instance rules are
 * skipped; all other changes fall through to the superclass.
 */
package com.bea.propagation.netuix.offline.rules;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryChangeDescription;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeDescriber;
import com.bea.propagation.framework.InventoryNodeIdentity;
import com.bea.propagation.framework.InventoryNodeRelationship;
import com.bea.propagation.framework.InventoryNodeRelationshipList;
import com.bea.propagation.framework.InventoryNodeRules;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.tool.resolver.ResolverElectionItem;
import com.bea.propagation.netuix.offline.NetuixConstants;
import com.bea.propagation.netuix.xmlbeans.bookInstance.BookDocument;
import com.bea.propagation.netuix.xmlbeans.bookMember.BookmemberDocument;

import java.util.Map;

/**
 * Primary rules entry point for Book instances.<br><br>
 * The rules here handle marshalling the dependency on the book definition
 * and marking conflicting additions as impossible.
 */
public class PortalBookRules extends PortalInstanceRules implements
        InventoryNodeRules {
    /**
     * Shared by all instances; the debug strings below are built only when its ON flag is set.
     */
    protected static Debug debug = Debug.getInstance(PortalBookRules.class);

    /*
     * (non-Javadoc)
     *
     * @see com.bea.propagation.netuix.offline.rules.PortalInstanceRules#discoverDependencies()
     */
    @Override
    protected InventoryNodeRelationshipList discoverDependencies() {
        // Produces at most one relationship, to the public book's definition, typed as a book
        // definition node; a non-public book or a parse failure yields an empty list.
        InventoryNodeIdentity identity = thisNode.getIdentity();
        InventoryTaxonomy taxonomy = identity.getTaxonomy();
        InventoryNodeRelationshipList dependencyList = new InventoryNodeRelationshipList();

        if (debug.ON) {
            debug.out("Node: "
                    + taxonomy
                    + " (type="
                    + identity.getNodeType()
                    + ", parent="
                    + thisNode.getHierarchy().getParent().getIdentity()
                            .getName() + ")");
        }

        InventoryTaxonomy bookDefinitionTaxonomy = PortalBookRules
                .deriveDefinitionDependency(thisNode, true);
        if (bookDefinitionTaxonomy != null) {
            InventoryNodeRelationship relationship = buildRelationship(
                    bookDefinitionTaxonomy, "PF_BOOKDEFN_NODE");
            dependencyList.add(relationship);
            // Besides returning the relationship, hands it to crossRegisterDependency together
            // with this node.
            crossRegisterDependency(thisNode, relationship);
            if (debug.ON) {
                debug.out("found dependency: "
                        + bookDefinitionTaxonomy);
            }
            // register the instance as the user of a given definition so that we can
            // identify impossible changes e.g. when a node has been added on one system
            // and a conflicting node has been added on another. See the related
            // rules methods for implementation details.

            InventoryTaxonomy thisTaxonomy = thisNode.getIdentity()
                    .getTaxonomy();
            InventoryNodeContext thisContext = thisNode.getInventoryContext();
            // The map lives in the shared node context and may be absent; when several instances
            // use one definition, the last one registered replaces the earlier entry.
            Map definitionUsageMap = (Map) thisContext
                    .getShared("definitionUsageMap");
            if (definitionUsageMap != null) {
                definitionUsageMap.put(bookDefinitionTaxonomy.toString(),
                        thisTaxonomy.toString());

            }
        }

        return dependencyList;

    }

    /**
     * Parses the unformatted XML of the book instance and builds the definition taxonomy through
     * the helper from the book's definition label, its web application and the fixed type Book.
     * With onlyPublic true, a non-public book returns null. Any parse or lookup exception is
     * logged and also gives null, so callers must handle null.
     */
    static protected InventoryTaxonomy deriveDefinitionDependency(
            InventoryNode bookInstanceNode, boolean onlyPublic) {
        InventoryTaxonomy bookDefinitionTaxonomy = null;

        try {
            InventoryNodeDescriber describer = bookInstanceNode.getDescriber();
            String bookXml = describer.getXml(false).toString();

            BookmemberDocument.Bookmember xmlBookMbr = null;
            BookmemberDocument bookMbrDoc = null;

            BookDocument.Book xmlBookObject = null;
            BookDocument bookDoc = null;

            bookDoc = BookDocument.Factory.parse(bookXml);
            xmlBookObject = bookDoc.getBook();

            if (!onlyPublic || xmlBookObject.getPublic()) {
                String bookDefinitionTaxonomyStr = PortalRulesHelper
                        .getTaxonomyForLibraryNode(xmlBookObject
                                .getATTRDEFNLABEL(), xmlBookObject
                                .getATTRWEBAPP(),
                                "Book");

                bookDefinitionTaxonomy = new InventoryTaxonomy(
                        bookDefinitionTaxonomyStr);
            }
        } catch (Exception e) {
            InventoryLogger.error("computeBookDependencyProblem",
                    NetuixConstants.BUNDLE_NAME, e, new Object[0]);
        }

        return bookDefinitionTaxonomy;
    }

    /* (non-Javadoc)
     * @see com.bea.propagation.netuix.offline.rules.PortalInstanceRules#getChangeRelationships(
     *      com.bea.propagation.framework.InventoryTree,
     *      com.bea.propagation.framework.InventoryTree,
     *      com.bea.propagation.framework.InventoryChangeDescription)
     */
    @Override
    public void getChangeRelationships(InventoryTree sourceTree,
            InventoryTree destinationTree,
            InventoryChangeDescription currentChangeState) {
        if (debug.ON) {
            debug.out("Node: "
                    + thisNode.getIdentity().getName()
                    + " (type="
                    + thisNode.getIdentity().getNodeType()
                    + ", parent="
                    + thisNode.getHierarchy().getParent().getIdentity()
                            .getName() + ")");
        }

        InventoryTaxonomy thisTaxonomy = thisNode.getIdentity().getTaxonomy();
        // No election item means no change is proposed for this node, so the special case is
        // skipped and only the superclass rules run.
        ResolverElectionItem thisChange = currentChangeState
                .getElectionItem(thisTaxonomy);

        // special case for books.  We want to cease an ADD change - if present - in
        // a situation where the book has already been created for the desired
        // desktop instance.
        if (thisChange != null) {
            // The enclosing desktop instance is looked up in both trees, though only the
            // destination copy is used below; a null taxonomy leaves both nodes null.
            InventoryTaxonomy desktopInsTax =
                    PortalRulesHelper.getEnclosingDesktopInstanceNode( thisTaxonomy );
            InventoryNode srcDesktopInsNode = null;
            InventoryNode destDesktopInsNode = null;
            if ( desktopInsTax!=null ) {
                srcDesktopInsNode = sourceTree.find( desktopInsTax );
                destDesktopInsNode = destinationTree.find( desktopInsTax );
            }

            // An accepted add and a rejected delete are both treated as the add case here, while
            // an accepted delete or a rejected add is not.
            boolean isAdd = (thisChange.isAccepted() && thisChange.getOperation().equals(
                    "OPERATION_ADD"))
                    || ((!thisChange.isAccepted()) && thisChange.getOperation().equals(
                            "OPERATION_DELETE"));

            // The conflict check runs only when the enclosing desktop instance exists in the
            // destination tree and the change counts as an add.
            if (destDesktopInsNode != null && isAdd) {
                InventoryTaxonomy extantInstance;
                InventoryTaxonomy definitionTaxonomy = PortalBookRules
                        .deriveDefinitionDependency(thisNode, false);
                if (definitionTaxonomy != null) {
                    extantInstance = findDesktopDependency(
                            destDesktopInsNode, definitionTaxonomy.toString());

                    // A found instance that is this same node is not a conflict; only a different
                    // instance using the same definition is.
                    if (extantInstance != null
                            && !extantInstance.equals(thisTaxonomy)) {
                        thisChange = new ResolverElectionItem(thisChange); // fetch editable copy
                        // Stores the copy under the reason key PortalBookRules.impossible, then
                        // marks this taxonomy impossible; the return skips the superclass rules
                        // for this node.
                        currentChangeState.putElectionItem(thisChange,
                                "PortalBookRules.impossible");
                        currentChangeState.markImpossible( thisTaxonomy );
                        return;

                    }
                }
            }
        }

        // Reached when there is no conflicting instance, no destination desktop, no add, or no
        // proposed change.
        super.getChangeRelationships(sourceTree, destinationTree,
                currentChangeState);

    }

}
