/*
 * Drives a portlet page flow that lists groupware tasks with paging, sorting, a text search and a
 * completion filter, and sends chosen tasks on to the details, edit, delete and mark-complete or
 * mark-incomplete flows. begin() is the only action that renders. It rebuilds a TaskListViewModel
 * and a Pagination from session preferences, settles page, search, filter and sort state, fetches
 * one page of tasks from TasksProvider and forwards to taskListView.jsp. The page number, sort
 * column and order, filter value and search term live in fields of the controller, so they carry
 * over from one request to the next. filterTasksAction, searchTasksAction and pageAction only
 * raise a one-shot flag and forward to begin.do, which reads the matching form value and clears
 * the flag. BeginForm carries the user's input in and the task rows out.
 */
package portlets.collaboration.groupware.tasks.content.taskListView;

import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;
import com.bea.netuix.servlets.manager.communities.CommunityContext;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.SortOrderEnum;
import com.evtavel.collab.groupware.ITask;
import com.evtavel.collab.groupware.ITaskList;
import com.evtavel.collab.util.StringUtility;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.netui.pageflow.Forward;
import org.apache.beehive.netui.pageflow.annotations.Jpf;

import portlets.collaboration.common.Form;
import portlets.collaboration.common.Pagination;
import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.groupware.model.tasks.TaskListViewModel;
import portlets.collaboration.groupware.pref.TasksPreferences;
import portlets.collaboration.groupware.provider.TasksDelegate;
import portlets.collaboration.groupware.provider.TasksProvider;
import portlets.collaboration.groupware.tasks.Task;
import portlets.collaboration.groupware.tasks.TaskFilter;
import portlets.collaboration.groupware.tasks.content.addEditTask.addEditTaskController;
import portlets.collaboration.groupware.tasks.content.common.commonTasksController;

/**
 * Task List View Controller
 *
 */
