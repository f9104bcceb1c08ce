/*
 * Wraps document fetch, create, update and delete for a repository in calls to named
 * content-server services through the RIDC client. A node's properties are split into at most one
 * binary property, mapped to a TransferFile, and all other properties, mapped to a DataObject. The
 * check-in and update methods copy those fields into a service DataBinder, skipping
 * FIELDS_TO_IGNORE. An update either sends metadata alone through UPDATE_DOCINFO or checks the
 * document out and checks it in again; a removal either moves the document to the trash or deletes
 * it at once, depending on bridge.forceDelete() and whether the document has a parent collection.
 * Service failures become RepositoryException or AuthorizationException with messages from one
 * shared formatter, and update and remove invalidate the node cache entry in a finally block,
 * whether or not they succeed.
 */
package com.oracle.content.spi.ucm;

import com.bea.content.AuthorizationException;
import com.bea.content.BinaryValue;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.Property;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryRuntimeException;
import com.bea.content.UnsupportedRepositoryOperationException;
import com.bea.content.Value;
import com.bea.p13n.util.debug.Debug;
import com.oracle.content.spi.ucm.factory.IDFactory;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;
import com.oracle.content.spi.ucm.search.SearchPathUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.DataObject;
import oracle.stellent.ridc.model.TransferFile;
import oracle.stellent.ridc.model.impl.DataObjectImpl;
import oracle.stellent.ridc.protocol.ServiceException;

// Methods related to Document tasks
public class DocumentManager
{

  /**
   * Shared debug switch: when debug.ON is set, service failures print their stack traces and
   * check-in and update responses are dumped.
   */
  private static final Debug                   debug         = Debug.getInstance(DocumentManager.class);
  /**
   * One formatter instance is shared by all the static methods; it builds the message text of
   * every exception thrown here.
   */
  private static final UCMSPIExceptionTextFormatter textFormatter = new UCMSPIExceptionTextFormatter();

  // Fields in DATA or RESULTSET which should be ignored
  private static final List<String>            FIELDS_TO_IGNORE = Arrays.asList("dStatus",
                                                                                    "dFormat",
                                                                                    "dCheckoutUser",
                                                                                    "dID",
                                                                                    "dCreateDate",
                                                                                    "dIsCheckedOut",
                                                                                    "dWorkflowState",
                                                                                    "dRevRank",
                                                                                    "dRevClassID",
                                                                                    "dReleaseState",
                                                                                    "dReleaseDate",
                                                                                    "dRevisionID",
                                                                                    "dRevLabel",
                                                                                    "VaultFileSize",
                                                                                    "idcRenditions");

  /**
   * Get Document Info by Name
   */
  public static DataBinder getDocInfoByName(UCMBridge bridge, String repoName, IdcContext idcContext, String dDocName) throws RepositoryException {
    final String serviceName = "VCR_GET_DOCUMENT_BY_NAME";
    final DataBinder binder = bridge.createDataBinder(serviceName);
    binder.putLocal("dDocName", dDocName);
    // Selects the latest released revision of dDocName, so the result does not depend on a
    // revision id the caller would have to know.
    binder.putLocal("RevisionSelectionMethod", "latestReleased");
    // Taken before the request, so any failure message reports when the call started rather than
    // when it failed.
    final Date timestamp = new Date();
    try {
      final DataBinder results = bridge.executeRequest(idcContext, binder);
      // A successful fetch also feeds the security-info cache for this repository and document
      // before the binder is returned to callers such as isDocumentFiled and
      // removeDocumentImmediately.
      SecurityInfoHelper.extractAndCacheSecurityInfoFromVcrGetDocumentByNameResponseBinder(repoName,
          dDocName,
          results);
      return results;
    } catch (final ServiceException se) {
      // The server status code is kept in the message so that different service failures can be
      // told apart.
      final int statusCode = se.getStatusCode();
      throw new RepositoryException(textFormatter.docFetchByNameFailedForUserWithServiceAndStatusCode(
              repoName, dDocName, serviceName, idcContext.getUser(), timestamp, statusCode), se);
    } catch (final IdcClientException e) {
      // Client failures other than ServiceException (which is caught first) carry no status code,
      // so the message omits it.
      throw new RepositoryException(textFormatter.docFetchByNameFailedForUserWithService(
              repoName, dDocName, serviceName, idcContext.getUser(), timestamp), e);
    }
  }

