/*
 * Collects the election changes that follow from one proposed resolver election, keeping them
 * apart from the original elections until commit applies them and undo rolls them back. Items are
 * split into new ones, whose taxonomy has no original election, and updates, whose taxonomy has
 * one; each map keeps only the latest item per taxonomy. Callers add items with putElectionItem or
 * forceCascadeChange, may mark the whole change impossible, then call commit and optionally undo.
 * getElectionItem gives the merged view: the pending update, then the pending new item, then the
 * original election.
 */
package com.bea.propagation.framework;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.tool.resolver.ResolverElectionItem;
import com.bea.propagation.framework.tool.resolver.ResolverElections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InventoryChangeDescription {
    protected static Debug debug =
        Debug.getInstance(InventoryChangeDescription.class);

    /**
     * When enabled, putElectionItem also prints the call stack of every caller that adds an
     * election; printStackTrace writes it to standard error.
     */
    protected static Debug debugStacks =
        Debug.getInstance(InventoryChangeDescription.class+"_stacks");

    /**
     * Within this class it only tags log lines; the millisecond clock modulo 1000 gives a value
     * from 0 to 999, so two instances can share a tag.
     */
    protected long identity = 0;
    protected ResolverElections elections = null;
    protected ResolverElectionItem proposedChange = null;
    protected InventoryTaxonomy proposedChangeTaxonomy = null;

    /**
     * Pending items keyed by taxonomy: newElections holds taxonomies absent from the original
     * elections, and updatedElections holds ones present there.
     */
    private Map<InventoryTaxonomy, ResolverElectionItem> newElections = null;
    private Map<InventoryTaxonomy, ResolverElectionItem> updatedElections = null;
    /**
     * Within this class it is filled only by commit, with the items that addOrUpdateElectionItem
     * reports as replaced, so undo can write them back.
     */
    private List<ResolverElectionItem> undoUpdatedElections = null;
    // If one of the proposed changes is impossible, set this flag
    protected boolean isImpossible = false;
    // The taxonomy of the node which makes the proposed change(s) impossible
    protected InventoryTaxonomy impossibleTaxonomy = null;
    // have the changes already been committed and this undo is a live operation
    protected boolean canUndo = false;

    // Should all of the children of the design time node be analyzed?
    protected boolean isRecursiveAnalysis = true;

    public InventoryChangeDescription(ResolverElections elections, ResolverElectionItem proposedChange) {
        this.identity = System.currentTimeMillis() % 1000;

        this.elections = elections;
        this.proposedChange = proposedChange;
        this.proposedChangeTaxonomy = proposedChange.getTaxonomy();
        this.newElections = new HashMap<InventoryTaxonomy, ResolverElectionItem>();
        this.updatedElections = new HashMap<InventoryTaxonomy, ResolverElectionItem>();
        this.undoUpdatedElections = new ArrayList<ResolverElectionItem>();

        // The proposed change is classified as putElectionItem classifies later items, but without
        // its equality check, so a proposal identical to the original still counts as an update.
        ResolverElectionItem existingProposedChange = elections.getElectionItem(this.proposedChangeTaxonomy);
        if (existingProposedChange != null) {
            updatedElections.put(this.proposedChangeTaxonomy, proposedChange);
        } else {
            newElections.put(this.proposedChangeTaxonomy, proposedChange);
        }
    }

    public ResolverElectionItem getProposedChange() {
        return proposedChange;
    }

    /**
     * Get the original set of resolver elections.
     */
    public ResolverElections getOriginalElections() {
        return elections;
    }

    public Collection<ResolverElectionItem> getNewElections() {
        return newElections.values();
    }

    public Collection<ResolverElectionItem> getUpdatedElections() {
        return updatedElections.values();
    }

    public Collection<ResolverElectionItem> getUndoUpdatedElections() {
        return undoUpdatedElections;
    }

    /**
     * Get the complete list of changes - either in the list of new elections or
     * in the list of the updated elections.
     */
    public List<ResolverElectionItem> getAllElections() {
        // A new list is built on each call, with new items first and updates after; adding to or
        // removing from it does not alter this description.
        List<ResolverElectionItem> allElections = new ArrayList<ResolverElectionItem>();
        allElections.addAll(newElections.values());
        allElections.addAll(updatedElections.values());
        return allElections;
    }

    /**
     * Look for the election item first in the updated changes, then in the added changes
     * and then fallback to the original elections set for the election item.
     * @param taxonomy
     */
    public ResolverElectionItem getElectionItem(InventoryTaxonomy taxonomy) {
        // An update wins over a new item for the same taxonomy. The original election is returned
        // only when neither map has one, and that can be null if the elections have none either.
        ResolverElectionItem item = updatedElections.get(taxonomy);
        if (item == null)
            item = newElections.get(taxonomy);
        if (item == null)
            item = elections.getElectionItem(taxonomy);
        return item;
    }

    public void putElectionItem(ResolverElectionItem item, String sourceForLog) {
        final InventoryTaxonomy taxonomy = item.getTaxonomy();
        if (debugStacks.ON) {
            debug.out("*************");
            debug.out("InventoryChangeDescription:  caller " + sourceForLog + " is adding an election for " +
                      item.getTaxonomy()+", accept: "+item.isAccepted() + " Call stack:");
            Throwable t = new Throwable();
            t.printStackTrace();
            debug.out("*************");
        }
        // Classification is made against the original elections. An item equal to the original
        // drops any update recorded earlier for that taxonomy.
        ResolverElectionItem existing = elections.getElectionItem(taxonomy);
        // Example: the original is X; putting Y records an update; putting Z then replaces Y;
        // putting Z again only logs a redundant add and changes nothing.
        if (existing != null) {
            if (!existing.equals(item)) {
                ResolverElectionItem existingUpdate = updatedElections.get(taxonomy);
                if (existingUpdate != null) {
                    if (!existingUpdate.equals(item)) {
                        InventoryLogger.debug("InventoryChangeDescription("+identity+"):  "+sourceForLog+" adding to the update list the election for " +
                                         item.getTaxonomy()+" accept: "+item.isAccepted()+" op: "+item.getOperation());
                        updatedElections.put(taxonomy, item);
                    } else {
                        InventoryLogger.debug("InventoryChangeDescription("+identity+"):  DEBUG "+sourceForLog+" redundant adding to the update list the election for " +
                                         item.getTaxonomy()+" accept: "+item.isAccepted()+" op: "+item.getOperation());
                    }
                } else {
                    InventoryLogger.debug("InventoryChangeDescription("+identity+"):  "+sourceForLog+" adding to the update list the election for " + item.getTaxonomy()+" accept: "+item.isAccepted()+" op: "+item.getOperation());
                    updatedElections.put(taxonomy, item);
                }
            } else {
                InventoryLogger.debug("InventoryChangeDescription("+identity+"):  DEBUG "+sourceForLog+" redundant update to the update list the election for " + item.getTaxonomy()+" accept: "+item.isAccepted()+" op: "+item.getOperation());
                updatedElections.remove(taxonomy);
            }
        } else {
            InventoryLogger.debug("InventoryChangeDescription("+identity+"):  "+sourceForLog+" adding to the new list the election for " + item.getTaxonomy()+" accept: "+item.isAccepted()+" op: "+item.getOperation());
            // A taxonomy absent from the original always lands in newElections, replacing any
            // earlier new item without an equality check, so a new item is never dropped here.
            newElections.put(taxonomy, item);
        }
    }

    //
    // Forces every child election of the base taxonomy whose acceptance differs
    // from the given value to that value.
    //
    public void forceCascadeChange(InventoryTaxonomy baseTaxonomy, boolean forceAccept, String sourceForLog) {
        List<ResolverElectionItem> childElections = elections.getElectionItemChildren(baseTaxonomy, false, null);
        for (Iterator iter = childElections.iterator(); iter.hasNext(); ) {
            ResolverElectionItem originalItem = (ResolverElectionItem)iter.next();
            // The children come from the original elections, but each one is judged by its merged
            // state, so a change already pending in this description decides whether forcing is
            // needed.
            ResolverElectionItem item = getElectionItem(originalItem.getTaxonomy());
            if (item.isAccepted() != forceAccept) {
                ResolverElectionItem newItem = new ResolverElectionItem(item);
                newItem.setAccepted(forceAccept);
                // A copy is changed rather than the fetched item, which may be the original
                // election or a pending one. putElectionItem then files the copy as an update or a
                // new item, and the log source gets a force_ prefix.
                putElectionItem(newItem, "force_" + sourceForLog);
            }
        }
    }

    public void markImpossible(InventoryTaxonomy impossibleTaxonomy) {
        // The flag is never cleared in this class, so commit and undo stay no-ops even if items
        // are added afterwards.
        this.isImpossible = true;
        this.impossibleTaxonomy = impossibleTaxonomy;
        // drop changes which may have already been recorded
        updatedElections.clear();
        newElections.clear();
    }

    public boolean isImpossible() {
        return isImpossible;
    }

    /**
     * Returns 0 right after markImpossible, since both maps are cleared.
     */
    public int getChangeCount() {
        return updatedElections.size() + newElections.size();
    }

    public void commit() {
        if (this.isImpossible) {
            InventoryLogger.debug("InventoryChangeDescription("+identity+"):  the change to "+this.proposedChangeTaxonomy+" is impossible due to "+this.impossibleTaxonomy+", it will not be commited.");
            return;
        }

        // Updates go first, and each item they replace is saved for undo; new items follow and
        // save nothing, because undo removes them by taxonomy instead.
        Collection<ResolverElectionItem> items = updatedElections.values();
        for (Iterator iter = items.iterator(); iter.hasNext(); ) {
            ResolverElectionItem item = (ResolverElectionItem)iter.next();
            InventoryLogger.debug("InventoryChangeDescription("+identity+"):  updating the election for " +
                             item.getTaxonomy()+", accept: "+item.isAccepted());
            ResolverElectionItem oldItem = elections.addOrUpdateElectionItem(item);
            if (oldItem != null)
                this.undoUpdatedElections.add(oldItem);
            // Items carrying a manual step are also announced to the elections, for updates and
            // new items alike.
            if (item.hasManualStep())
                this.elections.annunciateManualElection(item);
        }
        items = newElections.values();
        for (Iterator iter = items.iterator(); iter.hasNext(); ) {
            ResolverElectionItem item = (ResolverElectionItem)iter.next();
            InventoryLogger.debug("InventoryChangeDescription("+identity+"):  adding the election for " +
                             item.getTaxonomy()+", accept: "+item.isAccepted());
            elections.addOrUpdateElectionItem(item);
            if (item.hasManualStep())
                this.elections.annunciateManualElection(item);
        }
        // Only from this point may undo act; a description that was never committed ignores undo.
        this.canUndo = true;
    }

    public void undo() {
        if (this.isImpossible || !this.canUndo)
            return;
        // Writes back the replaced originals, then removes every taxonomy that commit added as
        // new.
        for (Iterator iter = this.undoUpdatedElections.iterator(); iter.hasNext(); ) {
            ResolverElectionItem item = (ResolverElectionItem)iter.next();
            InventoryLogger.debug("InventoryChangeDescription("+identity+"): UNDO updating the election for " +
                             item.getTaxonomy()+", accept: "+item.isAccepted());
            elections.addOrUpdateElectionItem(item);
        }
        Collection<ResolverElectionItem> items = newElections.values();
        for (Iterator iter = items.iterator(); iter.hasNext(); ) {
            ResolverElectionItem item = (ResolverElectionItem)iter.next();
            InventoryLogger.debug("InventoryChangeDescription("+identity+"):  UNDO removing the election for " +
                             item.getTaxonomy()+", accept: "+item.isAccepted());
            elections.removeElectionItem(item.getTaxonomy());
        }
        // Cleared so that a second undo does nothing until the next commit.
        this.canUndo = false;
    }

    /**
     * In this class the flag is only stored and logged; it starts true and is read back through
     * isRecursiveAnalysis.
     */
    public void setRecursiveAnalysis(boolean flag) {
        this.isRecursiveAnalysis = flag;
        InventoryLogger.debug("InventoryChangeDescription("+identity+"): recursive analysis flag has been set to "+
                         flag);
    }

    public boolean isRecursiveAnalysis() {
        return this.isRecursiveAnalysis;
    }
}
