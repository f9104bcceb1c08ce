package com.bea.propagation.datasync.online.util;

import com.bea.propagation.framework.util.InventoryIOUtilities;

import java.io.InputStream;

import weblogic.utils.encoders.BASE64Decoder;

/**
 * Special helper methods for handling DataSyncNodes.
 *
 */
public class DataSyncNodeUtils {


  /**
   * Returns the data sync WLI node XML representation for use in propagation.
   * The representation is currently returned unchanged.
   *
   * @param xmlRappresentation the node xml representation in WLI
   * @return the xml representation to propagate
   */
  public static String annotateSpecialDataSyncItems(String itemName, 
                                                    String itemDisplayName, 
                                                    String xmlRappresentation) {
    
    // Returns the input unchanged, so null comes back as null and the item name and display name
    // have no effect.
    String annotatedXml = xmlRappresentation;
    
    return annotatedXml;
  }
  
  
  
  /**
   * Replaces the given xml with the Base64 decoded event read from the bundled
   * resource, when the xml contains the marker text and the decoded event is
   * longer than 300 characters.
   */
  private static String buildTestEvent(String defaultValue) {
    
    InputStream is = null;
    

    is = DataSyncNodeUtils.class.getResourceAsStream("datasyncPropagation.cis");
    
    // When the resource is not on the classpath, the input is returned unchanged.
    if (is == null ) {  
        return defaultValue;
    }
    
    // defaultValue must be non-null here. Input without the marker text comes back unchanged.
    if ( defaultValue.indexOf("Alice in Wonderland") == -1 ) {   
            return defaultValue;
    }
    
    
    String arg = defaultValue;
    
    try {
      
        // retrieve all bytes from the input stream
        byte[] bytes = InventoryIOUtilities.read(is);
    
      
        // Bytes are read with the platform default charset before decoding.
        String stringFromBytes = new String(bytes);
        
        BASE64Decoder base64Decoder = new BASE64Decoder();
        
        byte[] valueB=base64Decoder.decodeBuffer(stringFromBytes);

        String decodedString = new String(valueB) ;
        
        // A decoded result of 300 characters or fewer keeps the original input.
        if ( decodedString.length() > 300) {
           arg = decodedString;
        }
   
    
    } catch (Exception exc) {
      
        // Any read or decode failure falls back to the unchanged input.
        return defaultValue;
    } finally {
            InventoryIOUtilities.close(is);
    }

    return arg;
  }
  

}
