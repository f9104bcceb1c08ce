package com.bea.propagation.framework.io;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryExporter;
import com.bea.propagation.framework.InventoryLocator;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeDescriber;
import com.bea.propagation.framework.InventoryNodeHierarchy;
import com.bea.propagation.framework.InventoryNodeIdentity;
import com.bea.propagation.framework.InventoryNodeRelationship;
import com.bea.propagation.framework.InventoryNodeRelationshipList;
import com.bea.propagation.framework.InventoryNodeRules;
import com.bea.propagation.framework.InventoryNodeStatisticKeys;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.util.ContextHelper;
import com.bea.propagation.framework.util.InventoryIOUtilities;
import com.bea.propagation.framework.xmlbeans.TocDocument;
import com.bea.propagation.framework.xmlbeans.TocFolder;
import com.bea.propagation.framework.xmlbeans.TocNode;
import com.bea.propagation.framework.xmlbeans.TocResource;
import com.bea.propagation.framework.xmlbeans.TocStat;
import org.apache.xmlbeans.XmlOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Exporter that stores InventoryNode information as part of a piece of XML file that is
 * defined as a table of contents. This TOC has the following format:
 *
 *    export root
 *        | -- { a toc_N folder. the folder contains these files }
 *              | -- toc.xml
 *              | -- inventory_0 folder    {up to MAX_FILES_PER_FOLDER files}
 *              | 			| -- [inventory files]
 *              | -- inventory_1
 *                        | -- [inventory files]
 *
 *
 */
public class TOCExporter implements InventoryExporter {

  private static final Debug debug = Debug.getInstance(TOCExporter.class);

  /** name of the folder we're writing this inventory to */
  protected String exportFoldername = null;
  /** absolute directory of the export root */
  protected File exportFolder = null;
  /** directory under the export root that holds the toc file and the inventory folders */
  protected File tocFolder = null;
  /** Used to iterate over all the files we write, creating a new folder if this one is no longer
   valid. This setting returns a folder directly under the folder that this.tocFolder points to.**/
  protected File currentFolder = null; // toc_0/inventory_0

  /** number of files written*/
  protected int totalFileCount = 1;
  /** number of files written in this folder*/
  protected int currentFolderFileCount = 0;
  /** index used for the name of the next inventory folder we create*/
  protected int currentFolderIndex = 0;
  /** size of all files written to disk , in bytes*/
  protected long totalFileSizeBytes = 0;
  /** size of the TOC file we wrote to disk */
  protected long tocFileSizeBytes = 0;

  protected Properties altXmlList = null;

  /** our index amongst all the Readers/Writers */
  protected int index = 0;

  /** the file object of the toc*/
  protected File tocFile = null;
  /** how many nodes have we added since the last toc.save() */
  protected int entriesSinceLastSave = 0;

  /*  XML Mapping Variables  */
  protected TocDocument tocDoc = null;
  protected TocDocument.Toc toc = null;
  protected TocFolder currentTocFolder = null;
  protected TocNode currentTocNode = null;

  protected Map<InventoryTaxonomy, TocNode> nodeToTocNodeMap = null;

  /** Max number of files that can be written to a single directory*/
  public static int MAX_FILES_PER_FOLDER = 1024;

  private boolean exportLocalIds = false;
  private boolean exportDependencies = false;

