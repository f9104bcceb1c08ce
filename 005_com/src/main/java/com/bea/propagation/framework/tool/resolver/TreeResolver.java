/*
 * Applies accepted add, update and delete elections to a destination inventory tree, taking the
 * nodes to add or update from a source tree. A caller runs initialize, optionally setPolicyFlags,
 * then resolveTree. resolveTree computes dependencies on both trees, publishes the policy flags as
 * tree properties and runs processElections between the adapters' preImport and postImport calls.
 * processElections sweeps the shared sortedTaxonomyMap repeatedly, removing an entry once it is
 * handled or has failed for good, until the map is empty or a final diagnostic sweep has run. Each
 * operation first asks a node updater for permission, then performs the change, timing it against
 * a threshold.
 */
package com.bea.propagation.framework.tool.resolver;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryAdapter;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeHierarchy;
import com.bea.propagation.framework.InventoryNodeRules;
import com.bea.propagation.framework.InventoryNodeUpdater;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.InventoryOperationIssue;
import com.bea.propagation.framework.InventoryOperationIssues;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.adapter.InventoryAdapterManager;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.tool.computer.DependencyComputer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Per-run state lives in fields filled by initialize and processElections, so initialize must be
 * called before resolveTree or verifyManualChanges.
 */
public class TreeResolver {
  /**
   * hold the pointer to the debug class
   */
  private static final Debug debug = Debug.getInstance(TreeResolver.class);

  /**
   * Shared by every instance. When true, an unexpected exception ends the current sweep right
   * after the failing election is recorded; processElections still goes on to its next pass.
   */
  protected static boolean failOnError = false;

  /**
   * Tree property key on the destination root context. processElections sets it to false at the
   * start and to true when it switches to the diagnostic sweep, so code reading the root context's
   * tree properties can tell the last sweep apart.
   */
  public static final String FINAL_PASS = "finalPass";

  protected ResolverElections elections = null;
  /**
   * Rebuilt at the start of each processElections, and null before that. It receives elections
   * that threw an unrecoverable or unexpected exception, plus everything still left after the
   * diagnostic sweep.
   */
  protected java.util.List<ResolverElectionItem> failedElections = null;
  /**
   * The remaining elections, keyed by string. Entries are removed through key-set iterators as
   * they finish, so this is the same map object that the elections returned, and its size measures
   * progress between passes.
   */
  protected java.util.Map<String, ResolverElectionItem> sortedTaxonomyMap = null;
  /**
   * Created lazily by addListener; null means no updater has registered yet.
   */
  protected java.util.Collection<TreeResolverListener> listeners = null;

  protected InventoryTree srcTree = null;
  protected InventoryTree destTree = null;

  /**
   * Zero-based pass counter. It is compared with each election's first pass to decide whether to
   * try it, and it is handed to the updaters' canAddChild, canDeleteChild and canUpdateNode
   * checks.
   */
  protected int currentPass = 0;
  /**
   * True only for the last sweep. It makes blocked operations log warnings, and afterwards
   * processElections moves whatever is left into failedElections.
   */
  protected boolean isDiagnosticPass = false;

  // POLICY settings..
  protected boolean doAdds = true;
  protected boolean doUpdates = true;
  protected boolean doDeletes = true;

  /**
   * Created in initialize. It gets one entry for each add, update or delete whose updater call ran
   * longer than its threshold.
   */
  protected List<ThresholdViolator> thresholdViolators = null;

  /**
   * Limits in milliseconds. Going over one only logs and records a ThresholdViolator; the
   * operation itself still completes. For example, an add that takes 620 ms is recorded as ADD
   * with 620.
   */
  protected long THRESHOLD_MILLIS_ADD = 500;
  protected long THRESHOLD_MILLIS_UPDATE = 500;
  protected long THRESHOLD_MILLIS_DELETE = 500;
  
  /**
   * A sweep that removes nothing starts the diagnostic pass only once currentPass is above this
   * value. With 8, a stalled run gets normal passes 0 through 9, and pass 10 is the diagnostic
   * sweep.
   */
  protected int PASS_MAX = 8;

  public TreeResolver() {
  }