  /**
   * Delete Document by sending it into the "Trash Can"
   */
  public static void documentDeleteToTrash(UCMBridge bridge, String repoName, IdcContext idcContext, String dDocName) throws RepositoryException 
  {
    final String serviceName = "COLLECTION_DELETE_ITEM";
    final Date timestamp = new Date();
    try 
    {
      final DataBinder binder = bridge.createDataBinder(serviceName);
      binder.putLocal("dDocName", dDocName);
      // The response binder is not inspected; success means only that no ServiceException was
      // thrown.
      bridge.executeRequest(idcContext, binder);
    } catch (final ServiceException se) {
      final int statusCode = se.getStatusCode();
      if (debug.ON) {
        se.printStackTrace();
      }

      switch (statusCode) 
      {
        // A document that is not found counts as already deleted, so deleting the same document
        // twice raises no error.
        case ServiceConstants.STATUS_RESOURCE_NOT_FOUND:
        {
          //status code -16 is ignored
          return;
        }
        // Status -24 is the only code mapped to AuthorizationException; every other code falls to
        // the default case and becomes a plain RepositoryException.
        case -24:
        {
          throw new AuthorizationException(textFormatter.docDeleteToTrashFailedForUserWithServiceAndStatusCode(repoName, dDocName, serviceName, idcContext.getUser(), timestamp, String.valueOf(statusCode)), se);
        }
        default: 
        {
          throw new RepositoryException(textFormatter.docDeleteToTrashFailedForUserWithServiceAndStatusCode(repoName, dDocName, serviceName, idcContext.getUser(), timestamp, String.valueOf(statusCode)), se);
        }
      }
    } catch (final IdcClientException e) {
      throw new RepositoryException(textFormatter.docDeleteToTrashFailedForUserWithService(
              repoName, dDocName, serviceName, idcContext.getUser(), timestamp), e);
    }
  }

  /**
   * Delete Document with no intermidiate action
   */
  public static void documentDeleteImmediately(UCMBridge bridge, String repoName, IdcContext idcContext, String dDocName, String dID) throws RepositoryException {
    final String serviceName = "DELETE_DOC";
    final Date timestamp = new Date();
    try {
      final DataBinder binder = bridge.createDataBinder(serviceName);
      // DELETE_DOC is keyed by the revision id dID; dDocName is used here only in messages and in
      // the security-cache call.
      binder.putLocal("dID", dID);
      final DataBinder results = bridge.executeRequest(idcContext, binder);
      final String statusCode = BinderHelper.getLocalFromDataBinder(results, "StatusCode");
      // Even when no exception is thrown, the StatusCode field must parse as the success code; a
      // non-numeric value makes parseInt throw NumberFormatException instead of a
      // RepositoryException.
      if (ServiceConstants.STATUS_SUCCESS != Integer.parseInt(statusCode)) {
        throw new RepositoryException(textFormatter.docDeleteFailedForUserWithServiceAndStatusCode(repoName, dDocName, serviceName, idcContext.getUser(), timestamp, statusCode));
      }

      SecurityInfoHelper.extractAndCacheSecurityInfoFromVcrGetDocumentByNameResponseBinder(repoName,
          dDocName,
          results);
    } catch (final ServiceException se) {
      final int statusCode = se.getStatusCode();
      if (debug.ON) {
        se.printStackTrace();
      }

      switch (statusCode) 
      {
        // As in documentDeleteToTrash, a missing document is treated as already gone.
        case ServiceConstants.STATUS_RESOURCE_NOT_FOUND:
        {
          //status code -16 is ignored
          return;
        }
        case -24:
        {
          throw new AuthorizationException(textFormatter.docDeleteFailedForUserWithServiceAndStatusCode(repoName, dDocName, serviceName, idcContext.getUser(), timestamp, String.valueOf(statusCode)));
        }
        default: 
        {
          throw new RepositoryException(textFormatter.docDeleteFailedForUserWithServiceAndStatusCode(repoName, dDocName, serviceName, idcContext.getUser(), timestamp, String.valueOf(statusCode)), se);
        }
      }
    } catch (final IdcClientException e) {
      throw new RepositoryException(textFormatter.docDeleteFailedForUserWithService(
              repoName, dDocName, serviceName, idcContext.getUser(), timestamp), e);
    }
  }

