package com.bea.propagation.framework.tree;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryLocator;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeHierarchy;
import com.bea.propagation.framework.InventoryNodeStatisticKeys;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.InventoryTreeBuilder;
import com.bea.propagation.framework.InventoryTreeEvent;
import com.bea.propagation.framework.InventoryTreeListener;
import com.bea.propagation.framework.filter.ScopingFilter;
import com.bea.propagation.framework.logging.InventoryLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * This class provides the actual implementation of a tree.
 *
 */
public class InventoryTreeImpl implements InventoryTree
{
  private static final Debug debug = Debug.getInstance(InventoryTreeImpl.class);
  public static boolean enableBuildNodeTimings = false;
  private Collection<InventoryTreeListener> listeners = null;
  private boolean closed = false;
  protected String nameForLog = null;
  protected String sourceFilename = null;
  protected List<InventoryTreeBuilder> builderList = null;
  protected InventoryNode rootNode = null;
  protected InventoryNode lastFoundNode = null;
  protected boolean isImportTree = false;
  protected boolean isCompleteInventory = true;
  protected boolean haveReadScopes = false;
  protected ScopingFilter scopeFilter = null;
  /**
   * Static, so shared by every tree in the JVM. Once a type is recorded here, buildNode returns
   * null for it in all trees without checking the type again or logging.
   */
  protected static List<String> knownDisabledTypes = new ArrayList<String>();
  protected Map<String, Map<Serializable, Serializable>> privateSurvivalContextMap = new HashMap<String, Map<Serializable, Serializable>>();
  protected Map<String, Map<Serializable, Serializable>> sharedSurvivalContextMap = new HashMap<String, Map<Serializable, Serializable>>();

  public InventoryTreeImpl(String nameForLog, List<InventoryTreeBuilder> builders)
  {
    this(nameForLog, null, builders);
  }

  public InventoryTreeImpl(String nameForLog, String sourceFilename, List<InventoryTreeBuilder> builders)
  {
    this.nameForLog = nameForLog;
    this.sourceFilename = sourceFilename;
    // The list is copied, so later changes to the caller's list do not reach this tree. Its order
    // sets builder priority in buildNode.
    builderList = new ArrayList<InventoryTreeBuilder>(builders);

    Iterator<InventoryTreeBuilder> iter = builderList.iterator();
    while (iter.hasNext())
    {
      InventoryTreeBuilder builder = iter.next();
      builder.setTree(this);
      debug.out(" adding builder " + builder.getClass().getName());
    }
  }

  @Override
  public void addBuilder(InventoryTreeBuilder builder)
  {
    builderList.add(builder);
    debug.out(" adding builder " + builder.getClass().getName());
  }

  @Override
  public List<InventoryTreeBuilder> getBuilders()
  {
    return builderList;
  }

  /**
   * Note that Trees do not always have a single root because they may span
   * multiple tiers.  However, the infrastructure is designed to create trees
   * which have a single application node (the root) per tree.
   */
  @Override
  public void setRootNode(InventoryNode rootNode)
  {
    String type = rootNode.getIdentity().getNodeType();
    // A root of another type is only logged; it is still installed below.
    if (!("APPLICATION_NODE".equals(type)))
      InventoryLogger.error("invalidRootNodeType", InventoryLogger.BUNDLE_NAME, type);
    this.rootNode = rootNode;
  }

  @Override
  public String getNameForLog()
  {
    return nameForLog;
  }

  @Override
  public boolean isImportTree()
  {
    return isImportTree;
  }

  @Override
  public void setImportFlag(boolean flag)
  {
    isImportTree = flag;
  }

  @Override
  public boolean isCompleteInventory()
  {
    // Called for its side effect. The first read of the scope properties can clear
    // isCompleteInventory, so the flag must be settled before it is returned.
    getScopeFilter();
    return isCompleteInventory;
  }

  @Override
  public void setCompleteInventoryFlag(boolean flag)
  {
    isCompleteInventory = flag;
  }

