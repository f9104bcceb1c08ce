package com.bea.content.cmis.rest.converters;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.cmis.ids.FederatedID;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.p13n.util.debug.Debug;

import java.util.Calendar;

/**
 * <p>Extends the {@link Node}.
 * Represents a Root Folder.
 * Also requires special handling for the CMISRootFolder and the top-level
 * global federated RootFolder, where all Repository root folders are subfile nodes.
 *
 */
public class CMISRootFolder extends Node
{
    private static final Debug debug = Debug.getInstance(CMISRootFolder.class);

    private final static Calendar NOW = Calendar.getInstance();

    /**
     * This class keeps its own field because getParentId is overridden to read it. The constructor
     * stores the parent again after the super call.
     */
    private ID parentId;
    
    @Override
    public ID getParentId ()
    {
        return parentId;
    }

    /**
     * Sets the ID of this node's Parent.
     */
    public void setParentId (ID parentId)
    {
        this.parentId = parentId;
    }

    /**
     * Create and return a new CMISRootFolder for the specified repository.
     * @param context Content config object (for user etc.)
     * @param repositoryId
     * @return the repository's root folder, or the federated root folder
     */
    public static CMISRootFolder getRootFolder(ContentContext context,
                                               String repositoryId)
    {
        // A null repository id and "ora:sysr:federated" both give the global federated root.
        if (repositoryId == null
            || "ora:sysr:federated".equals(repositoryId))
            return getFederatedRootFolder(context);
            
        ID id = getRootFolderID(repositoryId);
        return new CMISRootFolder(context, repositoryId, false, id, null, id.toString());
    }
    
    /**
     * Create a ID for the specified repository.
     * Has hack for the federated parent id.
     * @param repositoryId
     * @return the root folder ID
     */
    private static ID getRootFolderID(String repositoryId)
    {
        if (repositoryId == null
            || "ora:sysr:federated".equals(repositoryId))
            return getFederatedRootFolderID();
        // A repository root id has no uid; isRepoRoot depends on this.
        return new ID(repositoryId, null);
    }
    
    /**
     * Create and return a new {@link CMISRootFolder} for the global federated search.
     * @param context Content config object (for user etc.)
     * @return the global federated root folder
     */
    public static CMISRootFolder getFederatedRootFolder(ContentContext context)
    {
        ID id = getFederatedRootFolderID();
        return new CMISRootFolder(context, "ora:sysr:federated", true, id, null, id.toString());
    }
    
    /**
     * Create a global federated ID.
     * @return the global federated root folder ID
     */
    protected static FederatedID getFederatedRootFolderID()
    {
        return new FederatedID("ora:sysr:federated", null);
    }
    
    /**
     * Create and return a new {@link CMISRootFolder} for the specified repository
     * @param context Content config object (for user etc.)
     * @param repositoryId
     * @return the repository's federated root folder
     */
    public static CMISRootFolder getFederatedRepoRootFolder(ContentContext context,
                                                                String repositoryId)
    {
        ID id = getFederatedRepoRootFolderID(repositoryId);
        // The parent is the global federated root id, so the constructor names this folder after
        // the repository.
        return new CMISRootFolder(context, repositoryId, true, id, getFederatedRootFolderID(), id.toString());
    }
    
    private static FederatedID getFederatedRepoRootFolderID(String repositoryId)
    {
        return new FederatedID(repositoryId, null);
    }
    
    private CMISRootFolder(ContentContext context,
                           String repositoryId,
                           boolean isFederated,
                           ID id,
                           ID parentId,
                           String path)
    {
        // makeObjectClass has to be static because it runs inside the super call, before this
        // instance exists.
        super(NOW, 
              "weblogic", 
              true, 
              id,
              null,
              NOW,
              makeObjectClass(context, repositoryId, isFederated),
              parentId,
              path,
              new Property[0]);
        
        // Any name other than the federated one must be a known repository, or
        // IllegalArgumentException is thrown. If the names cannot be fetched, the failure is only
        // logged and construction goes on.
        if (!"ora:sysr:federated".equals(repositoryId)) {
            try {
                if (!ContentManagerFactory.getVirtualRepositoryManager().
                        getRepositoryNames(context).contains(repositoryId))
                    throw new IllegalArgumentException("Not a valid repository: " + repositoryId);
            }
            catch (RepositoryException e) {debug.out(e);}
        }


        // A folder with no parent is named "CMIS_Root_Folder"; a folder with a parent takes the
        // repository id as its name.
        if (parentId == null)
            setName("CMIS_Root_Folder");
        else
            setName(repositoryId);
        setPath(path);
        setParentId(parentId);
    }

    private static ObjectClass makeObjectClass(ContentContext context,
                                               String repositoryId,
                                               boolean isFederated)
    {
        return BaseCMISObjectClass.getRootFolderObjectClass(context, repositoryId, isFederated);
    }

    /**
     * Is the specified CMIS folder ID one of the global federation CMIS root folder IDs
     * @param folderId [in]
     * @return TRUE if the ID is.
     */
    public static boolean isFederatedRoot(ID folderId)
    {
        // True for a uid-less id with the federated repository name, or a FederatedID with no
        // repository name.
        return !folderId.hasUid() 
              && ("ora:sysr:federated".equals(folderId.getRepositoryName())
                    || (folderId instanceof FederatedID && folderId.getRepositoryName() == null));
    }
    
    /**
     * Is the specified folder ID one of the repository CMIS root folder IDs
     * @param folderId [in]
     * @return TRUE if the ID is.
     */
    public static boolean isRepoRoot(ID folderId)
    {
        String repositoryName = folderId.getRepositoryName();
        // A FederatedID that has a repository name, like the ones getFederatedRepoRootFolderID
        // makes, also counts as a repository root.
        return !folderId.hasUid() 
                 && repositoryName != null 
                 && !"ora:sysr:federated".equals(repositoryName);
    }

}