  /** 
   * This method serves the purpose of a constructor, but the TreeResolver itself is not
   * forced to know what ResolverElections it is negotiating.  This method is the initializer.
   * 
   * @param srcTree
   * @param destTree
   * @param elections
   */
  public void initialize(
    InventoryTree srcTree, 
    InventoryTree destTree, 
    ResolverElections elections) {
    this.srcTree = srcTree;
    this.destTree = destTree;
    this.elections = elections;

    // processElections consumes entries from this map directly rather than from a copy made here.
    this.sortedTaxonomyMap = this.elections.getAllOpsMap();

    // Each initialize starts a fresh list, so violators from an earlier run are dropped.
    thresholdViolators = new ArrayList();
    
    currentPass = 0;
  }

  /**
   * These flags determine the policy relating to what kinds of tree operations are allowed 
   * in this pass.  By default they are all true.  This affords a user the ability to configure
   * the way trees merge.  For instance, some users may choose to not support deletes, or perhaps
   * they only want add types to occur.
   *  
   * @param doAdds
   * @param doUpdates
   * @param doDeletes
   */
  public void setPolicyFlags ( boolean doAdds, boolean doUpdates, boolean doDeletes) { 
    // The process methods in this class never read these flags; resolveTree only publishes them as
    // tree properties on the destination root context, so they must be set before resolveTree to
    // be visible there.
    this.doAdds = doAdds;
    this.doDeletes = doDeletes;
    this.doUpdates = doUpdates;
  }

  /**
   * Returns a list of InventoryTaxonomy that failed event manual verification.
   * 
   * @return java.util.List the list of taxonomy that failed verification
   */
  public List<InventoryTaxonomy> verifyManualChanges() {
    List<InventoryTaxonomy> failures = new ArrayList();
    // With no manual elections, an empty list is returned.
    boolean hasManualElections = this.elections.hasManualElections();
    if (hasManualElections) {
      Collection manuals = this.elections.getManualElections();
      Iterator iter = manuals.iterator();
      int index = 1;
      while(iter.hasNext()){
        ResolverElectionItem item = (ResolverElectionItem)iter.next();
        InventoryTaxonomy updaterTaxonomy = null;
		updaterTaxonomy = item.getTaxonomy();
        // An add is verified by the updater of the node at the parent taxonomy; every other
        // operation is verified by the node at the item's own taxonomy.
        if ("OPERATION_ADD".equals(item.getOperation())) {
          updaterTaxonomy = updaterTaxonomy.getParent();
        }
        InventoryNode updateThisNode = 
          this.destTree.find(updaterTaxonomy);
        if (updateThisNode != null) {
          InventoryNodeUpdater updater = updateThisNode.getUpdater();
          if (!updater.verifyManualChange (item)) {
            // The failure records the item's own taxonomy, even when the parent's updater made the
            // check.
            failures.add(item.getTaxonomy());
          }

        } else {
          // A node missing from the destination only logs a warning and is not counted as a
          // failure.
          InventoryLogger.warning(
            "unableToVerifyManual",
            InventoryLogger.BUNDLE_NAME,
            item.getTaxonomy());
        }
      }
    }
    
    return failures;
  }


