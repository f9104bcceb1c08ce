/*
 * Injects the ContentManagementService control into a SetSaveTypeController's cmService field. A
 * static block resolves that field reflectively once, when the class loads. initialize then reuses
 * a bean already held by the context under an id built for that client, or instantiates a new
 * bean, and assigns it to the field.
 */
package portlets.wlp.contentpresenter.config.savetype;

import com.bea.content.ui.framework.services.ContentManagementServiceBean;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

public class SetSaveTypeControllerClientInitializer extends ClientInitializer {

    /**
     * If the field cannot be found, class initialization fails.
     */
    static final Field cmServiceField;

    static {
        try {
            cmServiceField = SetSaveTypeController.class.getDeclaredField("cmService");
            cmServiceField.setAccessible(true);
        }
        catch (NoSuchFieldException nsfe) {
            throw new ExceptionInInitializerError(nsfe);
        }
    }

    private static void initializeFields(ControlBeanContext cbc, SetSaveTypeController client) {
        try {
            // The id joins the client's class, its hashCode, and the field's type and name, so
            // each client instance looks up its own bean.
            String id = client.getClass() + "@" + client.hashCode()
                + ".com.bea.content.ui.framework.services.ContentManagementService.cmService";
            // With a null context the lookup is skipped and a new bean is always created.
            ContentManagementServiceBean cmService = (cbc == null) ? null : (ContentManagementServiceBean) cbc
                .getBean(id);
            if (cmService == null) {
                cmService = Controls.instantiate(ContentManagementServiceBean.class,
                    ClientInitializer.getAnnotationMap(cbc, cmServiceField), cbc, id);

            }
            client.cmService = cmService;
        }
        catch (RuntimeException re) {
            // Runtime exceptions pass through unchanged, while checked exceptions are wrapped in a
            // ControlException.
            throw re;
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new ControlException("Initializer failure", e);
        }

    }

    public static void initialize(ControlBeanContext cbc, SetSaveTypeController client) {
        initializeFields(cbc, client);
    }
}
