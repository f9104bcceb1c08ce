/*
 * Puts a MemberWizardControlBean into the memberControl field of a MemberWizard. Reflection
 * supplies the field handle once, at class load. Each initialize call takes the bean the context
 * holds under memberControl, or a new one from Controls.instantiate, and sets it.
 */
package welbeTia.communities.manage.wizard;

import com.bea.welbetia.controls.MemberWizardControlBean;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

/**
 * Fills the control fields of MemberWizard (what the controls framework generates for a page
 * flow's controls): each field gets a bean of its control, the one the context holds under the
 * field's name, else a new one.
 */
public class MemberWizardClientInitializer extends ClientInitializer {

    static final Field memberControlField;

    static {
        try {
            // A wrong name here surfaces as ExceptionInInitializerError the first time the class
            // is loaded.
            memberControlField = MemberWizard.class.getDeclaredField("memberControl");
            memberControlField.setAccessible(true);
        }
        catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private static void initializeFields(ControlBeanContext cbc, MemberWizard client) {
        try {
            // A null context means no lookup and always a newly instantiated bean.
            MemberWizardControlBean memberControl = cbc == null ? null : (MemberWizardControlBean) cbc.getBean("memberControl");
            if (memberControl == null) {
                memberControl = Controls.instantiate(MemberWizardControlBean.class,
                    getAnnotationMap(cbc, memberControlField), cbc, "memberControl");
            }
            memberControlField.set(client, memberControl);
        }
        catch (RuntimeException re) {
            // Unchecked exceptions, including a failed cast above, propagate unchanged.
            throw re;
        }
        catch (Exception e) {
            throw new ControlException("Initializer failure", e);
        }
    }

    public static void initialize(ControlBeanContext cbc, MemberWizard client) {
        initializeFields(cbc, client);
    }
}
