package portlets.collaboration.groupware.tasks;

import portlets.collaboration.groupware.GroupwareItem;

/**
 *  Class holds filter (options) for Action list in Task List View.
 *
 */
public class TaskFilter extends GroupwareItem {
	protected String m_sValue;
	protected String m_sMessageKey;
	
	/**
	 * Shared filter options identified by the codes "0", "1" and "2". The message key names the
	 * link label in the resources.
	 */
	public static final TaskFilter ALL;
	public static final TaskFilter COMPLETE;
	public static final TaskFilter NOT_COMPLETE;
	
	static {
		// These instances are shared by every caller, so calling setValue or setMessageKey on them
		// changes them everywhere.
		ALL = new TaskFilter( "0", "tasks.task_list_view.link.filter_all" );
		COMPLETE = new TaskFilter( "1", "tasks.task_list_view.link.filter_complete" );
		NOT_COMPLETE = new TaskFilter( "2", "tasks.task_list_view.link.filter_not_complete" );
	} // end static

	/**
	 * Default ctor.
	 */
	public TaskFilter() {
		this( null );
	}
	
    /** 
     * Constructor method.
     */
    public TaskFilter( String sID ) {
    	super( sID );
    }
    
    /** 
     * Constructor method.
     */
    public TaskFilter( String sValue, String sMessageKey ) {
    	// Filters built this way have a null item ID and are told apart by their value.
    	this( null );
    	
    	setValue( sValue );
    	setMessageKey( sMessageKey );
    }
    
    /** 
     * Sets the value.
     * @param sValue The value.
     */
    public void setValue( String sValue ) {
    	m_sValue = sValue;
    }
    
    /** 
     * Gets the value.
     * @return The value.
     */
    public String getValue( ) {
    	return m_sValue;
    }
    
    /** 
     * Sets the message key.
     * @param sMessageKey The message key.
     */
    public void setMessageKey( String sMessageKey ) {
    	m_sMessageKey = sMessageKey;
    }
    
    /** 
     * Gets the message key.
     * @return The message key.
     */
    public String getMessageKey( ) {
    	return m_sMessageKey;
    }
}
