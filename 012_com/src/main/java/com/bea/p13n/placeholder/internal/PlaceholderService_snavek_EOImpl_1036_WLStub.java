/*
 * Client-side proxy for the PlaceholderService remote interface and its EJBObject methods. Each
 * method packs its arguments into an Object array, boxing primitives, and passes them to the
 * shared RemoteReference along with a per-method RuntimeMethodDescriptor and the matching
 * reflected Method. The descriptors and the methods array are static and are filled once by
 * ensureInitialized, which the constructor calls before any instance method can run. Errors,
 * RuntimeExceptions and the checked exceptions each method declares pass through unchanged, and
 * any other Throwable is wrapped in a RemoteRuntimeException.
 */
package com.bea.p13n.placeholder.internal;

import com.bea.p13n.http.Request;
import com.bea.p13n.placeholder.ContentException;
import com.bea.p13n.placeholder.PlaceholderService;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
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

public final class PlaceholderService_snavek_EOImpl_1036_WLStub extends Stub implements StubInfoIntf, PlaceholderService, EJBObject {
	/**
	 * Guards ensureInitialized and is set only after all fourteen descriptors are built, so an
	 * exception partway through leaves it false and the next construction tries again.
	 */
	private static boolean initialized;
	/**
	 * The code pairs fixed indexes with methods: 0 with getContent, 1 with
	 * getDeployedPlaceholderURIs, and so on up to 13 with setPreviewSlot. That order must match
	 * the order getRemoteRMIMethods returns, or calls would go out with the wrong descriptor.
	 */
	private static Method[] methods;
	private final StubInfo stubinfo;
	/**
	 * Taken from stubinfo once in the constructor; every remote call on this instance goes through
	 * it.
	 */
	private final RemoteReference remoteReference;
	private static RuntimeMethodDescriptor getContentDescriptor;
	private static RuntimeMethodDescriptor getDeployedPlaceholderURIsDescriptor;
	private static RuntimeMethodDescriptor getEJBHomeDescriptor;
	private static RuntimeMethodDescriptor getHandleDescriptor;
	private static RuntimeMethodDescriptor getPreviewSlotDescriptor;
	private static RuntimeMethodDescriptor getPreviewSlotQueryDescriptor;
	private static RuntimeMethodDescriptor getPrimaryKeyDescriptor;
	private static RuntimeMethodDescriptor isIdenticalDescriptor;
	/**
	 * Three previewContent overloads each get their own descriptor. Slot is for the overload
	 * taking a long previewId (index 8), Flag for the one taking a boolean isSecure (index 9), and
	 * Request for the one taking a Request (index 10).
	 */
	private static RuntimeMethodDescriptor previewContentSlotDescriptor;
	private static RuntimeMethodDescriptor previewContentFlagDescriptor;
	private static RuntimeMethodDescriptor previewContentRequestDescriptor;
	private static RuntimeMethodDescriptor removeDescriptor;
	private static RuntimeMethodDescriptor removePreviewSlotDescriptor;
	private static RuntimeMethodDescriptor setPreviewSlotDescriptor;
	
	public PlaceholderService_snavek_EOImpl_1036_WLStub(final StubInfo stubinfo) {
		super(stubinfo);
		this.stubinfo = stubinfo;
		// Cached so each call skips the lookup on stubinfo.
		this.remoteReference = this.stubinfo.getRemoteRef();
		ensureInitialized(this.stubinfo);
	}
	
	public StubInfo getStubInfo() {
		return this.stubinfo;
	}
	
