/*
 * Client-side proxy for a campaign service and its EJB object: each public method packs its
 * arguments into an Object array and sends them through the held RemoteReference, together with a
 * per-method descriptor and the matching reflected Method. It then casts the returned object to
 * the declared type. The descriptors and the Method array are static and shared by every instance.
 * The constructor fills them once through ensureInitialized, so any instance can make calls as
 * soon as it exists. Errors, runtime exceptions and RemoteExceptions reach the caller unchanged,
 * while any other throwable is wrapped in a RemoteRuntimeException.
 */
package com.bea.campaign.internal;

import com.bea.campaign.Campaign;
import com.bea.campaign.CampaignService;
import com.bea.campaign.ScenarioService;
import com.bea.p13n.ad.AdBucketService;
import com.bea.p13n.ad.AdService;
import com.bea.p13n.events.Event;
import com.bea.p13n.mail.MailService;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.Stub;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

/**
 * Implementing both CampaignService and EJBObject lets one proxy carry the campaign calls and the
 * EJB lifecycle calls (home, handle, primary key, identity, remove) over the same reference.
 */
public final class CampaignService_qo26xs_EOImpl_1036_WLStub extends Stub implements StubInfoIntf, CampaignService, EJBObject {
   /**
    * Each descriptor field stays null until ensureInitialized runs. Every one is used only
    * together with the methods entry at the index it was built from.
    */
   private static RuntimeMethodDescriptor clearEndStatesDescriptor;
   private static RuntimeMethodDescriptor resetCampaignDescriptor;
   /**
    * Read and written only inside the synchronized ensureInitialized, so the class lock makes its
    * value visible to every thread that constructs a stub.
    */
   private static boolean initialized;
   private static RuntimeMethodDescriptor getDeployedCampaignsDescriptor;
   private static RuntimeMethodDescriptor getCampaignDescriptor;
   private static RuntimeMethodDescriptor getAdServiceDescriptor;
   private static RuntimeMethodDescriptor getAdBucketServiceDescriptor;
   private static RuntimeMethodDescriptor getActiveCampaignsDescriptor;
   private static RuntimeMethodDescriptor handleEventDescriptor;
   private static RuntimeMethodDescriptor handleTrackedUserRegistrationDescriptor;
   /**
    * Fixed at construction from the StubInfo. All seventeen calls below go through this single
    * reference.
    */
   private final RemoteReference remoteRef;
   private static RuntimeMethodDescriptor isIdenticalDescriptor;
   private final StubInfo stubinfo;
   private static RuntimeMethodDescriptor getHandleDescriptor;
   private static RuntimeMethodDescriptor removeDescriptor;
   private static RuntimeMethodDescriptor isActiveDescriptor;
   /**
    * The position of each Method in this array is the index that both ensureInitialized and the
    * call methods hard-code, from 0 for clearEndStates to 16 for resetCampaign.
    */
   private static Method[] methods;
   private static RuntimeMethodDescriptor getEJBHomeDescriptor;
   private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;
   private static RuntimeMethodDescriptor getScenarioServiceDescriptor;
   private static RuntimeMethodDescriptor getMailServiceDescriptor;

   /**
    * Sets the instance fields before touching shared state, so the StubInfo passed in is the one
    * whose interfaces, timeouts and object ID seed the static descriptors if this is the first
    * stub built.
    */
   public CampaignService_qo26xs_EOImpl_1036_WLStub(StubInfo stubInfo) {
      super(stubInfo);
      this.stubinfo = stubInfo;
      this.remoteRef = this.stubinfo.getRemoteRef();
      // This must finish before any remote call, because every call reads a static descriptor and
      // methods entry that would otherwise still be null.
      ensureInitialized(stubInfo);
   }

   /**
    * Returns the same StubInfo object the constructor received. No copy is made here.
    */
   public StubInfo getStubInfo() {
      return this.stubinfo;
   }

