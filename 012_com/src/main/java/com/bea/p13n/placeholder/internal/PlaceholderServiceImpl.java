/*
 * Serves placeholder content as a session bean: it looks up each placeholder name's type and hands
 * the request to the ContentBucket registered for that type. ejbCreate builds the static bucket
 * map and a single PlaceholderPersistenceManager, then registers that manager as a data repository
 * under the master repository, which is how placeholder definitions reach it. getContent and the
 * previewContent methods read this static state, so they need one successful ejbCreate first.
 * Preview queries are stored as CLOBs in PLACEHOLDER_PREVIEW under ids from a sequencer.
 * previewContent by id reads a stored query back, converts it to an expression and renders it
 * through the bucket.
 */
package com.bea.p13n.placeholder.internal;

import com.bea.content.expression.DefaultPropertyProvider;
import com.bea.content.expression.PropertyProvider;
import com.bea.p13n.common.CommonFactory;
import com.bea.p13n.common.Metadata;
import com.bea.p13n.common.Version;
import com.bea.p13n.content.ContentQuery;
import com.bea.p13n.http.Request;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DataRepositoryFactory;
import com.bea.p13n.management.data.repository.MessageFactory;
import com.bea.p13n.placeholder.ContentBucket;
import com.bea.p13n.placeholder.ContentException;
import com.bea.p13n.placeholder.PlaceholderConstants;
import com.bea.p13n.placeholder.PlaceholderHelper;
import com.bea.p13n.placeholder.RenderableContentBucket;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.Database;
import com.bea.p13n.util.jdbc.DatabaseFactory;
import com.bea.p13n.util.jdbc.JdbcHelper;
import com.bea.p13n.util.jdbc.Sequencer;
import com.bea.p13n.util.jdbc.SequencerFactory;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Container for ContentBuckets
 *
 * 	The buckets are used by this class to get content for placeholders.  The
 * 	PlaceholderHelper rendering logic should not have to worry about these classes.
 * 
 *	Placeholder information is read through a DataSync repository backed by
 *	the PlaceholderPersistenceManager.
 *
 */
public class PlaceholderServiceImpl implements SessionBean, PlaceholderConstants {

	private static final Debug debug = Debug.getInstance(PlaceholderServiceImpl.class);

	//Map of String facet-id to ContentBucket object
	private static Map bucketMap = null;

	/**
	 * Shared by every bean instance. A non-null value means the one-time setup in ejbCreate
	 * finished; the failure path sets it back to null so a later ejbCreate repeats the setup.
	 */
	private static PlaceholderPersistenceManager persistenceManager = null;

	private SessionContext ctxt;
	/**
	 * Created lazily by getNextId and kept for the life of this instance.
	 */
	private Sequencer sequencer;
	/**
	 * Filled lazily and cached per instance by getConnection, which only does the JNDI lookup
	 * while this is null.
	 */
	protected DataSource dataSource = null;
	
	public void ejbActivate() {
	}
	public void ejbRemove() {
	}
	public void ejbPassivate() {
	}

	public void setSessionContext(SessionContext ctxt) {
		this.ctxt = ctxt;
	}

