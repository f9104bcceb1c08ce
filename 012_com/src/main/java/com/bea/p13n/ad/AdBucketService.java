/*
 * Remote EJB interface for an ad bucket that also counts as a RenderableContentBucket, so one bean
 * both returns rendered content for a placeholder and manages the ad entries and global queries
 * behind it. Clients get an instance from AdBucketServiceHome.create() and then call it over RMI.
 * Every method declared here can throw RemoteException for transport failures and ContentException
 * for content failures. AdInfo records go in through userAddAd and come back from getAdEventInfo.
 */
package com.bea.p13n.ad;

import com.bea.p13n.http.Request;
import com.bea.p13n.placeholder.ContentException;
import com.bea.p13n.placeholder.RenderableContentBucket;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

public interface AdBucketService extends EJBObject, RenderableContentBucket {

   public String getContent(String placeholder, boolean getPreviewContent,
                            String containerName, String containerUID,
                            Request request, int width, int height)
      throws RemoteException, ContentException;

   /**
    * The three previewContent overloads identify the container differently: by name and UID, by
    * name with a clear flag, or by a Request with a clear flag. Each returns a raw Collection.
    */
   public Collection previewContent(String placeholder, 
                                    String containerName, String containerUID)
      throws RemoteException, ContentException;

   public Collection previewContent(String placeholder, String containerName,
			boolean clear) throws RemoteException,
			ContentException;

   public Collection previewContent(Request request, String containerName,
									boolean clear) throws RemoteException,
    ContentException;

    public void setGlobalQuery(String placeholder, String expression, int weight) throws RemoteException,
      ContentException;

    public void removeGlobalQueries(String placeholder, boolean noContentBucketOnly) throws RemoteException,
      ContentException;

    public Collection getGlobalQueries(String placeholder) throws RemoteException, ContentException;

    boolean userAddAd(AdInfo adInfo, boolean clearPrevious) throws RemoteException, ContentException;

    int userClearAds(String placeholder, String containerName,
                     String containerUID, String contentId)
    throws RemoteException, ContentException;

    void userSwitchAds(String placeholder, String containerName,
                                       String containerUID,
                                       String contentId, String query) throws RemoteException,
    ContentException;

    public AdInfo getAdEventInfo(long eventInfoId) throws RemoteException,
    ContentException;

    public void cleanupAdBucket(String containerUID) throws RemoteException,
      ContentException;
}
