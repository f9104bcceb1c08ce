/*
 * Wires a CommunityVisitorContextControlBean and a CommunityVisitorHelperControlBean into a
 * ViewCommunitiesController by reflection. Both field handles are resolved when the class loads.
 * Each initialize call fills _commVisitorCtxtControl and then _commVisitorHelperControl. For each,
 * it takes the context's bean under the field's name if there is one, else instantiates a new one,
 * and sets it on the client.
 */
package welbeTia.communities.view;

import com.bea.welbetia.controls.CommunityVisitorContextControlBean;
import com.bea.welbetia.controls.CommunityVisitorHelperControlBean;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

/**
 * Fills the control fields of ViewCommunitiesController (what the controls framework generates for a page
 * flow's controls): each field gets a bean of its control, the one the context holds under the
 * field's name, else a new one.
 */
public class ViewCommunitiesControllerClientInitializer extends ClientInitializer {

    /**
     * Static handles shared by every call; each is set once in the static block.
     */
    static final Field _commVisitorCtxtControlField;
    static final Field _commVisitorHelperControlField;

    static {
        try {
            _commVisitorCtxtControlField = ViewCommunitiesController.class.getDeclaredField("_commVisitorCtxtControl");
            _commVisitorCtxtControlField.setAccessible(true);
            // Resolved after the context-control field; if either lookup fails, the class does not
            // load.
            _commVisitorHelperControlField = ViewCommunitiesController.class.getDeclaredField("_commVisitorHelperControl");
            _commVisitorHelperControlField.setAccessible(true);
        }
        catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private static void initializeFields(ControlBeanContext cbc, ViewCommunitiesController client) {
        try {
            // A null cbc skips both lookups, so both fields get beans instantiated with a null
            // context argument.
            CommunityVisitorContextControlBean _commVisitorCtxtControl = cbc == null ? null : (CommunityVisitorContextControlBean) cbc.getBean("_commVisitorCtxtControl");
            if (_commVisitorCtxtControl == null) {
                _commVisitorCtxtControl = Controls.instantiate(CommunityVisitorContextControlBean.class,
                    getAnnotationMap(cbc, _commVisitorCtxtControlField), cbc, "_commVisitorCtxtControl");
            }
            // Written before the helper bean is fetched, so a failure while getting the helper
            // leaves this field already set.
            _commVisitorCtxtControlField.set(client, _commVisitorCtxtControl);
            CommunityVisitorHelperControlBean _commVisitorHelperControl = cbc == null ? null : (CommunityVisitorHelperControlBean) cbc.getBean("_commVisitorHelperControl");
            if (_commVisitorHelperControl == null) {
                _commVisitorHelperControl = Controls.instantiate(CommunityVisitorHelperControlBean.class,
                    getAnnotationMap(cbc, _commVisitorHelperControlField), cbc, "_commVisitorHelperControl");
            }
            _commVisitorHelperControlField.set(client, _commVisitorHelperControl);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception e) {
            // Checked reflection errors become ControlException, with the cause kept.
            throw new ControlException("Initializer failure", e);
        }
    }

    public static void initialize(ControlBeanContext cbc, ViewCommunitiesController client) {
        initializeFields(cbc, client);
    }
}
