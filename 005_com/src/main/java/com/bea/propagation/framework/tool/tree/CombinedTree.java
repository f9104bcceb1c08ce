package com.bea.propagation.framework.tool.tree;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryArchiver;
import com.bea.propagation.framework.InventoryChangeDescription;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeFilter;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.InventoryTreeBuilder;
import com.bea.propagation.framework.archiver.InventoryArchiverException;
import com.bea.propagation.framework.archiver.InventoryArchiverFactory;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.tool.computer.DependencyComputer;
import com.bea.propagation.framework.tool.computer.ImpliedChangeComputer;
import com.bea.propagation.framework.tool.io.InventoryFolderExport;
import com.bea.propagation.framework.tool.io.InventoryFolderImport;
import com.bea.propagation.framework.tool.io.InventoryImportException;
import com.bea.propagation.framework.tool.resolver.ResolverElectionItem;
import com.bea.propagation.framework.tool.resolver.ResolverElections;
import com.bea.propagation.framework.tree.InventoryTreeImpl;
import com.bea.propagation.framework.tree.builder.FileSystemBuilder;
import com.bea.propagation.framework.util.InventoryIOUtilities;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Is an inventory tree that is formed from the combination of two inventories.
 *
 */
public class CombinedTree extends InventoryTreeImpl
{

  /**
   * Logger handle for this class; nothing in this file calls it.
   */
  private static final Debug debug = Debug.getInstance(CombinedTree.class);

  /**
   * The root folder this tree is mapped to
   */
  protected File rootFolder = null;

  /**
   * The elections for this tree
   */
  protected ResolverElections elections = null;

  /**
   * The implied change computer for this combined tree
   */
  protected ImpliedChangeComputer impliedChangeComputer = null;

  /**
   * is true, if at least one ResolverElectionItem has been toggled
   */
  protected boolean hasToggledElection = false;

  /**
   * Holds past changes, last in, first out (latest at top)
   */
  protected LinkedList<InventoryChangeDescription> undoStack = null;

  /**
   * Holds changes that have been undone, so they can be redone, last in, first out (latest at top)
   */
  protected LinkedList<InventoryChangeDescription> redoStack = null;

  /**
   * Size limit on undo stack
   */
  protected int undoStackMaxSize = 10;

  /**
   * Constructor
   *
   * @param nameForLog inventory name used in log files for this tree
   * @param builders   a list of builders
   * @param rootFolder  the folder this tree is mapped to
   */
  public CombinedTree(String nameForLog, List builders, File rootFolder)
  {
    // The builders go straight to the superclass; this class only adds the folder mapping, the
    // elections and the undo/redo history.
    super(nameForLog, builders);
    this.rootFolder = rootFolder;
    // Both stacks keep the newest entry at index 0, so add(0, ...) pushes and removeFirst() pops.
    this.undoStack = new LinkedList<InventoryChangeDescription>();
    this.redoStack = new LinkedList<InventoryChangeDescription>();
  }

  /**
   * Set the elections, that are used by this Combined tree to create views.
   *
   * @param newElections the elections to set
   */
  public void setElections(ResolverElections newElections)
  {
    // Must be called before any toggle, filter or write method, since they all dereference the
    // elections without a null check.
    this.elections = newElections;
    // The computer is rebuilt on every call, so replacing the elections never leaves it pointing
    // at the old set. Its two views wrap this tree live rather than a snapshot.
    this.impliedChangeComputer = new ImpliedChangeComputer(
      new CombinedTreeView(this, true),
      new CombinedTreeView(this, false),
      this.elections);
  }

  /**
   * Return a tree view that represents the 'source' part of the combined inventory.
   *
   * @return the tree
   */
  public InventoryTree getSourceView()
  {
    // A fresh, uncached view is returned on each call; it reads node state at find time, so it
    // tracks later toggles.
    return new CombinedTreeView(this, true);
  }

