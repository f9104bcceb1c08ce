/*
 * Holds one user's settings for a tasks list: how many tasks to show per page, how overdue rows
 * are highlighted, which column and direction tasks are first sorted by, and which tasks are
 * filtered out. Each getter reads a stored string through AbstractPreferences, parses it as an
 * integer and maps it to a value or a nested type. If parsing fails, the getter logs the failure
 * and returns a default. Each setter rejects bad input and writes back the integer code.
 * getTaskSortProperty turns a TaskOrdering into a SortProperty, so a saved column and direction
 * can drive sorting.
 */
package portlets.collaboration.groupware.pref;

import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.evtavel.collab.Key;
import com.evtavel.collab.SortOrder;
import com.evtavel.collab.SortOrderEnum;
import com.evtavel.collab.SortProperty;
import com.evtavel.collab.groupware.ITask;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import portlets.collaboration.common.SortFactory;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.pref.AbstractPreferences;
import portlets.collaboration.common.pref.PreferenceKey;

/**
 * This class encapsulates the preferences related to the tasks portlet.  These include
 * number of tasks shown per page, the way an overdue task is styled in the UI, and the
 * task ordering.
*/
public class TasksPreferences extends AbstractPreferences implements Serializable
{	
	static final long serialVersionUID = 1L;
	
	// possible choices for how many tasks will be shown per page.
    private static final int NUMBER_OF_TASKS_PER_PAGE_10 = 10;
    private static final int NUMBER_OF_TASKS_PER_PAGE_25 = 25;
    private static final int NUMBER_OF_TASKS_PER_PAGE_50 = 50;
    
    // the default number of tasks to display per page
    public static final int DEFAULT_TASKS_PER_PAGE = NUMBER_OF_TASKS_PER_PAGE_10;
	
	/** this is the default overdue style to use if the style isnt specified in the prefernces -
	the style is the highlight color for overdue rows */
	private static final OverdueStyle DEFAULT_OVERDUE_STYLE = OverdueStyle.FIRST;	
    
	/** the possible numbers of tasks per page. */
    public static final int[] NUMBER_OF_TASKS_PER_PAGE_CHOICES =
    { NUMBER_OF_TASKS_PER_PAGE_10, NUMBER_OF_TASKS_PER_PAGE_25,
            NUMBER_OF_TASKS_PER_PAGE_50 };
    
    /**
     * The five keys this instance hands to the superclass constructor, one for each getter and
     * setter pair below.
     */
    private static final PreferenceKey[] ALL_PREFS = new PreferenceKey[] {
    	PreferenceKey.PREFERENCE_TASKS_PER_PAGE,
    	PreferenceKey.PREFERENCE_TASK_ORDERING_ORDER,
    	PreferenceKey.PREFERENCE_TASK_ORDERING_COLUMN,
    	PreferenceKey.PREFERENCE_OVERDUE_STYLE,
    	PreferenceKey.PREFERENCE_TASK_FILTERING };
    
    /**
     * The profile and instance label go straight to AbstractPreferences together with ALL_PREFS,
     * and the constructor passes on any PortletException it raises.
     */
    public TasksPreferences(ProfileWrapper userProfileWrapper, String sInstanceLabel) throws PortletException {
    	super(userProfileWrapper, ALL_PREFS, sInstanceLabel);
    }

    /**
     * Get the preference of how many tasks to show per page.
     */
    public int getTasksPerPage() {
    	
    	// The default of 10 is kept only when parsing fails.
    	int iTasksPerPage = DEFAULT_TASKS_PER_PAGE;
        String sTasksPerPage = getPreference(PreferenceKey.PREFERENCE_TASKS_PER_PAGE);        

		try {
			// Integer.parseInt also throws NumberFormatException on null, so a missing value takes
			// the same fallback as bad text. A value that parses is returned as is, with no check
			// against NUMBER_OF_TASKS_PER_PAGE_CHOICES.
			iTasksPerPage = Integer.parseInt(sTasksPerPage);
		}
		catch (NumberFormatException ne) {
			Log.getLogger().log(PortletLogPrototype.TASK_PREFERENCES_GET_TASKS_PER_PAGE_LOG);
		}

        return iTasksPerPage;
    }    

    /**
     * Set the preference of how many tasks to show per page.
     * @param iTasksPerPage - the number of tasks to show per page initially
     */    
    public void setTasksPerPage(int iTasksPerPage) {
        // Only values of zero or below are rejected, so a count outside the choice list such as 30
        // is still stored.
        if (iTasksPerPage <= 0) {
            throw new IllegalArgumentException(
                    "'tasks per page' must be greater than zero");
        }
        setPreference(PreferenceKey.PREFERENCE_TASKS_PER_PAGE, iTasksPerPage); 
    }

