package portlets.wlp.contentpresenter;

import com.bea.content.ui.framework.services.ContentManagementServiceBean;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

public class ContentUIControllerClientInitializer extends ClientInitializer
{
    // reference to the cmService field
    static final Field cmServiceField;
    
    static
    {
        // get a reference to the cmService field declared with @Control
        // in the Controller class
        try
        {
            // The lookup runs once at class load. If the field is renamed or removed, class
            // initialisation fails with ExceptionInInitializerError and the initializer cannot be
            // used.
            cmServiceField = ContentUIController.class.getDeclaredField("cmService");
            // This lets the protected field be read by reflection from outside its class when its
            // annotations are gathered.
            cmServiceField.setAccessible(true);
        }
        catch( NoSuchFieldException nsfe )
        {
            throw new ExceptionInInitializerError(nsfe);
        }
    }

    /**
     * Initializes the control fields of a page flow.
     *
     * @param cbc The control bean context, may be null.
     * @param client A page flow which has the ContentManagementService
     * declared as part of its services
     */
    private static void initializeFields( ControlBeanContext cbc, ContentUIController client ) 
    {
        try
        {
            // there is only one field that needs initialization, the
            // cmService control, so it is done manually.
            // The id for the instance follows the pattern:
            // <client class>@<client hashcode>.<control interface>.<field name>
            String id = client.getClass() + "@" + client.hashCode() + ".com.bea.content.ui.framework.services.ContentManagementService.cmService";

            // An existing bean in the context is reused. With no context, a new bean is always
            // instantiated.
            com.bea.content.ui.framework.services.ContentManagementServiceBean cmServiceBean = cbc == null ? null :
                    (ContentManagementServiceBean) cbc.getBean(id);
            if (cmServiceBean == null) 
            {
                // do the instantiation
                cmServiceBean = Controls.instantiate(
                        ContentManagementServiceBean.class, getAnnotationMap(cbc, cmServiceField), cbc, id);
            }
            // set the value of the instance into the page flow object
            client.cmService = cmServiceBean;

        }
        catch (RuntimeException re)
        {
            // Runtime exceptions pass through unwrapped; only checked exceptions are wrapped in
            // ControlException.
            throw re;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new ControlException("Initializer failure", e);
        }
    }

    /**
     * Entry point that initializes the control fields of the given page flow.
     */
    public static void initialize(ControlBeanContext cbc, ContentUIController client) 
    {
        initializeFields(cbc, client);
    }
}
