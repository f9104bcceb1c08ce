/*
 * Stores and loads the property values of repository nodes, one CM_PROPERTY row per value, with
 * text too long for the base text column split off into CM_PROPERTY_TEXT overflow rows and read
 * back through the CM_PROPERTY_V view. insert and update pass each value's text through
 * splitString, batch the main rows through Batcher, and collect the overflow fragments keyed by
 * value id; those fragments are inserted in a second batch only after the main rows are written.
 * update first deletes the old overflow rows so the fragments can be re-inserted from scratch.
 * Reads are split into implicit properties, whose definition has no COLUMN_NAME, and explicit
 * ones, whose values come from NodeDao. Rows are merged into PropertyData objects through
 * PropertyHelper.populateProperty. Binary content is either copied into memory or handed out as a
 * CM_InputStream that reads it later.
 */
package com.bea.content.repo.internal.server.dao;

import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentHelper;
import com.bea.content.internal.client.common.CM_InputStream;
import com.bea.content.internal.server.common.NodeReferenceData;
import com.bea.content.internal.server.common.dbaction.AddBatchAction;
import com.bea.content.internal.server.common.dbaction.Batcher;
import com.bea.content.internal.server.common.dbaction.ExecuteAction;
import com.bea.content.internal.server.common.dbaction.IDatabaseAction;
import com.bea.content.internal.server.common.dbaction.IParameterSetter;
import com.bea.content.internal.server.common.dbaction.IRowDataHandler;
import com.bea.content.internal.server.common.dbaction.QueryAction;
import com.bea.content.internal.server.common.dbaction.SqlStatementAction;
import com.bea.content.internal.server.common.dbaction.paramtypes.BlobSetter;
import com.bea.content.internal.server.common.dbaction.paramtypes.DateSetter;
import com.bea.content.internal.server.common.dbaction.paramtypes.FloatSetter;
import com.bea.content.internal.server.common.dbaction.paramtypes.IntegerSetter;
import com.bea.content.internal.server.common.dbaction.paramtypes.NumericSetter;
import com.bea.content.internal.server.common.dbaction.paramtypes.SmallIntSetter;
import com.bea.content.internal.server.common.dbaction.paramtypes.VarcharSetter;
import com.bea.content.internal.server.dao.DaoBase;
import com.bea.content.repo.i18n.RepoExceptionTextFormatter;
import com.bea.content.repo.internal.client.common.PropertyData;
import com.bea.content.repo.internal.client.common.PropertyValueData;
import com.bea.content.repo.internal.server.common.PropertyHelper;
import com.bea.content.repo.internal.server.common.RepoEnviron;
import com.bea.content.repo.internal.server.common.schema.TableSchemaHelper;
import com.bea.content.repo.internal.server.common.schema.TableSchemaHelper.CheckValueResult;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.JdbcHelper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * All members are static, and no instance state is kept. The query and execute helpers called
 * without a prefix (doDatabaseAction, doDatabaseActionAndCloseConnection, escapeLike) are
 * inherited from DaoBase.
 */
public class PropertyDao extends DaoBase {
  public static final String TABLE_NAME = "CM_PROPERTY";
  public static final String EXTENSION_TABLE_NAME = "CM_PROPERTY_TEXT";
  public static final String READ_TABLE_NAME = "CM_PROPERTY_V";
  public static final String COL_ID = "PROPERTY_ID";
  public static final String COL_NAME = "PROPERTY_NAME";
  public static final String COL_ORDEREDPOSITION = "ORDERED_POSITION";
  public static final String COL_BINARYCONTENTTYPE = "BLOB_CONTENT_TYPE";
  public static final String COL_BINARYNAME = "BLOB_FILE_NAME";
  public static final String COL_BINARYSIZE = "BLOB_FILE_SIZE";
  public static final String COL_BINARYVALUE = "BLOB_VALUE";
  public static final String COL_BINARYCHECKSUM = "BLOB_VALUE_CHECKSUM_HEX";
  public static final String COL_BOOLEANVALUE = "BOOLEAN_VALUE";
  public static final String COL_DATETIMEVALUE = "DATETIME_VALUE";
  public static final String COL_DOUBLEVALUE = "DOUBLE_VALUE";
  public static final String COL_LONGVALUE = "LONG_VALUE";
  public static final String COL_NODEID = "NODE_ID";
  public static final String COL_STRINGVALUE = "TEXT_VALUE";
  public static final String COL_STRINGVALUE_EXT = "TEXT_VALUE_EXT";
  public static final String COL_LINKEDNODE_REPOSITORYNAME = "LINKED_NODE_REPOSITORY_NAME";
  public static final String COL_LINKEDNODE_NODEUID = "LINKED_NODE_UID";

  public static final String COL_TYPE = "PROPERTY_TYPE";
  public static final String COL_PROPERTYDEFINITIONID = "PROPERTY_DEFINITION_ID";

  public static final String COL_NESTEDGROUPID = "NESTED_GROUP_ID";

  /**
   * update compares this case-insensitively with the JDBC driver name. Together with a database
   * major version of 9, a match makes update execute each row on its own instead of batching.
   */
  public static final String ORACLE_THIN_DRIVER = "Oracle JDBC driver";

  private static final Debug DEBUG = Debug.getInstance(PropertyDao.class);
  /**
   * Separate logger that prints only the SQL of the node-wide deletes, so those can be traced
   * without enabling DEBUG.
   */
  private static final Debug cascadeDebug = Debug.getInstance(PropertyDao.class.getName() + ".cascade");
  private static final RepoExceptionTextFormatter textFormatter = new RepoExceptionTextFormatter();

  /**
   * Split position, in characters or, for multi-byte Oracle text, in UTF-8 bytes. splitString uses
   * it only when the schema helper reports -1 (unknown) for the base TEXT_VALUE column. It is
   * public and not final, so it can be reassigned after class loading.
   */
  public static int MAX_STRINGVALUE_LENGTH;

  /**
   * Charset used to measure text length in bytes. ORACLE is matched against the lower-cased
   * database product name, so its case must stay lower.
   */
  private static final String UTF = "UTF-8";
  private static final String ORACLE = "oracle";

  static {
		// The column size can be overridden with this system property. Any value Integer parses is
		// taken unchanged; for example "1000" gives 1000. An unparsable value such as "abc" is
		// logged and the default 254 is kept. An absent property also yields 254.
		String columnSize = System.getProperty("wlp.CMPropertyTextColumnSize");
    if(columnSize != null) {
      int size = 254;
      try {
        size = new Integer(columnSize).intValue();
      }
      catch (NumberFormatException nfe) {
        DEBUG.out("NumberFormatException trying to parse wlp.CMPropertyTextColumnSize property, value ="
                  + columnSize);
      }
      MAX_STRINGVALUE_LENGTH = size;
    }
    else {
      MAX_STRINGVALUE_LENGTH = 254;     
    }
  }
    
  /**
   * Every write path gets its connection through this helper. The caller owns the connection and
   * must close it, which each caller does in a finally block or through
   * doDatabaseActionAndCloseConnection.
   */
  private static Connection getConnection(RepoEnviron env)
    throws SQLException, RepositoryException 
  {
    return env.getConnection();
  }

