package portlets.collaboration.common.c11n;

import javax.servlet.http.HttpServletRequest;

import portlets.collaboration.common.security.Capability;
import portlets.collaboration.common.security.ISecurityListener;

/**
 * Default implementation of <code>ISecurityListener</code>. Provides access
 * to all features in the product. Currently, the default implementation is used
 * across all user groups (i.e. it does not support group-level security
 * differentiation yet).
 *
 *
 */
public class DefaultSecurityListener implements ISecurityListener {

    /**
     * Returns a singleton instance of the
     * <code>DefaultSecurityListener</code>.
     *
     * @return Returns the <code>DefaultSecurityListener</code> singleton.
     */
    public static ISecurityListener i()
    {
        // Shared instance. It holds no state, so it behaves the same as the instances getListener
        // creates.
        return s_listener;
    }

    /**
     * Gets an <code>ISecurityListener</code> instance.
     * <br>
     * Since singleton cannot have attributes, we only create a new instance every time it is invoked
     * and we return it.
     *
     * @param request The current <code>HttpServletRequest</code>.
     * @return Returns an instance of {@code ISecurityListener}
     */
    public static ISecurityListener getListener(HttpServletRequest request)
    {
        // Returns a new instance on every call, unlike i(); the private constructor means only
        // this class can create one.
        return new DefaultSecurityListener();
    }

    /**
     * Returns <code>true</code> for all passed in security capabilities, as
     * the Default Security Listener does not restrict access to any feature of the product.
     */
    public boolean isAvailable(Capability[] capabilities)
    {
        // Every capability passes, including an empty or null array, since the argument is never
        // read.
        return true;
    }

    public boolean isAvailable(Capability capability)
    {
        return true;
    }

    public boolean isCreateAvailable()
    {
        return true;
    }

    public boolean isDeleteAvailable()
    {
        return true;
    }

    public boolean isEditAvailable()
    {
        return true;
    }

    public boolean isViewAvailable()
    {
        return true;
    }


    /**
     * Hidden constructor
     */
    private DefaultSecurityListener()
    {
    }

    /*================================================================================================
     * Fields
     *================================================================================================
     */

    /** Singleton instance */
    private static DefaultSecurityListener s_listener = new DefaultSecurityListener();
}