	/**
	 * Runs once per bean instance, but only the first successful call does real work: it builds
	 * the bucket map and the persistence manager and registers the placeholder data repository.
	 */
	public void ejbCreate() throws CreateException {

		// Locking on the class serializes all instances, so the shared map and manager are built
		// once; later calls see persistenceManager non-null and skip the block.
		synchronized(PlaceholderServiceImpl.class) {

			if(persistenceManager == null) {
            
				try {
					if(debug.ON) {
						debug.out("Creating bucketMap");
					}
					// The map must exist before the persistence manager is built, because the
					// manager's constructor receives it.
					bucketMap = getBucketMap();
				}catch(Exception ex) {
					throw new CreateException("Failed to create ContentBucket map: " + ex.toString());
				}          

				// by default, the persistence manager will be instantiated to use a validating
				//  parser.  It can be overridden by the ValidatingParser environment entry
				boolean validate = true;
				// The entry may be a Boolean or a String. For a String, Boolean.valueOf yields
				// true only for "true" in any case, so "yes" gives false. A missing entry or any
				// other type leaves validate true.
				try {
					Object o = JndiHelper.getContext().lookup("java:comp/env/ValidatingParser");
					if(o != null && o instanceof Boolean) {
						validate = ((Boolean)o).booleanValue();
					} else if(o != null && o instanceof String) {
						validate = Boolean.valueOf((String)o).booleanValue();
					}
				} catch(NamingException ignore) { }

				if(debug.ON) {
					debug.out("Creating "+(validate?"":"non-")+"validating PersistenceManager " +
							  "with ", bucketMap);
				}


				try {
                
					PlaceholderParser parser = new PlaceholderParser(validate);
					persistenceManager = 
						new PlaceholderPersistenceManager(parser, bucketMap);

					// Environment for DataRepositoryFactory: the repository type, its metadata,
					// the store that backs it, and the filter for which data items it accepts.
					Map env = new HashMap();
					env.put("DATA_REPOSITORY_TYPE", "SERVICE_DATA_REPOSITORY");
					
					Version ver = CommonFactory.createVersion();
					Metadata md = CommonFactory.createMetadata("Placeholder Data Repository",
															   "Data Repository for placeholders", "Example Vendor", ver);
					env.put("METADATA", md);
					env.put("PERSISTENT_STORE_INSTANCE", persistenceManager);
					// Only data items whose URI matches the placeholder XSD pattern are passed to
					// this repository.
					env.put("DATA_ITEM_FILTER", 
							MessageFactory.createDataItemFilter(null,"http://www.bea.com/servers/p13n/xsd/placeholder/.*"));
                    
					if(debug.ON) {
						debug.out("Creating data repository with ", env);
					}

					DataRepository dr = DataRepositoryFactory.createDataRepository(env);

					// add the data repository to the master
					DataRepositoryFactory.getMasterDataRepository().addNotifiedDataRepository(dr, true);

					if(debug.ON) {
						debug.out("Done creating data sync repository");
					}
                    
				} catch(Exception ex) {
					// Resetting to null lets the check above run the whole setup again on the next
					// ejbCreate, including a rebuilt bucket map.
					persistenceManager = null;
					debug.out("Unable to create placeholder data repository:", ex);
					throw new CreateException("Unable to create placeholder data repository: " + ex.toString());
				}
			}
		}
	}
	
	/**
	 * Return the content for the given placeholder
	 *
	 * @param	name	The name of the placeholder to look up
	 * @param	userId	The name of the user (for user namespaces)
	 * @param	servletBase	The URL of the app context server
	 * @param	request		The HTTP request (may be null)
	 * @param	height		The maximum height for any image content
	 * @param	width		The maximum width for any image content
	 * @return	The content for the given placeholder
	 *
	 */
	public String getContent(String name, String userId, String servletBase,
							 Request request, int height, int width)
		throws RemoteException, ContentException {

		// Depends on ejbCreate having set persistenceManager. An unknown name produces a
		// ContentException here rather than a null result.
		PlaceholderInfo info = persistenceManager.getPlaceholderInfo(name);

		if(info == null) {
			if(debug.ON) {
				debug.out("Unknown placeholder '" + name + "'");
			}

			throw new ContentException("Unknown placeholder '" + name + "'");
		}

		// get the ContentBucket for the given placeholder type
		ContentBucket bucket = (ContentBucket)bucketMap.get(info.type);

		// info.type must match a key of bucketMap, which is a binding name under
		// java:comp/env/ejb/bucketTypes.
		if(bucket == null) {
			if(debug.ON) {
				debug.out("Unknown placeholder type '" + info.type +"'");
			}
			throw new ContentException("Unknown placeholder type '" +
									   info.type + "'");
			
		}

		// The placeholder's mixGlobals flag comes from its stored definition, not from the caller.
		return bucket.getContent(name, info.mixGlobals, userId, servletBase,
								 request, height, width);
	}