  /**
   * Walks the entire node pair tree in depth first iteration - and for each pair, finds the
   * changes for that node pair and returns the calculated tree resolved against the provided
   * sourceTree.  At finish time, both trees should have precisely the same nodes, providing
   * the merging of the two trees and any elections is consistent the first time around.
   * 
   * @return InventoryTree
   */
  public InventoryTree resolveTree() {
    long resolveStartTime = System.currentTimeMillis();

    // Without elections nothing is computed and the destination tree is returned untouched.
    if (this.elections == null) {
      InventoryLogger.warning("noElections", InventoryLogger.BUNDLE_NAME);
      return this.destTree;
    }

   // the task properties of the dest tree decide whether dependencies are fully computed
   InventoryNodeContext inc = destTree.getRootNodeContext();
   boolean doDependencyCheck = true;
   // The check stays on unless the OPERATION_MODIFIERS properties hold computeDependencies with
   // text other than "true"; Boolean.parseBoolean ignores case and turns any other text, such as
   // "yes", into false.
   Properties taskProperties = (Properties)inc.getTreeProperty("OPERATION_MODIFIERS");
   if (taskProperties != null) {
		String doDependencyCheckStr = taskProperties.getProperty(
		"computeDependencies", "true");
		doDependencyCheck = Boolean.parseBoolean(doDependencyCheckStr);
		}
		
    DependencyComputer treeWalker = new DependencyComputer(srcTree);
    // Speed over accuracy is the inverse of the check flag, and both trees get the same setting
    // before each computes its dependencies.
    treeWalker.setSpeedOverAccuracy(!doDependencyCheck);
    treeWalker.computeDependencies();
    
    treeWalker = new DependencyComputer(destTree);
    treeWalker.setSpeedOverAccuracy(!doDependencyCheck);
    treeWalker.computeDependencies();
      

    this.destTree.setImportFlag(true);

    // The three policy flags are stored as Boolean tree properties on the destination root context
    // before any adapter or updater runs.
    inc.putTreeProperty(
      "TreeResolver.policy.doAdds",
      new Boolean(doAdds));
    inc.putTreeProperty(
      "TreeResolver.policy.doDeletes",
      new Boolean(doDeletes));
    inc.putTreeProperty(
      "TreeResolver.policy.doUpdates",
      new Boolean(doUpdates));

    // Every adapter gets preImport with the elections before any election is processed, and
    // postImport only after processing and the listener callbacks are done.
    notifyAdapters(true);

    processElections();
    // The listeners are the updaters registered by callPreUpdate during processing, so this call
    // has to follow processElections.
    notifyTreeResolverCompleted();

    notifyAdapters(false);

    // Runs over the destination tree after postImport; the depth argument 3 is passed to the
    // walker as given.
    PostUpdateWalker postWalker = new PostUpdateWalker();
    postWalker.walkDepthFirst(this.destTree, 3);

    long resolveEndTime = System.currentTimeMillis();

    InventoryLogger.debug("TIME: TreeResolver.resolveTree() summary time = "
        + (resolveEndTime - resolveStartTime));

    // The same destination tree object is returned, changed in place.
    return this.destTree;
  }

  /**
   * isStart selects preImport, which receives the elections, or postImport. Adapters are called in
   * the order the manager returns them.
   */
  protected void notifyAdapters(boolean isStart) {
    InventoryAdapter[] adapters = InventoryAdapterManager.getAdapters();
    for (int i = 0; i < adapters.length; ++i) {
      if (isStart) {
        adapters[i].preImport(this.elections);
      } else {
        adapters[i].postImport();
      }
    }
  }

  /**
   * Null until processElections has run; after that it holds only that run's failures.
   */
  public java.util.List<ResolverElectionItem> getFailedElections() {
    return this.failedElections;
  }

  /**
   * Only updaters that also implement TreeResolverListener take part. Each one gets
   * treeProcessStarted and is appended to the listeners. An updater reached by several operations
   * is started and appended again each time, so it also gets treeProcessCompleted once per time it
   * was appended.
   */
  protected void callPreUpdate(InventoryNode descendent) {
    if (descendent.getUpdater() instanceof TreeResolverListener) {
      debug.out("found instance of TreeResolverListener.");

      TreeResolverListener updater = (TreeResolverListener) descendent.getUpdater();
      updater.treeProcessStarted(new TreeResolverEvent(this));
      this.addListener(updater);
    }
  }

