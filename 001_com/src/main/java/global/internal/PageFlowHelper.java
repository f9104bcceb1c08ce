/*
 * Creates controls by class name through the Controls factory and releases them by removing them
 * from their bean context. Every failure is turned into ControlFactoryException, so callers handle
 * one exception type. AbstractBaseController.getControl uses the variant that takes a loader,
 * passing the flow class's loader; the one-argument variant uses the control interface's own
 * loader.
 */
package global.internal;

import com.bea.portal.tools.common.controls.ControlFactoryException;

import java.beans.beancontext.BeanContext;

import org.apache.beehive.controls.api.bean.ControlBean;
import org.apache.beehive.controls.api.bean.Controls;

/**
 * Makes and releases controls for code that has no @Control field (helpers, tags, tree
 * builders).
 */
public final class PageFlowHelper
{
    private PageFlowHelper()
    {
    }

    /**
     * Makes a control.
     *
     * @param loader the loader of the control's classes; the context loader when null
     * @param controlInterface the control interface (or bean class)
     * @return the control
     * @throws ControlFactoryException the control could not be made
     */
    public static Object createControl(ClassLoader loader, Class<?> controlInterface) throws ControlFactoryException
    {
        try
        {
            // Only the class name is passed, so the class is looked up again through the given
            // loader; the null third argument supplies no initial properties.
            return Controls.instantiate(loader, controlInterface.getName(), null);
        }
        catch (ClassNotFoundException e)
        {
            // A missing class and any runtime failure during instantiation are wrapped with the
            // same message, and the original is kept as the cause.
            throw new ControlFactoryException("Cannot make the control " + controlInterface.getName(), e);
        }
        catch (RuntimeException e)
        {
            throw new ControlFactoryException("Cannot make the control " + controlInterface.getName(), e);
        }
    }

    /**
     * Makes a control with the loader of the control interface.
     *
     * @param controlInterface the control interface (or bean class)
     * @return the control
     * @throws ControlFactoryException the control could not be made
     */
    public static Object createControl(Class<?> controlInterface) throws ControlFactoryException
    {
        // Class.getClassLoader gives null for a class from the bootstrap loader, which then falls
        // to the null-loader case of the variant above.
        return createControl(controlInterface.getClassLoader(), controlInterface);
    }

    /**
     * Releases a control: takes it out of the bean context holding it.
     *
     * @param control the control; may be null
     * @throws ControlFactoryException the control could not be released
     */
    public static void destroyControl(Object control) throws ControlFactoryException
    {
        // Anything that is not a ControlBean, null included, is passed over without error.
        if (control instanceof ControlBean)
        {
            try
            {
                BeanContext beanContext = ((ControlBean) control).getBeanContext();
                // A bean with no context has nothing to leave, so nothing is done.
                if (beanContext != null)
                {
                    beanContext.remove(control);
                }
            }
            catch (RuntimeException e)
            {
                // Only runtime failures are wrapped, and the control's string form goes into the
                // message.
                throw new ControlFactoryException("Cannot release the control " + control, e);
            }
        }
    }
}
