/*
 * Carries out task requests from the portlet against the user's groupware session: a paged list
 * with filter, search and sort; create or update from a submitted form; fetching a single task;
 * and marking several tasks complete or incomplete. Each public operation first gets the session
 * through validateGroupwareSession and then getSession. Listing and creating go through the
 * default TASKS container, while loading and marking look a task up by ID in the default root
 * container. Form strings are turned into API types with the TasksDelegate helpers, and its key
 * arrays decide what each fetch loads. One shared instance is reached through i().
 */
package portlets.collaboration.groupware.provider;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IAttachmentSupport;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IRootContainer;
import com.evtavel.collab.InputStreamAttachmentSource;
import com.evtavel.collab.Key;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.Restriction;
import com.evtavel.collab.Sort;
import com.evtavel.collab.SortOrder;
import com.evtavel.collab.SortOrderEnum;
import com.evtavel.collab.SortProperty;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IGroupwareSession;
import com.evtavel.collab.groupware.ITask;
import com.evtavel.collab.groupware.ITaskList;
import com.evtavel.collab.groupware.ITasksContainer;
import com.evtavel.collab.groupware.Importance;
import com.evtavel.collab.groupware.TaskStatus;
import com.evtavel.collab.groupware.TaskStatusEnum;
import com.evtavel.collab.util.StringUtility;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.upload.FormFile;

import portlets.collaboration.common.PortletItem;
import portlets.collaboration.common.PortletSession;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.provider.ProviderSession;
import portlets.collaboration.groupware.pref.TasksPreferences;
import portlets.collaboration.groupware.tasks.Task;
import portlets.collaboration.groupware.tasks.content.taskListView.taskListViewController;

/**
 * This provider class handles task related requests
 *
 */
