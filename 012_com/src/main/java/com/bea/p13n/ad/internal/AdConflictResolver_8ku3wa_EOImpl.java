/*
 * Container-side EJB object for a stateless conflict resolver. Each pickAd overload passes its
 * argument array, a fixed method index and a descriptor to SessionRemoteMethodInvoker, which calls
 * back into __WL_invoke with the bean instance. __WL_invoke switches on that index and calls the
 * matching pickAd on the bean, so the indices 0 to 2 used by the proxies and by the switch must
 * stay aligned. The other EJBObject methods hand their own descriptor to the superclass.
 */
package com.bea.p13n.ad.internal;

import com.bea.content.Node;
import com.bea.p13n.ad.AdConflictResolver;
import com.bea.p13n.ad.AdInfo;
import com.bea.p13n.content.internal.RenderableContent;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb.EJBObject;
import weblogic.ejb.container.interfaces.Invokable;
import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.SessionRemoteMethodInvoker;
import weblogic.ejb.container.internal.StatelessEJBObject;

public final class AdConflictResolver_8ku3wa_EOImpl
        extends StatelessEJBObject
        implements AdConflictResolver, EJBObject, Invokable
{
    /**
     * Nothing in this class assigns these descriptors; each call passes the one that matches it.
     */
    public static MethodDescriptor md_eo_pickAd_Acom_bea_p13n_ad_AdInfo;
    public static MethodDescriptor md_eo_pickAd_Acom_bea_p13n_content_internal_RenderableContent;
    public static MethodDescriptor md_eo_pickAd_Acom_bea_content_Node;
    public static MethodDescriptor md_eo_remove;
    public static MethodDescriptor md_eo_getEJBHome;
    public static MethodDescriptor md_eo_getHandle;
    public static MethodDescriptor md_eo_getPrimaryKey;
    public static MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject;
    
    public AdInfo pickAd(AdInfo[] infos)
            throws RemoteException
    {
        // The array is wrapped in a one-element Object array so that it reaches the bean as a
        // single argument; index 0 selects the AdInfo[] branch.
        return (AdInfo)SessionRemoteMethodInvoker.invoke(this, md_eo_pickAd_Acom_bea_p13n_ad_AdInfo, new Object[] { infos }, 0, "com.bea.p13n.ad.internal.AdConflictResolverBean.pickAd", null);
    }
    
    public Node pickAd(Node[] nodes)
            throws RemoteException
    {
        // Index 1 dispatches to the Node[] overload, even though that overload is declared third
        // in the bean.
        return (Node)SessionRemoteMethodInvoker.invoke(this, md_eo_pickAd_Acom_bea_content_Node, new Object[] { nodes }, 1, "com.bea.p13n.ad.internal.AdConflictResolverBean.pickAd", null);
    }
    
    public RenderableContent pickAd(RenderableContent[] contents)
            throws RemoteException
    {
        return (RenderableContent)SessionRemoteMethodInvoker.invoke(this, md_eo_pickAd_Acom_bea_p13n_content_internal_RenderableContent, new Object[] { contents }, 2, "com.bea.p13n.ad.internal.AdConflictResolverBean.pickAd", null);
    }
    
    public Object __WL_invoke(Object ejb, Object[] args, int methodIndex)
            throws Throwable
    {
        switch (methodIndex)
        {
            case 0:
                // Each cast of args[0] must match the array that the proxy with the same index
                // built; a mismatch throws ClassCastException.
                return ((AdConflictResolver_8ku3wa_Intf)ejb).pickAd((AdInfo[])args[0]);
            case 1:
                return ((AdConflictResolver_8ku3wa_Intf)ejb).pickAd((Node[])args[0]);
            case 2:
                return ((AdConflictResolver_8ku3wa_Intf)ejb).pickAd((RenderableContent[])args[0]);
        }
        throw new IllegalArgumentException("No method found for index : " + methodIndex);
    }
    
    public void __WL_handleException(int methodIndex, Throwable ex)
            throws Throwable
    {
        // Every known index returns without acting, so exceptions from the bean are not translated
        // here; unknown indices are rejected as in __WL_invoke.
        switch (methodIndex)
        {
            case 0:
            case 1:
            case 2:
                return;
        }
        throw new IllegalArgumentException("No method found for index : " + methodIndex);
    }
    
    public void remove()
            throws RemoveException, RemoteException
    {
        super.remove(md_eo_remove);
    }
    
    public EJBHome getEJBHome()
            throws RemoteException
    {
        return super.getEJBHome(md_eo_getEJBHome);
    }
    
    public Handle getHandle()
            throws RemoteException
    {
        return super.getHandle(md_eo_getHandle);
    }
    
    public Object getPrimaryKey()
            throws RemoteException
    {
        return super.getPrimaryKey(md_eo_getPrimaryKey);
    }
    
    public boolean isIdentical(javax.ejb.EJBObject object)
            throws RemoteException
    {
        return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBObject, object);
    }
    
    public void operationsComplete()
    {
        super.operationsComplete();
    }
}