  /**
   * Adds a document to the parent id specified
   */
  public static ID addDocument(UCMBridge bridge, IdcContext idcContext, String repoName, ID parentId, String nodeName, Property[] props) throws RepositoryException {
    // Documents must sit inside a collection: a null parent, or one without a uid, is rejected
    // before any service call.
    if (parentId == null || !parentId.hasUid()) {
      throw new RepositoryException(textFormatter.documentsNotAllowedAtRoot());
    }
    // This identifier is sent as xCollectionID by the check-in so the new document is filed under
    // the parent.
    final String collectionId = IDFactory.getStellentIdentifier(parentId);

    // Look for the binary property
    final Property binaryProp = getBinaryProperty(props);

    // Map the binary value to ridc transfer file
    final TransferFile ucmBinaryValues = mapBinaryPropertiesToTransferFile(nodeName, binaryProp, true);

    // Did we get a binary value?
    final boolean binaryValueSpecified = (ucmBinaryValues != null);

    // Map the non binary properties to ridc data object
    final DataObject ucmNonBinaryValues = mapNonBinaryPropertiesToDataObject(nodeName, repoName, props, binaryValueSpecified, true);

    // nodeName serves as the create name. With no file it becomes the default dOriginalName; with
    // a file, mapBinaryPropertiesToTransferFile has already required the file name to equal it.
    final String docUid = createFiledDocument(repoName,
                                              bridge,
                                              idcContext,
                                              collectionId,
                                              nodeName,
                                              ucmNonBinaryValues,
                                              ucmBinaryValues);

    // Create and return the docID
    return IDFactory.createDocID(docUid);
  }

  /**
   * Returns the property which has the binary value
   */
  private static Property getBinaryProperty(final Property[] props) throws RepositoryException
  {
    // A null property array means there is no binary property, not an error.
    if (props == null) {
      return null;
    }

    // We assume that there will only be at most one binary prop (type 5)
    final List<Property> binaryPropsList = new ArrayList<Property>();
    for (final Property prop : props) {
      // Null entries are skipped, so a sparse property array is accepted.
      if (prop != null && prop.getType() == PropertyDefinition.BINARY) {
        binaryPropsList.add(prop);
      }
    }
    // The assert runs only with assertions enabled; otherwise the first binary property in array
    // order is returned and any others are not used.
    assert (binaryPropsList.size() <= 1);
    if (binaryPropsList.size() == 0) {
      return null;
    }
    return binaryPropsList.get(0);
  }

  /**
   * Extracts the existing value for dID (internal id)
   */
  private static String getDocIDPropertyValue(Property[] props) throws RepositoryException
  {
    if (props == null) {
      return null;
    }

    for (final Property prop : props) {
      // The first property named dID decides the result, even if its value is empty, so a later
      // duplicate is never consulted.
      if (prop != null && prop.getName().equals("dID")) {
        final Value propVal = prop.getValue();
        // A dID property without a value is treated the same as no dID property.
        if (propVal == null) {
          return null;
        }
        final String propValAsString = propVal.getStringValue();
        if (propValAsString == null) {
          return null;
        }
        return propValAsString;
      }
    }
    return null;
  }


