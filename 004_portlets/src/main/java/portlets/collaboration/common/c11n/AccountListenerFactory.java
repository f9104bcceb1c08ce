package portlets.collaboration.common.c11n;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import portlets.collaboration.common.PortletResourceBundle;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;

/**
 * Singleton factory for IAccountListener implementations. The class is chosen by the metadata key
 * collaboration.portlet.AccountListenerImpl, with DefaultAccountListener as the fallback. It also
 * holds a static registry of listeners by ID.
 */
public class AccountListenerFactory extends AbstractListenerFactory
{
    /**
     * Default implementation class name
     */
    private static final String DEFAULT_IMPL_CLASS = "portlets.collaboration.common.c11n.DefaultAccountListener";
    /**
     * Static method name for constructing a personal instance of IAccountListener;
     */
    private static final String PERSONAL_INSTANCE_GETTER_METHOD = "getPersonalListener";

    private static AccountListenerFactory instance = null;

    /**
     * Created eagerly during class initialization, so i() never returns null once the class is
     * loaded.
     */
    static
    {
        instance = new AccountListenerFactory();
    }

    /**
     * Registered listeners map
     */
    protected static Map<String, IAccountListener> s_registeredListeners = new HashMap<String, IAccountListener>();

    private AccountListenerFactory()
    {
    }

    /**
     * Singleton instance retriever method
     *
     * @return A valid AccountListenerFactory object
     */
    public static AccountListenerFactory i()
    {
        return instance;
    }

    /**
     * Uses the same metadata key as getListener, but calls the class's static
     * getPersonalListener(HttpServletRequest) instead of getListener.
     */
    public final IAccountListener getPersonalListener(HttpServletRequest request) throws PortletException
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[]{"AccountListenerFactory", "getListener(request)"});

        IAccountListener rv = null;
        try
        {
            String implClassName = getImplClassName(request, "collaboration.portlet.AccountListenerImpl", DEFAULT_IMPL_CLASS);

            rv = (IAccountListener) constructImplWithAlternateConstructorMethod(request, implClassName, PERSONAL_INSTANCE_GETTER_METHOD);
            // A personal getter that still yields a community listener is treated as a
            // configuration error rather than returned.
            if (rv.isCommunityListener())
            {
                throw new PortletException(PortletResourceBundle.ABSTRACT_LISTENER_FACTORY_PERSONAL_LISTENER_IS_COMMUNITY_EXCEPTION);
            }
        }
        catch(ClassCastException e)
        {
            throw new PortletException(e, PortletResourceBundle.ABSTRACT_LISTENER_FACTORY_CLASSCAST_EXCEPTION, new Object[]{e.getMessage(), IAccountListener.class.getName()});
        }
        return rv;
    }

    /**
     * Returns a personal implementation of a listener instead of the community implementation.
     * A listener that is not a community listener is returned as it is.
     * @param request A valid HttpServletRequest
     * @param communityListener the listener whose personal counterpart is wanted
     * @return a personal IAccountListener
     */
    public final IAccountListener getPersonalListener(HttpServletRequest request, IAccountListener communityListener) throws PortletException
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[]{"AccountListenerFactory", "getListener(request)"});

        IAccountListener rv = null;
        try
        {
            // communityListener must not be null. A listener that is already personal is returned
            // unchanged, without any reflection.
            if (!(communityListener.isCommunityListener()))
            {
                return communityListener;
            }

            // The personal counterpart comes from the listener's runtime class, not from metadata.
            // That class must declare a public static getPersonalListener(HttpServletRequest).
            rv = (IAccountListener) constructImplWithAlternateConstructorMethod(request, communityListener.getClass().getName(), PERSONAL_INSTANCE_GETTER_METHOD);
            if (rv.isCommunityListener())
            {
                throw new PortletException(PortletResourceBundle.ABSTRACT_LISTENER_FACTORY_PERSONAL_LISTENER_IS_COMMUNITY_EXCEPTION);
            }
        }
        catch(ClassCastException e)
        {
            throw new PortletException(e, PortletResourceBundle.ABSTRACT_LISTENER_FACTORY_CLASSCAST_EXCEPTION, new Object[]{e.getMessage(), IAccountListener.class.getName()});
        }
        return rv;
    }

    /**
     * Implementation factory method based on portlet metadata.
     * The declared Listener Implementation is expected to have a static method called getListener() that returns an instance of IAccountListener
     * for the current context.
     *
     * @param request A valid HttpServletRequest
     *
     * @return An initialized IAccountListener implementation object, based on the current context as declared by the declared object getListener() method.
     *
     * @throws PortletException thrown if the declared implementation is not found or not initialized correctly or does not have a static getListener()
     *                          method.
     */
    public final IAccountListener getListener(HttpServletRequest request) throws PortletException
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[]{"AccountListenerFactory", "getListener(request)"});

        IAccountListener rv = null;
        try
        {
            // The metadata-declared class must provide a public static
            // getListener(HttpServletRequest).
            rv = (IAccountListener) getImplFromMetadata(request, "collaboration.portlet.AccountListenerImpl", DEFAULT_IMPL_CLASS);
        }
        catch(ClassCastException e)
        {
            throw new PortletException(e, PortletResourceBundle.ABSTRACT_LISTENER_FACTORY_CLASSCAST_EXCEPTION, new Object[]{e.getMessage(), IAccountListener.class.getName()});
        }
        return rv;
    }

    /**
     * Registers a listener under the given ID.
     *
     * @param sID             ID uniquely identifying this listener
     * @param accountListener an IAccountListener object that wishes to receive callbacks.
     * @throws PortletException a listener with the same ID has already been registered
     */
    public static void register(String sID, IAccountListener accountListener) throws PortletException
    {
        // IDs are unique: the first registration wins, and a later one with the same ID throws and
        // leaves the first in place. If an ID was registered with a null listener, get returns
        // null for it, so a later registration under that ID replaces it.
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[]{"AccountListenerFactory", "register()"});

        // The check and the put happen under one lock, so concurrent registrations cannot both
        // claim the same ID.
        synchronized(s_registeredListeners)
        {
            if(null == s_registeredListeners.get(sID))
            {
                s_registeredListeners.put(sID, accountListener);
            }
            else
            {
                throw new PortletException(PortletResourceBundle.ACCOUNT_LISTENER_FACTORY_REGISTER_EXCEPTION, sID);
            }
        }
    }
}
