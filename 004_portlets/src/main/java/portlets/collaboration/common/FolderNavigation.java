package portlets.collaboration.common;

import com.evtavel.collab.util.StringUtility;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Provides a collection of FolderNode instances that represent separate
 * folders along with logic to determine which folder, if any, is currently
 * open.
 */
public class FolderNavigation implements Serializable
{
    private static final long serialVersionUID = 1L; // Serialization version ID


    /**
     * Never null, because the constructor turns a null argument into an empty string.
     */
    private String m_sSelectedFolderID;

    /**
     * Never null, and an empty array means no folder is expanded. Each FolderNode reads this array
     * once, when it is built.
     */
    private String[] m_expandFolderIDs = new String[0];

    private List<FolderNode> m_nodes = Collections.synchronizedList(new LinkedList<FolderNode>());

    private String m_sCharacterEncoding = null;

    private String m_sInstanceLabel = null;


    /**
     * Null arguments become empty values so that FolderNode can compare against them and loop over
     * them without null checks. Nodes added later are marked selected or open from these values.
     */
    public FolderNavigation( String sSelectedFolderID, String[] expandFolderIDs )
    {
        if ( sSelectedFolderID == null ) {
            sSelectedFolderID = "";
        }

        if ( expandFolderIDs == null ) {
            expandFolderIDs = new String[0];
        }

        m_expandFolderIDs = expandFolderIDs;
        m_sSelectedFolderID = sSelectedFolderID;
    }


    /**
     * Joins the IDs with commas and no trailing comma, e.g. {"a","b","c"} gives "a,b,c". Null or
     * empty input gives "". IDs must not contain commas, because the string form is split on
     * commas when read back.
     */
    public static String formatExpandFolderIDs ( String[] expandFolderIDs )
    {
        StringBuffer expandStr = new StringBuffer();

        if ( expandFolderIDs == null ) {
            return expandStr.toString();
        }

        for (int i = 0; i < expandFolderIDs.length; i++) {
            expandStr.append(expandFolderIDs[i]);

            if (i < (expandFolderIDs.length - 1)) {
                expandStr.append(",");
            }
        }

        return expandStr.toString();
    }


    /**
     * Null input is treated as an empty list. StringTokenizer skips empty tokens, so "a,,b" yields
     * {"a","b"}.
     */
    public static String[] adjustExpandFolderIDs( String openFolderID, String closeFolderID, String expandFolderIDs )
    {
        String[] ids = new String[0];

        if (expandFolderIDs != null) {

            StringTokenizer tok = new StringTokenizer( expandFolderIDs, "," );

            int i = 0;

            // countTokens is read before any token is consumed, so the array size matches the
            // number of tokens.
            ids = new String[tok.countTokens()];

            while (tok.hasMoreTokens())
            {
                String id = tok.nextToken();
                ids[i++] = id;
            }
        }

        return adjustExpandFolderIDs( openFolderID, closeFolderID, ids );
    }


    /**
     * If other than null or zero length and not already present, openFolderID
     * is added to expandFolderIDs. Also, if other than null or zero length,
     * closeFolderID is removed from expandFolderIDs.
     */
    private static String[] adjustExpandFolderIDs( String openFolderID, 
                                                   String closeFolderID, 
                                                   String[] expandFolderIDs )
    {
        // Matching ignores case. Every entry equal to closeFolderID is dropped, and openFolderID
        // is added only when no entry matches it. Example: open "C", close "a", {"A","b","c"}
        // gives {"b","c"}.
        List<String> newExpandFolderIDs = new LinkedList<String>();

        boolean bOpenExists = false;

        for ( int i = 0; (expandFolderIDs != null) && (i < expandFolderIDs.length); i++ )
        {
            if ( (expandFolderIDs[i] != null) && (expandFolderIDs[i].length() > 0) )
            {
                if ( (closeFolderID != null) && (closeFolderID.length() > 0) &&
                     expandFolderIDs[ i ].equalsIgnoreCase( closeFolderID ) )
                {
                    // This changes the array passed in. Nulling the entry makes the check below
                    // skip it.
                    expandFolderIDs[ i ] = null;
                }

                if ( (openFolderID != null) && (openFolderID.length() > 0) &&
                     (expandFolderIDs[ i ] != null) &&
                     expandFolderIDs[ i ].equalsIgnoreCase( openFolderID ) )
                {
                    bOpenExists = true;
                }

                if ( expandFolderIDs[ i ] != null )
                {                
                    newExpandFolderIDs.add( expandFolderIDs[ i ] );
                }
            }
        }

        // An added ID goes at the end, so the existing entries keep their order.
        if ( !bOpenExists && (openFolderID != null) && (openFolderID.length() > 0) )
        {
            // Open folder was not found, add it
            newExpandFolderIDs.add( openFolderID );
        }

        // Convert from List to String[]        
        expandFolderIDs = new String[ newExpandFolderIDs.size() ];

        expandFolderIDs = newExpandFolderIDs.toArray( 
            expandFolderIDs );
        
        return expandFolderIDs;
    }