  /**
   * Update Document
   * Accepts Document Node
   * Sends DocPage Properties
   * Retrieve some DocPage properties
   * Return UCMNodeID of Document
   */
  public static ID updateDocument(UCMBridge bridge, IdcContext idcContext, String repoName, Node updatedNode) throws RepositoryException 
  {
    // Read before the try block so that the finally block can invalidate the cache entry even when
    // anything below throws.
    final ID docId = updatedNode.getId();

    try 
    {
      final ID parentId = updatedNode.getParentId();
      // A null parent gives a null collectionId; this does no harm, because the update paths never
      // send xCollectionID (isCreate is false).
      final String collectionId = (parentId == null) ? null : IDFactory.getStellentIdentifier(parentId);
      // The node's ID carries the dDocName, while nodeName is the separate display name passed on
      // for dOriginalName.
      String dDocName = IDFactory.getStellentIdentifier(docId);
      final String nodeName = updatedNode.getName();
      // dID is needed only when the metadata-only UPDATE_DOCINFO path is chosen, which rejects a
      // null value.
      String dID = getDocIDPropertyValue(updatedNode.getProperties());

      // Look for the binary property
      final Property binaryProp = getBinaryProperty(updatedNode.getProperties());

      // Map the binary value to ridc transfer file
      final TransferFile ucmBinaryValues = mapBinaryPropertiesToTransferFile(dDocName, binaryProp, false);

      // Did we get a binary value?
      final boolean binaryValueSpecified = (ucmBinaryValues != null);

      // Map the non binary properties to ridc data object
      final DataObject ucmNonBinaryValues = mapNonBinaryPropertiesToDataObject(dDocName, repoName, updatedNode.getProperties(), binaryValueSpecified, false);

      // Throws if the properties carry no dFormat, so every updated node must include that
      // property.
      final boolean metaOnlyDoc = isMetaOnlyDoc(updatedNode.getProperties());
      // True only when a binary property exists but holds no Value; when there is no binary
      // property at all, this stays false.
      final boolean binaryValueNull = (binaryProp != null && binaryProp.getValue() == null);

      // The returned name comes from the service response, not from the node, and it is used for
      // the returned ID.
      dDocName = updateFiledDocument(bridge, repoName, nodeName, idcContext, collectionId, dDocName, dID, ucmNonBinaryValues, ucmBinaryValues, metaOnlyDoc, binaryValueNull);

      return IDFactory.createDocID(dDocName);
    } finally {
      // Invalidate the UCM node cache entry
      UCMCacheHelper.invalidateNodeEntry(docId, repoName);
    }
  }
  /**
   * Returns true only when the first dFormat property equals idcmeta/html; a null array or a
   * missing dFormat throws, so an unknown format is never treated as an ordinary file.
   */
  private static boolean isMetaOnlyDoc(Property[] props)
    throws RepositoryException
  {
    if (props == null) {
      throw new RepositoryException("at least one property is required");
    }
    for (Property p : props) {
      if ("dFormat".equals(p.getName())) {
        Value v = p.getValue();
        return "idcmeta/html".equals(v.getStringValue());
      }
    }
    throw new RepositoryException("dFormat property is required");
  }
  /**
   * Only xWebSiteObjectType and xRegionDefinition are checked, and only when they hold a value, so
   * nodes that merely declare them still pass.
   */
  private static void validateSupportedProperty(Property prop)
    throws RepositoryException
  {
    if (("xWebSiteObjectType".equals(prop.getName())) || ("xRegionDefinition".equals(prop.getName()))) {
      if (prop.hasValue()) {
        throw new UnsupportedRepositoryOperationException(textFormatter.unsupportedDocumentProperty(prop.getName()));
      }
    }
  }

  /**
   * Maps the binary value from the specified property to file field within
   * the specified ridc transfer file
   */
  private static TransferFile mapBinaryPropertiesToTransferFile(String nodeName, Property binaryProp, boolean isCreate) throws RepositoryException 
  {
    // A null return means there is no file to send; the callers use it to choose the metadata-only
    // paths.
    if(binaryProp == null) 
    {
      return null;
    }
    assert (binaryProp.getType() == PropertyDefinition.BINARY);
    final Value v = binaryProp.getValue();
    if (v == null) 
    {
      return null;
    }
    final BinaryValue bv = v.getBinaryValue();
    if (bv == null) 
    {
      return null;
    }
    final String fileName = bv.getName();
    // A file name that is only whitespace counts as missing, e.g. "  " fails just as null does.
    if (fileName == null || fileName.trim().length() == 0) 
    {
      // A file name is required for the binary value
      throw new RepositoryException(textFormatter.docActionFailedFileNameRequired(nodeName));
    }

    // On create only, the file name must equal nodeName exactly: node report.pdf with file
    // report.pdf passes, but Report.pdf fails because equals is case-sensitive.
    if (isCreate && !nodeName.equals(fileName)) 
    {
      throw new RepositoryException(textFormatter.docActionFailedNodeNameMustMatchFileName(nodeName, fileName));
    }

    // The name checks above run before this test, so a bad name is rejected even when there is no
    // stream to send.
    final InputStream bvStream = bv.getValue();
    if (bvStream == null) 
    {
      return null;
    }
    String contentType = bv.getContentType();
    if (contentType != null) 
    {
      // A null content type is passed through as null, while a non-null one is trimmed.
      contentType = contentType.trim();
    }
    final int bvSize = bv.getSize();
    final TransferFile tf = new TransferFile(bvStream, fileName, bvSize, contentType);
    return tf;
  }

