package com.bea.p13n.ad;

import com.bea.content.Node;
import com.bea.p13n.content.internal.RenderableContent;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.http.Request;
import com.bea.p13n.placeholder.ContentException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

/**
 * Remote bean for finding, rendering and tracking ads. Every method may throw RemoteException,
 * which AdHelper turns into AdContentException or CreateException for its callers.
 */
public interface AdService extends EJBObject {
   /**
    * The getContent overloads differ only in how the search is given. AdHelper.getContent uses the
    * Expression-and-Request form and reads only the first node.
    */
   public Node[] getContent(String searchPath)
      throws RemoteException, AdContentException;

   public Node[] getContent(Expression searchExpression)
      throws RemoteException, AdContentException;

   public Node[] getContent(Expression searchExpression, Request request)
      throws RemoteException, AdContentException;

   /**
    * Same search as getContent, but the results come already wrapped for rendering.
    */
   public RenderableContent[] getRenderableContent(Expression searchExpression, Request request)
      throws RemoteException, AdContentException;

   public Collection getContentIds(String searchPath)
         throws RemoteException, AdContentException;

   public Collection getContentIds(Expression searchExpression)
         throws RemoteException, AdContentException;

   public Collection getContentPaths(Expression searchExpression)
         throws RemoteException, AdContentException;

   public Collection getContentPaths(Expression searchExpression, Request request)
         throws RemoteException, AdContentException;


   /**
    * Get the rendered string for this ad based on the weighted ad selection
    *
    * @param adQuery the ad search query
    * @param identifier unique identifier for this displayed element
    * @param placeholderId this ad placeholder
    * @param containerUID the container's uid
    * @param contextUID the context id, null if no context specified
    * @param servletBase the servlet path to use for anchors
    * @param adWidth constrained ad width
    * @return the rendered ad
    * @throws AdContentException
    */
   public String getAdContent(Expression adQuery, long identifier,
      String placeholderId, String containerUID, String contextUID, String userId,
      String servletBase, Request request, int adWidth, int adHeight) throws AdContentException, RemoteException;

   /**
    * Get the rendered string for this ad based on the query.
    *
    * @param adQuery the ad search query
    * @param identifier unique identifier for this displayed element
    * @param placeholderId this ad placeholder
    * @param containerUID the container's uid
    * @param contextUID the context id, null if no context specified
    * @param servletBase the servlet path to use for anchors
    * @param adWidth constrained ad width
    * @return the rendered ad
    * @throws AdContentException
    */
   public String getAdContent(String adQuery, long identifier,
      String placeholderId, String containerUID, String contextUID, String userId,
      String servletBase, Request request, int adWidth, int adHeight) throws AdContentException, RemoteException;

   /**
    * Renders a Node using the appropriate content renderer
    * based on the mime type of the node.
    * @param c node to render
    * @return the rendered content
    * @throws AdContentException
    */
   public String renderContent(Node c, long identifier, String containerUID,
      int width, int height, int options) throws AdContentException, RemoteException;

   /**
    * Counterpart for content already wrapped as RenderableContent, which compound ads need.
    */
   public String renderContent(RenderableContent c, long identifier, String containerUID,
      int width, int height, int options) throws AdContentException, RemoteException;


   /**
    * Invoked to record statistics about the display of an ad
    *
    * @param content
    *            the displayed ad
    * @param placeholderId
    *            this ad placeholder
    * @param containerUID
    *            the container's uid
    * @param contextUID
    *            the context id
    */
   public void recordDisplay(Node content, String placeholderId, String containerUID, String contextUID,
      String userId, Request servletRequest) throws RemoteException, java.sql.SQLException;

   /**
    * Invoked to record statistics about the click through of an ad
    *
    * @param placeholderId
    *            this ad placeholder
    * @param containerId
    *            the container's name
    * @param contextId the context id
    * @param href the clicked link
    */
   public void recordClickThru(String placeholderId, String containerId,
      String contextId, String href, String userId, Request servletRequest) throws RemoteException, java.sql.SQLException;

   /**
    * Do cleanup necessary for a container
    * being deleted.
    *
    * @param container container table uid
    */
   public void cleanupAdService(String container)
       throws RemoteException, ContentException;

    /** 
    * Method to get a collection of ad performance counts
    *
    * @param paths paths of the ads to check
    * @param containerUID container to check by
    */
   public Collection getAdCounts(Collection paths, String containerUID)
         throws RemoteException, java.sql.SQLException;

   /**
    * Record class for performance counting data of ads
    */
   public static class AdCounts implements Serializable {
        /**
         * Plain serializable record returned by getAdCounts. Its fields are public and set
         * directly.
         */
        public String contentPath;
        public String containerName;
        public long impressionCount;
        public long clickThruCount;

        public AdCounts(String contentPath, String containerName, long impressionCount, long clickThruCount) {
            this.contentPath = contentPath;
            this.containerName = containerName;
            this.impressionCount = impressionCount;
            this.clickThruCount = clickThruCount;
        }
        /**
         * Leaves both strings null and both counts at 0.
         */
        public AdCounts() {}
   }
}
