/*
 * Base state for the SPI operation classes: the credentials, properties and repository id set once
 * by the package-private constructor and read by subclasses. getIntId converts an ID's uid into
 * the integer key the repository uses.
 */
package com.bea.content.spi.internal;

import com.bea.content.Credentials;
import com.bea.content.ID;
import com.bea.content.RepositoryId;

import java.io.Serializable;
import java.util.Properties;

public class SPIBaseImpl implements Serializable {

    private static final long serialVersionUID = 289201983941L;

    protected Credentials credentials;
    protected Properties properties;
    protected RepositoryId  repositoryId;

    SPIBaseImpl(Credentials credentials, Properties properties, RepositoryId repositoryId) {
        this.credentials = credentials;
        this.properties = properties;
        this.repositoryId = repositoryId;
    }

    /**
     * A null id, a null uid or an empty uid yields null instead of failing. Otherwise
     * Integer.valueOf parses the uid, so "42" gives 42, while "4a" or " 42" throws
     * NumberFormatException, which callers report as a NoSuch exception.
     */
    protected Integer getIntId(ID id)
        throws NumberFormatException
    {
        if (id == null || id.getUid() == null || id.getUid().equals("")) {
            return null;
        } else {
            return Integer.valueOf(id.getUid());
        }
    }
}