@Jpf.Controller(loginRequired=true)
public class taskListViewController
	extends commonTasksController
{

    //
    // Private Data Members
    //
    private Pagination 			m_pagination; 
    /**
     * Separates the task ID from the account ID in the selectedTaskInfo request attribute that
     * gsTaskDetailsAction reads. String.split treats it as a regular expression, and a comma has
     * no special meaning there.
     */
    private static final String TASK_INFO_DELIM = ","; 

    //
    // Private Refs for current page, sorting, and searching/filtering
    //
    private int         iPage = 1;
    /**
     * Current sort column ID. It starts at the subject column, and begin() replaces it whenever
     * the form sends a non-blank sort property.
     */
    private String      sSortProperty = ITask.SUBJECT.getID();
    /**
     * Current sort direction. begin() replaces it whenever the form's sort order is anything other
     * than the -1 value that BeginForm uses for "not sent".
     */
    private int         iSortOrder = SortOrderEnum.VALUE_ASCENDING;
    /**
     * Direction handed to the model as the next sort order. begin() always derives it from
     * iSortOrder, so it is never read before being recomputed.
     */
    private int         iNextSortOrder = SortOrderEnum.VALUE_DESCENDING;
    /**
     * Filter value currently applied; blank means no filter. It is cleared whenever a search term
     * is active, so search and filter are never applied together.
     */
    private String      sBegins;
    /**
     * Current search text. A filter request clears it, and a non-blank value takes precedence over
     * sBegins in begin().
     */
    private String      sSearchTerm;

    //
    // Action Flags
    //
    private boolean     bNewSearch;
    /**
     * One-shot flags raised by filterTasksAction, searchTasksAction and pageAction. The next
     * begin() consumes them, and that is where the form value for the change is read.
     */
    private boolean     bNewFilter;
    private boolean     bNewPage;


    // Begin event handler
    /**
	 * Default action
     * @jpf:action
     * @jpf:forward name="success" path="taskListView.jsp"
     */
    @Jpf.Action(forwards={
    	@Jpf.Forward(name="success",
    			path="taskListView.jsp"
    	)}
    )
    protected Forward begin(BeginForm form)
        	throws Exception
    {
		// Runs on every render. It gathers session, preferences and locale, resolves page, search,
		// filter and sort state from the flags and the form, asks the provider for one page of
		// tasks, and publishes the model and pagination. Both objects are built fresh each time;
		// only the controller fields carry state across requests.
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, 
			new Object[] {"taskListViewController", "begin()"});

		HttpServletRequest request = getRequest();

		//
		// setup the session data objects
		//
		TasksProvider provider = TasksProvider.i();
		// Per-user session data. Preferences, accounts, provider capabilities and the access
		// control list all come from here.
		PortletSession portletSession = provider.getPortletSession(getSession(), request);

		ProfileWrapper userProfileWrapper = TasksProvider.getProfileWrapper(request);
		// Together with the user profile, this backing context is what the session needs in order
		// to read the stored preferences.
		PortletBackingContext context = PortletBackingContext.getPortletBackingContext(request);

		GeneralPreferences groupwarePrefs = portletSession.getCommonPreferences(userProfileWrapper, context);
		TasksPreferences tasksPrefs = portletSession.getTasksPreferences(userProfileWrapper, context);

		// The portlet locale is used for the resource bundle and again for converting the task
		// rows.
		Locale locale = getPortletLocale();
		ResourceBundle.getBundle("portlets.collaboration.wlp-groupware-resources", locale);

		// Page size comes from the user's tasks preferences. The start index and total are filled
		// in by init() once the provider has answered.
		Pagination pagination = new Pagination(tasksPrefs.getTasksPerPage());

		TaskListViewModel taskListViewModel = new TaskListViewModel(
				portletSession.getProviderCapabilities(),
				groupwarePrefs, tasksPrefs, portletSession.getAccounts()
				);
		taskListViewModel.setAccessControlList(portletSession.getAccessControlList());

		// This is a resource key, not display text. It is replaced by the search-results key below
		// when a search term is active.
		String sTitle = "tasks.task_list_view.text.title";

        // BeginForm defaults page to 1, so a form value of 1 can mean either "page 1" or "no page
        // sent".
        int iNewPage = form.getPage();
        //page change requested through pageAction
        if (this.bNewPage)
        {
            // After pageAction the form page is always taken, so an explicit request for page 1
            // works even while on page 3.
            this.iPage = iNewPage;
            this.bNewPage = false;
        }
        //otherwise a form page of 1 only applies when already on page 1
        else if(iNewPage != 1 || this.iPage == 1)
        {
                // Without the flag, a form page of 1 is ignored unless the list is already on page
                // 1. For example, on page 3 a request carrying the default page 1 stays on page 3,
                // while a form page of 5 moves to page 5.
                this.iPage = iNewPage;
                this.bNewPage = false;
        }

        // Search is handled before filter and clears bNewFilter, so if both flags were raised the
        // search wins and the filter block is skipped. A new search restarts at page 1 and drops
        // any filter.
        if (this.bNewSearch)
        {
            this.sSearchTerm = form.getSearchTerm();
            this.iPage = 1;
            this.bNewSearch = false;
            this.bNewFilter = false;
            this.sBegins = "";
        }

        // A new filter restarts at page 1 and blanks the search term, so the search block below
        // turns search mode off.
        if (this.bNewFilter)
        {
            this.sBegins = form.getFilterValue();
            this.iPage = 1;
            this.bNewSearch = false;
            this.bNewFilter = false;
            this.sSearchTerm = "";
        }

        //
        // setup fields used for search/filter
        //
        if (StringUtility.isBlank(this.sSearchTerm))
        {
            // A blank or null search term switches search mode off in the model.
            taskListViewModel.setIsSearch(false);
        }
        else
        {
            // A non-blank term becomes the model's single search term and switches the title key.
            // sBegins is cleared here, so an active search always disables filtering in the block
            // that follows.
            taskListViewModel.setIsSearch(true);
            String[] searchTerms = new String[1];
            searchTerms[0] = this.sSearchTerm;
            taskListViewModel.setSearchTerms(searchTerms);
			sTitle = "tasks.task_list_view.text.search_results";
            this.sBegins = "";
        }

        // With no filter value, ALL is marked as the selected filter only when no search is
        // running. During a search this code marks no filter as selected.
        if (StringUtility.isBlank(this.sBegins))
        {
            taskListViewModel.setIsFilter(false);
            if (StringUtility.isBlank(this.sSearchTerm))
            {
                taskListViewModel.setSelectedFilter(TaskFilter.ALL);
            }
        }
        else
        {
            taskListViewModel.setIsFilter(true);

            // The filter value is tested in order: first a suffix match on COMPLETE's value, then
            // an exact match on NOT_COMPLETE's value. Anything else falls back to ALL.
            TaskFilter tf = TaskFilter.ALL;
            if (!StringUtility.isBlank(this.sBegins))
            {
                if (this.sBegins.endsWith(TaskFilter.COMPLETE.getValue()))
                {
                    tf = TaskFilter.COMPLETE;
                }
                else if (this.sBegins.equals(TaskFilter.NOT_COMPLETE.getValue()))
                {
                    tf = TaskFilter.NOT_COMPLETE;
                }
            }

            taskListViewModel.setSelectedFilter(tf);
            this.sSearchTerm = "";
        }

        //
        // setup fields used for sorting
        //
        String sTempSortProperty = form.getSortProperty();
        int iTempSortOrder = form.getSortOrder();

        // A blank sort property from the form keeps the stored column, and the stored column is
        // written back to the form so the page renders with it.
        if (! StringUtility.isBlank(sTempSortProperty))
        {
            this.sSortProperty = sTempSortProperty;
        }
        else
        {
            form.setSortProperty(this.sSortProperty);
        }

        // -1 is BeginForm's default and means no order was submitted. Any other value, even one
        // outside ascending and descending, is stored as it is.
        if (iTempSortOrder != -1)
        {
            this.iSortOrder = iTempSortOrder;
        }
        else
        {
            form.setSortOrder(this.iSortOrder);
        }

        // The next order flips the current one: ascending gives descending, and descending or any
        // other value gives ascending.
        if (this.iSortOrder == SortOrderEnum.VALUE_ASCENDING)
        {
            this.iNextSortOrder = SortOrderEnum.VALUE_DESCENDING;
        }
        else
        {
            this.iNextSortOrder = SortOrderEnum.VALUE_ASCENDING;
        }

        // The model receives the field values as they stand at this point, before the checks
        // below.
        taskListViewModel.setSelectedColumn(this.sSortProperty);
        taskListViewModel.setSelectedSortOrder(this.iSortOrder);
        taskListViewModel.setNextSortOrder(this.iNextSortOrder);

        //
        // validate sorting args
        //
        if (StringUtility.isBlank(this.sSortProperty))
        {
            // These checks change only the form; the model and the stored fields keep the values
            // set above. For example, with a stored order of 5 the model still receives 5 while
            // the form is reset to ascending.
            form.setSortProperty(ITask.SUBJECT.getID());
        }

        if ((this.iSortOrder != SortOrderEnum.VALUE_ASCENDING) &&
            (this.iSortOrder != SortOrderEnum.VALUE_DESCENDING))
        {
            form.setSortOrder(SortOrderEnum.VALUE_ASCENDING);
        }

        //
        // setup filters
        //
		TaskFilter[] filters = this.getFilters(); 
		// The filter choices are always ALL, COMPLETE and NOT_COMPLETE, in that order.
		taskListViewModel.setFilters(filters);

        //
        // setup page title
        //
        taskListViewModel.setTitle(sTitle);

		//
		// Set search term on the form
		//
		form.setSearchTerm(sSearchTerm);

		List tasks = null;

		// Fetches only the current page. The provider gets the page number, filter value and
		// search term held in the fields, together with the form and the preferences.
		ITaskList itemsList = provider.getTasks(portletSession, request, form, tasksPrefs, iPage, sBegins, sSearchTerm);
		// Provider tasks are converted into display rows using the default column keys and the
		// portlet locale. The rows replace any list the form already held.
		tasks = TasksDelegate.convertTasks(itemsList.getTasks(), request, TasksDelegate.DEFAULT_TASKS_LIST_KEYS, locale);
		form.setTasks(tasks);

		//
		// set up the accounts tabs if we are in community
		//
		CommunityContext communityContext = CommunityContext.getCommunityContext(request);
		// CommunityContext is null outside a community, so account tabs are set up only inside
		// one. The object returned by setAccountsTabs replaces the local model reference, cast
		// back to TaskListViewModel.
		if (null != communityContext)
		{
			taskListViewModel = (TaskListViewModel) setAccountsTabs(portletSession, taskListViewModel);
			taskListViewModel.setInCommunity(true);
		}
		else
		{
		    taskListViewModel.setInCommunity(false);
		}


		// The pagination is initialised from the start index and total count the provider
		// returned, not from the requested page number.
		pagination.init(itemsList.getItemStartIndex(), itemsList.getTotalItemCount());

	    // Message arguments for the pagination label, in this order: start index, end index, total
	    // count.
	    Object[] labelArgs = new Object[]
			{
				pagination.getStartIndex(),
				pagination.getEndIndex(),
				pagination.getTotalItemCount()
			};

		pagination.setLabelArgs(labelArgs);

		// Both results are published only at the end. An exception earlier in this method leaves
		// the previous request's pagination and model in place.
		this.m_pagination = pagination;
		this.m_pageModel = taskListViewModel;

        // The form now holds the task rows, the current search term and any corrected sort values,
        // and goes to taskListView.jsp.
        return new Forward("success", form);
    } 

    /**
	 * Cause a task filter to be applied.
     * @jpf:action
     * @jpf:forward name="success" path="begin.do"
     */
    @Jpf.Action(forwards={
    	@Jpf.Forward(name="success",
    			path="begin.do"
    	)}
    )
    protected Forward filterTasksAction(BeginForm form)
        	throws Exception
    {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, 
			new Object[] {"taskListViewController", "filterTasksAction()"});

        // Only marks the request. begin.do then reads the form's filter value, resets to page 1
        // and clears the search.
        this.bNewFilter = true;
		return new Forward("success", form);
    }

    /**
	 * Cause a task search to be executed.
     * @jpf:action
     * @jpf:forward name="success" path="begin.do"
     */
    @Jpf.Action(forwards={
    	@Jpf.Forward(name="success",
    			path="begin.do"
    	)}
    )
    protected Forward searchTasksAction(BeginForm form)
        	throws Exception
    {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, 
			new Object[] {"taskListViewController", "searchTasksAction()"});

        // Only marks the request. begin.do then takes the form's search term, resets to page 1 and
        // clears any filter.
        this.bNewSearch = true;
		return new Forward("success", form);
    }

    /**
	 * Change the tasks page
     * @jpf:action
     * @jpf:forward name="success" path="begin.do"
     */
    @Jpf.Action(forwards={
    	@Jpf.Forward(name="success",
    			path="begin.do"
    	)}
    )
    protected Forward pageAction(BeginForm form)
        throws Exception
    {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, 
			new Object[] {"taskListViewController", "pageAction()"});

        // Only marks the request. begin.do then accepts the form's page number even when it is 1.
        this.bNewPage = true;
		return new Forward("success", form);
    }

    /**
     * @jpf:action
     * @jpf:forward name="success" path="/portlets/collaboration/groupware/tasks/content/markComplete/markCompleteController.jpf"
     */
    @Jpf.Action(forwards={
    	@Jpf.Forward(name="success",
    			path="/portlets/collaboration/groupware/tasks/content/markComplete/markCompleteController.jpf"
    	)}
    )
    protected Forward markTasksCompleteAction(BeginForm form)
        	throws Exception
    {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, 
			new Object[] {"taskListViewController", "markTasksCompleteAction()"});

		// The BeginForm, including its taskIDs, is handed to the mark-complete controller as it
		// is.
		return new Forward("success", form);
	}

    /**
     * @jpf:action
     * @jpf:forward name="success" path="/portlets/collaboration/groupware/tasks/content/delete/deleteController.jpf"
     */
    @Jpf.Action(forwards={
    	@Jpf.Forward(name="success",
    			path="/portlets/collaboration/groupware/tasks/content/delete/deleteController.jpf"
    	)}
    )
    protected Forward deleteTasksAction(BeginForm form)
        	throws Exception
    {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, 
			new Object[] {"taskListViewController", "deleteTasksAction()"});

		// The BeginForm, including its taskIDs, is handed to the delete controller as it is.
		return new Forward("success", form);
    }

    /**
	 * Action to handle the necessary setup for adding a Task
     * @jpf:action
     * @jpf:forward name="success" path="/portlets/collaboration/groupware/tasks/content/addEditTask/addEditTaskController.jpf"
     */
    @Jpf.Action(forwards={
    	@Jpf.Forward(name="success",
    			path="/portlets/collaboration/groupware/tasks/content/addEditTask/addEditTaskController.jpf"
    	)}
    )
    protected Forward addTaskAction(BeginForm form)
        	throws Exception
    {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, 
			new Object[] {"taskListViewController", "addTaskAction()"});

		// Forwards with no form object. editAction, by contrast, passes a TaskForm that carries
		// the ID.
		return new Forward("success");
    }

    /**
	 * Action to handle displaying of task details for tasks selected in the tasks list.
     * @jpf:action
     * @jpf:forward name="success" path="/portlets/collaboration/groupware/tasks/content/taskDetails/taskDetailsController.jpf"
     */
    @Jpf.Action(forwards={
    	@Jpf.Forward(name="success",
    			path="/portlets/collaboration/groupware/tasks/content/taskDetails/taskDetailsController.jpf"
    	)}
    )
    protected Forward taskDetailsAction()
        	throws Exception
    {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, 
			new Object[] {"taskListViewController", "taskDetailsAction()"});

		// Forwards with no form object, so nothing from this request is attached to the forward.
		return new Forward("success");
    }

    /**
	 * Action used to dispatch to the Task Details view for a task given as "taskId,accountId"
     * @jpf:action
     * @jpf:forward name="success" path="/portlets/collaboration/groupware/tasks/content/taskDetails/taskDetailsController.jpf"
     */
    @Jpf.Action(forwards={
    	@Jpf.Forward(name="success",
    			path="/portlets/collaboration/groupware/tasks/content/taskDetails/taskDetailsController.jpf"
    	)}
    )
    protected Forward gsTaskDetailsAction()
        	throws Exception
    {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, 
			new Object[] {"taskListViewController", "gsTaskDetailsAction()"});

		String sTaskInfo = (String)getRequest().getAttribute("selectedTaskInfo");
		// These asserts only run when assertions are enabled. Without them, a null attribute
		// throws NullPointerException at split, and a value with no comma throws
		// ArrayIndexOutOfBoundsException at taskInfoFields[1].
		assert( ((sTaskInfo != null) && (! "".equals(sTaskInfo))) ) : "Missing required request attribute: 'selectedTaskInfo'";

		// For example, "42,7" gives {"42","7"}. "42," gives only {"42"}, because String.split
		// drops trailing empty strings. "42,7,9" gives three fields, and the third is ignored.
		String[] taskInfoFields = sTaskInfo.split(taskListViewController.TASK_INFO_DELIM);
		assert( (taskInfoFields.length == 2) ) : "Malformed request attribute selectedTaskInfo. Should have two arguments (taskId,accountId)";

		String sTaskId = taskInfoFields[0];
		String sAccountId = taskInfoFields[1];

		assert( (sTaskId != null) && (! "".equals(sTaskId)) ) : "Task ID is required to perform this action.";
		assert( (sAccountId != null) && (! "".equals(sAccountId)) ) : "Account ID is required to perform this action.";

		Task taskForm = null;

		//
		// Switch to the task's account
		//
		Form acctForm = new Form();
		// The inherited switchAccounts runs before the forward, so the account change has been
		// made by the time the details controller receives the task.
		acctForm.setAccount(sAccountId);
	    super.switchAccounts(acctForm);

		// The Task carries only the ID and travels as the forward's form.
		taskForm = new Task(sTaskId);

		return new Forward("success", taskForm);
}

    /**
	 * Action to handle displaying the view to edit a task.
     * @jpf:action
     * @jpf:forward name="success" path="/portlets/collaboration/groupware/tasks/content/addEditTask/addEditTaskController.jpf"
     */
    @Jpf.Action(forwards={
    	@Jpf.Forward(name="success",
    			path="/portlets/collaboration/groupware/tasks/content/addEditTask/addEditTaskController.jpf"
    	)}
    )
    protected Forward editTaskAction()
        	throws Exception
    {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, 
			new Object[] {"taskListViewController", "editTaskAction()"});

		return new Forward("success");
    }

    /**
	 * Handle the return event from adding or editing a task
     * @jpf:action
     * @jpf:forward name="success" path="begin.do"
     */
    @Jpf.Action(forwards={
    	@Jpf.Forward(name="success",
    			path="begin.do"
    	)}
    )
    protected Forward addEditDoneAction()
        	throws Exception
    {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, 
			new Object[] {"taskListViewController", "addEditDoneAction()"});

		// Returns to begin.do, which redisplays the list using the page, sort, search and filter
		// state still held in the fields.
		return new Forward("success");
    }

    /**
	 * Handle the return event from viewing task details
     * @jpf:action
     * @jpf:forward name="success" path="begin.do"
     */
    @Jpf.Action(forwards={
    	@Jpf.Forward(name="success",
    			path="begin.do"
    	)}
    )
    protected Forward detailsDoneAction()
        	throws Exception
    {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, 
			new Object[] {"taskListViewController", "detailsDoneAction()"});

		// Returns to begin.do, which redisplays the list with the state held in the fields
		// unchanged.
		return new Forward("success");
    }

    /**
	 * Action to show the details of the task given by the "itemId" request parameter.
     * @jpf:action
     * @jpf:forward name="success" path="/portlets/collaboration/groupware/tasks/content/taskDetails/taskDetailsController.jpf"
     */
    @Jpf.Action(forwards={
    	@Jpf.Forward(name="success",
    			path="/portlets/collaboration/groupware/tasks/content/taskDetails/taskDetailsController.jpf"
    	)}
    )
    protected Forward detailsAction()
        	throws Exception
    {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, 
			new Object[] {"taskListViewController", "detailsAction()"});

		// getParameter returns null when itemId is absent, and that null is passed to setID.
		Task form = new Task();
		form.setID(getRequest().getParameter("itemId"));

		return new Forward("success", form);
    }

    /**
	 * Handle the action to edit one task
     * @jpf:action
     * @jpf:forward name="success" path="/portlets/collaboration/groupware/tasks/content/addEditTask/addEditTaskController.jpf"
     */
    @Jpf.Action(forwards={
    	@Jpf.Forward(name="success",
    			path="/portlets/collaboration/groupware/tasks/content/addEditTask/addEditTaskController.jpf"
    	)}
    )
    protected Forward editAction()
        	throws Exception
    {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, 
			new Object[] {"taskListViewController", "editAction()"});

		// The edit path uses the add/edit controller's own TaskForm rather than Task, carrying
		// only the ID taken from itemId.
		addEditTaskController.TaskForm form = new addEditTaskController.TaskForm();
		form.setID(getRequest().getParameter("itemId"));

		return new Forward("success", form);
    }

    /**
	 * Handle the action to delete one task
     * @jpf:action
     * @jpf:forward name="success" path="/portlets/collaboration/groupware/tasks/content/delete/deleteController.jpf"
     */
    @Jpf.Action(forwards={
    	@Jpf.Forward(name="success",
    			path="/portlets/collaboration/groupware/tasks/content/delete/deleteController.jpf"
    	)}
    )
    protected Forward deleteAction(BeginForm form)
        	throws Exception
    {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, 
			new Object[] {"taskListViewController", "deleteAction()"});

		Task task = new Task();
		// Takes the ID from the form's deleteID, not from the itemId request parameter that the
		// other single-task actions read.
		task.setID(form.getDeleteID());

		return new Forward("success", task);
    }

    /**
	 * Action to handle a mark incomplete request.
     * @jpf:action
     * @jpf:forward name="success" path="/portlets/collaboration/groupware/tasks/content/markIncomplete/markIncompleteController.jpf"
     */
    @Jpf.Action(forwards={
    	@Jpf.Forward(name="success",
    			path="/portlets/collaboration/groupware/tasks/content/markIncomplete/markIncompleteController.jpf"
    	)}
    )
    protected Forward markIncompleteAction()
        	throws Exception
    {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, 
			new Object[] {"taskListViewController", "markIncompleteAction()"});

		Task form = new Task();
		// The Task carries only the ID from the itemId parameter, which is null when the parameter
		// is absent.
		form.setID(getRequest().getParameter("itemId"));

		return new Forward("success", form);
    }

    /**
	 * Action to handle a mark complete request.
     * @jpf:action
     * @jpf:forward name="success" path="/portlets/collaboration/groupware/tasks/content/markComplete/markCompleteController.jpf"
     */
    @Jpf.Action(forwards={
    	@Jpf.Forward(name="success",
    			path="/portlets/collaboration/groupware/tasks/content/markComplete/markCompleteController.jpf"
    	)}
    )
    protected Forward markCompleteAction()
        	throws Exception
    {
		Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, 
			new Object[] {"taskListViewController", "markCompleteAction()"});

		Task form = new Task();
		// The Task carries only the ID from the itemId parameter, which is null when the parameter
		// is absent.
		form.setID(getRequest().getParameter("itemId"));

		return new Forward("success", form);
    }

    /**
	 * Form used for all task list view actions.
	 */
	public static class BeginForm
		extends Form
	{
		/**
		 * Task IDs held by the form when markTasksCompleteAction or deleteTasksAction passes it on
		 * to the next controller.
		 */
		private String[] taskIDs;
		private String deleteID;

		/**
		 * Starts empty. begin() overwrites it with the controller's current search term before
		 * rendering.
		 */
		private String searchTerm = "";
		/**
		 * Display rows set by begin() from TasksDelegate.convertTasks.
		 */
		private java.util.List tasks;

		private TaskFilter filter;
		/**
		 * begin() reads this only after filterTasksAction; it then becomes sBegins.
		 */
		private String filterValue;

		/**
		 * The default of 1 cannot be told apart from an explicit page 1; begin() resolves this
		 * with bNewPage.
		 */
		private int page = 1;
		/**
		 * -1 marks "no order sent". begin() then writes the stored order back here.
		 */
		private int sortOrder = -1;
		/**
		 * Empty marks "no column sent". begin() then writes the stored column back here.
		 */
		private String sortProperty = "";

		public void setSearchTerm(String searchTerm)
		{
			this.searchTerm = searchTerm;
		}

		public String getSearchTerm()
		{
			return searchTerm;
		}

		public void setFilter(TaskFilter filter)
		{
			this.filter = filter;
		}

		public TaskFilter getFilter()
		{
			return filter;
		}

        public void setFilterValue(String sFilterValue)
        {
            this.filterValue = sFilterValue;
        }

        public String getFilterValue()
        {
            return this.filterValue;
        }

		public void setPage(int page)
		{
			this.page = page;
		}

		public int getPage()
		{
			return page;
		}

		public void setSortProperty(String sortProperty)
		{
			this.sortProperty = sortProperty;
		}

		public String getSortProperty()
		{
			return this.sortProperty;
		}

		public void setSortOrder(int sortOrder)
		{
			this.sortOrder = sortOrder;
		}

		public int getSortOrder()
		{
			return this.sortOrder;
		}

		public void setTasks(java.util.List tasks)
		{
			this.tasks = tasks;
		}

		public java.util.List getTasks()
		{
			return tasks;
		}

		public void setTaskIDs(String[] taskIDs)
		{
			this.taskIDs = taskIDs;
		}

		public String[] getTaskIDs()
		{
			return taskIDs;
		}

		public void setDeleteID(String deleteID)
		{
			this.deleteID = deleteID;
		}

		public String getDeleteID()
		{
			return deleteID;
		}
	}

    public Pagination getPagination()
    {
        // Null until begin() has reached its end once. After that it returns the pagination from
        // the last begin() that completed.
        return this.m_pagination;
    }

	//
    // Helpers
    //

	private TaskFilter[] getFilters()
	{
		// A new array is built on each call, so changing one caller's copy does not affect
		// another.
		TaskFilter[] filters = new TaskFilter[3];
		
		filters[0] = TaskFilter.ALL;
		filters[1] = TaskFilter.COMPLETE;
		filters[2] = TaskFilter.NOT_COMPLETE;
		
		return filters;
	}

    /**
	 * Action to handle the switching of the view focus among accounts.
     * @jpf:action
     * @jpf:forward name="success" path="begin.do"
     *
     * @param form A pageflow Form passed in by the JPF framework.
     */
	@Override
	@Jpf.Action(forwards={
    	@Jpf.Forward(name="success",
    			path="begin.do"
    	)}
    )
    public Forward switchAccountsAction(Form form)
			throws Exception
	{
			// Only logs and delegates; the inherited implementation performs the switch. The
			// forward declared on this override sends control back to begin.do to redisplay the
			// list.
			Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, 
				new Object[] {"taskListViewController", "switchAccountAction()"});

			return super.switchAccountsAction(form);
	}

}
