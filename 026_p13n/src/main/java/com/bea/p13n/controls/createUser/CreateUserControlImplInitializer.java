/*
 * Supplies the three runtime hooks for a CreateUserControlImpl. initServices injects the
 * ControlBeanContext into the impl's context field, and resetServices clears it. initControls
 * delegates to the client initializer to populate the @Control fields. Each hook rethrows runtime
 * exceptions unchanged and wraps any other exception in ControlException with a hook-specific
 * message. The impl reads control properties through context in getParams, so initServices must
 * run before createUser is called.
 */
package com.bea.p13n.controls.createUser;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.runtime.bean.ControlBean;
import org.apache.beehive.controls.runtime.bean.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ImplInitializer;

/**
 * This class provides initialization methods for a CreateUserControlImpl object.
 * This is a generated class.  Do not modify.
 *
 */
public class CreateUserControlImplInitializer
        extends ImplInitializer
{

    public void initServices(ControlBean bean, Object ctl) {
        CreateUserControlImpl impl = (CreateUserControlImpl)ctl;
        // The base class handles its own services before this class assigns the impl's context
        // field.
        super.initServices(bean, impl);

        ControlBeanContext bctx = bean.getControlBeanContext();

        /*
         * service org.apache.beehive.controls.api.context.ControlBeanContext
         * of type org.apache.beehive.controls.api.context.Context
         */
        try {
            // The runtime context is cast to the API interface type that the context field
            // declares.
            org.apache.beehive.controls.api.context.ControlBeanContext svc = (org.apache.beehive.controls.api.context.ControlBeanContext)bctx;
            // A missing context fails here rather than later as a null reference inside getParams.
            if (svc == null) {
                throw new ControlException("Contextual service " +
                "org.apache.beehive.controls.api.context.ControlBeanContext is not available");
            }
            impl.context = svc;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new ControlException("Contextual service initialization failure", e);
        }
    }

    public void resetServices(ControlBean bean, Object ctl) {
        CreateUserControlImpl impl = (CreateUserControlImpl)ctl;
        super.resetServices(bean, impl);

        try {
            // Clearing the field detaches the impl from its context; initServices must run again
            // before the impl can read its properties.
            impl.context = null;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new ControlException("Contextual service reset failure", e);
        }
    }

    public void initControls(ControlBean bean, Object ctl) {
        CreateUserControlImpl cbi = (CreateUserControlImpl)ctl;
        ControlBeanContext bctx = bean.getControlBeanContext();

        try {
            // The bean's context is passed so userManager can reuse a bean already registered
            // there.
            CreateUserControlImplClientInitializer.initialize(bctx, cbi);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new ControlException(
                    "Client event proxy initialization failure", e);
        }
    }


}
