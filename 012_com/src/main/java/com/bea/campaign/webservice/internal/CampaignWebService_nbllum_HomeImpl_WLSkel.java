/*
 * Server-side dispatcher for the campaign web service home. A method identifier from 0 to 9 picks
 * one home operation, which is run on target cast to the interface that declares it. The first
 * invoke reads arguments from the request's message input, calls the bean, calls
 * associateResponseData and then writes any return value to the response's message output. The
 * second invoke takes arguments already in an array and returns the result directly, boxing the
 * boolean and returning null for void operations. Both use the same identifier numbering that the
 * stub pairs with its methods array.
 */
package com.bea.campaign.webservice.internal;

import com.bea.campaign.webservice.CampaignWebServiceHome;

import java.io.DataOutput;
import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import javax.ejb.EJBHome;
import javax.ejb.Handle;

import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.OutboundResponse;

public final class CampaignWebService_nbllum_HomeImpl_WLSkel extends Skeleton {

   /**
    * Exceptions thrown by the target method are not caught here and leave through the throws
    * Exception clause; only stream failures are converted, reads to UnmarshalException and writes
    * to MarshalException.
    */
   public OutboundResponse invoke(int methodId, InboundRequest request, OutboundResponse response, Object target) throws Exception {
      Object result;
      switch(methodId) {
      case 0:
         result = ((RemoteHome)target).allocateEJBObject();
         // Runs only after the bean call returns normally and before any return value is written,
         // so a call that throws never reaches it.
         this.associateResponseData(request, response);

         try {
            response.getMsgOutput().writeObject(result, javax.ejb.EJBObject.class);
            // break sits inside the try; if writeObject fails, the catch throws, so control never
            // falls through to the next case.
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 1:
         Object key;
         try {
            // Reads exactly one argument, matching the one-element array the stub sends for
            // allocateEJBObject(Object).
            key = request.getMsgInput().readObject(Object.class);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }

         result = ((RemoteHome)target).allocateEJBObject(key);
         this.associateResponseData(request, response);

         try {
            response.getMsgOutput().writeObject(result, javax.ejb.EJBObject.class);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 2:
         result = ((CampaignWebServiceHome)target).create();
         this.associateResponseData(request, response);

         try {
            response.getMsgOutput().writeObject(result, com.bea.campaign.webservice.CampaignWebService.class);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 3:
         result = ((EJBHome)target).getEJBMetaData();
         this.associateResponseData(request, response);

         try {
            response.getMsgOutput().writeObject(result, javax.ejb.EJBMetaData.class);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 4:
         result = ((EJBHome)target).getHomeHandle();
         this.associateResponseData(request, response);

         try {
            response.getMsgOutput().writeObject(result, javax.ejb.HomeHandle.class);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 5:
         result = ((RemoteHome)target).getIsIdenticalKey();
         this.associateResponseData(request, response);

         try {
            response.getMsgOutput().writeObject(result, String.class);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 6:
         Object removeKey;
         try {
            removeKey = request.getMsgInput().readObject(Object.class);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }

         ((EJBHome)target).remove(removeKey);
         // remove returns nothing, so after associateResponseData the response carries no value.
         this.associateResponseData(request, response);
         break;
      case 7:
         Handle handle;
         try {
            // The value read is cast to Handle; a stream object of another class would fail with
            // ClassCastException before the bean is called.
            handle = (Handle)request.getMsgInput().readObject(Handle.class);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }

         ((EJBHome)target).remove(handle);
         this.associateResponseData(request, response);
         break;
      case 8:
         ((RemoteHome)target).undeploy();
         this.associateResponseData(request, response);
         break;
      case 9:
         boolean usesBeanManagedTx = ((RemoteHome)target).usesBeanManagedTx();
         this.associateResponseData(request, response);

         // The primitive result goes through DataOutput.writeBoolean rather than writeObject, so
         // it is sent unboxed.
         try {
            ((DataOutput)response.getMsgOutput()).writeBoolean(usesBeanManagedTx);
            break;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      default:
         // Any other identifier, for example 10, fails with the message "Method identifier [10]
         // out of range".
         throw new UnmarshalException(new StringBuffer().append("Method identifier [").append(methodId).append("] out of range").toString());
      }

      return response;
   }

   public Object invoke(int methodId, Object[] args, Object target) throws Exception {
      switch(methodId) {
      case 0:
         return ((RemoteHome)target).allocateEJBObject();
      case 1:
         // Cases 1, 6 and 7 read args[0], so args needs at least one element for them; the other
         // cases ignore args.
         return ((RemoteHome)target).allocateEJBObject(args[0]);
      case 2:
         return ((CampaignWebServiceHome)target).create();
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
         // Boxes the primitive result because this overload returns Object.
         return new Boolean(((RemoteHome)target).usesBeanManagedTx());
      default:
         throw new UnmarshalException(new StringBuffer().append("Method identifier [").append(methodId).append("] out of range").toString());
      }
   }
}
