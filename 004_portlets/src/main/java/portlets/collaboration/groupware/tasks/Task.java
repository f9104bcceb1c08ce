package portlets.collaboration.groupware.tasks;

import com.evtavel.collab.groupware.TaskStatusEnum;

import java.util.Date;

import org.apache.struts.upload.FormFile;

import portlets.collaboration.common.ItemType;
import portlets.collaboration.groupware.GroupwareItem;

/**
 *  Implements everything needed to hold a Task item.
 *
 */
public class Task extends GroupwareItem {
    /**
     * The string forms hold the dates as typed on the page and are kept apart from the Date
     * fields; neither setter updates the other.
     */
    protected String m_sDueDateString, m_sStartDateString;
    protected Date m_dueDate;
    protected boolean m_bIsRecurring;
    protected Date m_startDate;
    protected String m_sTaskStatus;
    protected String m_sTaskStatusDisplayName;
    protected String m_sPercentComplete;
    /**
     * Transient, so the uploaded file is left out of Java serialization and reads back as null
     * afterwards.
     */
    private transient FormFile m_file;
    
    /** 
     * Default constructor method.
     */
    public Task() {
	// A task with a null ID is what the add/edit flow treats as a new, unsaved task.
	this( null );
    }
    
    /** 
     * Constructor method.
     */
    public Task( String sID ) {
	super( sID );
	
	// New tasks start as NOT_STARTED, stored as the enum's integer value in string form. The edit
	// form's status options use the same numeric strings as keys, and the display name is held
	// separately.
	m_sTaskStatus = TaskStatusEnum.NOT_STARTED.getIntegerValue( ).toString( );
	
	// A task is a leaf item: it holds neither items nor subcontainers.
	setHoldsItems( false );
	setHoldsSubcontainers( false );
	setItemType( ItemType.TASK );
    }
    
    /** 
     * Sets the due date string.
     * @param sDueDate The due date in string form.
     */
    public void setDueDateString( String sDueDate ) {
        m_sDueDateString = sDueDate;
    }
    
    /** 
     * Sets the start date string.
     * @param sStartDate The start date in string form.
     */
    public void setStartDateString( String sStartDate ) {
        m_sStartDateString = sStartDate;
    }
    
    /** 
     * Sets the due date.
     * @param dueDate The due date.
     */
    public void setDueDate( Date dueDate ) {
	m_dueDate = dueDate;
    }
    
    /** 
     * Sets the recurring boolean.
     * @param bIsRecurring The recurring boolean.
     */
    public void setIsRecurring( boolean bIsRecurring ) {
	m_bIsRecurring = bIsRecurring;
    }
    
    /** 
     * Sets the start date.
     * @param startDate The start date.
     */
    public void setStartDate( Date startDate ) {
	m_startDate = startDate;
    }
    
    /** 
     * Sets the status of this Task.
     * @param sStatus The status of this Task.
     */
    public void setStatus( String sStatus ) {
    	m_sTaskStatus = sStatus;
    }
    
    /** 
     * Sets the status' display name.
     * @param sStatusDisplayName The status' display name.
     */
    public void setStatusDisplayName( String sStatusDisplayName ) {
    	m_sTaskStatusDisplayName = sStatusDisplayName;
    }
    
    /** 
     * Gets the due date in string form.
     * @return The due date in string form.
     */
    public String getDueDateString( ) {
    	return m_sDueDateString;
    }
    
    /** 
     * Gets the start date in string form.
     * @return The start date in string form.
     */
    public String getStartDateString( ) {
    	return m_sStartDateString;
    }
    
    /** 
     * Gets the due date.
     * @return The due date.
     */
    public Date getDueDate( ) {
    	return m_dueDate;
    }

    /** 
     * Gets whether or not the Task is recurring.
     * @return Whether or not the Task is recurring.
     */
    public boolean getIsRecurring( ) {
    	return m_bIsRecurring;
    }

    /** 
     * Gets the start date.
     * @return The start date.
     */
    public Date getStartDate( ) {
    	return m_startDate;
    }
    
    /** 
     * Gets the display name of this Task's status.
     * @return The display name of this Task's status.
     */
    public String getStatusDisplayName( ) {
    	return m_sTaskStatusDisplayName;
    }
    
    /** 
     * Gets the status name of this Task.
     * @return The status name of this Task.
     */
    public String getStatus( ) {
    	return m_sTaskStatus;
    }
    
    /** 
     * Sets the percentage complete for this Task.
     * @param sPercentComplete The percent complete.
     */
    public void setPercentComplete( String sPercentComplete ) {
    	// Kept as a string; the edit form offers the values 0 through 100.
    	m_sPercentComplete = sPercentComplete;
    }    
    
    /** 
     * Gets the percent complete for this Task.
     * @return The percent complete for this Task.
     */
    public String getPercentComplete( ) {
    	return m_sPercentComplete;
    }    
    
    public void setFile( FormFile file ) {
    	m_file = file;
    }
    
    public FormFile getFile( ) {
    	return m_file;
    }
}