	/**
	 * Synchronized and static, so concurrent first constructions build the descriptors only once,
	 * and later calls return at once. Because the statics are filled only once, the timeouts and
	 * object ID come from the stubinfo of the first instance built, and later instances reuse
	 * them. Every descriptor gets the same interface class and the same four boolean flags.
	 */
	private static synchronized void ensureInitialized(final StubInfo stubinfo) {
		if(initialized) {
			return;
		}
		// Must run first, because every descriptor below indexes into this array.
		methods = Utilities.getRemoteRMIMethods(stubinfo.getInterfaces());
		getContentDescriptor = new MethodDescriptor(methods[0], PlaceholderService.class, false, true, false, false, stubinfo.getTimeOut(methods[0]), stubinfo.getRemoteRef().getObjectID());
		getDeployedPlaceholderURIsDescriptor = new MethodDescriptor(methods[1], PlaceholderService.class, false, true, false, false, stubinfo.getTimeOut(methods[1]), stubinfo.getRemoteRef().getObjectID());
		getEJBHomeDescriptor = new MethodDescriptor(methods[2], PlaceholderService.class, false, true, false, false, stubinfo.getTimeOut(methods[2]), stubinfo.getRemoteRef().getObjectID());
		getHandleDescriptor = new MethodDescriptor(methods[3], PlaceholderService.class, false, true, false, false, stubinfo.getTimeOut(methods[3]), stubinfo.getRemoteRef().getObjectID());
		getPreviewSlotDescriptor = new MethodDescriptor(methods[4], PlaceholderService.class, false, true, false, false, stubinfo.getTimeOut(methods[4]), stubinfo.getRemoteRef().getObjectID());
		getPreviewSlotQueryDescriptor = new MethodDescriptor(methods[5], PlaceholderService.class, false, true, false, false, stubinfo.getTimeOut(methods[5]), stubinfo.getRemoteRef().getObjectID());
		getPrimaryKeyDescriptor = new MethodDescriptor(methods[6], PlaceholderService.class, false, true, false, false, stubinfo.getTimeOut(methods[6]), stubinfo.getRemoteRef().getObjectID());
		isIdenticalDescriptor = new MethodDescriptor(methods[7], PlaceholderService.class, false, true, false, false, stubinfo.getTimeOut(methods[7]), stubinfo.getRemoteRef().getObjectID());
		previewContentSlotDescriptor = new MethodDescriptor(methods[8], PlaceholderService.class, false, true, false, false, stubinfo.getTimeOut(methods[8]), stubinfo.getRemoteRef().getObjectID());
		previewContentFlagDescriptor = new MethodDescriptor(methods[9], PlaceholderService.class, false, true, false, false, stubinfo.getTimeOut(methods[9]), stubinfo.getRemoteRef().getObjectID());
		previewContentRequestDescriptor = new MethodDescriptor(methods[10], PlaceholderService.class, false, true, false, false, stubinfo.getTimeOut(methods[10]), stubinfo.getRemoteRef().getObjectID());
		removeDescriptor = new MethodDescriptor(methods[11], PlaceholderService.class, false, true, false, false, stubinfo.getTimeOut(methods[11]), stubinfo.getRemoteRef().getObjectID());
		removePreviewSlotDescriptor = new MethodDescriptor(methods[12], PlaceholderService.class, false, true, false, false, stubinfo.getTimeOut(methods[12]), stubinfo.getRemoteRef().getObjectID());
		setPreviewSlotDescriptor = new MethodDescriptor(methods[13], PlaceholderService.class, false, true, false, false, stubinfo.getTimeOut(methods[13]), stubinfo.getRemoteRef().getObjectID());
		// Set last, so it becomes true only once every descriptor exists.
		initialized = true;
	}
	
