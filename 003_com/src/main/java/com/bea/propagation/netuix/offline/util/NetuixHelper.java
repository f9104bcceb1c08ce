package com.bea.propagation.netuix.offline.util;

import com.bea.propagation.framework.InventoryLocator;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.util.InventoryIOUtilities;

import java.io.IOException;

/**
 * Helper methods for dealing with the alternate XML of nodes.
 */
public class NetuixHelper{
  
  public final static String ALT_XML_NAME = "altXml";

  /***
   * Returns the alternate XML name for this node.
   * @param node - the node
   * @return String name of the file that contains the alternate XML
   */
  public static String getAlternateXmlName(InventoryNode node){
    String baseName = node.getIdentity().getName();
    // The file name comes from the base filename, not the identity name.
    baseName = InventoryIOUtilities.getBaseFilename(node);
    String type = node.getIdentity().getNodeType();
    String altDotExt = "pinc";
    // For a base name "d", these four types give "d_altXml.portal". All other types give
    // "d_altXml.pinc".
    if( type.equals( "PF_DESKTOPDEFN_NODE") ||
        type.equals( "PF_COMMUNITY_TEMPLATE_NODE" ) ||
        type.equals( "PF_DESKTOP_TEMPLATE_NODE" ) ||
        type.equals( "PF_COMMUNITY_NODE" ) ){
      altDotExt = "portal";
    }
    return baseName + "_" + ALT_XML_NAME + "." + altDotExt;
  }
  
  /**
   * Obtains the alternate XML data from the node
   * @param node node to obtain the alternate XML for
   * @return String containing the alternate XML data
   */
   public static String getAlternateXml(InventoryNode node) {
       InventoryLocator locator = node.getDescriber().getInventoryLocator();
       // With no locator, null is returned without logging, and nothing is opened or closed.
       if( locator == null ){
           return null;
       }
       // The outer try lets the finally close the resource after a normal return, after an
       // IOException, and after any other exception.
       try {
           try {
               String altXml =
                   InventoryIOUtilities.readAsString(locator.openResource(ALT_XML_NAME));
               // A null read is logged but still returned as null.
               if( altXml == null ){
                   InventoryLogger.error("missingAltXml", InventoryLogger.BUNDLE_NAME, new Object[]{ node.getIdentity().getTaxonomy() });
               }
               return altXml;
           }
           catch (IOException ioe) {
               InventoryLogger.error("missingAltXml", InventoryLogger.BUNDLE_NAME, ioe, new Object[]{ node.getIdentity().getTaxonomy() });
           }
          
           return null; // (no alternate xml)
       }
       finally {
           // Always clean up the locator no matter what
           locator.closeResource(ALT_XML_NAME);
       }
       
   }
   

}
