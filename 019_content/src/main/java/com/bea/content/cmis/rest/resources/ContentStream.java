/*
 * Serves, replaces and removes a repository node's binary content over JAX-RS, with a plain and a
 * federated URL for each HTTP method. The GET endpoints check streamId and share doGetStream. It
 * finds the node's binary property and reads the repository config, then either redirects to a
 * file system web path or returns a BinaryStreamOutput with content type, file name and an
 * optional single byte range. The PUT endpoints share doSetStream, which stores the request body
 * as a new BinaryValue and saves the node. The DELETE endpoints share doDeleteStream, which clears
 * the value and saves; a node without a binary property is refused by all three.
 */
package com.bea.content.cmis.rest.resources;

import com.bea.content.BinaryValue;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.PathHelper;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.Value;
import com.bea.content.cmis.ids.FederatedID;
import com.bea.content.cmis.rest.converters.BinaryPropertyHelper;
import com.bea.content.cmis.rest.converters.EntryTypeConverter;
import com.bea.content.cmis.rest.converters.ResourceLink;
import com.bea.content.cmis.rest.providers.ConstraintException;
import com.bea.content.cmis.rest.providers.NotAllowedException;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.schema.cmis.atom.EntryType;
import com.bea.p13n.util.MimeTypeHelper;
import com.bea.p13n.util.debug.Debug;

import java.net.URI;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("stream")
public class ContentStream extends BaseCMISResource {

  private static final Debug debug = Debug.getInstance(ContentStream.class);

  @Context public HttpServletResponse httpResponse;

  @GET
  @Path("{repositoryId}/{nodeUid}")
  public Response getContentStream(@PathParam("repositoryId") String repositoryId,
                                   @PathParam("nodeUid") String nodeUid,
                                   @HeaderParam("Range") String rangeHeader,
                                   @QueryParam("streamId") @DefaultValue("0") String streamId)
      throws RepositoryException {
    // Only stream "0" exists; surrounding whitespace is ignored, and any other id is an
    // IllegalArgumentException.
    if (!"0".equals(streamId.trim())) {
      throw new IllegalArgumentException("streamId");
    }

    return doGetStream(repositoryId, nodeUid, rangeHeader);
  }

  @GET
  @Path("ora:sysr:federated/{repositoryId}/{nodeUid}")
  public Response getFederatedContentStream(@PathParam("repositoryId") String repositoryId,
                                            @PathParam("nodeUid") String nodeUid,
                                            @HeaderParam("Range") String rangeHeader,
                                            @QueryParam("streamId") @DefaultValue("0") String streamId)
      throws RepositoryException {
    if (!"0".equals(streamId.trim())) {
      throw new IllegalArgumentException("streamId");
    }

    // doGetStream builds a plain ID from these parts, so federated and plain requests look the
    // node up the same way.
    return doGetStream(repositoryId, nodeUid, rangeHeader);
  }

