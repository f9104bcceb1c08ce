package com.bea.content.repo.internal.server.common;

import com.bea.content.BinaryHelper;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.NamingException;
import javax.sql.DataSource;
import javax.sql.rowset.serial.SerialBlob;

/**
 * A class to store and load binary properties to and from a database.
 */
public class BinaryPropertyHelper {

	private static final Debug debug = Debug.getInstance(BinaryPropertyHelper.class);

	/**
	 * con, stmt and rs hold the JDBC objects of the operation in progress and are shared by all
	 * methods. One instance therefore runs one operation at a time, and close() releases whatever
	 * they hold.
	 */
	private DataSource ds;
	private Connection con;
	private PreparedStatement stmt;
	private ResultSet rs;
	
	/**
	 * Constructs the helper for a data source.
	 * @param dataSourceName the name of the data source.
	 */
	public BinaryPropertyHelper(String dataSourceName){
		// A data source name that cannot be looked up fails construction with an unchecked
		// exception, so every instance has a data source.
		try {
			ds = JndiHelper.lookupDataSource(dataSourceName);
		} catch (NamingException e) {
			throw new IllegalStateException(dataSourceName+" does not exist");
		}
	}
			
	
	/**
	 * Store the input stream to the database.
	 * @param is the BLOB
	 * @param nodeId the node id to use as a key
	 * @param propertyDefId the property id to use as a key
	 * @param doChecksum if true, the checksum of a digest input stream is stored and returned.
	 * @return the checksum of the input stream, or <code>null</code> if doChecksum is false
	 * or the stream is not a digest input stream.
	 */
	public String persistProperty(InputStream is, int nodeId, int propertyDefId, boolean doChecksum) throws NamingException, SQLException, IOException {
		try {
			// A DigestInputStream updates its digest as bytes are read. The checksum is therefore
			// taken only after the BLOB update has read the stream.
			persistProperty(ds, is, nodeId, propertyDefId);

			if (doChecksum) {
				return persistPropertyChecksum(ds, is, nodeId, propertyDefId);
			}
			
			return null;
		} finally {
			// Runs whether the call succeeds or fails, so the connection and statement are
			// released either way.
			close();
		}
	}

	/**
	 * Store the input stream to the database.
	 * @param is the BLOB
	 * @param propertyChoiceId the property choice id to use as a key
	 * @param doChecksum if true, the checksum of a digest input stream is stored.
	 * @return always <code>null</code>.
	 */
	public String persistPropertyChoice(InputStream is, int propertyChoiceId, boolean doChecksum) throws NamingException, SQLException, IOException {
		debug.out("Persisting binary to property choice id "+propertyChoiceId);
		try {
			persistPropertyChoice(ds, is, propertyChoiceId);
			
			if (doChecksum) {
				// The checksum this stores is not returned; the method returns null in every case.
				persistPropertyChoiceChecksum(ds, is, propertyChoiceId);
			}
		} finally {
			close();
		}
		return null;

	}
	
	private void persistProperty(DataSource ds, InputStream is, int nodeId, int propertyDefId) throws SQLException, IOException {
		debug.out("Persisting file to node id "+nodeId+", propertyId "+propertyDefId);
		con = ds.getConnection();
		debug.out("Input Stream available: " + is.available());
		
		String sql = "UPDATE CM_PROPERTY SET BLOB_VALUE = ? WHERE NODE_ID = ? AND PROPERTY_ID = ?";
		debug.out("BLOB SQL: "+sql);			
			stmt = con.prepareStatement(sql);
			// The stream is read to its end first, and the declared length is the number of bytes
			// read.
			byte[] data = toByteArray(is);
			stmt.setBinaryStream(1, new ByteArrayInputStream(data), data.length);
			stmt.setLong(2, nodeId);
			stmt.setInt(3, propertyDefId);
			
			stmt.executeUpdate();
			debug.out("Inserted binary data.  Available: " + is.available());
	}

	private String persistPropertyChecksum(DataSource ds, InputStream is, int nodeId, int propertyDefId) throws SQLException {
		// For any other stream class nothing is stored, the class name is logged and null is
		// returned.
		if (is instanceof DigestInputStream) {
			MessageDigest md = ((DigestInputStream)is).getMessageDigest();
			String checksum = BinaryHelper.getChecksum(md);
			
			String sql = "UPDATE CM_PROPERTY SET BLOB_VALUE_CHECKSUM_HEX = ? WHERE NODE_ID = ? AND PROPERTY_ID = ?";
			debug.out("Checksum SQL: "+sql);			
			// release the resources of the previous update before reusing the fields
			close();
			// The checksum update runs on a new connection, separate from the one used for the
			// BLOB update.
			con = ds.getConnection();
			stmt = con.prepareStatement(sql);
			stmt.setString(1, checksum);
			stmt.setLong(2, nodeId);
			stmt.setInt(3, propertyDefId);
			
			stmt.executeUpdate();
			debug.out("Inserted checksum: "+checksum);
			return checksum;
		} else {
			debug.out("Input stream class: " + is.getClass().getName());
		}
		
		return null;
	}

