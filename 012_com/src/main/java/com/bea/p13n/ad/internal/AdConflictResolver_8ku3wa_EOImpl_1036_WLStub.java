/*
 * Client-side proxy for the conflict resolver's remote interface. Each business and EJB-object
 * method packs its arguments into an Object array and sends them through the RemoteReference taken
 * from the StubInfo. The first instance built fills the class-wide descriptors and Method array
 * once, under a class lock. Every method then passes its own descriptor together with the Method
 * at the matching index. Errors, runtime exceptions and RemoteExceptions pass through unchanged,
 * and any other throwable reaches the caller wrapped in an unchecked RemoteRuntimeException.
 */
package com.bea.p13n.ad.internal;

import com.bea.content.Node;
import com.bea.p13n.ad.AdConflictResolver;
import com.bea.p13n.ad.AdInfo;
import com.bea.p13n.content.internal.RenderableContent;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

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

public final class AdConflictResolver_8ku3wa_EOImpl_1036_WLStub
        extends Stub
        implements StubInfoIntf, AdConflictResolver, EJBObject
{
    private static RuntimeMethodDescriptor descriptorPickAdAdInfo;
    private static RuntimeMethodDescriptor descriptorPickAdRenderableContent;
    /**
     * Guards the one-time setup in ensureInitialized; once it is true, later constructors skip
     * that setup.
     */
    private static boolean initialized = false;
    private static RuntimeMethodDescriptor descriptorIsIdentical;
    private static RuntimeMethodDescriptor descriptorGetPrimaryKey;
    private static RuntimeMethodDescriptor descriptorGetHandle;
    private static RuntimeMethodDescriptor descriptorGetEJBHome;
    /**
     * Every remote call goes through this reference, which is taken from the StubInfo at
     * construction and never replaced.
     */
    private final RemoteReference ror;
    private final StubInfo stubinfo;
    private static RuntimeMethodDescriptor descriptorPickAdNode;
    /**
     * Remote methods of the stub's interfaces, indexed 0 to 7; each descriptor and each call below
     * uses the same index.
     */
    private static Method[] methods;
    private static RuntimeMethodDescriptor descriptorRemove;
    
    public AdConflictResolver_8ku3wa_EOImpl_1036_WLStub(StubInfo stubinfo)
    {
        super(stubinfo);
        this.stubinfo = stubinfo;
        this.ror = this.stubinfo.getRemoteRef();
        // Runs after both final fields are set; it reads the remote reference through the StubInfo
        // passed in, which is the same object.
        ensureInitialized(this.stubinfo);
    }
    
    public StubInfo getStubInfo()
    {
        return this.stubinfo;
    }
    
    /**
     * Synchronized on the class so that concurrent constructors build the shared descriptors only
     * once. Because the fields are static, the timeouts and object ID come from whichever StubInfo
     * arrives first, and every later instance reuses them.
     */
    private static synchronized void ensureInitialized(StubInfo info)
    {
        if (initialized) {
            return;
        }
        // The positions below assume this array lists getEJBHome, getHandle, getPrimaryKey,
        // isIdentical, the pickAd overloads for Node, AdInfo and RenderableContent, and then
        // remove. A different order would bind a call to the wrong descriptor.
        methods = Utilities.getRemoteRMIMethods(info.getInterfaces());
        descriptorGetEJBHome = new MethodDescriptor(methods[0], AdConflictResolver.class, false, true, false, false, info.getTimeOut(methods[0]), info.getRemoteRef().getObjectID());
        descriptorGetHandle = new MethodDescriptor(methods[1], AdConflictResolver.class, false, true, false, false, info.getTimeOut(methods[1]), info.getRemoteRef().getObjectID());
        descriptorGetPrimaryKey = new MethodDescriptor(methods[2], AdConflictResolver.class, false, true, false, false, info.getTimeOut(methods[2]), info.getRemoteRef().getObjectID());
        descriptorIsIdentical = new MethodDescriptor(methods[3], AdConflictResolver.class, false, true, false, false, info.getTimeOut(methods[3]), info.getRemoteRef().getObjectID());
        descriptorPickAdNode = new MethodDescriptor(methods[4], AdConflictResolver.class, false, true, false, false, info.getTimeOut(methods[4]), info.getRemoteRef().getObjectID());
        descriptorPickAdAdInfo = new MethodDescriptor(methods[5], AdConflictResolver.class, false, true, false, false, info.getTimeOut(methods[5]), info.getRemoteRef().getObjectID());
        descriptorPickAdRenderableContent = new MethodDescriptor(methods[6], AdConflictResolver.class, false, true, false, false, info.getTimeOut(methods[6]), info.getRemoteRef().getObjectID());
        descriptorRemove = new MethodDescriptor(methods[7], AdConflictResolver.class, false, true, false, false, info.getTimeOut(methods[7]), info.getRemoteRef().getObjectID());
        
        // Set last, so if building a descriptor throws, the flag stays false and the next
        // constructor tries again.
        initialized = true;
    }
    
    public final EJBHome getEJBHome()
            throws RemoteException
    {
        try
        {
            Object[] args = new Object[0];
            // Zero-argument call. If the reply is not an EJBHome, the cast throws
            // ClassCastException, which the RuntimeException branch rethrows unchanged.
            Object __result = this.ror.invoke(null, descriptorGetEJBHome, args, methods[0]);
            return (EJBHome)__result;
        }
        catch (Error error)
        {
            throw error;
        }
        catch (RuntimeException cause)
        {
            throw cause;
        }
        catch (RemoteException ex)
        {
            throw ex;
        }
        catch (Throwable cause)
        {
            // Checked exceptions that this method does not declare cannot be rethrown as they are,
            // so they are wrapped in an unchecked exception.
            throw new RemoteRuntimeException("Unexpected Exception", cause);
        }
    }
    
    public final Handle getHandle()
            throws RemoteException
    {
        try
        {
            Object[] args = new Object[0];
            Object __result = this.ror.invoke(null, descriptorGetHandle, args, methods[1]);
            return (Handle)__result;
        }
        catch (Error error)
        {
            throw error;
        }
        catch (RuntimeException cause)
        {
            throw cause;
        }
        catch (RemoteException ex)
        {
            throw ex;
        }
        catch (Throwable cause)
        {
            throw new RemoteRuntimeException("Unexpected Exception", cause);
        }
    }
    
    public final Object getPrimaryKey()
            throws RemoteException
    {
        try
        {
            Object[] args = new Object[0];
            Object __result = this.ror.invoke(null, descriptorGetPrimaryKey, args, methods[2]);
            return __result;
        }
        catch (Error error)
        {
            throw error;
        }
        catch (RuntimeException cause)
        {
            throw cause;
        }
        catch (RemoteException ex)
        {
            throw ex;
        }
        catch (Throwable cause)
        {
            throw new RemoteRuntimeException("Unexpected Exception", cause);
        }
    }
    
    public final boolean isIdentical(EJBObject object)
            throws RemoteException
    {
        try
        {
            Object[] args = new Object[1];
            args[0] = object;
            Object __result = this.ror.invoke(null, descriptorIsIdentical, args, methods[3]);
            // The reply is unboxed from Boolean; a null reply raises NullPointerException, which
            // the RuntimeException branch rethrows unchanged.
            return ((Boolean)__result).booleanValue();
        }
        catch (Error error)
        {
            throw error;
        }
        catch (RuntimeException cause)
        {
            throw cause;
        }
        catch (RemoteException ex)
        {
            throw ex;
        }
        catch (Throwable cause)
        {
            throw new RemoteRuntimeException("Unexpected Exception", cause);
        }
    }
    
    public final Node pickAd(Node[] nodes)
            throws RemoteException
    {
        try
        {
            Object[] args = new Object[1];
            args[0] = nodes;
            // The whole array is sent as one argument, so the remote side receives a single Node[]
            // parameter.
            Object __result = this.ror.invoke(null, descriptorPickAdNode, args, methods[4]);
            
            return (Node)__result;
        }
        catch (Error error)
        {
            throw error;
        }
        catch (RuntimeException cause)
        {
            throw cause;
        }
        catch (RemoteException ex)
        {
            throw ex;
        }
        catch (Throwable cause)
        {
            throw new RemoteRuntimeException("Unexpected Exception", cause);
        }
    }
    
    public final AdInfo pickAd(AdInfo[] infos)
            throws RemoteException
    {
        try
        {
            Object[] args = new Object[1];
            args[0] = infos;
            Object __result = this.ror.invoke(null, descriptorPickAdAdInfo, args, methods[5]);
            
            return (AdInfo)__result;
        }
        catch (Error error)
        {
            throw error;
        }
        catch (RuntimeException cause)
        {
            throw cause;
        }
        catch (RemoteException ex)
        {
            throw ex;
        }
        catch (Throwable cause)
        {
            throw new RemoteRuntimeException("Unexpected Exception", cause);
        }
    }
    
    public final RenderableContent pickAd(RenderableContent[] contents)
            throws RemoteException
    {
        try
        {
            Object[] args = new Object[1];
            args[0] = contents;
            Object __result = this.ror.invoke(null, descriptorPickAdRenderableContent, args, methods[6]);
            
            return (RenderableContent)__result;
        }
        catch (Error error)
        {
            throw error;
        }
        catch (RuntimeException cause)
        {
            throw cause;
        }
        catch (RemoteException ex)
        {
            throw ex;
        }
        catch (Throwable cause)
        {
            throw new RemoteRuntimeException("Unexpected Exception", cause);
        }
    }
    
    public final void remove()
            throws RemoteException, RemoveException
    {
        try
        {
            Object[] args = new Object[0];
            // No result is read: the call either returns normally or throws.
            this.ror.invoke(null, descriptorRemove, args, methods[7]);
            
            return;
        }
        catch (Error error)
        {
            throw error;
        }
        catch (RuntimeException cause)
        {
            throw cause;
        }
        catch (RemoteException ex)
        {
            throw ex;
        }
        catch (RemoveException ex)
        {
            // remove declares RemoveException, so it gets its own branch and reaches the caller
            // unwrapped instead of falling into the Throwable wrapper below.
            throw ex;
        }
        catch (Throwable cause)
        {
            throw new RemoteRuntimeException("Unexpected Exception", cause);
        }
    }
}
