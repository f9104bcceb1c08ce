/*
 * Sets the LookAndFeelDefinitionControlBean and ShellDefinitionControlBean fields of an
 * AppearanceController by reflection. Handles for lafControl and shellControl are resolved at
 * class load. Each initialize call fills lafControl first, then shellControl, each from the
 * context's bean under the field's name or from a new instance made by Controls.instantiate.
 */
package welbeTia.communities.manage.properties.appearance;

import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControlBean;
import com.bea.portal.tools.portal.controls.ShellDefinitionControlBean;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

/**
 * Fills the control fields of AppearanceController (what the controls framework generates for a page
 * flow's controls): each field gets a bean of its control, the one the context holds under the
 * field's name, else a new one.
 */
public class AppearanceControllerClientInitializer extends ClientInitializer {

    /**
     * Handles shared by all calls; each is assigned once in the static block.
     */
    static final Field lafControlField;
    static final Field shellControlField;

    static {
        try {
            lafControlField = AppearanceController.class.getDeclaredField("lafControl");
            lafControlField.setAccessible(true);
            shellControlField = AppearanceController.class.getDeclaredField("shellControl");
            shellControlField.setAccessible(true);
        }
        catch (NoSuchFieldException e) {
            // Either missing field stops the class from loading, so neither handle is ever left
            // unset.
            throw new ExceptionInInitializerError(e);
        }
    }

    private static void initializeFields(ControlBeanContext cbc, AppearanceController client) {
        try {
            LookAndFeelDefinitionControlBean lafControl = cbc == null ? null : (LookAndFeelDefinitionControlBean) cbc.getBean("lafControl");
            if (lafControl == null) {
                lafControl = Controls.instantiate(LookAndFeelDefinitionControlBean.class,
                    getAnnotationMap(cbc, lafControlField), cbc, "lafControl");
            }
            // If the shell lookup or creation below throws, lafControl stays written and
            // shellControl keeps its previous value.
            lafControlField.set(client, lafControl);
            ShellDefinitionControlBean shellControl = cbc == null ? null : (ShellDefinitionControlBean) cbc.getBean("shellControl");
            if (shellControl == null) {
                shellControl = Controls.instantiate(ShellDefinitionControlBean.class,
                    getAnnotationMap(cbc, shellControlField), cbc, "shellControl");
            }
            shellControlField.set(client, shellControl);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            // Wraps checked exceptions, keeping the original as the cause; runtime ones were
            // rethrown above.
            throw new ControlException("Initializer failure", e);
        }
    }

    public static void initialize(ControlBeanContext cbc, AppearanceController client) {
        initializeFields(cbc, client);
    }
}
