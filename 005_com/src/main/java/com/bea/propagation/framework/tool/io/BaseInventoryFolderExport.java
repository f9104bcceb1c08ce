/*
 * Exports inventory nodes into a folder by passing each non-root node to an exporter chosen by the
 * node's type. Exporters are created by reflection from class names, and a new, higher-indexed
 * exporter takes over once the current one has written too many files or bytes. initialize must
 * run before handleNode, because it creates the exporter maps and the per-type counters that
 * handleNode fills. finalizeExport then closes the exporters and zips each non-empty exporter
 * folder. It also writes export.properties, recording the import order, counts and completeness,
 * plus optional scope, policy and tuning property files. The size limits are static and therefore
 * shared by every instance.
 */
package com.bea.propagation.framework.tool.io;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryExporter;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeFilter;
import com.bea.propagation.framework.InventoryNodeHierarchy;
import com.bea.propagation.framework.InventoryNodeIdentity;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.InventoryTreeWalker;
import com.bea.propagation.framework.filter.ScopingFilter;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.util.InventoryIOUtilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * This class is meant to abstract the idea of exporting an inventory tree or series of nodes
 * to a folder on the file system.
 *
 */

public class BaseInventoryFolderExport {

  /**
   * Container for tracing/logging/debugging messages.
   */
  private static final Debug debug = Debug.getInstance(BaseInventoryFolderExport.class);

  /**
   * Written as export.version into export.properties.
   */
  public static final String CURRENT_VERSION = "10.2";

  /**
   * Set by initialize; export.isComplete is true only when both this and isComplete are true.
   */
  protected boolean isCompleteTree = true;
  protected File baseFolder = null;
  /**
   * Keyed by exporter class name; holds only the exporter currently in use for that class.
   */
  protected Map<String, InventoryExporter> currentExporters = null;   // map of exporters.
  /**
   * Every exporter created, including rolled-over and closed ones, in creation order; this order
   * becomes the import.order list.
   */
  protected List<InventoryExporter> allExporters = null;   // list of all exporters.
  protected List<InventoryNodeFilter> filters = null;
  protected boolean isComplete = true;   // initially, we assume the tree is.
  // default maximum number of files per exporter.
  protected static int maximumNumberOfFilesPerExporter = 30000;
  // default maximum size per exporter: 2gb.
  protected static long maximumSizeOfFilesPerExporter = 2147483648L;
  /**
   * Written as export.environment unless setEnvironmentName replaces it.
   */
  protected String environmentName = "Production";
  /**
   * Node type to number of nodes handed to an exporter; read when writing export.count entries.
   */
  protected Map<String, Integer> typeCountMap = null;
  protected int totalNodeCount = 0;


  public BaseInventoryFolderExport(String basepath) {
    this(new File(basepath));
  }

  /**
   * A missing folder is created; a failure is only logged and does not stop construction. An
   * existing folder is reused as it is.
   */
  public BaseInventoryFolderExport(File baseFolder) {
    this.baseFolder = baseFolder;
    if(baseFolder.exists() == false) {
      // try to create it if it doesn't exist.
      if(baseFolder.mkdirs() == false) {
        InventoryLogger.error("exportRootCreateFailure", InventoryLogger.BUNDLE_NAME, baseFolder.getPath());
      }
    } else {
      InventoryLogger.info("overwriteExistingData", InventoryLogger.BUNDLE_NAME, baseFolder.getPath());
    }
  }

  /**
   * Must be called before handleNode; calling it again discards the exporters and counts from
   * earlier calls.
   */
  public void initialize(boolean isCompleteTree, List<InventoryNodeFilter> filters) {
    this.isCompleteTree = isCompleteTree;
    this.typeCountMap = new HashMap<String, Integer>();
    this.currentExporters = new HashMap<String, InventoryExporter>();
    this.allExporters = new ArrayList<InventoryExporter>();
    this.filters = filters;
  }

  /**
   * Lets the caller set the maximum number of files an exporter should create
   * before it is "full", at which point a different exporter will be created and used.
   * @param newMaximumNumberOfFilesPerExporter the new maximum number.
   */
  public static void setMaximumFilesPerExporter(int newMaximumNumberOfFilesPerExporter) {
    // Static, so the new limit applies to every instance from its next rollover check on.
    maximumNumberOfFilesPerExporter = newMaximumNumberOfFilesPerExporter;
  }

  /**
   * Gets the maximum number of files an exporter can create.
   * @return the maximum number of files.
   */
  public static int getMaximumFilesPerExporter() {
    return maximumNumberOfFilesPerExporter;
  }

  /**
   * Lets the caller set the maximum size (in bytes) per exporter.
   * @param newMaximumSizeOfFilesPerExporter the new maximum size.
   */
  public static void setMaximumFileSizePerExporter(long newMaximumSizeOfFilesPerExporter) {
    maximumSizeOfFilesPerExporter = newMaximumSizeOfFilesPerExporter;
  }