  /**
   * Return a tree view that represents the 'destination' part of the combined inventory.
   *
   * @return the tree
   */
  public InventoryTree getDestinationView()
  {
    return new CombinedTreeView(this, false);
  }

  /**
   * Get the elections associated with this Combined Tree.
   * @return the resolver elections
   */
  public ResolverElections getElections()
  {
    return this.elections;
  }

  /**
   * Get an item from the elections.
   *
   * @param targetTaxonomy the target taxonomy
   * @return the ResolverElectionItem
   */
  public ResolverElectionItem getElectionItem(InventoryTaxonomy targetTaxonomy)
  {
    // Returns whatever the elections hold for the taxonomy, which may be null.
    return this.elections.getElectionItem(targetTaxonomy);
  }

  /**
   * Walk the list of impacted taxonomies and toggle the item's election on all of them. Calling this
   * method does not alter the actual status of the taxonomy being toggled. It returns an
   * InventoryChangeDescription for the caller to interpret.
   *
   * @param targetTaxonomy the taxonomy to toggle
   * @return the InventoryChangeDescription
   */
  public InventoryChangeDescription getFirstOrderImpactOfToggle(InventoryTaxonomy targetTaxonomy)
  {
    // Defaults to not cascading into list members.
    return getFirstOrderImpactOfToggle(targetTaxonomy, false);
  }

  /**
   * Walk the list of impacted taxonomies and toggle the item's election on all of them. Calling this
   * method does not alter the actual status of the taxonomy being toggled. It returns an
   * InventoryChangeDescription for the caller to interpret.
   *
   * @param targetTaxonomy   the taxonomy to toggle
   * @param cascadeIntoLists should list members be changed. This param has no affect if the
   *                         target taxonomy is not a list
   * @return the InventoryChangeDescription
   */
  public InventoryChangeDescription getFirstOrderImpactOfToggle(InventoryTaxonomy targetTaxonomy,
    boolean cascadeIntoLists)
  {
    InventoryChangeDescription currentChangeState = null;
    // A taxonomy with no election item gives a null result rather than an exception.
    ResolverElectionItem item = this.elections.getElectionItem(targetTaxonomy);
    if (item != null)
    {
      // The flip is made on a copy, so the stored election stays unchanged and the result is only
      // a preview.
      ResolverElectionItem newItem = new ResolverElectionItem(item);
      newItem.setAccepted(!newItem.isAccepted());
      currentChangeState = new InventoryChangeDescription(this.elections, newItem);
      if (cascadeIntoLists)
      {
        currentChangeState.forceCascadeChange(targetTaxonomy, newItem.isAccepted(),
          "CombinedTree.Toggle");
      }

      // **** apply the new election on top of the old one.
      this.impliedChangeComputer.computeElection(currentChangeState, false,false);
    }
    // Null when the taxonomy has no election item.
    return currentChangeState;
  }

  /**
   * Walk the list of impacted taxonomies and toggle the item's election on all of them. Calling this
   * method does not alter the actual status of the taxonomy being toggled. It returns an
   * InventoryChangeDescription for the caller to interpret.
   *
   * @param targetTaxonomy the taxonomy to toggle
   * @return the InventoryChangeDescription
   */
  public InventoryChangeDescription getCompleteImpactOfToggle(InventoryTaxonomy targetTaxonomy)
  {
    // Same as the first-order variant except for the first flag passed to computeElection.
    return getCompleteImpactOfToggle(targetTaxonomy, false);
  }

