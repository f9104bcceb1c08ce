package com.oracle.content.spi.ucm.factory;

import com.bea.content.ID;
import com.bea.content.PathHelper;
import com.bea.content.RepositoryRuntimeException;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;

import oracle.stellent.ridc.model.DataObject;

/**
 * Factory to create {@link ID} objects.
 * <p>
 * The UID of a folder is composed like this: IDC:Folder/[dCollectionID].
 * The {@link #createFolderID(String)} and the
 * {@link #createFolderUID(DataObject)} methods return the folder
 * id as being composed of the dCollectionID.
 *
 */
public class IDFactory
{
    /** Localized exception texts */
    private static final UCMSPIExceptionTextFormatter textFormatter = new UCMSPIExceptionTextFormatter();

    private static final String ROOT_ID = "-1";
    private static final String SLASH = "/";
    private static final String DOTS = "::";

    /**
     * Indicates if the given id references a folder.
     * 
     * @param id the node id
     * @return true if the id references a folder; false otherwise
     */
    public static boolean isFolder(ID id)
    {
        // A root ID has no UID, so this returns false for the root folder.
        return id.hasUid() && id.getUid().startsWith("IDC:Folder");
    }
    
    /**
     * Obtain the Stellent identifier for this folder given the ID.
     * For example,
     * <pre>
     * Folder ID                Stellent identifier
     * IDC:Folder/345234            345234
     * IDC:Folder/me/you            me
     * Document ID                  345234
     * </pre>
     * 
     * @param id the {@link ID} to obtain the Stellent identifier
     * @return the Stellent identifier
     */
    public static String getStellentIdentifier(ID id)
    {
        // For example, folder "IDC:Folder/345234" gives segment 1, "345234". A document's whole
        // UID is its dDocName, so it is returned unchanged.
        return (isFolder(id) || !id.hasUid()) ? splitUid(id, 1) : id.getUid();
    }
    
    /**
     * Uses the UID in the ID to split based on the given index.
     * 
     * @param id the ID to obtain the UID
     * @param index the zero-based location to return
     * 
     * @return the String representing the zero-based index
     * or the root id if no UID is found
     */
    private static String splitUid(ID id, int index)
    {
        // Only an ID with no UID yields "-1". Callers treat "-1" like "0" or empty as the root.
        if (!id.hasUid())
        {
            /* this is a root folder, and thus has no UID */
            return ROOT_ID;
        }
        
        final String uid = id.getUid();
        
        return getCollectionID(uid, index);
    }
    
    /**
     * Obtains the collection id based in the given uid.  This method
     * is useful when the UID is something like IDC:Folder/[dCollectionID];
     * it returns the part of the UID between the first and the second '/'.
     * 
     * @param uid the UID to obtain the collection id from
     * @return the collection id
     */
    public static String getCollectionID(String uid)
    {
        return getCollectionID(uid, 1);
    }
    
    /**
     * Returns the substring at the given zero-based index of the 
     * given uid.
     * 
     * @param uid the UID to obtain the collection id from
     * @param index the zero-based location to return
     * @return the substring
     */
    private static String getCollectionID(String uid, int index)
    {
    	/* we should have separated at least by one '/' */
        if (!uid.contains(SLASH))
        {
        	// A UID with no '/' has no segment 1, so it is rejected rather than left to fail
        	// inside split.
        	throw new RuntimeException(textFormatter.improperlyConstructedNodeId(uid));
        }
        
        /* if the uid starts with a / then index 0 ends up with an empty string. */
        if (uid.startsWith(SLASH) && index == 0)
        {
        	return null;
        }
        
        /* if the uid end with a / then index 1 ends up with an empty string. */
        if (uid.endsWith(SLASH) && index == 1)
        {
        	return null;
        }
        
    	// '/' has no special meaning in the split regex. For example, "IDC:Folder/me/you" splits
    	// to three parts, and index 1 returns "me". An index past the last part throws.
    	return uid.split(SLASH)[index];
    }
    
    /**
     * Creates a folder id from the dCollectionID (Stellent identifier).
     * 
     * @param uid the Stellent identifier UID for this folder
     * @return the folder id
     */
    public static ID createFolderID(String uid)
    {
    	// This is the same "IDC:Folder/" form that isFolder and getCollectionID expect. For
    	// example, "345234" becomes "IDC:Folder/345234".
    	final StringBuilder sb = new StringBuilder("IDC:Folder");
    	sb.append(SLASH).append(uid);
    	
    	return new ID(sb.toString());
    }
    
