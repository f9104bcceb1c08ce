/*
 * Fills the three control fields of ColorsController through reflection. The static block resolves
 * the fields once, when the class loads. initialize then sets them in a fixed order (desktop
 * instance, desktop definition, look and feel). For each field it reuses a bean that the control
 * context already holds under the field's name; if there is none, or no context at all, it builds
 * a new bean from that field's annotations. Checked failures become a ControlException, and
 * runtime failures pass through unchanged.
 */
package welbeTia.colors;

import com.bea.portal.tools.portal.controls.DesktopDefinitionControlBean;
import com.bea.portal.tools.portal.controls.DesktopInstanceControlBean;
import com.bea.portal.tools.portal.controls.LookAndFeelDefinitionControlBean;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

/**
 * Fills the control fields of ColorsController (what the controls framework generates for a page
 * flow's controls): each field gets a bean of its control, the one the context holds under the
 * field's name, else a new one.
 */
public class ColorsControllerClientInitializer extends ClientInitializer {

    static final Field desktopControlField;
    static final Field desktopDefControlField;
    static final Field lafControlField;

    static {
        // The lookups run once. setAccessible lets the fields be written whatever their declared
        // access. A missing field becomes an ExceptionInInitializerError, so the class fails to
        // load instead of failing on each call.
        try {
            desktopControlField = ColorsController.class.getDeclaredField("desktopControl");
            desktopControlField.setAccessible(true);
            desktopDefControlField = ColorsController.class.getDeclaredField("desktopDefControl");
            desktopDefControlField.setAccessible(true);
            lafControlField = ColorsController.class.getDeclaredField("lafControl");
            lafControlField.setAccessible(true);
        }
        catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private static void initializeFields(ControlBeanContext cbc, ColorsController client) {
        try {
            // A null context skips the lookup and always builds a new bean. Otherwise a bean
            // already held under the field's name is reused.
            DesktopInstanceControlBean desktopControl = cbc == null ? null : (DesktopInstanceControlBean) cbc.getBean("desktopControl");
            if (desktopControl == null) {
                // The new bean gets the annotation values read from the field, the context, and
                // the field's name as its id.
                desktopControl = Controls.instantiate(DesktopInstanceControlBean.class,
                    getAnnotationMap(cbc, desktopControlField), cbc, "desktopControl");
            }
            desktopControlField.set(client, desktopControl);
            DesktopDefinitionControlBean desktopDefControl = cbc == null ? null : (DesktopDefinitionControlBean) cbc.getBean("desktopDefControl");
            if (desktopDefControl == null) {
                desktopDefControl = Controls.instantiate(DesktopDefinitionControlBean.class,
                    getAnnotationMap(cbc, desktopDefControlField), cbc, "desktopDefControl");
            }
            desktopDefControlField.set(client, desktopDefControl);
            LookAndFeelDefinitionControlBean lafControl = cbc == null ? null : (LookAndFeelDefinitionControlBean) cbc.getBean("lafControl");
            if (lafControl == null) {
                lafControl = Controls.instantiate(LookAndFeelDefinitionControlBean.class,
                    getAnnotationMap(cbc, lafControlField), cbc, "lafControl");
            }
            lafControlField.set(client, lafControl);
        }
        catch (RuntimeException re) {
            // Runtime exceptions are rethrown unchanged. Only checked ones, such as
            // IllegalAccessException from Field.set, are wrapped below.
            throw re;
        }
        catch (Exception e) {
            throw new ControlException("Initializer failure", e);
        }
    }

    /**
     * Only delegates. A failure partway through leaves the earlier fields set and the later ones
     * untouched.
     */
    public static void initialize(ControlBeanContext cbc, ColorsController client) {
        initializeFields(cbc, client);
    }
}
