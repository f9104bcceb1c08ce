/*
 * Wires the groupProfileManagerEJB field of a GroupProfileManagerImpl. A static block looks the
 * private field up once and makes it accessible, and class loading fails if the field is missing.
 * initialize first asks the control context for a bean registered under that name. If the context
 * is null or holds none, it instantiates a new GroupProfileManagerEJBControlBean with the field's
 * annotations and that same name, then stores the bean into the field by reflection.
 */
package com.bea.p13n.controls.ejb.usermgmt.profile;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

public class GroupProfileManagerImplClientInitializer extends ClientInitializer {

	static final Field _groupProfileManagerEJBField;
	static {
		try {
			_groupProfileManagerEJBField = GroupProfileManagerImpl.class.getDeclaredField("groupProfileManagerEJB");
			_groupProfileManagerEJBField.setAccessible(true);
		} catch (NoSuchFieldException nsfe) {
			throw new ExceptionInInitializerError(nsfe);
		}
	}
	
	private static void initializeFields(ControlBeanContext context, GroupProfileManagerImpl impl) {
		try {
			String name;
			GroupProfileManagerEJBControlBean bean;
			
			name = "groupProfileManagerEJB";
			bean = null;
			if (context != null) {
				bean = (GroupProfileManagerEJBControlBean)context.getBean(name);
			}
			if (bean == null) {
				bean = Controls.instantiate(
					GroupProfileManagerEJBControlBean.class,
					getAnnotationMap(context, _groupProfileManagerEJBField),
					context,
					name
				);
			}
			_groupProfileManagerEJBField.set(impl, bean);
		} catch (RuntimeException re) {
			// Runtime exceptions pass through unchanged. Checked ones, such as
			// IllegalAccessException from the reflective set, are printed and wrapped in
			// ControlException.
			throw re;
		} catch (Exception e) {
			e.printStackTrace();
			throw new ControlException("Initializer failure", e);
		}
	}

	public static void initialize(ControlBeanContext context, GroupProfileManagerImpl impl) {
		initializeFields(context, impl);
	}
}