  /**
   * Maps the non binary values from the specified properties to fields within
   * the specified ridc data binder
   */
  private static DataObject mapNonBinaryPropertiesToDataObject(String nodeName, String repoName, Property[] props, boolean binaryValueSpecified, boolean isCreate) throws RepositoryException 
  {
    // Returned empty for null props, so callers' isEmpty checks skip copying.
    final DataObject data = new DataObjectImpl();
    if (props == null)
      return data;

    // Create the params for the create or update
    debug.out("Properties: ");
    for (Property p : props) {
      if (p == null)
        continue;

      // Reject unsupported properties that carry a value
      validateSupportedProperty(p);

      // We are saving the value of all properties, except...
      // 1. dDocAuthor - use it only if it is dirty (i.e. user specified one explicitly)
      if (p.getName().equals("dDocAuthor") && !p.isDirty()) {
        // A dDocAuthor property that is not dirty is left out, so an update does not resend the
        // stored author unless the caller set one explicitly.
        continue;
      }

      final String pname = p.getName();
      final Value[] values = p.getValues();
      // Only arrays with more than one value are joined; a single value goes to the else branch
      // and is written as is.
      if (values != null && values.length > 1) {
        // Only string properties (type 3) may be multi-valued
        if (p.getType() != PropertyDefinition.STRING) {
          throw new RepositoryRuntimeException(textFormatter.invalidMultiValuedProperty());
        }
        // The delimiter depends on both the repository and the property name.
        final String separator = BridgeHelper.getDelimiterForMultivaluedProperty(repoName,
            pname);
        StringBuffer sb = new StringBuffer();
        // E.g. values a, b, c with delimiter ";" produce "a;b;c"; the delimiter is appended after
        // each value except the one at the last index.
        for (int i = 0; i < values.length; i++) {
          // Null values, and values whose string form is null, are skipped and add nothing to the
          // joined string.
          if (values[i] == null || values[i].getStringValue() == null) {
            continue;
          }
          sb.append(values[i].getStringValue());
          if (i < (values.length - 1)) {
            sb.append(separator);
          }
        }
        data.put(pname, sb.toString());
      } else {
        // Properties with no value are left out entirely, so the field is not sent, and binary
        // properties are skipped because they travel as the TransferFile.
        final Value v = p.getValue();
        // Type 5 is binary, 0 boolean, 4 calendar
        if (v != null && v.getValue() != null && p.getType() != PropertyDefinition.BINARY) {
          if (p.getType() == PropertyDefinition.BOOLEAN) {
            final Boolean b = v.getBooleanValue();
            if (b != null) {
              // Booleans go through setBoolean, so the DataObject chooses their wire format.
              data.setBoolean(pname, b);
            }
          } else if (p.getType() == PropertyDefinition.DATE) {
            final Calendar c = v.getCalendarValue();
            if (c != null) {
              // Dates go through setDate as a java.util.Date taken from the Calendar, so the
              // DataObject does the formatting.
              data.setDate(pname, c.getTime());
            }
          } else {
            // Every other type is sent in its String.valueOf form; e.g. a numeric value 42 becomes
            // "42".
            data.put(pname, String.valueOf(v.getValue()));
          }
        }
      }
    }
    if (debug.ON) {
      debug.out(data);
    }
    return data;
  }