  /**
   * Walk the list of impacted taxonomies and toggle the item's election on all of them. Calling this
   * method does not alter the actual status of the taxonomy being toggled. It returns an
   * InventoryChangeDescription for the caller to interpret.
   *
   * @param targetTaxonomy   the taxonomy to toggle
   * @param cascadeIntoLists should list members be changed. This param has no affect if the
   *                         target taxonomy is not a list
   * @return the InventoryChangeDescription
   */
  public InventoryChangeDescription getCompleteImpactOfToggle(InventoryTaxonomy targetTaxonomy,
    boolean cascadeIntoLists)
  {

    InventoryChangeDescription currentChangeState = null;

    ResolverElectionItem item = this.elections.getElectionItem(targetTaxonomy);
    if (item != null)
    {
      // Works on a copy so the elections are untouched until someone commits the returned
      // description.
      ResolverElectionItem newItem = new ResolverElectionItem(item);
      newItem.setAccepted(!newItem.isAccepted());
      currentChangeState = new InventoryChangeDescription(this.elections, newItem);
      if (cascadeIntoLists)
      {
        currentChangeState.forceCascadeChange(targetTaxonomy, newItem.isAccepted(),
          "CombinedTree.Toggle");
      }

      // **** apply the new election on top of the old one.
      this.impliedChangeComputer.computeElection(currentChangeState, true,false);
    }
    return currentChangeState;
  }

  /**
   * Toggle this node and apply the impact of that change to the tree. The impact of applying a change
   * into one or more lists is rolled into a single ResolverElectionItem. Toggling the status of an unselected
   * item only changes the status of the target node. The lists section of the InventoryChangeDescription
   * contains the impact of the change that have already been set into the elections for the combined tree
   * node.
   *
   * @param targetTaxonomy the taxonomy to toggle
   * @return the InventoryChangeDescription
   */
  public InventoryChangeDescription toggleItemStatus(InventoryTaxonomy targetTaxonomy)
  {
    return toggleItemStatus(targetTaxonomy, false);
  }

  /**
   * Toggle this node and apply the impact of that change to the tree. The impact of applying a change
   * into one or more lists is rolled into a single ResolverElectionItem. Toggling the status of an unselected
   * item only changes the status of the target node. The lists section of the InventoryChangeDescription
   * contains the impact of the change that have already been set into the elections for the combined tree
   * node.
   *
   * @param targetTaxonomy   the taxonomy to toggle
   * @param cascadeIntoLists should list members be changed. This param has no affect if the
   *                         target taxonomy is not a list
   * @return the InventoryChangeDescription
   */
  public InventoryChangeDescription toggleItemStatus(InventoryTaxonomy targetTaxonomy,
    boolean cascadeIntoLists)
  {
    InventoryChangeDescription currentChangeState = null;
    // Same preparation as the impact methods, but this one commits the result and records it for
    // undo.
    ResolverElectionItem item = this.elections.getElectionItem(targetTaxonomy);
    if (item != null)
    {
      ResolverElectionItem newItem = new ResolverElectionItem(item);
      newItem.setAccepted(!newItem.isAccepted());
      currentChangeState = new InventoryChangeDescription(this.elections, newItem);
      if (cascadeIntoLists)
      {
        currentChangeState.forceCascadeChange(targetTaxonomy, newItem.isAccepted(),
          "CombinedTree.Toggle");
      }

      // **** apply the new election on top of the old one.
      this.impliedChangeComputer.computeElection(currentChangeState, true,false);

      // **** shove these changes into the tree
      InventoryLogger.debug("CombinedTree.toggleItemStatus:  commiting item toggle for taxonomy: "
        + targetTaxonomy);
      // Commit comes before the push, so the undo stack only ever holds changes that were really
      // applied.
      currentChangeState.commit();
      // Pushing also clears the redo stack.
      addChangeToUndoStack(currentChangeState);
      // Stays true once set; undo() does not reset it.
      this.hasToggledElection = true;
    } else
    {
      // **** the caller is trying to toggle something that does not exist.
      InventoryLogger.debug("CombinedTree.toggleItemStatus:  election item could not be found for taxonomy: "
        + targetTaxonomy);

    }
    // Null when no election item exists for the taxonomy; nothing is committed or stacked in that
    // case.
    return currentChangeState;
  }

