/*
 * Server-side dispatcher for the same home interface. It maps a numeric method id to a call on the
 * target, casting the target to RemoteHome, PlaceholderServiceHome or EJBHome as each operation
 * needs. The first invoke reads arguments from the request stream, calls the target, calls
 * associateResponseData and then writes any result to the response stream. The second invoke takes
 * arguments that are already unpacked and returns the result directly, boxing the boolean. Ids 0
 * to 9 name the same operations in both methods, and any other id raises UnmarshalException.
 */
package com.bea.p13n.placeholder.internal;

import com.bea.p13n.placeholder.PlaceholderService;
import com.bea.p13n.placeholder.PlaceholderServiceHome;

import java.io.DataOutput;
import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;

import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.OutboundResponse;

public final class PlaceholderService_snavek_HomeImpl_WLSkel
  extends Skeleton
{
  
  /**
   * Each case follows the same order: unmarshal, call the target, associate response data, then
   * marshal. Exceptions from the target call are not caught here, so they leave through throws
   * Exception before associateResponseData runs.
   */
  public OutboundResponse invoke(int methodId, InboundRequest request, OutboundResponse response, Object target)
    throws Exception
  {
    switch (methodId)
    {
    case 0: 
      EJBObject allocated = ((RemoteHome)target).allocateEJBObject();
      
      associateResponseData(request, response);
      try
      {
        // The break sits inside the try, so only a successful write leaves the switch; an
        // IOException becomes MarshalException instead.
        response.getMsgOutput().writeObject(allocated, EJBObject.class);
        break;
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
    case 1: 
      Object key;
      try
      {
        // An I/O failure and an unknown class both become UnmarshalException, so the target is
        // never called without its argument.
        key = request.getMsgInput().readObject(Object.class);
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      EJBObject allocatedForKey = ((RemoteHome)target).allocateEJBObject(key);
      
      associateResponseData(request, response);
      try
      {
        response.getMsgOutput().writeObject(allocatedForKey, EJBObject.class);
        break;
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
    case 2: 
      PlaceholderService service = ((PlaceholderServiceHome)target).create();
      
      associateResponseData(request, response);
      try
      {
        // The declared type passed to writeObject is the service interface, not the runtime class
        // of the returned object.
        response.getMsgOutput().writeObject(service, PlaceholderService.class);
        break;
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
    case 3: 
      EJBMetaData metaData = ((EJBHome)target).getEJBMetaData();
      
      associateResponseData(request, response);
      try
      {
        response.getMsgOutput().writeObject(metaData, EJBMetaData.class);
        break;
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
    case 4: 
      HomeHandle homeHandle = ((EJBHome)target).getHomeHandle();
      
      associateResponseData(request, response);
      try
      {
        response.getMsgOutput().writeObject(homeHandle, HomeHandle.class);
        break;
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
    case 5: 
      String identicalKey = ((RemoteHome)target).getIsIdenticalKey();
      
      associateResponseData(request, response);
      try
      {
        response.getMsgOutput().writeObject(identicalKey, String.class);
        break;
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
    case 6: 
      Object primaryKey;
      try
      {
        primaryKey = request.getMsgInput().readObject(Object.class);
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      ((EJBHome)target).remove(primaryKey);
      
      // Void operations write no return value; only associateResponseData runs after the target
      // call.
      associateResponseData(request, response);
      
      break;
    case 7: 
      Handle handle;
      try
      {
        // The object read is cast to Handle. A stream value of another type raises
        // ClassCastException, which is not converted to UnmarshalException.
        handle = (Handle)request.getMsgInput().readObject(Handle.class);
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      ((EJBHome)target).remove(handle);
      
      associateResponseData(request, response);
      
      break;
    case 8: 
      ((RemoteHome)target).undeploy();
      
      associateResponseData(request, response);
      
      break;
    case 9: 
      boolean beanManagedTx = ((RemoteHome)target).usesBeanManagedTx();
      
      associateResponseData(request, response);
      // The result is written as a primitive boolean through DataOutput, unlike every other
      // result, which goes through writeObject.
      try
      {
        ((DataOutput)response.getMsgOutput()).writeBoolean(beanManagedTx);
        break;
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
    default: 
      // For example, methodId 10 produces the message "Method identifier [10] out of range".
      throw new UnmarshalException(new StringBuffer().append("Method identifier [").append(methodId).append("] out of range").toString());
    }
    // Returns the same response object it was given, now holding the written result.
    return response;
  }
  
  /**
   * Only ids 1, 6 and 7 read args[0]; an args array that is empty for those ids raises
   * ArrayIndexOutOfBoundsException. Nothing is marshalled and associateResponseData is not called.
   */
  public Object invoke(int methodId, Object[] args, Object target)
    throws Exception
  {
    switch (methodId)
    {
    case 0: 
      return ((RemoteHome)target).allocateEJBObject();
    case 1: 
      return ((RemoteHome)target).allocateEJBObject(args[0]);
    case 2: 
      return ((PlaceholderServiceHome)target).create();
    case 3: 
      return ((EJBHome)target).getEJBMetaData();
    case 4: 
      return ((EJBHome)target).getHomeHandle();
    case 5: 
      return ((RemoteHome)target).getIsIdenticalKey();
    case 6: 
      ((EJBHome)target).remove(args[0]);
      return null;
    case 7: 
      ((EJBHome)target).remove((Handle)args[0]);
      return null;
    case 8: 
      ((RemoteHome)target).undeploy();
      return null;
    case 9: 
      // The primitive result is boxed so it fits the Object return type.
      return new Boolean(((RemoteHome)target).usesBeanManagedTx());
    }
    // Reached only for an unmatched id, because every case returns or throws.
    throw new UnmarshalException(new StringBuffer().append("Method identifier [").append(methodId).append("] out of range").toString());
  }
}
