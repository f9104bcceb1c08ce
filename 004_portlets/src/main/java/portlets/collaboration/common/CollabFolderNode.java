package portlets.collaboration.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * This class holds all the information about a folder node that
 * will be displayed in the main page tree.
 */

public class CollabFolderNode implements Serializable
{

    //  Variables
    
    List      m_listChildren = Collections.synchronizedList(new ArrayList());
    String    m_sID;            // A string used to identify the folder by the provider
    String    m_sName;          // A string to store the folder name for display purposes
    /**
     * Fields default here for the one-argument constructor: depth -1 until set, and name, absolute
     * name and parent stay null.
     */
    int       m_iType    = 4;   // An integer representing the type of folder
    int       m_iDepth   = -1;  // An integer depicting the depth of a folder
    boolean   m_bIsRoot  = false; // A boolean value to determine whether the folder is a root
    private boolean m_bIsModifiable = false;
    private boolean m_bSupportSubFolders = false;
                              
    private boolean m_bIsOpen = false;
    private String m_sAbsoluteName;
    private boolean m_bHasChildren = false;
    private CollabFolderNode m_parent = null;


    //  Constructor

    /**
     * Constructor.
     *
     * @param  sID  A String value representing the ID of the folder
     */
    public CollabFolderNode(String sID)
    {
        m_sID = sID;
    }
    
    /**
     * Only this constructor maps a null name to ""; the one-argument constructor and setName leave
     * null possible.
     */
    public CollabFolderNode(String sID
                     , String sName
                     , int iType
                     , int iDepth
                     , boolean bIsRoot
                     , boolean bIsModifiable
                     , boolean bSupportSubFolders
                     , boolean bIsOpen
                     , boolean bHasChildren
                     , CollabFolderNode parent)
    {
        m_sID = sID;
        m_sName = sName;
        //using invariant! - avoid ever having a node w/ null name
        if ( m_sName == null) {
            m_sName = "";
        }
        m_iDepth = iDepth;
        m_iType = iType;
        m_bIsRoot = bIsRoot;
        m_bIsModifiable = bIsModifiable;
        m_bSupportSubFolders = bSupportSubFolders;
        m_bIsOpen = bIsOpen;
        m_bHasChildren = bHasChildren;
        m_parent = parent;
    }

    /**
     * This method will determine if a folder has children
     *
     * @return             A boolean indicating whether it has children or not
     */
    public boolean hasChildren()
    {
        // This is a stored flag, set independently of what m_listChildren holds, so the two can
        // disagree.
        return( m_bHasChildren );
    }

    public void setHasChildren(boolean bHasChildren)
    {
        m_bHasChildren = bHasChildren;
    }
    
    //  Getters/Setters

    /**
     * This method will retrieve the folder ID
     *
     * @return             A String value representing the folder ID
     */
    public String getID() 
    {
        return( m_sID );
    }

    public void setID(String id) 
    {
        m_sID = id;
    }

    /**
     * Registers this node in the given map under its current ID; a node already there with the
     * same ID is replaced.
     */
    public void setMap(Map folderNodeMap )
    {
        folderNodeMap.put(m_sID, this);
    }

     /**
      * Replaces the synchronized list created at construction; the caller's list is used as given,
      * without a wrapper.
      */
     public void setListChildren(List list) 
    {
        m_listChildren = list;
    }

        /**
     * This method will retrieve the list of children.
     *
     * @return             A list of the child nodes of this folder
     */
    public List getListChildren() 
    {
        return( m_listChildren );
    }

    public boolean isOpen()
    {
        return(m_bIsOpen);
    }
    
    public void setIsOpen(boolean bIsOpen)
    {
        m_bIsOpen = bIsOpen;
    }
    
    /**
     * This method will get the display name of a folder
     *
     * @return             A String value representing the name of that folder
     */
    public String getName() 
    {
        return( m_sName );
    }

    /**
     * Accepts null, which the comparator then treats as equal to any name.
     */
    public void setName(String sName) 
    {
        m_sName = sName;
    }
    
    public int getDepth()
    {
        return(m_iDepth);
    }
    
    public void setDepth(int iDepth)
    {
        m_iDepth = iDepth;
    }
    
    public boolean isRoot()
    {
        return( m_bIsRoot );
    }
    
    public void setIsRoot(boolean bIsRoot)
    {
        m_bIsRoot = bIsRoot;
    }
    
    public CollabFolderNode getParent()
    {
        return( m_parent );
    }
    
    public void setParent(CollabFolderNode parent)
    {
        m_parent = parent;
    }
    
    /**
     * This method will get the type of folder
     *
     * @return             An integer value representing the type of folder
     */
    public int getType()
    {
        return( m_iType );
    }

    public void setType(int iType)
    {
        m_iType = iType;
    }

    public boolean isModifiable()
    {
        return( m_bIsModifiable );
    }

    public void setIsModifiable(boolean bIsModifiable)
    {
        m_bIsModifiable = bIsModifiable;
    }
    
    public boolean supportsSubFolders()
    {
        return( m_bSupportSubFolders );
    }
    
    public void setSupportsSubFolders(boolean bSupportSubFolders)
    {
        m_bSupportSubFolders = bSupportSubFolders;
    }
    
    public void setAbsoluteName( String sAbsoluteName )
    {
        m_sAbsoluteName = sAbsoluteName;
    }
    
    public String getAbsoluteName( )
    {
        return m_sAbsoluteName;
    }
    
    /**
     * A use specific comparator for CollabFolderNodes.
     * Instances are implicitly based on name ascending.
     */
    public static class CollabFolderNodeComparator implements Comparator, Serializable {

        /* (non-Javadoc)
         * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
         */
        @Override
        public int compare(Object first, Object second)
        {
            // Null nodes sort before non-null nodes, and two nulls are equal.
            if ( first == null && second == null )
            {
                return 0;
            }
            if ( first == null && second != null )
            {
                return -1;
            }

            // Only reached with a non-null first node, so a null second node sorts after it.
            if ( second == null && second == null )
            {
                return 1;
            }

            CollabFolderNode node0 = (CollabFolderNode) first;
            CollabFolderNode node1 = (CollabFolderNode) second;

            String sName0 = node0.getName();
            String sName1 = node1.getName();

            // A node with a null name compares equal to every other node.
            if ( sName0 == null || sName1 == null )
            {
                return 0;
            }
            else
            {
                // Case-insensitive ascending order, e.g. "apple" sorts before "Banana".
                return sName0.compareToIgnoreCase(sName1);
            }
        }
    }
}
// ~ End Of CollabFolderNode
