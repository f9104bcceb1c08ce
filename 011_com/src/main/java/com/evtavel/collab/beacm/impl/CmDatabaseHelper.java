package com.evtavel.collab.beacm.impl;

import com.bea.content.ContentContext;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.federated.IVirtualRepositoryManager;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.jdbc.JdbcHelper;
import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.InvalidArgumentException;
import com.evtavel.collab.StubBackendException;
import com.evtavel.collab.log.LogLevel;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.ExceptionResourceKey;

import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.naming.NamingException;
import javax.sql.DataSource;

import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityServiceManager;

/**
 * Provides access to the tables CM_COLLABORATION_API_METADATA and CM_PROPERTY from the BEA CM database.
 * 
 */
class CmDatabaseHelper
{
	// column descriptors
	// these index the count columns in
	// TABLE_NAME
	static final int SUBCONTAINER_COUNT = 0;
	/**
	 * Each index plus 2 is the position of its column in the select built by CmDbGetMetadataEvent;
	 * for example, TOTAL_ITEM_COUNT (1) is read from result column 3.
	 */
	static final int TOTAL_ITEM_COUNT = 1;
	static final int UNREAD_ITEM_COUNT = 2;
	static final int FORUM_COUNT = 3;
	static final int DEEP_TOPIC_COUNT = 4;
	static final int TOPIC_COUNT = 5;

	// this is the default value for retreiving the size of the column:
	// CM_PROPERTY.TEXT_VALUE
	private final static int DEFAULT_MAX_STRING_SIZE = 254;
	/**
	 * Integer.getInteger uses DEFAULT_MAX_STRING_SIZE when this system property is missing or not
	 * a number.
	 */
	private final static String SYS_PROPERTY_MAX_STRING_SIZE = "com.evtavel.collab.beacm.maxStringSize";

	private static final String TABLE_NAME = "CM_COLLABORATION_API_METADATA";
	private static final String NODE_ID = "NODE_ID";
	private static final String ICONTAINER_SUBCONTAINER_COUNT = "ICONTAINER_SUBCONTAINER_COUNT";
	private static final String IGWARE_CONTR_TOTAL_ITEM_COUNT = "IGWARE_CONTR_TOTAL_ITEM_COUNT";
	private static final String IGWARE_CONTR_UNREAD_ITEM_COUNT = "IGWARE_CONTR_UNREAD_ITEM_COUNT";
	private static final String IFORUM_CATEGORY_FORUM_COUNT = "IFORUM_CATEGORY_FORUM_COUNT";
	private static final String ITOPIC_SUPPRT_DEEP_TOPIC_COUNT = "ITOPIC_SUPPRT_DEEP_TOPIC_COUNT";
	private static final String ITOPIC_SUPPRT_TOPIC_COUNT = "ITOPIC_SUPPRT_TOPIC_COUNT";

	private static AuthenticatedSubject m_kernelID = null;
	private static CmDatabaseHelper m_instance = null;
	
	private static String databaseProduct = null;

	/**
	 * Hash map for string property max size
	 */
	private static Map<String, Integer> m_stringSizeMap = new HashMap<String, Integer>();  

