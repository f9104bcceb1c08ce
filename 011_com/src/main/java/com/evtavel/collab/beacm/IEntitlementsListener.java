package com.evtavel.collab.beacm;

import com.bea.content.ContentContext;
import com.bea.content.Node;
import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IItem;
import com.evtavel.collab.spi.Context;

import java.io.Serializable;

/**
 * Strategy interface for providing capability-level entitlements calculations.<p>
 * Implementations provide dynamic mapping to arbitrary custom or default node entitlement
 * templates.  Intended to provide 'upstream' access by invoking {@link Node#getParentNode}.
 * Manipulate the templates applied to a node by
 * setMetadata(IContentElement.IS_INTERNAL, true) and removing any existing node template.<p>
 * <p>
 * Callers must invoke the appropriate save method when changes are made to persist
 * changes.<p>
 * To use a class:<br>
 * <li> Implement IEntitlementsListener
 * <li> Provide bundle containing the implementation in the classloader
 * <li> Pass the class name as extended launch parameter {@link ICmSession#PROP_ENTITLEMENTS_LISTENER}
 * <p>
 * Not supported: Runtime calculator changes to a namespace are not recognized by existing content.
 * This means that existing content must be manually updated to recognize a namespace
 * that was previously configured with an entitlements listener.
 * 
 */
public interface IEntitlementsListener extends Serializable
{
   /**
    * Node and item supported capabilities.
    * <p>
    * Each actual capability value is preceded by "can_vis_" for use with capability strings.
    * <p>
    * Entitlements management is limited to these capabilities. No automated support is provided for
    * VisualizationAPI capabilities which manage entitlements "behind-the-scenes".
    * <p>
    * <b>Note:</b>Access to the appropriate VisualizationAPI methods assumes sufficient access
    * to each UCI also. 
    */
   public enum Capability 
   {
      /**
       * Each constant overrides toString to return its capability string, which is the lower-case
       * name after "can_vis_": VIEW gives "can_vis_view". name() still returns "VIEW", so code
       * that stores or compares capability strings must use toString.
       * Capability.valueOf("can_vis_view") throws IllegalArgumentException.
       */
      VIEW 
      {
         // A constant with its own body is an anonymous subclass, so VIEW.getClass() is not
         // Capability.class. Use getDeclaringClass() when comparing types.
         public String toString()
         {
            return "can_vis_view";
         }
      },
      /**
       * UPDATE has ordinal 1 but sits at index 3 in s_capabilities, which lists VIEW, CREATE,
       * DELETE, UPDATE, INSTANTIATE. Do not index that array by ordinal().
       */
      UPDATE
      {
         public String toString()
         {
            return "can_vis_update";
         }
      },
      CREATE
      {
         public String toString()
         {
            return "can_vis_create";
         }
      },
      DELETE
      {
         public String toString()
         {
            return "can_vis_delete";
         }
      },
      /**
       * s_capabilities names each constant explicitly, so a constant added after INSTANTIATE does
       * not appear in that array unless it is listed there too.
       */
      INSTANTIATE
      {
         public String toString()
         {
            return "can_vis_instantiate";
         }
      },
   }
   

   /**
    * CM Visualization API Capabilities.
    * <p>
    * Fixed array of values set to the entitlements metadata property on nodes containing content.
    * <p>
    * Visualization (UI) entitlements are supported indirectly through this API. 
    * Refer to {@link Capability} for VisualizationAPI support.
    * 
    */
   public static final String[] s_capabilities = 
   {
      Capability.VIEW.toString(), 
      Capability.CREATE.toString(), 
      Capability.DELETE.toString(),
      Capability.UPDATE.toString(), 
      Capability.INSTANTIATE.toString(), 
   };
      

   /**
    * Calculates capability-level entitlements on the specified node.
    * <p>
    * Implementors use this callback to dynamically map entitlement
    * templates to the node. The Node does not need to be manually saved.
    * It is assumed that the implementor has
    * <li> Sufficient privilege to manipulate entitlements templates mapped to the node.
    * <p>
    * The delegate typically contains optional platform-specific information such as
    * the HttpServletRequest that triggered the operation.
    * Implementations can use the delegate to get information such as current user ID
    * for use in calculation.<p>
    *
    * @param node Node to calculate template for
    * @param delegate Contains custom information such as the HttpServletRequest associated with content creation.
    * The delegate must be used to retrieve the session using attribute key
    * {@link ICmSession#ATTR_HTTP_REQUEST}.
    * @param context Context
    * @throws CollaborationException on failure
    */
   public void entitleNode (Node node, ContentContext delegate, Context context)
      throws CollaborationException;
   
   /**
    * Calculates capability-level entitlements on the specified node for the given item.<p>
    * 
    * Implementors use this callback to dynamically map entitlement
    * templates to the node. The Node does not need to be manually saved.
    * It is assumed that the implementor has
    * <li> Sufficient privilege to manipulate entitlements templates mapped to the node.
    * <p>
    * The delegate typically contains optional platform-specific information such as
    * the HttpServletRequest that triggered the operation.
    * Implementations can use the delegate to get information such as current user ID
    * for use in calculation.<p>
    *
    * @param node Node to calculate template for
    * @param item Item associated with the node
    * @param delegate Contains custom information such as the HttpServletRequest associated with content creation.
    * The delegate must be used to retrieve the session using attribute key
    * {@link ICmSession#ATTR_HTTP_REQUEST}.
    * @param context Context
    * @throws CollaborationException on failure
    */
   public void entitleNode (Node node, IItem item, ContentContext delegate, Context context)
      throws CollaborationException;


}
