/*
 * Remote EJB interface that picks one ad out of an array, with overloads for AdInfo, repository
 * Node and RenderableContent arrays.
 */
package com.bea.p13n.ad;

import com.bea.p13n.content.internal.RenderableContent;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface AdConflictResolver extends EJBObject {

  public AdInfo pickAd(AdInfo[] ads) throws RemoteException;

  public com.bea.content.Node pickAd(com.bea.content.Node[] ads)
      throws RemoteException;

  public RenderableContent pickAd(RenderableContent[] ads)
      throws RemoteException;

}