  /**
   * Write this tree out to a zip file. Use the elections that have been associated with this tree.
   *
   * @param archiveFile     the file to write to
   * @param tempFolder      a temp folder to use for zipping up
   * @param applyElections  should the elections be applied to the combinedTree before
   *                        writing the file to disk
   * @param usernameForLog  the name of the user doing the export (for log comments, mostly)
   * @return true on success and false on failure
   */
  public boolean writeToFile(File archiveFile, File tempFolder, boolean applyElections, String usernameForLog)
  {
    // **** if user wants to apply the elections to the combinedTree, then use an
    // export walk to write out the combinedTree into the temp folder.
    File inventoryFolder = null;
    // Elections are applied only when asked for and when there is at least one to apply. Otherwise
    // the existing rootFolder contents are archived as they are.
    boolean hasElections = this.elections.hasElections();

    if (applyElections && hasElections)
    {
      InventoryLogger.debug("CombinedTree:  writing out the tree with elections applied to folder: "
        + tempFolder.getAbsolutePath());

      // **** the filter ensures that the correct set of nodes are exported.
      List<InventoryNodeFilter> filterList = new ArrayList<InventoryNodeFilter>();
      // The scope filter, when present, is added ahead of the election filter in the list.
      InventoryNodeFilter scopeFilter = this.getScopeFilter();
      if (scopeFilter != null)
      {
        filterList.add(scopeFilter);
        InventoryLogger.debug("CombinedTree:  adding a scoping filter: "
          + scopeFilter.getRuleDescription());
      }
      InventoryNodeFilter filter = new CombinedTreeFilter();
      filterList.add(filter);

      // **** setup and run the export walk
      InventoryFolderExport efw = new InventoryFolderExport(tempFolder, usernameForLog);
      InventoryNodeContext context = this.getRootNode().getInventoryContext();
      // This tree property is visible to the whole walk and must be removed afterwards, or later
      // operations on the same tree would also see it.
      context.putTreeProperty("applyUpdates", "true");

      InventoryLogger.debug("****");
      InventoryLogger.debug("CombinedTree:  starting export walk.");
      efw.walkDepthFirst(this, filterList);
      InventoryLogger.debug("CombinedTree:  finishing export walk.");
      InventoryLogger.debug("****");

      // **** cleanup this context property, so that it doesn't mark all the instances
      // that might get found during subsequent operations.
      context.removeTreeProperty("applyUpdates");
      // The manifest and archive below then work on tempFolder rather than the tree's own folder.
      inventoryFolder = tempFolder;
    } else
    {
      // **** user has indicated that we don't need to worry about the actual inventories
      // and just write out the elections.
      inventoryFolder = rootFolder;
    }

    // **** add the elections to the temp folder as a new, non-inventory file
    // **** and zip it up.
    String changeManifest = this.elections.getAsXml();
    try
    {
      // This name must match the one readFromFile looks for.
      File changeManifestFile = new File(inventoryFolder, "changemanifest.xml");
      InventoryLogger.debug("CombinedTree:  writing change manifest to: "
        + changeManifestFile.getAbsolutePath());
      InventoryIOUtilities.writeFile(changeManifestFile, changeManifest, true);

      // **** now zip up the folder
      InventoryLogger.debug("CombinedTree:  writing inventory archive to: "
        + archiveFile.getAbsolutePath());
      InventoryArchiver archiver = InventoryArchiverFactory.getInventoryArchiver();
      if (!archiver.archiveInventory(archiveFile, inventoryFolder))
      {
        InventoryLogger.error("CombinedTree could not write the tree to "
          + archiveFile.getAbsolutePath());
        return false;
      }
      return true;
    } catch (IOException ioe)
    {
      InventoryLogger.error("CombinedTree could not write the tree to "
        + archiveFile.getAbsolutePath(), ioe);
      // False is also returned when an IOException escapes the manifest write or the archiving.
      return false;
    }
  }

