/*
 * Client-side remote proxy for the ad service. Each of its 21 interface methods packs its
 * arguments into an Object array, boxing primitives, and hands that array to the shared
 * RemoteReference together with a per-method descriptor and a reflective Method. It then casts the
 * returned value to the declared type. The descriptors and the Method array are static, so the
 * first constructor call builds them once under a lock and every instance reuses them. Each method
 * uses a fixed index that ties it to the same slot in both the descriptor fields and
 * remoteMethods. Errors, unchecked exceptions and each method's declared checked exceptions reach
 * the caller unchanged, while anything else is wrapped in RemoteRuntimeException.
 */
package com.bea.p13n.ad.internal;

import com.bea.content.Node;
import com.bea.p13n.ad.AdContentException;
import com.bea.p13n.ad.AdService;
import com.bea.p13n.content.internal.RenderableContent;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.http.Request;
import com.bea.p13n.placeholder.ContentException;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Collection;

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
 * Implements both the service interface and EJBObject, so one reference serves business calls and
 * EJB-level calls such as getHandle, remove and isIdentical.
 */
public final class AdService_5ucrg0_EOImpl_1036_WLStub extends Stub implements StubInfoIntf, AdService,EJBObject {
   /**
    * The info this instance was built from; getStubInfo returns this same object.
    */
   private final StubInfo stubInfo;
   /**
    * Taken from stubInfo once at construction; every remote call below goes through this
    * reference.
    */
   private final RemoteReference remoteRef;
   /**
    * Guard for ensureInitialized, read and written only inside that synchronized method, and set
    * only after all 21 descriptors have been assigned.
    */
   private static boolean initialized;
   /**
    * Descriptor N is always used together with remoteMethods[N]; being static, every instance
    * shares them.
    */
   private static RuntimeMethodDescriptor methodDescriptor0;
   private static RuntimeMethodDescriptor methodDescriptor1;
   private static RuntimeMethodDescriptor methodDescriptor2;
   private static RuntimeMethodDescriptor methodDescriptor3;
   private static RuntimeMethodDescriptor methodDescriptor4;
   private static RuntimeMethodDescriptor methodDescriptor5;
   private static RuntimeMethodDescriptor methodDescriptor6;
   private static RuntimeMethodDescriptor methodDescriptor7;
   private static RuntimeMethodDescriptor methodDescriptor8;
   private static RuntimeMethodDescriptor methodDescriptor9;
   private static RuntimeMethodDescriptor methodDescriptor10;
   private static RuntimeMethodDescriptor methodDescriptor11;
   private static RuntimeMethodDescriptor methodDescriptor12;
   private static RuntimeMethodDescriptor methodDescriptor13;
   private static RuntimeMethodDescriptor methodDescriptor14;
   private static RuntimeMethodDescriptor methodDescriptor15;
   private static RuntimeMethodDescriptor methodDescriptor16;
   private static RuntimeMethodDescriptor methodDescriptor17;
   private static RuntimeMethodDescriptor methodDescriptor18;
   private static RuntimeMethodDescriptor methodDescriptor19;
   private static RuntimeMethodDescriptor methodDescriptor20;
   /**
    * Remote methods of the interfaces reported by the first info seen; each business method
    * indexes into this array with the same number as its descriptor field.
    */
   private static Method[] remoteMethods;

   /**
    * Builds the proxy around the given info; the shared static descriptors are created during the
    * first construction and reused afterwards.
    */
   public AdService_5ucrg0_EOImpl_1036_WLStub(StubInfo info) {
      super(info);
      this.stubInfo = info;
      // Kept in a final field, so all calls below use this reference rather than asking stubInfo
      // again.
      this.remoteRef = this.stubInfo.getRemoteRef();
      // Runs after super and the field setup; only the first call does any work, and later
      // instances return right after the flag check.
      ensureInitialized(info);
   }

   public StubInfo getStubInfo() {
      return this.stubInfo;
   }