  /**
   * Splits a text value into the part stored in CM_PROPERTY.TEXT_VALUE (o1) and the overflow
   * stored in CM_PROPERTY_TEXT (o2, null when not needed). It throws RepositoryException when the
   * whole value cannot fit the schema. A null text yields a pair of two nulls, so the value gets
   * no base text and no overflow row.
   */
  static private Pair<String, String> splitString(String dbProduct, String repoName, String textValue) throws RepositoryException {
    if(textValue == null) { // null, no work to do
      return new Pair(null, null);
    }

    // Each size lookup returns -1 when the schema helper does not know the column size. A -1 base
    // size falls back to MAX_STRINGVALUE_LENGTH. If any of the three sizes is -1, the overall
    // length check below is skipped.
    int baseColumnSize = TableSchemaHelper.getInstance().getRepoStringColumnSize(repoName, "CM_PROPERTY", "TEXT_VALUE");
    int viewColumnSize = TableSchemaHelper.getInstance().getRepoStringColumnSize(repoName, "CM_PROPERTY_V", "TEXT_VALUE");
    int extColumnSize = TableSchemaHelper.getInstance().getRepoStringColumnSize(repoName, "CM_PROPERTY_TEXT", "TEXT_VALUE_EXT");
      
    int splitPos = baseColumnSize == -1 ? MAX_STRINGVALUE_LENGTH : baseColumnSize;

    int textValueLength = textValue.length();
    // Lengths start out as character counts. Only on Oracle is the byte length measured, so
    // isMultiByte stays false on every other database and those values are always split by
    // character count.
    int textValueLengthBytes = textValueLength;
    boolean isMultiByte = false;

    if (ORACLE.equals(dbProduct)) {
      try {
        // A text is multi-byte when its UTF-8 encoding is longer than its char count. For example,
        // "café" has 4 chars and 5 bytes. Comparing byte counts against splitPos and the schema
        // limit then replaces comparing char counts.
        textValueLengthBytes = textValue.getBytes(UTF).length;
        isMultiByte = textValueLengthBytes > textValueLength;
      } catch(java.io.UnsupportedEncodingException uee) {
        throw new RepositoryException(uee);
      }
    }
    

    DEBUG.out("viewColumnSize, baseColumnSize, extColumnSize: " + viewColumnSize +
                            ", " + baseColumnSize +
                            ", " + extColumnSize);

    DEBUG.out("textValueLength: " + textValueLength);
    DEBUG.out("textValueLengthBytes: " + textValueLengthBytes);

    /* Ensure that we don't exceed the schema limit */
    if(viewColumnSize > -1 && extColumnSize > -1 && baseColumnSize > -1) {
      // A value must fit the view column as a whole and also fit the base and extension columns
      // combined, and it is further capped at 4000. For example, view 4000, base 254 and extension
      // 3746 give schemaMax min(4000, 4000) = 4000, so maxAllowed is 4000 and a 4001-char value is
      // rejected.
      int schemaMax = Math.min(viewColumnSize, baseColumnSize + extColumnSize);
      int maxAllowed = Math.min(4000, schemaMax);

      if(
         (!isMultiByte && textValueLength > maxAllowed)
         ||
         (isMultiByte && textValueLengthBytes > maxAllowed)
        ) 
      {  
        // throw an error:
        throw new RepositoryException(textFormatter.splitStringValueTooLarge(repoName, maxAllowed, textValueLength, textValue));
      }
    }

    String baseFragment = null;
    String extendedFragment = null;
    // A value that fits in the base column is stored whole there and gets no overflow row. For
    // example, with splitPos 254 a 254-char value stays whole, and a 255-char one is split.
    if(
       (!isMultiByte && textValueLength <= splitPos)
       ||
       (isMultiByte && textValueLengthBytes <= splitPos)
      ) 
    {
      baseFragment = textValue;
    }
    else
    {
      // For multi-byte text, the cut must land on a character boundary and the base part's UTF-8
      // bytes must fit splitPos. The loop therefore shortens a prefix one char at a time from
      // length-1 downward until its encoding fits.
      if (isMultiByte) {
        try {
          /* Compute text for splitting into base and extended text columns along
             UTF8 character boundaries into byte arrays that will fit the splitPos (size of Base text column) */
          int curPos = textValueLength - 1;
          while (curPos > 0) {
            // Worked example with splitPos 254 and 200 chars of 2 bytes each (400 bytes): curPos
            // counts down from 199, and the first prefix that fits is 127 chars = 254 bytes. That
            // leaves base 127 chars and an overflow of 73 chars. Each step re-encodes the prefix,
            // so the cost grows with the text length.
            if (textValue.substring(0,curPos).getBytes(UTF).length <= splitPos) {
              baseFragment = textValue.substring(0,curPos);
              extendedFragment = textValue.substring(curPos);
              break;
            }
            --curPos;
          }
        } catch(java.io.UnsupportedEncodingException uee) {
           throw new RepositoryException(uee);
        }
      } else {
        // Single-byte cut by character count. For example, 300 chars with splitPos 254 give a
        // 254-char base and a 46-char overflow.
        baseFragment = textValue.substring(0, splitPos);
        extendedFragment = textValue.substring(splitPos);
      }
    }
    return new Pair(baseFragment, extendedFragment);
  }

