package portlets.collaboration.common.c11n;

import javax.servlet.http.HttpServletRequest;

import portlets.collaboration.common.PortletResourceBundle;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.security.ISecurityListener;

/**
 * A factory to create instances of the Security Listener classes.
 *
 */
public class SecurityListenerFactory extends AbstractListenerFactory {

    /**
     * Use this factory to get an instance.
     *
     * @return the factory instance.
     */
    public static final SecurityListenerFactory i() {
        return instance;
    }

    /**
     * Gets an ISecurityListener object, using the configured implementation
     * class or the default one.
     *
     * @param request the http servlet request
     * @return the instance
     */
    public final ISecurityListener getListener(HttpServletRequest request) throws PortletException{
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                new Object[] { "SecurityListenerFactory", "getListener(request)" });

        // The class name comes from the metadata key, with DEFAULT_IMPL_CLASS passed as the
        // fallback.
        final String className = getImplClassName(request,
                "collaboration.portlet.SecurityListenerImpl",
                DEFAULT_IMPL_CLASS);

        ISecurityListener rv = null;
        try {
            // A configured class that is not an ISecurityListener fails this cast, and the error
            // names both that class and the expected interface.
            rv = (ISecurityListener) constructImpl(request, className);
        }
        catch (ClassCastException e) {
            throw new PortletException(e,
                    PortletResourceBundle.ABSTRACT_LISTENER_FACTORY_CLASSCAST_EXCEPTION,
                    new Object[] { className, ISecurityListener.class.getName() });
        }

        return rv;
    }

    /*
     * Fields
     */
    private static SecurityListenerFactory instance = null;
    static {
        // A single factory is created when the class loads, and i() always returns it.
        instance = new SecurityListenerFactory();
    }

    /**
     * The default security impl class.
     */
    private static final String DEFAULT_IMPL_CLASS = "portlets.collaboration.common.c11n.DefaultSecurityListener";

}