  protected void processElections() {
    long startTime = System.currentTimeMillis();

    // could be more than once potentially...
    boolean finished = false;
    // Resets the pass state and the failures, so calling this again starts at pass 0 with whatever
    // entries remain in the map.
    this.isDiagnosticPass = false;
    currentPass = 0;
    this.failedElections = new java.util.ArrayList<ResolverElectionItem>();
    
    // the root node
    InventoryNode rootNode = this.destTree.getRootNode();
    InventoryNodeContext context = rootNode.getInventoryContext();
    
    // set final pass to false
    context.putTreeProperty(FINAL_PASS, false);

    InventoryLogger.info("processingBegin", InventoryLogger.BUNDLE_NAME);

    while (!finished) {
      InventoryLogger.info("startingIteration", InventoryLogger.BUNDLE_NAME, currentPass);
      // Progress is measured only by how many entries a sweep removed. Deferred, blocked or
      // waiting elections leave the size unchanged.
      int startElectionCount = this.sortedTaxonomyMap.size();
      this.processElectionsIterative(this.isDiagnosticPass);
      int endElectionCount = this.sortedTaxonomyMap.size();

      // Three outcomes. An empty map ends the loop. A finished diagnostic sweep ends it and copies
      // the leftovers to failedElections. A sweep with no progress after pass PASS_MAX turns on
      // the diagnostic flag for the next sweep. Example: if 5 entries stall from pass 3 on, the
      // flag is set at the end of pass 9, pass 10 runs as the diagnostic sweep, and those 5 become
      // failures.
      if (endElectionCount == 0) {
        // there is nothing to process anymore...
        finished = true;
      } else if (this.isDiagnosticPass) {
        // nothing more can be done
        InventoryLogger.error("unknownState", InventoryLogger.BUNDLE_NAME, endElectionCount);
        finished = true;
        //Collect all elections left that will not be processed.
        java.util.Set<String> sortedKeys = this.sortedTaxonomyMap.keySet();
        java.util.Iterator<String> sortedKeysIter = sortedKeys.iterator();
        while (sortedKeysIter.hasNext()) {
          String key = sortedKeysIter.next();
          ResolverElectionItem item = this.sortedTaxonomyMap.get(key);          
          this.failedElections.add(item);
        }
      } else if (endElectionCount == startElectionCount && currentPass > this.PASS_MAX) {
    	//reached maximum pass, finish it up
    	this.isDiagnosticPass = true;
    	// set final pass to true
    	context = rootNode.getInventoryContext();
    	context.putTreeProperty(FINAL_PASS, true);
      }

      currentPass += 1;
    }

    InventoryLogger.info("processingComplete", InventoryLogger.BUNDLE_NAME);

    long endTime = System.currentTimeMillis();
    InventoryLogger.debug("TIME: TreeResolver.processElections() time = " 
        + (endTime - startTime));
  }

  /**
   * One sweep over the remaining elections in the map's key order. An entry is removed when it was
   * not accepted, is excluded by the manifest, is done, or has failed for good. It is kept when it
   * is deferred, blocked or waiting on another node. Removal goes through the key-set iterator, so
   * the map shrinks while it is being walked.
   */
  protected void processElectionsIterative(boolean isDiagnosticPass) {
    java.util.Set<String> sortedKeys = this.sortedTaxonomyMap.keySet();
    java.util.Iterator<String> sortedKeysIter = sortedKeys.iterator();

    while (sortedKeysIter.hasNext()) {
      String key = sortedKeysIter.next();
      ResolverElectionItem item = this.sortedTaxonomyMap.get(key);

      // A key that maps to null is logged and kept, so it counts toward the remaining size on
      // every pass.
      if (item == null) {
        InventoryLogger.error("nullElectionItem", InventoryLogger.BUNDLE_NAME, key);
        continue;
      }

      // recall, first pass is a zero based index...
      if (item.getFirstPass() > this.currentPass) {
        // not yet ready to attempt this item...
        InventoryLogger.debug("TreeResolver: deferring item until pass " 
          + item.getFirstPass() + " for taxonomy = " + item.getTaxonomy());
        // A deferred entry stays in the map. The exception handler below moves its first pass
        // forward to the pass the exception names.
        continue;
      }

      // An election that was not accepted is dropped without running any operation and without a
      // failure record.
      if (!item.isAccepted()) {
        sortedKeysIter.remove();
      } else if (item.isNotProcessing()) {
        sortedKeysIter.remove();
        InventoryLogger.debug("TreeResolver: item "
            + item.getTaxonomy()
            + " will be ignored as per the change manifest.");
      } else {
        boolean removeElection = false;

        try {
          String operation = item.getOperation();

          // An operation other than these three leaves removeElection false, so the entry stays
          // and is met again on every pass.
          if (operation.equals("OPERATION_ADD")) {
            InventoryLogger.debug("TreeResolver: processing an Add for taxonomy = " 
              + item.getTaxonomy()
              + " of type: "
              + item.getType());
              
              removeElection = processAdd(item);
          } else if (operation.equals("OPERATION_UPDATE")) {
            InventoryLogger.debug("TreeResolver: processing an Update for taxonomy = " 
              + item.getTaxonomy()
              + " of type: "
              + item.getType());
              
            removeElection = processUpdate(item);
          } else if (operation.equals("OPERATION_DELETE")) {
            InventoryLogger.debug("TreeResolver: processing an Delete for taxonomy = " 
              + item.getTaxonomy()
              + " of type: "
              + item.getType());
              
            removeElection = processDelete(item);
          }

          // The process methods return true when the operation is done, declined, or reported
          // unrecoverable by the updater, and false when it must wait for a later pass.
          if (removeElection) {
            sortedKeysIter.remove();
          }
        } catch (InventoryOperationException ioe) {
          String causeType = ioe.getCauseType();

          // An UNRECOVERABLE cause drops the election and records it as failed. Any other cause
          // type keeps the entry and postpones it.
          if ("UNRECOVERABLE".equals(causeType)) {
            Throwable cause = ioe.getCause();

            if (cause != null) {
              InventoryLogger.error(
                "unrecoverableException",
                InventoryLogger.BUNDLE_NAME,
                key,
                cause,
                ioe.getMessage());
            } else {
              InventoryLogger.error(
                "unrecoverableException",
                InventoryLogger.BUNDLE_NAME,
                key,
                ioe.getMessage());
            }

            sortedKeysIter.remove();
            this.failedElections.add(item);
          } else {
            // The exception sets the earliest pass for the retry. The TREE_RESOLVER_ATTEMPTED mark
            // stops a later processAdd from turning this add into an update.
            item.setFirstPass(ioe.getNextPass());
            Map<String, Serializable> attributes = item.getAttributes();
            attributes.put("TREE_RESOLVER_ATTEMPTED", "true");

            // log the issue on a diagnostic pass or when the exception asks for it
            if (isDiagnosticPass || ioe.getDoLog()) {
              // Cause types other than RECOVERABLE and BLOCKED are retried without any log entry.
              if ("RECOVERABLE".equals(causeType)) {
                InventoryLogger.warning(
                  "recoverableException",
                  InventoryLogger.BUNDLE_NAME,
                  key,
                  ioe.getMessage());
              } else if ("BLOCKED".equals(causeType)) {
                InventoryLogger.warning(
                  "blockedException",
                  InventoryLogger.BUNDLE_NAME,
                  key,
                  ioe.getMessage());
              }
            }
          }
        } catch (Exception anyException) {
          // Any other exception drops the election and records it as failed, whatever its cause.
          InventoryLogger.error(
            "unexpectedException",
            InventoryLogger.BUNDLE_NAME,
            anyException,
            new Object[] { key });
          sortedKeysIter.remove();
          this.failedElections.add(item);

          if (failOnError) {
            break;
          }
        }
      }
    }
  }