  /**
   * Inserts one CM_PROPERTY row per value of every given property, then one CM_PROPERTY_TEXT row
   * per overflow fragment. Each value must already carry its PROPERTY_ID from getId, since that id
   * is the key of both rows. The first value that fails a size check aborts the whole call with a
   * RepositoryException, and the connection is closed in every case.
   */
  public static void insert(RepoEnviron env, Collection<PropertyData> properties)
    throws RepositoryException 
  {
    DEBUG.here();

    // Overflow fragments collected during the first batch and written in the second. Each pair
    // holds the value id (o1) and the fragment text (o2).
    List<Pair<Integer, String>> extendedStringFragments = new ArrayList<Pair<Integer, String>>();

    String BATCH_ERROR_MESSAGE = textFormatter.propertyMultipleCreationFailed();

    // The 19 placeholders bind in exactly this column order. The params list built in the loop
    // below must add its setters in the same sequence, or values land in the wrong columns.
    String sql =
            "insert into " + TABLE_NAME + 
            " (" + 
            COL_ID + ", " +
            COL_NAME + ", " +
            COL_ORDEREDPOSITION + ", " +
            COL_NESTEDGROUPID + ", " +
            COL_BINARYCONTENTTYPE + ", " +
            COL_BINARYNAME + ", " +
            COL_BINARYSIZE + ", " +
            COL_BINARYVALUE + ", " +
            COL_BINARYCHECKSUM + ", " +
            COL_BOOLEANVALUE + ", " +
            COL_DATETIMEVALUE + ", " +
            COL_DOUBLEVALUE + ", " +
            COL_LONGVALUE + ", " +
            COL_NODEID + ", " +
            COL_STRINGVALUE + ", " +
            COL_TYPE + ", " +
            COL_PROPERTYDEFINITIONID + ", " +
            COL_LINKEDNODE_REPOSITORYNAME + ", " + 
            COL_LINKEDNODE_NODEUID +
            ") values " + 
            "( " +
            "?, " +
            "?, " +
            "?, " +
            "?, " +
            "?, " +
            "?, " +
            "?, " +
            "?, " +
            "?, " +
            "?, " +
            "?, " +
            "?, " +
            "?, " +
            "?, " +
            "?, " +
            "?, " +
            "?, " +
            "?, " +
            "?" +
            " )";

    Connection conn = null;
    try {
      conn = getConnection(env); 

      String repoName = env.getRepositoryId().getName();

      // The product name is lower-cased so that splitString's comparison with "oracle" works
      // whatever case the driver reports.
      String dbProduct = conn.getMetaData().getDatabaseProductName().toLowerCase();
      Batcher batcher = null;
      try {
        SqlStatementAction da = new AddBatchAction(sql);
        // Every main row is queued as one parameter array in this batcher, which runs the
        // AddBatchAction statement on this connection with 100 as its size argument.
        // BATCH_ERROR_MESSAGE is the text it is given for batch failures.
        batcher = new Batcher(conn, da, BATCH_ERROR_MESSAGE, 100);
        for (PropertyData property: properties) {
          DEBUG.out("Inserting Property: ", property);

          // one row per value, property value is aggregate of everything in PropertyValue
          Collection<PropertyValueData> values = property.getValues();

          for (PropertyValueData value: values) {
            DEBUG.out("  Inserting property value " + value);
            NodeReferenceData linkValue = value.getLinkNodeValue();
            String linkNodeRepositoryName = linkValue != null ? linkValue.getRepositoryName() : null;
            String linkNodeUid = linkValue != null ? linkValue.getNodeUid() : null;

            // The text is split before any parameters are built. Only the base fragment goes into
            // TEXT_VALUE, and the overflow is remembered for the second batch under this value's
            // id.
            Pair<String, String> stringFragments = splitString(dbProduct, repoName, value.getStringValue());
            String stringBaseFragment = stringFragments.o1;
            String stringExtendedFragment = stringFragments.o2;
            
            if(stringExtendedFragment != null) {
              extendedStringFragments.add(new Pair((Object) value.getId(), stringExtendedFragment));
            }

            Integer nodeId = property.getNodeId();
            Integer propertyId = value.getId();

            // Parameter 1 is PROPERTY_ID, which is the value's id, not the property definition id.
            List<IParameterSetter> params = new ArrayList<IParameterSetter>();
            params.add(new IntegerSetter(value.getId()));
                
            String propertyName = property.getName();
            // checkRepoStringValueSize returns null when the string fits its column. Otherwise it
            // returns the schema size and the actual size, which the exception message reports
            // together with the ids and repository name. The same pattern guards every string
            // column below.
            CheckValueResult propertyNameCheck = TableSchemaHelper.checkRepoStringValueSize(repoName, TABLE_NAME, COL_NAME, propertyName);
            if(propertyNameCheck != null) {
              throw new RepositoryException(textFormatter.insertUpdatePropertyNameStringValueTooLarge(propertyId, nodeId, repoName, propertyNameCheck.schemaSize, propertyNameCheck.valueSize, propertyName));
            }
            params.add(new VarcharSetter(propertyName));
                
            params.add(new IntegerSetter(value.getOrderedPosition()));
            String nestedGroupId = value.getNestedGroupId();
            CheckValueResult nestedGroupIdCheck = TableSchemaHelper.checkRepoStringValueSize(repoName, TABLE_NAME, COL_NESTEDGROUPID, nestedGroupId);
            if(nestedGroupIdCheck != null) {
              throw new RepositoryException(textFormatter.insertUpdatePropertyNestedGroupIdStringValueTooLarge(propertyId, nodeId, repoName, nestedGroupIdCheck.schemaSize, nestedGroupIdCheck.valueSize, nestedGroupId));
            }
            params.add(new VarcharSetter(nestedGroupId));
            String contentType = value.getBinaryContentType();
            CheckValueResult contentTypeCheck = TableSchemaHelper.checkRepoStringValueSize(repoName, TABLE_NAME, COL_BINARYCONTENTTYPE, contentType);
            if(contentTypeCheck != null) {
              throw new RepositoryException(textFormatter.insertUpdatePropertyBinaryContentTypeStringValueTooLarge(propertyId, nodeId, repoName, contentTypeCheck.schemaSize, contentTypeCheck.valueSize, contentType));
            }
            params.add(new VarcharSetter(contentType));

            String binaryName = value.getBinaryName();
            CheckValueResult binaryNameCheck = TableSchemaHelper.checkRepoStringValueSize(repoName, TABLE_NAME, COL_BINARYNAME, binaryName);
            if(binaryNameCheck != null) {
              throw new RepositoryException(textFormatter.insertUpdatePropertyBinaryNameStringValueTooLarge(propertyId, nodeId, repoName, binaryNameCheck.schemaSize, binaryNameCheck.valueSize, binaryName));
            }
            params.add(new VarcharSetter(binaryName));
                
            params.add(new IntegerSetter(value.getBinarySize()));
            // The binary value is bound as a BLOB through its stream. The size and checksum are
            // bound separately and are not derived from the stream here.
            params.add(new BlobSetter(value.getBinaryValue()));

            String checksum = value.getBinaryChecksum();
            CheckValueResult checksumCheck = TableSchemaHelper.checkRepoStringValueSize(repoName, TABLE_NAME, COL_BINARYCHECKSUM, checksum);
            if(checksumCheck != null) {
              throw new RepositoryException(textFormatter.insertUpdatePropertyBinaryChecksumStringValueTooLarge(propertyId, nodeId, repoName, checksumCheck.schemaSize, checksumCheck.valueSize, checksum));
            }
            params.add(new VarcharSetter(checksum));

            // Boolean, date, double and long values go through type-specific setters. The boolean
            // is stored as a SMALLINT.
            params.add(new SmallIntSetter(value.getBooleanValue()));
            params.add(new DateSetter(value.getDateValue()));
            params.add(new FloatSetter(value.getDoubleValue()));
            params.add(new NumericSetter(value.getLongValue()));
            params.add(new IntegerSetter(property.getNodeId()));

            // Only the base fragment is checked and stored here. It was cut to splitPos, which
            // comes from this same column's reported size, so it normally passes.
            String baseText = stringBaseFragment;
            CheckValueResult baseTextCheck = TableSchemaHelper.checkRepoStringValueSize(repoName, TABLE_NAME, COL_STRINGVALUE, baseText);
            if(baseTextCheck != null) {
              throw new RepositoryException(textFormatter.insertUpdatePropertyStringValueStringValueTooLarge(propertyId, nodeId, repoName, baseTextCheck.schemaSize, baseTextCheck.valueSize, baseText));
            }
            params.add(new VarcharSetter(baseText));

            params.add(new SmallIntSetter(property.getType()));
            params.add(new IntegerSetter(property.getPropertyDefinitionId()));

            String linkRepositoryName = linkNodeRepositoryName;
            CheckValueResult linkRepositoryNameCheck = TableSchemaHelper.checkRepoStringValueSize(repoName, TABLE_NAME, COL_LINKEDNODE_REPOSITORYNAME, linkRepositoryName);
            if(linkRepositoryNameCheck != null) {
              throw new RepositoryException(textFormatter.insertUpdatePropertyLinkedNodeRepositoryNameStringValueTooLarge(propertyId, nodeId, repoName, linkRepositoryNameCheck.schemaSize, linkRepositoryNameCheck.valueSize, linkRepositoryName));
            }
            params.add(new VarcharSetter(linkRepositoryName));

            String linkUid = linkNodeUid;
            CheckValueResult linkUidCheck = TableSchemaHelper.checkRepoStringValueSize(repoName, TABLE_NAME, COL_LINKEDNODE_NODEUID, linkUid);
            if(linkUidCheck != null) {
              throw new RepositoryException(textFormatter.insertUpdatePropertyLinkedNodeIdStringValueTooLarge(propertyId, nodeId, repoName, linkUidCheck.schemaSize, linkUidCheck.valueSize, linkUid));
            }
            params.add(new VarcharSetter(linkUid));
                
            // The list is converted to an array because Batcher.add takes one IParameterSetter
            // array per row.
            IParameterSetter[] parms = new IParameterSetter[params.size()];
            parms = params.toArray(parms);
            batcher.add(parms);
          } // end of for each value
        } // end of for each property

        // Called after the loop so that rows added since the batcher's last execution are also
        // run.
        batcher.processAnyRemainingItems();
      } finally {
        if (batcher != null) {
          try { batcher.close(); } finally { batcher = null; }
        }
      }

      // When no value needed an overflow, the second batch and its statement are skipped entirely.
      if(extendedStringFragments.size() == 0) {
        DEBUG.out("no extended string values to insert -- returning");
        return;
      }

      // Insert String fragments for extended string values
      Batcher extendedBatcher = null;
      // Overflow rows are inserted only after the main batch has been processed, so each
      // PROPERTY_ID already has its CM_PROPERTY row. The id links the fragment to its base text.
      String extendedSql =
        "insert into " + EXTENSION_TABLE_NAME + 
        " (" + 
            COL_ID + ", " +
            COL_STRINGVALUE_EXT +
            ") values " + 
            "( " +
            "?, " +
            "? " +
            ")";

      try {
        SqlStatementAction da = new AddBatchAction(extendedSql);
        extendedBatcher = new Batcher(conn, da, BATCH_ERROR_MESSAGE, 100);
        
        for(Pair<Integer, String> rowData : extendedStringFragments) {
          Integer propId = rowData.o1;
          String stringFragmentVal = rowData.o2;
          
          // Only non-null fragments are ever added to the list, so these assertions document that
          // invariant.
          assert propId != null;
          assert stringFragmentVal != null;

          if(DEBUG.ON) DEBUG.out("Inserting string fragment with length " + stringFragmentVal.length() + " for property id: ", propId);

          // Overflow fragments are checked against the extension column on their own. For example,
          // a 3800-char overflow fails against a 3746-char column even after passing the combined
          // limit in splitString.
          CheckValueResult result = TableSchemaHelper.checkRepoStringValueSize(repoName, EXTENSION_TABLE_NAME, COL_STRINGVALUE_EXT, stringFragmentVal);
          if (result != null){
            throw new RepositoryException(textFormatter.insertUpdatePropertyStringValueExtensionStringValueTooLarge(propId, repoName, result.schemaSize, result.valueSize, stringFragmentVal));
          }
          IParameterSetter[] parms = {
               new IntegerSetter(propId),
               new VarcharSetter(stringFragmentVal)
            };

          extendedBatcher.add(parms);
        }
        
        extendedBatcher.processAnyRemainingItems();
      } finally {
        if (extendedBatcher != null) {
          try { extendedBatcher.close(); } finally { extendedBatcher = null; }
        }
      }

    } catch (SQLException sqle) {
      // Any SQL failure from either batch is wrapped in a RepositoryException, and the finally
      // block always closes the connection.
      throw new RepositoryException(textFormatter.propertyDefinitionMultipleCreationFailed(), sqle);
    } finally {
      JdbcHelper.close(conn);
      conn = null;
    }
  }