  /**
   * Reads a combinedTree from a given zip file. This is a static method, so calling methods
   * should use: <blockquote><pre>
   * CombinedTree tree = CombinedTree.readFromFile(myNameForLog, myZipfile, myTempFolder);
   * </pre></blockquote>
   *
   * @param nameForLog a description of this inventory used for logging purposes (e.g. "ITL
   *                   Preliminary")
   * @param zipFile    the zip file to read from
   * @param tempFolder a temp folder used to unzip the zip file to
   * @return the combinedTree object read from zipStream
   * @throws com.bea.propagation.framework.tool.io.InventoryImportException
   *                                   for import problems
   * @throws com.bea.propagation.framework.archiver.InventoryArchiverException
   *                                   for archive reading problems
   */
  public static CombinedTree readFromFile(String nameForLog, File zipFile, File tempFolder)
    throws InventoryImportException, InventoryArchiverException
  {
    // **** ensure the zip file exists
    if (!zipFile.exists())
    {
      // A missing zip is logged and reported as null, not thrown.
      InventoryLogger.error("readCombinedTreeMissingZip",
        InventoryLogger.BUNDLE_NAME,
        zipFile.getAbsolutePath());
      return null;
    }

    // **** unzip the inventory into the temp folder
    tempFolder.mkdirs();
    InventoryArchiver archiver = InventoryArchiverFactory.getInventoryArchiver();
    // The extracted folder becomes the new tree's rootFolder, so a later writeToFile without
    // applied elections writes into this temp folder.
    archiver.extractInventory(zipFile, tempFolder);

    // **** read the tree from the unzipped directory
    List<InventoryTreeBuilder> builders = new ArrayList<InventoryTreeBuilder>();
    // Only the file-system builder is used, so the nodes come from the extracted files alone.
    builders.add(new FileSystemBuilder());
    CombinedTree tree = new CombinedTree(nameForLog, builders, tempFolder);
    InventoryFolderImport fwi = new InventoryFolderImport(tempFolder);

    // The nodes must exist before the elections are attached, because setElections builds views
    // over the tree.
    fwi.generateTree(tree);

    // **** read the manifest file and stuff the elections into the tree
    File changeManifestFile = null;
    String xml = null;
    try
    {
      changeManifestFile = new File(tempFolder, "changemanifest.xml");
      xml = InventoryIOUtilities.readFileAsString(changeManifestFile);
      // Any failure here, including a missing manifest or malformed XML, is logged and turns the
      // whole read into null.
      ResolverElections readElections = ResolverElections.createFromXml(xml);
      tree.setElections(readElections);
    } catch (Exception exc)
    {
      InventoryLogger.error("readCombinedTreeMissingManifest",
        InventoryLogger.BUNDLE_NAME,
        exc,
        new Object[]{changeManifestFile.getAbsolutePath()});
      return null;
    }

    // **** the tree has its elections and each node might have been marked as
    // being the survivor of a list. Go ahead and compute the dependencies
    DependencyComputer computer = new DependencyComputer(tree);
    // This runs last because it needs both the imported nodes and the elections set just above.
    computer.computeDependencies();

    return tree;
  }

  /**
   * Expose the undo stack in case some user interface wants to look at its structure.
   * @return the undo stack
   */
  public List<InventoryChangeDescription> getUndoStack()
  {
    // The live list is returned, so callers that modify it change the history itself.
    return this.undoStack;
  }

  /**
   * Get the size of the undo stack
   * @return the size
   */
  public int getUndoStackSize()
  {
    return this.undoStack.size();
  }

  /**
   * Expose the redo stack in case some user interface wants to look at its structure.
   * @return the redo stack
   */
  public List<InventoryChangeDescription> getRedoStack()
  {
    // The live list is returned, as with the undo stack.
    return this.redoStack;
  }

  /**
   * Get the size of the redo stack
   * @return the size
   */
  public int getRedoStackSize()
  {
    return this.redoStack.size();
  }