  /**
   * Lets values supplied by the caller win over defaults: a key already in the binder's local data
   * is left unchanged.
   */
  private static void setIfNotPresent(final DataBinder binder, final String fieldName, final String fieldValue) throws RepositoryException {
    final DataObject binderLocalData = binder.getLocalData();
    // A binder with no local data at all is treated as having no keys.
    if (binderLocalData == null || !binderLocalData.containsKey(fieldName)) {
      binder.putLocal(fieldName, fieldValue);
    }
  }

  /**
   * Checks in a new document and returns the dDocName for the created doc.
   */
  private static String createFiledDocument(final String repoName,
                                            final UCMBridge bridge,
                                            final IdcContext idcContext,
                                            final String parentCollectionId,
                                            final String nodeName,
                                            final DataObject ucmNonBinaryValues,
                                            final TransferFile ucmBinaryValues) throws RepositoryException {
    // Creation is a check-in with isCreate set, which adds xCollectionID and the default
    // dOriginalName.
    final String dDocName = doCheckInFiledDocument(bridge,
                                                   repoName,
                                                   idcContext,
                                                   parentCollectionId,
                                                   nodeName,
                                                   ucmNonBinaryValues,
                                                   ucmBinaryValues,
                                                   true);
    return dDocName;
  }

  /**
   * Updates the specified filed document depending upon the metadata and properties that need to be updated.
   */
  private static String updateFiledDocument(UCMBridge bridge, String repoName, String nodeName,
                                            IdcContext idcContext,
                                            String parentCollectionId, String docName, String dID,
                                            DataObject ucmNonBinaryValues, TransferFile ucmBinaryValues,
                                            boolean metaOnlyDoc,
                                            boolean binaryValueNull) throws RepositoryException {
    String dDocName;

    // Sends metadata alone when no file is given and either the document is metadata-only or the
    // binary property is not present-but-null. E.g. a non-metadata document with a binary property
    // holding no Value goes to check-in instead, which asks for a primary meta file.
    if ((ucmBinaryValues == null) &&
        (metaOnlyDoc || !binaryValueNull)) {
      dDocName = doUpdateDocument(bridge,
                                  repoName,
                                  nodeName,
                                  idcContext,
                                  docName,
                                  dID,
                                  ucmNonBinaryValues,
                                  metaOnlyDoc);
    } else {
      // The document is checked out first because the check-in that follows replaces the current
      // revision.
      checkOutDocWithName(bridge, repoName, idcContext, docName);
      // docName is passed where nodeName is expected, but with isCreate false it is not used for
      // dOriginalName.
      dDocName = doCheckInFiledDocument(bridge, repoName, idcContext, parentCollectionId, docName, ucmNonBinaryValues, ucmBinaryValues, false);
    }
    return dDocName;
  }

  /**
   * Checks out the specified document
   */
  private static void checkOutDocWithName(UCMBridge bridge, String repoName, IdcContext idcContext,
                                          String dDocName) throws RepositoryException {
    final String serviceName = "CHECKOUT_BY_NAME";
    final DataBinder binder = bridge.createDataBinder(serviceName);
    binder.putLocal("dDocName", dDocName);
    final Date timestamp = new Date();
    try {
      final DataBinder results = bridge.executeRequest(idcContext, binder);
      final String dIsCheckedOut =
          BinderHelper.getLocalFromDataBinder(results, "dIsCheckedOut");
      // The checkout counts as successful only when the response reports dIsCheckedOut as exactly
      // "1".
      if (!dIsCheckedOut.equals("1")) {
        throw new RepositoryException(textFormatter.unableToCheckOutDocForUpdate(dDocName));
      }
    } catch (final ServiceException se) {
      final int statusCode = se.getStatusCode();
      // status code -22 is tolerated
      if (ServiceConstants.STATUS_RESOURCE_LOCKED != statusCode) {
        throw new RepositoryException(textFormatter.docCheckoutFailedForUserWithServiceAndStatusCode(repoName, dDocName, serviceName, idcContext.getUser(), timestamp, statusCode), se);
      }
    } catch (final IdcClientException e) {
      throw new RepositoryException(textFormatter.docCheckoutFailedForUserWithService(repoName, dDocName, serviceName, idcContext.getUser(), timestamp), e);
    }
  }

