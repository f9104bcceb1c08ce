/*
 * Imports an inventory from a folder on disk. Properties files are read straight from the folder,
 * and the import.order property names zip archives in it. Each archive is unpacked into a sibling
 * folder and handed to the importer class named by its importer.<zip> property. This class
 * supplies the folder-specific hooks that InventoryImport.generateTree calls, so processImporters
 * fills the tree field that generateTree has already set. Any importer failure stops the whole
 * sequence with an InventoryImportException.
 */
package com.bea.propagation.framework.tool.io;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.HierarchicalInventoryLocator;
import com.bea.propagation.framework.InventoryImporter;
import com.bea.propagation.framework.InventoryTreeBuilder;
import com.bea.propagation.framework.locator.FileLocator;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.util.InventoryIOUtilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Properties;

public class InventoryFolderImport extends InventoryImport
{
  private File inventoryLocation = null;

  private static final Debug debug = Debug.getInstance(InventoryFolderImport.class);

  public InventoryFolderImport(File folder)
  {
    inventoryLocation = folder;
    // A missing folder is only logged; later property reads then return null, and generateTree
    // fails because export.properties cannot be found.
    if (!inventoryLocation.exists())
    {
      // print a message, but try and continue.
      InventoryLogger.error("missingRootForFolderImport", InventoryLogger.BUNDLE_NAME,
                            folder.getAbsolutePath());
    }
  }

  public File getInventoryLocation()
  {
    return inventoryLocation;
  }

  /**
   * Returns null both when the file is absent and when loading it throws an IOException, so
   * callers cannot tell the two cases apart; the stream is closed in every case.
   */
  public Properties getPropertiesFile(String filename)
  {
    Properties props = null;
    File propsFile = new File(inventoryLocation, filename);
    if (!propsFile.exists())
      return null;

    props = new Properties();
    FileInputStream fis = null;
    try
    {
      fis = new FileInputStream(propsFile);
      props.load(fis);
    }
    catch (IOException ioe)
    {
      props = null;
    }
    finally
    {
      InventoryIOUtilities.close(fis);
    }
    
    return props;
  }
    
  public void processImporters(List<InventoryTreeBuilder> builders, Properties props)
    throws InventoryImportException
  {
    // the import.order property lists which zips are imported, and in which order
    String importOrder = props.getProperty("import.order");
    if (importOrder == null)
    {
      InventoryLogger.error("missingOrderProp", InventoryLogger.BUNDLE_NAME);
      return;
    }
     
    // Names are separated by single spaces; runs of spaces yield empty elements, which the length
    // check below skips.
    String[] zipFiles = importOrder.split(" ");
    for (int i=0; i<zipFiles.length; i++)
    {
      String zipFilename = zipFiles[i].trim();
      
      // A usable name needs at least one character before a four-character extension, e.g. a.zip
      // has length 5; shorter elements are only logged.
      if (zipFilename.length() < 5)
      {
        InventoryLogger.debug("InventoryFolderImport:  ignoring element "+i+" identified as ["+zipFilename+"] in the import.order string: "+importOrder);
        continue;
      }
      
      File zipFile = new File(inventoryLocation, zipFilename);
      // Drops the last four characters to name the unpack folder, e.g. content.zip is unpacked
      // into a folder named content beside it.
      String foldername = zipFilename.substring(0,zipFilename.length()-4);
      File explodeFolder = new File(inventoryLocation, foldername);
      
      String classname = props.getProperty("importer." + zipFilename);
      debug.out("found importer for folder "+foldername+" with class "+classname);
      // A zip listed in the order but with no importer property is silently skipped.
      if (classname != null)
      {
        // handle special cases
        if (classname.equals("com.bea.p13n.management.inventory.tool.common.io.TOCImporter"))
        {
          classname = "com.bea.propagation.framework.io.TOCImporter";
        }
        else if (classname.equals("com.bea.content.management.inventory.tool.io.TOCContentImporter"))
        {
          classname = "com.bea.propagation.content.offline.io.TOCContentImporter";
        }
        
        try
        {
          // Unpacking comes first so that the FileLocator below can see the extracted files; the
          // importer is then created by reflection and needs a public no-argument constructor.
          InventoryIOUtilities.explodeZip(zipFile, explodeFolder);
          
          Class clazz = Class.forName(classname.trim());
          InventoryImporter importer = (InventoryImporter)clazz.newInstance();
          HierarchicalInventoryLocator locator = new FileLocator(explodeFolder);
          importer.populateTree(locator, tree, builders);
        }
        catch (Exception e)
        {
          String message = InventoryLogger.formatMessage("importerFailure", InventoryLogger.BUNDLE_NAME, foldername, classname);
          
          InventoryLogger.error(message, e);
          
          // The first failing zip ends the loop, so zips later in the order are not imported.
          throw new InventoryImportException(message, e);
        }
      }
    }  
  }

  /**
   * Nothing needs preparing because the folder is read where it is.
   */
  public void prepare()
    throws InventoryImportException
  {
  }
}
