package portlets.collaboration.common.security;

import java.io.Serializable;

/**
 * This class provides the default meta security rules for the portlet. 
 * This is a group of booleans that store whether a user has permission for
 * basic CRUD operations.  It is used by parts of the portlet to determine 
 * what capabilities the user has.
 */
public class AccessControlList implements Serializable
{
    static final long serialVersionUID  = 1L;
    
    /** 
     * A boolean to store whether a user has permission for create operations
     */
    public boolean        m_isCreateAvailable;

    /** 
     * A boolean to store whether a user has permission for delete operations
     */
    public boolean        m_isDeleteAvailable;

    /** 
     * A boolean to store whether a user has permission for edit operations
     */
    public boolean        m_isEditAvailable;

    /** 
     * A boolean to store whether a user has permission for view operations
     */
    public boolean        m_isViewAvailable;

    /**
     * Transient, so it is null after deserialization. The four flags survive because they were
     * copied at construction, but init() cannot be rerun on a deserialized copy.
     */
    private transient ISecurityListener m_listener = null;

    /**
     * Creates an object whose permissions are initialized from the given listener.
     * @param listener an ISecurityListener that is used to initialize the ACL.
     */
    public AccessControlList(ISecurityListener listener)
    {
        m_listener = listener;
        
        // The flags are read once here. Later changes in the listener are not seen unless a setter
        // is called. A null listener makes construction throw NullPointerException.
        init();
    }


    private void init()
    {
        setCreateAvailable(m_listener.isCreateAvailable());
        setDeleteAvailable(m_listener.isDeleteAvailable());
        setEditAvailable(m_listener.isEditAvailable());
        setViewAvailable(m_listener.isViewAvailable());
    }


    /**
     * @return whether create is available
     */    
	public boolean getIsCreateAvailable()
	{
        return m_isCreateAvailable;
    }

    /**
     * Sets whether create is available
     * 
	 * @param isCreateAvailable whether this operation is available
     */
    public void setCreateAvailable(boolean isCreateAvailable)
    {
        m_isCreateAvailable = isCreateAvailable;
    }


    /**
     * @return whether delete is available
     */
    public boolean getIsDeleteAvailable()
    {
        return m_isDeleteAvailable;
    }

    /**
     * Sets whether delete is available
     * 
     * @param value whether this operation is available
     */
    public void setDeleteAvailable(boolean value)
    {
        m_isDeleteAvailable = value;
    }


    /**
     * @return whether edit is available
     */
    public boolean getIsEditAvailable()
    {
        return m_isEditAvailable;
    }


    /**
     * Sets whether edit is available
     * 
     * @param isEditAvailable whether this operation is available
     */
    public void setEditAvailable(boolean isEditAvailable)
    {
        m_isEditAvailable = isEditAvailable;
    }


    /**
     * @return whether to allow the user to view the item
     */
    public boolean getIsViewAvailable()
    {
        return m_isViewAvailable;
    }

    /**
     * Sets whether the user will be able to view the item
     * 
     * @param isViewAvailable whether this operation is available
     */
    public void setViewAvailable(boolean isViewAvailable)
    {
        m_isViewAvailable = isViewAvailable;
    }

}