    /**
     * Get the possible numbers of tasks per page so the user can select from.
     */
    public int[] getNumTasksPerPageChoicesArray() {
        // Returns the shared static array itself, not a copy, so a caller that writes into it
        // changes the choices for every user of this class.
        return (NUMBER_OF_TASKS_PER_PAGE_CHOICES);
    }

    /**
     * Get the (initial) ordering that the tasks will be in.
     */
    public TaskOrdering getTaskOrdering() {

    	// Starts as ascending by due date, and each step below overwrites one part only if its
    	// stored value parses.
    	TaskOrdering taskOrder = new TaskOrdering();

		try {
			String sTaskOrder = 
				getPreference(PreferenceKey.PREFERENCE_TASK_ORDERING_ORDER);
    		// The order is parsed before the column is read. If the order text is bad, the column
    		// keeps DUE_DATE as well. If only the column text is bad, the parsed order is kept.
    		taskOrder.setOrder(Integer.parseInt(sTaskOrder));

			String sTaskColumn = 
				getPreference(PreferenceKey.PREFERENCE_TASK_ORDERING_COLUMN);
			// A number that parses but matches no column, for example 9, makes TaskColumn.get
			// return null, and setColumn then falls back to DUE_DATE.
			taskOrder.setColumn(TaskColumn.get(
					Integer.parseInt(sTaskColumn)));
		}
		catch (NumberFormatException ne) {
			Log.getLogger().log(PortletLogPrototype.TASK_PREFERENCES_GET_TASKS_ORDERING_LOG);
		}

        return taskOrder;
    }

    /**
     * Set the (initial) ordering that the tasks will be in.
     * @param TaskOrdering taskOrder - the ordering to set
     */
    public void setTaskOrdering(TaskOrdering taskOrder) {
        if (taskOrder == null) {
            throw new IllegalArgumentException(
                    "'task ordering' may not be null");
        }
        // Stores the order and column as two separate keys, matching the two keys that
        // getTaskOrdering reads back.
        setPreference(PreferenceKey.PREFERENCE_TASK_ORDERING_ORDER, taskOrder.getOrder());
        setPreference(PreferenceKey.PREFERENCE_TASK_ORDERING_COLUMN, taskOrder.getColumn().getValue());
    }

    /**
     * Get the overdue style that overdue tasks will be styled with
     */    
    public OverdueStyle getOverdueStyle() {
    
        OverdueStyle style = DEFAULT_OVERDUE_STYLE;
        String sStyle = getPreference(PreferenceKey.PREFERENCE_OVERDUE_STYLE);
        
		try {
            // A number with no matching style, for example 12, makes OverdueStyle.get return the
            // default style, so only unparsable text reaches the logged fallback.
            int iStyle = Integer.parseInt(sStyle);
            OverdueStyle tmpStyle = OverdueStyle.get(iStyle);
            
            if (tmpStyle != null) {
            	style = tmpStyle;
			}
		}
		catch (NumberFormatException ne) {
			Log.getLogger().log(PortletLogPrototype.TASK_PREFERENCES_GET_OVERDUE_STYLE_LOG);
		}
        
        return style; 
    }  
    
    /**
     * Set the overdue style that overdue tasks will be styled with
     */    
    public void setOverdueStyle(OverdueStyle overdueStyle) {
    	if (overdueStyle == null) {
    		throw new IllegalArgumentException("'overdue style' may not be null");
    	}
    	setPreference(PreferenceKey.PREFERENCE_OVERDUE_STYLE, overdueStyle.getValue()); 
    }
    
    /**
      * Get users preference for task filtering
      */
    public TaskFiltering getTaskFiltering() {
    
        // Defaults to RULE_FILTER_ALL, which is the result whenever the stored value is missing or
        // not a number.
        TaskFiltering taskFiltering = new TaskFiltering();
        
        try {
			String sTaskFiltering = getPreference(PreferenceKey.PREFERENCE_TASK_FILTERING);
			// Any integer is accepted here, including codes outside the four RULE_FILTER
			// constants.
			taskFiltering.setFilteringRule(Integer.parseInt(sTaskFiltering));
        }
		catch (Exception e) {

			e.printStackTrace();
		}
     
        return taskFiltering;
    }   
    
    /**
      * Set users preference for task filtering
      */
    public void setTaskFiltering(TaskFiltering taskFiltering) {
    	if (taskFiltering == null) {
    		throw new IllegalArgumentException(
    				"'task filtering' may not be null");
    	}
    	
        setPreference(PreferenceKey.PREFERENCE_TASK_FILTERING, taskFiltering.getFilteringRule());    
    }    
    
