package portlets.collaboration.common.c11n;

import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import portlets.collaboration.common.Account;
import portlets.collaboration.common.ConnectionProperty;
import portlets.collaboration.common.ConnectionPropertyGroup;
import portlets.collaboration.common.IConnectionPropertyValue;
import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.provider.ProviderType;

/**
 * Abstraction interface used as a callback to allow integrators on top of the
 * Collaboration Portlets to obtain or set relevant configuration information.
 *
 */
public interface IAccountListener extends Serializable {

    /**
     * Called to determine if the specified <code>ConnectionProperty</code>
     * is modifiable, typically in a portlet edit widget.
     *
     * @param prop
     *            The <code>ConnectionProperty</code> to check.
     * @return Returns <code>true</code> iff the given
     *         <code>ConnectionProperty</code> is modifiable.
     */
    public boolean isPropertyModifiable(ConnectionProperty prop);

    /**
     * Called to determine if the specified <code>ConnectionProperty</code>
     * is required, typically in a portlet edit widget.
     *
     * @param prop
     *            The <code>ConnectionProperty</code> to check.
     * @return Returns <code>true</code> iff the given
     *         <code>ConnectionProperty</code> is required.
     */
    public boolean isPropertyRequired(ConnectionProperty prop);

    /**
     * Called to determine whether the underlying CM repository supports multiple
     * accounts. This could include different repositories or multiple accounts
     * on the same repository.
     *
     * @return Returns <code>true</code> iff multiple accounts are supported.
     */
    public boolean supportsMultipleAccounts();

    /**
     * Called to determine whether the portlet is configurable.
     *
     * @return Returns <code>true</code> iff the portlet needs to be configured
     *         early on in the user flow using the {@link EditSetup} portlet.
     */
    public boolean isConfigurable();

    /**
     * Called to determine what the default type of CM provider should be. For
     * example, a listener may determine that CMIS is preferable than RMA.
     *
     * @return Returns the default {@link ProviderType} preferred.
     */
    public ProviderType getDefaultProviderType();


    /**
     * Sets a set of {@link IConnectionPropertyValue} objects associated with
     * the given <code>Account</code>.
     *
     * @param request
     *            The current {@link HttpServletRequest}.
     * @param userProfileWrapper
     *            The {@link ProfileWrapper} object for the current user.
     * @param account
     *            The {@link Account} associated with the given values.
     * @param values
     *            An array of {@link IConnectionPropertyValue} objects
     * @throws PortletException
     *             Throws a PortletException.
     */
    public void setConnectionPropertyValues(HttpServletRequest request,
                                            ProfileWrapper userProfileWrapper,
                                            Account account,
                                            IConnectionPropertyValue[] values) throws PortletException;

    /**
     * Gets the set of {@link IConnectionPropertyValue} objects associated with
     * the given <code>Account</code>.
     *
     * @param request
     *            The {@link HttpServletRequest}.
     * @param userProfileWrapper
     *            The user's {@link ProfileWrapper} to be set.
     * @param account
     *            The {@link Account} for which values should be retrieved.
     * @param userProps
     *            The User Properties passed in from the portlet.
     * @return An array of initialized {@link IConnectionPropertyValue} objects.
     * @throws PortletException
     *             Throws a PortletException.
     */
    public IConnectionPropertyValue[] getConnectionPropertyValues(
                                          HttpServletRequest request,
                                          ProfileWrapper userProfileWrapper,
                                          Account account,
                                          IConnectionPropertyValue[] userProps)
                                          throws PortletException;

    /**
     * Gets the collection of default {@link IConnectionPropertyValue} objects,
     * grouped by the CM provider type.
     *
     * @param request
     *            The {@link HttpServletRequest}.
     * @param userProfileWrapper
     *            The user's {@link ProfileWrapper} to be set.
     * @return An array of default {@link IConnectionPropertyValue} objects,
     *         grouped by the CM provider type.
     * @throws PortletException
     *             Throws a PortletException.
     */
    public ConnectionPropertyGroup[] getDefaultConnectionPropertyValues(HttpServletRequest request,
                                                                        ProfileWrapper userProfileWrapper)
                                                                        throws PortletException;

    /**
     * Gets a set of {@link IConnectionPropertyValue} objects that represent
     * additional properties retrieved at runtime. For example, the User ID is
     * retrieved from the <code>Profile Wrapper</code> or the calling CM
     * repository.
     *
     * @param request
     *            The {@link HttpServletRequest} of the current user.
     * @param session
     *            The {@link PortletSession} object for the current user.
     * @param account
     *            The {@link Account} object.
     * @param wrapper
     *            The {@link ProfileWrapper} object for the current user.
     * @return An array of initialized {@link IConnectionPropertyValue} objects
     *         that retrieved at runtime.
     * @throws PortletException
     *             Throws a PortletException.
     */
    public IConnectionPropertyValue[] getAdditionalConnectionPropertyValues(
                                          HttpServletRequest request,
                                          PortletSession session,
                                          Account account,
                                          ProfileWrapper wrapper)
                                          throws PortletException;

    /**
     * Called to determine if the user needs to go through the {@link EditSetup}
     * page.
     *
     * @param request
     *            The current {@link HttpServletRequest}.
     * @param userProfileWrapper
     *            The {@link ProfileWrapper} object for the current user.
     * @return Returns <code>true</code> if for a user, the portlet requires
     *         one or more account, or <code>false</code> if otherwise.
     * @throws PortletException
     *             Throws a PortletException.
     */
    public boolean isAccountRequired(HttpServletRequest request,
                                     ProfileWrapper userProfileWrapper)
                                     throws PortletException;

    /**
     * Called to determine if the user's password is encrypted.
     *
     * @return Returns <code>true</code> if the user's password is encrypted,
     *         and <code>false</code> if otherwise.
     */
    public boolean isPasswordEncrypted();

    /**
     * Gets the Portlet ID.
     *
     * @return The Portlet ID.
     */
    public String getID();

    /**
     * Called to determine if the listener is for a Community Portlet.
     *
     * @return Returns <code>true</code> if the listener is for a Community
     *         Portlet, and <code>false</code> if otherwise.
     */
    public boolean isCommunityListener();

}
