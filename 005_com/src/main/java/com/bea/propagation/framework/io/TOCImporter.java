/*
 * Builds inventory from a toc.xml at the import root: process parses it, walks its folders in
 * document order, and each folder walks its nodes, adding one inventory node per enabled entry.
 * Every folder, node file and extra resource path is checked by isWithinRoot before use. An entry
 * that fails a check is logged or skipped, and the other entries still run. After a node is added,
 * its extra resources are attached to its locator, postProcess records the requested operation,
 * and the TOC statistics are copied into the node.
 */
package com.bea.propagation.framework.io;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.HierarchicalInventoryLocator;
import com.bea.propagation.framework.InventoryLocator;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.util.InventoryIOUtilities;
import com.bea.propagation.framework.xmlbeans.TocDocument;
import com.bea.propagation.framework.xmlbeans.TocFolder;
import com.bea.propagation.framework.xmlbeans.TocNode;
import com.bea.propagation.framework.xmlbeans.TocResource;
import com.bea.propagation.framework.xmlbeans.TocStat;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Importer that imports inventory based on a table of contents file
 * (toc.xml) found in the root folder. Each folder listed in the TOC is
 * looked up below the root, and each node listed in a folder is added to
 * the inventory with its name, taxonomy and type, taken from the given
 * file in that folder. Extra resources and statistics of a node are read
 * from the TOC as well.
 */
public class TOCImporter extends FileSystemImporter {

    private final static Debug debug = Debug.getInstance(TOCImporter.class);
    public final static String TOC_FILE = "toc.xml";

    /**
     * Set by process once the TOC parses, so subclasses overriding the folder or node hooks can
     * read the whole document; both stay null when the TOC is missing or unreadable.
     */
    protected TocDocument tocDoc = null;
    protected TocDocument.Toc toc = null;

    public TOCImporter() {
        super();
    }

    /**
     * Returns the debug name for this importer.
     *
     * @return the name of the importer
     */
    public String getName() {
        return "TOCImporter";
    }

    protected void process() {
        InputStream is = null;

        HierarchicalInventoryLocator tocLocator =
                this.rootLocator.getChild(TOC_FILE);

        // A missing toc.xml is logged and nothing is imported.
        if (!tocLocator.exists()) {
            InventoryLogger.error(
                    "missingTocXML",
                    InventoryLogger.BUNDLE_NAME,
                    tocLocator.getAbsolutePath());
            return;
        }

        try {

            is = tocLocator.openPrimaryResource();
            // A null stream is reported as a bad TOC rather than as a parse failure.
            if (is == null) {
                InventoryLogger.error(
                        "badToc",
                        InventoryLogger.BUNDLE_NAME,
                        tocLocator.getAbsolutePath());
            } else {
                tocDoc = TocDocument.Factory.parse(is);
                toc = tocDoc.getToc();

                TocFolder[] tocFolders = toc.getFolderArray();

                //
                // Process the named Folders in the TOC in the order they're
                // placed there.
                //
                for (int i = 0; i < tocFolders.length; i++) {
                    TocFolder currentTocFolder = tocFolders[i];
                    processTOCFolder(currentTocFolder);
                }
            }

        } catch (Exception exp) {
            // Any exception from parsing or from processing a folder ends up here, so the folders
            // after the failing one are not processed.
            InventoryLogger.error(
                    "tocXMLParseFailure",
                    InventoryLogger.BUNDLE_NAME,
                    exp,
                    new Object[]{tocLocator.getAbsolutePath()});
            return;
        } finally {
            InventoryIOUtilities.close(is);
        }

    }

    /**
     * Resolves the folder name against the root and imports its nodes in TOC order. A folder that
     * is absent, resolves outside the root (a name such as ../other), or is a plain file is logged
     * and its nodes are skipped.
     */
    protected void processTOCFolder(TocFolder currentTocFolder) {
        String foldername = currentTocFolder.getName();

        debug.out(" processing folder " + foldername);

        HierarchicalInventoryLocator folderLocator =
                this.rootLocator.getChild(
                        foldername);

        if (!folderLocator.exists()
                || !isWithinRoot(folderLocator.getAbsolutePath())) {
            InventoryLogger.error(
                    "tocFolderProcessFailure",
                    InventoryLogger.BUNDLE_NAME,
                    foldername,
                    folderLocator.getAbsolutePath());
            return;
        }

        if (!folderLocator.isDirectory()) {
            InventoryLogger.error(
                    "tocFolderNotDirFailure",
                    InventoryLogger.BUNDLE_NAME,
                    foldername);
            return;
        }

        //
        // Process the folder Nodes in the Folder in the order they're placed there
        //
        TocNode[] tocNodes = currentTocFolder.getNodeArray();
        for (int i = 0; i < tocNodes.length; i++) {
            TocNode currentTocNode = tocNodes[i];
            processTOCNode(folderLocator, currentTocNode);
        }
    }