	/**
	 * Each switch below starts from the SortFactory.DEFAULT_TASKS order or key and replaces it
	 * only on a recognised value. For example, order 0 with SUBJECT gives DESCENDING by
	 * ITask.SUBJECT, while order 5 keeps the default direction. taskOrdering must not be null.
	 */
	public static SortProperty getTaskSortProperty(TaskOrdering taskOrdering) {
    	
    	SortOrder sortOrder = SortFactory.DEFAULT_TASKS.getSortOrder();
    	
    	switch (taskOrdering.getOrder()) {
    		case TasksPreferences.TaskOrdering.ORDER_DESCENDING :
    			sortOrder = SortOrderEnum.DESCENDING;
    			break;
    		case TasksPreferences.TaskOrdering.ORDER_ASCENDING :
    			sortOrder = SortOrderEnum.ASCENDING;
    			break;
    	}
    	
    	Key sortPropertyKey = SortFactory.DEFAULT_TASKS.getKey();
    	
     	// getColumn cannot return null through setColumn, so this dereference is reached with one
     	// of the column constants in normal use.
     	switch (taskOrdering.getColumn().getValue()) {
    		case TasksPreferences.TaskColumn.VALUE_DUE_DATE :
    			sortPropertyKey = ITask.DUE_DATE;
    			break;
    		case TasksPreferences.TaskColumn.VALUE_SUBJECT :
    			sortPropertyKey = ITask.SUBJECT;
    			break;
    		case TasksPreferences.TaskColumn.VALUE_STATUS :
    			sortPropertyKey = ITask.STATUS;
    			break;
    		case TasksPreferences.TaskColumn.VALUE_IMPORTANCE :
    			sortPropertyKey = ITask.IMPORTANCE;
    			break;
    	}
    	
    	return SortFactory.i().getSortProperty(sortPropertyKey, sortOrder);
	}     
    
    /** Inner class to model the ordering of the tasks when initially 
     * displayed.
     */
    public static class TaskOrdering implements Serializable {
        /**
         * Only these two order codes are recognised by getTaskSortProperty. setOrder accepts any
         * int.
         */
        public static final int ORDER_DESCENDING = 0;
        public static final int ORDER_ASCENDING = 1;

        private TaskColumn m_column = TaskColumn.DUE_DATE;

        private int m_iOrder = ORDER_ASCENDING;

        public int getOrder() {
            return m_iOrder;
        }

        public void setOrder(int iOrder) {
            m_iOrder = iOrder;
        }

        public TaskColumn getColumn() {
            return m_column;
        }

        /**
         * A null column is replaced by DUE_DATE, so getColumn does not return null after this
         * setter runs.
         */
        public void setColumn(TaskColumn column) {
            if (column == null) {
            	column = TaskColumn.DUE_DATE;
            }
            m_column = column;
        }
    }

    /** Inner class to model the column used
     * to order the tasks when initially displayed.
     */
    public static class TaskColumn implements Serializable {		

		private String m_sKey;
        private int m_iValue;
        /**
         * Must stay declared above the four constants. Static fields initialise in source order,
         * so the list has to exist before the constructors below add to it.
         */
        private static List s_values = Collections.synchronizedList(new LinkedList());
        
        public static final int VALUE_DUE_DATE = 0;  
        public static final int VALUE_SUBJECT = 1; 
        public static final int VALUE_STATUS = 2; 
        public static final int VALUE_IMPORTANCE = 3; 
        
        public static final TaskColumn DUE_DATE = new TaskColumn("task_column.due_date.name", VALUE_DUE_DATE);
        public static final TaskColumn SUBJECT = new TaskColumn("task_column.subject.name", VALUE_SUBJECT);
        public static final TaskColumn STATUS = new TaskColumn("task_column.status.name", VALUE_STATUS); 
        public static final TaskColumn IMPORTANCE = new TaskColumn("task_column.importance.name", VALUE_IMPORTANCE); 
    
        private TaskColumn(String sKey, int iValue) {
            m_sKey = sKey;
            m_iValue = iValue;
            // Each constant registers itself here, so get and getColumns see them in declaration
            // order.
            s_values.add(this);
        }
        
        public String getKey() {
        	return m_sKey;
        }
        
        public int getValue() {
            return m_iValue;
        }
        
        /**
         * Scans the registered columns in order and returns null for an unknown value. Callers
         * such as setColumn must handle that null.
         */
        public static TaskColumn get(int iValue) {
            TaskColumn im;
            for (Iterator it = s_values.iterator(); it.hasNext();) {
                im = (TaskColumn) it.next();
                if (iValue == im.getValue()) {
                    return im;
                }
            }
            return null;
        }        
        
        public static List getColumns() {
            // A read-only view of the shared list, not a copy.
            return (Collections.unmodifiableList(s_values));
        }
        
		/**
		 * Two columns are equal when their integer codes match, whatever their keys.
		 */
		public boolean equals(Object o) {
			if (o instanceof TaskColumn) {
				TaskColumn i = (TaskColumn) o;
				if (i.getValue() == getValue()) {
					return true;
				}
			}
			return false;
		}
    }    