  @Override
  public ScopingFilter getScopeFilter()
  {
    if (scopeFilter != null)
    {
      return scopeFilter;
    }

    // The properties are read at most once per tree. A null filter is cached this way too, so
    // later calls skip the lookup.
    if (haveReadScopes)
    {
      return null;
    }

    //  get the scopes which might be in the export.properties and create them
    InventoryNodeContext appContext = getRootNode().getInventoryContext();
    // Needs the root node to be set before the first call.
    Properties exportProps = (Properties) appContext.getShared("scope.properties");
    if (exportProps != null)
    {
      //  we may have a scoped tree - make it so
      scopeFilter = ScopingFilter.getFromProperties(exportProps);
      if (scopeFilter != null)
      {
        isCompleteInventory = false; // surely we parsed an export.properties
        InventoryLogger.debug("InventoryTreeImpl:  the export.properties indicates a scoped tree for " + nameForLog +
                              " from location: " + sourceFilename);
        InventoryLogger.debug("InventoryTreeImpl:  the scope is " + scopeFilter.getRuleDescription());
      }
      else
      {
        InventoryLogger.debug("InventoryTreeImpl:  the export.properties indicates a full tree for " + nameForLog +
                              " from location: " + sourceFilename);
      }
    }
    else
    {
      InventoryLogger.debug("InventoryTreeImpl:  no export.properties found for tree " + nameForLog +
                            " from location: " + sourceFilename);
    }
    // Set only after the lookup finishes, so an exception above leaves the read to be retried.
    haveReadScopes = true;

    return scopeFilter;
  }

  @Override
  public InventoryNode buildNode(InventoryNode parent, String type, String identifier)
  {
    return buildNode(parent, type, identifier, null);
  }

  @Override
  public InventoryNode buildNode(InventoryNode parent, String type, String identifier, InventoryNodeContext childContext)
  {
    return buildNode(parent, type, identifier, childContext, null);
  }

  @Override
  public InventoryNode buildNode(InventoryNode parent, String type, String identifier, InventoryNodeContext childContext, InventoryLocator locator)
  {

    if (type == null)
    {
      InventoryLogger.error("nullTypeSpecifiedForNewNode", InventoryLogger.BUNDLE_NAME, identifier, parent.getIdentity().getTaxonomy());
      return null;
    }

    // if we've previously seen this node disabled, don't issue another message
    if (knownDisabledTypes.contains(type))
      return null;

    if (!InventoryNodeTypeHelper.isEnabledType(type))
    {
      // Recorded before logging, so later requests for this type return null above without a
      // second warning.
      knownDisabledTypes.add(type);

      if (identifier == null)
        identifier = "";

      InventoryLogger.warning("disabledTypeForNewNode", InventoryLogger.BUNDLE_NAME, identifier,
                              parent.getIdentity().getTaxonomy(), type);
      return null;
    }

    // A missing identifier falls back to the type's configured name, then to the literal "node".
    if (identifier == null)
    {
      identifier = InventoryNodeTypeHelper.getNameForType(type);
      if (identifier == null)
      {
        InventoryLogger.debug("InventoryTreeImpl.FIX: No type name in the adapter.properties file for type: " + type);
        identifier = "node";
      }
    }

    //  we need to build the context for this new node
    if (parent != null)
    {
      InventoryTaxonomy childTaxonomy = new InventoryTaxonomy(parent.getIdentity().getTaxonomy(), identifier);
      if (childContext == null)
      {
        //  get the parent context so we can delegate to it
        InventoryNodeContext parentContext = parent.getInventoryContext();
        // The new context delegates to the parent's context and carries the child taxonomy, parent
        // path plus identifier.
        childContext = new InventoryNodeContext(parentContext, childTaxonomy);
      }
      else
      {
        //  we're just modifying the context we were given
        childContext.setTaxonomy(childTaxonomy);
      }
    }

    //  we have to find a builder for this node
    Iterator iter = builderList.iterator();
    InventoryNode node = null;

    long startTime = 0;
    String builderListString = "";
    // The first builder that returns a non-null node wins. Builders after it are never asked.
    while ((node == null) && (iter.hasNext()))
    {
      //  ask the builder to do the work...
      InventoryTreeBuilder builder = (InventoryTreeBuilder) iter.next();
      builderListString += "  " + builder.getClass().getName();

      if (enableBuildNodeTimings)
        startTime = System.currentTimeMillis();

      try
      {
        node = builder.buildNode(parent, type, identifier, childContext, locator);
      } catch (Throwable t)
      {
        InventoryLogger.error("buildNodeFailure", InventoryLogger.BUNDLE_NAME, t, new Object[]{
          identifier, (parent == null) ? null : parent.getIdentity().getTaxonomy(), type});
        return null;
      }
    }

    if ((node != null) && enableBuildNodeTimings)
    {
      long elapseTime = System.currentTimeMillis() - startTime;
      updateBuildNodeStatistic(node, elapseTime);
    }

    //  if we didn't find a builder, that's not necessarily remarkable
    //  maybe we don't care about this type of node
    if (node == null)
    {
      InventoryLogger.info("builderForNewNodeNotFound", InventoryLogger.BUNDLE_NAME, identifier, (parent == null) ? null : parent.getIdentity().getTaxonomy(), type);
    }

    return node;
  }