  protected boolean processAdd(ResolverElectionItem item)
    throws InventoryOperationException {

    InventoryTaxonomy taxonomy = item.getTaxonomy();
    boolean isAccept = item.isAccepted();

    if (isAccept) {
      InventoryTaxonomy parentTaxonomy = taxonomy.getParent();
      InventoryNode parent = this.destTree.find(parentTaxonomy);

      // A missing parent returns false, so the add is retried on later passes until the parent
      // appears or the diagnostic sweep gives up on it.
      if (parent == null) {
        // this happens when a change in a parent occurs.  We defer the operation of the
        // child add until later when the parent is created....
        InventoryLogger.debug(
          "TreeResolver: The node to which a child should be added does not exist: "
          + parentTaxonomy
          + ", deferring the child add until the parent add exists.");
        if (this.isDiagnosticPass) {
          InventoryLogger.warning(
            "addElectionMissingParent",
            InventoryLogger.BUNDLE_NAME,
            taxonomy);
        }

        return false;
      }

      InventoryNode newNode = this.destTree.find(taxonomy);

      // If the node to add already exists in dest and this election has not been
      // attempted before, it is processed as an update instead.
      if (newNode != null) {
        Map<String, Serializable> attributes = item.getAttributes();
        // Only a first attempt is converted to an update. Once an earlier attempt has set
        // TREE_RESOLVER_ATTEMPTED, the add goes to the parent's addChild even though the node
        // already exists.
        if (attributes.get("TREE_RESOLVER_ATTEMPTED") == null) {
          InventoryLogger.debug(
            "TreeResolver: The node that should be added already exists: "
              + taxonomy
              + ", converting to an UPDATE.");
          return processUpdate(item);
        }
      }

      // The node being added comes from the source tree; the destination gets whatever addChild
      // produces from it.
      InventoryNode nodeToAdd = this.srcTree.find(taxonomy);
      InventoryNodeUpdater parentUpdater = parent.getUpdater();
      
      // ask the parent if the child can be added...
      InventoryOperationIssues issues =
        parentUpdater.canAddChild(
          nodeToAdd,
          this.elections,
          this.currentPass);

      // Any issue blocks the add. Meeting an UNRECOVERABLE issue returns true, which drops the
      // election without a failure record. Otherwise every issue is logged and false retries the
      // add on a later pass.
      if (issues != null && issues.size() != 0) {
        for (InventoryOperationIssue issue : issues) {
          if (issue.reason_id.equals("UNRECOVERABLE")) {
            InventoryLogger.warning(
              "unrecoverableAddIssue",
              InventoryLogger.BUNDLE_NAME,
              taxonomy,
              issue.reason_desc_def,
              issue.cause);
            return true;
          }

          InventoryLogger.info(
            "blockedAddIssue",
            InventoryLogger.BUNDLE_NAME,
            taxonomy,
            issue.reason_desc_def,
            issue.cause);

          if (this.isDiagnosticPass) {
            InventoryLogger.warning(
              "lastPassForAddFailed",
              InventoryLogger.BUNDLE_NAME,
              taxonomy);
          } else {
            InventoryLogger.debug("TreeResolver: Add election cannot be processed."
              + " item: "
              + taxonomy
              + " reason: "
              + issue.reason_desc_def);
          }
        }

        return false;
      }

      // The parent's updater is started as a listener before it performs the add.
      callPreUpdate(parent);

      long startTime = System.currentTimeMillis();
      newNode = null;
      newNode = parentUpdater.addChild(nodeToAdd);
      long elapseTime = System.currentTimeMillis() - startTime;
      if (elapseTime > THRESHOLD_MILLIS_ADD) {
      	InventoryLogger.debug("TIME VIOLATION: the node " + taxonomy.toString() + 
      			" took " + elapseTime + " milliseconds to be added.");
      	this.thresholdViolators.add(new ThresholdViolator(taxonomy, elapseTime, "ADD"));
      }

      InventoryNodeHierarchy parentHierarchy = parent.getHierarchy();

      // the addChild operation may have returned a node...
      // but it may also return null after doing a curious side effect change to the parent's
      // hierarchy.  If that happen we attempt to find the node by calling the parent's hierarchy refresh
      if (newNode != null && (parent.getInventoryTree() != newNode.getInventoryTree())) {
        // Internal error!  we cannot accept a node that is from a different tree!
        InventoryLogger.warning(
          "Internal issue: an implementation of InventoryNodeUpdater returned a node from the wrong tree from addChild. Updater: "
            + parentUpdater.getClass().getName());
        // A node from another tree is discarded and the child is looked up again, the same way as
        // for a null result.
        newNode = null;
      }

      // A returned node is linked into the parent's hierarchy. A null result refreshes the
      // hierarchy and looks the child up by the source node's identity name.
      if (newNode != null) {
        parentHierarchy.addChild(newNode);
      } else {
        parentHierarchy.refresh();
        newNode = parentHierarchy.getChild(nodeToAdd.getIdentity().getName());
      }

      // register dependencies if they exist...
      if (newNode != null) {
        InventoryNodeRules rules = newNode.getRules();
      
        rules.getDependencies();
      }
    } else {
      InventoryLogger.info(
        "markedToNotAdd",
        InventoryLogger.BUNDLE_NAME,
        taxonomy);
    }

    // True is returned even if no new node could be found, so the election is removed either way.
    return true;
  }