  /**
   * Gets the maximum size of files writen per exporter (in bytes).
   * @return the maximum size of files.
   */
  public static long getMaximumFileSizePerExporter() {
    return maximumSizeOfFilesPerExporter;
  }


  public int handleNode(InventoryNode node, int currentDepth) {
    InventoryNodeIdentity identity = node.getIdentity();
    debug.out("  ** handling node with name = " + identity.getName());

    InventoryNodeHierarchy hierarchy = node.getHierarchy();

    // The root gets no exporter and is not counted.
    if(hierarchy.isRoot()) {
      // ignore the root node
      return InventoryTreeWalker.PI_CONTINUE_PROCESSING;
    } else {
      String type = identity.getNodeType();
      // Several node types may map to the same exporter class and so share one exporter and its
      // limits.
      String exporterClass = InventoryNodeTypeHelper.getTypeExporter(type);
      InventoryExporter exporter = currentExporters.get(exporterClass);
      int index = 0;
      if(exporter != null) {
        boolean needNewExporter = false;
        int fileCount = exporter.getNumberFilesWritten();
        // The check is strictly greater-than and runs before the node is written: with a limit of
        // 30000, rollover happens once an exporter has already written 30001 files.
        if(fileCount > maximumNumberOfFilesPerExporter) {
          needNewExporter = true;
        } else {
          // The byte size is checked only when the file count is still within its limit.
          long fileSize = exporter.getSizeFilesWritten();
          if(fileSize > maximumSizeOfFilesPerExporter) {
            needNewExporter = true;
          }
        }

        if(needNewExporter) {
          // The replacement gets the next index; the old exporter is closed but stays in
          // allExporters so that its folder is still zipped.
          index = exporter.getIndex() + 1;
          exporter.close();
          exporter = null;
        }
      }
      if(exporter == null) {
        try {
          // The exporter class needs a public no-argument constructor; on any failure the error is
          // logged and this node is not exported or counted.
          Class clazz = Class.forName(exporterClass);
          exporter = (InventoryExporter)clazz.newInstance();
        }
        catch(Exception cce) {
          InventoryLogger.error("exporterProblems", InventoryLogger.BUNDLE_NAME, cce, new Object[] {exporterClass});
          exporter = null;
        }
        if(exporter != null) {
          // Each exporter is given the base folder and its index, which separates the output of
          // rolled-over exporters of the same class.
          exporter.init(baseFolder, index);
          currentExporters.put(exporterClass, exporter);
          allExporters.add(exporter);
        }
      }
      if(exporter != null) {
        exporter.handleNode(node, currentDepth);
        // update map
        Integer countObj = typeCountMap.get(type);
        int count = 0;
        if(countObj != null)
          count = countObj.intValue();
        count++;
        typeCountMap.put(type, new Integer(count));
        totalNodeCount++;
      } else {
        // bad news -- we didn't find an exporter.
        InventoryLogger.error("exporterNotFound", InventoryLogger.BUNDLE_NAME, type);
      }
    }
    return InventoryTreeWalker.PI_CONTINUE_PROCESSING;
  }

  /**
   * Passed to whichever exporter is current for the node's type; when no exporter exists for that
   * class (the root, for instance) the call does nothing.
   */
  public int postHandleNode(InventoryNode node, int currentDepth) {
    String type = node.getIdentity().getNodeType();
    String exporterClass = InventoryNodeTypeHelper.getTypeExporter(type);
    InventoryExporter exporter = currentExporters.get(exporterClass);
    if(exporter != null) {
      exporter.postHandleNode(node, currentDepth);
    }
    return InventoryTreeWalker.PI_CONTINUE_PROCESSING;
  }

  public void setIsComplete(boolean isComplete) {
    this.isComplete = isComplete;
  }

  public void setEnvironmentName(String name) {
    this.environmentName = name;
  }

  /**
   * writeExportProperties must come first, because it closes the exporters and zips their folders
   * before the other files are written.
   */
  public void finalizeExport(String username, InventoryTree tree) {
    writeExportProperties(username);
    writeScopeProperties();
    writePolicyProperties(tree);
    writeTuningProperties(tree);
  }