  /**
   * Add the time that it took to create this node into the inventory node
   * statistics map.
   */
  private void updateBuildNodeStatistic(InventoryNode node, long elapseTime)
  {
    Map<String, String> statsMap = node.getStatisticsMap();
    // Elapsed milliseconds, stored as a decimal string.
    statsMap.put(InventoryNodeStatisticKeys.BUILD_TIME_KEY, "" + elapseTime);
  }

  @Override
  public InventoryTree getBackingTree()
  {
    return this;
  }

  @Override
  public InventoryNode getRootNode()
  {
    return rootNode;
  }

  @Override
  public boolean doesExist(InventoryTaxonomy targetTaxonomy)
  {
    return (find(targetTaxonomy) != null);
  }

  /**
   * Find the node unique within these trees for the given (relative)
   * inventory path.  This version will perform an optimized
   * search for the target node using the internal lastFoundNode as
   * its starting point.  If there is no lastFoundNode yet, the full tree
   * is conventionally traversed.
   */
  @Override
  public InventoryNode find(InventoryTaxonomy targetTaxonomy)
  {
    //  here is the easy case...
    if (lastFoundNode == null)
    {
      lastFoundNode = findBruteForce(targetTaxonomy);
      return lastFoundNode;
    }

    InventoryNode targetNode = null;
    String targetTaxonomyStr = targetTaxonomy.toString();
    InventoryTaxonomy lastFoundNodeTaxonomy = lastFoundNode.getIdentity().getTaxonomy();
    String lastFoundNodeTaxonomyStr = lastFoundNodeTaxonomy.toString();

    if (debug.ON)
      debug.out("doing the optimized find, looking for " + targetTaxonomyStr +
                  ", starting from " + lastFoundNodeTaxonomyStr + " in tree " + nameForLog);

    //  if these are the same then we're done
    if (targetTaxonomy.equals(lastFoundNodeTaxonomy))
    {
      debug.out("the lastFoundNode was the target...");
      return lastFoundNode;
    }
    else
    {
      debug.out("the lastFoundNode was NOT the target...");

      //  are we at all related to this last found node
      if (lastFoundNodeTaxonomy.isDescendent(targetTaxonomy, false, false))
      {
        // if so the target is a child node of last found
        debug.out("the target is a child of the lastFoundNode");
        targetNode = navigateDown(targetTaxonomy, lastFoundNode);
      }
      else
      {
        // look for a sibling
        InventoryTaxonomy lastFoundNodeParentTaxonomy =
          lastFoundNodeTaxonomy.getParent();
        if (lastFoundNodeParentTaxonomy.isDescendent(targetTaxonomy, false, false))
        {
          // if so the target is a child node of lastFoundNode's parent
          debug.out("the target is a sibling of the lastFoundNode");
          InventoryNode parent = lastFoundNode.getHierarchy().getParent();
          targetNode = navigateDown(targetTaxonomy, parent);
        }
        else
        {
          // look for an uncle (block ref)
          InventoryTaxonomy lastFoundNodeGrandParentTaxonomy =
            lastFoundNodeParentTaxonomy.getParent();
          if (lastFoundNodeGrandParentTaxonomy.isDescendent(targetTaxonomy, false, false))
          {
            // if so the target is a child node of lastFoundNode's
            // grandparent.
            debug.out("the target is an uncle of the lastFoundNode");
            InventoryNode grandparent = lastFoundNode.getHierarchy().getParent().getHierarchy().getParent();
            targetNode = navigateDown(targetTaxonomy, grandparent);
          }
          else
          {
            // we have to navigate up the chain looking for a shared
            // ancestor
            InventoryNode sharedRoot = navigateUp(targetTaxonomy, lastFoundNode);
            debug.out("the target and lastFoundNode are related through this ancestor: " + sharedRoot.getIdentity().getTaxonomy());
            targetNode = navigateDown(targetTaxonomy, sharedRoot);
          }
        }
      }
    }

    if (debug.ON)
    {
      String foundTaxonomy = "unknown";

      if (targetNode != null)
      {
        if (!(targetTaxonomy.equals(targetNode.getIdentity().getTaxonomy())))
          debug.out("InventoryTreeImpl: find() mismatched target: taxonomy: " + targetTaxonomy);

        foundTaxonomy = targetNode.getIdentity().getTaxonomy().toString();
      }

      debug.out("Returning match: target taxonomy = " + targetTaxonomyStr +
                  " lastFoundNode taxonomy = " + lastFoundNodeTaxonomyStr +
                  " found taxonomy = " + foundTaxonomy + " in tree " + nameForLog);
    }

    // Only hits replace the cache. A miss leaves the next search starting from the same node.
    if (targetNode != null)
    {
      lastFoundNode = targetNode;
    }

    return targetNode;
  }