    /**
     * The file name is resolved against the folder, not the root. A node whose type is not enabled
     * is dropped without any log.
     */
    protected void processTOCNode(
            HierarchicalInventoryLocator folderLocator,
            TocNode currentTocNode) {
        String nodeName = currentTocNode.getName();
        String taxStr = currentTocNode.getTaxonomy();
        String typeStr = currentTocNode.getType();
        String filename = currentTocNode.getFilename();

        if (debug.ON)
            debug.out(
                    " processing file "
                            + filename
                            + " nodeName = "
                            + nodeName
                            + " taxonomy = "
                            + taxStr
                            + " type = "
                            + typeStr);

        if (!InventoryNodeTypeHelper.isEnabledType(typeStr)) {
            return;
        }

        HierarchicalInventoryLocator nodeLocator =
                folderLocator.getChild(filename);
        // A file name that climbs out of the root, such as ../../x, is logged as a node creation
        // failure before any node is made.
        if (!isWithinRoot(nodeLocator.getAbsolutePath())) {
            InventoryLogger.error(
                    "nodeCreationFailure",
                    InventoryLogger.BUNDLE_NAME,
                    nodeName,
                    typeStr);
            return;
        }
        InventoryTaxonomy tax = new InventoryTaxonomy(taxStr);
        InventoryNode theNode =
                addInventoryNode(nodeLocator, nodeName, tax, typeStr);

        // Without this check the resource and statistics steps below would fail on a null node.
        if (theNode == null) {
            InventoryLogger.error(
                    "nodeCreationFailure",
                    InventoryLogger.BUNDLE_NAME,
                    nodeName,
                    typeStr);
            return;
        }

        // Set extra resources in the locator.
        TocResource[] extraResources = currentTocNode.getResourceArray();
        // Locations are checked relative to the folder, the same base FileLocator.setResource
        // resolves against for a node file. Null or escaping locations get only a debug message,
        // and the node is kept.
        for (TocResource resource : extraResources) {
            String location = resource.getLocation();
            if (location == null
                    || !isWithinRoot(new File(folderLocator.getAbsolutePath(),
                            location).getPath())) {
                debug.out(" skipping resource " + resource.getName()
                        + " at " + location + " outside of the import root");
                continue;
            }
            nodeLocator.setResource(resource.getName(), location);
        }
        // Runs after resources are attached, so an override sees them on nodeLocator; statistics
        // are filled in afterwards.
        postProcess(theNode, currentTocNode, nodeLocator);

        TocStat[] stats = currentTocNode.getStatArray();
        Map<String, String> statsMap = theNode.getStatisticsMap();
        // If two stats share a name, the later one in the TOC replaces the earlier in the map.
        for (int i = 0; i < stats.length; i++) {
            TocStat currentStat = stats[i];
            String key = currentStat.getName();
            String value = currentStat.getValue();
            statsMap.put(key, value);
        }

    }

    /**
     * Canonicalizes the root and the path, which resolves .. segments, then walks the target's
     * parent chain looking for the root; the root itself counts as inside. Example: with root
     * /data/imp, /data/imp/a/../b becomes /data/imp/b, whose parent is the root, so true;
     * /data/imp/../x becomes /data/x, whose chain /data, / never meets the root, so false. An
     * IOException also gives false.
     */
    private boolean isWithinRoot(String path) {
        try {
            File root = new File(this.rootLocator.getAbsolutePath())
                    .getCanonicalFile();
            File target = new File(path).getCanonicalFile();
            for (File f = target; f != null; f = f.getParentFile()) {
                if (f.equals(root)) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Stores values only when the entry names an operation: the operation and the accepted flag as
     * the string true or false, both in the context's private surviving properties.
     */
    protected void postProcess(
            InventoryNode thisNode,
            TocNode tocNode,
            InventoryLocator nodeLocator) {
        InventoryNodeContext context = thisNode.getInventoryContext();

        // finally add the requested operation
        String operation = tocNode.getOperation();
        if (operation != null) {
            context.putPrivateSurvivingProperty("COMBINE_OPERATION", operation);
            context.putPrivateSurvivingProperty(
                    "COMBINE_ACCEPT",
                    new Boolean(tocNode.getAccepted()).toString());
        }

    }
}