  protected void writeExportProperties(String username) {
    Properties exportProperties = new Properties();
    exportProperties.setProperty("export.version", CURRENT_VERSION);

    // Closes the exporters still in use; rolled-over exporters were already closed in handleNode.
    Collection<InventoryExporter> currentExporterValues = currentExporters.values();
    Iterator<InventoryExporter> exporterIter = currentExporterValues.iterator();
    while(exporterIter.hasNext()) {
      InventoryExporter exporter = exporterIter.next();
      exporter.close();
    }

    String orderedZipList = "";
    exporterIter = allExporters.iterator();
    while(exporterIter.hasNext()) {
      InventoryExporter exporter = exporterIter.next();
      // An exporter that wrote nothing gets no zip and no import.order entry.
      if(exporter.getNumberFilesWritten() == 0) {
        // don't need to zip up these.
        continue;
      }
      String foldername = exporter.getExportedFoldername();
      String importer = exporter.getImporterClassname();
      // The folder is zipped and then emptied, so only the zip is left in the base folder.
      String zipFilename = zipExportedFolder(foldername);
      // note that this is space-separated.
      orderedZipList += " " + zipFilename;
      // The importer class for each zip is stored under "importer." plus the zip's file name.
      exportProperties.setProperty("importer." + zipFilename, importer);
    }
    exportProperties.setProperty("import.order", orderedZipList.trim());

    // If setIsComplete(false) was called the flag is false; otherwise it follows the
    // isCompleteTree value passed to initialize.
    boolean completeFlag = this.isComplete;
    if(this.isComplete) {
      // check if the underlying tree is complete.
      completeFlag = this.isCompleteTree;
    }
    exportProperties.setProperty("export.isComplete", "" + completeFlag);
    // Uses the default locale's date-time style, so the export.time text depends on the JVM
    // locale.
    DateFormat formatter = DateFormat.getDateTimeInstance();
    exportProperties.setProperty("export.time", formatter.format(new Date()));
    // A null user is recorded as "anonymous" in both the properties and the log.
    if(username == null) {
      username = "anonymous";
    }
    exportProperties.setProperty("export.username", username);
    InventoryLogger.info("exportInitiated", InventoryLogger.BUNDLE_NAME, username);
    exportProperties.setProperty("export.environment", environmentName);
    InventoryLogger.debug("The environment for propagation is identified as " + environmentName);
    // write out the counts for each type.
    Set keys = typeCountMap.keySet();
    Iterator iter = keys.iterator();
    while(iter.hasNext()) {
      String key = iter.next().toString();
      exportProperties.setProperty("export.count." + key, "" + typeCountMap.get(key));
    }
    // write the total count for all types
    exportProperties.setProperty("export.totalcount", "" + totalNodeCount);


    writePropertyFile("export.properties", exportProperties);

  }


  /**
   * Writes scope.properties only when the filter list holds a ScopingFilter, and then only the
   * first one found.
   */
  protected void writeScopeProperties() {
    Properties scopeProperties = new Properties();
    boolean hasScope = false;
    if(filters != null) {
      Iterator iter = filters.iterator();
      while(iter.hasNext()) {
        InventoryNodeFilter filter = (InventoryNodeFilter)iter.next();
        if(filter instanceof ScopingFilter) {
          ScopingFilter scopeFilter = (ScopingFilter)filter;
          scopeFilter.setIntoProperties(scopeProperties);
          hasScope = true;
          break;
        }
      }
    }
    if(hasScope == false) {
      // got no scope -- don't bother writing this out.
      return;
    }
    writePropertyFile("scope.properties", scopeProperties);
  }

  protected void writePolicyProperties(InventoryTree tree) {
    InventoryNode rootNode = tree.getRootNode();
    InventoryNodeContext rootContext = rootNode.getInventoryContext();
    // Policy settings come from the root node's shared context under "policy.properties"; if that
    // entry is absent, no file is written.
    Properties policyProperties = (Properties)rootContext.getShared("policy.properties");
    if(policyProperties == null) {
      // don't create this if there isn't any content.
      return;
    }
    writePropertyFile("policy.properties", policyProperties);
  }

  protected void writeTuningProperties(InventoryTree tree) {
    InventoryNode rootNode = tree.getRootNode();
    InventoryNodeContext rootContext = rootNode.getInventoryContext();
    // Tuning settings are read the same way from the root node's shared context under
    // "tuning.properties".
    Properties tuningProperties = (Properties)rootContext.getShared("tuning.properties");
    if(tuningProperties == null) {
      // don't create this if there isn't any content.
      return;
    }
    writePropertyFile("tuning.properties", tuningProperties);
  }

  /**
   * Overwrites any existing file of that name in the base folder; an IOException is only logged,
   * and the stream is closed again in the finally block.
   */
  protected void writePropertyFile(String filename, Properties props) {
    // write the properties
    File propsFile = new File(baseFolder, filename);
    FileOutputStream fos = null;
    try {
      fos = new FileOutputStream(propsFile);
      props.store(fos, "# Properties from a WLP Inventory Export");
      fos.close();
    } catch(IOException ioe) {
      InventoryLogger.error("exportWriteFailure", InventoryLogger.BUNDLE_NAME, propsFile.getAbsolutePath());
    } finally {
      InventoryIOUtilities.close(fos);
    }
  }


  /**
   * Zip up the given folder. Remove the folder when finished.
   */
  protected String zipExportedFolder(String foldername) {
    // For example, folder "x" in the base folder becomes "x.zip" next to it, and the name "x.zip"
    // is returned.
    String zipFilename = foldername + ".zip";
    File zipFile = new File(baseFolder, zipFilename);
    File folder = new File(baseFolder, foldername);
    InventoryIOUtilities.zipFile(zipFile, folder);
    InventoryIOUtilities.cleanDirectory(folder);
    return zipFilename;
  }


}
