/*
 * Shows one groupware task inside a nested Beehive page flow and routes the user's follow-up
 * choices. begin fetches the task from TasksProvider, converts it into a Task form, builds a
 * TasksModel from the session's capabilities, preferences and accounts, then keeps the model in
 * m_pageModel and the form in m_form. The edit, delete and mark complete/incomplete actions
 * forward to their own page flows, doneAction returns to the calling flow, and addEditDoneAction
 * goes back through begin. switchAccountsAction makes another account current and ends the old
 * account's groupware session.
 */
package portlets.collaboration.groupware.tasks.content.taskDetails;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.netuix.servlets.manager.communities.CommunityContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.groupware.IGroupwareSession;
import com.evtavel.collab.groupware.ITask;
import com.evtavel.collab.util.StringUtility;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.Account;
import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.Form;
import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderSession;
import portlets.collaboration.groupware.model.tasks.TasksModel;
import portlets.collaboration.groupware.pref.TasksPreferences;
import portlets.collaboration.groupware.provider.TasksDelegate;
import portlets.collaboration.groupware.provider.TasksProvider;
import portlets.collaboration.groupware.tasks.Task;
import portlets.collaboration.groupware.tasks.content.common.commonTasksController;

@Jpf.Controller(loginRequired=true,
        nested=true)