  /**
   * Find the node unique within these trees for the given (relative)
   * inventory path.  The neighbor is ignored; the search is the same
   * as {@link #find(InventoryTaxonomy)}.
   */
  @Override
  public InventoryNode find(InventoryTaxonomy targetTaxonomy, InventoryNode neighbor)
  {

    return find(targetTaxonomy);
  }

  /**
   * Do the conventional find from the application node down.
   */
  protected InventoryNode findBruteForce(InventoryTaxonomy targetTaxonomy)
  {
    InventoryNode currentNode = rootNode;

    // A null taxonomy is never found, even when a root exists.
    if (targetTaxonomy == null)
      return null;

    //  we have to get to the proper level in the tree
    Iterator<String> targetHierarchy = targetTaxonomy.getTaxonomyIterator();
    String nextToken;

    //  skip the first taxonomy level
    if (targetHierarchy.hasNext())
      targetHierarchy.next();

    while ((currentNode != null) && (targetHierarchy.hasNext()))
    {
      nextToken = targetHierarchy.next();

      //  get the kids of this node and look for the correct one
      InventoryNodeHierarchy currentNodeHierarchy = currentNode.getHierarchy();
      currentNode = currentNodeHierarchy.getChild(nextToken);
    }

    //  if we didn't find it, we didn't find it
    if (currentNode == null)
    {
      debug.out("InventoryTreeImpl- Could not find node = " + targetTaxonomy.toString(":"));
    }

    return currentNode;
  }

  /**
   * Navigate up the chain of nodes from the starting node until you
   * reach a common ancestor of the target.
   */
  protected InventoryNode navigateUp(InventoryTaxonomy targetTaxonomy, InventoryNode startingNode)
  {
    // Returns the nearest node, starting with startingNode itself, whose taxonomy has the target
    // below it. It falls back to the root when a null start or a walk past the top finds none.
    boolean done = false;

    if (startingNode == null)
    {
      return rootNode;
    }

    InventoryNode currentNode = startingNode;

    InventoryNode returnNode = rootNode;
    while (!done)
    {
      // we're at the top
      if (currentNode == null)
      {
        returnNode = rootNode;
        done = true;
      }
      else
      {
        // check to see if we have a common ancestor
        InventoryTaxonomy currentTaxonomy = currentNode.getIdentity().getTaxonomy();
        if (currentTaxonomy.isDescendent(targetTaxonomy, false, false))
        {
          returnNode = currentNode;
          done = true;
        }

        currentNode = currentNode.getHierarchy().getParent();
        // On a match, currentNode still moves up, but done ends the loop and returnNode keeps the
        // match.
        continue;
      }
    }

    return returnNode;
  }

