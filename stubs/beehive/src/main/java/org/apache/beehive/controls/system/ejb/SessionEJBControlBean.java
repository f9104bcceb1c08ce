// Stand-in for the controls framework system control bean org.apache.beehive.controls.system.ejb.SessionEJBControlBean.
package org.apache.beehive.controls.system.ejb;

import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.properties.PropertyMap;
import org.apache.beehive.controls.runtime.bean.ControlBean;

/**
 * Base of the generated beans of session EJB control extensions.
 */
public class SessionEJBControlBean extends ControlBean {
    private static final long serialVersionUID = 1L;

    protected SessionEJBControlBean(ControlBeanContext context, String id, PropertyMap props, Class controlIntf) {
        super(context, id, props, controlIntf);
    }
}