public class taskDetailsController
    extends commonTasksController
{
    @Jpf.Action(forwards={
        @Jpf.Forward(name="success",
                     path="taskDetails.jsp")
            })
    protected Forward begin(Task form)
        throws Exception
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                            new Object[] { "taskDetailsController",
                                           "begin()" });
        
        // A form with a blank ID, such as the one on a request through begin.do, falls back to the
        // form kept from the previous begin, so the same task is shown again.
        if (StringUtility.isBlank(form.getID()))
        {
            form = m_form;
        }
        
        Locale locale = getPortletLocale();
        TasksProvider provider = TasksProvider.i();
        HttpServletRequest request = getRequest();
        PortletSession portletSession =
            provider.getPortletSession(getSession(), request);
        ProfileWrapper userProfileWrapper =
            TasksProvider.getProfileWrapper(request);
        PortletBackingContext context =
            PortletBackingContext.getPortletBackingContext(request);
        GeneralPreferences groupwarePrefs =
            portletSession.getCommonPreferences(userProfileWrapper, context);
        TasksPreferences tasksPrefs =
            portletSession.getTasksPreferences(userProfileWrapper, context);
        
        // DEFAULT_TASK_KEYS picks the task fields to load; the same keys go to convertTask below,
        // so the converted form is filled from exactly the fields that were fetched.
        ITask task = provider.getTask(portletSession,
                                      request,
                                      form,
                                      locale,
                                      TasksDelegate.DEFAULT_TASK_KEYS);
        
        
        // Convert from ITask.
        
        Task taskForm = new Task();
        
        taskForm =
            TasksDelegate.convertTask(task,
                                              taskForm,
                                              request,
                                              TasksDelegate.DEFAULT_TASK_KEYS,
                                              locale);
        // From here on, form is the freshly converted task and not the request's values, so the
        // forward and m_form both carry the fetched data.
        form = taskForm;
        
        //
        // Base model off preference values.
        //
        
        TasksModel taskDetailsModel = 
            new TasksModel(portletSession.getProviderCapabilities(),
                             groupwarePrefs,
                             tasksPrefs,
                             portletSession.getAccounts());
        
        
        // A non-null community context means the portlet runs inside a community, and only there
        // are account tabs built.
        CommunityContext communityContext =
            CommunityContext.getCommunityContext(request);
        
        if (null != communityContext)
        {
            // If there are multiple tabs, enable them
            
            taskDetailsModel = (TasksModel)setAccountsTabs(portletSession, taskDetailsModel);
            taskDetailsModel.setInCommunity(true);
        }
        else
        {
            taskDetailsModel.setInCommunity(false);
        }
        
        // Set properties in model
	
        taskDetailsModel.setAccessControlList(portletSession.getAccessControlList());
	
	// The title is a message key that the page resolves, not display text.
	taskDetailsModel.setTitle("tasks.task_details.text.title");
        
        // The flag is only ever set to true here; because a new model is built on every begin, a
        // flag from an earlier task cannot carry over.
        if (taskForm.getAttachmentInfoArray().length > 0)
        {
            taskDetailsModel.setHasAttachments(true);
        }
        
        taskDetailsModel.setAttachmentInfoArray(taskForm.getAttachmentInfoArray());
        
        // Since && binds tighter than ||, this is three separate tests: a non-empty body,
        // non-empty categories, or a percent complete other than "0". For example, an empty body,
        // null categories and "25" percent show the tab, while "0" percent with no body or
        // categories hides it. Percent is compared as a string, so only exactly "0" counts as
        // zero.
        if ((null != form.getBodyForDisplay()) && // Not null
            (!"".equals(form.getBodyForDisplay())) ||
            (null != form.getCategories()) && !"".equals(form.getCategories()) ||
            (null != form.getPercentComplete()) && !"0".equals(form.getPercentComplete()))
        {
            // Show the other tab
            
            taskDetailsModel.setShowOtherTab(true);
        }
        else
        {
            taskDetailsModel.setShowOtherTab(false);
        }
        
        // m_pageModel is inherited and holds the model that taskDetails.jsp renders.
        m_pageModel = taskDetailsModel;
        
        // The converted form is kept so a later begin with a blank ID can redisplay this task.
        m_form = form;
        
        return new Forward("success", form);
    }
    
    /*
     * Action called when the user clicks the account tabs.
     */
    @Override
    @Jpf.Action(forwards={
        @Jpf.Forward(name="success",
             path="/portlets/collaboration/groupware/tasks/content/tasksController.jpf")
         })
    public Forward switchAccountsAction(Form form)
        throws Exception
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                            new Object[] { "addEditTaskController",
                                           "switchAccountAction()" });
        
        TasksProvider provider = TasksProvider.i();
        HttpServletRequest request = getRequest();
        PortletSession portletSession =
            provider.getPortletSession(getSession(), request);
        
        // Switch account

        String sAccount = form.getAccount();
        Account currentAccount = portletSession.getCurrentAccount();
        String sCurrentAccountID = currentAccount.getID();
        
        // Choosing the account that is already current does nothing and simply forwards.
        if (!sAccount.equals(sCurrentAccountID))
        {
            // Account changed, get destination Account
            
            Accounts accounts = portletSession.getAccounts();
            Account selectedAccount = accounts.getAccount(sAccount);
           

            // Setting the account
            
            provider.switchAccounts(request,
                                    portletSession,
                                    selectedAccount);
            
            // Kill old session

            ProviderSession providerSession =
                currentAccount.getProviderSession();
            // The session is fetched through the old account's provider session, so the logout and
            // close below end the old account's connection, not the new one.
            IGroupwareSession cmSession =
                providerSession.getSession(request);
            
            cmSession.logout();
            cmSession.close();
        }
        
        // Forwarding to the tasks controller leaves the details view after any account change.
        return new Forward("success");
    }
    
    /**
     * Returns to the calling page flow and runs its detailsDoneAction.
     */
    @Jpf.Action(forwards={
        @Jpf.Forward(name="success",
                     returnAction="detailsDoneAction")
            })
    protected Forward doneAction()
        throws Exception
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                            new Object[] { "taskDetailsController",
                                           "doneAction()" });
        
        return new Forward("success");
    }

    /**
     * No form goes with this forward, so the add/edit flow receives no task from here.
     */
    @Jpf.Action(forwards={
        @Jpf.Forward(name="success",
                     path="/portlets/collaboration/groupware/tasks/content/addEditTask/addEditTaskController.jpf")
            })
    protected Forward editAction()
        throws Exception
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                            new Object[] { "taskDetailsController",
                                           "editAction()" });
        
        return new Forward("success");
    }

    /**
     * The delete flow receives the Task form that was posted with this action.
     */
    @Jpf.Action(forwards={
        @Jpf.Forward(name="success",
                     path="/portlets/collaboration/groupware/tasks/content/delete/deleteController.jpf")
            })
    protected Forward deleteAction(Task form)
        throws Exception
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                            new Object[] { "taskDetailsController",
                                           "deleteAction()" });
        
        return new Forward("success", form);
    }
    
    /**
     * The Task form is passed through so the nested flow knows which task to change.
     */
    @Jpf.Action(forwards={
        @Jpf.Forward(name="success",
                     path="/portlets/collaboration/groupware/tasks/content/markIncomplete/markIncompleteController.jpf")
            })
    protected Forward markIncompleteAction(Task form)
        throws Exception
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                            new Object[] { "taskDetailsController",
                                           "markIncompleteAction()" });
        
        return new Forward("success", form);
    }
    
    /**
     * As with marking incomplete, the posted Task form goes on to the nested flow.
     */
    @Jpf.Action(forwards={
        @Jpf.Forward(name="success",
                     path="/portlets/collaboration/groupware/tasks/content/markComplete/markCompleteController.jpf")
            })
    protected Forward markCompleteAction(Task form)
        throws Exception
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                            new Object[] { "taskDetailsController",
                                           "markCompleteAction()" });
        
        return new Forward("success", form);
    }
    
    /**
     * Forwarding to begin.do rebuilds the details page with no form attached; begin then uses
     * m_form whenever the form it receives has a blank ID.
     */
    @Jpf.Action(forwards={
        @Jpf.Forward(name="success",
                     path="begin.do")
            })
    protected Forward addEditDoneAction()
        throws Exception
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY,
                            new Object[] { "taskDetailsController",
                                           "addEditDoneAction()" });
        
        return new Forward("success");
    }
    
    /**
     * Holds the last task form shown by begin for the life of this page flow instance, and is the
     * fallback when begin receives no task ID.
     */
    private Task m_form;
    
}