  /**
   * Find the node unique within these trees for the given (relative)
   * inventory path.  Navigate down from the starting node only to
   * find a match.
   */
  protected InventoryNode navigateDown(InventoryTaxonomy targetTaxonomy, InventoryNode startingNode)
  {
    // Follows the target tokens that are not in the start's taxonomy one child at a time. The
    // first missing child makes the result null.
    boolean done = false;
    InventoryNode currentNode;

    // A null start falls back to the root, so the root must be set.
    if (startingNode == null)
    {
      // default to starting at the root.
      startingNode = rootNode;
      debug.out("startingNode is null, using rootNode");
    }

    InventoryTaxonomy startingTaxonomy = startingNode.getIdentity().getTaxonomy();

    debug.out("startingTaxonomy = " + startingTaxonomy + " targetTaxonomy = " + targetTaxonomy);

    if (targetTaxonomy.equals(startingTaxonomy))
    {
      return startingNode;
    }

    // find the tokens in the target that are not in the starting node.
    List<String> remainder = startingTaxonomy.getRemainder(targetTaxonomy);

    currentNode = startingNode;

    // Stays null when the remainder is empty, so a non-equal target with no extra tokens is
    // reported as not found.
    InventoryNode returnNode = null;

    if (debug.ON)
      debug.out("starting = " + startingTaxonomy + " remainder = " + remainder);

    Iterator<String> tokens = remainder.iterator();
    while (tokens.hasNext())
    {
      String childName = tokens.next();
      InventoryNode childNode = currentNode.getHierarchy().getChild(childName);   // find the child with the proper name.

      if (childNode == null)
      {
        debug.out("did not find the node");

        returnNode = null;  // not found
        break;
      }

      returnNode = childNode;
      currentNode = childNode;
    }

    return returnNode;
  }

  /**
   * Return the context for the root node of this tree.
   */
  @Override
  public InventoryNodeContext getRootNodeContext()
  {
    return rootNode.getInventoryContext();
  }

  @Override
  public Map<Serializable, Serializable> getPrivateSurvivalContextMap(String taxonomyString)
  {
    return privateSurvivalContextMap.get(taxonomyString);
  }

  @Override
  public void putPrivateSurvivalContextMap(String taxonomyString, Map<Serializable, Serializable> data)
  {
    privateSurvivalContextMap.put(taxonomyString, data);
  }

  @Override
  public Map<Serializable, Serializable> getSharedSurvivalContextMap(String taxonomyString)
  {
    return sharedSurvivalContextMap.get(taxonomyString);
  }

  @Override
  public void putSharedSurvivalContextMap(String taxonomyString, Map<Serializable, Serializable> data)
  {
    sharedSurvivalContextMap.put(taxonomyString, data);
  }

  @Override
  public synchronized void close()
  {
    if (!closed)
    {
      invokeCloseEvent();
      closed = true;
    }
  }

  @Override
  public synchronized void addListener(InventoryTreeListener listener)
  {
    // The list is created on first use, so a tree with no listeners skips event building.
    if (listeners == null)
    {
      listeners = new ArrayList<InventoryTreeListener>();
    }
    listeners.add(listener);
  }

  private void invokeCloseEvent()
  {
    if (listeners != null)
    {
      // Every listener gets its own event, but all of them carry the same timestamp.
      long timestamp = System.currentTimeMillis();
      for (InventoryTreeListener listener : listeners)
        listener.treeClosed(new InventoryTreeEvent(this, timestamp));
    }
  }

  @Override
  public void finalize()
  {
    close();
  }

}