  public boolean processDelete(ResolverElectionItem item) 
    throws InventoryOperationException {
    InventoryTaxonomy taxonomy = item.getTaxonomy();
    boolean isAccept = item.isAccepted();
    if (isAccept) {
      InventoryNode nodeToDelete = this.destTree.find(taxonomy);
      // A node already gone from the destination counts as done.
      if (nodeToDelete == null) {
        // already deleted
        return true;
      }

      // first find the parent node that controls node deletion
      InventoryTaxonomy parentTaxonomy = taxonomy.getParent();
      InventoryNode parent = this.destTree.find(parentTaxonomy, nodeToDelete);

      if (parent == null) {
        // this indicate a programming error
        InventoryLogger.debug(
          "Internal Error: TreeResolver can find child, but not parent: "
            + parentTaxonomy);
        // Returning true drops the election without adding it to failedElections.
        return true;
      }

      InventoryNodeUpdater parentUpdater = parent.getUpdater();

      // ask the parent if the child can be deleted...
      InventoryOperationIssues issues =
        parentUpdater.canDeleteChild(
          nodeToDelete,
          this.elections,
          this.currentPass);
      // The same issue rule as in processAdd applies: an UNRECOVERABLE issue drops the delete, and
      // any other issue retries it on a later pass.
      if (issues != null && issues.size() != 0) {
        for (InventoryOperationIssue issue : issues) {
          if (issue.reason_id.equals("UNRECOVERABLE")) {
            InventoryLogger.warning(
              "unrecoverableDeleteIssue",
              InventoryLogger.BUNDLE_NAME,
              taxonomy,
              issue.reason_desc_def,
              issue.cause);
            return true;
          } 
          
            InventoryLogger.info(
              "blockedDeleteIssue",
              InventoryLogger.BUNDLE_NAME,
              taxonomy,
              issue.reason_desc_def,
              issue.cause);
          if (this.isDiagnosticPass) {
            InventoryLogger.warning(
              "lastPassForDeleteFailed",
              InventoryLogger.BUNDLE_NAME,
              taxonomy);
          } else {
            InventoryLogger.debug("TreeResolver: Delete election cannot be processed."
                + " item: "
                + taxonomy
                + " reason: "
                + issue.reason_desc_def);
          }
        }
        return false;
      } 

      callPreUpdate(parent);

      // delete dependencies if they exist...
      InventoryNodeRules rules = nodeToDelete.getRules();
      // Dependencies are unregistered with true before the updater deletes the node; processUpdate
      // passes false for its target instead.
      rules.unregisterDependencies(true);

      long startTime = System.currentTimeMillis();
      parentUpdater.deleteChild(nodeToDelete);
      long elapseTime = System.currentTimeMillis() - startTime;
      if (elapseTime > THRESHOLD_MILLIS_DELETE) {
      	InventoryLogger.debug("TIME VIOLATION: the node " + taxonomy.toString() + " took " + 
      			elapseTime + " milliseconds to be deleted.");
      	this.thresholdViolators.add(new ThresholdViolator(taxonomy, elapseTime, "DELETE"));
      }
      
      InventoryNodeHierarchy parentHierarchy = parent.getHierarchy();
      // The node is removed from the parent's hierarchy only after the updater's deleteChild
      // returns without throwing.
      parentHierarchy.deleteChild(nodeToDelete);
    } else {
      InventoryLogger.info(
        "markedToNotDelete",
        InventoryLogger.BUNDLE_NAME,
        taxonomy);
    }
    return true;
  }