    /**
     * Adds a folder node to this object that is used to render the folder
     * hierarchy.
     */
    public void addFolderNode(String sID, String sName, int iDepth,
            boolean bHasSubFolders, boolean bIsRoot, int iCount,
            int iUnreadCount, int iType, boolean bIsModifiable,
            boolean bSupportSubFolders)
    {
        // The node takes its selected and open state from the current navigation values at this
        // point.
        FolderNode node = new FolderNode(sID, sName, iDepth, bHasSubFolders,
            bIsRoot, m_sSelectedFolderID, m_expandFolderIDs, iCount,
            iUnreadCount, iType, bIsModifiable, bSupportSubFolders);

        m_nodes.add(node);

        // Sorting after each add keeps the list in comparator order. Collections.sort is stable,
        // so nodes the comparator treats as equal keep their insertion order.
        Collections.sort(m_nodes, new FolderNodeComparator());
    }


    /**
     * Adds a folder node to this object that is used to render the folder
     * hierarchy.
     */
    public void addFolderNode(String sID, String sName, int iDepth,
            boolean bHasSubFolders, boolean bIsRoot, int iCount,
            int iUnreadCount, int iType, boolean bIsModifiable,
            boolean bSupportSubFolders, String sParentID)
    {
        FolderNode node = new FolderNode(sID, sName, iDepth, bHasSubFolders,
            bIsRoot, m_sSelectedFolderID, m_expandFolderIDs, iCount,
            iUnreadCount, iType, bIsModifiable, bSupportSubFolders, sParentID);

        // This overload does not sort, so nodes stay in the order they are added.
        m_nodes.add(node);
    }


    /**
     * A helper function to assist in looking up a folder based on type and
     * search the current set of loaded folders to find it. Returns null if it
     * cannot be found.
     */
    public String getFolderIdByType(int iType)
    {
        String sFolderId = null;
        List allNodes = getNodes();

        if (allNodes != null) {
            // The loop does not stop at a match, so when several nodes share a type, the last one
            // in list order is returned.
            for (int i = 0; i < allNodes.size(); i++) {
                FolderNode curFolderNode = (FolderNode) allNodes.get(i);

                if (iType == curFolderNode.getType()) {
                    sFolderId = curFolderNode.getID();
                }
            }
        }

        return sFolderId;
    }


    /**
     * Returns a List of FolderNode objects representing the folder status.
     * <p>
     * A Serializable
     * {@link FolderNavigation.FolderNodeComparator FolderNodeComparator} is
     * used to sort the list.
     */
    public List getNodes()
    {
        // This is a read-only view of the live list, so nodes added later show up in it.
        return Collections.unmodifiableList(m_nodes);
    }


    public String[] getExpandFolderIDs()
    {
        // Returns the internal array itself. Any change made through it affects nodes created
        // afterwards.
        return m_expandFolderIDs;
    }


    public String getCharacterEncoding()
    {
        return m_sCharacterEncoding;
    }


    public void setCharacterEncoding( String sCharacterEncoding )
    {
        this.m_sCharacterEncoding = sCharacterEncoding;
    }


    public String getInstanceLabel()
    {
        return m_sInstanceLabel;
    }


    public void setInstanceLabel( String instanceLabel )
    {
        m_sInstanceLabel = instanceLabel;
    }


    /**
     * Represents a node for a folder.
     */
    public static class FolderNode implements Serializable
    {
        private static final long serialVersionUID = 1L; // Serialization
                                                        // version ID

        public static final int VALUE_UNKNOWN_DEPTH = -1;
        public static final int TYPE_INBOX = 0;
        public static final int TYPE_TRASH = 1;
        public static final int TYPE_SENT = 2;
        public static final int TYPE_DRAFTS = 3;
        public static final int TYPE_PERSONAL = 4;
        public static final int TYPE_NEW_FOLDER = 5;
        public static final int TYPE_CATEGORY = 6;
        public static final int TYPE_FORUM = 7;

        private int m_iType = TYPE_PERSONAL;
        private String m_sID;
        private String m_sName;
        private String m_sSelectedFolderID;
        private int m_iDepth;
        private boolean m_bHasSubFolders = false;
        private boolean m_bIsRoot = false;
        private boolean m_bIsOpen = false;
        private boolean m_bSelected = false;

        private int m_iCount = 0;
        private int m_iUnreadCount = 0;
        private boolean m_bIsModifiable = false;
        private boolean m_bSupportSubFolders = false;
        private String m_sParentID;
        private int m_iSubFolderCount;


