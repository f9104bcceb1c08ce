/*
 * Injects the private userManager control field of a CreateUserControlImpl. The reflective Field
 * is resolved once at class load and made accessible. At initialize time it first looks for a bean
 * registered under the id "userManager" in the context. Failing that, it creates a UserManagerBean
 * using the annotations on that field.
 */
package com.bea.p13n.controls.createUser;

import com.bea.p13n.controls.ejb.usermgmt.UserManagerBean;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

/**
 * This class provides the initialization function for all of the properties
 * contained in a CreateUserControlImpl object that are @Control fields.
 * This is a generated class.  Do not modify.
 *
 */
public class CreateUserControlImplClientInitializer
        extends ClientInitializer
{

    static final Field userManagerField;

    static {
        try {
        	userManagerField = CreateUserControlImpl.class.getDeclaredField("userManager");
        	// The field is private, so access checks must be lifted before set.
        	userManagerField.setAccessible(true);
        } catch (NoSuchFieldException nsfe) {
            throw new ExceptionInInitializerError(nsfe);
        }
    }

    private static void initializeFields(ControlBeanContext bctx, CreateUserControlImpl obj) {

        try {
            String id;
            UserManagerBean fieldValue;
            id = "userManager";
            // A null context skips the lookup, so a fresh bean is always instantiated in that
            // case.
            fieldValue = bctx == null ? null : (UserManagerBean)bctx.getBean(id);
            if (fieldValue == null) {
                fieldValue = Controls.instantiate(UserManagerBean.class,
                        getAnnotationMap(bctx, userManagerField), bctx, id);
            }
            userManagerField.set(obj, fieldValue);

        } catch (RuntimeException re) {
            // Runtime exceptions pass through unchanged; other checked exceptions, such as from
            // reflective set, become ControlException.
            throw re;
        } catch (Exception e) {
        	e.printStackTrace();
            throw new ControlException("Initializer failure", e);
        }
    }

    public static void initialize(ControlBeanContext context, CreateUserControlImpl ctl) {
        initializeFields(context, ctl);
    }

}
