package portlets.collaboration.common.c11n;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.netuix.servlets.manager.communities.CommunityContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

import java.io.Serializable;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import portlets.collaboration.common.ConnectionPropertyValue;
import portlets.collaboration.common.IConnectionPropertyValue;
import portlets.collaboration.common.exception.PortletConfigurationException;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.pref.CollaborationPortletPreferences;
import portlets.collaboration.groupware.provider.CmConnectionProperty;

/**
 * A basic helper for building the portlet configuration.
 */
public class DefaultPortletConfiguration implements Serializable{

    /**
     * Gets the portlet configuration for the specified user. Uses a
     * {@link IAccountListener} to get the properties required by the
     * particular portlet type.
     *
     * @param request
     *            The current {@link HttpServletRequest}.
     * @param userProfileWrapper
     *            The {@link ProfileWrapper} object for the current user.
     * @param communityContext
     *            The community context for the Community Portlet, or
     *            <code>null</code> if not applicable.
     * @return An array of {@link IConnectionPropertyValue} objects which
     *         represent the properties required to initialize the Collaboration
     *         Portlet.
     * @throws PortletException
     *             Throws a PortletException.
     */
    public static IConnectionPropertyValue[] getPortletConfiguration(HttpServletRequest request,
                                                                          ProfileWrapper userProfileWrapper,
                                                                          CommunityContext communityContext)
                                              throws PortletException {
        Log.getLogger().log(
                  PortletLogPrototype.METHOD_ENTRY,
                  new Object[]
                  {"DefaultPortletConfiguration", "getPortletConfiguration()"});

        /*
         * Get the PBC
         */
        PortletBackingContext pbc = PortletBackingContext.getPortletBackingContext(request);
        pbc.getDefinitionLabel();

        /*
         * Get the IAccountListener for our particular portlet
         */
        IAccountListener accountListener = AccountListenerFactory.i().getListener(request);
        IConnectionPropertyValue[] returnProps = null;

        // Blank or whitespace-only preference values count as unset, so "  " becomes null and the
        // override branch below runs only when both name and path hold text.
        String sRepositoryName = CollaborationPortletPreferences.getPersonalRepositoryName(request, null);

        if(null!=sRepositoryName && sRepositoryName.trim().length()==0) {
            sRepositoryName = null;
        }

        String sRepository = CollaborationPortletPreferences.getPersonalRepositoryPath(request, null);

        if(null!=sRepository && sRepository.trim().length()==0) {
            sRepository = null;
        }

        // A mail listener never takes the community branch, even inside a community; it falls
        // through to the preference checks instead.
        boolean bMailPortlet = false;
        if(accountListener instanceof IMailAccountListener) {
            bMailPortlet = true;
        }

        // Community portlets return the listener's values straight away, so repository preferences
        // are ignored on this path.
        if((!bMailPortlet) && (null != communityContext)) {
            /*
             * For Community Portlet, where no stored preferences are available
             * yet, we get the connection properties from the listener
             */
            returnProps = accountListener.getConnectionPropertyValues(request,
                  userProfileWrapper,
                  null,
                  null);
            return returnProps;
        } else if(null != sRepository && null !=sRepositoryName) {
            /*
             * If we have a repository name and a repository path in the portlet
             * preferences, then we can short circuit the process...
             */
            ConnectionPropertyValue repositoryNameProp = null;
            ConnectionPropertyValue repositoryPathProp = null;

            repositoryNameProp = new ConnectionPropertyValue(
                                       CmConnectionProperty.PROP_REPOSITORY_NAME,
                                       sRepositoryName,
                                       accountListener);

            repositoryPathProp = new ConnectionPropertyValue(
                                       CmConnectionProperty.PROP_REPOSITORY_ROOT_PATH,
                                       sRepository,
                                       accountListener);

            IConnectionPropertyValue[] portletPreferencesValues = new ConnectionPropertyValue[] {
                                                                      repositoryNameProp, repositoryPathProp};

            IConnectionPropertyValue[] listenerValues = accountListener.getConnectionPropertyValues(request,
                                                                                                        userProfileWrapper,
                                                                                                        null,
                                                                                                        null);

            // Preference values replace listener values that share an internal name. The
            // listener's array is overwritten in place and returned, and a preference with no
            // matching listener entry is dropped, so the result never has more entries than the
            // listener supplied.
            returnProps = combineAndReplace(portletPreferencesValues, listenerValues);
        } else {
            returnProps = accountListener.getConnectionPropertyValues(
            		request,userProfileWrapper,null,null);
        }
        // A null listener result on either non-community path becomes a
        // PortletConfigurationException here.
        if (null==returnProps) {
            throw new PortletConfigurationException();
        }
        return returnProps;
    }

    /**
     * Combines and replaces the <code>IConnectionPropertyValue</code> object.
     * {@link ConnectionPropertyValue} objects in <code>firstProps</code> will
     * replace the ones in <code>secondProps</code> if they share the same
     * internal name, as it is our assumption that the first parameter array is
     * more specific, and should be used to override the second parameter array.
     * A common example is using <code>Portlet Preferences</code> to set the
     * repository name and path, and thus overriding any setting that might be
     * stored in a user's profile.
     *
     * @param firstProps  The first parameter array.
     * @param secondProps The second parameter array.
     * @return Returns the array of {@link IConnectionPropertyValue} objects.
     *
     */
    protected static IConnectionPropertyValue[] combineAndReplace(
                                                      IConnectionPropertyValue[] firstProps,
                                                      IConnectionPropertyValue[] secondProps)
    {

        Log.getLogger().log(
                  PortletLogPrototype.METHOD_ENTRY,
                  new Object[]
                  {"DefaultPortletConfiguration", "combineAndReplace()"});

        // If either array is null the other is returned unchanged, and if both are null the result
        // is null; no copy is made.
        if( null == firstProps ) return secondProps;
        if( null == secondProps ) return firstProps;

        IConnectionPropertyValue outerProp = null;
        IConnectionPropertyValue innerProp = null;

         //Algorithm is o(n^2) but cardinality is small.
        for (int i=0; i<firstProps.length; i++) {
            outerProp = firstProps[i];
            for (int j=0; j<secondProps.length; j++) {
                innerProp = secondProps[j];
                // Entries of firstProps need a non-null internal name, or this comparison throws
                // NullPointerException.
                if (outerProp.getInternalName().equals(innerProp.getInternalName())) {
                    secondProps[j] = outerProp;
                }
            }
        }
        return secondProps;
    }

    /**
     * Utility method to build the Connection Property values
     *@param propValues list of connection property values
     *@return an IConnectionPropertyValue array
     */
    static IConnectionPropertyValue[] modifyRepositoryPath(List<IConnectionPropertyValue> propValues, ProfileWrapper userProfileWrapper) {
        Log.getLogger().log(
                  PortletLogPrototype.METHOD_ENTRY,
                  new Object[]
                  {"DefaultPortletConfiguration", "modifyRepositoryPath()"});
        // The array is sized to the list, so toArray fills it in list order; an empty list yields
        // an empty array.
        IConnectionPropertyValue[] returnProps = new IConnectionPropertyValue[ propValues.size() ];
        returnProps = propValues.toArray( returnProps );
        return returnProps;
    }

}