  /**
   * The order of steps is: binary property, then the first value's BinaryValue, then the
   * repository config. The redirect decision comes before any header is built.
   */
  private Response doGetStream(String repositoryId,
                               String nodeUid,
                               String rangeHeader)
      throws RepositoryException {
    ID nodeId = new ID(repositoryId, nodeUid);
    debug.out("Streaming binary property for " + nodeId);
    Node node = ContentManagerFactory.getNodeManager().getNodeByUUID(getContentContext(), nodeId);
    Property property = BinaryPropertyHelper.getBinaryProperty(node);
    // NotAllowedException when the node has no binary property; ConstraintException below when it
    // has no stored value.
    if (property == null)
      throw new NotAllowedException("ObjectId " + nodeId +
                             " has no binary stream property definition");
    debug.out("Property name", property.getName());

    Value[] values = property.getValues();
    if (values == null || values.length == 0)
      throw new ConstraintException("ObjectId " + nodeId +
                             " has no stream for property " +
                             property.getName());

    BinaryValue binary = values[0].getBinaryValue();
    if (binary == null)
      throw new ConstraintException("ObjectId " + nodeId +
                             " has no stream for property " +
                             property.getName());

    IRepositoryConfig config = ContentManagerFactory.getVirtualRepositoryManager()
         .getPublicRepositoryConfig(getContentContext(), repositoryId);
    String stream = config.getProperties().getProperty("STREAMING_ENABLED");
    // Boolean.valueOf gives true only for "true" in any letter case, so a missing property means
    // false.
    boolean shouldStream = Boolean.valueOf(stream);
    boolean isFileSystem =
        "com.bea.content.spi.internal.FileSystemRepositoryImpl".equals(config.getClassName());
    debug.out("Should stream:", shouldStream);
    debug.out("Is file system repo:", isFileSystem);
    if (isFileSystem &&
        config.getProperties().get("cm_fileSystem_webpath") != null) {
      // File system repositories with a web path are served by redirect.
      String actualPath = PathHelper.removeFirst(node.getPath());
      String redirectUrl = config.getProperties().get("cm_fileSystem_webpath") + actualPath;
      debug.out("Redirect:" + redirectUrl);
      return Response.seeOther(URI.create(redirectUrl)).build();
    }
    else {
      String contentType = binary.getContentType();
      // A missing (or empty) content type is sent as application/octet-stream. A type that
      // MimeTypeHelper can parse is sent in its re-serialized form; otherwise it is sent as stored.
      if (contentType == null || contentType.length() == 0) {
        contentType = MediaType.APPLICATION_OCTET_STREAM;
      }
      else {
        MimeTypeHelper.ContentType ctype = MimeTypeHelper.parseContentType(contentType);
        if (ctype != null) {
          contentType = ctype.toString();
        }
      }
      debug.out("Content-Type", contentType);
      Response.ResponseBuilder builder = Response.ok();
      builder.type(contentType);
      String filename = binary.getName();
      if (filename != null && filename.length() > 0) {
        // Keeps only the last segment after turning backslashes into slashes, so "C:\docs\a.txt"
        // becomes "a.txt". A name ending in a slash leaves nothing, and then no
        // Content-Disposition header is sent.
        filename = filename.replace('\\', '/');
        int index = filename.lastIndexOf('/');

        if (index >= 0)
          filename = filename.substring(index + 1);
        debug.out("Content-Disposition filename:", filename);
        if (filename.length() > 0) {
          builder.header("Content-Disposition", ("inline" + (";filename=" + filename)));
        }
      }
      // A size of -1 means unknown; then any Range header is ignored and no Content-Length is
      // sent.
      int size = property.getValue().getBinaryValue().getSize();
      BinaryStreamOutput.Range range = null;
      debug.out("size", size);
      debug.out("range header", rangeHeader);
      // The size of the whole document must be known to calculate the
      // range end indices.
      if (rangeHeader != null &&
          size != -1) {
        // Only a single range of the form bytes=start-end, with either number optional, is parsed.
        // Any other header form falls through to a full response.
        Pattern p = Pattern.compile("bytes=(\\d*)-(\\d*)");
        Matcher m = p.matcher(rangeHeader);
        if (m.matches()) {
          int start = -1;
          int end = -1;
          String startS = m.group(1);
          String endS = m.group(2);
          debug.out("start", startS);
          debug.out("end", endS);
          if (startS != null &&
              !"".equals(startS)) {
            start = Integer.parseInt(startS);
          }
          if (endS != null &&
              !"".equals(endS)) {
            end = Integer.parseInt(endS);
          }
          // Cases with size 1000: bytes=100-199 gives start 100 and length min(100, 900) = 100.
          // bytes=900- gives start 900 and length 100. bytes=-300 gives start max(700, 0) = 700
          // and length 300. bytes=-0 and bytes=- leave range null.
          if (start >=0 &&
              end >= start) {
            // An end past the file is clipped: bytes=900-5000 gives length min(4101, 100) = 100.
            range = new BinaryStreamOutput.Range(start,
                              Math.min(end - start + 1, size - start));
          }
          else if (start >= 0 &&
                   end == -1) {
            range = new BinaryStreamOutput.Range(start,
                              size - start);
          }
          else if (start == -1 &&
                   end > 0) {
            range = new BinaryStreamOutput.Range(Math.max(size - end, 0),
                              Math.min(end, size));

          }
          // Only if really reduces the size...
          if (range != null &&
              range.getStart() == 0 &&
              range.getLength() == size) {
            // For example, bytes=0- on a 1000-byte file is sent as a plain 200 response with the
            // full length.
            range = null;
          }
        }
      }

      if (range != null) {
        // A partial response carries status 206, a Content-Range of start, last byte and total
        // size, and the range length as Content-Length.
        builder.status(HttpServletResponse.SC_PARTIAL_CONTENT);
        // Start 100 with length 100 of 1000 bytes gives "bytes 100-199/1000".
        String contentRange = "bytes " + range.getStart() + "-" + (range.getStart() + range.getLength() - 1) + "/" + size;
        builder.header("Content-Range", contentRange);
        builder.header("Content-Length", String.valueOf(range.getLength()));

        debug.out("Content-Range:", contentRange);
        debug.out("Content-Length:", range.getLength());
      }
      else {
        if (size != -1) {
          builder.header("Content-Length", String.valueOf(size));
        }
      }

      // The range, or null for the whole body, goes to BinaryStreamOutput together with the
      // streaming and file system flags and the config; that object writes the body.
      BinaryStreamOutput output = new BinaryStreamOutput(getContentContext(), node,
                                                         property, shouldStream,
                                                         isFileSystem,
                                                         config, range);
      builder.entity(output);
      return builder.build();
    }
  }
  /**
   * Replaces the node's content with the request body. The overwriteFlag query parameter gets
   * setDefault(TRUE) before its value is read.
   */
  @PUT
  @Path("{repositoryId}/{nodeUid}")
  public Response setContentStream(@PathParam("repositoryId") String repositoryId,
                                   @PathParam("nodeUid") String nodeUid,
                                   @HeaderParam("Slug") String slugHeader,
                                   @QueryParam("overwriteFlag")
                                       @DefaultValue("") BooleanParam overwriteFlag)
      throws RepositoryException, java.io.IOException {
    overwriteFlag.setDefault(Boolean.TRUE);
    return doSetStream(new ID(repositoryId, nodeUid), slugHeader, overwriteFlag.getValue());
  }