public class TasksProvider
    extends GroupwareProvider
    implements Serializable
{

    static final long serialVersionUID = 1;
    //singleton instance
    private static final TasksProvider i = new TasksProvider();

    /**
     * private constructor for singleton
     */
    private TasksProvider()
    {
    }

    /**
     * returns the singleton instance of provider.
     * @return TasksProvider
     */
    public static TasksProvider i()
    {
        return i;
    }
    
    /**
     * getTasks
     * @param portletSession PortletSession
     * @param request HttpServletRequest
     * @param form taskListViewController.BeginForm
     * @return ITaskList
     */
    public ITaskList getTasks(PortletSession portletSession, HttpServletRequest request, taskListViewController.BeginForm form, TasksPreferences tasksPrefs, int iPage, String sFilter, String sSearchTerm)
            throws PortletException, CollaborationException
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[]
                {
                    TasksProvider.class.getSimpleName(), "getTasks()"
                });        
        
        // The session is read from the request again on every call; this class keeps no session
        // state of its own.
        ProviderSession pSession = validateGroupwareSession(portletSession, request);        
        IGroupwareSession session = pSession.getSession(request);         
        
        ITaskList taskItemsList = null;
        IContainer tasksContainer = null;
        // Page size comes from the user's preferences, and page numbers start at 1.
        int iItemsPerPage = tasksPrefs.getTasksPerPage();
        int iPageNumberParam = iPage;
        QueryProfile qp = null;        
 
        ArrayList alTaskItems = new ArrayList();   
        Restriction finalRestriction = null;  
        Sort sort = null;
        SortProperty sortField = null;
        SortOrder sortOrder = null;
        
        tasksContainer = session.getDefaultContainer(DefaultContainerClassEnum.TASKS);

        // add a restriction on the completed status, if requested       
        if (!StringUtility.isBlank(sFilter) && !sFilter.equalsIgnoreCase("0")) {
            // Filter codes: blank or "0" means no status restriction, "1" means completed tasks
            // only, and any other value means all tasks that are not completed.
            if (sFilter.equalsIgnoreCase("1")) {
                finalRestriction = Restriction.createValueRestriction(ITask.STATUS, Restriction.EQUAL, TaskStatusEnum.COMPLETED);
            }
            else {
                finalRestriction = Restriction.createValueRestriction(ITask.STATUS, Restriction.NOT_EQUAL, TaskStatusEnum.COMPLETED);
            }
        }
        
        // A non-blank search term replaces any status restriction built above instead of combining
        // with it. For example, the search "report" with filter "1" matches every task whose
        // subject contains "report", whatever its status.
        if(!StringUtility.isBlank(sSearchTerm)) {
           finalRestriction = Restriction.createContentRestriction(ITask.SUBJECT, sSearchTerm, Restriction.WHERE_SUBSTRING, true);
        }
        
        
        //Set the query profile values. 
        String sSortProperty = form.getSortProperty();
        int iSortOrder = form.getSortOrder();
        
        // The integer sort order from the form is looked up in SortOrderEnum, and the sort
        // property name becomes a Key through Key.get.
        sortOrder = (SortOrder)SortOrderEnum.i().getElement(iSortOrder);         
        sortField = new SortProperty(Key.get(sSortProperty), sortOrder); 
        sort = new Sort(sortField);        
        // Only the list keys are fetched, so the returned items carry no bodies, categories or
        // start dates.
        qp = new QueryProfile(finalRestriction, TasksDelegate.DEFAULT_TASKS_LIST_KEYS, sort, 0);
       
        // A page number of zero or less is raised to the first page.
        if (iPageNumberParam <= 0) {
            iPageNumberParam = 1;
        }
       
        // The default container is cast to ITasksContainer to reach its paged getTasks.
        taskItemsList = ((ITasksContainer)tasksContainer).getTasks(qp, iItemsPerPage, iPageNumberParam);         
        
        return taskItemsList;
    }
    
    /**
     * create a new task entry or update an existing one.
     * @param portletSession PortletSession
     * @param request HttpServletRequest
     * @param form Task
     * @param locale Locale
     * @param timezone TimeZone
     * @return String
     */
    public String saveTask(PortletSession portletSession, HttpServletRequest request, Task form,
                             boolean bCreate, Locale locale, TimeZone timezone)
            throws PortletException, CollaborationException, FileNotFoundException, IOException, ParseException
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[]
                {
                    TasksProvider.class.getSimpleName(), "saveTask()"
                });
        ProviderSession pSession = validateGroupwareSession(portletSession, request);
        IGroupwareSession session = pSession.getSession(request);
        ITask task = null;


        // Creating adds a new item to the default TASKS container. Updating loads the existing
        // task by the form's ID with the full key set, and every field written below replaces the
        // stored value.
        if (bCreate) {
            IContainer tasksContainer = session.getDefaultContainer(DefaultContainerClassEnum.TASKS);
            task = (ITask)tasksContainer.add();
        }
        else {
            IRootContainer rootContainer = null;
            IRootContainer tasksContainer = session.getDefaultRootContainer();
            task = (ITask)tasksContainer.getItemByID(form.getID(), new FetchProfile(TasksDelegate.DEFAULT_TASK_KEYS));
        }
        
        task.setSubject(form.getSubject());
        
        String sDueDate = form.getDueDateString();
        String sStartDate = form.getStartDateString();
       
        String sDatePattern = form.getDatePattern();
        // Dates are parsed with the form's own pattern in the user's locale and time zone, so the
        // same text maps to different instants in different zones. Text that does not match the
        // pattern throws ParseException before commit is reached.
        SimpleDateFormat sdf = new SimpleDateFormat(sDatePattern, locale);
        sdf.setTimeZone(timezone);
        
        // A blank date clears the stored value rather than keeping the old one.
        if (!StringUtility.isBlank(sDueDate)) {
            Date dDueDate = sdf.parse(sDueDate);
            task.setDueDate(dDueDate);
        }
        else {
            task.setDueDate(null);
        }
        
        if (!StringUtility.isBlank(sStartDate)) {
            Date dStartDate = sdf.parse(sStartDate);
            task.setStartDate(dStartDate);
        }
        else {
            task.setStartDate(null);
        }
        
        Importance imp = TasksDelegate.convertImportance(form.getImportance());
        task.setImportance(imp);
        
        TaskStatus status = TasksDelegate.convertTaskStatus(form.getStatus());
        task.setStatus(status);
        
        // Percent complete must be numeric text: "50" becomes 50.0, while blank text makes
        // Double.parseDouble throw NumberFormatException.
        double dPercentComplete = Double.parseDouble(form.getPercentComplete());
        task.setPercentComplete(dPercentComplete);
                
        String[] categoriesArray = TasksDelegate.convertCategoriesToStringArray(form.getCategories());
        task.setCategories(categoriesArray);
        
        // The form's text goes to the plain body when the content type is blank or plain, and to
        // the HTML body otherwise. The other body field is not set here.
        String sContentType = form.getContentType();
        
        if (StringUtility.isBlank(sContentType) || sContentType.equals(PortletItem.getContentTypePLAIN())) {
            task.setBody(form.getBodyText());
        }
        else {
            task.setBodyHtml(form.getBodyText());
        }
        
        // Commit runs before the attachment step, so the field changes are already saved if
        // reading the upload fails later.
        task.commit();
      
        // An attachment is added only when a file was uploaded with a non-blank name; otherwise
        // nothing more happens.
        if (form.getFile() == null || (StringUtility.isBlank(form.getFile().getFileName()))) {    
        }
        else {
            FormFile file = form.getFile();
	/*
	* Place the uploaded file into an InputStreamAttachmentSource and add it to the task
	*/
			
			
		if(null != file)
		{       
			// The upload's stream, name and size are wrapped in an attachment source that the API
			// can read.
			InputStreamAttachmentSource inputStreamAttachmentSource = new InputStreamAttachmentSource(file.getInputStream(),
        				file.getFileName(), file.getFileSize());
        			    
			// A task whose implementation lacks IAttachmentSupport skips the upload without any
			// error.
			if (task != null && task instanceof IAttachmentSupport)
			{     
				IAttachmentSupport attachmentSupportTask = (IAttachmentSupport)task;
				attachmentSupportTask.addAttachment(inputStreamAttachmentSource);
			}
		}
       }
        
        // For a new task this is the ID given by the container, so callers can go on to show the
        // saved item.
        return task.getID();
    }
    
    
    /**
     * getTask, get a full Task including all of its details.  
     * @param portletSession PortletSession
     * @param request HttpServletRequest
     * @param form Task
     * @return ITask
     */
   public ITask getTask(PortletSession portletSession, HttpServletRequest request, Task form, java.util.Locale locale, Key[] keys) throws CollaborationException, PortletException
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[]
                {
                    TasksProvider.class.getSimpleName(), "getTask()"
                }); 
        
        String sID = form.getID();
        ITask task = null;
        IRootContainer rootContainer = null;
       
        ProviderSession pSession = validateGroupwareSession(portletSession, request);
        IGroupwareSession session = pSession.getSession(request);
        
        // The task is looked up by ID through the root container and fetches exactly the caller's
        // keys; no default key set is added.
        IRootContainer tasksContainer = session.getDefaultRootContainer();
        FetchProfile fp = new FetchProfile();
        fp.addKeys(keys);
        task = (ITask)tasksContainer.getItemByID(sID, fp);
        
        return task;
    }
   
   public void markTasksComplete(PortletSession portletSession, HttpServletRequest request, taskListViewController.BeginForm form)
          throws CollaborationException, PortletException
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[]{TasksProvider.class.getSimpleName(), "markTasksComplete()"});
 
        // A null ID array means nothing is selected, so nothing happens. Each ID is marked in its
        // own call, which validates the session again for every item.
        String[] sIDs = form.getTaskIDs();
        if(sIDs != null) {
            for (int i=0; i<sIDs.length; i++) {
               this.markTaskComplete(portletSession, request, sIDs[i]);
            }
        } 
    }
   
   public void markTaskComplete(PortletSession portletSession, HttpServletRequest request, String sTaskID) 
          throws CollaborationException, PortletException
   {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[]{TasksProvider.class.getSimpleName(), "markTaskComplete()"});
       
        ProviderSession pSession = validateGroupwareSession(portletSession, request);
        IGroupwareSession session = pSession.getSession(request);
        // Only the list keys are fetched. If no task is found for the ID, the result is null and
        // is skipped.
        ITask tempTask = (ITask)session.getDefaultRootContainer().getItemByID(sTaskID, new FetchProfile(TasksDelegate.DEFAULT_TASKS_LIST_KEYS)); 
        
        if (tempTask != null) {
            tempTask.markComplete(true, true, true);
        }
   }
   
   public void markTasksIncomplete(PortletSession portletSession, HttpServletRequest request, taskListViewController.BeginForm form)
          throws CollaborationException, PortletException
    {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[]{TasksProvider.class.getSimpleName(), "markTasksIncomplete()"});
 
        // Same pattern as markTasksComplete: null selects nothing, and each ID is handled
        // separately.
        String[] sIDs = form.getTaskIDs();
        if(sIDs != null) {
            for (int i=0; i<sIDs.length; i++) {
               this.markTaskIncomplete(portletSession, request, sIDs[i]);
            }
        } 
    }
   
   public void markTaskIncomplete(PortletSession portletSession, HttpServletRequest request, String sTaskID) 
          throws CollaborationException, PortletException
   {
        Log.getLogger().log(PortletLogPrototype.METHOD_ENTRY, new Object[]{TasksProvider.class.getSimpleName(), "markTaskIncomplete()"});
       
        ProviderSession pSession = validateGroupwareSession(portletSession, request);
        IGroupwareSession session = pSession.getSession(request);
        ITask tempTask = (ITask)session.getDefaultRootContainer().getItemByID(sTaskID, new FetchProfile(TasksDelegate.DEFAULT_TASKS_LIST_KEYS)); 
        
        if (tempTask != null) {
            // Reverting sets NOT_STARTED and resets progress to 0, then commits, so a task that
            // was at 100 percent shows 0 afterwards.
            tempTask.setStatus(TaskStatusEnum.NOT_STARTED);
            tempTask.setPercentComplete(0.0);
            tempTask.commit();
        }
   }
}
