/*
 * Supplies a PropertiesController with its desktopControl bean. The field handle is found and
 * opened once, when the class loads. initialize then looks the bean up in the context by that
 * field name, creates one if none comes back, and sets it on the client by reflection.
 */
package welbeTia.communities.manage.properties;

import com.bea.portal.tools.portal.controls.DesktopDefinitionControlBean;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

/**
 * Fills the control fields of PropertiesController (what the controls framework generates for a page
 * flow's controls): each field gets a bean of its control, the one the context holds under the
 * field's name, else a new one.
 */
public class PropertiesControllerClientInitializer extends ClientInitializer {

    static final Field desktopControlField;

    static {
        try {
            // Must match the field name declared in PropertiesController, or loading fails with
            // ExceptionInInitializerError.
            desktopControlField = PropertiesController.class.getDeclaredField("desktopControl");
            desktopControlField.setAccessible(true);
        }
        catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private static void initializeFields(ControlBeanContext cbc, PropertiesController client) {
        try {
            // A null context and a null result from getBean both lead to the instantiate call.
            DesktopDefinitionControlBean desktopControl = cbc == null ? null : (DesktopDefinitionControlBean) cbc.getBean("desktopControl");
            if (desktopControl == null) {
                desktopControl = Controls.instantiate(DesktopDefinitionControlBean.class,
                    getAnnotationMap(cbc, desktopControlField), cbc, "desktopControl");
            }
            // Field.set can throw IllegalAccessException, which the catch below wraps in
            // ControlException.
            desktopControlField.set(client, desktopControl);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            throw new ControlException("Initializer failure", e);
        }
    }

    public static void initialize(ControlBeanContext cbc, PropertiesController client) {
        initializeFields(cbc, client);
    }
}