    /** Inner class to model the style that is used to highlight tasks that are overdue.
     * This is used as the highlight color for overdue rows.
     */
    public static class OverdueStyle implements Serializable {		

		private String m_sKey;
        private int m_iValue;
        /**
         * Declared before the eight constants for the same reason as TaskColumn.s_values: the
         * constructors add to it during static initialisation.
         */
        private static List s_values = Collections.synchronizedList(new LinkedList());
        
        public static final int VALUE_FIRST = 0;  
        public static final int VALUE_SECOND = 1; 
        public static final int VALUE_THIRD = 2; 
        public static final int VALUE_FOURTH = 3; 
        public static final int VALUE_FIFTH = 4; 
        public static final int VALUE_SIXTH = 5; 
        public static final int VALUE_SEVENTH = 6; 
        public static final int VALUE_EIGHTH = 7;         
        
        public static final OverdueStyle FIRST = new OverdueStyle("evtavel_messagetable_row_overdue_first", VALUE_FIRST);
        public static final OverdueStyle SECOND = new OverdueStyle("evtavel_messagetable_row_overdue_second", VALUE_SECOND);
        public static final OverdueStyle THIRD = new OverdueStyle("evtavel_messagetable_row_overdue_third", VALUE_THIRD);  
        public static final OverdueStyle FOURTH = new OverdueStyle("evtavel_messagetable_row_overdue_fourth", VALUE_FOURTH);    
        public static final OverdueStyle FIFTH = new OverdueStyle("evtavel_messagetable_row_overdue_fifth", VALUE_FIFTH);  
        public static final OverdueStyle SIXTH = new OverdueStyle("evtavel_messagetable_row_overdue_sixth", VALUE_SIXTH);   
        public static final OverdueStyle SEVENTH = new OverdueStyle("evtavel_messagetable_row_overdue_seventh", VALUE_SEVENTH);    
        public static final OverdueStyle EIGHTH = new OverdueStyle("evtavel_messagetable_row_overdue_eighth", VALUE_EIGHTH);            
    
        private OverdueStyle(String sKey, int iValue) {
            m_sKey = sKey;
            m_iValue = iValue;
            s_values.add(this);
        }
        
        public String getKey() {
        	return m_sKey;
        }
        
        public int getValue() {
            return m_iValue;
        }
        
        /**
         * Unlike TaskColumn.get, a miss returns the default style FIRST rather than null, so -1
         * yields FIRST.
         */
        public static OverdueStyle get(int iValue) {
            OverdueStyle im;
            for (Iterator it = s_values.iterator(); it.hasNext();) {
                im = (OverdueStyle) it.next();
                if (iValue == im.getValue()) {
                    return im;
                }
            }
            return DEFAULT_OVERDUE_STYLE;
        }
        
        /**
         * The key is matched without regard to case and must not be null, because it is the
         * receiver of equalsIgnoreCase. An unknown key yields FIRST.
         */
        public static OverdueStyle get(String sKey) {
            OverdueStyle im;
            for (Iterator it = s_values.iterator(); it.hasNext();) {
                im = (OverdueStyle) it.next();
                if (sKey.equalsIgnoreCase(im.getKey())) {
                    return im;
                }
            }
            return DEFAULT_OVERDUE_STYLE;
        }	        
        
        public static List getStyles() {
            return Collections.unmodifiableList(s_values);
        }
        
        /**
    	* @see java.lang.Object#equals(java.lang.Object)
    	*/
		public boolean equals(Object o) {
			// Equality rests only on the integer code.
			if (o instanceof OverdueStyle) {
				OverdueStyle i = (OverdueStyle) o;
				if (i.getValue() == getValue()) {
					return true;
				}
			}
			return false;
		}
    }    

    /** Inner class to model how the tasks are filtered
     */
    public static class TaskFiltering implements Serializable {
    
        /**
         * The four filtering codes. getTaskFiltering falls back to RULE_FILTER_ALL.
         */
        public static final int RULE_FILTER_ALL = 0;   
        public static final int RULE_FILTER_NOT_COMPLETED = 1;
        public static final int RULE_FILTER_COMPLETED = 2;
        public static final int RULE_FILTER_OVERDUE = 3;
    
        private int m_iFilteringRule;
        
        public TaskFiltering(int iFilteringRule) {        	
        	m_iFilteringRule = iFilteringRule;
        }
        
        /**
         * Defaults to RULE_FILTER_ALL, the same fallback used when reading a stored rule fails.
         */
        public TaskFiltering() {
            this(RULE_FILTER_ALL);
        }

        public int getFilteringRule() {
            return m_iFilteringRule;
        }

        public void setFilteringRule(int iFilteringRule) {   	
        	m_iFilteringRule = iFilteringRule;
        }
    }    
}
