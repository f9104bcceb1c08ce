/*
 * Fills the single LocalizationControlBean field of a TitleAndDescriptionController. The handle is
 * resolved once at class load and opened for writing. initialize forwards to initializeFields,
 * which reuses the context's bean named localizationControl when there is one and otherwise
 * instantiates a new one.
 */
package welbeTia.communities.manage.properties.titleAndDescription;

import com.bea.portal.tools.portal.controls.LocalizationControlBean;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

/**
 * Fills the control fields of TitleAndDescriptionController (what the controls framework generates for a page
 * flow's controls): each field gets a bean of its control, the one the context holds under the
 * field's name, else a new one.
 */
public class TitleAndDescriptionControllerClientInitializer extends ClientInitializer {

    static final Field localizationControlField;

    static {
        try {
            // The field name here and the lookup key below must stay the same string as the
            // declared field.
            localizationControlField = TitleAndDescriptionController.class.getDeclaredField("localizationControl");
            localizationControlField.setAccessible(true);
        }
        catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private static void initializeFields(ControlBeanContext cbc, TitleAndDescriptionController client) {
        try {
            // Skips the lookup entirely when cbc is null; a non-null bean from the context is used
            // as is, and no new instance is made.
            LocalizationControlBean localizationControl = cbc == null ? null : (LocalizationControlBean) cbc.getBean("localizationControl");
            if (localizationControl == null) {
                localizationControl = Controls.instantiate(LocalizationControlBean.class,
                    getAnnotationMap(cbc, localizationControlField), cbc, "localizationControl");
            }
            localizationControlField.set(client, localizationControl);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            // Only checked exceptions reach here, for instance IllegalAccessException from
            // Field.set.
            throw new ControlException("Initializer failure", e);
        }
    }

    public static void initialize(ControlBeanContext cbc, TitleAndDescriptionController client) {
        initializeFields(cbc, client);
    }
}
