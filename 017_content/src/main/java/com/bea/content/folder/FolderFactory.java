package com.bea.content.folder;

import com.bea.content.ContentContext;
import com.bea.content.ObjectClass;
import com.bea.content.RepositoryException;

/**
 * The folder types of a repository.
 */
public abstract class FolderFactory {

    /**
     * The default folder type of the repository, or null when it has none.
     */
    public abstract Folder getDefaultFolder(ContentContext context) throws RepositoryException;

    /**
     * The folder of the type of the given name, or null when that type is no folder type.
     */
    public abstract Folder getFolder(ContentContext context, String typeName) throws RepositoryException;

    /**
     * Tells whether the object class is a folder type (the default folder type or one that
     * inherits from it).
     */
    public abstract boolean isFolder(ObjectClass objectClass) throws RepositoryException;
}