  private static Set<String> reservedFileNames = new HashSet<String>();
  private static Pattern reservedPattern;
  static {
    //prepopulate reserved names
    reservedFileNames.add("CON");
    reservedFileNames.add("NUL");
    reservedFileNames.add("LPT1");
    reservedFileNames.add("LPT2");
    reservedFileNames.add("LPT3");
    reservedFileNames.add("LPT4");
    reservedFileNames.add("LPT5");
    reservedFileNames.add("LPT6");
    reservedFileNames.add("LPT7");
    reservedFileNames.add("LPT8");
    reservedFileNames.add("LPT9");
    reservedFileNames.add("COM1");
    reservedFileNames.add("COM2");
    reservedFileNames.add("COM3");
    reservedFileNames.add("COM4");
    reservedFileNames.add("COM5");
    reservedFileNames.add("COM6");
    reservedFileNames.add("COM7");
    reservedFileNames.add("COM8");
    reservedFileNames.add("COM9");
    reservedFileNames.add("AUX");
    reservedFileNames.add("PRN");

    // build reserved word pattern for file names, optionally followed by an extension
    StringBuilder patternStr = new StringBuilder("(");
    int i = 1;
    // The counter keeps a "|" from being added after the last name.
    for (String reserved : reservedFileNames) {
      patternStr.append(reserved);
      if (i++ < reservedFileNames.size()) {
        patternStr.append("|");
      }
    }
    // matches() must cover the whole name, so "con" and "Con.txt" match but "console" does not.
    patternStr.append(")(\\..*)?");
    reservedPattern = Pattern.compile(patternStr.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
  }


  public TOCExporter() {
    String exportLocalIdsStr = ContextHelper.getProperty("exportLocalIds");
    // Each flag is set once, here. Only "true" after trimming turns it on, and the comparison is
    // case-sensitive.
    if (exportLocalIdsStr != null && "true".equals(exportLocalIdsStr.trim()))
      this.exportLocalIds = true;
    String exportDependenciesStr = ContextHelper.getProperty("exportDependencies");
    if (exportDependenciesStr != null && "true".equals(exportDependenciesStr.trim()))
      this.exportDependencies = true;
  }

  public int handleNode(InventoryNode node, int currentDepth) {
    int returnValue = IE_NODE_HANDLED;
    InventoryNodeIdentity identity = node.getIdentity();

    debug.out("  ** handling node with name = " + identity.getName());
    InventoryNodeHierarchy hierarchy = node.getHierarchy();

    // The root node gets no file and no TOC entry.
    if (hierarchy.isRoot()) {
      return IE_NODE_NOT_HANDLED;
    }

    // This must run before exportNodeXml, which writes into currentFolder and adds its entry to
    // currentTocFolder.
    setupFolder();

    InventoryNodeDescriber describer = node.getDescriber();

    exportNodeXml(node, identity, describer);

    // Keyed by taxonomy, so postHandleNode can find this node's TOC entry after its children have
    // been handled.
    this.nodeToTocNodeMap.put(identity.getTaxonomy(), this.currentTocNode);

    updateParentStatistics(node);

    return returnValue;
  }

  /**
   * Writes the node's statistics into its TOC entry and adds the node's
   * summary child count to its parent's statistics.
   * @param node
   * @param currentDepth
   */
  public int postHandleNode(InventoryNode node, int currentDepth) {
    // Removing the entry keeps the map limited to nodes that were handled but not yet
    // post-handled.
    TocNode tocnode = this.nodeToTocNodeMap.remove(node.getIdentity().getTaxonomy());
    // -- set our statistics in the toc statement
    Map<String, String> myStatMap = node.getStatisticsMap();
    if (tocnode != null) {
      Set keys = myStatMap.keySet();
      Iterator keyIter = keys.iterator();
      while (keyIter.hasNext()) {
        String key = keyIter.next().toString();
        String value = myStatMap.get(key).toString();
        TocStat stat = tocnode.addNewStat();
        stat.setName(key);
        stat.setValue(value);
        debug.out("setting stat " + key + " with value " + value);
      }
    }

    //-- handle summary child stats
    InventoryNode parent = node.getHierarchy().getParent();
    // A node without a parent returns here, so it never counts toward the intermediate-save
    // threshold below.
    if (parent == null) {
      return IE_NODE_NOT_HANDLED;
    }
    // get myStatMap's summary stats
    Object mySummaryObject = myStatMap.get(InventoryNodeStatisticKeys.SUMMARY_CHILD_STAT_KEY);
    // A node adds itself plus its own summary to the parent. A leaf with no summary adds 1, and a
    // child whose summary is "3" adds 4. If its summary fails to parse, the node still adds 1.
    int mySummaryCount = 1;
    if (mySummaryObject != null) {
      try {
        mySummaryCount = Integer.parseInt(mySummaryObject.toString()) + 1;
      } catch (NumberFormatException nfe) {
        InventoryLogger.warning("statisticReadFailure",
                                InventoryLogger.BUNDLE_NAME, nfe);
      }
    }
    Map<String, String> parentStatMap = parent.getStatisticsMap();
    Object parentSummaryObject = parentStatMap.get(InventoryNodeStatisticKeys.SUMMARY_CHILD_STAT_KEY);
    // If the parent's summary is missing or unparseable, it is treated as 0.
    int parentSummaryCount = 0;
    if (parentSummaryObject != null) {
      try {
        parentSummaryCount = Integer.parseInt(parentSummaryObject.toString());
      } catch (NumberFormatException nfe) {
        InventoryLogger.warning("statisticReadFailure",
                                InventoryLogger.BUNDLE_NAME, nfe);
      }
    }
    parentSummaryCount = parentSummaryCount + mySummaryCount;

    parentStatMap.put(InventoryNodeStatisticKeys.SUMMARY_CHILD_STAT_KEY, parentSummaryCount + "");



    // The TOC is saved again at the 801st entry. The counter resets only when a save succeeds, so
    // after a failed save, every following node retries it.
    this.entriesSinceLastSave++;
    // if we have added "a bunch" (more than 800)
    // then do an intermediate write to the TOC file.
    if (entriesSinceLastSave > 800) {
      debug.out("saving TOC file because we have loaded " + entriesSinceLastSave +
                " since last save.");
      storeTOC();
    }

    return IE_NODE_HANDLED;
  }

  public String getName() {
    return "TOCExporter";
  }

  public int getIndex() {
    return this.index;
  }

  public void init(File baseFolder, int index) {
    this.index = index;
    // For example, index 2 with the default prefix gives the folder "toc_2".
    this.exportFoldername = getFolderPrefix() + "_" + index;
    this.exportFolder = baseFolder;
    this.tocFolder = new File(baseFolder, this.exportFoldername);

    // create that folder if it doesn't already exist.
    if (!tocFolder.exists()) {
      if (!tocFolder.mkdir()) {
        // can't create!
        InventoryLogger.error("exportRootCreateFailure",
                              InventoryLogger.BUNDLE_NAME, this.tocFolder.getAbsolutePath());
      }
    } else {
      InventoryLogger.info("overwriteExistingData", InventoryLogger.BUNDLE_NAME, this.tocFolder);
    }

    // create the toc.xml file if it doesn't exist yet
    File tocFile = new File(this.tocFolder, "toc.xml");
    try {
      // createNewFile leaves an existing toc.xml in place; its contents are replaced on the first
      // storeTOC.
      tocFile.createNewFile();
    } catch (IOException ioe) {
      InventoryLogger.error("exportWriteFailure",
                            InventoryLogger.BUNDLE_NAME, ioe, tocFolder.getAbsolutePath());
    }

    tocDoc = TocDocument.Factory.newInstance();
    toc = tocDoc.addNewToc();
    this.nodeToTocNodeMap = new HashMap<InventoryTaxonomy, TocNode>();
  }

  public void close() {
    // The final save must happen before the document is dropped. After close, handleNode and
    // storeTOC need init again.
    storeTOC();
    toc = null;
    tocDoc = null;
    this.nodeToTocNodeMap = null;
  }

  public String getExportedFoldername() {
    return this.exportFoldername;
  }

  protected String getFolderPrefix() {
    return "toc";
  }

  public String getImporterClassname() {
    return "com.bea.propagation.framework.io.TOCImporter";
  }

  public int getNumberFilesWritten() {
    return this.totalFileCount;
  }

  public long getSizeFilesWritten() {
    return this.totalFileSizeBytes + this.tocFileSizeBytes;
  }

  /**
   * make sure that the current folder exists and is not full,
   * starting a new inventory folder when needed.
   */
  protected void setupFolder() {
    // The check runs before each node is written, so a folder is replaced only when the next node
    // arrives after the count has passed the limit. Only node XML files raise
    // currentFolderFileCount; resource files written into the same folder do not count toward it.
    if (currentFolderFileCount > MAX_FILES_PER_FOLDER) {
      // record the file count of the full folder in the toc
      BigInteger fileCount = BigInteger.valueOf(currentFolderFileCount);
      this.currentTocFolder.setFilecount(fileCount);

      // close the current folder and null it out to force a new one
      // to setup.
      this.currentTocFolder = null;
      this.currentFolder = null;
    }

    if (currentFolder == null) {
      // set up a new folder and its toc entry.
      String filename = "inventory_" + this.currentFolderIndex;
      currentFolder = new File(this.tocFolder, filename);
      currentFolder.mkdir();


      currentFolderFileCount = 0;

      currentFolderIndex++;
      this.currentTocFolder = toc.addNewFolder();
      this.currentTocFolder.setName(filename);
    }
  }

  /**
   * Call our toc.save() method and reset the entriesSinceLastSave.
   */
  protected void storeTOC() {
    // totalFileCount starts at 1, so this value is one more than the number of node XML files
    // written. Resource files are not included.
    this.toc.setFilecount(BigInteger.valueOf(totalFileCount));
    this.toc.setIsfullexport(false);

    // store the toc file
    if (this.tocFile == null) {
      // The field is set on the first save and reused for every later save.
      this.tocFile = new File(this.tocFolder, "toc.xml");
    }
    XmlOptions opts = new XmlOptions();
    // setSaveOuter writes the toc element itself rather than only its contents.
    opts.setSaveOuter();
    opts.setSavePrettyPrint();
    try {
      this.toc.save(this.tocFile, opts);
      this.entriesSinceLastSave = 0;
      // The value is replaced, not added to, because each save rewrites the whole file.
      this.tocFileSizeBytes = tocFile.length();
    } catch (IOException ioe) {
      if (debug.ON) {
        debug.out("TOCExporter.walkDepthFirst:  problems writing the toc.xml file. Check the console.");
      }
      InventoryLogger.error("exportWriteFailure", InventoryLogger.BUNDLE_NAME,
                            ioe, tocFile.getAbsolutePath());
    }
  }

  /**
   * Write an InventoryNodeDescriber's XML to a file.
   * @param describer InventoryNodeDescriber
   */
  protected void exportNodeXml(InventoryNode node, InventoryNodeIdentity identity, InventoryNodeDescriber describer) {
    FileOutputStream fos = null;
    String baseFilename = InventoryIOUtilities.getBaseFilename(node);
    String type = identity.getNodeType();
    String ext = InventoryNodeTypeHelper.getFileExtensionForType(type);

    String filename = baseFilename + "." + ext;

    // get a unique, location for filename :
    String uniqueFileName = getOutputLocation(filename);
    File uniqueFile = new File(currentFolder, uniqueFileName);

    try {
      fos = new FileOutputStream(uniqueFile);

      // get the node's xml output
      InventoryNodeContext context = node.getInventoryContext();
      String xml = describer.getXml(true).toString();
      String operation = (String) context.getPrivate("COMBINE_OPERATION");
      String acceptedStr = (String) context.getPrivate("COMBINE_ACCEPT");
      boolean accepted = false;
      // Only the exact string "true" counts as accepted. There is no trimming and no case folding.
      if (acceptedStr != null && acceptedStr.equals("true")) accepted = true;

      String includeOnlyPrefix = null;
      String excludeAllPrefix = null;
      Collection<String> excludeResourceNames = null;
      // The update handling applies only when the tree property "applyUpdates" is present; its
      // value is not checked. When the update is accepted, the update XML becomes the node file.
      // Only resources under the prefix are exported, they are listed in the TOC without the
      // prefix, and the update XML itself is skipped because it is already the node file. When the
      // update is rejected, every prefixed resource is left out.
      if (operation != null && operation.equals("OPERATION_UPDATE")) {
        boolean applyUpdates = (context.getTreeProperty("applyUpdates") != null);
        if (applyUpdates) {
          if (accepted) {
            // if this node was part of "apply updates" and the updates were accepted,
            // make the update xml the node's main xml
            InventoryLocator locator = node.getDescriber().getInventoryLocator();
            try {
              xml = InventoryIOUtilities.readAsString(locator.openResource("#{SRC_RESOURCE}#_#{SRC_XML}#"));
            } finally {
              locator.closeResource("#{SRC_RESOURCE}#_#{SRC_XML}#");
            }
            // set up to exclude previous base xml from export
            includeOnlyPrefix = "#{SRC_RESOURCE}#_";
            excludeResourceNames = new ArrayList<String>();
            excludeResourceNames.add("#{SRC_RESOURCE}#_#{SRC_XML}#");
          } else {
            // set up to exclude the update xml from export if the updates were rejected
            excludeAllPrefix = "#{SRC_RESOURCE}#_";
          }
        }
      }

      byte[] bytes = xml.getBytes("UTF-8");
      fos.write(bytes, 0, bytes.length);
      // The counters and the TOC entry are updated only after the bytes are written. If an
      // exception is thrown earlier, the node gets no TOC entry here.
      this.totalFileCount++;
      currentFolderFileCount++;

      this.currentTocNode = this.currentTocFolder.addNewNode();
      this.currentTocNode.setName(identity.getName());
      this.currentTocNode.setTaxonomy(identity.getTaxonomy().toString());
      this.currentTocNode.setType(identity.getNodeType().toString());
      this.currentTocNode.setFilename(uniqueFileName);
      if (operation != null) {
        currentTocNode.setOperation(operation);
        currentTocNode.setAccepted(accepted);
      }
      debug.out("     added node to TOC; name = " + identity.getName() + " filename = " + filename);

      // now we need to export the node's additional resources
      exportAdditionalResources(node, this.currentTocNode, includeOnlyPrefix, excludeAllPrefix, excludeResourceNames);

      exportInfoElements(node, this.currentTocNode);

    } catch (Exception exc) {
      InventoryLogger.error("exportWriteFailure", InventoryLogger.BUNDLE_NAME, exc, filename);
    } finally {
      InventoryIOUtilities.close(fos);
      // This runs even when writing failed. File.length() gives 0 for a file that was never
      // created.
      this.totalFileSizeBytes += uniqueFile.length();
    }

  }

  protected void exportAdditionalResources(InventoryNode node, TocNode tocNode, String includeOnlyPrefix, String excludeAllPrefix, Collection<String> excludeResourceNames) {
    InventoryLocator locator = node.getDescriber().getInventoryLocator();
    if (locator != null) {
      Collection<String> resources = locator.getResourceNames();
      File file = null;
      // One IOException ends the loop, so the remaining resources of this node are not written.
      // closeResources runs in every case.
      try {
        for (String resourceName : resources) {
          // Locator lookups must use the original name. Only the TOC entry gets the name with
          // includeOnlyPrefix stripped.
          String origResourceName = resourceName;
          if (excludeResourceNames != null && excludeResourceNames.contains(resourceName)) {
            continue;
          }
          if (includeOnlyPrefix != null) {
            if (!resourceName.startsWith(includeOnlyPrefix)) {
              continue;
            } else {
              resourceName = resourceName.substring(includeOnlyPrefix.length());
            }
          }
          // This test sees the stripped name when includeOnlyPrefix is also set.
          if (excludeAllPrefix != null && resourceName.startsWith(excludeAllPrefix)) {
            continue;
          }
          // open the resource at the node type specific name
          String resourceLocation = locator.getResourceLocation(origResourceName);
          // Resources with no location or no stream are skipped without a log entry.
          if (resourceLocation == null) continue;

          InputStream is = locator.openResource(origResourceName);
          if (is == null) continue;

          // get a unique, location for resourceLocation :
          String uniqueLocation = getOutputLocation(resourceLocation);

          file = new File(currentFolder, uniqueLocation);

          // read the data in from the locators stream and write it to the target file
          InventoryIOUtilities.writeFile(file, is, true);

          this.totalFileSizeBytes += file.length();

          // add information to the xml doc
          TocResource tocResource = tocNode.addNewResource();
          tocResource.setName(resourceName);
          tocResource.setLocation(uniqueLocation);
        }
      } catch (IOException ioe) {
        InventoryLogger.error("exportWriteFailure", InventoryLogger.BUNDLE_NAME, ioe, file);
      } finally {
        locator.closeResources();
      }
    }
  }

  protected void exportInfoElements(InventoryNode node, TocNode tocNode) {
    InventoryNodeContext context = node.getInventoryContext();

    if (this.exportLocalIds) {
      Object localIdObject = context.getPrivate("LOCAL_ID");
      if (localIdObject != null) {
        TocStat info = tocNode.addNewInfo();
        info.setName("LOCAL_ID");
        info.setValue(localIdObject.toString());
      }
    }

    if (this.exportDependencies) {
      InventoryNodeRules rules = node.getRules();
      InventoryNodeRelationshipList dependencies = rules.getDependencies();
      Iterator<InventoryNodeRelationship> iter = dependencies.iterator();
      InventoryNodeRelationship relationship;
      while (iter.hasNext()) {
        relationship = iter.next();
        TocStat info = tocNode.addNewInfo();
        info.setName("dependency");
        // A dependency records the master taxonomy, and a dependent records the slave taxonomy.
        info.setValue(relationship.getMasterTaxonomy().toString());
      }

      InventoryNodeRelationshipList dependents = rules.getDependents();
      iter = dependents.iterator();
      while (iter.hasNext()) {
        relationship = iter.next();
        TocStat info = tocNode.addNewInfo();
        info.setName("dependent");
        info.setValue(relationship.getSlaveTaxonomy().toString());
      }
    }

  }

  private String getOutputLocation(String resourceLocation) {
    // A null location is returned as null.
    if (resourceLocation == null) return resourceLocation;
    resourceLocation = InventoryIOUtilities.escapeFilename(resourceLocation, false);
    String uniqueLocation = resourceLocation;

    File file = new File(currentFolder, resourceLocation);
    // The split is at the last dot, so "a.tar.gz" gives base "a.tar" and extension ".gz". A name
    // without a dot gets an empty extension.
    int index = resourceLocation.lastIndexOf(".");
    String fileExt = "";
    String filename = resourceLocation;
    if (index != -1) {
      fileExt = resourceLocation.substring(index);
      filename = resourceLocation.substring(0, index);
    }

    // reserved device names get a leading underscore when a new name has to be generated.
    if (isReserved(filename))
      filename = "_" + filename;

    // if the name we was handed is already taken, generate a new name.
    if (file.exists()) {
      int uniqueness = 1;
      boolean foundUniqueFile = false;
      while (foundUniqueFile == false) {
        if (uniqueness > MAX_FILES_PER_FOLDER) {
          // something is borked. we can't find a unique file after MAX_FILES_PER_FOLDER tries.
          String hopefulName = filename + "_MAX_" + this.currentFolderFileCount + fileExt;

          InventoryLogger.error("maxUniqueFileAttempts",
                                InventoryLogger.BUNDLE_NAME, resourceLocation, hopefulName
                               );
          return hopefulName;
        } else {
          // Suffixes are tried in order from 1 up to MAX_FILES_PER_FOLDER. For example, if
          // "page.xml" is taken, the next tries are "page_1.xml", then "page_2.xml". A reserved
          // base such as "con.xml" becomes "_con_1.xml". A name with no collision is returned as
          // escaped, without the underscore.
          uniqueLocation = filename + "_" + uniqueness + fileExt;
          file = new File(currentFolder, uniqueLocation);
          if (file.exists()) {
            uniqueness++;
          } else {
            foundUniqueFile = true;
          }
        }
      }
    }
    return uniqueLocation;
  }

  public boolean isReserved(String filename) {
    Matcher match = reservedPattern.matcher(filename);
    return match.matches();
  }

  /**
   * Increments a stat on the parent node for the "amount of direct children".
   * @param node InventoryNode
   */
  protected void updateParentStatistics(InventoryNode node) {
    InventoryNode parent = node.getHierarchy().getParent();
    if (parent == null) {
      // this node is a toplevel node.
      // there is no parent to update  and we don't really need to increment anyone else.
      return;
    }

    // This counts direct children as they are handled. An unparseable count restarts at 0 before
    // the increment.
    Map<String, String> statMap = parent.getStatisticsMap();
    Object childCountObject = statMap.get(InventoryNodeStatisticKeys.DIRECT_CHILD_STAT_KEY);
    int childCount = 0;
    if (childCountObject != null) {
      try {
        childCount = Integer.parseInt(childCountObject.toString());
      } catch (NumberFormatException nfe) {
        InventoryLogger.warning("statisticReadFailure", InventoryLogger.BUNDLE_NAME, nfe);
      }
    }
    childCount++;
    statMap.put(InventoryNodeStatisticKeys.DIRECT_CHILD_STAT_KEY, "" + childCount);
  }
}
