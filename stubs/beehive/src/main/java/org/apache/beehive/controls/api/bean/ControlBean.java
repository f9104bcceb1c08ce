// Stand-in for the controls framework API interface org.apache.beehive.controls.api.bean.ControlBean.
package org.apache.beehive.controls.api.bean;

import java.beans.beancontext.BeanContext;
import java.beans.beancontext.BeanContextProxy;
import java.io.Serializable;

import org.apache.beehive.controls.api.context.ControlBeanContext;

/**
 * The client side of a control: what a @Control field holds.
 */
public interface ControlBean extends BeanContextProxy, Serializable {

    /** The context of this bean (the one its implementation sees). */
    ControlBeanContext getControlBeanContext();

    /** The context holding this bean, or null. */
    BeanContext getBeanContext();

    /** The id of this bean within its parent context. */
    String getControlID();

    /** The control interface this bean serves. */
    Class getControlInterface();
}
