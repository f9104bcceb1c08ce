/*
 * Carries the EJB context of one call and gives that call its database connections and id numbers.
 * Connections come from a data source looked up by JNDI name on every request, and the caller must
 * close them. Sequencers are created on first use and kept in a static map shared by every
 * instance. Every caller that names the same sequence therefore draws from the same sequencer.
 */
package com.bea.content.internal.server.dao;

import com.bea.content.RepositoryException;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.Sequencer;
import com.bea.p13n.util.jdbc.SequencerFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.EJBContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * The environment of one call into the repository server: the EJB context of the calling bean,
 * connections to the repository's data source and the id sequences.
 */
public class Environ {

    private static final Debug DEBUG = Debug.getInstance(Environ.class);

    /**
     * One sequencer per sequence name for the whole application.
     */
    private static final Map<String, Sequencer> sequencers = new HashMap<String, Sequencer>();

    private EJBContext ctx;

    public Environ(EJBContext ctx) {
        this.ctx = ctx;
    }

    public EJBContext getCtx() {
        return ctx;
    }

    /**
     * Returns a new connection of the data source bound under the given JNDI name; inside a
     * transaction it takes part in that transaction. The caller closes it.
     */
    public Connection getConnection(String dataSourceName) throws SQLException, RepositoryException {
        DataSource ds;
        try {
            // The name is resolved on every call. A NamingException is wrapped, so callers only
            // see RepositoryException or SQLException.
            ds = JndiHelper.lookupDataSource(dataSourceName);
        } catch (NamingException e) {
            throw new RepositoryException("No data source bound to " + dataSourceName, e);
        }
        return ds.getConnection();
    }

    /**
     * Returns the sequencer of the named id sequence.
     */
    public static Sequencer getSequencer(String sequenceName) throws RepositoryException {
        // Locking the map makes the check and the creation one step, so two callers cannot create
        // two sequencers for one name.
        synchronized (sequencers) {
            Sequencer sequencer = sequencers.get(sequenceName);
            if (sequencer == null) {
                try {
                    sequencer = SequencerFactory.createSequencer(sequenceName);
                } catch (Exception e) {
                    // A failed creation is not stored in the map, so the next call tries again.
                    throw new RepositoryException("Cannot create sequencer " + sequenceName, e);
                }
                sequencers.put(sequenceName, sequencer);
            }
            return sequencer;
        }
    }

    /**
     * Returns the next value of the named id sequence.
     */
    public static int getSequence(String sequenceName) throws RepositoryException {
        try {
            long next = getSequencer(sequenceName).getNext();
            if (DEBUG.ON) {
                DEBUG.out("Next " + sequenceName + ": " + next);
            }
            // The cast keeps the low 32 bits, so a sequence value above 2147483647 comes back
            // negative.
            return (int) next;
        } catch (RepositoryException e) {
            // Rethrown as it is, so a failure from getSequencer is not wrapped a second time.
            throw e;
        } catch (Exception e) {
            throw new RepositoryException("Cannot read sequence " + sequenceName, e);
        }
    }
}