  /**
   * Rewrites all values of the given properties in three phases on one connection. First it
   * deletes every overflow row of those value ids, then it updates the main rows while collecting
   * new overflow fragments, and last it inserts those fragments. Without the delete, a value whose
   * text shrank would keep its old overflow, and a value that still overflows would receive a
   * second row.
   */
  public static void update(RepoEnviron env, Collection<PropertyData> properties) 
    throws RepositoryException
  {
    DEBUG.here();
    
    String BATCH_ERROR_MESSAGE = textFormatter.propertyMultipleCreationFailed();
    String repoName = env.getRepositoryId().getName();
    Connection conn = null;
    try {
      conn = getConnection(env);
      String dbProduct = conn.getMetaData().getDatabaseProductName().toLowerCase();

      // Delete the extended text rows; they are reinserted below
      Batcher deleteBatcher = null;
      // The delete runs for every value id, whether or not the value had an overflow row before.
      // Ids with no overflow row simply match nothing.
      String deleteSql =
        "delete from " + EXTENSION_TABLE_NAME + 
        " where " +
        COL_ID + " = ?";
        
      try {
        SqlStatementAction da = new AddBatchAction(deleteSql);
        deleteBatcher = new Batcher(conn, da, BATCH_ERROR_MESSAGE, 100);

        for(PropertyData property: properties) {
          Collection<PropertyValueData> values = property.getValues();
          for(PropertyValueData value: values) {
            IParameterSetter[] parms = {new IntegerSetter(value.getId())};
            deleteBatcher.add(parms);
          }
        }
        deleteBatcher.processAnyRemainingItems();
      } finally {
        if (deleteBatcher != null) {
          try { deleteBatcher.close(); } finally { deleteBatcher= null; }
        }
      }

      // String fragments that do not fit the base text column, with their property ids
      List<Pair<Integer, String>> extendedStringFragments = new ArrayList<Pair<Integer, String>>();

      Batcher updateBatcher = null;

      // There are 18 SET placeholders followed by the WHERE id, 19 in all.
      // buildUpdateInputParameters must produce setters in this exact order. Here the checksum
      // comes before BLOB_VALUE, which differs from the insert statement.
      String updateSql =
      "update " + TABLE_NAME + " " + 
      "set " + 
      COL_NAME + " = ?, " +
      COL_ORDEREDPOSITION + " = ?, " +
      COL_NESTEDGROUPID + " = ?, " +
      COL_BINARYCONTENTTYPE + " = ?, " +
      COL_BINARYNAME + " = ?, " +
      COL_BINARYSIZE + " = ?, " +
      COL_BINARYCHECKSUM + " = ?, " +
      COL_BINARYVALUE + "= ?, " +
      COL_BOOLEANVALUE + " = ?, " +
      COL_DATETIMEVALUE + " = ?, " +
      COL_DOUBLEVALUE + " = ?, " +
      COL_LONGVALUE + " = ?, " +
      COL_NODEID + " = ?, " +
      COL_STRINGVALUE + " = ?, " +
      COL_TYPE + " = ?, " +
      COL_PROPERTYDEFINITIONID + " = ?, " +
      COL_LINKEDNODE_REPOSITORYNAME + " = ?, " + 
      COL_LINKEDNODE_NODEUID + " = ? " + 
      "where " +
      COL_ID + " = ?";
    
      try {
        // The driver name and database major version choose between per-row execution and
        // batching. Both paths build identical parameters and collect fragments the same way.
        String driverName = conn.getMetaData().getDriverName();
        int majorVersion = conn.getMetaData().getDatabaseMajorVersion();

        // Oracle 9 with this driver: execute each update individually instead of batching
        if(driverName.equalsIgnoreCase(ORACLE_THIN_DRIVER) && (majorVersion == 9)) {
          for(PropertyData property: properties) {
            DEBUG.out("Updating Property: ", property);
            Collection<PropertyValueData> values = property.getValues();

            for(PropertyValueData value: values) {
              DEBUG.out("  Updating property value with id=", value.getId());
              IParameterSetter[] parms = buildUpdateInputParameters(dbProduct, 
                                                                    repoName, 
                                                                    property, 
                                                                    value, 
                                                                    extendedStringFragments);
              // Each update runs immediately through doDatabaseAction, which is given the same
              // connection that is still needed for the overflow insert below.
              IDatabaseAction da = new ExecuteAction(updateSql, parms);
              doDatabaseAction(da, conn);
            }
          }
        } else {
          SqlStatementAction da = new AddBatchAction(updateSql);
          updateBatcher = new Batcher(conn, da, BATCH_ERROR_MESSAGE, 100);
          
          for(PropertyData property: properties) {
            DEBUG.out("Updating Property: ", property);
            Collection<PropertyValueData> values = property.getValues();

            for(PropertyValueData value: values) {
              DEBUG.out("  Updating property value with id=", value.getId());
              IParameterSetter[] parms = buildUpdateInputParameters(dbProduct, 
                                                                    repoName, 
                                                                    property, 
                                                                    value, 
                                                                    extendedStringFragments);
              // The batched path queues each update for the batcher, which receives 100 as its
              // size argument. processAnyRemainingItems is called after the loop so the queued
              // rows are run.
              updateBatcher.add(parms);
            }
          }
          updateBatcher.processAnyRemainingItems();
        }
      } finally {
        if (updateBatcher != null) {
          try { updateBatcher.close(); } finally { updateBatcher = null; }
        }
      }

      // When no updated value overflows, the method returns here. The deletion above has already
      // removed any old overflow rows.
      if(extendedStringFragments.size() == 0) {
        DEBUG.out("no extended string values to insert -- returning");
        return;
      }

      // Insert String fragments for extended string values
      Batcher insertBatcher = null;
      // New overflow rows are inserted only after the main rows are updated, using the fragments
      // that buildUpdateInputParameters appended to extendedStringFragments.
      String insertSql =
        "insert into " + EXTENSION_TABLE_NAME + 
        " (" + 
            COL_ID + ", " +
            COL_STRINGVALUE_EXT +
            ") values " + 
            "( " +
            "?, " +
            "? " +
            ")";

      try {
        SqlStatementAction da = new AddBatchAction(insertSql);
        insertBatcher = new Batcher(conn, da, BATCH_ERROR_MESSAGE, 100);
        
        for(Pair<Integer, String> rowData : extendedStringFragments) {
          Integer propId = rowData.o1;
          String stringFragmentVal = rowData.o2;
          
          assert propId != null;
          assert stringFragmentVal != null;

          if(DEBUG.ON) DEBUG.out("Inserting string fragment with length " + stringFragmentVal.length() + " for property id: ", propId);

          // Each fragment is checked on its own against the extension column size, exactly as in
          // insert.
          CheckValueResult result = TableSchemaHelper.checkRepoStringValueSize(repoName, EXTENSION_TABLE_NAME, COL_STRINGVALUE_EXT, stringFragmentVal);
          if (result != null){
            throw new RepositoryException(textFormatter.insertUpdatePropertyStringValueExtensionStringValueTooLarge(propId, repoName, result.schemaSize, result.valueSize, stringFragmentVal));
          }

          IParameterSetter[] parms = {
               new IntegerSetter(propId),
               new VarcharSetter(stringFragmentVal)
            };
          insertBatcher.add(parms);
        }
        
        insertBatcher.processAnyRemainingItems();
      } finally {
        if (insertBatcher != null) {
          try { insertBatcher.close(); } finally { insertBatcher = null; }
        }
      }

    } catch (SQLException sqle) {
      // Failures in any of the three phases surface as one RepositoryException. The connection is
      // closed in the finally block.
      throw new RepositoryException(textFormatter.propertyDefinitionMultipleCreationFailed(), sqle);
    } finally {
      JdbcHelper.close(conn);
    }
    DEBUG.here();
  }


