/*
 * Fills the _commVisitorCtxtControl field of an EditProfileController by reflection. The handle is
 * fetched and made accessible once, in the static block. initialize then looks up a
 * CommunityVisitorContextControlBean in the context under that same name, instantiates one if none
 * is returned, and writes it into the client.
 */
package welbeTia.communities.profile;

import com.bea.welbetia.controls.CommunityVisitorContextControlBean;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

/**
 * Fills the control fields of EditProfileController (what the controls framework generates for a page
 * flow's controls): each field gets a bean of its control, the one the context holds under the
 * field's name, else a new one.
 */
public class EditProfileControllerClientInitializer extends ClientInitializer {

    static final Field _commVisitorCtxtControlField;

    static {
        try {
            // The string must match the declared field exactly, leading underscore included.
            _commVisitorCtxtControlField = EditProfileController.class.getDeclaredField("_commVisitorCtxtControl");
            _commVisitorCtxtControlField.setAccessible(true);
        }
        catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private static void initializeFields(ControlBeanContext cbc, EditProfileController client) {
        try {
            // If cbc holds a bean of a different type under this name, the cast throws
            // ClassCastException, which is rethrown below unchanged.
            CommunityVisitorContextControlBean _commVisitorCtxtControl = cbc == null ? null : (CommunityVisitorContextControlBean) cbc.getBean("_commVisitorCtxtControl");
            if (_commVisitorCtxtControl == null) {
                _commVisitorCtxtControl = Controls.instantiate(CommunityVisitorContextControlBean.class,
                    getAnnotationMap(cbc, _commVisitorCtxtControlField), cbc, "_commVisitorCtxtControl");
            }
            _commVisitorCtxtControlField.set(client, _commVisitorCtxtControl);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            // Checked failures from reflection are wrapped, with the cause preserved.
            throw new ControlException("Initializer failure", e);
        }
    }

    public static void initialize(ControlBeanContext cbc, EditProfileController client) {
        initializeFields(cbc, client);
    }
}