	public final String getContent(final String name, final String sourceURI, final String locale, final Request request, final int slotType, final int deviceType) throws RemoteException, ContentException {
		try {
			// Array positions must follow the remote method's parameter order. The two ints are
			// boxed as Integer at positions 4 and 5, and the reply is cast to String.
			final Object[] args = new Object[6];
			args[0] = name;
			args[1] = sourceURI;
			args[2] = locale;
			args[3] = request;
			args[4] = new Integer(slotType);
			args[5] = new Integer(deviceType);
			return (String)this.remoteReference.invoke(null, getContentDescriptor, args, methods[0]);
		}
		catch(Error e) {
			throw e;
		}
		catch(RuntimeException e) {
			throw e;
		}
		catch(RemoteException e) {
			throw e;
		}
		catch(ContentException e) {
			throw e;
		}
		catch(Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}
	
	public final Collection getDeployedPlaceholderURIs() throws RemoteException, ContentException {
		try {
			// Methods with no parameters still send an empty array rather than null.
			final Object[] args = new Object[0];
			return (Collection)this.remoteReference.invoke(null, getDeployedPlaceholderURIsDescriptor, args, methods[1]);
		}
		catch(Error e) {
			throw e;
		}
		catch(RuntimeException e) {
			throw e;
		}
		catch(RemoteException e) {
			throw e;
		}
		catch(ContentException e) {
			throw e;
		}
		catch(Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}
	
	public final EJBHome getEJBHome() throws RemoteException {
		try {
			final Object[] args = new Object[0];
			return (EJBHome)this.remoteReference.invoke(null, getEJBHomeDescriptor, args, methods[2]);
		}
		catch(Error e) {
			throw e;
		}
		catch(RuntimeException e) {
			throw e;
		}
		catch(RemoteException e) {
			throw e;
		}
		catch(Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}
	
	public final Handle getHandle() throws RemoteException {
		try {
			final Object[] args = new Object[0];
			return (Handle)this.remoteReference.invoke(null, getHandleDescriptor, args, methods[3]);
		}
		catch(Error e) {
			throw e;
		}
		catch(RuntimeException e) {
			throw e;
		}
		catch(RemoteException e) {
			throw e;
		}
		catch(Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}
	
	public final String getPreviewSlot(final long previewId) throws RemoteException, ContentException {
		try {
			final Object[] args = new Object[1];
			// The long is boxed as a Long before it is sent.
			args[0] = new Long(previewId);
			return (String)this.remoteReference.invoke(null, getPreviewSlotDescriptor, args, methods[4]);
		}
		catch(Error e) {
			throw e;
		}
		catch(RuntimeException e) {
			throw e;
		}
		catch(RemoteException e) {
			throw e;
		}
		catch(ContentException e) {
			throw e;
		}
		catch(Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}
	
	public final String getPreviewSlotQuery(final long previewId, final String queryId) throws RemoteException, ContentException, ProfileNotFoundException, IllegalArgumentException {
		try {
			final Object[] args = new Object[2];
			args[0] = new Long(previewId);
			args[1] = queryId;
			return (String)this.remoteReference.invoke(null, getPreviewSlotQueryDescriptor, args, methods[5]);
		}
		catch(Error e) {
			throw e;
		}
		catch(IllegalArgumentException e) {
			throw e;
		}
		catch(RuntimeException e) {
			throw e;
		}
		catch(RemoteException e) {
			throw e;
		}
		catch(ContentException e) {
			throw e;
		}
		catch(ProfileNotFoundException e) {
			throw e;
		}
		catch(Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}
	
	public final Object getPrimaryKey() throws RemoteException {
		try {
			final Object[] args = new Object[0];
			// The reply is returned without a cast, since the primary key is typed Object.
			return this.remoteReference.invoke(null, getPrimaryKeyDescriptor, args, methods[6]);
		}
		catch(Error e) {
			throw e;
		}
		catch(RuntimeException e) {
			throw e;
		}
		catch(RemoteException e) {
			throw e;
		}
		catch(Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}
	
	public final boolean isIdentical(final EJBObject other) throws RemoteException {
		try {
			final Object[] args = new Object[1];
			args[0] = other;
			// The reply is unboxed from Boolean. A null reply would raise NullPointerException,
			// which the RuntimeException branch passes on unchanged.
			return ((Boolean)this.remoteReference.invoke(null, isIdenticalDescriptor, args, methods[7])).booleanValue();
		}
		catch(Error e) {
			throw e;
		}
		catch(RuntimeException e) {
			throw e;
		}
		catch(RemoteException e) {
			throw e;
		}
		catch(Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}
	
	public final Collection previewContent(final long previewId, final String sourceURI, final String category, final String locale) throws RemoteException, ContentException {
		try {
			final Object[] args = new Object[4];
			args[0] = new Long(previewId);
			args[1] = sourceURI;
			args[2] = category;
			args[3] = locale;
			// Uses the Slot descriptor with methods[8] for the overload keyed by previewId.
			return (Collection)this.remoteReference.invoke(null, previewContentSlotDescriptor, args, methods[8]);
		}
		catch(Error e) {
			throw e;
		}
		catch(RuntimeException e) {
			throw e;
		}
		catch(RemoteException e) {
			throw e;
		}
		catch(ContentException e) {
			throw e;
		}
		catch(Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}
	
	public final Collection previewContent(final String sourceURI, final String category, final String locale, final boolean isSecure) throws RemoteException, ContentException {
		try {
			final Object[] args = new Object[4];
			args[0] = sourceURI;
			args[1] = category;
			args[2] = locale;
			// isSecure is boxed as a Boolean at position 3. The Request overload below puts it at
			// position 2 instead.
			args[3] = new Boolean(isSecure);
			return (Collection)this.remoteReference.invoke(null, previewContentFlagDescriptor, args, methods[9]);
		}
		catch(Error e) {
			throw e;
		}
		catch(RuntimeException e) {
			throw e;
		}
		catch(RemoteException e) {
			throw e;
		}
		catch(ContentException e) {
			throw e;
		}
		catch(Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}
	
	public final Collection previewContent(final String sourceURI, final String category, final boolean isSecure, final Request request) throws RemoteException, ContentException {
		try {
			final Object[] args = new Object[4];
			args[0] = sourceURI;
			args[1] = category;
			args[2] = new Boolean(isSecure);
			args[3] = request;
			return (Collection)this.remoteReference.invoke(null, previewContentRequestDescriptor, args, methods[10]);
		}
		catch(Error e) {
			throw e;
		}
		catch(RuntimeException e) {
			throw e;
		}
		catch(RemoteException e) {
			throw e;
		}
		catch(ContentException e) {
			throw e;
		}
		catch(Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}
	
	public final void remove() throws RemoteException, RemoveException {
		try {
			final Object[] args = new Object[0];
			// The reply is discarded because remove returns nothing.
			this.remoteReference.invoke(null, removeDescriptor, args, methods[11]);
		}
		catch(Error e) {
			throw e;
		}
		catch(RuntimeException e) {
			throw e;
		}
		catch(RemoteException e) {
			throw e;
		}
		catch(RemoveException e2) {
			throw e2;
		}
		catch(Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}
	
	public final void removePreviewSlot(final long previewId) throws RemoteException, ContentException {
		try {
			final Object[] args = new Object[1];
			args[0] = new Long(previewId);
			this.remoteReference.invoke(null, removePreviewSlotDescriptor, args, methods[12]);
		}
		catch(Error e) {
			throw e;
		}
		catch(RuntimeException e) {
			throw e;
		}
		catch(RemoteException e) {
			throw e;
		}
		catch(ContentException e2) {
			throw e2;
		}
		catch(Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}
	
	public final long setPreviewSlot(final String xml) throws RemoteException, ContentException {
		try {
			final Object[] args = new Object[1];
			args[0] = xml;
			// Casting the Object reply to long needs a Long. Any other type gives a
			// ClassCastException and null gives a NullPointerException, and both pass through the
			// RuntimeException branch.
			return (long)this.remoteReference.invoke(null, setPreviewSlotDescriptor, args, methods[13]);
		}
		catch(Error e) {
			throw e;
		}
		catch(RuntimeException e) {
			throw e;
		}
		catch(RemoteException e) {
			throw e;
		}
		catch(ContentException e2) {
			throw e2;
		}
		catch(Throwable e) {
			throw new RemoteRuntimeException("Unexpected Exception", e);
		}
	}
}
