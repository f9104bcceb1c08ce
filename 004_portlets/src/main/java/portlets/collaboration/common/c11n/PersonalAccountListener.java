package portlets.collaboration.common.c11n;

import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import portlets.collaboration.common.Account;
import portlets.collaboration.common.ConnectionProperty;
import portlets.collaboration.common.ConnectionPropertyGroup;
import portlets.collaboration.common.IConnectionPropertyValue;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.groupware.provider.CmConnectionProperty;

/**
 * Extends CmAccountListener for a Personal Account.
 *
 *
 */
public class PersonalAccountListener extends CmAccountListener {

    /*================================================================================================
     * Methods
     *================================================================================================
     */

    private static final long serialVersionUID = 1L;


    public static IAccountListener getListener(HttpServletRequest request)
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
            new Object[] {"PersonalAccountListener", "getListener()"});
        // Returns a new listener on every call; getInstance returns the shared one instead.
        return new PersonalAccountListener();
    }

    /**
     * Returns the singleton instance.
     */
    protected static IAccountListener getInstance()
    {
        return s_instance;
    }

    /**
     * Override for PersonalAccountListener. Appends the user name to the
     * repository path of the parent listener.
     *
     * @param request
     *            The current {@link HttpServletRequest}.
     * @return The repository path.
     * @throws PortletException
     *             Throws a PortletException.
     */
    protected String getRepositoryPath(HttpServletRequest request) throws PortletException{
        // Example: a parent path of "/repo" and a principal name of "u1" give "/repo/u1". The
        // request must carry an authenticated principal, otherwise getUserPrincipal() returns null
        // and this throws.
        String returnedPath =  super.getRepositoryPath(request) +'/'+ request.getUserPrincipal().getName();
        return returnedPath;
    }

    /**
     * Overrides {@link CmAccountListener#getConnectionPropertyValues} and
     * sets the visibility property to <code>PERSONAL</code>.
     */
    public IConnectionPropertyValue[] getConnectionPropertyValues(
                                          HttpServletRequest request,
                                          ProfileWrapper userProfileWrapper,
                                          Account account,
                                          IConnectionPropertyValue[] values)
                                          throws PortletException {
        IConnectionPropertyValue[] returnValues = super.getConnectionPropertyValues(
           request,
           userProfileWrapper,
           account,
           values);

        // Overwrites the visibility value in place on the parent's objects, whatever it held
        // before; other properties pass through unchanged.
        for( IConnectionPropertyValue connValue : returnValues) {
            ConnectionProperty connProp = connValue.getConnectionProperty();


            if(connProp.equals(CmConnectionProperty.PROP_VISIBILITY)) {
                connValue.setValue("PERSONAL");
            }
        }
        return returnValues;
    }

    /**
     * Gets the collection of default IConnectionPropertyValue objects,
     * grouped by CM provider type.
     *
     * @param request The Servlet request
     * @param userProfileWrapper the user profile wrapper.
     * @return The collection of default connection property values.
     * @throws PortletException if an error is encountered.
     */
    public ConnectionPropertyGroup[] getDefaultConnectionPropertyValues(HttpServletRequest request,
                                                                        ProfileWrapper userProfileWrapper)
                                                                        throws PortletException
    {
        ConnectionPropertyGroup[] defaultCmGroups = super.getDefaultConnectionPropertyValues(request,userProfileWrapper);

        // Applies the same visibility rule as getConnectionPropertyValues to the defaults of every
        // provider group, changing the parent's objects in place.
        for (int i=0; i<defaultCmGroups.length; i++) {
            List<IConnectionPropertyValue> values = defaultCmGroups[i].getProperties();
            for (IConnectionPropertyValue prop : values ) {
               ConnectionProperty connProp = prop.getConnectionProperty();
               if(connProp.equals(CmConnectionProperty.PROP_VISIBILITY)) {
                   prop.setValue("PERSONAL");
               }
          }
        }
        return defaultCmGroups;
    }

    /** Singleton instance. */
    private static CmAccountListener s_instance = new PersonalAccountListener();
}