  /**
   * Add this change description to the stack. If too many changes are on the stack, bump the oldest
   * one off the end of the list.
   *
   * @param newChange the new InventoryChangeDescription
   */
  protected void addChangeToUndoStack(InventoryChangeDescription newChange)
  {
    // The cap is checked once per push and trims at most one entry. With the default of 10, the
    // 11th push drops the oldest change.
    this.undoStack.add(0, newChange);
    if (this.undoStack.size() > this.undoStackMaxSize)
      this.undoStack.removeLast();

    // **** if we got this far, wipe the redo stack
    this.redoStack.clear();
  }

  /**
   * Undo the last InventoryChangeDescription in the undoStack and move the change description to the
   * redoStack
   *
   * @return the undone change
   */
  public InventoryChangeDescription undo()
  {
    InventoryChangeDescription undoThis = null;
    if (this.undoStack.size() > 0)
    {
      // Undo and redo only move entries between the stacks, and pushes clear redo, so the undo
      // stack never grows past the cap.
      undoThis = this.undoStack.removeFirst();
      // An empty stack is a no-op that returns null.
      undoThis.undo();
      this.redoStack.add(0, undoThis);
    }
    return undoThis;
  }

  /**
   * Redo the last InventoryChangeDescription in the redoStack and move the change description to the
   * undoStack
   *
   * @return the redone change
   */
  public InventoryChangeDescription redo()
  {
    InventoryChangeDescription redoThis = null;
    if (this.redoStack.size() > 0)
    {
      redoThis = this.redoStack.removeFirst();
      // Redo reapplies the change through the same commit used when it was first made.
      redoThis.commit();
      this.undoStack.add(0, redoThis);
    }
    return redoThis;
  }

  /**
   * Internal class that is used to filter down the complete tree into the correct subset.
   */
  protected class CombinedTreeFilter implements InventoryNodeFilter
  {
    /**
     * Indicates whether the node should be filtered.
     * if there is not entry in the election table for the specified taxonomy then
     * the node will be accepted and will always be selected. If there is an entry in the
     * table than we accept a node based on the operation and status specified in the
     * ElectionTableEntry.
     *
     * @param node the InventoryNode to be filtered.
     * @return true if the node is accepted, false if not accepted
     */
    public boolean acceptNode(InventoryNode node)
    {
      // Nodes without an election item are always exported.
      boolean retval = true;
      InventoryTaxonomy taxonomy = node.getIdentity().getTaxonomy();

      ResolverElectionItem item = CombinedTree.this.elections.getElectionItem(taxonomy);
      if (item != null)
      {
        // A rejected ADD and an accepted DELETE are left out. Every other combination, including
        // unknown operations, is kept.
        if ((item.getOperation().equals("OPERATION_ADD")) &&
          ((item.isAccepted()) == false))
          retval = false;
        else if ((item.getOperation().equals("OPERATION_DELETE")) &&
          (item.isAccepted()))
          retval = false;
        else if (item.getOperation().equals("OPERATION_UPDATE"))
        {
          InventoryNodeContext context = node.getInventoryContext();
          // The concatenation stores "true" or "false", so UPDATE nodes are kept either way and
          // carry the decision in their context.
          context.putPrivateSurvivingProperty("COMBINE_ACCEPT", "" + item.isAccepted());
          retval = true;
        }
      }
      return retval;
    }

    /**
     * Check to see if a filter should accept a taxonomy. Some filters don't need this interface,
     * others do.
     *
     * @param taxonomy the taxonomy that you want to check against the filter
     * @return true if the taxonomy is acceptable to the filter
     */
    public boolean acceptNode(InventoryTaxonomy taxonomy)
    {
      // Accepts every taxonomy, because the decision needs the node's election and context.
      return true;
    }

    /**
     * Get's a description of what the InventoryFilter is supposed to do.
     *
     * @return a textual description of what the InventoryFilter is supposed to do
     */
    public String getRuleDescription()
    {
      return "This CombinedTreeFilter uses static rules to remove accepted DELETE nodes and rejected ADD nodes.";
    }
  }

}