  /**
   * Builds the 19 setters for one row of the update statement, in its SET order with the value id
   * last for the WHERE clause. As a side effect, it appends the value's overflow fragment, if any,
   * to extendedStringFragments, so callers must insert those fragments after running the update.
   */
  static private IParameterSetter[] buildUpdateInputParameters(String dbProduct, String repoName, PropertyData property, PropertyValueData value, List<Pair<Integer,String>> extendedStringFragments) throws RepositoryException {
    
    NodeReferenceData linkValue = value.getLinkNodeValue();
    String linkNodeRepositoryName = linkValue != null ? linkValue.getRepositoryName() : null;
    String linkNodeUid = linkValue != null ? linkValue.getNodeUid() : null;

    // The text is split exactly as in insert, so a value updated here ends up stored the same way
    // as a freshly inserted one.
    Pair<String, String> stringFragments = splitString(dbProduct, repoName, value.getStringValue());
    String stringBaseFragment = stringFragments.o1;
    String stringExtendedFragment = stringFragments.o2;

    if(stringExtendedFragment != null){ 
      extendedStringFragments.add(new Pair(value.getId(), stringExtendedFragment));
    }

    Integer nodeId = property.getNodeId();
    Integer propertyId = value.getId();
    List<IParameterSetter> params = new ArrayList<IParameterSetter>();
                
    String propertyName = property.getName();
    CheckValueResult propertyNameCheck = TableSchemaHelper.checkRepoStringValueSize(repoName, TABLE_NAME, COL_NAME, propertyName);
    if(propertyNameCheck != null) {
      throw new RepositoryException(textFormatter.insertUpdatePropertyNameStringValueTooLarge(nodeId, propertyId, repoName, propertyNameCheck.schemaSize, propertyNameCheck.valueSize, propertyName));
    }
    params.add(new VarcharSetter(propertyName));
                
    params.add(new IntegerSetter(value.getOrderedPosition()));

    String nestedGroupId = value.getNestedGroupId();
    CheckValueResult nestedGroupIdCheck = TableSchemaHelper.checkRepoStringValueSize(repoName, TABLE_NAME, COL_NESTEDGROUPID, nestedGroupId);
    if(nestedGroupIdCheck != null) {
      throw new RepositoryException(textFormatter.insertUpdatePropertyNestedGroupIdStringValueTooLarge(nodeId, propertyId, repoName, nestedGroupIdCheck.schemaSize, nestedGroupIdCheck.valueSize, nestedGroupId));
    }
    params.add(new VarcharSetter(nestedGroupId));

    String contentType = value.getBinaryContentType();
    CheckValueResult contentTypeCheck = TableSchemaHelper.checkRepoStringValueSize(repoName, TABLE_NAME, COL_BINARYCONTENTTYPE, contentType);
    if(contentTypeCheck != null) {
      throw new RepositoryException(textFormatter.insertUpdatePropertyBinaryContentTypeStringValueTooLarge(nodeId, propertyId, repoName, contentTypeCheck.schemaSize, contentTypeCheck.valueSize, contentType));
    }
    params.add(new VarcharSetter(contentType));

    String binaryName = value.getBinaryName();
    CheckValueResult binaryNameCheck = TableSchemaHelper.checkRepoStringValueSize(repoName, TABLE_NAME, COL_BINARYNAME, binaryName);
    if(binaryNameCheck != null) {
      throw new RepositoryException(textFormatter.insertUpdatePropertyBinaryNameStringValueTooLarge(nodeId, propertyId, repoName, binaryNameCheck.schemaSize, binaryNameCheck.valueSize, binaryName));
    }
    params.add(new VarcharSetter(binaryName));
                
    params.add(new IntegerSetter(value.getBinarySize()));

    String checksum = value.getBinaryChecksum();
    CheckValueResult checksumCheck = TableSchemaHelper.checkRepoStringValueSize(repoName, TABLE_NAME, COL_BINARYCHECKSUM, checksum);
    if(checksumCheck != null) {
      throw new RepositoryException(textFormatter.insertUpdatePropertyBinaryChecksumStringValueTooLarge(nodeId, propertyId, repoName, checksumCheck.schemaSize, checksumCheck.valueSize, checksum));
    }
    params.add(new VarcharSetter(checksum));
                
    params.add(new BlobSetter(value.getBinaryValue()));

    params.add(new SmallIntSetter(value.getBooleanValue()));

    params.add(new DateSetter(value.getDateValue()));

    params.add(new FloatSetter(value.getDoubleValue()));
                
    params.add(new NumericSetter(value.getLongValue()));
    params.add(new IntegerSetter(property.getNodeId()));

    String baseText = stringBaseFragment;
    CheckValueResult baseTextCheck = TableSchemaHelper.checkRepoStringValueSize(repoName, TABLE_NAME, COL_STRINGVALUE, baseText);
    if(baseTextCheck != null) {
      throw new RepositoryException(textFormatter.insertUpdatePropertyStringValueStringValueTooLarge(nodeId, propertyId, repoName, baseTextCheck.schemaSize, baseTextCheck.valueSize, baseText));
    }
    params.add(new VarcharSetter(baseText));
    params.add(new SmallIntSetter(property.getType()));
    params.add(new IntegerSetter(property.getPropertyDefinitionId()));

    String linkRepositoryName = linkNodeRepositoryName;
    CheckValueResult linkRepositoryNameCheck = TableSchemaHelper.checkRepoStringValueSize(repoName, TABLE_NAME, COL_LINKEDNODE_REPOSITORYNAME, linkRepositoryName);
    if(linkRepositoryNameCheck != null) {
      throw new RepositoryException(textFormatter.insertUpdatePropertyLinkedNodeRepositoryNameStringValueTooLarge(nodeId, propertyId, repoName, linkRepositoryNameCheck.schemaSize, linkRepositoryNameCheck.valueSize, linkRepositoryName));
    }
    params.add(new VarcharSetter(linkRepositoryName));

    String linkUid = linkNodeUid;
    CheckValueResult linkUidCheck = TableSchemaHelper.checkRepoStringValueSize(repoName, TABLE_NAME, COL_LINKEDNODE_NODEUID, linkUid);
    if(linkUidCheck != null) {
      throw new RepositoryException(textFormatter.insertUpdatePropertyLinkedNodeIdStringValueTooLarge(nodeId, propertyId, repoName, linkUidCheck.schemaSize, linkUidCheck.valueSize, linkUid));
    }
    params.add(new VarcharSetter(linkUid));
    // The value id goes last because it binds the WHERE PROPERTY_ID placeholder.
    params.add(new IntegerSetter(value.getId()));

    return params.toArray(new IParameterSetter[params.size()]);
  }


