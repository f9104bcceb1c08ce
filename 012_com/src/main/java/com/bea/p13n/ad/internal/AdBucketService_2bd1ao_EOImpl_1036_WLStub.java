/*
 * Client-side proxy for the ad bucket service and its EJB object methods: each public method
 * copies its arguments into an Object array, boxing any primitives, and passes them to the shared
 * remote reference along with a per-method descriptor and reflected Method. The descriptors and
 * the Method array are static, built once by ensureInitialized on the first construction and then
 * reused by every instance. Each method's descriptor is tied to a fixed index into the methods
 * array, so the order returned by getRemoteRMIMethods must match those indexes. Errors, runtime
 * exceptions and each declared checked exception pass through unchanged; any other Throwable is
 * wrapped in RemoteRuntimeException.
 */
package com.bea.p13n.ad.internal;

public final class AdBucketService_2bd1ao_EOImpl_1036_WLStub extends weblogic.rmi.internal.Stub implements weblogic.rmi.internal.StubInfoIntf, com.bea.p13n.ad.AdBucketService, javax.ejb.EJBObject
 {
	/**
	 * Like every static descriptor here, this stays null until the first instance is constructed,
	 * and is then shared by all instances.
	 */
	private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor cleanupAdBucketDescriptor;
	private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor removeDescriptor;
	/**
	 * Guard for the one-time table build; it is read and written only inside the synchronized
	 * ensureInitialized.
	 */
	private static boolean initialized;
	private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getEJBHomeDescriptor;
	private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getAdEventInfoDescriptor;
	private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getContentDescriptor;
	private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getGlobalQueriesDescriptor;
	private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getPrimaryKeyDescriptor;
	/**
	 * Taken from stubinfo in the constructor; every remote call in this class goes through this
	 * single reference.
	 */
	private final weblogic.rmi.extensions.server.RemoteReference remoteRef;
	private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor userAddAdDescriptor;
	private final weblogic.rmi.internal.StubInfo stubinfo;
	private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor getHandleDescriptor;
	private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor userSwitchAdsDescriptor;
	private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor userClearAdsDescriptor;
	/**
	 * Reflected remote methods in the order getRemoteRMIMethods returns them; indexes 0 to 16 are
	 * used, one per descriptor.
	 */
	private static java.lang.reflect.Method[] methods;
	private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor setGlobalQueryDescriptor;
	/**
	 * The three previewContent overloads each get their own descriptor, told apart by the suffix
	 * naming the distinguishing parameter type.
	 */
	private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor previewContentBooleanDescriptor;
	private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor previewContentStringsDescriptor;
	private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor previewContentRequestDescriptor;
	private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor removeGlobalQueriesDescriptor;
	private static weblogic.rmi.extensions.server.RuntimeMethodDescriptor isIdenticalDescriptor;
	
	/**
	 * The superclass gets stubinfo first. remoteRef is then read from the stored copy, and only
	 * after that is the static table built, using this instance's stubinfo on the first call only.
	 */
	public AdBucketService_2bd1ao_EOImpl_1036_WLStub(weblogic.rmi.internal.StubInfo stubinfo)
	{
		super(stubinfo);
		this.stubinfo = stubinfo;
		remoteRef = this.stubinfo.getRemoteRef();
		AdBucketService_2bd1ao_EOImpl_1036_WLStub.ensureInitialized(this.stubinfo);
	}

	/**
	 * Returns the exact StubInfo given to the constructor, as StubInfoIntf requires.
	 */
	public weblogic.rmi.internal.StubInfo getStubInfo()
	{
		return stubinfo;
	}
	
	/**
	 * Synchronized on the class so that two instances constructed at once cannot both build the
	 * table. Later calls return at once, so the timeouts and object ID captured from the first
	 * stubinfo are reused by every later instance.
	 */
	private static synchronized void ensureInitialized(weblogic.rmi.internal.StubInfo stubinfo)
	{
		if (initialized)
		{
			return;
		}
		// If this array has fewer than 17 entries, the indexing below throws before initialized is
		// set, so the next construction tries again.
		AdBucketService_2bd1ao_EOImpl_1036_WLStub.methods = weblogic.rmi.utils.Utilities.getRemoteRMIMethods(stubinfo.getInterfaces());
		// Each descriptor gets its reflected method, the service interface, four boolean flags
		// that are identical for every descriptor here, the per-method timeout from stubinfo and
		// the object ID of the remote reference.
		AdBucketService_2bd1ao_EOImpl_1036_WLStub.cleanupAdBucketDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[0], com.bea.p13n.ad.AdBucketService.class, false, true, false, false, stubinfo.getTimeOut(methods[0]), stubinfo.getRemoteRef().getObjectID());
		AdBucketService_2bd1ao_EOImpl_1036_WLStub.getAdEventInfoDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[1], com.bea.p13n.ad.AdBucketService.class, false, true, false, false, stubinfo.getTimeOut(methods[1]), stubinfo.getRemoteRef().getObjectID());
		AdBucketService_2bd1ao_EOImpl_1036_WLStub.getContentDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[2], com.bea.p13n.ad.AdBucketService.class, false, true, false, false, stubinfo.getTimeOut(methods[2]), stubinfo.getRemoteRef().getObjectID());
		AdBucketService_2bd1ao_EOImpl_1036_WLStub.getEJBHomeDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[3], com.bea.p13n.ad.AdBucketService.class, false, true, false, false, stubinfo.getTimeOut(methods[3]), stubinfo.getRemoteRef().getObjectID());
		AdBucketService_2bd1ao_EOImpl_1036_WLStub.getGlobalQueriesDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[4], com.bea.p13n.ad.AdBucketService.class, false, true, false, false, stubinfo.getTimeOut(methods[4]), stubinfo.getRemoteRef().getObjectID());
		AdBucketService_2bd1ao_EOImpl_1036_WLStub.getHandleDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[5], com.bea.p13n.ad.AdBucketService.class, false, true, false, false, stubinfo.getTimeOut(methods[5]), stubinfo.getRemoteRef().getObjectID());
		AdBucketService_2bd1ao_EOImpl_1036_WLStub.getPrimaryKeyDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[6], com.bea.p13n.ad.AdBucketService.class, false, true, false, false, stubinfo.getTimeOut(methods[6]), stubinfo.getRemoteRef().getObjectID());
		AdBucketService_2bd1ao_EOImpl_1036_WLStub.isIdenticalDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[7], com.bea.p13n.ad.AdBucketService.class, false, true, false, false, stubinfo.getTimeOut(methods[7]), stubinfo.getRemoteRef().getObjectID());
		// Indexes 8, 9 and 10 are the Request, String-attributes and boolean previewContent
		// overloads; the methods below use the same pairing.
		AdBucketService_2bd1ao_EOImpl_1036_WLStub.previewContentRequestDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[8], com.bea.p13n.ad.AdBucketService.class, false, true, false, false, stubinfo.getTimeOut(methods[8]), stubinfo.getRemoteRef().getObjectID());
		AdBucketService_2bd1ao_EOImpl_1036_WLStub.previewContentStringsDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[9], com.bea.p13n.ad.AdBucketService.class, false, true, false, false, stubinfo.getTimeOut(methods[9]), stubinfo.getRemoteRef().getObjectID());
		AdBucketService_2bd1ao_EOImpl_1036_WLStub.previewContentBooleanDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[10], com.bea.p13n.ad.AdBucketService.class, false, true, false, false, stubinfo.getTimeOut(methods[10]), stubinfo.getRemoteRef().getObjectID());
		AdBucketService_2bd1ao_EOImpl_1036_WLStub.removeDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[11], com.bea.p13n.ad.AdBucketService.class, false, true, false, false, stubinfo.getTimeOut(methods[11]), stubinfo.getRemoteRef().getObjectID());
		AdBucketService_2bd1ao_EOImpl_1036_WLStub.removeGlobalQueriesDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[12], com.bea.p13n.ad.AdBucketService.class, false, true, false, false, stubinfo.getTimeOut(methods[12]), stubinfo.getRemoteRef().getObjectID());
		AdBucketService_2bd1ao_EOImpl_1036_WLStub.setGlobalQueryDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[13], com.bea.p13n.ad.AdBucketService.class, false, true, false, false, stubinfo.getTimeOut(methods[13]), stubinfo.getRemoteRef().getObjectID());
		AdBucketService_2bd1ao_EOImpl_1036_WLStub.userAddAdDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[14], com.bea.p13n.ad.AdBucketService.class, false, true, false, false, stubinfo.getTimeOut(methods[14]), stubinfo.getRemoteRef().getObjectID());
		AdBucketService_2bd1ao_EOImpl_1036_WLStub.userClearAdsDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[15], com.bea.p13n.ad.AdBucketService.class, false, true, false, false, stubinfo.getTimeOut(methods[15]), stubinfo.getRemoteRef().getObjectID());
		AdBucketService_2bd1ao_EOImpl_1036_WLStub.userSwitchAdsDescriptor = new weblogic.rmi.internal.MethodDescriptor(methods[16], com.bea.p13n.ad.AdBucketService.class, false, true, false, false, stubinfo.getTimeOut(methods[16]), stubinfo.getRemoteRef().getObjectID());
		// Set only after every descriptor is assigned, so a failure partway leaves the flag false.
		initialized = true;
	}

	/**
	 *	@return	void
	 */
	public final void	cleanupAdBucket(java.lang.String	user)
		throws java.rmi.RemoteException
			, com.bea.p13n.placeholder.ContentException
	{
		try
		{
			final java.lang.Object[] args = new java.lang.Object[1];
			args[0] = user;
			// The result is discarded because the method is void; the descriptor and methods[0]
			// must refer to the same remote method.
			remoteRef.invoke(null, AdBucketService_2bd1ao_EOImpl_1036_WLStub.cleanupAdBucketDescriptor, args, AdBucketService_2bd1ao_EOImpl_1036_WLStub.methods[0]);
			return;
		}
		catch (Error e)
		{
			// Errors and runtime exceptions are caught ahead of the Throwable catch-all, so they
			// reach the caller unwrapped.
			throw e;
		}
		catch (java.lang.RuntimeException e)
		{
			throw e;
		}
		catch (java.rmi.RemoteException e)
		{
			throw e;
		}
		catch (com.bea.p13n.placeholder.ContentException e)
		{
			// The declared checked exception is rethrown as-is, so callers can catch it by type.
			throw e;
		}
		catch (java.lang.Throwable t)
		{
			// Only checked throwables not in the throws clause reach this point; they are wrapped
			// so they can escape without being declared.
			throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
		}
		
	}

	/**
	 *	@return	com.bea.p13n.ad.AdInfo
	 */
	public final com.bea.p13n.ad.AdInfo	getAdEventInfo(long	eventId)
		throws java.rmi.RemoteException
			, com.bea.p13n.placeholder.ContentException
	{
		try
		{
			final java.lang.Object[] args = new java.lang.Object[1];
			// The primitive is boxed because the argument array holds only objects.
			args[0] = new java.lang.Long(eventId);
			// A null result is returned as null. A result of the wrong type raises
			// ClassCastException, which the RuntimeException catch rethrows unchanged.
			return (com.bea.p13n.ad.AdInfo ) remoteRef.invoke(null, AdBucketService_2bd1ao_EOImpl_1036_WLStub.getAdEventInfoDescriptor, args, AdBucketService_2bd1ao_EOImpl_1036_WLStub.methods[1]);
		}
		catch (Error e)
		{
			throw e;
		}
		catch (java.lang.RuntimeException e)
		{
			throw e;
		}
		catch (java.rmi.RemoteException e)
		{
			throw e;
		}
		catch (com.bea.p13n.placeholder.ContentException e)
		{
			throw e;
		}
		catch (java.lang.Throwable t)
		{
			throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
		}
		
	}

	/**
	 *	@return	java.lang.String
	 */
	public final java.lang.String	getContent(java.lang.String	dataSet,boolean	isImplicitQuery,java.lang.String	assetCategoryIDs,java.lang.String	keywords,com.bea.p13n.http.Request	request,int	numAssets,int	preserveOrder)
		throws java.rmi.RemoteException
			, com.bea.p13n.placeholder.ContentException
	{
		try
		{
			// The seven slots follow the parameter order of the signature, and the remote side
			// reads them by position, so they must not be reordered.
			final java.lang.Object[] args = new java.lang.Object[7];
			args[0] = dataSet;
			// The boolean and the two ints below are boxed as Boolean and Integer objects.
			args[1] = new java.lang.Boolean(isImplicitQuery);
			args[2] = assetCategoryIDs;
			args[3] = keywords;
			args[4] = request;
			args[5] = new java.lang.Integer(numAssets);
			args[6] = new java.lang.Integer(preserveOrder);
			// The returned value is cast to String, so a null reply becomes null.
			return (java.lang.String ) remoteRef.invoke(null, AdBucketService_2bd1ao_EOImpl_1036_WLStub.getContentDescriptor, args, AdBucketService_2bd1ao_EOImpl_1036_WLStub.methods[2]);
		}
		catch (Error e)
		{
			throw e;
		}
		catch (java.lang.RuntimeException e)
		{
			throw e;
		}
		catch (java.rmi.RemoteException e)
		{
			throw e;
		}
		catch (com.bea.p13n.placeholder.ContentException e)
		{
			throw e;
		}
		catch (java.lang.Throwable t)
		{
			throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
		}
		
	}

	/**
	 *	@return	javax.ejb.EJBHome
	 */
	public final javax.ejb.EJBHome	getEJBHome()
		throws java.rmi.RemoteException
	{
		try
		{
			// Methods without parameters pass an empty array rather than null.
			final java.lang.Object[] args = new java.lang.Object[0];
			return (javax.ejb.EJBHome ) remoteRef.invoke(null, AdBucketService_2bd1ao_EOImpl_1036_WLStub.getEJBHomeDescriptor, args, AdBucketService_2bd1ao_EOImpl_1036_WLStub.methods[3]);
		}
		catch (Error e)
		{
			throw e;
		}
		catch (java.lang.RuntimeException e)
		{
			throw e;
		}
		catch (java.rmi.RemoteException e)
		{
			throw e;
		}
		catch (java.lang.Throwable t)
		{
			// As in every method here, any unlisted checked throwable is wrapped with the same
			// fixed message.
			throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
		}
		
	}

	/**
	 *	@return	java.util.Collection
	 */
	public final java.util.Collection	getGlobalQueries(java.lang.String	user)
		throws java.rmi.RemoteException
			, com.bea.p13n.placeholder.ContentException
	{
		try
		{
			final java.lang.Object[] args = new java.lang.Object[1];
			args[0] = user;
			// Cast to the raw Collection type; element types are not checked here.
			return (java.util.Collection ) remoteRef.invoke(null, AdBucketService_2bd1ao_EOImpl_1036_WLStub.getGlobalQueriesDescriptor, args, AdBucketService_2bd1ao_EOImpl_1036_WLStub.methods[4]);
		}
		catch (Error e)
		{
			throw e;
		}
		catch (java.lang.RuntimeException e)
		{
			throw e;
		}
		catch (java.rmi.RemoteException e)
		{
			throw e;
		}
		catch (com.bea.p13n.placeholder.ContentException e)
		{
			throw e;
		}
		catch (java.lang.Throwable t)
		{
			throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
		}
		
	}

	/**
	 *	@return	javax.ejb.Handle
	 */
	public final javax.ejb.Handle	getHandle()
		throws java.rmi.RemoteException
	{
		try
		{
			final java.lang.Object[] args = new java.lang.Object[0];
			// Cast to Handle; the remote object supplies the handle.
			return (javax.ejb.Handle ) remoteRef.invoke(null, AdBucketService_2bd1ao_EOImpl_1036_WLStub.getHandleDescriptor, args, AdBucketService_2bd1ao_EOImpl_1036_WLStub.methods[5]);
		}
		catch (Error e)
		{
			throw e;
		}
		catch (java.lang.RuntimeException e)
		{
			throw e;
		}
		catch (java.rmi.RemoteException e)
		{
			throw e;
		}
		catch (java.lang.Throwable t)
		{
			throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
		}
		
	}

	/**
	 *	@return	java.lang.Object
	 */
	public final java.lang.Object	getPrimaryKey()
		throws java.rmi.RemoteException
	{
		try
		{
			final java.lang.Object[] args = new java.lang.Object[0];
			// No cast is needed because the declared return type is Object.
			return remoteRef.invoke(null, AdBucketService_2bd1ao_EOImpl_1036_WLStub.getPrimaryKeyDescriptor, args, AdBucketService_2bd1ao_EOImpl_1036_WLStub.methods[6]);
		}
		catch (Error e)
		{
			throw e;
		}
		catch (java.lang.RuntimeException e)
		{
			throw e;
		}
		catch (java.rmi.RemoteException e)
		{
			throw e;
		}
		catch (java.lang.Throwable t)
		{
			throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
		}
		
	}

	/**
	 *	@return	boolean
	 */
	public final boolean	isIdentical(javax.ejb.EJBObject	obj)
		throws java.rmi.RemoteException
	{
		try
		{
			final java.lang.Object[] args = new java.lang.Object[1];
			args[0] = obj;
			// The reply is unboxed from Boolean. A null reply raises NullPointerException, which
			// propagates unchanged through the RuntimeException catch.
			return ((java.lang.Boolean)
				remoteRef.invoke(
					null, AdBucketService_2bd1ao_EOImpl_1036_WLStub.isIdenticalDescriptor,
					args, AdBucketService_2bd1ao_EOImpl_1036_WLStub.methods[7])).booleanValue();
		}
		catch (Error e)
		{
			throw e;
		}
		catch (java.lang.RuntimeException e)
		{
			throw e;
		}
		catch (java.rmi.RemoteException e)
		{
			throw e;
		}
		catch (java.lang.Throwable t)
		{
			throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
		}
		
	}

	/**
	 *	@return	java.util.Collection
	 */
	public final java.util.Collection	previewContent(com.bea.p13n.http.Request	request,java.lang.String	assetCategoryIDs,boolean	singleReferenceOnly)
		throws java.rmi.RemoteException
			, com.bea.p13n.placeholder.ContentException
	{
		try
		{
			final java.lang.Object[] args = new java.lang.Object[3];
			args[0] = request;
			args[1] = assetCategoryIDs;
			args[2] = new java.lang.Boolean(singleReferenceOnly);
			// Uses the Request-overload descriptor with index 8; swapping the descriptor or index
			// with another overload would send the call to a different remote method.
			return (java.util.Collection ) remoteRef.invoke(null, AdBucketService_2bd1ao_EOImpl_1036_WLStub.previewContentRequestDescriptor, args, AdBucketService_2bd1ao_EOImpl_1036_WLStub.methods[8]);
		}
		catch (Error e)
		{
			throw e;
		}
		catch (java.lang.RuntimeException e)
		{
			throw e;
		}
		catch (java.rmi.RemoteException e)
		{
			throw e;
		}
		catch (com.bea.p13n.placeholder.ContentException e)
		{
			throw e;
		}
		catch (java.lang.Throwable t)
		{
			throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
		}
		
	}

	/**
	 *	@return	java.util.Collection
	 */
	public final java.util.Collection	previewContent(java.lang.String	dataset,java.lang.String	assetCategoryIDs,java.lang.String	attributes)
		throws java.rmi.RemoteException
			, com.bea.p13n.placeholder.ContentException
	{
		try
		{
			final java.lang.Object[] args = new java.lang.Object[3];
			args[0] = dataset;
			args[1] = assetCategoryIDs;
			args[2] = attributes;
			// The String-attributes overload uses its own descriptor with index 9.
			return (java.util.Collection ) remoteRef.invoke(null, AdBucketService_2bd1ao_EOImpl_1036_WLStub.previewContentStringsDescriptor, args, AdBucketService_2bd1ao_EOImpl_1036_WLStub.methods[9]);
		}
		catch (Error e)
		{
			throw e;
		}
		catch (java.lang.RuntimeException e)
		{
			throw e;
		}
		catch (java.rmi.RemoteException e)
		{
			throw e;
		}
		catch (com.bea.p13n.placeholder.ContentException e)
		{
			throw e;
		}
		catch (java.lang.Throwable t)
		{
			throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
		}
		
	}

	/**
	 *	@return	java.util.Collection
	 */
	public final java.util.Collection	previewContent(java.lang.String	dataset,java.lang.String	assetCategoryIDs,boolean	singleReferenceOnly)
		throws java.rmi.RemoteException
			, com.bea.p13n.placeholder.ContentException
	{
		try
		{
			final java.lang.Object[] args = new java.lang.Object[3];
			args[0] = dataset;
			args[1] = assetCategoryIDs;
			args[2] = new java.lang.Boolean(singleReferenceOnly);
			// The boolean overload uses index 10 with previewContentBooleanDescriptor.
			return (java.util.Collection ) remoteRef.invoke(null, AdBucketService_2bd1ao_EOImpl_1036_WLStub.previewContentBooleanDescriptor, args, AdBucketService_2bd1ao_EOImpl_1036_WLStub.methods[10]);
		}
		catch (Error e)
		{
			throw e;
		}
		catch (java.lang.RuntimeException e)
		{
			throw e;
		}
		catch (java.rmi.RemoteException e)
		{
			throw e;
		}
		catch (com.bea.p13n.placeholder.ContentException e)
		{
			throw e;
		}
		catch (java.lang.Throwable t)
		{
			throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
		}
		
	}

	/**
	 *	@return	void
	 */
	public final void	remove()
		throws java.rmi.RemoteException
			, javax.ejb.RemoveException
	{
		try
		{
			final java.lang.Object[] args = new java.lang.Object[0];
			// The reply is ignored because the method is void.
			remoteRef.invoke(null, AdBucketService_2bd1ao_EOImpl_1036_WLStub.removeDescriptor, args, AdBucketService_2bd1ao_EOImpl_1036_WLStub.methods[11]);
			return;
		}
		catch (Error e)
		{
			throw e;
		}
		catch (java.lang.RuntimeException e)
		{
			throw e;
		}
		catch (java.rmi.RemoteException e)
		{
			throw e;
		}
		catch (javax.ejb.RemoveException e)
		{
			// Here the declared checked exception is RemoveException rather than ContentException.
			throw e;
		}
		catch (java.lang.Throwable t)
		{
			throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
		}
		
	}

	/**
	 *	@return	void
	 */
	public final void	removeGlobalQueries(java.lang.String	user,boolean	signal)
		throws java.rmi.RemoteException
			, com.bea.p13n.placeholder.ContentException
	{
		try
		{
			final java.lang.Object[] args = new java.lang.Object[2];
			args[0] = user;
			// The flag is boxed as Boolean in the second slot.
			args[1] = new java.lang.Boolean(signal);
			remoteRef.invoke(null, AdBucketService_2bd1ao_EOImpl_1036_WLStub.removeGlobalQueriesDescriptor, args, AdBucketService_2bd1ao_EOImpl_1036_WLStub.methods[12]);
			return;
		}
		catch (Error e)
		{
			throw e;
		}
		catch (java.lang.RuntimeException e)
		{
			throw e;
		}
		catch (java.rmi.RemoteException e)
		{
			throw e;
		}
		catch (com.bea.p13n.placeholder.ContentException e)
		{
			throw e;
		}
		catch (java.lang.Throwable t)
		{
			throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
		}
		
	}

	/**
	 *	@return	void
	 */
	public final void	setGlobalQuery(java.lang.String	queryID,java.lang.String	query,int	limitCount)
		throws java.rmi.RemoteException
			, com.bea.p13n.placeholder.ContentException
	{
		try
		{
			final java.lang.Object[] args = new java.lang.Object[3];
			args[0] = queryID;
			args[1] = query;
			// limitCount is boxed as an Integer in the last slot.
			args[2] = new java.lang.Integer(limitCount);
			remoteRef.invoke(null, AdBucketService_2bd1ao_EOImpl_1036_WLStub.setGlobalQueryDescriptor, args, AdBucketService_2bd1ao_EOImpl_1036_WLStub.methods[13]);
			return;
		}
		catch (Error e)
		{
			throw e;
		}
		catch (java.lang.RuntimeException e)
		{
			throw e;
		}
		catch (java.rmi.RemoteException e)
		{
			throw e;
		}
		catch (com.bea.p13n.placeholder.ContentException e)
		{
			throw e;
		}
		catch (java.lang.Throwable t)
		{
			throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
		}
		
	}

	/**
	 *	@return	boolean
	 */
	public final boolean	userAddAd(com.bea.p13n.ad.AdInfo	ad,boolean	counts)
		throws java.rmi.RemoteException
			, com.bea.p13n.placeholder.ContentException
	{
		try
		{
			final java.lang.Object[] args = new java.lang.Object[2];
			args[0] = ad;
			args[1] = new java.lang.Boolean(counts);
			// Unboxed from Boolean; a null reply throws NullPointerException, as in isIdentical.
			return ((java.lang.Boolean)
				remoteRef.invoke(
					null, AdBucketService_2bd1ao_EOImpl_1036_WLStub.userAddAdDescriptor,
					args, AdBucketService_2bd1ao_EOImpl_1036_WLStub.methods[14])).booleanValue();
		}
		catch (Error e)
		{
			throw e;
		}
		catch (java.lang.RuntimeException e)
		{
			throw e;
		}
		catch (java.rmi.RemoteException e)
		{
			throw e;
		}
		catch (com.bea.p13n.placeholder.ContentException e)
		{
			throw e;
		}
		catch (java.lang.Throwable t)
		{
			throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
		}
		
	}

	/**
	 *	@return	int
	 */
	public final int	userClearAds(java.lang.String	adBucketName,java.lang.String	adType,java.lang.String	privateID,java.lang.String	setName)
		throws java.rmi.RemoteException
			, com.bea.p13n.placeholder.ContentException
	{
		try
		{
			final java.lang.Object[] args = new java.lang.Object[4];
			args[0] = adBucketName;
			args[1] = adType;
			args[2] = privateID;
			args[3] = setName;
			// The count is unboxed from Integer, so a null reply raises NullPointerException
			// instead of returning zero.
			return ((java.lang.Integer)
				remoteRef.invoke(
					null, AdBucketService_2bd1ao_EOImpl_1036_WLStub.userClearAdsDescriptor,
					args, AdBucketService_2bd1ao_EOImpl_1036_WLStub.methods[15])).intValue();
		}
		catch (Error e)
		{
			throw e;
		}
		catch (java.lang.RuntimeException e)
		{
			throw e;
		}
		catch (java.rmi.RemoteException e)
		{
			throw e;
		}
		catch (com.bea.p13n.placeholder.ContentException e)
		{
			throw e;
		}
		catch (java.lang.Throwable t)
		{
			throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
		}
		
	}

	/**
	 *	@return	void
	 */
	public final void	userSwitchAds(java.lang.String	adBucketName,java.lang.String	adType,java.lang.String	privateID,java.lang.String	setName,java.lang.String	queryId)
		throws java.rmi.RemoteException
			, com.bea.p13n.placeholder.ContentException
	{
		try
		{
			final java.lang.Object[] args = new java.lang.Object[5];
			args[0] = adBucketName;
			args[1] = adType;
			args[2] = privateID;
			args[3] = setName;
			args[4] = queryId;
			// The five strings are passed in parameter order, and the result is discarded.
			remoteRef.invoke(null, AdBucketService_2bd1ao_EOImpl_1036_WLStub.userSwitchAdsDescriptor, args, AdBucketService_2bd1ao_EOImpl_1036_WLStub.methods[16]);
			return;
		}
		catch (Error e)
		{
			throw e;
		}
		catch (java.lang.RuntimeException e)
		{
			throw e;
		}
		catch (java.rmi.RemoteException e)
		{
			throw e;
		}
		catch (com.bea.p13n.placeholder.ContentException e)
		{
			throw e;
		}
		catch (java.lang.Throwable t)
		{
			// The catch-all here behaves the same as in every other method of this class.
			throw new weblogic.rmi.extensions.RemoteRuntimeException("Unexpected Exception", t);
		}
		
	}
	
}
