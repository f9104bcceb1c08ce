package com.bea.content.spi.internal;

import com.bea.content.Credentials;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryId;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.spi.Repository;
import com.bea.content.spi.Ticket;
import com.bea.p13n.util.debug.Debug;

import java.util.Properties;

/**
 * SPI implementation of a Repository object.  Its job is to
 * hold the Repository parameters and create a Ticket object on demand
 */
@Deprecated
public class RepositoryImpl implements Repository {

    private static final long serialVersionUID = 6623499187293L;

    private static final Debug DEBUG = Debug.getInstance(RepositoryImpl.class);
    Properties properties;

    /**
     * The id exists from construction, so setName and setProperties can be called in either order.
     * Both the name and the data source name live on this same object.
     */
    RepositoryId id = new RepositoryId();

    /**
     * Required empty constructor
     */
    public RepositoryImpl() {
    }

    /**
     * Get a Ticket object that is needed to do any read or mutator
     * operations on the repository
     *
     * @param credentials The Credentials (username/password etc)
     * @return {@link Ticket} The Ticket object
     */
    public Ticket connect(Credentials credentials) {
        // The ticket is given this object's properties and id. Calling connect before
        // setProperties passes null properties.
        return new TicketImpl(credentials, properties, id);
    }

    /**
     * Get a Ticket object that is needed to do any read or mutator
     * operations on the repository.  The given user name and password
     * are not used; the ticket gets empty credentials.
     *
     * @param userName The principal (username)
     * @param password The password
     * @return {@link Ticket} The Ticket object
     * @throws RepositoryException
     */
    public Ticket connect(String userName,
                          String password)
        throws RepositoryException
    {
        return new TicketImpl(new Credentials(), this.properties, id);
    }

    /**
     * Get the properties.  These are interpreted by the repository SPI.
     *
     * @return The properties as a name-value map
     */
    public Properties getProperties() {
        return this.properties;
    }

    /**
     * Set the properties map and read the data source name from it.
     *
     * @param properties the property map
     */
    public void setProperties(Properties properties) {
        this.properties = properties;
        // The properties must be non-null, because initProperties reads them without a null check.
        initProperties();
    }

    /**
     * Get the repository name
     *
     * @return The repository name
     */
    public String getName() {
        return id.getName();
    }

    /**
     * Set the name of the repository that this object represents.
     *
     * @param name The name of the repository
     */
    public void setName(String name) {
        id.setName(name);
    }

    private void initProperties() {
        String ds = properties.getProperty("CM_DATA_SOURCE");

        // if CM_DATA_SOURCE is not defined as part of the Repository Properties
        // use "contentDataSource" as the default value.
        if (ds == null) {
            ds = "contentDataSource";
        }

        // The logged name is null if setName has not run yet.
        if (DEBUG.ON) DEBUG.out("WLP Repository: " + id.getName() + " dataSource JNDI: " + ds);
        id.setDataSourceName(ds);
    }

    //no-ops below
    public void createRepository(IRepositoryConfig config) throws RepositoryException {
    }

    public void updateRepository(IRepositoryConfig config) throws RepositoryException {
    }

    public void removeRepository(String name) throws RepositoryException {
    }
}