  /**
   * Refreshes only BLOB_VALUE_CHECKSUM_HEX and BLOB_FILE_SIZE of existing rows; the blob itself is
   * not written. Values whose binary value is null are skipped. A property with no binary values
   * therefore adds no rows, and an empty list leads to no updates.
   */
  public static void updateBinaryFields(RepoEnviron env, List<PropertyData> binaryProperties)
    throws RepositoryException 
  {
    DEBUG.here();

    String sql = "update " + TABLE_NAME + " " + 
      "set " + 
      COL_BINARYCHECKSUM + " = ?, " +
      COL_BINARYSIZE + " = ?  " +
      "where " +
      COL_ID + " = ?";

    String BATCH_ERROR_MESSAGE = textFormatter.propertyMultipleCreationFailed();
    String repoName = env.getRepositoryId().getName();

    Connection conn = null;
    Batcher batcher = null;
    try {
      conn = env.getConnection();

      SqlStatementAction da = new AddBatchAction(sql);
      batcher = new Batcher(conn, da, BATCH_ERROR_MESSAGE, 100);

      for(PropertyData property: binaryProperties) {
        DEBUG.out("Updating Binary Property: ", property);
        Integer nodeId = property.getNodeId();
        Collection<PropertyValueData> values = property.getValues();

        for(PropertyValueData value: values) {
          if(value.getBinaryValue() != null) {
            Integer valueId = value.getId();
              String binaryChecksum = value.getBinaryChecksum();
              CheckValueResult result = TableSchemaHelper.checkRepoStringValueSize(repoName, TABLE_NAME, COL_BINARYCHECKSUM, binaryChecksum);
              if(result != null) {
                 throw new RepositoryException(textFormatter.insertUpdatePropertyBinaryChecksumStringValueTooLarge(nodeId, valueId, repoName, result.schemaSize, result.valueSize, binaryChecksum));
              }

              // The size comes from the value object as given. It is not measured from the binary
              // stream.
              int binarySize = value.getBinarySize();
              IParameterSetter parms[] = {
                new VarcharSetter(binaryChecksum),
                  new IntegerSetter(binarySize),
                  new IntegerSetter(valueId)
                  };
              batcher.add(parms);
            }
          }
        }
        batcher.processAnyRemainingItems();
    } catch (SQLException sqle) {
      throw new RepositoryException(textFormatter.propertyCreationFailedDueToSQLException(), sqle);
    } finally {
      // The batcher is closed before the connection it uses.
      if(batcher != null)
        batcher.close();
      JdbcHelper.close(conn);
    }
  }

  /**
   * Deletes the property rows of every node whose FULL_PATH lies below parentPath, then, through
   * deleteForNode, the rows of node id itself. Each delete runs as its own action on its own
   * connection.
   */
  public static void cascadeDeleteForNode(RepoEnviron env, Integer id, String parentPath) throws RepositoryException {

    String cnodeSql =
         " where NODE_ID in (" + 
         "select NODE_ID from CM_NODE where FULL_PATH like ? escape '\\')";
 
    // parentPath is passed through escapeLike, and the SQL declares backslash as the LIKE escape
    // character, so characters in the path are matched literally. Appending "/%" restricts matches
    // to descendants: for "/a/b" the pattern "/a/b/%" matches "/a/b/c" but not "/a/bc" or "/a/b"
    // itself.
    String pathPattern = escapeLike(parentPath) + "/%";

    String sql = "delete from " + TABLE_NAME + cnodeSql;
    if (cascadeDebug.ON) cascadeDebug.out(sql);
         
    try {
      IDatabaseAction da = new ExecuteAction(sql, new IParameterSetter[] { new VarcharSetter(pathPattern) });
      doDatabaseActionAndCloseConnection(da, getConnection(env));
    } catch (SQLException sqle) {
      throw new RepositoryException(textFormatter.propertyDeleteForNodeFailed(id.longValue()), sqle);
    }

    // The node's own rows are removed by id because the path pattern matches only paths below it.
    deleteForNode(env, id);
  }

  /**
   * Removes every CM_PROPERTY row of one node with a single statement. The connection is obtained
   * and closed by this call.
   */
  public static void deleteForNode(RepoEnviron env, Integer id)
    throws RepositoryException
  {
    String sql = "delete from " + TABLE_NAME + " where " +
      COL_NODEID + " = ?";
    if (cascadeDebug.ON) cascadeDebug.out(sql);
    try {
     IDatabaseAction da = new ExecuteAction(sql, new IParameterSetter[] { new IntegerSetter(id) });
     doDatabaseActionAndCloseConnection(da, getConnection(env));
    } catch (SQLException sqle) {
      throw new RepositoryException(textFormatter.propertyDeleteForNodeFailed(id.longValue()), sqle);
    }
  }

  /**
   * Deletes the CM_PROPERTY rows of the given properties' values by value id, batched with 100 as
   * the size argument. A property with no values contributes nothing.
   */
  public static void delete(RepoEnviron env, Collection<PropertyData> properties)
    throws RepositoryException
  {
    DEBUG.here();

    String sql =
      "delete from " + TABLE_NAME + " " + 
      "where " +
      COL_ID + " = ?";
    String BATCH_ERROR_MESSAGE = textFormatter.propertyMultipleDeleteFailed();

    Connection conn = null;
    Batcher batcher = null;
    try {
      conn = getConnection(env); 
      SqlStatementAction da = new AddBatchAction(sql);
      batcher = new Batcher(conn, da, BATCH_ERROR_MESSAGE, 100);

      for(PropertyData property: properties) {
        Collection<PropertyValueData> values = property.getValues();

        for(PropertyValueData value: values) {
          IParameterSetter[] parms = {new IntegerSetter(value.getId())};
          batcher.add(parms);
        }
      }

      batcher.processAnyRemainingItems();
    } catch (SQLException sqle) {
      throw new RepositoryException(textFormatter.propertyDefinitionMultipleDeleteFailed(), sqle);
    } finally {
      if(batcher != null)
        batcher.close();
      JdbcHelper.close(conn);
    }
    DEBUG.here();
  }

  // return implicit and explicit as one list 
  public static Collection<PropertyData> findByNode(
     RepoEnviron env, Integer nodeId, boolean fetchBinaries, boolean stream)
    throws RepositoryException 
  {
    DEBUG.here();

    // The implicit properties are copied into a new ArrayList so the explicit ones can be appended
    // after them. The implicit collection is a HashMap values view, which cannot take additions.
    List<PropertyData> properties = new ArrayList(findImplicitByNode(env, nodeId, fetchBinaries, stream));
    properties.addAll(findExplicitByNode(env, nodeId));

    DEBUG.here();
    return properties;
  }

  /**
   * Loads a node's implicit properties, meaning those whose definition has no COLUMN_NAME, from
   * the CM_PROPERTY_V view. Each row becomes a one-value PropertyData that populateProperty folds
   * into propertyMap. The map's values are returned in hash order, not in the SQL order.
   */
  private static Collection<PropertyData> findImplicitByNode(
     final RepoEnviron env, final Integer nodeId, final boolean fetchBinaries, final boolean stream) 
    throws RepositoryException 
  {
    DEBUG.here();

    StringBuffer query = new StringBuffer();
    query.append("select P.PROPERTY_DEFINITION_ID"); query.append(", ");
    query.append("P.PROPERTY_ID" ); query.append(", ");
    query.append("P.PROPERTY_NAME"); query.append(", ");
    query.append("P.ORDERED_POSITION"); query.append(", ");
    query.append("P.NESTED_GROUP_ID"); query.append(", ");
    query.append("P.NODE_ID"); query.append(", ");
    query.append("P.PROPERTY_TYPE"); query.append(", ");
    query.append("P.BOOLEAN_VALUE"); query.append(", ");
    query.append("P.DATETIME_VALUE"); query.append(", ");
    query.append("P.DOUBLE_VALUE"); query.append(", ");
    query.append("P.LONG_VALUE"); query.append(", ");
    query.append("P.TEXT_VALUE"); query.append(", ");
    query.append("P.LINKED_NODE_REPOSITORY_NAME"); query.append(", ");
    query.append("P.LINKED_NODE_UID"); query.append(", ");
    query.append("P.BLOB_CONTENT_TYPE"); query.append(", ");
    query.append("P.BLOB_FILE_NAME"); query.append(", ");
    query.append("P.BLOB_FILE_SIZE"); query.append(", ");
    query.append("P.BLOB_VALUE_CHECKSUM_HEX");
    // BLOB_VALUE is selected only when binaries are copied into memory. It becomes the 19th
    // column, which getPropertyFromResultSet reads under the same fetchBinaries && !stream
    // condition. When streaming, the blob is read later by CM_InputStream instead.
    if (fetchBinaries && !stream) {
      query.append(", ");
      query.append("P.BLOB_VALUE ");
    } else {
      // The trailing space keeps "from" separated from the last column name.
      query.append(" ");
    }
    query.append("from CM_PROPERTY_V P, CM_PROPERTY_DEFINITION PD ");
    query.append("where P.PROPERTY_DEFINITION_ID = PD.PROPERTY_DEFINITION_ID AND ");
    query.append("P.NODE_ID = ? AND PD.COLUMN_NAME IS NULL ");
    query.append("order by P.PROPERTY_DEFINITION_ID, P.PROPERTY_ID");

    String sql = query.toString();
    DEBUG.out("SQL=", sql);

    final HashMap<PropertyHelper.Key, PropertyData> propertyMap = new HashMap<PropertyHelper.Key, PropertyData>();

    try {
      IDatabaseAction da =
         new QueryAction(
          sql, 
          new IParameterSetter[] {
             new IntegerSetter(nodeId)
          },
          new IRowDataHandler() {
             // The handler returns true for every row, unlike the single-blob readers below, which
             // return false after their first row.
             public boolean processRow(ResultSet rs) 
              throws SQLException, RepositoryException
             {
               PropertyData data = getPropertyFromResultSet(env, rs, false, fetchBinaries, stream);
               PropertyHelper.populateProperty(propertyMap, data);
               return true;
             }
          });
      doDatabaseActionAndCloseConnection(da, env.getConnection());
    } catch (SQLException sqle) {
      throw new RepositoryException(textFormatter.propertyDefinitionFindByNodeFailed(nodeId.longValue()), sqle);
    }

    DEBUG.here();
    return propertyMap.values();
  }