  /**
   * Builds a CHECKIN_UNIVERSAL binder from the mapped properties, adds either the file or the
   * meta-file defaults, and returns the dDocName the server reports.
   */
  private static String doCheckInFiledDocument(final UCMBridge bridge,
                                               final String repoName,
                                               final IdcContext idcContext,
                                               final String parentCollectionId,
                                               final String nodeName,
                                               final DataObject ucmNonBinaryValues,
                                               final TransferFile ucmBinaryValues,
                                               final boolean isCreate) throws RepositoryException {
    final String serviceName = "CHECKIN_UNIVERSAL";
    final DataBinder binder = bridge.createDataBinder(serviceName);

    if (ucmNonBinaryValues != null && !ucmNonBinaryValues.isEmpty()) {
      final Set<String> keys = ucmNonBinaryValues.keySet();
      for (final String key : keys) {
        // Fields such as dID or dStatus that came from node properties are never sent to the
        // check-in.
        if (!FIELDS_TO_IGNORE.contains(key)) {
          binder.putLocal(key, ucmNonBinaryValues.get(key));
        }
      }
    }

    if (ucmBinaryValues != null) {
      // The file is attached as primaryFile, and its content type is sent as the primary file's
      // format.
      binder.addFile("primaryFile", ucmBinaryValues);
      binder.putLocal("primaryFile:format", ucmBinaryValues.getContentType());
    } else {
      // Without a file, the check-in requests a primary meta file; on create it also defaults
      // dOriginalName to nodeName. Any value already copied from the properties wins over either
      // default.
      if (isCreate) {
        setIfNotPresent(binder, "dOriginalName", nodeName);
        setIfNotPresent(binder, "createPrimaryMetaFile", "true");
      } else {
        setIfNotPresent(binder, "createPrimaryMetaFile", "true");
      }
    }

    // Read from fields copied from the properties and used only in failure messages.
    final String dDocName = binder.getLocal("dDocName");
    if (isCreate) {
      // Only creation files the document under a collection, so updates never move it.
      binder.putLocal("xCollectionID", parentCollectionId);
    }
    final Date timestamp = new Date();
    try {
      final DataBinder results = bridge.executeRequest(idcContext, binder);
      if (debug.ON) {
        debug.out("Results from checkInFiledDocument()");
        BinderDebug.dumpOutBinder(results, true);
      }
      final String statusCode =
          BinderHelper.getLocalFromDataBinder(results, "StatusCode");
      // A response that arrives without an exception must still report the success status code.
      if (ServiceConstants.STATUS_SUCCESS != Integer.parseInt(statusCode)) {
        throw new RepositoryException(textFormatter.docCheckInFailedForUserWithServiceAndStatusCode(repoName, dDocName, serviceName, idcContext.getUser(), timestamp, statusCode));
      }
      // The dDocName reported by the server is returned, which on create is the new document's
      // identifier.
      return BinderHelper.getLocalFromDataBinder(results, "dDocName");
    } catch (final ServiceException se) {
      final int statusCode = se.getStatusCode();
      throw new RepositoryException(textFormatter.docCheckInFailedForUserWithServiceAndStatusCode(repoName, dDocName, serviceName, idcContext.getUser(), timestamp, String.valueOf(statusCode)), se);
    } catch (final IdcClientException e) {
      throw new RepositoryException(textFormatter.docCheckInFailedForUserWithService(repoName, dDocName, serviceName, idcContext.getUser(), timestamp), e);
    }
  }

