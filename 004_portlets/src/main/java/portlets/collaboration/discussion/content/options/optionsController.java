package portlets.collaboration.discussion.content.options;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.netuix.servlets.controls.window.WindowCapabilities;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.portlet.WindowURL;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.content.options.general.generalController;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.discussion.model.options.DiscussionPreferencesModel;
import portlets.collaboration.discussion.pref.DiscussionPreferences;
import portlets.collaboration.discussion.provider.DiscussionProvider;

/**
 * This class controls the edit preferences screen shown in the edit mode of the
 * discussion portlet. It controls all of the backing logic and the model
 * passed to the JSP representing the edit mode for the discussion portlet.
 * 
 */
@Jpf.Controller(
        loginRequired = true)
public class optionsController
    extends generalController
{
    // action forward paths

    /** Path to the preferences page. */
    public static final String
            PATH_DISCUSSION_PREFERENCES =
                    "/portlets/collaboration/discussion/content/options/discussion_preferences.jsp";

    /**
     * Shows the discussion preferences page, filled from the stored
     * preferences of the current user.
     * 
     * @throws PortletException If the preferences cannot be loaded.
     * @return Forward to the preferences page.
     */
    @Jpf.Action(forwards = {@Jpf.Forward(
            name = "success",
            path = PATH_DISCUSSION_PREFERENCES)})
    protected Forward begin()
            throws PortletException
    {
        // The fresh DiscussionPreferencesForm is filled with the common preferences. The cast
        // throws ClassCastException unless getGeneralPreferences returns a
        // DiscussionPreferencesForm.
        final DiscussionPreferencesForm df =
                (DiscussionPreferencesForm) getGeneralPreferences(new DiscussionPreferencesForm());

        final DiscussionProvider provider = DiscussionProvider.i();
        final HttpServletRequest request = getRequest();
        final PortletSession portletSession =
                provider.getPortletSession(getSession(), request);
        final ProfileWrapper userProfileWrapper =
                DiscussionProvider.getProfileWrapper(request);
        final PortletBackingContext context =
                PortletBackingContext.getPortletBackingContext(request);
        final GeneralPreferences groupwarePrefs =
                portletSession.getCommonPreferences(userProfileWrapper, context);
        final DiscussionPreferences discussionPrefs =
                portletSession.getDiscussionPreferences(userProfileWrapper, context);

        // We also put in the number of items per page for search results.
        df.setNumItemsPerPage(discussionPrefs.getNumberOfItemsPerPage());

        // The model is built from the same session and preference objects as the form values
        // above. It is kept in m_pageModel for the page, while df goes out with the forward.
        final DiscussionPreferencesModel discussionPreferencesModel =
                new DiscussionPreferencesModel(portletSession.getAccounts(),
                                               portletSession
                                                       .getProviderCapabilities(),
                                               groupwarePrefs, discussionPrefs,
                                               request);
        m_pageModel = discussionPreferencesModel;

        // title crumb
        discussionPreferencesModel
                .setTitle("discussion_options.discussion_preferences.text.discussion_preferences");
        discussionPreferencesModel
                .setTitleCrumbTrailKeys(new String[]{"options.options_group.link.discussion"});

        // The cancel link targets this same window in view mode. Following it leaves edit mode
        // without running saveDiscussionPreferencesAction.
        WindowURL cancelURL = WindowURL.createWindowURL(getRequest(), getResponse());
        cancelURL.addParameter("_mode", WindowCapabilities.VIEW.getName());
        cancelURL.setForcedAmpForm(false);
        df.setCancelURL(cancelURL.toString());

        // Passing df with the forward fills the preferences page with the stored values and the
        // cancel URL.
        return new Forward("success", df);
    }

    /**
     * Saves the discussion preferences.
     * 
     * @param form The form to store the preferences from.
     * @throws PortletException If we cannot save off changes.
     * @return Forward back to the begin action.
     */
    @Jpf.Action(forwards = {@Jpf.Forward(
            name = "success",
            path = "begin.do")})
    protected Forward saveDiscussionPreferencesAction(
            DiscussionPreferencesForm form)
            throws PortletException
    {
        // Set the common preferences.
        saveGeneralPreferencesAction(form);

        // General preferences are saved first. The discussion preferences are then read back for
        // this user and context, so only the items-per-page value changes and the other stored
        // settings are kept.
        final DiscussionProvider provider = DiscussionProvider.i();
        final PortletSession portletSession = provider.getPortletSession(getSession(), getRequest());
        final ProfileWrapper userProfileWrapper =
                DiscussionProvider.getProfileWrapper(getRequest());
        final PortletBackingContext context =
                PortletBackingContext.getPortletBackingContext(getRequest());

        final DiscussionPreferences discussionPrefs =
                portletSession.getDiscussionPreferences(userProfileWrapper, context);

        discussionPrefs.setNumberOfItemsPerPage(form.getNumItemsPerPage());
        final ProfileWrapper profileWrapper = DiscussionProvider.getProfileWrapper(getRequest());
        // update writes the changed preferences through the profile of the current request.
        discussionPrefs.update(profileWrapper);

        // Forwarding to begin.do reloads the page from the stored preferences, so the user sees
        // what was saved rather than the submitted form.
        return new Forward("success");
    }

    /**
     * Overridden so that returning lands on begin.do and the preferences page is rebuilt from the
     * stored values.
     */
    @Override
    @Jpf.Action(forwards = {@Jpf.Forward(
            name = "success",
            path = "begin.do")})
    public Forward returnAction()
    {
        return new Forward("success");
    }

    //
    //	Inner Classes
    //

    /**
     * The discussion preference form. Extends the general preferences form,
     * but also has methods to set the number of items to display per page
     * for search results.
     */
    public static class DiscussionPreferencesForm
            extends generalController.GeneralPreferencesForm
    {
        /** The number of items to display per page for search results. */
        private int numItemsPerPage;

        /**
         * Set only in begin, from the current request and response.
         */
        private String m_sCancelURL;
        /**
         * Gets the number of items to display per page for search results.
         * @return The number of items to display per page for search results.
         */
        public int getNumItemsPerPage()
        {
            return numItemsPerPage;
        }

        /**
         * Sets the number of items to display per page for search results.
         * @param numItemsPerPage The number of items to display per page for search results.
         */
        public void setNumItemsPerPage(int numItemsPerPage)
        {
            this.numItemsPerPage = numItemsPerPage;
        }

        public String getCancelURL()
        {
            return m_sCancelURL;
        }

        public void setCancelURL(String sCancelURL)
        {
            m_sCancelURL = sCancelURL;
        }
    }

}