  // Get all explicit properties of the node together with their values
  private static Collection<PropertyData> findExplicitByNode(final RepoEnviron env, final Integer nodeId) 
    throws RepositoryException
  {
    if (DEBUG.ON) DEBUG.out("Thread " + Thread.currentThread().getId() + " Entering");

    // Same first 18 columns as the implicit query, with PD.COLUMN_NAME as the 19th.
    // getPropertyFromResultSet stores that column as the value's explicit property column when
    // explicitProps is true. Only definitions that do have a COLUMN_NAME are selected.
    String sql = "select" +
     " P.PROPERTY_DEFINITION_ID, P.PROPERTY_ID, P.PROPERTY_NAME, P.ORDERED_POSITION, P.NESTED_GROUP_ID, P.NODE_ID, P.PROPERTY_TYPE, P.BOOLEAN_VALUE, P.DATETIME_VALUE, P.DOUBLE_VALUE, P.LONG_VALUE, P.TEXT_VALUE, P.LINKED_NODE_REPOSITORY_NAME, P.LINKED_NODE_UID, P.BLOB_CONTENT_TYPE, P.BLOB_FILE_NAME, P.BLOB_FILE_SIZE, P.BLOB_VALUE_CHECKSUM_HEX, PD.COLUMN_NAME from CM_PROPERTY_V P, CM_PROPERTY_DEFINITION PD where P.PROPERTY_DEFINITION_ID = PD.PROPERTY_DEFINITION_ID AND P.NODE_ID = ? AND PD.COLUMN_NAME IS NOT NULL order by P.PROPERTY_DEFINITION_ID, P.PROPERTY_ID";
    DEBUG.out("SQL=", sql);

    final HashMap<PropertyHelper.Key, PropertyData> propertyMap = new HashMap<PropertyHelper.Key, PropertyData>();
    Collection<PropertyData> explicitProperties;

    try {
      IDatabaseAction da =
         new QueryAction(
          sql, 
          new IParameterSetter[] {
             new IntegerSetter(nodeId)
          },
          new IRowDataHandler() {
             public boolean processRow(ResultSet rs) 
               throws SQLException, RepositoryException
             {
               PropertyData data = getPropertyFromResultSet(env, rs, true, false, false);
               PropertyHelper.populateProperty(propertyMap, data);
               return true;
             }
          });
      doDatabaseActionAndCloseConnection(da, env.getConnection());

      Collection<PropertyData> properties = propertyMap.values();
      // With no explicit definitions, the empty collection is returned without calling NodeDao.
      if (properties.size() < 1) return properties; // nothing to do

      // The rows read here carry the property metadata, and NodeDao.getValuesForExplicitProperties
      // returns the collection this method hands back, given the properties and node id.
      explicitProperties = NodeDao.getValuesForExplicitProperties(env, properties, nodeId);

     } catch (SQLException sqle) {
        throw new RepositoryException(textFormatter.findExplicitByNodeError(nodeId.longValue()), sqle);
    }
    if (DEBUG.ON) DEBUG.out("Thread " + Thread.currentThread().getId() + " Exiting");
    return explicitProperties;
  }

  /**
   * Returns a node property's binary content, either as a lazily reading CM_InputStream or as an
   * in-memory copy read now.
   */
  public static InputStream getBytes(
    RepoEnviron env, 
    Integer nodeId, 
    String propertyName, 
    Long propertyId, 
    boolean shouldStream)
    throws RepositoryException 
  {
    if(shouldStream)
      return getBytesDoStream(env, nodeId, propertyName, propertyId);
    else
      return getBytesNoStream(env, nodeId, propertyName, propertyId);
  }
 
  /**
   * No database access happens here. The CM_InputStream receives the data source name, property
   * name, property id and node id. The id may be null, since getBytes passes it through unchanged.
   */
  private static InputStream getBytesDoStream(
    RepoEnviron env, 
    Integer nodeId, 
    String propertyName, 
    Long propertyId)
  {
    String dataSourceName = env.getRepositoryId().getDataSourceName();
    return new CM_InputStream(dataSourceName, propertyName, propertyId, nodeId.intValue());
  }
 
  /**
   * Reads BLOB_VALUE of the row matching node id and property name from the base table. Only the
   * first row is used, because the handler returns false. The result is null when no row matches
   * or the blob column is NULL.
   */
  private static InputStream getBytesNoStreamUsingPropertyName(
    RepoEnviron env, 
    final Integer nodeId, 
    String propertyName)
    throws RepositoryException, SQLException
  {
    String sql =
       "select " + COL_BINARYVALUE + 
         " from " + TABLE_NAME + 
        " where " + COL_NODEID + " = ? " +
          "AND " + COL_NAME + " = ?";
          
    // A one-element array holds the result, because the anonymous handler can only write through a
    // final reference.
    final InputStream[] streamHolder = new InputStream[1];
    IDatabaseAction da =
       new QueryAction(
        sql, 
        new IParameterSetter[] {
           new IntegerSetter(nodeId),
           new VarcharSetter(propertyName),
        },
        new IRowDataHandler() {
           public boolean processRow(ResultSet rs) 
            throws SQLException, RepositoryException
           {
                Blob blob = rs.getBlob(1);
                InputStream tempBytes = null;
                try {
                  if (blob != null) {
                    tempBytes = blob.getBinaryStream();
                    // The blob's bytes are copied into a ByteArrayInputStream, so the returned
                    // stream does not depend on the Blob or result set after the query ends. The
                    // source stream is closed in the finally block, and close errors are ignored.
                    streamHolder[0] = new ByteArrayInputStream(ContentHelper.toByteArray(tempBytes));
                  }
                } finally {
                   if (tempBytes != null) {
                  try {
                    tempBytes.close();
                  } catch (Exception ex) {
                      // IGNORED
                  }
                   }
                }
                return false;
           }
        });
    doDatabaseActionAndCloseConnection(da, env.getConnection());
    return streamHolder[0];
  }

  /**
   * Same as the name-based lookup, but the row is matched on node id and PROPERTY_ID. It likewise
   * returns null when nothing matches or the blob is NULL.
   */
  private static InputStream getBytesNoStreamUsingPropertyId(
    final RepoEnviron env, 
    final Integer nodeId, 
    final Long propertyId)
    throws RepositoryException, SQLException
  {
    String sql =
       "select " + COL_BINARYVALUE + 
         " from " + TABLE_NAME + 
        " where " + COL_NODEID + " = ? " +
          "AND " + COL_ID + " = ?";
          
    final InputStream[] streamHolder = new InputStream[1];
    IDatabaseAction da =
       new QueryAction(
        sql, 
        new IParameterSetter[] {
           new IntegerSetter(nodeId),
           new IntegerSetter(propertyId)
        },
        new IRowDataHandler() {
           public boolean processRow(ResultSet rs) 
              throws SQLException, RepositoryException
           {
                Blob blob = rs.getBlob(1);
                InputStream tempBytes = null;
                try {

		  if (blob != null) {
		    tempBytes = blob.getBinaryStream();
		    streamHolder[0] = new ByteArrayInputStream(ContentHelper.toByteArray(tempBytes));
		  }
		} finally {
		    if (tempBytes != null) {
		      try {
		        tempBytes.close();
		      } catch (Exception ex) {
            		  // IGNORED
        	      }
		    }
		}
	        return false;
           }
        });
    doDatabaseActionAndCloseConnection(da, env.getConnection());
    return streamHolder[0];
  }

