/*
 * Gives a ManageController its one control bean, visitorControl, by reflection. The handle is
 * resolved at class load, and each initialize call either reuses the context's bean under that
 * name or instantiates one, then writes it into the client.
 */
package welbeTia.communities.manage;

import com.bea.welbetia.controls.CommunityVisitorContextControlBean;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

/**
 * Fills the control fields of ManageController (what the controls framework generates for a page
 * flow's controls): each field gets a bean of its control, the one the context holds under the
 * field's name, else a new one.
 */
public class ManageControllerClientInitializer extends ClientInitializer {

    static final Field visitorControlField;

    static {
        try {
            // The string must equal the declared field's name in ManageController; a mismatch
            // makes this class fail to load.
            visitorControlField = ManageController.class.getDeclaredField("visitorControl");
            visitorControlField.setAccessible(true);
        }
        catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private static void initializeFields(ControlBeanContext cbc, ManageController client) {
        try {
            // Example: a null cbc skips getBean, so the instantiate call below runs with a null
            // context and the field name.
            CommunityVisitorContextControlBean visitorControl = cbc == null ? null : (CommunityVisitorContextControlBean) cbc.getBean("visitorControl");
            if (visitorControl == null) {
                visitorControl = Controls.instantiate(CommunityVisitorContextControlBean.class,
                    getAnnotationMap(cbc, visitorControlField), cbc, "visitorControl");
            }
            visitorControlField.set(client, visitorControl);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            // Checked reflection failures become ControlException; runtime exceptions are rethrown
            // as they are.
            throw new ControlException("Initializer failure", e);
        }
    }

    public static void initialize(ControlBeanContext cbc, ManageController client) {
        initializeFields(cbc, client);
    }
}
