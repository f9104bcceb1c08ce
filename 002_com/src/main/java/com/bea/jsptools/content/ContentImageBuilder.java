package com.bea.jsptools.content;

import com.bea.jsptools.common.Item;
import com.bea.jsptools.patterns.images.ImageBuilder;
import com.bea.jsptools.patterns.tree.TreeStateBean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import wlp.tools.msgcat.PortalAdminToolsLogger;

/**
 * Creates images used by the Content Management Tool.
 */
public class ContentImageBuilder implements ImageBuilder
{
   public ContentImageBuilder ()
   {
   }

   /**
    * Build image based on the imageId passed in and whats saved in the tree
    * meta data. 
    * 
    * 
    * @param request
    * @param response
    * @param imageId String corresponds to imageURL in definition.xml
    * @return Item Image item to be displayed in JSP 
    */
   public Item buildImage(String imageId, HttpServletRequest request, HttpServletResponse response)
   {
      Item imageItem = null;
      // Only "editorHeaderImage" is handled and any other id returns null. A null imageId throws.
      if ( imageId.equals( "editorHeaderImage" ))
      {
         String nodeType = TreeStateBean.getSelectedMetaData( request, "nodeType" );
         if ( nodeType != null )
         {
            String iconUrl = TreeStateBean.getSelectedMetaData( request, "lgIconUrl" );
            // Both nodeType and lgIconUrl are required, while alt and title may be null.
            if ( iconUrl != null  )
            {
               imageItem = new Item();
               imageItem.setUrl( iconUrl );
               imageItem.putAttribute( "alt", TreeStateBean.getSelectedMetaData( request, "alt" ) );
               imageItem.putAttribute( "title", TreeStateBean.getSelectedMetaData( request, "title" ) );
            }
         }
         else
         {
            // a node is selected but has no type metadata
            String nodeId = TreeStateBean.getSelectedNodeId( request );
            // Logged only when a node is selected but lacks a type. With no selection, null is
            // returned silently.
            if ( nodeId != null )
            {
               PortalAdminToolsLogger.nullAttribute("ContentImageBuilder:nodeType");
            }
         } 
      }
      return imageItem;
   }
   

}