  private static InputStream getBytesNoStream(
    RepoEnviron env, 
    Integer nodeId, 
    String propertyName, 
    Long propertyId)
    throws RepositoryException 
  {
    DEBUG.here();
    InputStream bytes = null;
    try {
      // A null propertyId selects the lookup by name. Otherwise the id lookup runs and
      // propertyName only feeds the error message.
      if(propertyId == null) {
        bytes = getBytesNoStreamUsingPropertyName(env, nodeId, propertyName);
      } else {
        bytes = getBytesNoStreamUsingPropertyId(env, nodeId, propertyId);
      }
     
    } catch (SQLException sqle) {
      throw new RepositoryException(textFormatter.getBinaryError(propertyName), sqle);
    }
    DEBUG.here();
    return bytes;
  }

  /**
   * Maps one row of either find query to a PropertyData holding a single PropertyValueData.
   * Columns are read by position, so both SELECT lists must keep this order of the first 18
   * columns. The 19th is COLUMN_NAME for explicit rows or BLOB_VALUE for implicit rows fetched
   * without streaming. Nullable numeric columns are checked with wasNull so that SQL NULL becomes
   * null, not 0.
   */
  private static PropertyData getPropertyFromResultSet(
       RepoEnviron env, 
       ResultSet rs, 
       boolean explicitProps, 
       boolean fetchBinaries, 
       boolean stream)
    throws SQLException 
  {
    int column = 1;

    int propDefId = rs.getInt(column++);
    PropertyData data = new PropertyData();
    // getInt returns 0 for SQL NULL, so wasNull decides whether the definition id is null or the
    // number read.
    if (rs.wasNull()) data.setPropertyDefinitionId(null);
    else data.setPropertyDefinitionId(propDefId);

    PropertyValueData value = new PropertyValueData();

    value.setId(rs.getLong(column++));
    if (DEBUG.ON) DEBUG.out("Thread " + Thread.currentThread().getId() + " retrieving property value," +
                            "PropertyDef id=" + propDefId + ", value id=" + value.getId());

    
    data.setName(rs.getString(column++));

    int orderedPosition = rs.getInt(column++);
    value.setOrderedPosition(orderedPosition);

    String nestedGroupId = rs.getString(column++);
    // The nested group id is trimmed, so blanks returned around the stored text are dropped. It is
    // set on both the value and the property.
    if (nestedGroupId != null) nestedGroupId = nestedGroupId.trim();
    value.setNestedGroupId(nestedGroupId);
    data.setNestedGroupId(nestedGroupId);

    // Node id and type use getInt without a wasNull check, so a NULL in either column would be
    // read as 0.
    data.setNodeId(rs.getInt(column++));
    data.setType(rs.getInt(column++));
    // For example, a NULL BOOLEAN_VALUE reads as false with wasNull true, so the value's boolean
    // is set to null rather than false.
    boolean booleanValue = rs.getBoolean(column++);
    if (rs.wasNull()) value.setBooleanValue(null);
    else value.setBooleanValue(booleanValue);

    // The timestamp is wrapped in a GregorianCalendar in the JVM's default time zone. A NULL
    // column leaves the date value null.
    java.sql.Timestamp dateValue = rs.getTimestamp(column++);
    GregorianCalendar cal = null;
    if (dateValue != null) {
      cal = new GregorianCalendar();
      cal.setTime(dateValue);
    }
    value.setDateValue(cal);

    double doubleValue = rs.getDouble(column++); 
    if (rs.wasNull()) value.setDoubleValue(null);
    else value.setDoubleValue(doubleValue);

    long longValue = rs.getLong(column++);
    if (rs.wasNull()) value.setLongValue(null);
    else value.setLongValue(longValue);

    value.setStringValue(rs.getString(column++));
    if (rs.wasNull()) value.setStringValue(null);

    String linkNodeTargetRepositoryName = rs.getString(column++);
    String linkNodeTargetNodeUid = rs.getString(column++);

    // A link is built only when both the repository name and node uid are present. If either is
    // NULL, there is no link.
    if(linkNodeTargetRepositoryName != null && linkNodeTargetNodeUid != null)
      value.setLinkNodeValue(new NodeReferenceData(linkNodeTargetRepositoryName, linkNodeTargetNodeUid));
    else 
      value.setLinkNodeValue(null);

    value.setBinaryContentType(rs.getString(column++));
    value.setBinaryName(rs.getString(column++));

    int binarySize = rs.getInt(column++);
    if (rs.wasNull()) value.setBinarySize(null);
    else value.setBinarySize(binarySize);

    String checksum = rs.getString(column++);
    value.setBinaryChecksum(checksum);

    // Explicit rows take column 19 as the explicit column name. Implicit rows consider column 19
    // only for binary properties fetched without streaming.
    if (explicitProps) {
      value.setExplicitPropertyColumn(rs.getString(column));
    }
    else {
      // type 5: binary property
      if (data.getType() == PropertyDefinition.BINARY) {
        // The blob is copied fully into memory, and a NULL blob leaves the binary value null. This
        // path must match the query that appended BLOB_VALUE, or getBlob would read a column that
        // is not there.
        if (fetchBinaries && !stream) {
          InputStream bytes = null;
          Blob blob = rs.getBlob(column);

          if(blob != null) {
            InputStream tempBytes = null;
            try {
              tempBytes = blob.getBinaryStream();
              bytes = new ByteArrayInputStream(ContentHelper.toByteArray(tempBytes));
            } finally {
              if (tempBytes != null) { 
                try{
                  tempBytes.close();
                } catch (Exception ex){
                  // IGNORED
                }
              }
            }
          }
          value.setBinaryValue(bytes);
        } else if (fetchBinaries && stream){
          String dataSourceName = env.getRepositoryId().getDataSourceName();
          InputStream dataStream = new CM_InputStream(dataSourceName, data.getName(), data.getNodeId().intValue());
          value.setBinaryValue(dataStream);
        }
      }
    }

    data.addValue(value);

    return data;
  }

  /**
   * Finds the distinct node ids whose properties link to the given repository name and node uid.
   * Results go into a HashSet, so duplicates from multi-valued links collapse and the ORDER BY
   * does not carry over to the returned collection.
   */
  public static Collection<Long> getNodeReferences(RepoEnviron env, NodeReferenceData nodeReference)
    throws RepositoryException {
    assert env != null;
    assert nodeReference != null;
    assert nodeReference.getRepositoryName() != null;
    assert nodeReference.getNodeUid() != null;

    String sql = "select NODE_ID from " + TABLE_NAME + 
      " where " + 
      COL_LINKEDNODE_REPOSITORYNAME + "= ? " + 
      "AND " +
      COL_LINKEDNODE_NODEUID + " = ? " +
      "order by NODE_ID";

    DEBUG.out("SQL=", sql);

    final Collection<Long> nodeIdSet = new HashSet<Long>();

    try {
      IDatabaseAction da =
        new QueryAction(
        sql, 
        new IParameterSetter[] {
          new VarcharSetter(nodeReference.getRepositoryName()),
            new VarcharSetter(nodeReference.getNodeUid())
        },
        new IRowDataHandler() {
          public boolean processRow(ResultSet rs) 
            throws SQLException, RepositoryException
          {
            // A row with a NULL NODE_ID aborts the whole lookup with a RepositoryException instead
            // of being skipped.
            long nodeId = rs.getLong(1);
            if(rs.wasNull())
              throw new RepositoryException(textFormatter.fetchLinkReferencesMissingNodeIdError(nodeReference.toString(), TABLE_NAME));
            else
              nodeIdSet.add(nodeId);

            return true;
          }
        });
      doDatabaseActionAndCloseConnection(da, env.getConnection());
    } catch ( SQLException sqle) {
        throw new RepositoryException(textFormatter.fetchLinkReferencesError(nodeReference.toString(), TABLE_NAME), sqle);
    }

    return nodeIdSet;
  }
}
