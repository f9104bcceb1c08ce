/*
 * Holds a repository name and a data source name as a serializable value object. equals and
 * hashCode compare both fields null-safely, so two ids with the same pair act as the same map key.
 * clone builds a fresh instance that shares the two strings.
 */
package com.bea.content;

import java.io.Serializable;

/**
 * The name of a repository together with the JNDI name of the data source that a database
 * repository keeps its content in.
 */
public class RepositoryId implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String dataSourceName;

    public RepositoryId() {
    }

    public RepositoryId(String name, String dataSourceName) {
        this.name = name;
        this.dataSourceName = dataSourceName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDataSourceName() {
        return dataSourceName;
    }

    public void setDataSourceName(String dataSourceName) {
        this.dataSourceName = dataSourceName;
    }

    @Override
    public Object clone() {
        return new RepositoryId(name, dataSourceName);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RepositoryId)) {
            return false;
        }
        RepositoryId other = (RepositoryId) o;
        // Both fields must match, and two nulls count as equal, so new RepositoryId() equals any
        // other empty id.
        return (name == null ? other.name == null : name.equals(other.name))
            && (dataSourceName == null ? other.dataSourceName == null
                                       : dataSourceName.equals(other.dataSourceName));
    }

    @Override
    public int hashCode() {
        // Sums the field hashes with null as 0, which stays consistent with equals. Swapping the
        // fields gives the same hash, e.g. ("a","b") and ("b","a"), though those two ids are not
        // equal.
        return (name == null ? 0 : name.hashCode()) + (dataSourceName == null ? 0 : dataSourceName.hashCode());
    }

    @Override
    public String toString() {
        return "RepositoryId[name=" + name + ",dataSource=" + dataSourceName + "]";
    }
}