	/**
	 * Static initializer 
	 */
	static
	{
		// initialize the kernel identity
		if (null == m_kernelID)
		{
			// Looked up once when the class loads; every database event below runs under this
			// identity through runAs, not under the calling user's identity.
			m_kernelID = AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());
		}
		// Assigned after the kernel identity so the single helper is never handed out before runAs
		// can be used with m_kernelID.
		m_instance = new CmDatabaseHelper();
	}
	
	/**
	 * Returns the single helper built in the static initializer; the event classes are inner
	 * classes, so they are only created through this instance.
	 */
	static CmDatabaseHelper i()
	{
		return m_instance;
	}
	
	/**
	 * Convenience method for updating a particular count column in the table.
	 * @param sID - the node id to update
	 * @param iColumn - the column to be updated
	 * @param iValue - the value added to the selected column
	 * @throws SQLException 
	 * @throws CollaborationException 
	 */
	void updateCount(String sID, int iColumn, int iValue, ContentContext contentContext, String sRepositoryName, Context collabContext) throws SQLException, CollaborationException
	{
		CmDatabaseEvent event = new CmDbUpdateCountEvent(sID, iColumn, iValue, contentContext, sRepositoryName, collabContext);
		try
		{
			SecurityServiceManager.runAs(m_kernelID, m_kernelID, event ); 
		}
		catch (PrivilegedActionException pae)
		{
			// runAs wraps checked failures of the event in PrivilegedActionException. SQL and
			// collaboration failures are rethrown as their own types so callers see the same
			// exceptions as a direct call; anything else is wrapped with the unknown-exception
			// key.
			Throwable t = pae.getCause();
			if (t instanceof SQLException )
			{
				throw (SQLException)t;
			}
			if (t instanceof CollaborationException )
			{
				throw (CollaborationException)t;
			}
			ExceptionResourceKey key = CmResourceBundle.CM_DATABASE_HELPER_UNKOWN_EXCEPTION;
			throw new CollaborationException(t, collabContext, key);
		}		
	}
	
	/**
	 * Create metadata for a container
	 * @param sID
	 * @throws SQLException
	 * @throws CollaborationException
	 */
	void createCountRow(String sID, ContentContext contentContext, String sRepositoryName, Context collabContext) throws SQLException, CollaborationException
	{
		CmDatabaseEvent event = new CmDbCreateEvent (sID, contentContext, sRepositoryName, collabContext );
		try
		{
			SecurityServiceManager.runAs(m_kernelID, m_kernelID, event ); 
		}
		catch (PrivilegedActionException pae)
		{
			// Same unwrapping as updateCount.
			Throwable t = pae.getCause();
			if (t instanceof SQLException )
			{
				throw (SQLException)t;
			}
			if (t instanceof CollaborationException )
			{
				throw (CollaborationException)t;
			}
			ExceptionResourceKey key = CmResourceBundle.CM_DATABASE_HELPER_UNKOWN_EXCEPTION;
			throw new CollaborationException(t, collabContext, key);
		}
	}
	
	/**
	 * Get the metadata entry for a container.
	 * @param sID
	 * @return the metadata populated with counts.  Null if not found.
	 * @throws SQLException
	 * @throws CollaborationException
	 */
	CmMetadata getMetadata(String sID, ContentContext contentContext, String sRepositoryName, Context collabContext) throws SQLException, CollaborationException
	{
		CmDatabaseEvent event = new CmDbGetMetadataEvent ( sID, contentContext, sRepositoryName, collabContext );
		try
		{
			return (CmMetadata) SecurityServiceManager.runAs(m_kernelID, m_kernelID, event ); 
		}
		catch (PrivilegedActionException pae)
		{
			// Same unwrapping as updateCount.
			Throwable t = pae.getCause();
			if (t instanceof SQLException )
			{
				throw (SQLException)t;
			}
			if (t instanceof CollaborationException )
			{
				throw (CollaborationException)t;
			}
			ExceptionResourceKey key = CmResourceBundle.CM_DATABASE_HELPER_UNKOWN_EXCEPTION;
			throw new CollaborationException(t, collabContext, key);
		}
	}
	
	/**
	 * Returns the maximum string property size for a repository, cached per repository name.
	 * 
	 * @param contentContext
	 * @param sRepositoryName
	 * @param collabContext
	 * @return the maximum string property size
	 */
	Integer getMaxStringPropertySize( ContentContext contentContext, String sRepositoryName, Context collabContext )
	{
		Integer rv = null;
		rv = m_stringSizeMap.get( sRepositoryName );
		// On a miss the size is computed outside the lock and then stored. Entries are never
		// removed, so a repository's value is read from the schema at most once per cache entry.
		if( null == rv )
		{
			// A returned value is never null: the event yields either the schema size or the
			// default.
			rv = getConfiguredMaxStringPropSize( contentContext, sRepositoryName, collabContext );
			
			synchronized ( m_stringSizeMap )
			{
				m_stringSizeMap.put( sRepositoryName, rv );	
			}
		}
		
		return rv;
	}

	/**
	 * Reads the maximum string property size from the database schema, falling back to the configured default.
	 * 
	 * @param contentContext
	 * @param repositoryName
	 * @param collabContext
	 * @return the maximum string property size
	 */
	private Integer getConfiguredMaxStringPropSize( ContentContext contentContext, String repositoryName, Context collabContext )
	{
		Integer rv = null;
		Integer defaultMax = Integer.getInteger( SYS_PROPERTY_MAX_STRING_SIZE,
										DEFAULT_MAX_STRING_SIZE );
		CmDatabaseEvent event = new BEACmDbGetStringPropertyMaxLengthEvent( contentContext, repositoryName, collabContext, defaultMax  ); 

		try
		{
			rv = (Integer) SecurityServiceManager.runAs(m_kernelID, m_kernelID, event ); 
		}
		catch (PrivilegedActionException pae)
		{
			// Failures inside the event are already turned into the default, so this covers the
			// rest of what runAs reports.
			rv = defaultMax;
		}
		
		return rv;
	}
	

	
	/**
	 * Base class for database events.
	 * 
	 */
	abstract class CmDatabaseEvent implements PrivilegedExceptionAction
	{
		protected String m_sID;
		protected int m_iColumn;
		protected int m_iValue;
		
		protected ContentContext m_contentContext;
		protected String m_sRepositoryName;
		protected Context m_collabContext;
		
		
		/**
		 * The caller owns the returned connection and must close it. A failed config lookup is
		 * reported with the repository name; a failed JNDI lookup is reported with the data source
		 * name.
		 */
		protected Connection getConnection( ContentContext context, String sRepoName ) throws SQLException, CollaborationException
		{
			// virtual repository manager object.
			IVirtualRepositoryManager repoManager = ContentManagerFactory.getVirtualRepositoryManager();
	
			// properties retrieved for the connection to the data source
			DataSource ds = null;
			IRepositoryConfig config = null;
			try
			{
				config = repoManager.getRepositoryConfig( context, sRepoName );
			}
			catch (Throwable t)
			{
				ExceptionResourceKey key = CmResourceBundle.CM_DATABASE_HELPER_GET_CONNECTION_EXCEPTION;
				throw new StubBackendException(t, ContextFactory.getDefault(), key, sRepoName );
			}
			
			Properties properties = config.getProperties();
	
			// get the datasource
			String sDataSource = properties.getProperty( "CM_DATA_SOURCE"  , "contentDataSource" );
			
			try
			{
				ds = JndiHelper.lookupDataSource( sDataSource );
				return ds.getConnection();	
			}
			catch (NamingException ne)
			{
				ExceptionResourceKey key = CmResourceBundle.CM_DATABASE_HELPER_GET_CONNECTION_DS_EXCEPTION;
				throw new StubBackendException(ne, ContextFactory.getDefault(), key, sDataSource);
			}
		}
		
		/**
		 * Executes the passed SQL statement and closes both the connection and statement after execution.
		 * @param contentContext
		 * @param sRepositoryName
		 * @param sSql
		 * @return the value of the SQL statement passed.
		 * @throws SQLException
		 * @throws CollaborationException 
		 */
		protected boolean executeStatement(ContentContext contentContext, String sRepositoryName, String sSql) throws SQLException, CollaborationException
		{
			Connection connection = null;
			Statement statement = null;
			try
			{
				connection = getConnection(contentContext, sRepositoryName);
				statement = connection.createStatement();
				// True when the first result is a ResultSet, false when it is an update count or
				// there is no result.
				return statement.execute(sSql);
			}
			finally
			{
				if (null != connection && null != statement)
				{
					JdbcHelper.close(null, statement, connection);
				}
			}
		}
		
		/**
		 * Maps a count column index to its column name.
		 * 
		 * @param iColumn
		 * @return the column name
		 */
		protected String getColumn(int iColumn) throws IllegalArgumentException
		{
	
			// An unknown index is rejected here, before any SQL is built, so only these six column
			// names are ever concatenated into a statement.
			switch (iColumn)
			{
				case SUBCONTAINER_COUNT:
				{
					return ICONTAINER_SUBCONTAINER_COUNT;
				}
				case TOTAL_ITEM_COUNT:
				{
					return IGWARE_CONTR_TOTAL_ITEM_COUNT;
				}
				case UNREAD_ITEM_COUNT:
				{
					return IGWARE_CONTR_UNREAD_ITEM_COUNT;
				}
				case FORUM_COUNT:
				{
					return IFORUM_CATEGORY_FORUM_COUNT;
				}
				case DEEP_TOPIC_COUNT:
				{
					return ITOPIC_SUPPRT_DEEP_TOPIC_COUNT;
				}
				case TOPIC_COUNT:
				{
					return ITOPIC_SUPPRT_TOPIC_COUNT;
				}
				default:
				{
					ExceptionResourceKey key = CmResourceBundle.CM_DATABASE_HELPER_GET_COLUMN_EXCEPTION;
					throw new InvalidArgumentException(ContextFactory.getDefault(), key, Integer.valueOf(iColumn));
				}
			}
		}
	
	}
	
	/**
	 * Increase/decrease value in database by a specific value.
	 */
	final class CmDbUpdateCountEvent extends CmDatabaseEvent
	{
		CmDbUpdateCountEvent(String sID, int iColumn, int iValue, ContentContext contentContext, String sRepositoryName, Context collabContext)
		{
			m_sID = sID;
			m_iColumn = iColumn;
			m_iValue = iValue;
			
			m_contentContext = contentContext;
			m_sRepositoryName = sRepositoryName;
			m_collabContext = collabContext;
		}
		
		/* (non-Javadoc)
		 * @see java.security.PrivilegedExceptionAction#run()
		 */
		public Object run() throws SQLException, CollaborationException
		{
			// The node id is always bound as a parameter. Only the column name and the int
			// m_iValue are written into the SQL text.
			String sColumn = getColumn(m_iColumn);
			
			// construct an SQL statement
			StringBuffer sql = new StringBuffer("update ");
			int iIdCount;
			
			// Both forms set the column to its current value plus m_iValue; for example, 3 with
			// m_iValue -1 becomes 2. They differ only in how many ? placeholders they contain,
			// which iIdCount records.
			if (getDatabaseProduct().equalsIgnoreCase("MySQL")){
				
				// update <table> set <column> = <column> + (value to increase)
				// i.e., update CM_COLLABORATION_API_METADATA set ITOPIC_SUPPRT_TOPIC_COUNT = ITOPIC_SUPPRT_TOPIC_COUNT + 1 where NODE_ID = 1234

				// append table name
				sql.append(TABLE_NAME);

				// append <column> = (...)
				sql.append(" set ");
				sql.append(sColumn);
				sql.append(" = ");

				// original column value
				sql.append(sColumn);

				sql.append(" + ");

				// number to increase/decrease by
				sql.append(m_iValue);

				// add where clause
				sql.append(" where ");
				sql.append(NODE_ID);
				sql.append(" = ?");
				iIdCount = 1;

				
				
			} else {
				// update <table> set <column> = (value to increase) + (select <column> from <table> where NODE_ID = <id>) where NODE_ID = <id>
				// i.e., update CM_COLLABORATION_API_METADATA set ITOPIC_SUPPRT_TOPIC_COUNT = 2 + (select ITOPIC_SUPPRT_TOPIC_COUNT from CM_COLLABORATION_API_METADATA where NODE_ID = 1234) where NODE_ID = 1234
				
				// append table name
				sql.append(TABLE_NAME);
	
				// append <column> = (...)
				sql.append(" set ");
				sql.append(sColumn);
				sql.append(" = ");
				
				// number to increase/decrease by
				sql.append(m_iValue);
	
				sql.append(" + ");
	
				// now we have a sub query to get the existing columnn value
				sql.append("(select ");
				sql.append(sColumn);
				sql.append(" from ");
				sql.append(TABLE_NAME);
				sql.append(" where ");
				sql.append(NODE_ID);
				sql.append(" = ?");
				sql.append(") where ");
				sql.append(NODE_ID);
				sql.append(" = ?");
				iIdCount = 2;
				
				
			}

			m_collabContext.getLogger().log(CmLogEntryPrototype.CM_DATABASE_HELPER_GET_METADATA_QUERY_LOG, sql.toString() );
			Connection connection = null;
			PreparedStatement statement = null;
			try
			{
				connection = getConnection(m_contentContext, m_sRepositoryName);
				statement = connection.prepareStatement(sql.toString());
				// Binds the same node id to every placeholder, 1 through iIdCount.
				for (int i = 1; i <= iIdCount; i++)
				{
					statement.setString(i, m_sID);
				}
				statement.execute();
			}
			finally
			{
				if (null != connection && null != statement)
				{
					JdbcHelper.close(null, statement, connection);
				}
			}
			
			return null;  // return a null object. 
		}
		/**
		 * The product name is read once with a short-lived connection and kept in a static field.
		 * Every later update event reuses it, whatever its repository.
		 */
		private String getDatabaseProduct() throws SQLException, CollaborationException {
			Connection conn = null;
			try {
				if (databaseProduct == null) {
					conn = getConnection(m_contentContext, m_sRepositoryName);
					// ask the JDBC driver for the database product name
					databaseProduct = conn.getMetaData().getDatabaseProductName();
				}
				return databaseProduct;
			} finally {
				// A connection is opened only on the first call, so it is closed only then.
				if (conn != null) {
					JdbcHelper.close(conn);
				}
			}
			
		}

	}
	
	/**
	 * Create a database entry for a node.
	 */
	final class CmDbCreateEvent extends CmDatabaseEvent
	{
		CmDbCreateEvent ( String sID, ContentContext contentContext, String sRepositoryName, Context collabContext )
		{
			m_sID = sID;
			
			m_contentContext = contentContext;
			m_sRepositoryName = sRepositoryName;
			m_collabContext = collabContext;
		}
		
		/* (non-Javadoc)
		 * @see java.security.PrivilegedExceptionAction#run()
		 */
		public Object run() throws SQLException, CollaborationException
		{
			// insert into CM_COLLABORATION_API_METADATA values ( <nodeId>, <subent_count>, <total_count>, <unread_count>, <forum_count>, <dt_count>, <topic_count> )
			// i.e., insert into CM_COLLABORATION_API_METADATA values ( 7885, 0, 0, 0, 0, 0, 0 );
			StringBuffer sql = new StringBuffer("insert into ");
			sql.append(TABLE_NAME);
			sql.append(" values (");
			// One placeholder for the node id, followed by six zero counts. The positional insert
			// relies on the table's columns being in the order id, subcontainer, total, unread,
			// forum, deep topic, topic.
			sql.append("?");

			// need a number of zeros to fill these count columns
			sql.append(",0,0,0,0,0,0)");
			
			m_collabContext.getLogger().log(CmLogEntryPrototype.CM_DATABASE_HELPER_GET_METADATA_QUERY_LOG, sql.toString() );
			Connection connection = null;
			PreparedStatement statement = null;
			try
			{
				connection = getConnection(m_contentContext, m_sRepositoryName);
				statement = connection.prepareStatement(sql.toString());
				statement.setString(1, m_sID);
				statement.execute();
			}
			finally
			{
				if (null != connection && null != statement)
				{
					JdbcHelper.close(null, statement, connection);
				}
			}
			
			return null;  // return a null object. 
		}
	}
	
	/**
	 * Get the metadata from the database.
	 */
	final class CmDbGetMetadataEvent extends CmDatabaseEvent
	{
		
		CmDbGetMetadataEvent ( String sID, ContentContext contentContext, String sRepositoryName, Context collabContext )
		{
			m_sID = sID;
			
			m_contentContext = contentContext;
			m_sRepositoryName = sRepositoryName;
			m_collabContext = collabContext;
		}
		/**
		 * @returns the metadata read from the database, or null if no row was found
		 */
		public Object run() throws SQLException, CollaborationException
		{
			// build an SQL string
			StringBuffer sql = new StringBuffer("select ");
			sql.append(NODE_ID);
			sql.append(", ");
			sql.append(ICONTAINER_SUBCONTAINER_COUNT);
			sql.append(", ");
			sql.append(IGWARE_CONTR_TOTAL_ITEM_COUNT);
			sql.append(", ");
			sql.append(IGWARE_CONTR_UNREAD_ITEM_COUNT);
			sql.append(", ");
			sql.append(IFORUM_CATEGORY_FORUM_COUNT);
			sql.append(", ");
			sql.append(ITOPIC_SUPPRT_DEEP_TOPIC_COUNT);
			sql.append(", ");
			sql.append(ITOPIC_SUPPRT_TOPIC_COUNT);

			sql.append(" from ");
			sql.append(TABLE_NAME);
			sql.append(" where ");
			sql.append(NODE_ID);
			sql.append(" = ?");
			
			Connection connection = null;
			PreparedStatement statement = null;
			ResultSet resultSet = null;
			
			try
			{
				connection = getConnection( m_contentContext, m_sRepositoryName );
				statement = connection.prepareStatement( sql.toString() );
				statement.setString( 1, m_sID );
				m_collabContext.getLogger().log(CmLogEntryPrototype.CM_DATABASE_HELPER_GET_METADATA_QUERY_LOG, sql.toString() );
				resultSet = statement.executeQuery();

				if ( null != resultSet )
				{
					// Only the first matching row is read; any further rows are ignored.
					if ( resultSet.next() )
					{
						// node id first column.
						int iNodeId = resultSet.getInt(1);
						// getInt returns 0 for SQL NULL, so wasNull is what tells a null id apart.
						// A null id is treated the same as no row.
						if (resultSet.wasNull())
						{
							return null;
						}
						else
						{
							// The id is read as an int and rebuilt as a String, so the metadata
							// carries the decimal form of the stored value.
							CmMetadata metaData = new CmMetadata( String.valueOf(iNodeId) );

							// Result columns 2 through 7 follow the select order, which is each
							// count constant plus 2.
							metaData.setSubcontainerCount( resultSet.getInt( 2 ) );
							metaData.setTotalItemCount( resultSet.getInt( 3 ) );
							metaData.setUnreadItemCount( resultSet.getInt( 4 ) );
							metaData.setForumCount( resultSet.getInt( 5 ) );
							metaData.setDeepTopicCount( resultSet.getInt( 6 ) );
							metaData.setTopicCount( resultSet.getInt( 7 ) );
							return metaData;
						}
					}
	
					return null;
				}
				
				// resultSet is null
				return null;
			}
			finally
			{
				if ( null != connection && null != statement )
				{
					JdbcHelper.close( null, statement, connection );
				}
			}
		}
	}

	final class BEACmDbGetStringPropertyMaxLengthEvent extends CmDatabaseEvent
	{
		private static final String CM_PROPERTY_TABLE = "CM_PROPERTY";
		private static final String TEXT_VALUE_COLUMN = "TEXT_VALUE";
		private static final String COLUMN_SIZE_PROPERTY = "COLUMN_SIZE";
		private int m_iDefaultValue;
		
				
		BEACmDbGetStringPropertyMaxLengthEvent ( ContentContext contentContext, String sRepositoryName, Context collabContext, int defaultValue )
		{
			m_contentContext = contentContext;
			m_sRepositoryName = sRepositoryName;
			m_collabContext = collabContext;
			m_iDefaultValue = defaultValue;
		}
		/**
		 * @returns the smallest non-zero column size found, capped at the default value
		 */
		public Object run()
		{
			Connection conn = null;
			ResultSet rs = null;
			Integer rv = null;
			try
			{
				conn = getConnection( m_contentContext, m_sRepositoryName );
				DatabaseMetaData metadata = conn .getMetaData();
				
				// Null catalog and schema match CM_PROPERTY.TEXT_VALUE in every catalog and schema
				// the driver reports, so several rows may come back.
				rs = metadata.getColumns( null, null, CM_PROPERTY_TABLE, TEXT_VALUE_COLUMN );
				
				// Starting from the default caps the result at the default. With default 254, a
				// row of 4000 gives 254 and a row of 100 gives 100; no rows gives 254.
				int tmpLow = m_iDefaultValue;
				while( rs.next() )
				{
					int tmp = rs.getInt( COLUMN_SIZE_PROPERTY );
					String catName = rs.getString( "TABLE_CAT" );
					String schemaName = rs.getString( "TABLE_SCHEM" );
					String tableName = rs.getString( "TABLE_NAME" );
					String colName = rs.getString( "COLUMN_NAME" );
					// A reported size of 0 is ignored rather than taken as the smallest.
					if( 0 != tmp )
					{	
						if( tmp < tmpLow )
						{
							tmpLow = tmp;
						}
					}
					m_collabContext.getLogger().log( LogLevel.DEBUG, "Retrieved the following from the schema:\n " +
							"Catalog: " + catName +
							" Schema: " + schemaName +
							" Table: " + tableName +
							" Column: " + colName );
				}
					
				rv = tmpLow;
					
			}
			catch( SQLException e )
			{
				m_collabContext.getLogger().log( LogLevel.WARN, "Unable to retrieve metadata information on table " +
														CM_PROPERTY_TABLE +
														" to retrieve maximum string length. " +
														"(Repository:" +
														m_sRepositoryName +
														", Table:" +
														CM_PROPERTY_TABLE +
														", Column: " +
														TEXT_VALUE_COLUMN +
														")" +
														"Returning default value of: " +
														m_iDefaultValue +
														".  The error is below:\n" +
														e.getMessage() );
				rv = m_iDefaultValue;
			}
			catch( CollaborationException e )
			{
				m_collabContext.getLogger().log( LogLevel.WARN, "Unable to retrieve metadata information on table " +
						CM_PROPERTY_TABLE +
						" to retrieve maximum string length. " +
						"(Repository:" +
						m_sRepositoryName +
						", Table:" +
						CM_PROPERTY_TABLE +
						", Column: " +
						TEXT_VALUE_COLUMN +
						")" +
						"Returning default value of: " +
						m_iDefaultValue +
						".  The error is below:\n" +
						e.getMessage() );
				rv = m_iDefaultValue;
			}
			finally
			{
				// No statement is used, so only the result set and the connection are closed.
				JdbcHelper.close( rs, null, conn );
			}
			
			return rv;
			
		}
	}
	
	

	

}