  public boolean processUpdate(ResolverElectionItem item) 
    throws InventoryOperationException {
    InventoryTaxonomy taxonomy = item.getTaxonomy();
    boolean isAccept = item.isAccepted();

    if (isAccept) {
      InventoryNode targetNode = this.destTree.find(taxonomy);

      // A missing target returns false, so the update is retried on later passes, with a warning
      // only on the diagnostic sweep.
      if (targetNode == null) {
        InventoryLogger.debug(
          "TreeResolver: The node to be updated does not exist: "
            + taxonomy
            + ".");
        if (this.isDiagnosticPass) {
          InventoryLogger.warning(
            "markedForUpdateButMissingFromDest",
            InventoryLogger.BUNDLE_NAME,
            taxonomy);
        }

        return false;
      }

      // The new state comes from the source tree's node with the same taxonomy and is handed to
      // the destination node's own updater.
      InventoryNode nodeForUpdate = this.srcTree.find(taxonomy);
      InventoryNodeUpdater updater = targetNode.getUpdater();

      // ask the updater if the node can be updated...
      InventoryOperationIssues issues =
        updater.canUpdateNode(
          nodeForUpdate,
          this.elections,
          this.currentPass);
      if (issues != null && issues.size() != 0) {

        for (InventoryOperationIssue issue : issues) {
          if (issue.reason_id.equals("UNRECOVERABLE")) {
            InventoryLogger.warning(
              "unrecoverableUpdateIssue",
              InventoryLogger.BUNDLE_NAME,
              taxonomy,
              issue.reason_desc_def,
              issue.cause);
            return true;
          }
          
          InventoryLogger.info(
            "blockedUpdateIssue",
            InventoryLogger.BUNDLE_NAME,
            taxonomy,
            issue.reason_desc_def,
            issue.cause);
          if (this.isDiagnosticPass) {
            InventoryLogger.warning(
              "lastPassForUpdateFailed",
              InventoryLogger.BUNDLE_NAME,
              taxonomy);
          } else {
            InventoryLogger.debug("TreeResolver: Update election cannot be processed."
                + " item: "
                + taxonomy
                + " reason: "
                + issue.reason_desc_def);
          }
        }

        return false;
      }

      InventoryNodeRules targetRules = targetNode.getRules();
      // The target's dependencies are unregistered before the update; the updated node's rules are
      // read again afterwards.
      targetRules.unregisterDependencies(false);
      
      // Unlike add and delete, which start the parent's updater, an update starts the updater of
      // the target node itself.
      callPreUpdate(targetNode);
      
      long startTime = System.currentTimeMillis();
      InventoryNode updatedNode = null;
      updatedNode = updater.updateNode(nodeForUpdate);
      long elapseTime = System.currentTimeMillis() - startTime;
      if (elapseTime > THRESHOLD_MILLIS_UPDATE) {
      	InventoryLogger.debug("TIME VIOLATION: the node " + taxonomy.toString() + " took " + 
      			elapseTime + " milliseconds to be updated.");
      	this.thresholdViolators.add(new ThresholdViolator(taxonomy, elapseTime, "UPDATE"));
      }
      // The parent's hierarchy is reached through the target's hierarchy. It is refreshed only
      // when updateNode returns null, and then the child is looked up by the source node's
      // identity name.
      InventoryNodeHierarchy parentHierarchy =
        targetNode.getHierarchy().getParent().getHierarchy();
       
      if (updatedNode == null) {
        parentHierarchy.refresh();
        updatedNode = parentHierarchy.getChild(nodeForUpdate.getIdentity().getName());
      }
      
      // register dependencies if they exist...
      if (updatedNode != null) {
        InventoryNodeRules rules = updatedNode.getRules();
      
        rules.getDependencies();
      }
    } else {
      InventoryLogger.info(
        "markedToNotUpdate",
        InventoryLogger.BUNDLE_NAME,
        taxonomy);
    }

    return true;
  }

