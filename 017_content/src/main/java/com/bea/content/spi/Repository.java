/*
 * Declares the first service provider interface of a repository. The content manager sets its name
 * and properties, then calls connect with credentials or with a user name and password. connect
 * returns a Ticket whose getters hand out the node, object class and search operations, and it
 * declares AuthenticationException besides RepositoryException.
 */
package com.bea.content.spi;

import com.bea.content.AuthenticationException;
import com.bea.content.Credentials;
import com.bea.content.RepositoryException;

import java.io.Serializable;
import java.util.Properties;

/**
 * A content repository as the content manager sees it through the first service provider
 * interface: it is named and configured with properties, and hands out tickets through which
 * its content is read and written.
 *
 * @deprecated new repositories implement {@link com.bea.content.spi.flexspi.Repository}
 */
@Deprecated
public interface Repository extends Serializable {

    Ticket connect(Credentials credentials) throws AuthenticationException, RepositoryException;

    Ticket connect(String userName, String password) throws AuthenticationException, RepositoryException;

    String getName();

    void setName(String name);

    Properties getProperties();

    void setProperties(Properties properties);
}
