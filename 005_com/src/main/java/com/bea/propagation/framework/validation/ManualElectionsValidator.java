/*
 * Sorts manual elections into add, update and delete groups, logs a report on them, and can stop a
 * run by throwing ValidationException. The constructor stores the elections, a global policy and a
 * destination tree, which validate then only reads. validate makes one pass that groups elections
 * by their operation string, using the destination tree to drop adds of nodes already present and
 * deletes of nodes already absent. It then gates each group by the matching policy flag and logs a
 * summary, followed by advice and per-item detail for each active group. Only after all logging
 * does it check whether the task properties permit manual adds.
 */
package com.bea.propagation.framework.validation;

import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodePolicy;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.ConciseLogEvent;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.logging.LogLevel;
import com.bea.propagation.framework.tool.resolver.ResolverElectionItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;

/**
 * Validate whether manual elections exist and if present apply additional restrictions.
 *
 * <p>
 * Notes:
 * <ul>
 *      <li>This class is in package<code>com.bea.propagation.framework.validation</code>.</li>
 * </ul>
 * </p>
 *
 * @see   com.bea.propagation.framework.validation.Validator
 */
public class ManualElectionsValidator implements Validator {

    /**
     * Creates a ManualElectionsValidator.
     */
    public ManualElectionsValidator(
        Collection<ResolverElectionItem> manualElections,
        InventoryNodePolicy globalPolicy,
        InventoryTree destTree
    ) {

        // The references are kept as given; manualElections must be non-null because validate
        // calls iterator() on it, and destTree must be non-null whenever an add or delete election
        // is present.
        this.manualElections = manualElections;
        this.globalPolicy    = globalPolicy;
        this.destTree        = destTree;

    }
    /**
     * Validates the manual elections against the supplied properties.
     *
     * @param taskProperties The task properties.
     *
     * @throws ValidationException if there are manual adds and they are not allowed.
     */
    public void validate(Properties taskProperties)
        throws ValidationException {

        Collection<ResolverElectionItem> addElections    = new ArrayList<ResolverElectionItem>();
        Collection<ResolverElectionItem> updateElections = new ArrayList<ResolverElectionItem>();
        Collection<ResolverElectionItem> deleteElections = new ArrayList<ResolverElectionItem>();

        // Sort out manual elections according to the operation:

        Iterator<ResolverElectionItem> items = manualElections.iterator();

        while (items.hasNext()) {

            ResolverElectionItem manualElection = items.next();
            InventoryTaxonomy taxonomy = manualElection.getTaxonomy();

            // The constant is the receiver of equals, so an election with a null operation matches
            // no branch and is skipped, as is any operation string other than the three tested
            // here.
            if ("OPERATION_ADD".equals(manualElection.getOperation())) {

                // An add is kept only when find returns null, meaning the destination has no node
                // at that taxonomy; an add for a node that already exists is dropped without a
                // message.
                InventoryNode destNode = destTree.find(taxonomy);                
                if (destNode == null) {

                    addElections.add(manualElection);

                }

            } else if ("OPERATION_UPDATE".equals(manualElection.getOperation())) {

                // Updates are kept without any lookup in the destination tree.
                updateElections.add(manualElection);

            } else if ("OPERATION_DELETE".equals(manualElection.getOperation())) {

                InventoryNode destNode = destTree.find(taxonomy);                
                // Mirror of the add check: a delete counts only while the destination still holds
                // the node, so deleting something already gone is ignored.
                if (destNode != null)  {
                    deleteElections.add(manualElection);
                }

            }

        }

        // Each flag needs both a non-empty group and a policy that allows that operation; for
        // example, two manual adds with doAdds false give manualAdds false, so no add advice is
        // logged and no exception can follow.
        boolean manualAdds    = addElections.size()    > 0 && globalPolicy.doAdds;
        boolean manualUpdates = updateElections.size() > 0 && globalPolicy.doUpdates;
        boolean manualDeletes = deleteElections.size() > 0 && globalPolicy.doDeletes;

        // Report the situation:

        if (manualAdds || manualUpdates || manualDeletes) {
             // Any one of the three flags makes the summary an ERROR event, even though only adds
             // can lead to the exception below.
             InventoryLogger.log(
                new ConciseLogEvent(
                    LogLevel.ERROR,
                    "validateManualElectionsFailure", InventoryLogger.BUNDLE_NAME
                )
             );

        } else {

            InventoryLogger.log(
                new ConciseLogEvent(
                    LogLevel.INFO,
                    "validateManualElectionsSuccess", InventoryLogger.BUNDLE_NAME
                )
            );
        }

        if (manualAdds) {
             // Adds are reported at ERROR while updates and deletes use WARN, in line with adds
             // being the only group checked against the allow property.
             InventoryLogger.log(
                new ConciseLogEvent(
                    LogLevel.ERROR,
                    "validateManualElectionsAddAdvice", InventoryLogger.BUNDLE_NAME
                )
            );

            Iterator<ResolverElectionItem> addElectionItems = addElections.iterator();
            while (addElectionItems.hasNext()) {

                ResolverElectionItem addElectionItem = addElectionItems.next();
                String taxonomy = addElectionItem.getTaxonomy().toString();

                // All three groups use the same detail key, with the taxonomy text and the
                // election's manual explanation as its two arguments.
                InventoryLogger.log(
                    new ConciseLogEvent(
                        LogLevel.ERROR,
                        "validateManualElectionsDetail", InventoryLogger.BUNDLE_NAME,
                        new Object[] {
                            taxonomy,
                            addElectionItem.getManualExplanation()
                        }
                    )
                );
            }
        }

        if (manualUpdates) {
            InventoryLogger.log(
                new ConciseLogEvent(
                    LogLevel.WARN,
                    "validateManualElectionsUpdateAdvice", InventoryLogger.BUNDLE_NAME
                )
            );

            Iterator<ResolverElectionItem> updateElectionItems = updateElections.iterator();
            while (updateElectionItems.hasNext()) {

                ResolverElectionItem updateElectionItem = updateElectionItems.next();
                String taxonomy = updateElectionItem.getTaxonomy().toString();
                InventoryLogger.log(
                    new ConciseLogEvent(
                        LogLevel.WARN,
                        "validateManualElectionsDetail", InventoryLogger.BUNDLE_NAME,
                        new Object[] {
                            taxonomy,
                            updateElectionItem.getManualExplanation()
                        }
                    )
                );
            }
        }

        if (manualDeletes) {
            InventoryLogger.log(
                new ConciseLogEvent(
                    LogLevel.WARN,
                    "validateManualElectionsDeleteAdvice", InventoryLogger.BUNDLE_NAME
                )
            );

            Iterator<ResolverElectionItem> deleteElectionItems = deleteElections.iterator();
            while (deleteElectionItems.hasNext()) {

                ResolverElectionItem deleteElectionItem = deleteElectionItems.next();                
                String taxonomy = deleteElectionItem.getTaxonomy().toString();
                InventoryLogger.log(
                    new ConciseLogEvent(
                        LogLevel.WARN,
                        "validateManualElectionsDetail", InventoryLogger.BUNDLE_NAME,
                        new Object[] {
                            taxonomy,
                            deleteElectionItem.getManualExplanation()
                        }
                    )
                );
            }
        }

        // If there is an unpermitted Manual Add throw an exception to stop the propogation:

        if (manualAdds) {
            // This runs after every report above, so the full list of offending adds is already in
            // the log when the exception is thrown.
            if (!allow(taskProperties)) {
                String message = InventoryLogger.formatMessage(
                    "validateManualElectionsFailureCause",
                    InventoryLogger.BUNDLE_NAME
                );
                // The message comes from the bundle alone, so the per-taxonomy detail appears only
                // in the log entries above.
                throw new ValidationException(message);

            } else {
                // Report that we're allowing the manual elections for this execution:

                InventoryLogger.log(
                    new ConciseLogEvent(
                        LogLevel.WARN,
                        "validateManualElectionsAllowModifier", InventoryLogger.BUNDLE_NAME,
                        new Object[] { ALLOW_KEY }
                    )
                );
            }
        }

    }


    /**
     * The name of the property used to allow the manual election with <code>add</code> value.
     */
    public static final String ALLOW_KEY = "allowManualElections";

    private boolean allow(Properties taskProperties) {

        // A missing key falls back to "false", so by default manual adds are refused; parseBoolean
        // accepts only "true" in any letter case, so values such as "yes" or "1" also refuse. This
        // is called only when manualAdds is true, so a null taskProperties raises
        // NullPointerException only in that case.
        return Boolean.parseBoolean(taskProperties.getProperty(ALLOW_KEY, "false"));

    }

    /**
     * Package-private; the constructor overwrites these initial nulls with its arguments.
     */
    Collection<ResolverElectionItem> manualElections = null;
    InventoryNodePolicy globalPolicy                 = null;
    InventoryTree destTree                           = null;
}
