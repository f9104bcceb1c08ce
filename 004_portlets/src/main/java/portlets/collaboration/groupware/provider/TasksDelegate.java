/*
 * Converts tasks from the collaboration API into the portlet's Task form beans, and maps a task
 * status between its integer string code, the TaskStatus element and a display name for a locale.
 * The two key arrays set which properties get fetched: the full set for one task and a smaller set
 * for lists. convertTasks calls the creating convertTask for each item, which passes a fresh bean
 * to the filling convertTask. That one copies only the properties whose key is in the given array,
 * so a property left out of the keys keeps whatever the bean already held.
 */
package portlets.collaboration.groupware.provider;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IAttachmentSupport;
import com.evtavel.collab.IItem;
import com.evtavel.collab.Key;
import com.evtavel.collab.groupware.ITask;
import com.evtavel.collab.groupware.TaskStatus;
import com.evtavel.collab.groupware.TaskStatusEnum;
import com.evtavel.collab.util.StringUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import portlets.collaboration.common.PortletItem;
import portlets.collaboration.groupware.tasks.Task;

public class TasksDelegate extends GroupwareDelegate {
    
        /**
         * Full property set. TasksProvider.saveTask loads an existing task with these keys before
         * updating it.
         */
        public static final Key[] DEFAULT_TASK_KEYS = {
        IItem.ID,
        IItem.PARENT_ID,
        ITask.SUBJECT,
        ITask.CATEGORIES,
        ITask.DUE_DATE,
        ITask.START_DATE,
        ITask.IMPORTANCE,
        ITask.STATUS,
        ITask.BODY,
        ITask.BODY_HTML,
        ITask.PERCENT_COMPLETE,
        IAttachmentSupport.ATTACHMENTS,
        IAttachmentSupport.HAS_ATTACHMENT
        };
    
        /**
         * Smaller set for list views. TasksProvider.getTasks queries with it, and the mark
         * complete and incomplete methods fetch with it; it has no body, categories, start date or
         * percent complete.
         */
        public static final Key[] DEFAULT_TASKS_LIST_KEYS = {
        IItem.ID,
        IItem.PARENT_ID,
        ITask.SUBJECT,
        ITask.DUE_DATE,
        ITask.STATUS, 
        ITask.IMPORTANCE,
        IAttachmentSupport.HAS_ATTACHMENT
        };
    
    /**
     * convertTask
     * @param task ITask
     * @param taskForm Task
     * @param request HttpServletRequest
     * @param keys Key[]
     * @return Task
     * @throws CollaborationException
     */
    public static Task convertTask(ITask task, Task taskForm, HttpServletRequest request, Key[] keys, java.util.Locale locale) throws CollaborationException {
        Task portletItem = taskForm;        
        portletItem.setID(task.getID());
        
        // convert the common props
        convertGroupwareItem(portletItem, task, request, keys, locale);
        
        if (containsKey(keys, ITask.DUE_DATE)) {
           portletItem.setDueDate(task.getDueDate());
        }
        if (containsKey(keys, ITask.START_DATE)) {
           portletItem.setStartDate(task.getStartDate());
        }
        if (containsKey(keys, ITask.PERCENT_COMPLETE)) { 
           double dPercentComplete = task.getPercentComplete();
           // The cast truncates toward zero, so 99.9 becomes "99" and 0.5 becomes "0".
           int iPercentComplete = (int)dPercentComplete; 
           portletItem.setPercentComplete(String.valueOf(iPercentComplete));
        }
        if (containsKey(keys, ITask.STATUS)) {
           // Status is stored twice: as the integer code in string form, which convertTaskStatus
           // reads back on save, and as the display name for the given locale.
           portletItem.setStatus(convertTaskStatusToString(task.getStatus()));
           portletItem.setStatusDisplayName(convertTaskStatusDisplayName(task.getStatus(), locale));
        }
        // The HTML body is handled before the plain body so that the BODY branch can test whether
        // any HTML arrived. With both keys and non-blank HTML, the bean keeps the HTML, also
        // carries the plain body and stays HTML type.
        if (containsKey(keys, ITask.BODY_HTML)) {
           portletItem.setBodyHtml(task.getBodyHtml());
           portletItem.setBodyText(null);
           portletItem.setContentType(PortletItem.getContentTypeHTML());
        }
        if (containsKey(keys, ITask.BODY)) {
           portletItem.setBodyText(task.getBody());
            
            // Blank HTML, from a missing key or an empty body, falls back to plain text, so BODY
            // alone gives plain text with the PLAIN type.
            if (StringUtility.isBlank(portletItem.getBodyHtml())) {
                portletItem.setBodyHtml(null);
                portletItem.setContentType(PortletItem.getContentTypePLAIN());
            }
        }
        
        return portletItem;
    }
    
    /**
     * convertTask
     * @param task ITask
     * @param request HttpServletRequest
     * @return Task
     * @throws CollaborationException
     */
    public static Task convertTask(ITask task, HttpServletRequest request, Key[] keys, java.util.Locale locale) throws CollaborationException {
        Task portletItem = new Task(task.getID());
        portletItem = convertTask(task, portletItem, request, keys, locale);
        return portletItem;
    }
    
    /**
     * convertTasks
     * @param tasks
     * @param request HttpServletRequest
     * @return List
     * @throws CollaborationException
     */
    public static List convertTasks(ITask[] tasks, HttpServletRequest request, Key[] keys, java.util.Locale locale) throws CollaborationException   {
        // A null array gives an empty list, not null. Results keep the order of the input array.
        if (null == tasks) {
            return new ArrayList();
        }
        
        int iLength = tasks.length;
        List portletTasks = new ArrayList();
        
        for (int i = 0; i < iLength; i++) {
            portletTasks.add(convertTask(tasks[i], request, keys, locale));
        }
        
        return portletTasks;
    }
    
    /**
     * convertTaskStatus
     * @param sTaskStatus String
     * @return TaskStatus
     */
    public static TaskStatus convertTaskStatus(String sTaskStatus) {
        // Blank input defaults to NOT_STARTED. Any other text must be an integer code, such as one
        // from convertTaskStatusToString, or Integer.parseInt throws NumberFormatException.
        TaskStatus taskStatus = TaskStatusEnum.NOT_STARTED;
        if (!StringUtility.isBlank(sTaskStatus)) {
            taskStatus = (TaskStatus)TaskStatusEnum.i().getElement(Integer.parseInt(sTaskStatus));
        }
     
        return taskStatus;
    }
    
     public static String convertTaskStatusToString(TaskStatus taskStatus) {
        // The inverse of convertTaskStatus: a null status maps to the NOT_STARTED code, so the
        // form never gets an empty status.
        String sTaskStatus = TaskStatusEnum.NOT_STARTED.getIntegerValue().toString();
        if (taskStatus != null) {
            sTaskStatus = taskStatus.getIntegerValue().toString();
        }
     
        return sTaskStatus;
    }

    /**
     * convertTaskStatusDisplayName
     * @param taskStatus TaskStatus
     * @return String
     */
    public static String convertTaskStatusDisplayName(TaskStatus taskStatus, java.util.Locale locale) {
        // A null locale falls back to the JVM default locale, and a null status shows the
        // NOT_STARTED name.
        if (locale == null) locale = java.util.Locale.getDefault();

        String sTaskStatus = TaskStatusEnum.NOT_STARTED.getDisplayName(locale);
        if (taskStatus != null) {
            sTaskStatus = taskStatus.getDisplayName(locale);
        }
     
        return sTaskStatus;
    }
    
}