	/**
	 * Preview a placeholder
	 *
	 * @param	query			User profile XML query
	 * @param	servletBase		Servlet app context base
	 * @param	phType			Placeholder type
	 * @param	renderContent	whether to render the content or
	 *							just pass back the query
	 */
	public Collection previewContent(String query, String servletBase, String phType,
									 boolean renderContent)
		throws RemoteException, ContentException {
		if(debug.ON) {
			debug.out("previewContent called");
		}

		// get the given bucket for the type
		ContentBucket bucket = (ContentBucket)bucketMap.get(phType);

		if(bucket == null) {
			if(debug.ON) {
				debug.out("Unknown placeholder type '" + phType +"'");
			}
			throw new ContentException("Unknown placeholder type '" +
									   phType + "'");
		}

		// The bucket's parameter order differs from this method's: servletBase comes before query.
		return bucket.previewContent(servletBase, query, renderContent);
    }

	/**
	 * The registered bucket must be a RenderableContentBucket for the cast to succeed; a missing
	 * entry casts to null and is rejected below.
	 */
	public Collection previewContent(String query, String phType, boolean renderContent, Request request)
		throws RemoteException, ContentException {
		
		if(debug.ON) {
			debug.out("previewContent called");
		}
		
		// get the given bucket for the type
		RenderableContentBucket bucket = (RenderableContentBucket)bucketMap.get(phType);

		if(bucket == null) {
			if(debug.ON) {
				debug.out("Unknown placeholder type '" + phType +"'");
			}
			throw new ContentException("Unknown placeholder type '" +
									   phType + "'");
		}

		return bucket.previewContent(request, query, renderContent);
	}

	/**
	 * Preview a placeholder
	 *
	 * @param	previewId		db slot id for xml query
	 * @param	userId			Name of the user for namespace mixing
	 * @param	servletBase		Servlet app context base
	 * @param	phType			Placeholder type
	 */
	public Collection previewContent(long previewId, String userId, String servletBase, String phType)
		throws RemoteException, ContentException {
        
		try {
			// The stored query is converted and always rendered. When the slot is missing or fails
			// to parse, getPreviewSlotQuery returns null, and that null is passed on as the query.
			return previewContent(getPreviewSlotQuery(previewId,
													  userId),
								  servletBase, phType, true);
		}catch (ProfileNotFoundException ex) {
			// Both exception types from getPreviewSlotQuery are wrapped in ContentException, so
			// callers of this overload see only that type.
			throw new ContentException("Failed to get user profile for '" + userId +
									   "'", ex);
		}catch (IllegalArgumentException ex) {
			throw new ContentException("Invalid preview xml", ex);
		}
	}

	/**
	 * Get the particular preview query stored in the db
	 *
	 * @param	id		DB slot to get
	 * @param	userId	User name
	 */
	public String getPreviewSlotQuery(long id, String userId)
		throws ContentException, ProfileNotFoundException, IllegalArgumentException {

		// retrieve the define xml query
		String xmlQuery = getPreviewSlot(id);

		// A missing row is treated as "no query" and yields null, not an exception.
		if(xmlQuery == null) {
			debug.out("Failed to get preview slot "+id);
			return null;
		}

		// remove any namespace declarations for the content nodes
		try {
			// Namespace declarations on content nodes are removed before parsing.
			xmlQuery = PlaceholderHelper.cleanupNamespaces(xmlQuery);
        
			//parse the xml Query
			StringReader reader = new StringReader(xmlQuery);
			InputSource is = new InputSource(reader);
        
			Document doc = ContentQuery.parse(is);
        
			// Only the user id is supplied; the other three provider arguments are null.
			PropertyProvider pp = new DefaultPropertyProvider(userId,
															  null,
															  null,
															  null);
        
			ContentQuery cq = new ContentQuery(pp, false);
			return cq.createExpression(doc.getDocumentElement());
		}catch (SAXException ex) {
			// Parse and read errors are logged and produce null, whereas SQL failures in
			// getPreviewSlot still surface as ContentException.
			debug.out("Error in parsing content query:", ex);
			return null;
		}catch (IOException ex) {
			debug.out("Error in parsing content query:", ex);
			return null;
		}
	}

