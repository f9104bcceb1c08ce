/*
 * Home object for the stateless mail service bean: each home method hands its matching method
 * descriptor to the StatelessEJBHome superclass, which does the create, remove, metadata and
 * handle work. The descriptor fields are public and are assigned nowhere in this class, so
 * whatever they hold when a method runs is passed on as-is. The constructor gives the superclass
 * the EOImpl class, and class loading checks that the bean interface has a no-argument ejbCreate.
 */
package com.bea.p13n.mail.internal;

import com.bea.p13n.mail.MailService;
import com.bea.p13n.mail.MailServiceHome;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.StatelessEJBHome;

public final class MailService_jd2hs0_HomeImpl extends StatelessEJBHome
    implements MailServiceHome
{

    public MethodDescriptor md_ejbCreate;
    public MethodDescriptor md_ejbRemove_javax_ejb_Handle;
    public MethodDescriptor md_ejbRemove_O;
    public MethodDescriptor md_getEJBMetaData;
    public MethodDescriptor md_getHomeHandle;

    public MailService_jd2hs0_HomeImpl()
    {
        super(com.bea.p13n.mail.internal.MailService_jd2hs0_EOImpl.class);
    }

    /**
     * Any exception other than RemoteException or CreateException, such as a runtime failure,
     * becomes a CreateException whose message ends with the exception's toString text, so callers
     * see only the two declared types.
     */
    public MailService create()
        throws CreateException, RemoteException
    {
        try
        {
            return (MailService)super.create(md_ejbCreate);
        }
        catch(Exception exception)
        {
            if(exception instanceof RemoteException)
                throw (RemoteException)exception;
            if(exception instanceof CreateException)
                throw (CreateException)exception;
            else
                throw new CreateException((new StringBuilder()).append("Error while creating bean: ").append(exception.toString()).toString());
        }
    }

    public EJBMetaData getEJBMetaData()
        throws RemoteException
    {
        return super.getEJBMetaData(md_getEJBMetaData);
    }

    public HomeHandle getHomeHandle()
        throws RemoteException
    {
        return super.getHomeHandle(md_getHomeHandle);
    }

    /**
     * The two remove overloads differ only in their descriptor: a primary key goes with
     * md_ejbRemove_O and a Handle with md_ejbRemove_javax_ejb_Handle.
     */
    public void remove(Object primaryKey)
        throws RemoteException, RemoveException
    {
        super.remove(md_ejbRemove_O, primaryKey);
    }

    public void remove(Handle handle)
        throws RemoteException, RemoveException
    {
        super.remove(md_ejbRemove_javax_ejb_Handle, handle);
    }

    private static final Method ejbCreateMethod;

    // Fails class loading early if the generated bean interface is stale or missing.
    static 
    {
        try
        {
            // The lookup names no parameter types, so only a public no-argument ejbCreate passes
            // this check.
            ejbCreateMethod = MailService_jd2hs0_Intf.class.getMethod("ejbCreate");
        }
        catch(Exception exception)
        {
            throw new AssertionError((new StringBuilder()).append("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc.\n If this is a java.io.FilePermission exception and you are running under JACC security, then check your security policy file.\n  Exception: '").append(exception.getMessage()).append("'").toString());
        }
    }
}
