/*
 * Local home of a stateless session bean that hands out TypeOps local objects. create() and
 * remove() forward to the StatelessEJBLocalHome superclass, each with a method descriptor for that
 * operation, and the constructor tells the superclass which local object class it produces.
 */
package com.bea.content.repo.internal.server.bean;

import com.bea.content.repo.internal.client.bean.TypeOps;
import com.bea.content.repo.internal.client.bean.TypeOpsHome;

import java.lang.reflect.Method;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.StatelessEJBLocalHome;
import weblogic.ejb20.interfaces.LocalHomeHandle;

public final class RepoTypeOps_7sxbdu_LocalHomeImpl extends StatelessEJBLocalHome implements TypeOpsHome
{
    /**
     * Looked up once when the class loads. If the Intf class has no public no-argument ejbCreate,
     * the static block fails class initialisation with an AssertionError that carries the lookup
     * message.
     */
    private final static Method mth_ejbCreate;

    // ejbCreate methods

    public MethodDescriptor md_ejbCreate;

    // ejbRemove methods

    public MethodDescriptor md_ejbRemove_O;

    public MethodDescriptor md_getLocalHomeHandle;


    static {
        try {
            mth_ejbCreate = com.bea.content.repo.internal.server.bean.RepoTypeOps_7sxbdu_Intf.class.getMethod("ejbCreate", new Class[] { });
            } catch (final Exception e) {
            throw new java.lang.AssertionError("Unable to find expected methods.  Please check your classpath for stale versions of your ejb classes and re-run weblogic.ejbc.\n " +
                            "If this is a java.io.FilePermission exception and you are running under JACC security, then check your security policy file.\n  " +
                            "Exception: '" + e.getMessage() + "'");
        }
    }

    /**
     * Default constructor.
     */
    public RepoTypeOps_7sxbdu_LocalHomeImpl() {
        // the super needs to know the EBeanImpl class to obtain
        // the container from the server
        super(RepoTypeOps_7sxbdu_ELOImpl.class);
    }


    public TypeOps create() throws CreateException{
        try {
            // Invoke ejbCreate, etc.
            return (TypeOps) super.create(md_ejbCreate);
        } catch (final Exception ex) {
            // EJBException and CreateException are rethrown unchanged. Any other exception,
            // checked or runtime, becomes a CreateException holding only its toString text, so a
            // caller only ever sees these two types.
            if (ex instanceof EJBException) {
                throw (EJBException) ex;
            } else if (ex instanceof CreateException) {
                throw (CreateException) ex;
            } else {
                throw new CreateException("Error while creating bean: " + ex.toString());
            }
        }
    }


    /**
    * <p> Calls super.remove().</p>
    */
    public void remove(Object primaryKey) throws RemoveException{
        super.remove(md_ejbRemove_O, primaryKey);
    }

    /**
     * Forwards to the superclass with this operation's own descriptor; the handle returned is
     * whatever the superclass builds.
     */
    public LocalHomeHandle getLocalHomeHandle() throws EJBException{
        return super.getLocalHomeHandle(md_getLocalHomeHandle);
    }

}