  @PUT
  @Path("ora:sysr:federated/{repositoryId}/{nodeUid}")
  public Response setFederatedContentStream(@PathParam("repositoryId") String repositoryId,
                                            @PathParam("nodeUid") String nodeUid,
                                            @HeaderParam("Slug") String slugHeader,
                                            @QueryParam("overwriteFlag")
                                                @DefaultValue("") BooleanParam overwriteFlag)
      throws RepositoryException, java.io.IOException  {
    overwriteFlag.setDefault(Boolean.TRUE);
    // Wraps the id in a FederatedID, which doSetStream also uses to build a federated response
    // entry.
    return doSetStream(new FederatedID(repositoryId, nodeUid), slugHeader, overwriteFlag.getValue());
  }

  /**
   * Returns 403 when the node has no binary property, and 409 with a plain-text message when
   * content exists and overwriteFlag is false. Otherwise it returns 201 Created, with the document
   * self link as Location and the updated entry as the body.
   */
  private Response doSetStream(ID nodeId, String slugHeader, boolean overwriteFlag)
      throws RepositoryException, java.io.IOException {

    Node node = ContentManagerFactory.getNodeManager().getNodeByUUID(getContentContext(), nodeId);
    Property property = BinaryPropertyHelper.getBinaryProperty(node);

    if (property == null) {
      throw new WebApplicationException(Response.Status.FORBIDDEN);
    }
    if (property.getValue() != null
        && property.getValue().getBinaryValue() != null
        && !overwriteFlag) {
      String error = "Content already exists for nodeId: " + nodeId;
      return Response.status(Response.Status.CONFLICT).type(MediaType.TEXT_PLAIN_TYPE).entity(error).build();
    }
    BinaryValue bv = new BinaryValue();
    // Content type, length and body come straight from the servlet request; getContentLength is -1
    // when the length is unknown.
    bv.setContentType(getHttpRequest().getContentType());
    bv.setSize(getHttpRequest().getContentLength());
    bv.setValue(getHttpRequest().getInputStream());

    // Without a Slug header, the binary is named after the property.
    String binaryName = property.getName();
    if (slugHeader != null) {
      binaryName = slugHeader;
    }
    bv.setName(binaryName);

    property.setValue(new Value(bv));
    // The new value is persisted by saving the whole node before the response entry is built from
    // it.
    ContentManagerFactory.getNodeManager().save(getContentContext(), node);

    EntryType entry = new EntryTypeConverter(this).toEntry(
        node, nodeId instanceof FederatedID, null, false, null);
    Response.ResponseBuilder resp = Response.status(Response.Status.CREATED);
    resp.location(ResourceLink.selfDocument.getLinkUri(getUriService(), nodeId));
    resp.entity(entry);

    return resp.build();
  }

  /**
   * Returns void, so JAX-RS answers 204 No Content on success.
   */
  @DELETE
  @Path("{repositoryId}/{nodeUid}")
  public void deleteContentStream(@PathParam("repositoryId") String repositoryId,
                                  @PathParam("nodeUid") String nodeUid)
      throws RepositoryException {

    doDeleteStream(new ID(repositoryId, nodeUid));
  }

  @DELETE
  @Path("ora:sysr:federated/{repositoryId}/{nodeUid}")
  public void deleteFederatedContentStream(@PathParam("repositoryId") String repositoryId,
                                           @PathParam("nodeUid") String nodeUid)
      throws RepositoryException {
    doDeleteStream(new ID(repositoryId, nodeUid));
  }

  /**
   * Clears the binary property by setting its value to null and saving the node; a node without
   * one gives 403.
   */
  private void doDeleteStream(ID nodeId)
      throws RepositoryException {

    Node node = ContentManagerFactory.getNodeManager().getNodeByUUID(getContentContext(), nodeId);
    Property property = BinaryPropertyHelper.getBinaryProperty(node);

    if (property != null) {
      property.setValue(null);
      ContentManagerFactory.getNodeManager().save(getContentContext(), node);
    } else {
      throw new WebApplicationException(Response.Status.FORBIDDEN);
    }
  }
}
