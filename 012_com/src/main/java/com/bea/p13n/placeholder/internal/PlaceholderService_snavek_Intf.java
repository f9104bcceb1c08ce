/*
 * Declares the methods a placeholder session bean implementation must provide: the container
 * lifecycle callbacks (ejbCreate, ejbActivate, ejbPassivate, ejbRemove, setSessionContext) plus
 * business methods that resolve content for a named placeholder and manage preview slots.
 * setPreviewSlot takes a query string and returns a long, the same type the other slot methods
 * take as their previewSlotId.
 */
package com.bea.p13n.placeholder.internal;

import com.bea.p13n.http.Request;
import com.bea.p13n.placeholder.ContentException;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.SessionContext;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;

public abstract interface PlaceholderService_snavek_Intf
  extends WLEnterpriseBean
{
  /**
   * Declared to throw only the checked ContentException, unlike the content methods, which also
   * throw RemoteException.
   */
  public abstract String getPreviewSlot(long previewSlotId)
    throws ContentException;
  
  public abstract String getPreviewSlotQuery(long previewSlotId, String userName)
    throws ContentException, ProfileNotFoundException, IllegalArgumentException;
  
  public abstract void ejbPassivate();
  
  public abstract Collection getDeployedPlaceholderURIs();
  
  public abstract void removePreviewSlot(long previewSlotId)
    throws ContentException;
  
  public abstract void setSessionContext(SessionContext sessionContext);
  
  public abstract String getContent(String placeholderName, String userName, String sessionId, Request request, int width, int height)
    throws RemoteException, ContentException;
  
  public abstract long setPreviewSlot(String query)
    throws ContentException;
  
  /**
   * The three previewContent overloads differ only in their parameters; each returns a Collection
   * and may throw RemoteException or ContentException.
   */
  public abstract Collection previewContent(String placeholderName, String userName, String sessionId, boolean flag)
    throws RemoteException, ContentException;
  
  public abstract Collection previewContent(String placeholderName, String userName, boolean flag, Request request)
    throws RemoteException, ContentException;
  
  public abstract Collection previewContent(long previewSlotId, String placeholderName, String userName, String sessionId)
    throws RemoteException, ContentException;
  
  public abstract void ejbActivate();
  
  public abstract void ejbRemove();
  
  public abstract void ejbCreate()
    throws CreateException;
}
