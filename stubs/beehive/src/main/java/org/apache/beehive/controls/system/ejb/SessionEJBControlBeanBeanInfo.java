// Stand-in for the controls framework system class org.apache.beehive.controls.system.ejb.SessionEJBControlBeanBeanInfo.
package org.apache.beehive.controls.system.ejb;

import org.apache.beehive.controls.runtime.bean.ControlBeanInfo;

/**
 * Base of the generated BeanInfo classes of session EJB control extensions.
 */
public class SessionEJBControlBeanBeanInfo extends ControlBeanInfo {
    protected SessionEJBControlBeanBeanInfo(Class beanClass) {
        super(beanClass);
    }
}
