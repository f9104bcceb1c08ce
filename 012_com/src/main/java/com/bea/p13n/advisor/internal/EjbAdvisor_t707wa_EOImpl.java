/*
 * Remote object for the advisor session bean. Each getAdvice call is passed to the container's
 * SessionRemoteMethodInvoker along with a method descriptor, its arguments and a numeric index.
 * The same index picks the bean method in __WL_invoke and decides in __WL_handleException which
 * exceptions reach the caller. The remaining EJBObject methods hand their own descriptor to the
 * StatelessEJBObject base.
 */
package com.bea.p13n.advisor.internal;

import com.bea.p13n.advisor.EjbAdvisor;

import weblogic.ejb.EJBObject;
import weblogic.ejb.container.interfaces.Invokable;
import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.SessionRemoteMethodInvoker;
import weblogic.ejb.container.internal.StatelessEJBObject;

public final class EjbAdvisor_t707wa_EOImpl extends StatelessEJBObject implements EjbAdvisor, EJBObject, Invokable {

/**
 * Nothing in this class assigns these descriptors; each one is handed to the container on the
 * matching call.
 */
public static MethodDescriptor md_eo_getAdvice_S;
public static MethodDescriptor md_eo_getAdvice_com_bea_p13n_advisor_AdviceRequest;
public static MethodDescriptor md_eo_remove;
public static MethodDescriptor md_eo_getEJBHome;
public static MethodDescriptor md_eo_getHandle;
public static MethodDescriptor md_eo_getPrimaryKey;
public static MethodDescriptor md_eo_isIdentical_javax_ejb_EJBObject;
public final com.bea.p13n.advisor.Advice getAdvice(java.lang.String uri)
		throws java.lang.IllegalArgumentException,java.rmi.RemoteException,com.bea.p13n.advisor.AdvisorException {
		// Index 1 must match the String case in both __WL_invoke and __WL_handleException, or the
		// call reaches the wrong overload.
		Object __ret = SessionRemoteMethodInvoker.invoke(this,md_eo_getAdvice_S,new Object[] {uri},1,"com.bea.p13n.advisor.internal.EjbAdvisorImpl.getAdvice",null);
		return (com.bea.p13n.advisor.Advice) __ret;
	}
public final com.bea.p13n.advisor.Advice getAdvice(com.bea.p13n.advisor.AdviceRequest request)
		throws java.lang.IllegalArgumentException,java.rmi.RemoteException,com.bea.p13n.advisor.AdvisorException {
		// Index 0 selects the AdviceRequest overload in __WL_invoke.
		Object __ret = SessionRemoteMethodInvoker.invoke(this,md_eo_getAdvice_com_bea_p13n_advisor_AdviceRequest,new Object[] {request},0,"com.bea.p13n.advisor.internal.EjbAdvisorImpl.getAdvice",null);
		return (com.bea.p13n.advisor.Advice) __ret;
	}
public final java.lang.Object __WL_invoke(java.lang.Object __obj, java.lang.Object[] args,
		int idx) throws java.lang.Throwable {
		switch (idx) {
			case 0: return ((EjbAdvisor_t707wa_Intf)__obj).getAdvice((com.bea.p13n.advisor.AdviceRequest)args[0]);
			case 1: return ((EjbAdvisor_t707wa_Intf)__obj).getAdvice((java.lang.String)args[0]);
			// Any index other than 0 or 1 has no target method and fails here.
			default: throw new java.lang.IllegalArgumentException("No method found for index : " + idx);
		}
	}
public final void __WL_handleException( int idx, java.lang.Throwable th) throws java.lang.Throwable {
		switch (idx) {
			// Only IllegalArgumentException and AdvisorException, the declared exceptions, are
			// rethrown here; any other throwable falls through the break and is left to this
			// method's caller.
			case 0: if (th instanceof java.lang.IllegalArgumentException || th instanceof com.bea.p13n.advisor.AdvisorException ) throw th;
				break;
			case 1: if (th instanceof java.lang.IllegalArgumentException || th instanceof com.bea.p13n.advisor.AdvisorException ) throw th;
				break;
			default: throw new java.lang.IllegalArgumentException("No method found for index : " + idx);
		}
	}
	public final void remove() throws javax.ejb.RemoveException,java.rmi.RemoteException {
		super.remove(md_eo_remove);
	}
	public final javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException {
		return super.getEJBHome(md_eo_getEJBHome);
	}
	public final javax.ejb.Handle getHandle() throws java.rmi.RemoteException {
		return super.getHandle(md_eo_getHandle);
	}
	public final java.lang.Object getPrimaryKey() throws java.rmi.RemoteException {
		return super.getPrimaryKey(md_eo_getPrimaryKey);
	}
	public final boolean isIdentical(javax.ejb.EJBObject object) throws java.rmi.RemoteException {
		return super.isIdentical(md_eo_isIdentical_javax_ejb_EJBObject, object);
	}
	public void operationsComplete() {
		super.operationsComplete();
	}
}
