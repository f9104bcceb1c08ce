package com.bea.propagation.netuix.offline.rules;

import com.bea.p13n.pagination.PagedResult;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTaxonomy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Static helpers for reading inventory children and for cutting portal taxonomy strings down to
 * the enclosing desktop or library node.
 */
public class PortalRulesHelper {
  protected static Debug debug = Debug.getInstance(PortalRulesHelper.class);
  
  /***
   * Returns the first child of the passed node, taken from the first page
   * of its children.
   */
  public static InventoryNode getFirstChild(InventoryNode thisNode){
    InventoryNode childNode = null;
    PagedResult<InventoryNode> pages = 
       thisNode.getHierarchy().getChildrenNodes();
    // Only the first page of children is read. A node with no pages gives null.
    if( pages.hasNextPage()){
      Iterator<InventoryNode> iter = pages.nextPage();
      childNode = iter.next();
      if( debug.ON )
        debug.out("returns: " + childNode);
    }
    return childNode;
  }
  
  
  /***
   * Returns a list of children of the passed in node, that match the passed in type.
   */
  public static List getChildrenByType( InventoryNode thisNode, String typeFilter){
    List children = new ArrayList();
    InventoryNode childNode = null;
    PagedResult<InventoryNode> pages = 
       thisNode.getHierarchy().getChildrenNodes();
    // Every page of children is filtered. The
    // type match is exact and case-sensitive, and no children gives an empty list.
    while( pages.hasNextPage()){
      Iterator<InventoryNode> iter = pages.nextPage();
      while( iter.hasNext() ){
        childNode = iter.next();
        if (childNode.getIdentity().getNodeType().equals(typeFilter)){
         children.add(childNode);
        }
      }
    }
    return children;
  }
  
  /**
   * Builds the taxonomy of the localization node for the portlet represented
   *  by the passed in taxonomy.
   * @param thisNode The taxonomy of the portlet whose localization node
   *  is to be retrieved.
   * @return The localization node taxonomy, or null if the name prefix
   *  could not be determined.
   */
  public static InventoryTaxonomy getLocalizationChild(InventoryTaxonomy thisNode){
    
    String parentName = null;
    // A last token longer than one character with no '.' makes the prefix lookup throw. That case
    // gives null here instead of a taxonomy.
    try {
        parentName = getNodeNamePrefix(thisNode.getLastToken());
    } catch( Exception e){
      return null;
    }
    
    // The child name is the prefix, a '.', then the type name. For example, a last token "pref.x"
    // gives "pref." followed by the type name.
    String typeName = 
       InventoryNodeTypeHelper.getNameForType("PF_LOC_NODE");
    
    return new InventoryTaxonomy(thisNode,
        parentName+"."+typeName);
  }

   /**
    * Returns the text before the last '.', e.g. "cmDatasource.1" gives "cmDatasource". Null or
    * names of length 0 or 1 give null. A longer name with no '.' throws
    * StringIndexOutOfBoundsException.
    */
   public static String getNodeNamePrefix( String nodename){
     String name = null;
     if( nodename != null && nodename.length() > 1){
       name = nodename.substring( 0, nodename.lastIndexOf( '.') );
     }
     
     if( debug.ON)
       debug.out("returns: " + name);
     return name;
   }
   
   
   /**
    * For nodeName "foo", webappName "app" and suffixType "x" this gives
    * "Application:portalservices:app.WebApp:app.Library:foo.x".
    */
   public static String getTaxonomyForLibraryNode( String nodeName,
                                                   String webappName,
                                                   String suffixType){
     StringBuffer sb = new StringBuffer( "Application:portalservices:" );
     // Add the appname
     sb.append( webappName ).append( ".WebApp:" );
     // add the appname
     sb.append( webappName ).append( ".Library:" );
     // add the name
     sb.append( nodeName ).append( "." ).append( suffixType );
     
     String taxonomyStr = sb.toString();
     
     if( debug.ON)
       debug.out("returns: " + taxonomyStr);
     
     return taxonomyStr;
   }
   
   
   public static InventoryTaxonomy 
      getEnclosingDesktopDefinitionNode( InventoryTaxonomy taxonomy ){
     String taxonomyStr = taxonomy.toString();
     // The first ".Desktop:" is used, unlike the instance lookup below, which uses the last
     // "Desktop:". The 8 added below is the length of ".Desktop", so the colon is dropped.
     int index = taxonomyStr.indexOf( ".Desktop:" );
     if( index == -1 )
       return null;
     
     // keep everything up to and including ".Desktop"
     taxonomyStr = taxonomyStr.substring( 0, index + 8);
     
     return new InventoryTaxonomy( taxonomyStr );
   }
   
   public static InventoryTaxonomy 
      getEnclosingDesktopInstanceNode( InventoryTaxonomy taxonomy ){
     String taxonomyStr = taxonomy.toString();
     // The 7 added below is the length of "Desktop", so the trailing colon is dropped.
     int index = taxonomyStr.lastIndexOf( "Desktop:" );
     if( index == -1 )
       return null;
     
     // keep everything up to and including the last "Desktop"
     taxonomyStr = taxonomyStr.substring( 0, index + 7 );
     
     return new InventoryTaxonomy( taxonomyStr );
   }
   
   public static InventoryTaxonomy 
      getEnclosingLibraryDefinitionNode( InventoryTaxonomy taxonomy){
     String taxonomyStr = taxonomy.toString();
     int index = taxonomyStr.lastIndexOf( "Library:" );
     if( index == -1 )
       return null;
     
     // "Library:" only gates the call. The result is built from the whole taxonomy with a level
     // count of 5, not from the match position.
     InventoryTaxonomy candidateTax = new InventoryTaxonomy( taxonomyStr );
     InventoryTaxonomy libraryDefinitionTax = 
                            new InventoryTaxonomy( candidateTax, 5);
     return libraryDefinitionTax;
   }
   
   /**
    * this should be a library portlet node. if it is, what kind is it? A 
    * primary node or one created because a library portlet was added
    * by a user/admin to one or more pages.
    */
   public static boolean isLibraryPrimaryInstanceNode( InventoryTaxonomy taxonomy ){
     String taxonomyStr = taxonomy.toString();
     int index = taxonomyStr.lastIndexOf( "Library:" );
     if( index == -1 )
       return false;
     
     // A library node counts as primary only at depth exactly 6. Any other depth, or no
     // "Library:", gives false.
     if( taxonomy.getDepth() == 6 )
       return true;
     else
       return false;
   }
}
