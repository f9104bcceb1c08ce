package portlets.collaboration.groupware.model.tasks;

import java.io.Serializable;

import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.AttachmentInfo;
import portlets.collaboration.common.model.AbstractModel;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;
import portlets.collaboration.groupware.pref.TasksPreferences;

public class TasksModel extends AbstractModel implements Serializable
{

     /**
      * Fixed at 1 so serialized instances stay readable. Change it only when a field change breaks
      * that serialized form.
      */
     static final long serialVersionUID = 1L; 
    
     // tasks preferences
     private TasksPreferences m_tasksPrefs;
     
     //used to determine where our labels will come from
     public String m_sDefinitionLabel;
    
     //state
     public boolean m_bEditPage;
     /**
      * These fields are public, so callers may write them directly and bypass the setters.
      */
     public boolean m_bHasAttachments;
     
    // other model properties (pertaining to JSP rendering):
    public AttachmentInfo[] m_attachmentInfoArray;

    // attachment tab properties:
    private boolean m_bShowAttachmentTab;

    /**
     * Independent of m_bShowAttachmentTab. Nothing keeps exactly one of the two tabs true.
     */
    private boolean m_bShowOtherTab;
  
    public TasksModel(ProviderCapabilities capabilities, GeneralPreferences groupwarePrefs, TasksPreferences tasksPrefs, Accounts accounts) {
        
        super(capabilities, groupwarePrefs, accounts);
        
        // Stored as given, with no null check; getTasksPreferences returns whatever was passed.
        m_tasksPrefs = tasksPrefs;
        
        
    }
        
    /**
     * Returns the tasks preferences wrapper for user-defined preferences.
     * 
     * @return tasks preferences wrapper
     */
    public TasksPreferences getTasksPreferences() {
        return m_tasksPrefs;
    }

    /**
     * Returns an array of information on the currently viewed item's
     * attachments.
     * 
     * @return an array of attachment information
     */
    
    public AttachmentInfo[] getAttachmentInfoArray() {
        return m_attachmentInfoArray;
    }

    /**
     * Sets the array of information on the currently viewed item's attachments
     * to the given array of attachmentInfo.
     * 
     * @param attachmentInfoArray an array of attachmentInfo.
     */
    public void setAttachmentInfoArray(AttachmentInfo[] attachmentInfoArray) {
        m_attachmentInfoArray = attachmentInfoArray;
    }

    /**
     * Returns the definition label.
     * 
     * @return the definition label
     */
    public String getDefinitionLabel() {
        return m_sDefinitionLabel;
    }

    public void setDefinitionLabel(String sDefinitionLabel) {
        m_sDefinitionLabel = sDefinitionLabel;
    }

    
    /**
     * Returns true if the view should show the attachment tab and false if it
     * should show the other tab.
     * 
     * @return true if the view should show the attachment tab
     */
    public boolean isShowAttachmentTab() {
        return m_bShowAttachmentTab;
    }

    public void setShowAttachmentTab(boolean bShowAttachmentTab) {
        m_bShowAttachmentTab = bShowAttachmentTab;
    }

    /**
     * Returns true of the view should show the other tab and false if it
     * should show the attachment tab.
     * 
     * @return true if the view should ohw the other tab
     */
    public boolean getShowOtherTab() {
        return m_bShowOtherTab;
    }

    public void setShowOtherTab(boolean bShowOtherTab) {
        m_bShowOtherTab = bShowOtherTab;
    }
    
    /**
     * Returns the concatenated array of strings. If there are more than one
     * string then a semicolon is added to each string except the last string.
     * 
     * @param strings an array of strings to concatenate
     * @return the concatenated string
     */
    public static String getConcatenatedString(String[] strings) {
        // A null or empty array gives "". For example, {"a","b","c"} gives "a;b;c".
        if (strings == null)
            return "";

        int iLength = strings.length;
        if (iLength <= 0)
            return "";

        StringBuffer sb = new StringBuffer();
        for (int i=0; i<iLength; i++)
        {
            sb.append(strings[i]);
            // The separator goes only between elements, so a single element yields no semicolon.
            // Semicolons inside elements are not escaped, and a null element is appended as
            // "null".
            if (i != (iLength-1))
                sb.append(";");
        }
        return sb.toString();
    }

    //state tests
    
    /**
     * Returns true if the page is an editable page.
     * 
     * @return true if the page is an editable page
     */
    public boolean isEditPage() {
        return m_bEditPage;
    }

    /**
     * Sets whether the page is an editable page to the given boolean value.
     * 
     * @param bEditPage true if the page is an editable page
     */
    public void setEditPage(boolean bEditPage) {
        m_bEditPage = bEditPage;
    }
    
    /**
     * Returns true if the current page has attachments.
     * 
     * @return true if the current page has attachments.
     */
    public boolean getHasAttachments() {
        return m_bHasAttachments;
    }
    
    /**
     * Sets whether the current page has attachments.
     * 
     * @param bHasAttachments true if the current page has attachments
     */
    public void setHasAttachments(boolean bHasAttachments) {
        m_bHasAttachments = bHasAttachments;
    }
}
