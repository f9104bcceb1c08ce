package com.bea.propagation.framework;

import java.io.File;

/**
 * An exporter writes under its own folder beneath the export root and names the importer class
 * that reads that folder back. close may do required cleanup.
 */
public interface InventoryExporter {

  /**
   *
   * @return Name of the Exporter
   */
  String getName();

  /**
   *
   * @return Index of the Exporter
   */
  int getIndex();

  /**
   * Called if the exporter has something to export for this node.
   * @param node    Inventory node for which exporter has an entry
   * @param options
   * @return
   */
  int handleNode(InventoryNode node, int options);

  /**
   * Called for each node after child nodes have been processed.
   * @param node
   * @param options
   * @return
   */
  int postHandleNode(InventoryNode node, int options);

  /**
   * Exporter initialization.
   * @param exportRoot  Export folder
   * @param index       Exporter Number
   */
  void init(File exportRoot, int index);

  /**
   * Exporter close method. Some exporters do important cleanup during close operation.
   */
  void close();

  /**
   *
   * @return Base export folder for this Exporter.
   */
  String getExportedFoldername();

  /**
   * @return The Importer class associated with this Exporter.
   */
  String getImporterClassname();

  /**
   * Totals of what this exporter wrote. The size is a long so it can go past the int range.
   */
  int getNumberFilesWritten();

  long getSizeFilesWritten();

  // Indicate that the exporter has handled this node.
  static public final int IE_NODE_HANDLED = 0;

  // Indicate that the exporter has not handled this node yet
  static public final int IE_NODE_NOT_HANDLED = 1;


}