   // Builds the shared method descriptors once, on the first stub created.
   private static synchronized void ensureInitialized(StubInfo info) {
      // Because the work is guarded by this flag, the timeouts and object ID stored in the
      // descriptors come from the info of whichever instance is built first; an instance built
      // later from different info still uses those values.
      if (!initialized) {
         // The lines below assume this array has at least 21 entries in a fixed order. A shorter
         // array throws ArrayIndexOutOfBoundsException before the flag is set, so the next
         // constructor call tries again. If the order of methods in this array changes, every
         // hard-coded index in this class must change with it.
         remoteMethods = Utilities.getRemoteRMIMethods(info.getInterfaces());
         // Every descriptor gets the same service class, the same four flags and the same object
         // ID; only the Method and its timeout from info differ from one descriptor to the next.
         methodDescriptor0 = new MethodDescriptor(remoteMethods[0], AdService.class, false, true, false, false, info.getTimeOut(remoteMethods[0]), info.getRemoteRef().getObjectID());
         methodDescriptor1 = new MethodDescriptor(remoteMethods[1], AdService.class, false, true, false, false, info.getTimeOut(remoteMethods[1]), info.getRemoteRef().getObjectID());
         methodDescriptor2 = new MethodDescriptor(remoteMethods[2], AdService.class, false, true, false, false, info.getTimeOut(remoteMethods[2]), info.getRemoteRef().getObjectID());
         methodDescriptor3 = new MethodDescriptor(remoteMethods[3], AdService.class, false, true, false, false, info.getTimeOut(remoteMethods[3]), info.getRemoteRef().getObjectID());
         methodDescriptor4 = new MethodDescriptor(remoteMethods[4], AdService.class, false, true, false, false, info.getTimeOut(remoteMethods[4]), info.getRemoteRef().getObjectID());
         methodDescriptor5 = new MethodDescriptor(remoteMethods[5], AdService.class, false, true, false, false, info.getTimeOut(remoteMethods[5]), info.getRemoteRef().getObjectID());
         methodDescriptor6 = new MethodDescriptor(remoteMethods[6], AdService.class, false, true, false, false, info.getTimeOut(remoteMethods[6]), info.getRemoteRef().getObjectID());
         methodDescriptor7 = new MethodDescriptor(remoteMethods[7], AdService.class, false, true, false, false, info.getTimeOut(remoteMethods[7]), info.getRemoteRef().getObjectID());
         methodDescriptor8 = new MethodDescriptor(remoteMethods[8], AdService.class, false, true, false, false, info.getTimeOut(remoteMethods[8]), info.getRemoteRef().getObjectID());
         methodDescriptor9 = new MethodDescriptor(remoteMethods[9], AdService.class, false, true, false, false, info.getTimeOut(remoteMethods[9]), info.getRemoteRef().getObjectID());
         methodDescriptor10 = new MethodDescriptor(remoteMethods[10], AdService.class, false, true, false, false, info.getTimeOut(remoteMethods[10]), info.getRemoteRef().getObjectID());
         methodDescriptor11 = new MethodDescriptor(remoteMethods[11], AdService.class, false, true, false, false, info.getTimeOut(remoteMethods[11]), info.getRemoteRef().getObjectID());
         methodDescriptor12 = new MethodDescriptor(remoteMethods[12], AdService.class, false, true, false, false, info.getTimeOut(remoteMethods[12]), info.getRemoteRef().getObjectID());
         methodDescriptor13 = new MethodDescriptor(remoteMethods[13], AdService.class, false, true, false, false, info.getTimeOut(remoteMethods[13]), info.getRemoteRef().getObjectID());
         methodDescriptor14 = new MethodDescriptor(remoteMethods[14], AdService.class, false, true, false, false, info.getTimeOut(remoteMethods[14]), info.getRemoteRef().getObjectID());
         methodDescriptor15 = new MethodDescriptor(remoteMethods[15], AdService.class, false, true, false, false, info.getTimeOut(remoteMethods[15]), info.getRemoteRef().getObjectID());
         methodDescriptor16 = new MethodDescriptor(remoteMethods[16], AdService.class, false, true, false, false, info.getTimeOut(remoteMethods[16]), info.getRemoteRef().getObjectID());
         methodDescriptor17 = new MethodDescriptor(remoteMethods[17], AdService.class, false, true, false, false, info.getTimeOut(remoteMethods[17]), info.getRemoteRef().getObjectID());
         methodDescriptor18 = new MethodDescriptor(remoteMethods[18], AdService.class, false, true, false, false, info.getTimeOut(remoteMethods[18]), info.getRemoteRef().getObjectID());
         methodDescriptor19 = new MethodDescriptor(remoteMethods[19], AdService.class, false, true, false, false, info.getTimeOut(remoteMethods[19]), info.getRemoteRef().getObjectID());
         methodDescriptor20 = new MethodDescriptor(remoteMethods[20], AdService.class, false, true, false, false, info.getTimeOut(remoteMethods[20]), info.getRemoteRef().getObjectID());
         // Set last, so a failure part-way through leaves the flag false and no instance treats a
         // partly filled set as ready.
         initialized = true;
      }

   }