  /**
   * Registers a listener that is notified when the tree processing has completed.
   * @param listener
   */
  public synchronized void addListener(TreeResolverListener listener) {
    // Synchronized, and duplicates are allowed, so the same listener added twice is notified
    // twice.
    if (this.listeners == null)
      this.listeners = new java.util.ArrayList<TreeResolverListener>();

    this.listeners.add(listener);
  }

  /**
   * Each listener gets its own event whose source is this resolver, in the order the listeners
   * were added.
   */
  private void notifyTreeResolverCompleted() {
    if (this.listeners != null) {
      java.util.Iterator<TreeResolverListener> iter = this.listeners.iterator();

      while (iter.hasNext()) {
        TreeResolverListener listener = iter.next();
        listener.treeProcessCompleted(new TreeResolverEvent(this));
      }
    }
  }

  /**
   * Static, so the flag changes behavior for every TreeResolver instance, including ones already
   * running.
   */
  public static void setFailOnError(boolean flag) {
    TreeResolver.failOnError = flag;
  }
  
  
  /**
   * Returns the live list, which is null before initialize.
   */
  public List<ThresholdViolator> getThresholdViolators() {
  	return this.thresholdViolators;
  }
  
  /**
   * An inner class, so each instance keeps a reference to the resolver that created it.
   * elapsedTime is in milliseconds, and operation is the ADD, UPDATE or DELETE passed by the
   * process methods.
   */
  public class ThresholdViolator {
  	public ThresholdViolator(InventoryTaxonomy tax, long time, String op) {
  		this.taxonomy = tax;
  		this.elapsedTime = time;
  		this.operation = op;
  	}
  	public InventoryTaxonomy taxonomy = null;
  	public long elapsedTime = 0;
  	public String operation = "ADD";
  }
}