  /**
   * The function updates the metadata of the specified document. For a
   * metadata only document the primary meta file is requested as well.
   */
  private static String doUpdateDocument(final UCMBridge bridge,
                                         final String repoName,
                                         final String nodeName,
                                         final IdcContext idcContext,
                                         String dDocName,
                                         String dID,
                                         final DataObject ucmNonBinaryValues,
                                         final boolean metaOnlyDoc) throws RepositoryException {
    // Checked first, so a missing dID fails as an unchecked IllegalArgumentException before any
    // service call is made.
    if (dID == null) {
      throw new IllegalArgumentException("dID cannot be null");
    }

    final String serviceName = "UPDATE_DOCINFO";
    final DataBinder binder = bridge.createDataBinder(serviceName);

    if (ucmNonBinaryValues != null && !ucmNonBinaryValues.isEmpty()) {
      final Set<String> keys = ucmNonBinaryValues.keySet();
      for (final String key : keys) {
        // The same ignore list as for check-in applies, so dID itself is sent only through the
        // setIfNotPresent call below.
        if (!FIELDS_TO_IGNORE.contains(key)) {
          binder.putLocal(key, ucmNonBinaryValues.get(key));
        }
      }
    }
    // For metadata-only documents the update also asks for the primary meta file and a default
    // dOriginalName.
    if (metaOnlyDoc) {
      setIfNotPresent(binder, "createPrimaryMetaFile", "true");
      setIfNotPresent(binder, "dOriginalName", nodeName);
    }

    // Set after the properties are copied, so a dDocName taken from the properties wins over this
    // argument.
    setIfNotPresent(binder, "dDocName", dDocName);
    setIfNotPresent(binder, "dID", dID);

    final Date timestamp = new Date();
    try {
      final DataBinder results = bridge.executeRequest(idcContext, binder);
      if (debug.ON) {
        debug.out("Results from doUpdateDocument()");
        BinderDebug.dumpOutBinder(results, true);
      }
      // The name is taken from the response rather than from the argument.
      dDocName = BinderHelper.getLocalFromDataBinder(results, "dDocName");
      return dDocName;
    } catch (final ServiceException se) {
      final int statusCode = se.getStatusCode();
      throw new RepositoryException(textFormatter.docUpdateFailedForUserWithServiceAndStatusCode(repoName, dDocName, serviceName, idcContext.getUser(), timestamp, statusCode), se);
    } catch (final IdcClientException e) {
      throw new RepositoryException(textFormatter.docUpdateFailedForUserWithService(repoName, dDocName, serviceName, idcContext.getUser(), timestamp), e);
    }
  }

  /**
   * Validate if the document is filed
   */
  private static boolean isDocumentFiled(UCMBridge bridge, String repoName, IdcContext context,
                                         String dDocName) throws RepositoryException {
    DataBinder dataBinder = getDocInfoByName(bridge, repoName, context, dDocName);
    // Only the first row of the VcrNode result set is read, and its parentID names the containing
    // collection.
    DataObject row = dataBinder.getResultSet("VcrNode").getRows().get(0);
    String collectionID = row.get("parentID");
    // An absent or empty parentID means the document is not filed.
    if (collectionID == null || collectionID.equals("")) {
      return false;
    }
    // A non-empty parentID counts as filed only when SearchPathUtils.isLessThanOrEqualToZero
    // returns false for it.
    return !(SearchPathUtils.isLessThanOrEqualToZero(collectionID));
  }

  /**
   * Delete Document Immediately
   */
  private static void removeDocumentImmediately(UCMBridge bridge, IdcContext idcContext, String repoName,
                                                String dDocName) throws RepositoryException {

    // Two calls are made: the fetch returns the latest released revision's dID, and then that
    // revision is deleted.
    DataBinder docInfoByNameResults = getDocInfoByName(bridge, repoName, idcContext, dDocName);
    String dID = BinderHelper.getLocalFromDataBinder(docInfoByNameResults, "dID");
    documentDeleteImmediately(bridge, repoName, idcContext, dDocName, dID);
  }

  /**
   * Delete Document
   */
  public static void removeDocument(UCMBridge bridge, IdcContext idcContext, String repoName,
                                    ID documentId) throws RepositoryException {
    final String dDocName = IDFactory.getStellentIdentifier(documentId);
    // When forceDelete is true, the && short-circuits, so the filing check and its fetch are
    // skipped.
    final boolean forceDelete = bridge.forceDelete();
    try {
      // Filed documents go to the trash; unfiled ones, and every document under forceDelete, are
      // deleted at once.
      if (!forceDelete && isDocumentFiled(bridge, repoName, idcContext, dDocName)) {
        documentDeleteToTrash(bridge, repoName, idcContext, dDocName);
      } else {
        removeDocumentImmediately(bridge, idcContext, repoName, dDocName);
      }
    } finally {
      // Invalidate the UCM node cache entry
      UCMCacheHelper.invalidateNodeEntry(documentId, repoName);
    }
  }
}