   // Descriptors are shared by all stubs and built once, indexed by the remote interface methods.
   private static synchronized void ensureInitialized(StubInfo info) {
      // The check runs under the class lock, so two stubs built at the same time still trigger
      // only one build of the descriptors.
      if (!initialized) {
         // The array must hold at least seventeen entries. With fewer, the index reads below throw
         // ArrayIndexOutOfBoundsException before initialized is set.
         methods = Utilities.getRemoteRMIMethods(info.getInterfaces());
         // The timeout and object ID come from the first StubInfo passed in. Every later stub then
         // reuses them, whatever reference it holds.
         clearEndStatesDescriptor = new MethodDescriptor(methods[0], CampaignService.class, false, true, false, false, info.getTimeOut(methods[0]), info.getRemoteRef().getObjectID());
         // Every descriptor uses the same four flags and CampaignService.class. Only the Method
         // and its timeout, read per method from the StubInfo, differ from line to line.
         getActiveCampaignsDescriptor = new MethodDescriptor(methods[1], CampaignService.class, false, true, false, false, info.getTimeOut(methods[1]), info.getRemoteRef().getObjectID());
         getAdBucketServiceDescriptor = new MethodDescriptor(methods[2], CampaignService.class, false, true, false, false, info.getTimeOut(methods[2]), info.getRemoteRef().getObjectID());
         getAdServiceDescriptor = new MethodDescriptor(methods[3], CampaignService.class, false, true, false, false, info.getTimeOut(methods[3]), info.getRemoteRef().getObjectID());
         getCampaignDescriptor = new MethodDescriptor(methods[4], CampaignService.class, false, true, false, false, info.getTimeOut(methods[4]), info.getRemoteRef().getObjectID());
         getDeployedCampaignsDescriptor = new MethodDescriptor(methods[5], CampaignService.class, false, true, false, false, info.getTimeOut(methods[5]), info.getRemoteRef().getObjectID());
         getEJBHomeDescriptor = new MethodDescriptor(methods[6], CampaignService.class, false, true, false, false, info.getTimeOut(methods[6]), info.getRemoteRef().getObjectID());
         getHandleDescriptor = new MethodDescriptor(methods[7], CampaignService.class, false, true, false, false, info.getTimeOut(methods[7]), info.getRemoteRef().getObjectID());
         getMailServiceDescriptor = new MethodDescriptor(methods[8], CampaignService.class, false, true, false, false, info.getTimeOut(methods[8]), info.getRemoteRef().getObjectID());
         getPrimaryKeyDescriptor = new MethodDescriptor(methods[9], CampaignService.class, false, true, false, false, info.getTimeOut(methods[9]), info.getRemoteRef().getObjectID());
         getScenarioServiceDescriptor = new MethodDescriptor(methods[10], CampaignService.class, false, true, false, false, info.getTimeOut(methods[10]), info.getRemoteRef().getObjectID());
         handleEventDescriptor = new MethodDescriptor(methods[11], CampaignService.class, false, true, false, false, info.getTimeOut(methods[11]), info.getRemoteRef().getObjectID());
         handleTrackedUserRegistrationDescriptor = new MethodDescriptor(methods[12], CampaignService.class, false, true, false, false, info.getTimeOut(methods[12]), info.getRemoteRef().getObjectID());
         isActiveDescriptor = new MethodDescriptor(methods[13], CampaignService.class, false, true, false, false, info.getTimeOut(methods[13]), info.getRemoteRef().getObjectID());
         isIdenticalDescriptor = new MethodDescriptor(methods[14], CampaignService.class, false, true, false, false, info.getTimeOut(methods[14]), info.getRemoteRef().getObjectID());
         removeDescriptor = new MethodDescriptor(methods[15], CampaignService.class, false, true, false, false, info.getTimeOut(methods[15]), info.getRemoteRef().getObjectID());
         resetCampaignDescriptor = new MethodDescriptor(methods[16], CampaignService.class, false, true, false, false, info.getTimeOut(methods[16]), info.getRemoteRef().getObjectID());
         // This is set last. If the build fails partway, initialized stays false and the next
         // constructor retries the whole build.
         initialized = true;
      }

   }

