/*
 * Gives a SetContentController its cmService and repoTreeService control beans. The static block
 * looks up both fields once. initialize hands off to initializeFields, which handles each field
 * the same way. It builds a bean id from the client's class, its hashCode and the field's type and
 * name. It then reuses a bean with that id from the context if there is one, or else creates one
 * with the inherited getAnnotationMap of that field, and assigns it to the client.
 */
package portlets.wlp.contentpresenter.config.content;

import com.bea.content.ui.framework.services.ContentManagementServiceBean;
import com.bea.content.ui.framework.tree.RepositoryTreeServiceBean;

import java.lang.reflect.Field;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Controls;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.runtime.bean.ClientInitializer;

/**
 * Initializes the control fields of a SetContentController.
 */
public class SetContentControllerClientInitializer
    extends ClientInitializer
{
    /**
     * Field handles resolved once per class load and shared by every call to initializeFields.
     */
    static final Field _cmServiceField;
    static final Field _repoTreeServiceField;

    static
    {
        try
        {
            _cmServiceField = SetContentController.class.getDeclaredField("cmService");
            _cmServiceField.setAccessible(true);
            _repoTreeServiceField = SetContentController.class.getDeclaredField("repoTreeService");
            _repoTreeServiceField.setAccessible(true);
        }
        catch (NoSuchFieldException ex)
        {
            // A missing field stops the class from loading, so initialization fails at first use
            // rather than on each call.
            throw new ExceptionInInitializerError(ex);
        }
    }

    private static void initializeFields(ControlBeanContext cbc, SetContentController client)
    {
        try
        {
            // instantiate cmService
            String beanId = client.getClass() + "@" + client.hashCode() + ".com.bea.content.ui.framework.services.ContentManagementService.cmService";
            // A null context skips the lookup and always creates a new bean. A bean already
            // registered under this id is reused, so initializing the same client again yields the
            // same bean.
            ContentManagementServiceBean _cmService = cbc == null ? null : (ContentManagementServiceBean)cbc.getBean(beanId);
            if (_cmService == null)
            {
                _cmService = Controls.instantiate(ContentManagementServiceBean.class, getAnnotationMap(cbc, _cmServiceField), cbc, beanId);
            }
            client.cmService = _cmService;

            // instantiate repoTreeService
            beanId = client.getClass() + "@" + client.hashCode() + ".com.bea.content.ui.framework.tree.RepositoryTreeService.repoTreeService";
            RepositoryTreeServiceBean _repoTreeService = cbc == null ? null : (RepositoryTreeServiceBean)cbc.getBean(beanId);
            if (_repoTreeService == null)
            {
                _repoTreeService = Controls.instantiate(RepositoryTreeServiceBean.class, getAnnotationMap(cbc, _repoTreeServiceField), cbc, beanId);
            }
            client.repoTreeService = _repoTreeService;

        }
        catch (RuntimeException rte)
        {
            // rethrow runtime exceptions
            throw rte;
        }
        catch (Exception e)
        {
            // any other exception is rethrown as a ControlException
            e.printStackTrace();
            // Only checked exceptions end up here and get wrapped; runtime exceptions pass through
            // unchanged from the clause above.
            throw new ControlException("Initializer failure", e);
        }

    }

    public static void initialize(ControlBeanContext cbc, SetContentController client)
    {
        initializeFields(cbc, client);

    }


}
