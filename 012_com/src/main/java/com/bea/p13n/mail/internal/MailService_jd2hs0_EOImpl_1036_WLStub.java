/*
 * Client-side proxy for the mail service bean: each MailService and EJBObject call packs its
 * arguments into an Object array, sends them through the RemoteReference and casts the reply back
 * to the declared return type. The constructor takes the RemoteReference from the StubInfo and
 * then runs a one-time static setup. That setup fills the shared methods array and one descriptor
 * per remote method, and every call passes the descriptor and the Method at the same index.
 * Exceptions the interface declares, runtime exceptions and errors reach the caller unchanged,
 * while any other throwable is wrapped in an unchecked RemoteRuntimeException.
 */
package com.bea.p13n.mail.internal;

import com.bea.p13n.mail.MailMessage;
import com.bea.p13n.mail.MailService;
import com.bea.p13n.mail.MailServiceException;
import com.bea.p13n.mail.ServletResults;

import java.io.IOException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Map;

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
 * Final and stateless beyond two fields set in the constructor, so one instance can serve many
 * calls; getStubInfo hands back the exact StubInfo the instance was built with.
 */
public final class MailService_jd2hs0_EOImpl_1036_WLStub extends Stub
    implements StubInfoIntf, MailService, EJBObject
{

    /**
     * Target of every invoke call below; it is read from the StubInfo once in the constructor and
     * never replaced.
     */
    private final RemoteReference remoteRef;

    private final StubInfo stubinfo;

    /**
     * Like the other static descriptors, this one is shared by all instances and assigned only in
     * ensureInitialized, so it stays null until the first constructor gets through that step.
     */
    private static RuntimeMethodDescriptor addToBatchDesc;

    private static RuntimeMethodDescriptor deleteBatchDesc;

    private static RuntimeMethodDescriptor getBatchNamesDesc;

    private static RuntimeMethodDescriptor getBatchSizeDesc;

    private static RuntimeMethodDescriptor getEJBHomeDesc;

    private static RuntimeMethodDescriptor getHandleDesc;

    private static RuntimeMethodDescriptor getJSPResultsDesc;

    private static RuntimeMethodDescriptor getMessagesInBatchDesc;

    private static RuntimeMethodDescriptor getPrimaryKeyDesc;

    private static RuntimeMethodDescriptor getTextFromJSPDesc;

    private static RuntimeMethodDescriptor isIdenticalDesc;

    private static RuntimeMethodDescriptor isValidAddressDesc;

    private static RuntimeMethodDescriptor removeDesc;

    private static RuntimeMethodDescriptor sendBatchDesc;

    private static RuntimeMethodDescriptor sendMailDesc;

    private static RuntimeMethodDescriptor sendMailFieldsDesc;

    /**
     * Holds the remote methods from Utilities.getRemoteRMIMethods; each stub method passes the
     * element whose index its descriptor was built from, for example getBatchSize passes
     * methods[3] together with getBatchSizeDesc.
     */
    private static Method methods[];

    /**
     * Read and written only under the class lock in ensureInitialized, and set true only after all
     * sixteen descriptors exist.
     */
    private static boolean initialized = false;

    public MailService_jd2hs0_EOImpl_1036_WLStub(StubInfo stubinfo)
    {
        // The superclass receives the StubInfo first; both fields are then filled before
        // ensureInitialized, which reads the same StubInfo.
        super(stubinfo);
        this.stubinfo = stubinfo;
        remoteRef = this.stubinfo.getRemoteRef();
        // Only the first successful call does any work; later stubs reuse the static descriptors
        // even if their own StubInfo would give other timeouts or another object ID.
        ensureInitialized(this.stubinfo);
    }

    public StubInfo getStubInfo()
    {
        return stubinfo;
    }

    // Builds the method descriptors once, indexed by the remote interface's method order.
    private static synchronized void ensureInitialized(StubInfo stubinfo)
    {
        // Checked while holding the class lock, so two constructors running at once cannot both
        // rebuild the shared descriptors.
        if (initialized)
            return;
        // If anything here throws, initialized stays false and the next
        // constructor retries from the start.
        methods = Utilities.getRemoteRMIMethods(stubinfo.getInterfaces());
        // Each descriptor takes the timeout that stubinfo gives for its own Method and the object
        // ID of the remote reference; the four boolean flags are identical for every method.
        addToBatchDesc = new MethodDescriptor(methods[0], MailService.class, false, true, false, false, stubinfo.getTimeOut(methods[0]), stubinfo.getRemoteRef().getObjectID());
        deleteBatchDesc = new MethodDescriptor(methods[1], MailService.class, false, true, false, false, stubinfo.getTimeOut(methods[1]), stubinfo.getRemoteRef().getObjectID());
        getBatchNamesDesc = new MethodDescriptor(methods[2], MailService.class, false, true, false, false, stubinfo.getTimeOut(methods[2]), stubinfo.getRemoteRef().getObjectID());
        getBatchSizeDesc = new MethodDescriptor(methods[3], MailService.class, false, true, false, false, stubinfo.getTimeOut(methods[3]), stubinfo.getRemoteRef().getObjectID());
        getEJBHomeDesc = new MethodDescriptor(methods[4], MailService.class, false, true, false, false, stubinfo.getTimeOut(methods[4]), stubinfo.getRemoteRef().getObjectID());
        getHandleDesc = new MethodDescriptor(methods[5], MailService.class, false, true, false, false, stubinfo.getTimeOut(methods[5]), stubinfo.getRemoteRef().getObjectID());
        getJSPResultsDesc = new MethodDescriptor(methods[6], MailService.class, false, true, false, false, stubinfo.getTimeOut(methods[6]), stubinfo.getRemoteRef().getObjectID());
        getMessagesInBatchDesc = new MethodDescriptor(methods[7], MailService.class, false, true, false, false, stubinfo.getTimeOut(methods[7]), stubinfo.getRemoteRef().getObjectID());
        getPrimaryKeyDesc = new MethodDescriptor(methods[8], MailService.class, false, true, false, false, stubinfo.getTimeOut(methods[8]), stubinfo.getRemoteRef().getObjectID());
        getTextFromJSPDesc = new MethodDescriptor(methods[9], MailService.class, false, true, false, false, stubinfo.getTimeOut(methods[9]), stubinfo.getRemoteRef().getObjectID());
        isIdenticalDesc = new MethodDescriptor(methods[10], MailService.class, false, true, false, false, stubinfo.getTimeOut(methods[10]), stubinfo.getRemoteRef().getObjectID());
        isValidAddressDesc = new MethodDescriptor(methods[11], MailService.class, false, true, false, false, stubinfo.getTimeOut(methods[11]), stubinfo.getRemoteRef().getObjectID());
        removeDesc = new MethodDescriptor(methods[12], MailService.class, false, true, false, false, stubinfo.getTimeOut(methods[12]), stubinfo.getRemoteRef().getObjectID());
        sendBatchDesc = new MethodDescriptor(methods[13], MailService.class, false, true, false, false, stubinfo.getTimeOut(methods[13]), stubinfo.getRemoteRef().getObjectID());
        sendMailDesc = new MethodDescriptor(methods[14], MailService.class, false, true, false, false, stubinfo.getTimeOut(methods[14]), stubinfo.getRemoteRef().getObjectID());
        sendMailFieldsDesc = new MethodDescriptor(methods[15], MailService.class, false, true, false, false, stubinfo.getTimeOut(methods[15]), stubinfo.getRemoteRef().getObjectID());
        // Set last, so an exception partway through the list leaves the flag false instead of
        // marking a half-built table as ready.
        initialized = true;
    }

    /**
     * Sends the message and batch name as a two-element argument array; IllegalArgumentException
     * is caught before RuntimeException, but both are rethrown unchanged.
     */
    public final void addToBatch(MailMessage message, String batch)
        throws RemoteException, IllegalArgumentException, MailServiceException
    {
        try
        {
            Object args[] = new Object[2];
            args[0] = message;
            args[1] = batch;
            // The reply is discarded because the method is void.
            remoteRef.invoke(null, addToBatchDesc, args, methods[0]);
        }
        catch(Error error)
        {
            // Errors are rethrown first so the final Throwable catch can never wrap them.
            throw error;
        }
        catch(IllegalArgumentException e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(MailServiceException e)
        {
            throw e;
        }
        catch(Throwable throwable)
        {
            // Only checked throwables outside the throws clause get here, since Error and
            // RuntimeException are caught above; RemoteRuntimeException is thrown without being
            // declared, so it must be unchecked, which keeps the signature intact.
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    public final void deleteBatch(String batch)
        throws RemoteException, MailServiceException
    {
        try
        {
            Object args[] = new Object[1];
            args[0] = batch;
            remoteRef.invoke(null, deleteBatchDesc, args, methods[1]);
        }
        catch(Error error)
        {
            throw error;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(MailServiceException e)
        {
            throw e;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    public final ArrayList getBatchNames()
        throws RemoteException, MailServiceException
    {
        try
        {
            // No-argument calls still pass an empty array rather than null.
            Object args[] = new Object[0];
            // The reply is cast to ArrayList; a reply of another type fails with
            // ClassCastException, which leaves through the RuntimeException catch unchanged.
            return (ArrayList)remoteRef.invoke(null, getBatchNamesDesc, args, methods[2]);
        }
        catch(Error error)
        {
            throw error;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(MailServiceException e)
        {
            throw e;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    public final int getBatchSize(String batch)
        throws RemoteException, MailServiceException
    {
        try
        {
            Object args[] = new Object[1];
            args[0] = batch;
            // The Integer reply is unboxed; a null reply would raise NullPointerException, which
            // the RuntimeException catch rethrows as-is.
            return ((Integer)remoteRef.invoke(null, getBatchSizeDesc, args, methods[3])).intValue();
        }
        catch(Error error)
        {
            throw error;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(MailServiceException e)
        {
            throw e;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    public final EJBHome getEJBHome()
        throws RemoteException
    {
        try
        {
            Object args[] = new Object[0];
            // Only RemoteException is declared, so any other checked throwable from this call is
            // wrapped by the last catch.
            return (EJBHome)remoteRef.invoke(null, getEJBHomeDesc, args, methods[4]);
        }
        catch(Error error)
        {
            throw error;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    public final Handle getHandle()
        throws RemoteException
    {
        try
        {
            Object args[] = new Object[0];
            return (Handle)remoteRef.invoke(null, getHandleDesc, args, methods[5]);
        }
        catch(Error error)
        {
            throw error;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    public final ServletResults getJSPResults(String path, Map parameters)
        throws RemoteException, IOException
    {
        try
        {
            Object args[] = new Object[2];
            args[0] = path;
            args[1] = parameters;
            // This method declares IOException instead of MailServiceException, so IOException is
            // the checked type passed straight through besides RemoteException.
            return (ServletResults)remoteRef.invoke(null, getJSPResultsDesc, args, methods[6]);
        }
        catch(Error error)
        {
            throw error;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(IOException e)
        {
            throw e;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    public final ArrayList getMessagesInBatch(String batch, boolean includeText)
        throws RemoteException, MailServiceException
    {
        try
        {
            Object args[] = new Object[2];
            args[0] = batch;
            // The primitive flag is boxed into a Boolean because the argument array can hold only
            // objects.
            args[1] = new Boolean(includeText);
            return (ArrayList)remoteRef.invoke(null, getMessagesInBatchDesc, args, methods[7]);
        }
        catch(Error error)
        {
            throw error;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(MailServiceException e)
        {
            throw e;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    public final Object getPrimaryKey()
        throws RemoteException
    {
        try
        {
            Object args[] = new Object[0];
            // The reply is returned as it arrives, with no cast, since the declared type is
            // Object.
            return remoteRef.invoke(null, getPrimaryKeyDesc, args, methods[8]);
        }
        catch(Error error)
        {
            throw error;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    public final String getTextFromJSP(String path, Map parameters)
        throws RemoteException, IOException
    {
        try
        {
            Object args[] = new Object[2];
            args[0] = path;
            args[1] = parameters;
            return (String)remoteRef.invoke(null, getTextFromJSPDesc, args, methods[9]);
        }
        catch(Error error)
        {
            throw error;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(IOException e)
        {
            throw e;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    public final boolean isIdentical(EJBObject other)
        throws RemoteException
    {
        try
        {
            Object args[] = new Object[1];
            args[0] = other;
            // The other object is sent as an argument, so the comparison is made through the
            // remote call and not locally.
            return ((Boolean)remoteRef.invoke(null, isIdenticalDesc, args, methods[10])).booleanValue();
        }
        catch(Error error)
        {
            throw error;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    public final boolean isValidAddress(String address)
        throws RemoteException
    {
        try
        {
            Object args[] = new Object[1];
            args[0] = address;
            // The Boolean reply is unboxed; as in isIdentical, a null reply would give a
            // NullPointerException that is rethrown unchanged.
            return ((Boolean)remoteRef.invoke(null, isValidAddressDesc, args, methods[11])).booleanValue();
        }
        catch(Error error)
        {
            throw error;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    public final void remove()
        throws RemoteException, RemoveException
    {
        try
        {
            Object args[] = new Object[0];
            // RemoveException is the declared checked type that this method passes through.
            remoteRef.invoke(null, removeDesc, args, methods[12]);
        }
        catch(Error error)
        {
            throw error;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(RemoveException e)
        {
            throw e;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    public final void sendBatch(String batch, boolean deleteAfterSend)
        throws RemoteException, MailServiceException
    {
        try
        {
            Object args[] = new Object[2];
            args[0] = batch;
            // The flag is boxed the same way as in getMessagesInBatch.
            args[1] = new Boolean(deleteAfterSend);
            remoteRef.invoke(null, sendBatchDesc, args, methods[13]);
        }
        catch(Error error)
        {
            throw error;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(MailServiceException e)
        {
            throw e;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    public final void sendMail(MailMessage message)
        throws RemoteException, IllegalArgumentException, MailServiceException
    {
        try
        {
            Object args[] = new Object[1];
            args[0] = message;
            remoteRef.invoke(null, sendMailDesc, args, methods[14]);
        }
        catch(Error error)
        {
            throw error;
        }
        catch(IllegalArgumentException e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(MailServiceException e)
        {
            throw e;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }

    /**
     * This overload uses its own descriptor, sendMailFieldsDesc, together with methods[15], so its
     * index must not be swapped with the one-argument sendMail at 14.
     */
    public final void sendMail(String s, String s1, String s2, String s3)
        throws RemoteException, IllegalArgumentException, MailServiceException
    {
        try
        {
            Object args[] = new Object[4];
            args[0] = s;
            args[1] = s1;
            args[2] = s2;
            args[3] = s3;
            // The four strings are sent in parameter order, s first and s3 last.
            remoteRef.invoke(null, sendMailFieldsDesc, args, methods[15]);
        }
        catch(Error error)
        {
            throw error;
        }
        catch(IllegalArgumentException e)
        {
            throw e;
        }
        catch(RuntimeException e)
        {
            throw e;
        }
        catch(RemoteException e)
        {
            throw e;
        }
        catch(MailServiceException e)
        {
            throw e;
        }
        catch(Throwable throwable)
        {
            throw new RemoteRuntimeException("Unexpected Exception", throwable);
        }
    }
}