	/**
	 * Returns the stored XML for the id, or null when there is no such row.
	 */
	public String getPreviewSlot(long id) throws ContentException {
		String query = "SELECT XML_DEFINITION FROM PLACEHOLDER_PREVIEW " +
			"WHERE PREVIEW_ID = ?";

		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {

			con = getConnection();
			stmt = con.prepareStatement(query);
			stmt.setLong(1, id);

			rs = stmt.executeQuery();
			if(!rs.next()) {
				return null;
			}

			Database database = DatabaseFactory.getInstance(con);
			// The column is read through the Database helper for this connection rather than with
			// rs.getString.
			return database.getClob(rs, 1);
            
		} catch(SQLException ex) {
			debug.out("Error getting preview slot", ex);
			throw new ContentException("Failed to get preview slot", ex);
        
		} finally {
			// Runs on every exit, including the early return when no row exists.
			JdbcHelper.close(rs, stmt, con);
		}
	}

	/**
	 * Stores a query in four steps: take a new id, insert a row holding the empty-CLOB
	 * initializer, fetch that row's CLOB locator, and write the text through setClob. The returned
	 * id is the key later used by getPreviewSlot, previewContent(long, …) and removePreviewSlot.
	 */
	public long setPreviewSlot(String xmlQuery) throws ContentException {

		String query = "INSERT INTO PLACEHOLDER_PREVIEW " +
			"(PREVIEW_ID, XML_DEFINITION) VALUES (?, ?)";

		// the clob is written with a separate update statement
		String updateClob = "UPDATE PLACEHOLDER_PREVIEW " +
			"SET XML_DEFINITION = ? WHERE PREVIEW_ID = ?";

	
		// insert a row with an empty clob, then write the query into it
		Connection conn = null;
		PreparedStatement stmt = null;
		PreparedStatement updateStmt = null;
		try {
			// The id is taken from the sequencer before any connection is opened.
			long id = getNextId();
			conn = getConnection();

			Database database = DatabaseFactory.getInstance(conn);
			stmt = conn.prepareStatement(query);

			stmt.setLong(1, id);
			stmt.setString(2, database.getEmptyClobInitializer());
			stmt.execute();


			// The locator is selected by a WHERE clause on PREVIEW_ID, so the row inserted above
			// must already exist.
			Clob clob =
				database.getClobLocator(conn,
										"PLACEHOLDER_PREVIEW",
										"XML_DEFINITION",
										"PREVIEW_ID = '" + id + "'");
			if(debug.ON) {
				debug.out("Got the ClobLocator...");
			}

			updateStmt = conn.prepareStatement(updateClob);
			updateStmt.setLong(2, id);
			// setClob reports whether the update statement still has to be executed. When it
			// returns false, no executeUpdate is issued here.
			boolean executeRequired = database.setClob(updateStmt, 1, clob, xmlQuery);

			if(executeRequired) {
				if(debug.ON) {
					debug.out("Execute required on statement, since delegate not used.");
				}
				updateStmt.executeUpdate();
			}
			
			return id;

		} catch(SQLException ex) {
			debug.out("Error setting preview slot", ex);
			throw new ContentException("Failed to set preview slot", ex);
        
		} finally {
			JdbcHelper.close(null, stmt, conn);
			JdbcHelper.close(null, updateStmt, conn);
		}
	}

	/**
	 * SQL errors are only logged, never thrown, and an id with no row deletes nothing, so callers
	 * get no signal either way.
	 */
	public void removePreviewSlot(long previewId) throws ContentException {
		String query = "DELETE FROM PLACEHOLDER_PREVIEW " +
			"WHERE PREVIEW_ID = ?";

		Connection conn = null;
		PreparedStatement stmt = null;

		try {
			conn = getConnection();
			stmt = conn.prepareStatement(query);

			stmt.setLong(1, previewId);
			stmt.execute();
		} catch(SQLException ex) {
			debug.out("Error removing preview slot " + previewId, ex);
		} finally {
			JdbcHelper.close(null, stmt, conn);
		}
	}
	
	public Collection getDeployedPlaceholderURIs() {
		// Copies the keys into a new list, so changes the caller makes to the result do not touch
		// the manager's map.
		return new ArrayList(persistenceManager.getPlaceholderInfos().keySet());
	}

