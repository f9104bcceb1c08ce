/*
 * Wires a VcrControlImpl to its control bean context. initServices first lets the superclass
 * initialize. It then requires a context, registers a listener that forwards onCreate to the impl,
 * and stores the context in impl.controlContext. resetServices also calls the superclass first and
 * then clears that field.
 */
package com.bea.content.controls;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.io.Serializable;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.ControlBean;
import org.apache.beehive.controls.runtime.bean.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ImplInitializer;

public class VcrControlImplInitializer extends ImplInitializer
{

	/**
	 * Only onCreate is forwarded; vetoable and ordinary property changes are ignored. It
	 * implements the api.context LifeCycle interface, while this file's imported
	 * ControlBeanContext is the runtime class. It is Serializable so it can be stored along with
	 * the context.
	 */
	protected static class ControlContextLifeCycleEventAdaptor
			implements org.apache.beehive.controls.api.context.ControlBeanContext.LifeCycle, Serializable
	{

		ControlContextLifeCycleEventAdaptor(VcrControlImpl impl)
		{
			this.impl = impl;
		}

		public void onCreate()
		{
			this.impl.onCreate();
		}

		public void onVetoableChange(PropertyChangeEvent evt) throws PropertyVetoException
		{

		}

		public void onPropertyChange(PropertyChangeEvent evt)
		{

		}

		private static final long serialVersionUID = 1L;
		VcrControlImpl impl;
	}


	public void initServices(ControlBean bean, Object c)
	{
		VcrControlImpl impl = (VcrControlImpl) c;
		super.initServices(bean, impl);
		ControlBeanContext controlBeanContext = bean.getControlBeanContext();
		try
		{
			ControlBeanContext context = controlBeanContext;
			if (context == null)
			{
				// A bean with no context fails here, before any listener is registered or field
				// set.
				throw new ControlException("Contextual service org.apache.beehive.controls.api.context.ControlBeanContext is not available");
			}
			// Hook context life cycle event for control implementation
			context.addLifeCycleListener(new ControlContextLifeCycleEventAdaptor(impl));
			impl.controlContext = context;
		}
		catch(java.lang.RuntimeException re)
		{
			throw re;
		}
		catch(java.lang.Exception e)
		{
			throw new ControlException("Contextual service initialization failure", e);
		}
	}

	public void resetServices(ControlBean bean, Object c)
	{
		VcrControlImpl impl = (VcrControlImpl) c;
		super.resetServices(bean, impl);
		try
		{
			// Drops the reference so the impl no longer points at the old context after reset.
			impl.controlContext = null;
		}
		catch(java.lang.RuntimeException re)
		{
			throw re;
		}
		catch(java.lang.Exception e)
		{
			throw new ControlException("Contextual service reset failure", e);
		}
	}

}
