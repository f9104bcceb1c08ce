package portlets.collaboration.common.c11n;

import java.io.Serializable;

import portlets.collaboration.common.security.Capability;
import portlets.collaboration.common.security.ISecurityListener;

/**
 * Security listener class for the Personal portlet Allows all create and edit
 * access to the users Personal portlet
 *
 *
 */
public class PersonalSecurityListener implements ISecurityListener, Serializable
{
    public boolean isCreateAvailable()
    {
        return true;
    }

    public boolean isEditAvailable()
    {
        return true;
    }

    public boolean isDeleteAvailable()
    {
        return true;
    }

    public boolean isViewAvailable()
    {
        return true;
    }

    public boolean isAvailable(Capability capability)
    {
        // Delegates to the array form, so changing that method changes both checks.
        return isAvailable(new Capability[] { capability });
    }

    public boolean isAvailable(Capability[] capabilities)
    {
        // Every capability is granted. The array is never read, so a null or empty array also
        // passes.
        return true;
    }
    /*================================================================================================
     * Methods
     *================================================================================================
     */

    /**
     * Returns the singleton <code>ISecurityListener</code> instance.
     *
     * @return Returns the {@code ISecurityListener} singleton
     */
    public static ISecurityListener i()
    {
        // Shared instance. The class holds no state, and the implicit public constructor still
        // allows other instances to be created.
        return s_listener;
    }

    /*================================================================================================
     * Fields
     *================================================================================================
     */

    /** Singleton instance */
    private static PersonalSecurityListener s_listener = new PersonalSecurityListener();
}
