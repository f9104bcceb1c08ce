package com.bea.jsptools.patterns.task;

import com.bea.jsptools.patterns.editor.CommonTasks;
import com.bea.jsptools.patterns.editor.Editor;
import com.bea.jsptools.patterns.editor.EditorGroup;
import com.bea.jsptools.patterns.editor.EditorService;
import com.bea.jsptools.patterns.editor.EditorServiceException;
import com.bea.jsptools.patterns.editor.Task;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.tools.util.ThrowableUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.ServletContext;

public interface TaskService {

    /**
     * The maximum number of tasks that will be retrieved if a maximum is not passed to 
     * one of the accessor methods
     */
    public static final int DEFAULT_MAX = 10;

    /**
     * Retrieves a list of common tasks in the descriptor for an editor, up to 
     * DEFAULT maximum number of tasks.
     * 
     * @param name of the editor 
     * @return the array of tasks, null if none or no commonTasks element
     */
    public List<ITaskLink> getCommonTasks(String editorName);

    /**
     * Retrieves a list of common tasks in the descriptor for an editor, up to 
     * a maximum number of tasks.
     * 
     * @param name of the editor
     * @return the array of tasks, null if none or no commonTasks element
     */
    public List<ITaskLink> getCommonTasks(String editorName, int maxCount);

    /**
     * Retrieves a list of common tasks in the descriptor for an editor for use on
     * the Landing Page, up to DEFAULT maximum number of tasks.
     * 
     * @param name of the editor 
     * @return the array of tasks, null if none or no commonTasks element
     */
    List<ITaskLink> getCommonTasksForLandingPage(String editorName);

    /**
     * Retrieves a list of common tasks in the descriptor for an editor for use on
     * the Landing Page, up to a maximum number of tasks.
     * 
     * @param name of the editor
     * @return the array of tasks, null if none or no commonTasks element
     */
    List<ITaskLink> getCommonTasksForLandingPage(String editorName, int maxCount);

    /**
     * Factory for creating or retrieving the singleton instance of the
     * default implementation of TaskService.
     */
    public class Factory {

        private Factory() {
        }

        /**
         * The servlet context last passed to getInstance.
         */
        private static ServletContext context;

        private static TaskService instance;

        /**
         * Returns the instance.
         *
         * @return  The default instance of the
         *          <code>TaskService</code>. All requests will map to the same instance.
         */
        public static synchronized TaskService getInstance(ServletContext ctx) {
            // The task map is built only once. A context passed after the instance exists does not
            // rebuild it; it only reaches the EditorService call below.
            context = ctx;
            if (instance == null) {
                instance = new DefaultTaskServiceImpl(context);
            }
            // make sure the EditorService, which holds the common tasks
            // information, is initialized with this servlet context
            EditorService.Factory.getInstance(ctx);
            // get the task service instance
            return instance;
        }
    }

    /**
     * Class to implement the retrieval of common tasks, with the tasks maintained in a
     * HashMap. The HashMap is created on instantiation of the TasksService instance from the EditorService, and the
     * editor service pulls the data from the xml file 
     */
    class DefaultTaskServiceImpl implements TaskService {

        /**
         * This map is written only in the constructor and is only read afterwards.
         */
        private HashMap<String, List<ITaskLink>> taskMap = new HashMap<String, List<ITaskLink>>();

        private static final Debug DEBUG = Debug.getInstance(TaskService.class);