        /**
         * Creates a new FolderNode instance.
         */
        FolderNode( String sID, String sName, int iDepth, boolean bHasSubFolders,
                    boolean bIsRoot, String sSelectedFolderID, String[] expandFolderIDs,
                    int iCount, int iUnreadCount, int iType, boolean bIsModifiable,
                    boolean bSupportSubFolders)
        {
            // Selected and open are fixed here and are not recomputed later. expandFolderIDs must
            // be non-null, because the loop reads its length. A null sID never matches, so such a
            // node is neither selected nor open.
            m_sID = sID;
            m_sName = sName;
            m_iDepth = iDepth;
            m_bHasSubFolders = bHasSubFolders;
            m_sSelectedFolderID = sSelectedFolderID;
            m_bIsRoot = bIsRoot;
            m_iCount = iCount;
            m_iUnreadCount = iUnreadCount;
            m_iType = iType;
            m_bIsModifiable = bIsModifiable;
            m_bSupportSubFolders = bSupportSubFolders;

            // Mark this folder as selected if it matches the selected folder
            // ID.
            if ((sID != null) && sID.equalsIgnoreCase(m_sSelectedFolderID)) {
                m_bSelected = true;
            }

            // Mark this folder as open if its ID exists within the list of
            // opened folders.
            for (int i = 0; i < expandFolderIDs.length; i++) {
                if ((sID != null) && sID.equalsIgnoreCase(expandFolderIDs[i])) {
                    m_bIsOpen = true;

                    break;
                }
            }
        }


        /**
         * Creates a new FolderNode instance.
         */
        FolderNode( String sID, String sName, int iDepth, boolean bHasSubFolders,
                    boolean bIsRoot, String sSelectedFolderID, String[] expandFolderIDs,
                    int iCount, int iUnreadCount, int iType, boolean bIsModifiable,
                    boolean bSupportSubFolders, String sParentID)
        {
            this(sID, sName, iDepth, bHasSubFolders, bIsRoot, sSelectedFolderID,
                expandFolderIDs, iCount, iUnreadCount, iType, bIsModifiable,
                bSupportSubFolders);

            // Set after delegating. This overload leaves the subfolder count at 0.
            m_sParentID = sParentID;
        }


        /**
         * Creates a new FolderNode instance.
         */
        FolderNode( String sID, String sName, int iDepth, boolean bHasSubFolders,
                    boolean bIsRoot, String sSelectedFolderID, String[] expandFolderIDs,
                    int iCount, int iUnreadCount, int iType, boolean bIsModifiable,
                    boolean bSupportSubFolders, String sParentID, int iSubFolderCount)
        {
            this(sID, sName, iDepth, bHasSubFolders, bIsRoot, sSelectedFolderID,
                    expandFolderIDs, iCount, iUnreadCount, iType,
                    bIsModifiable, bSupportSubFolders);

            m_sParentID = sParentID;
            m_iSubFolderCount = iSubFolderCount;
        }


        public int getType()
        {
            if (m_sParentID != null) {
            }

            return m_iType;
        }


        public boolean hasUnread()
        {
            return m_iUnreadCount > 0;
        }


        public int getUnreadCount()
        {
            return m_iUnreadCount;
        }


        public int getMessageCount()
        {
            return m_iCount;
        }


        public boolean isRoot()
        {
            return m_bIsRoot;
        }


        public boolean isModifiable()
        {
            return m_bIsModifiable;
        }


        public boolean supportsSubFolders()
        {
            return m_bSupportSubFolders;
        }


        public boolean getHasSubFolders()
        {
            return m_bHasSubFolders;
        }


        public boolean isSelected()
        {
            return m_bSelected;
        }


        public boolean isExpand()
        {
            return m_bIsOpen;
        }


        public String getID()
        {
            return m_sID;
        }


        public int getDepth()
        {
            return m_iDepth;
        }


        public String getName()
        {
            // Blank names are returned as stored. Other names go through prettyTruncate with "..."
            // and a limit of 50, and the comparator sorts on this result.
            String sName = m_sName;

            if (!StringUtility.isBlank(m_sName)) {
                sName = PortletItem.prettyTruncate(m_sName, "...", 50);
            }

            return sName;
        }


        /**
         * Determines if the depth for this folder is unknown like in the case
         * of not knowing where to position a new folder in the hierarchical
         * view of folders.
         */
        public boolean isDepthUnknown()
        {
            return m_iDepth == VALUE_UNKNOWN_DEPTH;
        }


        /**
         * Returns the number of subfolders for this folder. This count does not
         * reflect the totaly number of descendants for this folder.
         */
        public int getSubFolderCount()
        {
            return m_iSubFolderCount;
        }
    }


    public static class FolderNodeComparator implements Comparator<FolderNode>, Serializable
    {
        private static final long serialVersionUID = 1L; // Serialization version ID            

        /**
         * Compare two FolderNode types. The comparator returns 0 to indicate
         * the two arguments are equal, a positive value if arg0 is greater, or
         * a negative value if arg1 is greater.
         */
        public int compare( FolderNode arg0, FolderNode arg1 )
        {
            // A null node orders before any non-null node.
            if (arg0 == null && arg1 == null) {

                return 0;
            }
            else if (arg0 == null && arg1 != null) {

                return -1;
            }
            else if (arg1 == null && arg1 == null) {

                return 1;
            }

            FolderNode node0 = arg0;
            FolderNode node1 = arg1;

            // Only nodes at the same depth are ordered, by name ignoring case. Different depths,
            // or a null name, return 0.
            if (node0.getDepth() == node1.getDepth()) {

                String sName0 = node0.getName();
                String sName1 = node1.getName();

                if (sName0 != null && sName1 != null) {

                    return sName0.compareToIgnoreCase(sName1);
                }
            }

            return 0;
        }
    }

}