   /**
    * Sends its one string through slot 0; nothing is returned, so the invoke result is ignored.
    */
   public final void cleanupAdService(String containerUID) throws RemoteException, ContentException {
      try {
         Object[] args = new Object[]{containerUID};
         // The first argument to invoke is null in every call in this class; the descriptor and
         // Method for the slot identify which remote method runs.
         this.remoteRef.invoke(null, methodDescriptor0, args, remoteMethods[0]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (ContentException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Example: getAdContent(q, 5L, a, b, c, d, e, req, 3, 10) builds a ten-element array with Long
    * 5 at index 1, Integer 3 at index 8 and Integer 10 at index 9, and sends it through slot 1.
    */
   public final String getAdContent(Expression query, long number, String text1, String text2, String text3, String text4, String text5, Request request, int count1, int count2) throws AdContentException, RemoteException {
      try {
         // Primitives are boxed with new Long and new Integer because the argument array holds
         // only objects.
         Object[] args = new Object[]{query, new Long(number), text1, text2, text3, text4, text5, request, new Integer(count1), new Integer(count2)};
         // The cast to String means a result of any other type throws ClassCastException, which
         // the RuntimeException catch rethrows unchanged.
         return (String)this.remoteRef.invoke(null, methodDescriptor1, args, remoteMethods[1]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (AdContentException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Same argument layout as the Expression overload but routed through slot 2. The compiler picks
    * the overload from the static type of the first argument, so a bare null literal there does
    * not compile.
    */
   public final String getAdContent(String query, long number, String text1, String text2, String text3, String text4, String text5, Request request, int count1, int count2) throws AdContentException, RemoteException {
      try {
         Object[] args = new Object[]{query, new Long(number), text1, text2, text3, text4, text5, request, new Integer(count1), new Integer(count2)};
         return (String)this.remoteRef.invoke(null, methodDescriptor2, args, remoteMethods[2]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (AdContentException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Both arguments go through unchanged in slot 3; SQLException is declared here, so it is passed
    * through rather than wrapped.
    */
   public final Collection getAdCounts(Collection paths, String containerUID) throws RemoteException, SQLException {
      try {
         Object[] args = new Object[]{paths, containerUID};
         return (Collection)this.remoteRef.invoke(null, methodDescriptor3, args, remoteMethods[3]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (SQLException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * The three getContent overloads use slots 4, 5 and 6; the one taking a Request sends a
    * two-element array, and the other two send one element.
    */
   public final Node[] getContent(Expression query) throws RemoteException, AdContentException {
      try {
         Object[] args = new Object[]{query};
         // A null result passes the cast to Node[] and reaches the caller as null.
         return (Node[])this.remoteRef.invoke(null, methodDescriptor4, args, remoteMethods[4]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (AdContentException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final Node[] getContent(Expression query, Request request) throws RemoteException, AdContentException {
      try {
         Object[] args = new Object[]{query, request};
         return (Node[])this.remoteRef.invoke(null, methodDescriptor5, args, remoteMethods[5]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (AdContentException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final Node[] getContent(String query) throws RemoteException, AdContentException {
      try {
         Object[] args = new Object[]{query};
         return (Node[])this.remoteRef.invoke(null, methodDescriptor6, args, remoteMethods[6]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (AdContentException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * The Expression form uses slot 7 and the String form slot 8; both cast the invoke result to
    * Collection.
    */
   public final Collection getContentIds(Expression query) throws RemoteException, AdContentException {
      try {
         Object[] args = new Object[]{query};
         return (Collection)this.remoteRef.invoke(null, methodDescriptor7, args, remoteMethods[7]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (AdContentException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Mirrors the Expression form with the query given as a String; only the slot index differs.
    */
   public final Collection getContentIds(String query) throws RemoteException, AdContentException {
      try {
         Object[] args = new Object[]{query};
         return (Collection)this.remoteRef.invoke(null, methodDescriptor8, args, remoteMethods[8]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (AdContentException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Slot 9 sends only the query; the overload below adds the Request and uses slot 10.
    */
   public final Collection getContentPaths(Expression query) throws RemoteException, AdContentException {
      try {
         Object[] args = new Object[]{query};
         return (Collection)this.remoteRef.invoke(null, methodDescriptor9, args, remoteMethods[9]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (AdContentException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final Collection getContentPaths(Expression query, Request request) throws RemoteException, AdContentException {
      try {
         Object[] args = new Object[]{query, request};
         return (Collection)this.remoteRef.invoke(null, methodDescriptor10, args, remoteMethods[10]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (AdContentException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Takes no arguments, so an empty array rather than null is passed; the result is cast to
    * EJBHome.
    */
   public final EJBHome getEJBHome() throws RemoteException {
      try {
         Object[] args = new Object[0];
         return (EJBHome)this.remoteRef.invoke(null, methodDescriptor11, args, remoteMethods[11]);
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
    * Same empty-array pattern as getEJBHome, through slot 12, with the result cast to Handle.
    */
   public final Handle getHandle() throws RemoteException {
      try {
         Object[] args = new Object[0];
         return (Handle)this.remoteRef.invoke(null, methodDescriptor12, args, remoteMethods[12]);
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
    * The result is returned without a cast, because this signature does not fix the key's type.
    */
   public final Object getPrimaryKey() throws RemoteException {
      try {
         Object[] args = new Object[0];
         return this.remoteRef.invoke(null, methodDescriptor13, args, remoteMethods[13]);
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
    * Sends both arguments through slot 14 and casts the result to RenderableContent[].
    */
   public final RenderableContent[] getRenderableContent(Expression query, Request request) throws RemoteException, AdContentException {
      try {
         Object[] args = new Object[]{query, request};
         return (RenderableContent[])this.remoteRef.invoke(null, methodDescriptor14, args, remoteMethods[14]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (AdContentException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   public final boolean isIdentical(EJBObject other) throws RemoteException {
      try {
         Object[] args = new Object[]{other};
         // The Boolean cast is auto-unboxed for the boolean return, so a null result would throw
         // NullPointerException, which the RuntimeException catch rethrows.
         return (Boolean)this.remoteRef.invoke(null, methodDescriptor15, args, remoteMethods[15]);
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
    * Sends six reference arguments in declared order through slot 16; nothing is returned.
    */
   public final void recordClickThru(String text1, String text2, String text3, String text4, String text5, Request request) throws RemoteException, SQLException {
      try {
         Object[] args = new Object[]{text1, text2, text3, text4, text5, request};
         this.remoteRef.invoke(null, methodDescriptor16, args, remoteMethods[16]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (SQLException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Uses slot 17 with the six arguments in parameter order; SQLException is passed through
    * unwrapped.
    */
   public final void recordDisplay(Node node, String placeholderId, String containerUID, String contextUID, String userId, Request request) throws RemoteException, SQLException {
      try {
         Object[] args = new Object[]{node, placeholderId, containerUID, contextUID, userId, request};
         this.remoteRef.invoke(null, methodDescriptor17, args, remoteMethods[17]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (SQLException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Uses slot 18; RemoveException is the only checked exception besides RemoteException that is
    * passed through unwrapped.
    */
   public final void remove() throws RemoteException, RemoveException {
      try {
         Object[] args = new Object[0];
         this.remoteRef.invoke(null, methodDescriptor18, args, remoteMethods[18]);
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

   /**
    * Example: renderContent(n, 7L, s, 300, 250, 0) sends [n, Long 7, s, Integer 300, Integer 250,
    * Integer 0] through slot 19 and casts the reply to String.
    */
   public final String renderContent(Node node, long identifier, String text, int width, int height, int options) throws AdContentException, RemoteException {
      try {
         Object[] args = new Object[]{node, new Long(identifier), text, new Integer(width), new Integer(height), new Integer(options)};
         return (String)this.remoteRef.invoke(null, methodDescriptor19, args, remoteMethods[19]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (AdContentException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }

   /**
    * Same six-slot layout with a RenderableContent first, routed through slot 20, the last
    * descriptor built in ensureInitialized.
    */
   public final String renderContent(RenderableContent content, long identifier, String text, int width, int height, int options) throws AdContentException, RemoteException {
      try {
         Object[] args = new Object[]{content, new Long(identifier), text, new Integer(width), new Integer(height), new Integer(options)};
         return (String)this.remoteRef.invoke(null, methodDescriptor20, args, remoteMethods[20]);
      } catch (Error e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (AdContentException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Throwable e) {
         throw new RemoteRuntimeException("Unexpected Exception", e);
      }
   }
}
