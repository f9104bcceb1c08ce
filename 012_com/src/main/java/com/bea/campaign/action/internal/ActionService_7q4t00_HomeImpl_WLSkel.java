/*
 * Server-side dispatcher for the ActionService home. The runtime hands it a method index and
 * either a wire request or an argument array, and it calls the matching method on the target
 * object. The index alone decides which method runs, so the numbering 0 to 9 must match the stub's
 * methods array. In the request form, each case reads its arguments, calls the target, then calls
 * associateResponseData before writing any result. An exception thrown by the target therefore
 * leaves invoke before any response data is attached. An unknown index ends in UnmarshalException
 * in both forms.
 */
package com.bea.campaign.action.internal;

import com.bea.campaign.action.ActionService;
import com.bea.campaign.action.ActionServiceHome;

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

public final class ActionService_7q4t00_HomeImpl_WLSkel extends Skeleton {

   /**
    * Arguments are read from in, and results written to out, using the declared type of each
    * interface method. I/O failures become UnmarshalException on the way in and MarshalException
    * on the way out.
    */
   public OutboundResponse invoke(int methodIndex, InboundRequest in, OutboundResponse out, Object target) throws Exception {
      switch(methodIndex) {
      case 0:
         // target is cast to whichever interface declares the method (RemoteHome,
         // ActionServiceHome or EJBHome); a target that does not implement it fails with
         // ClassCastException.
         EJBObject result0 = ((RemoteHome)target).allocateEJBObject();
         this.associateResponseData(in, out);

         try {
            out.getMsgOutput().writeObject(result0, EJBObject.class);
            return out;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 1:
         Object arg = null;

         try {
            // Read as a plain Object to match allocateEJBObject(Object). A ClassNotFoundException
            // for the key's class is reported the same way as an I/O failure.
            arg = in.getMsgInput().readObject(Object.class);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }

         EJBObject result1 = ((RemoteHome)target).allocateEJBObject(arg);
         this.associateResponseData(in, out);

         try {
            out.getMsgOutput().writeObject(result1, EJBObject.class);
            return out;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 2:
         ActionService result2 = ((ActionServiceHome)target).create();
         this.associateResponseData(in, out);

         try {
            out.getMsgOutput().writeObject(result2, ActionService.class);
            return out;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 3:
         EJBMetaData result3 = ((EJBHome)target).getEJBMetaData();
         this.associateResponseData(in, out);

         try {
            out.getMsgOutput().writeObject(result3, EJBMetaData.class);
            return out;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 4:
         HomeHandle result4 = ((EJBHome)target).getHomeHandle();
         this.associateResponseData(in, out);

         try {
            out.getMsgOutput().writeObject(result4, HomeHandle.class);
            return out;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 5:
         String result5 = ((RemoteHome)target).getIsIdenticalKey();
         this.associateResponseData(in, out);

         try {
            out.getMsgOutput().writeObject(result5, String.class);
            return out;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      case 6:
         Object removeArg = null;

         try {
            removeArg = in.getMsgInput().readObject(Object.class);
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }

         ((EJBHome)target).remove(removeArg);
         // remove returns nothing, so only the response data is attached and out goes back with no
         // result written.
         this.associateResponseData(in, out);
         return out;
      case 7:
         Handle handle = null;

         try {
            // Read with Handle as the expected type and then cast, so the EJBHome.remove(Handle)
            // overload is the one called.
            handle = ((Handle)in.getMsgInput().readObject(Handle.class));
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
         }

         ((EJBHome)target).remove(handle);
         this.associateResponseData(in, out);
         return out;
      case 8:
         ((RemoteHome)target).undeploy();
         this.associateResponseData(in, out);
         return out;
      case 9:
         boolean result6 = ((RemoteHome)target).usesBeanManagedTx();
         this.associateResponseData(in, out);

         // Written as a primitive boolean through DataOutput rather than with writeObject, unlike
         // every other result in this method.
         try {
            ((DataOutput)out.getMsgOutput()).writeBoolean(result6);
            return out;
         } catch (IOException e) {
            throw new MarshalException("error marshalling return", e);
         }
      default:
         // For example, a methodIndex of 10 or -1 lands here, and the message carries that index.
         throw new UnmarshalException(new StringBuffer().append("Method identifier [").append(methodIndex).append("] out of range").toString());
      }
   }

   /**
    * Same dispatch over an argument array that is already built, with no reading or writing of
    * streams. Void methods return null, and usesBeanManagedTx is boxed into a Boolean.
    */
   public Object invoke(int methodIndex, Object[] args, Object target) throws Exception {
      switch(methodIndex) {
      case 0:
         return ((RemoteHome)target).allocateEJBObject();
      case 1:
         // Indexes 1, 6 and 7 read args[0], so args needs at least one element there; a shorter
         // array throws ArrayIndexOutOfBoundsException.
         return ((RemoteHome)target).allocateEJBObject(args[0]);
      case 2:
         return ((ActionServiceHome)target).create();
      case 3:
         return ((EJBHome)target).getEJBMetaData();
      case 4:
         return ((EJBHome)target).getHomeHandle();
      case 5:
         return ((RemoteHome)target).getIsIdenticalKey();
      case 6:
         ((EJBHome)target).remove(args[0]);
         return null;
      // The cast fails with ClassCastException if args[0] is not a Handle; null passes through to
      // remove.
      case 7:
         ((EJBHome)target).remove((Handle)args[0]);
         return null;
      case 8:
         ((RemoteHome)target).undeploy();
         return null;
      case 9:
         return new Boolean(((RemoteHome)target).usesBeanManagedTx());
      default:
         throw new UnmarshalException(new StringBuffer().append("Method identifier [").append(methodIndex).append("] out of range").toString());
      }
   }
}