	private void persistPropertyChoice(DataSource ds, InputStream is, int propertyChoiceId) throws SQLException, IOException {
		con = ds.getConnection();
		debug.out("Input Stream available: " + is.available());
		
		String sql = "UPDATE CM_PROPERTY_CHOICE SET BLOB_VALUE = ? WHERE PROPERTY_CHOICE_ID = ?";
		debug.out("BLOB SQL: "+sql);			
			stmt = con.prepareStatement(sql);
			byte[] data = toByteArray(is);
			stmt.setBinaryStream(1, new ByteArrayInputStream(data), data.length);
			stmt.setInt(2, propertyChoiceId);
			
			stmt.executeUpdate();
			debug.out("Inserted binary data.  Available: " + is.available());
	}

	private String persistPropertyChoiceChecksum(DataSource ds, InputStream is, int propertyChoiceId) throws SQLException {
		if (is instanceof DigestInputStream) {
			MessageDigest md = ((DigestInputStream)is).getMessageDigest();
			String checksum = BinaryHelper.getChecksum(md);
			
			String sql = "UPDATE CM_PROPERTY_CHOICE SET BLOB_VALUE_CHECKSUM_HEX = ? WHERE PROPERTY_CHOICE_ID = ?";
			debug.out("Checksum SQL: "+sql);			
			// release the resources of the previous update before reusing the fields
			close();
			con = ds.getConnection();
			stmt = con.prepareStatement(sql);
			stmt.setString(1, checksum);
			stmt.setInt(2, propertyChoiceId);
			
			stmt.executeUpdate();
			debug.out("Inserted checksum: "+checksum);
			return checksum;
		}
		
		return null;
	}
	

	/**
	 * Loads a blob from the database.
	 * @param nodeId the  node id to use as key
	 * @param propertyDefId the property id to use as key
	 * @return the blob if found or null.
	 */
	public Blob loadProperty (int nodeId, int propertyDefId) throws NamingException, SQLException, IOException {
		Blob blob = null;
		debug.out("Loading binary from node id "+nodeId+", propertyId "+propertyDefId);
			try {
				con = ds.getConnection();
				debug.out("Opened connection,  autoCommit is "+con.getAutoCommit());
				String sql = "SELECT BLOB_VALUE FROM CM_PROPERTY WHERE NODE_ID = ? AND PROPERTY_ID = ?";
				
				stmt = con.prepareStatement(sql);
				stmt.setLong(1, nodeId);
				stmt.setInt(2, propertyDefId);
				
				rs = stmt.executeQuery();
				
				// Only the first matching row is used. If no row matches, or the column is SQL
				// NULL, null is returned.
				if (rs.next() ) {
					blob = rs.getBlob(1);
					if (blob != null) blob = new SerialBlob(blob);
					if (blob != null)
						debug.out("Retrieved BLOB length "+blob.length());
					else
						debug.out("No BLOB in ResultSet");
				}
			} finally {
				close();
			}
		
		return blob;

	}

	/**
	 * Loads a blob from the database.
	 * @param propertyChoiceId the property choice id to use as key
	 * @return the blob if found or null.
	 */
	public Blob loadPropertyChoice (int propertyChoiceId) throws NamingException, SQLException, IOException {
		Blob blob = null;
		try {
			con = ds.getConnection();
			String sql = "SELECT BLOB_VALUE FROM CM_PROPERTY_CHOICE WHERE PROPERTY_CHOICE_ID = ?";
			
			stmt = con.prepareStatement(sql);
			stmt.setInt(1, propertyChoiceId);
			
			rs = stmt.executeQuery();
			
			if (rs.next() ) {
				blob = rs.getBlob(1);
				if (blob != null) blob = new SerialBlob(blob);
				if (blob != null)
					debug.out("Retrieved BLOB length "+blob.length());
				else
					debug.out("No BLOB in ResultSet");
			}
		} finally {
			close();
		}
		
		
		return blob;

	}

	
	/**
	 * Each close is attempted even if an earlier one fails. The fields are not cleared, so a later
	 * call closes the same objects again, which JDBC treats as having no effect.
	 */
	private void close() {
		if (rs != null) try { rs.close(); } catch (Exception ignore) {}
		if (stmt != null) try { stmt.close(); } catch (Exception ignore) {}
		if (con != null) try { con.close(); } catch (Exception ignore) {}
	}
	
	/**
	 * Transfers the input stream into a byte array.
	 * @param is the inputstream to read.
	 * @return a byte array.
	 * @throws RuntimeException wrapping the IOException if an I/O error occurs
	 */
	public static byte[] toByteArray(InputStream is) {
		// Reads to end of stream in 4096-byte chunks without closing is. For example, 10000 bytes
		// are read as 4096, 4096 and 1808. An empty stream gives a zero-length array.
		try {
			byte[] buf = new byte[4096];
			ByteArrayOutputStream bos = new ByteArrayOutputStream(4096);
			int ct;
			while ((ct = is.read(buf)) != -1) {
				bos.write(buf, 0, ct);
			}
			byte[] byteArray = bos.toByteArray();
			bos.close();
			
			return byteArray;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
		
}
