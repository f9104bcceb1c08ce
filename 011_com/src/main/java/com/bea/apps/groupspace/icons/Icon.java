package com.bea.apps.groupspace.icons;

import java.io.Serializable;

/**
 * Builds an icon's file name and its path in the web app from a content type and a size.
 */
public class Icon implements Serializable {

  private final String portletsFolderName = "/portlets/";
  private final String imagesFolderName = "/images/";
  private final String contentTypePluralEnding = "s";
  private final String extension = ".gif";
  private static final String filenameSeperator = "-";

  private String filename = null;
  private String iconSize = null;
  private String type = null;
  public String url = null;

  public static String getFilenameSeperator(){
    return filenameSeperator;
  }


   public enum Size {
     SIXTEEN("16"), TWENTYFOUR("24"), THIRTYTWO("32");

     private String numericName;

     private Size(String numericName) {
       this.numericName = numericName;
     }

     /**
      * The numeric text is what goes into the file name, for example "16".
      */
     public String toString(){
       return numericName;
     }
   }

  @SuppressWarnings({"UnusedDeclaration"})
  private Icon() {
  }


  /**
   * Use this constructor for generic content types for which there may not be a specific icon.
   *
   * @param type   - Do not use plural.  The appropriate "s" will be appended according to the
   *               standard naming convention.
   * @param size
   * @param filenameMiddle
   */
  public Icon(String type, Size size, String filenameMiddle) {
    this(type, size, filenameMiddle, "");
  }

  /**
   * Just in case you want to append a prefix to the icon name for use with other types in the
   * same folder as this type. i.e.<br/>
   * wlp-adaptivegroup-16.gif - Standard icon file name<br/>
   * Use this constructor for generic content types for which there may not be a specific icon.
   *
   * @param type
   * @param size
   * @param filenameMiddle
   * @param filenamePrefix
   */
  public Icon(String type, Size size, String filenameMiddle, String filenamePrefix) {
    // A null prefix behaves like no prefix, and a non-empty prefix gets a separator.
    // Icon("Community_Content", SIXTEEN, "big", "wlp") gives "wlp-community_content-big-16.gif".
    if (filenamePrefix == null) {
      filenamePrefix = "";
    }
    if (filenamePrefix.length() > 0) {
      filenamePrefix += filenameSeperator;
    }
    if (filenameMiddle == null) {
      filename = filenamePrefix + type.toLowerCase() + filenameSeperator + size.toString() + extension;
    }
    else {
      filename = filenamePrefix + type.toLowerCase() + filenameSeperator
          + filenameMiddle.toLowerCase() + filenameSeperator + size.toString() + extension;
    }
    this.type = type.toLowerCase();
    this.iconSize = size.toString();
  }


  /**
   * The context within the web app that specifies the path to this icon.
   *
   * @return
   */
  public String getContextualPath() {
    // The folder is the lowercased type plus "s". Type "document" with no prefix or middle gives
    // "/portlets/documents/images/document-16.gif".
    return portletsFolderName + type.toLowerCase() + contentTypePluralEnding + imagesFolderName + filename;
  }

  public String getFilename() {
    return filename;
  }

  public String getIconSize() {
    return iconSize;
  }
}