    /**
     * Creates a document id.
     * 
     * @param uid the Stellent identifier UID for this document
     * @return the document id
     */
    public static ID createDocID(String uid)
    {
    	// A document UID is the bare dDocName with no prefix. That is what lets isFolder tell the
    	// two kinds apart.
    	return new ID(uid);
    }
    
    /**
     * Creates a node id using the data in the row.
     * 
     * @param row object including meta data information for node
     * @return id for node
     */
    public static ID createNodeID(DataObject row)
    {
        if (row == null)
        {
            throw new RepositoryRuntimeException("unable to create ID from null row");
        }

        String typeName = row.get("vcrObjectClass");
        if (typeName == null)
        {
            throw new RepositoryRuntimeException("could not find vcrObjectClass in response row");
        }

        // Only the exact class "IDC:Folder" is treated as a folder. Every other class is keyed by
        // dDocName.
        if (typeName.equals("IDC:Folder"))
        {
            String uid = row.get("dCollectionID");
            if (uid == null)
            {
                throw new RepositoryRuntimeException("could not find dCollectionID in response row");
            }

            return IDFactory.createFolderID(uid);
        }
        else
        {
            String uid = row.get("dDocName");
            if (uid == null)
            {
                throw new RepositoryRuntimeException("could not find dDocName in response row");
            }

            return IDFactory.createDocID(uid);
        }
    }

    /**
     * Creates the document unique identifier straight from the vault library.
     * 
     * @param row object with dDocName property
     * @return the document unique id
     */
    public static String createDocumentUID(DataObject row)
    {
        String uid = row.get("dDocName");

        // This method reports a missing field with IllegalArgumentException, while createNodeID
        // uses RepositoryRuntimeException.
        if (uid == null)
            throw new IllegalArgumentException("cannot find field dDocName on document data object");

       return uid;
    }

    /**
     * Creates the folder unique identifier straight from the vault library.
     * For example IDC:Folder/[dCollectionID].
     * 
     * @param row object with dCollectionID property
     * @return the folder unique id
     */
    public static String createFolderUID(DataObject row)
    {
        String uid = row.get("dCollectionID");

        if (uid == null)
            throw new IllegalArgumentException("cannot find field dCollectionID on folder data object");

        StringBuilder sb = new StringBuilder("IDC:Folder");
        sb.append(SLASH).append(uid);                  // append "/"

        return sb.toString();
    }

    /**
     * Creates the property ID for binary data
     * 
     * @param dDocName
     * @param rendition
     * @return ID
     */
    public static ID createBinaryPropertyId(String dDocName, String rendition)
    {
        // For example, dDocName "DOC123" and rendition "primary" give "DOC123/primary". The two
        // getters below read this form back.
        StringBuilder sb = new StringBuilder(dDocName);
        sb.append(SLASH);
        sb.append(rendition);
        return new ID(sb.toString());
    }

    public static String getDDocNameFromBinaryID(ID id)
    {
    	return PathHelper.getFirst(id.getUid());
    }

    public static String getRenditionFromBinaryID(ID id)
    {
    	return PathHelper.getLast(id.getUid());
    }
    
    public static ID createPdefID(String ctype, String pdefName)
    {
    	// For example, ctype "Article" and pdefName "title" give "Article::title".
    	StringBuilder sb = new StringBuilder(ctype);
    	sb.append(DOTS);
    	sb.append(pdefName);
        return new ID(sb.toString());
    }
    
    public static String getCtypeFromPdefID(ID id) 
    {
    	String uid = id.getUid();
    	if (!uid.contains(DOTS))
    		throw new RepositoryRuntimeException(
    				"ID for PropertyDefinition should be 'ctype::pdefName'");
    	
    	// Only the text before the first "::" is returned. Likewise, the getter below returns only
    	// the text between the first and second "::".
    	return uid.split(DOTS)[0];
    }
    
    public static String getPdefNameFromPdefID(ID id) 
    {
    	String uid = id.getUid();
    	if (!uid.contains(DOTS))
    		throw new RepositoryRuntimeException(
    				"ID for PropertyDefinition should be 'ctype::pdefName'");
    	
    	return uid.split(DOTS)[1];
    }
    
    public static ID createObjectClassId(String ctypeName)
    {
    	return new ID(ctypeName);
    }
    
}