    /**
     * Each binding under java:comp/env/ejb/bucketTypes becomes one map entry, keyed by its binding
     * name, whose value is the bucket created from that binding's home. Any binding that is not an
     * EJB home aborts the build with CreateException. An empty context gives an empty map, and
     * then every content request fails with "Unknown placeholder type".
     */
    protected Map getBucketMap()
        throws NamingException, CreateException, RemoteException {

        Context ctx = null;
        try {
            // A ClassCastException here means the object bound at that name is not a naming
            // Context.
            ctx = (Context)JndiHelper.lookupNarrow("java:comp/env/ejb/bucketTypes",
                                                   Context.class);
        } catch(ClassCastException ex) {
            throw new CreateException("Non-context at java:comp/env/ejb/bucketTypes");
        }

        Map map = new HashMap();

        NamingEnumeration e = ctx.listBindings("");
        Binding b = null;
        String name = null;
        EJBHome home = null;

        while(e.hasMore()) {

            b = (Binding)e.next();

            name = b.getName();

            try {
                home = (EJBHome)PortableRemoteObject.narrow(b.getObject(),
                                                            EJBHome.class);
            } catch(ClassCastException ex) {
                throw new CreateException("Invalid EJB-REF found at " +
                                          "java:comp/env/ejb/bucketTypes/" + name);
            }
            
            // The full JNDI path is passed only for use in getContentBucket's error messages.
            map.put(name, getContentBucket(home, "java:comp/env/ejb/bucketTypes/" + name));
        }

        return map;
    }

    /**
     * Turns an EJB home into a ContentBucket. The home's metadata supplies the real home and
     * remote interface classes, and reflection is used because EJBHome itself declares no create
     * method.
     */
    protected ContentBucket getContentBucket(EJBHome home, String name)
        throws CreateException, RemoteException {
        
        EJBMetaData md = home.getEJBMetaData();
        try {
            // If narrowing to the declared home interface fails, the generic home is kept; the
            // reflective lookup below still works on its runtime class.
            home = (EJBHome)PortableRemoteObject.narrow(home,
                                                        md.getHomeInterfaceClass());
        } catch(ClassCastException ignore) {}
            
        try {
			// Requires a public no-argument create(); a create method with parameters is not found
			// and gives NoSuchMethodException.
			Method m = home.getClass().getMethod("create", (Class[]) null);
			Object ejb = m.invoke(home, (Object[]) null); 
			
			try {
				ejb = PortableRemoteObject.narrow(ejb, md.getRemoteInterfaceClass());
				// The created object is narrowed to its remote interface first and then to
				// ContentBucket. If it is not a ContentBucket, CreateException is thrown.
				return (ContentBucket)PortableRemoteObject.narrow(ejb, 
																  ContentBucket.class);
			} catch(ClassCastException ex) {
				throw new CreateException("EJB home '" + name +
										  "' does not create() ContentBuckets");
			}
		} catch(NoSuchMethodException ex) {
			throw new CreateException("Failed to find create() method on " +
									  "ContentBucket home '" + name + "'");
		} catch(InvocationTargetException ex) {
			// The exception thrown inside create() is unwrapped: CreateException and
			// RemoteException are rethrown unchanged, and anything else is wrapped in
			// CreateException with its text.
			Throwable t = ex.getTargetException();

			if(t instanceof CreateException) {
				throw (CreateException)t;
			}
			
			if(t instanceof RemoteException) {
				throw (RemoteException)t;
			}

			throw new CreateException("Failed to invoke create() method on " +
									  "ContentBucket home '" + name + "': " +
									  t.toString());
		
		} catch(IllegalAccessException ex) {
			throw new CreateException("create() method on ContentBucket home '" +
									  name + "' is not public");
		}
    }
	
    private long getNextId() throws SQLException {
        if(sequencer == null) {
            sequencer =
                SequencerFactory.createSequencer("PLACEHOLDER_PREVIEW_ID_SEQUENCE");
		}

        return sequencer.getNext();
    }

    /**
     * The pool named "portalFrameworkPool" is looked up on first use. A NamingException becomes an
     * SQLException, so the callers' existing SQLException handling covers lookup failures too.
     */
    private Connection getConnection() throws SQLException {
		
        if(dataSource == null) {
            try {
                // retrieve the portal framework data source
                dataSource = JndiHelper.lookupDataSource("portalFrameworkPool");
            } catch(NamingException ex) {
                throw new SQLException("Unable to find DataSource: " + ex.getMessage());
            }
        }

        return dataSource.getConnection();
    }
}