        /**
         * The constructor copies every editor's common tasks into taskMap once. Later lookups
         * never consult the EditorService again.
         */
        protected DefaultTaskServiceImpl(ServletContext context) {

            // go get descriptor data via use of EditorService

            EditorGroup[] editorGroups = null;
            try {
                // get the editor service
                editorGroups =
                    EditorService.Factory.getInstance(context).getEditorGroups();
            } catch (EditorServiceException ese) {

                // this should never happen; the editor service is expected
                // to have been constructed prior to the TaskService construction.
                ThrowableUtilities.unexpected(ese);
            }

            // build up the map - copy the data to avoid API-level dependences
            // on descriptor data
            // build the map
            if (null != editorGroups) {
                // If editorGroups is null, the map stays empty and every lookup returns null.
                for (EditorGroup editorGroup : editorGroups) {
                    Editor editorArray[] = editorGroup.getEditor().toArray(new Editor[0]);
                    for (Editor editor : editorArray) {

                        // skip if the editor does not have common tasks
                        CommonTasks commonTasks = editor.getCommonTasks();
                        // Editors without a commonTasks element get no map entry, so lookups for
                        // them return null. An element with no tasks yields an empty list instead.
                        if (commonTasks == null)
                            continue;

                        Task[] taskArray = commonTasks.getTask().toArray(new Task[0]);
                        if (DEBUG.ON)
                            DEBUG.out(
                                "for editor, "
                                    + editor.getName()
                                    + ",retrieved task array  "
                                    + ((taskArray == null) ? 0 : taskArray.length));
                        assert taskArray != null : "null taskArray array";

                        // if the common tasks is non-null, create the list of
                        // tasks that belong to it.
                        List<ITaskLink> taskList = new ArrayList<ITaskLink>();
                        // Two editors with the same name share one key, and the later editor's
                        // list replaces the earlier one.
                        String editorName = editor.getName();
                        for (Task task : taskArray) {
                            // create adapter object by wrapping the task
                            taskList.add(new DefaultTaskLink(editorName, task));
                            if (DEBUG.ON)
                                DEBUG.out(
                                    "for editor "
                                        + editorName
                                        + ",added DefaultTaskLink "
                                        + task);
                        }
                        // add each list to the map according to the associated editor
                        taskMap.put(editorName, taskList);
                    }
                }
            }
        }

        /**
         * @see TaskService#getCommonTasks(String)
         */
        public List<ITaskLink> getCommonTasks(String editorName) {
            return getCommonTasks(editorName, DEFAULT_MAX);
        }

        /**
         * @see TaskService#getCommonTasks(String, int)
         */
        public List<ITaskLink> getCommonTasks(String editorName, int maxCount) {
            if (DEBUG.ON)
                DEBUG.out("getting common tasks for " + editorName + "," + maxCount);
            // A null name, or a name without an entry, gives null rather than an empty list.
            if (editorName == null)
                return null;
            List<ITaskLink> list = taskMap.get(editorName);
            if (list == null)
                return null;
            if (DEBUG.ON)
                DEBUG.out("for editor " + editorName + ",retrieved " + list);
            // A negative maxCount makes subList throw, and zero gives an empty list. subList
            // returns a view of the stored list, and the shorter case returns the stored list
            // itself, so changes made by a caller alter what later lookups return.
            if (list.size() > maxCount) {
                return list.subList(0, maxCount);
            } else {
                return list;
            }
        }

        /**
         * @see TaskService#getCommonTasksForLandingPage(String)
         */
        public List<ITaskLink> getCommonTasksForLandingPage(String editorName) {
            // The first task is left out of the landing-page list, so at most maxCount - 1 tasks
            // come back. With 12 tasks and the default of 10, tasks 2 to 10 are returned, 9 in
            // all. A null or empty result is returned as is.
            List<ITaskLink> list = getCommonTasks(editorName, DEFAULT_MAX);
            if (list == null || list.isEmpty())
                return list;
            return list.subList(1, list.size());
        }

        /**
         * @see TaskService#getCommonTasksForLandingPage(String, int)
         */
        public List<ITaskLink> getCommonTasksForLandingPage(String editorName, int maxCount) {
            // The same rule applies as above, so a maxCount of 1 yields an empty list.
            List<ITaskLink> list = getCommonTasks(editorName, maxCount);
            if (list == null || list.isEmpty())
                return list;
            return list.subList(1, list.size());
        }
    }
}
