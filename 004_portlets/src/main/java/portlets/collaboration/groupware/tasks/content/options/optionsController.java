package portlets.collaboration.groupware.tasks.content.options;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.netuix.servlets.controls.window.WindowCapabilities;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.portlet.WindowURL;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.content.options.general.generalController;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.groupware.model.options.TasksGeneralPreferencesModel;
import portlets.collaboration.groupware.pref.TasksPreferences;
import portlets.collaboration.groupware.provider.TasksProvider;

/**
 * Operations for modifying Tasks for options preferences.
 * <p>
 * Extends the generalController for the common preferences
 * and adds specific preferences properties only relating
 * to a tasks.
 *
 */
@Jpf.Controller
(
    loginRequired = true
)
public class optionsController extends generalController
{
    /**
     * This method is called by the PageflowController when
     * the begin action is invoked. It gets the user's
     * TasksPreferences property values, creates a
     * TasksPreferencesForm from them, and forwards to
     * "success".
     *
     * @exception PortletException if an error occurs
     * @return a "success" Forward
     */
    @Jpf.Action(forwards={
        @Jpf.Forward(name="success",
             path="/portlets/collaboration/groupware/tasks/content/options/tasks_preferences.jsp")})
    protected Forward begin()
        throws PortletException
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[]
                {"optionsController", "begin()"});
        
        // The cast holds only if getGeneralPreferences returns a TasksPreferencesForm. The
        // instance passed in is of that class.
        TasksPreferencesForm tf=
            (TasksPreferencesForm)getGeneralPreferences(
            new TasksPreferencesForm());
        TasksProvider tasksProvider = TasksProvider.i();
        PortletSession portletSession =
            tasksProvider.getPortletSession(getSession(), getRequest());        
        ProfileWrapper profileWrapper =
            TasksProvider.getProfileWrapper(getRequest());
        PortletBackingContext portletBackingContext =
                PortletBackingContext.getPortletBackingContext(getRequest());

        // Both preference objects are needed before the page model is built. The common ones come
        // first, then the tasks ones.
        GeneralPreferences groupwarePrefs =
                portletSession.getCommonPreferences(profileWrapper,
                        portletBackingContext);
        TasksPreferences tasksPrefs =
                portletSession.getTasksPreferences(profileWrapper,
                portletBackingContext);

        // set num tasks per page to the form
        tf.setNumTasksPerPage(tasksPrefs.getTasksPerPage());

        // The model is built from the account list, provider capabilities and both preference sets
        // of this portlet session.
        TasksGeneralPreferencesModel tpm
            = new TasksGeneralPreferencesModel(portletSession.getAccounts(),
                portletSession.getProviderCapabilities(), groupwarePrefs,
                tasksPrefs, getRequest());


        // The page model and tpm are the same object, so the title and crumb trail set below still
        // reach m_pageModel.
        m_pageModel = tpm;
        tpm.setTitle("tasks_options.tasks_preferences.text.tasks_preferences");
        tpm.setTitleCrumbTrailKeys(new String[] {
            "options.options_group.link.tasks" });

       

        // set cancel URL here
        WindowURL cancelURL =
                WindowURL.createWindowURL(this.getRequest(), this.getResponse());

        // Cancelling leads back to this window in view mode.
        cancelURL.addParameter("_mode", WindowCapabilities.VIEW.getName());
        // The URL is stored as a plain string on the form and is not built with the forced
        // ampersand form.
        cancelURL.setForcedAmpForm(false);
        tf.setCancelURL(cancelURL.toString());

        return new Forward("success", tf);
    }

    /**
     * This method is called by the PageflowController when the
     * saveTasksPreferencesAction action is invoked. It saves the
     * Form's tasks properties into the user's profile and forwards to
     * "success".
     *
     * @param form the TasksPreferencesForm
     * @exception PortletException if an error occurs
     * @return a "success" Forward
     */
   @Jpf.Action(forwards={
        @Jpf.Forward(name="success",
             path="begin.do")})

    protected Forward saveTasksPreferencesAction(TasksPreferencesForm form)
        throws PortletException
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[]
                {"optionsController", "saveTasksPreferencesAction()"});


        // first the groupware prefs and then tasks prefs
        super.saveGeneralPreferencesAction(form);

        // retrieve the tasks prefs from the portlet session
        TasksProvider tasksProvider = TasksProvider.i();
        PortletSession portletSession =
            tasksProvider.getPortletSession(getSession(), getRequest());
        ProfileWrapper profileWrapper =
            TasksProvider.getProfileWrapper(getRequest());
        PortletBackingContext portletBackingContext =
                PortletBackingContext.getPortletBackingContext(getRequest());
        // The tasks preferences come from the portlet session with the same profile and backing
        // context used by begin().
        TasksPreferences tasksPrefs =
                portletSession.getTasksPreferences(profileWrapper,
                portletBackingContext);

        // set num tasks per page from form
        tasksPrefs.setTasksPerPage(form.getNumTasksPerPage());
        // A second profile wrapper is fetched from the same request and used for the save.
        ProfileWrapper saveProfileWrapper =
            TasksProvider.getProfileWrapper(getRequest());

        // update tasks prefs and save w/ profile wrapper
        tasksPrefs.update(saveProfileWrapper);
        
        

       

        // Forwards to begin.do, which rebuilds the form from the preferences just saved.
        return new Forward("success");
    }

   
    // Unlike the tasks pages, returning from options goes back to this controller's begin action,
    // not to the previous page.
    @Override
    @org.apache.beehive.netui.pageflow.annotations.Jpf.Action(forwards={
        @org.apache.beehive.netui.pageflow.annotations.Jpf.Forward(name="success", path="begin.do")})
    public Forward returnAction()
    {
        return new Forward("success");
    }
    
   // A "success" result goes to the task list view declared here, whatever page cancel came from.
   @Override
    @Jpf.Action(forwards={
        @Jpf.Forward(name="success",
             path="/portlets/collaboration/groupware/tasks/content/taskListView/taskListViewController.jpf")})

    protected Forward cancelAction()
        throws PortletException
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[]
                {"optionsController", "cancelAction()"});

        // The superclass result is returned unchanged, so its forward name decides which target
        // applies.
        return super.cancelAction();
        
        
    }





    /**
     * This class is used as a bean to contain tasks preferences
     * form data.
     */
    public static class TasksPreferencesForm
        extends generalController.GeneralPreferencesForm
    {
      

        /**
         * Primitive int, so it is 0 until set, not null.
         */
        private int numTasksPerPage;

        /**
         * Cancel URL
         */
        private String m_sCancelURL;

        /**
         * Accessor method
         *
         * @return the number of tasks per page
         */
        public int getNumTasksPerPage()
        {
            return this.numTasksPerPage;
        }

        /**
         * Mutator method
         *
         * @param numTasksPerPage the number of tasks per page
         */
        public void setNumTasksPerPage(int numTasksPerPage)
        {
            this.numTasksPerPage = numTasksPerPage;
        }

        /**
         * Accessor method
         *
         * @return the cancel URL string
         */
        public String getCancelURL()
        {
            return m_sCancelURL;
        }

        /**
         * Mutator method
         *
         * @param sCancelURL the string of the cancel URL
         */
        public void setCancelURL(String sCancelURL)
        {
            m_sCancelURL = sCancelURL;
        }
    }
    
}