   /**
    * The single-argument array carries campaignId as given, null included. The call's return value
    * is discarded because the method is void.
    */
   public final void clearEndStates(String campaignId) throws RemoteException, EJBException {
      try {
         Object[] args = new Object[]{campaignId};
         this.remoteRef.invoke(null, clearEndStatesDescriptor, args, methods[0]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         // A RemoteException matches a declared throws clause, so it is rethrown as is.
         throw e;
      } catch (Throwable e) {
         // Only a checked throwable that this method does not declare ends up here. It is wrapped
         // so it can escape without a throws clause.
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final Collection getActiveCampaigns() throws RemoteException, EJBException {
      try {
         // Zero-argument calls still send an empty array of length 0, not null.
         Object[] args = new Object[0];
         // The result is cast to a raw Collection. A result of any other type throws
         // ClassCastException inside the try, and the RuntimeException branch rethrows it.
         return (Collection)this.remoteRef.invoke(null, getActiveCampaignsDescriptor, args, methods[1]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final AdBucketService getAdBucketService() throws RemoteException, EJBException {
      try {
         Object[] args = new Object[0];
         return (AdBucketService)this.remoteRef.invoke(null, getAdBucketServiceDescriptor, args, methods[2]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final AdService getAdService() throws RemoteException, EJBException {
      try {
         Object[] args = new Object[0];
         return (AdService)this.remoteRef.invoke(null, getAdServiceDescriptor, args, methods[3]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final Campaign getCampaign(String campaignId) throws RemoteException, EJBException {
      try {
         Object[] args = new Object[]{campaignId};
         // For getCampaign("c1"), the args are {"c1"}, the descriptor is getCampaignDescriptor and
         // the Method is methods[4]. A null result passes through the cast and is returned as
         // null.
         return (Campaign)this.remoteRef.invoke(null, getCampaignDescriptor, args, methods[4]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final Collection getDeployedCampaigns() throws RemoteException, EJBException {
      try {
         Object[] args = new Object[0];
         return (Collection)this.remoteRef.invoke(null, getDeployedCampaignsDescriptor, args, methods[5]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * EJB lifecycle methods such as this one declare only RemoteException. An EJBException can
    * still arrive as a runtime exception.
    */
   public final EJBHome getEJBHome() throws RemoteException {
      try {
         Object[] args = new Object[0];
         return (EJBHome)this.remoteRef.invoke(null, getEJBHomeDescriptor, args, methods[6]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final Handle getHandle() throws RemoteException {
      try {
         Object[] args = new Object[0];
         return (Handle)this.remoteRef.invoke(null, getHandleDescriptor, args, methods[7]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final MailService getMailService() throws RemoteException, EJBException {
      try {
         Object[] args = new Object[0];
         return (MailService)this.remoteRef.invoke(null, getMailServiceDescriptor, args, methods[8]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final Object getPrimaryKey() throws RemoteException {
      try {
         Object[] args = new Object[0];
         // No cast is applied, since the primary key's type is not fixed by the interface. The
         // remote result is returned exactly as received.
         return this.remoteRef.invoke(null, getPrimaryKeyDescriptor, args, methods[9]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final ScenarioService getScenarioService() throws RemoteException, EJBException {
      try {
         Object[] args = new Object[0];
         return (ScenarioService)this.remoteRef.invoke(null, getScenarioServiceDescriptor, args, methods[10]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final void handleEvent(Event event) throws RemoteException, EJBException {
      try {
         Object[] args = new Object[]{event};
         // The event object is the sole element of the argument array. Nothing in this method
         // inspects or checks it before sending.
         this.remoteRef.invoke(null, handleEventDescriptor, args, methods[11]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final void handleTrackedUserRegistration(String trackingId, String userId) throws RemoteException, EJBException {
      try {
         // trackingId goes first and userId second, matching the order of the remote method's
         // parameters.
         Object[] args = new Object[]{trackingId, userId};
         this.remoteRef.invoke(null, handleTrackedUserRegistrationDescriptor, args, methods[12]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final boolean isActive(String campaignId) throws RemoteException, EJBException {
      try {
         Object[] args = new Object[]{campaignId};
         // The Boolean result is unboxed to boolean. A null result would throw
         // NullPointerException here, which the RuntimeException branch rethrows.
         return (Boolean)this.remoteRef.invoke(null, isActiveDescriptor, args, methods[13]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final boolean isIdentical(EJBObject other) throws RemoteException {
      try {
         Object[] args = new Object[]{other};
         // The other EJBObject is sent as an argument, so the identity comparison happens on the
         // remote side rather than by comparing references here.
         return (Boolean)this.remoteRef.invoke(null, isIdenticalDescriptor, args, methods[14]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * This method declares RemoveException as well, so it gets an extra catch clause that the other
    * methods lack.
    */
   public final void remove() throws RemoteException, RemoveException {
      try {
         Object[] args = new Object[0];
         this.remoteRef.invoke(null, removeDescriptor, args, methods[15]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (RemoveException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final void resetCampaign(String campaignId) throws RemoteException, EJBException {
      try {
         Object[] args = new Object[]{campaignId};
         // Uses the last slot, methods[16], matching resetCampaignDescriptor, which is the final
         // descriptor built in ensureInitialized.
         this.remoteRef.invoke(null, resetCampaignDescriptor, args, methods[16]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }
}
