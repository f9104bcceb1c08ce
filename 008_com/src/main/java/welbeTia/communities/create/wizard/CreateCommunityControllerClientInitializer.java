/*
 * Wires four control beans into a CreateCommunityController by reflection. The static block
 * resolves the Field handles once, when the class loads. initialize passes to initializeFields,
 * which for each field asks the ControlBeanContext for a bean under the field's name, falls back
 * to Controls.instantiate, and writes the bean into the client. The handles are shared by every
 * call and never reassigned.
 */
package welbeTia.communities.create.wizard;

import com.bea.portal.tools.portal.controls.CommunityManagerControlBean;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControlBean;
import com.bea.portal.tools.portal.controls.TemplateDefinitionControlBean;
import com.bea.welbetia.controls.CommunityVisitorContextControlBean;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

/**
 * Fills the control fields of CreateCommunityController (what the controls framework generates for a page
 * flow's controls): each field gets a bean of its control, the one the context holds under the
 * field's name, else a new one.
 */
public class CreateCommunityControllerClientInitializer extends ClientInitializer {

    /**
     * One reflective handle per control field of CreateCommunityController, assigned only in the
     * static block below.
     */
    static final Field templateControlField;
    static final Field communityControlField;
    static final Field desktopControlField;
    static final Field visitorField;

    static {
        try {
            // getDeclaredField searches only fields declared in CreateCommunityController itself,
            // so each string must match a field name there exactly or the class fails to load.
            templateControlField = CreateCommunityController.class.getDeclaredField("templateControl");
            templateControlField.setAccessible(true);
            communityControlField = CreateCommunityController.class.getDeclaredField("communityControl");
            communityControlField.setAccessible(true);
            desktopControlField = CreateCommunityController.class.getDeclaredField("desktopControl");
            desktopControlField.setAccessible(true);
            visitorField = CreateCommunityController.class.getDeclaredField("visitor");
            visitorField.setAccessible(true);
        }
        catch (NoSuchFieldException e) {
            // A missing field aborts class loading; by the language rules, later uses of this
            // class then fail with NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }

    private static void initializeFields(ControlBeanContext cbc, CreateCommunityController client) {
        try {
            // With a null context the lookup is skipped and a new bean is always made; a bean of
            // another type stored under this name fails the cast.
            TemplateDefinitionControlBean templateControl = cbc == null ? null : (TemplateDefinitionControlBean) cbc.getBean("templateControl");
            if (templateControl == null) {
                templateControl = Controls.instantiate(TemplateDefinitionControlBean.class,
                    getAnnotationMap(cbc, templateControlField), cbc, "templateControl");
            }
            // Fields are written in this fixed order, so if a later step throws, the ones already
            // written keep their beans.
            templateControlField.set(client, templateControl);
            CommunityManagerControlBean communityControl = cbc == null ? null : (CommunityManagerControlBean) cbc.getBean("communityControl");
            if (communityControl == null) {
                communityControl = Controls.instantiate(CommunityManagerControlBean.class,
                    getAnnotationMap(cbc, communityControlField), cbc, "communityControl");
            }
            communityControlField.set(client, communityControl);
            DesktopDefinitionControlBean desktopControl = cbc == null ? null : (DesktopDefinitionControlBean) cbc.getBean("desktopControl");
            if (desktopControl == null) {
                desktopControl = Controls.instantiate(DesktopDefinitionControlBean.class,
                    getAnnotationMap(cbc, desktopControlField), cbc, "desktopControl");
            }
            desktopControlField.set(client, desktopControl);
            CommunityVisitorContextControlBean visitor = cbc == null ? null : (CommunityVisitorContextControlBean) cbc.getBean("visitor");
            if (visitor == null) {
                visitor = Controls.instantiate(CommunityVisitorContextControlBean.class,
                    getAnnotationMap(cbc, visitorField), cbc, "visitor");
            }
            visitorField.set(client, visitor);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            // Checked failures, such as IllegalAccessException from Field.set, are wrapped here
            // with the cause kept.
            throw new ControlException("Initializer failure", e);
        }
    }

    public static void initialize(ControlBeanContext cbc, CreateCommunityController client) {
        initializeFields(cbc, client);
    }
}
