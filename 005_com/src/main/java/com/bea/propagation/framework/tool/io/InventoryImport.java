/*
 * Builds an InventoryTree from an exported inventory, with subclasses supplying storage access
 * through the abstract hooks. generateTree(builders) calls prepare, creates a tree rooted at the
 * inventory location and delegates to generateTree(tree). That method creates the application root
 * node, stores the scope, policy, tuning and export properties as shared data on the root context,
 * checks the export version and the completeness flag, and finally calls processImporters.
 * Subclasses fill the shared tree field during processImporters.
 */
package com.bea.propagation.framework.tool.io;

import com.bea.propagation.framework.HierarchicalInventoryLocator;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodePolicy;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.InventoryTreeBuilder;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.tree.InventoryTreeImpl;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public abstract class InventoryImport 
{
  /**
   * Export versions accepted by isCompatible; matching is exact string equality.
   */
  public static String[] compatible = { "10.2" };

  protected InventoryTree tree = null;
  protected Properties exportProperties = null;
  protected HierarchicalInventoryLocator rootLocator;
  
  public abstract Properties getPropertiesFile(String filename);
  public abstract void processImporters(List<InventoryTreeBuilder> builders, Properties props)
    throws InventoryImportException;
  public abstract void prepare()
    throws InventoryImportException;
  public abstract File getInventoryLocation();
  
  public InventoryTree generateTree(List<InventoryTreeBuilder> builders) 
    throws InventoryImportException
  {
    // The tree is built once per instance; later calls return the cached tree and ignore the
    // builders passed in.
    if (tree != null)
      return tree;

    prepare();
    
    tree = new InventoryTreeImpl("Imported Tree",getInventoryLocation().getAbsolutePath(), builders);

    return generateTree(tree);
  }

  public Properties getExportProperties()
  {
    // Cached only after a non-null read, so a missing file is looked up again on every call.
    if (exportProperties != null)
      return exportProperties;
    
    exportProperties = getPropertiesFile("export.properties");

    return exportProperties;
  }

  public Properties getScopeProperties()
  {
    return getPropertiesFile("scope.properties");
  }

  public Properties getPolicyProperties()
  {
    return getPropertiesFile("policy.properties");
  }

  public Properties getTuningProperties()
  {
    return getPropertiesFile("tuning.properties");
  }

  public InventoryTree generateTree(InventoryTree tree)
    throws InventoryImportException
  {
    long startTime = System.currentTimeMillis();

    // The field is set first so that subclass importers running in processImporters populate this
    // same tree.
    this.tree = tree; 
    InventoryNodeContext appContext = InventoryNodeContext.createRootNodeContext(tree);
    InventoryNode rootNode = tree.buildNode(null, "APPLICATION_NODE", "Application", appContext);
    tree.setRootNode(rootNode);
    
    Properties props = getScopeProperties();
    if (props != null)
    {
      appContext.putShared("scope.properties", props);
    }

    // Policies are read from the properties and pushed to the tree before any importer runs.
    props = getPolicyProperties();
    if (props != null)
    {
      appContext.putShared("policy.properties", props);
      Map<InventoryTaxonomy,InventoryNodePolicy> policies = InventoryNodePolicy.readFromProperties(props);
      InventoryNodePolicy.notifyTreeOfPolicies(policies, tree);
    }
    
    props = getTuningProperties();
    if (props != null)
    {
      appContext.putShared("tuning.properties", props);
    }
    
    props = getExportProperties();
    // Unlike the optional scope, policy and tuning files, export.properties is required.
    if (props == null)
    {
      String message = InventoryLogger.formatMessage("missingExportProps", InventoryLogger.BUNDLE_NAME);

      InventoryLogger.error(message);
      throw new InventoryImportException(message);
    }
    appContext.putShared("export.properties", props);

    // A file without export.version counts as version 1, which is not in the compatible list and
    // so fails the check below.
    String version = props.getProperty("export.version","1");
    InventoryLogger.debug("InventoryFolderImport:  version of the imported file is: "+version);
    appContext.putShared("import.version", version);

    if (!isCompatible(version))
    {
      String message = InventoryLogger.formatMessage("importVersionMismatch", InventoryLogger.BUNDLE_NAME, version, "10.2" );
      InventoryLogger.error(message);
      throw new InventoryImportException(message);
    }

    // A missing flag means a complete inventory; any value other than true, ignoring case, means
    // incomplete.
    String flag = props.getProperty("export.isComplete", "true");
    boolean booleanFlag = Boolean.parseBoolean(flag);
    InventoryLogger.debug("InventoryFolderImport:  export.isComplete is set to \"" + flag + "\", "
                            + "so tree isComplete is set to: " + booleanFlag);
    tree.setCompleteInventoryFlag(booleanFlag);

    // Only the builders registered on the tree are passed on, which for the other generateTree are
    // the ones given to the tree's constructor.
    processImporters(tree.getBuilders(), props);

    long endTime = System.currentTimeMillis();
    InventoryLogger.debug(
      "TIME: InventoryFolderImport.generateTree() time = " + (endTime - startTime));

    return tree;
  }

  public boolean isCompatible(String version)
  {
    // Null never matches; comparison is case-sensitive and exact, so 10.2 matches but 10.20 does
    // not.
    if (version == null)
      return false;
    
    for (String compatibleWith : compatible)
    {
      if (compatibleWith.equals(version))
        return true;
    }
    return false;
  }


}
