/*
 * Handles an Atom entry posted to a folder's children collection: it either moves an existing
 * object into the folder or creates a new node there. doCreateOrMove decides by whether the
 * wrapped entry carries an object id. A move checks the optional source folder and calls the node
 * manager's move. A create resolves the object class, the parent path and a node name, then hands
 * off to doCreate, which fills the type's binary property from the entry's CMIS base64 or Atom
 * content element before adding the node. Both paths end in buildResponse, which answers 201
 * Created with a Location header.
 */
package com.bea.content.cmis.rest.resources;

import com.bea.content.BinaryValue;
import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.Node;
import com.bea.content.PathHelper;
import com.bea.content.ObjectClass;
import com.bea.content.Property;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.Value;
import com.bea.content.cmis.ids.BaseTypeId;
import com.bea.content.cmis.ids.CmisId;
import com.bea.content.cmis.ids.FederatedID;
import com.bea.content.cmis.rest.converters.BinaryPropertyHelper;
import com.bea.content.cmis.rest.converters.ConverterHelper;
import com.bea.content.cmis.rest.converters.EntryTypeConverter;
import com.bea.content.cmis.rest.converters.EntryTypeWrapper;
import com.bea.content.cmis.rest.converters.ResourceLink;
import com.bea.content.cmis.rest.converters.ResourceTemplate;
import com.bea.content.federated.ContentHelper;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.folder.Folder;
import com.bea.content.schema.cmis.atom.Content;
import com.bea.content.schema.cmis.atom.EntryType;
import com.bea.content.schema.cmis.core.EnumBaseObjectTypeIds;
import com.bea.content.schema.cmis.rest.CmisContentType;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.ws.rs.core.Response;

/**
 * Abstract base whose only non-private member is doCreateOrMove, so subclasses reach the move and
 * create logic through that one call.
 */
public abstract class ChildrenBase extends BaseCMISResource {

  /**
   * folderUid names the target folder in repositoryId, and isFederated turns ids in the source
   * check and the response into FederatedIDs. Throws NoSuchNodeException when a move's source
   * folder is not the current parent. Throws IllegalArgumentException for a create that has a
   * source folder or a bad name.
   */
  protected Response doCreateOrMove(String repositoryId, String folderUid,
      String sourceFolderIdStr, boolean isFederated, EntryType entry)
      throws RepositoryException {
    ID folderId = new ID(repositoryId, folderUid);

    EntryTypeWrapper entryW = new EntryTypeWrapper(entry, getContentContext());
    ID objectId = entryW.getId();
    if (objectId != null) {
      Node node = ContentManagerFactory.getNodeManager().getNodeByUUID(
          getContentContext(), objectId);
      if (sourceFolderIdStr != null && !sourceFolderIdStr.isEmpty()) {
        // An entry with an object id is a move; a given source folder
        // must be the object's current parent.
        ID sourceFolderId = CmisId.fromString(sourceFolderIdStr);
        ID parentId = node.getParentId();
        if (isFederated) {
          parentId = new FederatedID(parentId);
        }

        if (!sourceFolderId.equals(parentId)) {
          throw new NoSuchNodeException(
              "sourceFolderId does not match object's current location");
        }
      }
      // The move uses the looked-up node's own id and targets folderId; no path is passed on, so
      // buildResponse takes its node branch.
      Node movedNode = ContentManagerFactory.getNodeManager().move(
          getContentContext(), node.getId(), folderId);
      return buildResponse(movedNode, null, folderId.getRepositoryName(),
          isFederated);

    } else {
      ID objectTypeId = entryW.getObjectClassId();
      if (objectTypeId == null)
        throw new com.bea.content.NoSuchObjectClassException(
            "cmis:objectTypeId missing");

      ObjectClass type;
      if (objectTypeId instanceof BaseTypeId
          && ((BaseTypeId) objectTypeId).getType() == EnumBaseObjectTypeIds.CMIS_FOLDER) {
        // The folder base type is made as the repository's default folder type.
        Folder folder = ContentHelper.getFolderFactory(getContentContext(),
            folderId.getRepositoryName()).getDefaultFolder(getContentContext());
        if (folder == null)
          throw new NoSuchObjectClassException("no folder type in " + folderId.getRepositoryName());
        type = folder.getObjectClass();
      } else {
        // Every other id, including non-folder base types, is resolved by the type manager.
        type = ContentManagerFactory.getTypeManager().getType(
          getContentContext(), objectTypeId);
      }
      // Checked only after the type is resolved, so an unknown type is reported before a misplaced
      // sourceFolderId.
      if (sourceFolderIdStr != null && !sourceFolderIdStr.isEmpty()) {
        throw new IllegalArgumentException("sourceFolderId not allowed for create");
      }

      String parentPath;
      // A folder id without a uid stands for the repository root, whose path is "/" plus the
      // repository name.
      if (folderId.hasUid()) {
        Node folder = ContentManagerFactory.getNodeManager().getNodeByUUID(
              getContentContext(), folderId);
        parentPath = folder.getPath();
      } else {
        parentPath = "/" + folderId.getRepositoryName();
      }

      String name = entryW.getName();
      String path;
      if (name == null) {
        // no name given: use the first free "newNodeN" path
        for (int i = 0;; i++) {
          name = "newNode" +i;
          path = parentPath + "/" + name;
          // Probes newNode0, newNode1 and so on until getNode throws NoSuchNodeException; with
          // newNode0 and newNode1 taken, the name becomes newNode2. Any other repository error
          // propagates out of the loop.
          try {
            ContentManagerFactory.getNodeManager().getNode(getContentContext(), path);
          } catch (NoSuchNodeException ok) {
            break;
          }
        }
      } else {
        // Rejects names that would add or climb path levels, such as "a/b", "." and "..".
        if (name.indexOf('/') >= 0 || ".".equals(name) || "..".equals(name)) {
          throw new IllegalArgumentException("invalid cmis:name: " + name);
        }
        path = parentPath + "/" + name;
      }
      // The whole entry is passed along so doCreate can read its content element.
      Node newNode = doCreate(type, path, entryW.getProperties(), entry);
      return buildResponse(newNode, path, folderId.getRepositoryName(), isFederated);
    }
  }

  /**
   * Always answers 201 Created. With a node, Location is the folder or document self link (using a
   * federated id if requested) and the body is the converted entry. With only a path, Location is
   * the object-by-path URI.
   */
  private Response buildResponse(Node node, String path, String repositoryName, boolean isFederated)
      throws RepositoryException {
    Response.ResponseBuilder resp = Response.status(Response.Status.CREATED);
    if (node != null) {
      ID nodeId = node.getId();
      if (isFederated)
        nodeId = new FederatedID(nodeId);
      ResourceLink location = ConverterHelper.isFolder(node.getObjectClass()) ? ResourceLink.selfFolder
          : ResourceLink.selfDocument;
      resp.location(location.getLinkUri(getUriService(), nodeId));

      EntryType entry = new EntryTypeConverter(this).toEntry(
          node, isFederated, null, false, null);
      resp.entity(entry);
    } else  if (path != null) {
      // Strips the leading "/" plus repository name: path "/repo/a/b" with repositoryName "repo"
      // (length 4) gives substring(5) = "/a/b".
      String cmisPath = path.substring(repositoryName.length() + 1);
      URI location = ResourceTemplate.objectByPath.getUri(getUriService(),
          repositoryName, Collections.singletonMap("path", cmisPath));
      resp.location(location);
    }
    return resp.build();
  }

  /**
   * Only when the type has a binary property definition does the content element shape the binary
   * value, and props may gain or lose that property. For other types props reach addNode
   * unchanged.
   */
  private Node doCreate(ObjectClass type, String path,
      Property[] props, EntryType entry)
  throws RepositoryException {
    // Rebuild the binary property value from the entry's content element.

    if (BinaryPropertyHelper.hasBinaryPropertyDefinition(type)) {
      PropertyDefinition pd = BinaryPropertyHelper.getBinaryPropertyDefinition(type);
      Property binaryProp = null;
      // Picks the first supplied property whose name matches the binary definition.
      for (Property p : props) {
        if (p.getName().equals(pd.getName())) {
          binaryProp = p;
          break;
        }
      }

      // The content's file name is the new node's name.
      BinaryValue nodeBinary;
      boolean newBinaryProp = false;
      // With no supplied binary property, a new one is built whose BinaryValue is named after the
      // last path segment. It joins props only when content is actually found below.
      if (binaryProp == null) {
        newBinaryProp = true;
        binaryProp = new Property(pd.getName(), new Value());
        nodeBinary = new BinaryValue();
        nodeBinary.setName(PathHelper.getLast(path));
        binaryProp.setValue(new Value(nodeBinary));
      } else {
        Value v = binaryProp.getValue();
        if (v == null) {
          v = new Value();
        }
        nodeBinary = v.getBinaryValue();
        // A supplied property without a binary value gets a fresh one named the same way,
        // replacing its value.
        if (nodeBinary == null) {
          nodeBinary = new BinaryValue();
          nodeBinary.setName(PathHelper.getLast(path));
          binaryProp.setValue(new Value(nodeBinary));
        }
      }
      CmisContentType cmisContent = EntryTypeWrapper.getOther(entry, CmisContentType.class);
      Content atomContent = EntryTypeWrapper.getItem(entry, Content.class);
      // A CMIS content element takes precedence over an Atom content element when both are
      // present.
      if (cmisContent != null) {
        String mediaType = cmisContent.getMediatype();
        if (mediaType != null) {
          nodeBinary.setContentType(mediaType);
        }
        String base64 = cmisContent.getBase64();
        if (base64 != null) {
          byte[] content = BinaryPropertyHelper.base64Decode(base64);
          nodeBinary.setSize(content.length);
          nodeBinary.setValue(new ByteArrayInputStream(content));

          // Appends the new binary property by copying props into an array one element longer.
          if (newBinaryProp) {
            Property[] p = new Property[props.length + 1]; 
            System.arraycopy(props, 0, p, 0, props.length);
            p[props.length] = binaryProp;
            props = p;
          }
        }
      } else if (atomContent != null) {
        if (atomContent.getSrc() != null) {
          throw new RuntimeException("content/src not supported");
        }
        // The Atom type defaults to "text". The short Atom names text, html and xhtml map to full
        // MIME types, and any other value is used as given.
        String mediaType = "text";
        if (!atomContent.getType().isEmpty() && atomContent.getType().get(0) != null) {
          mediaType = atomContent.getType().get(0);
          if (mediaType == null) {
            mediaType = "text";
          }
        }
        if ("text".equals(mediaType)) {
          nodeBinary.setContentType("text/plain");
        } else if ("html".equals(mediaType)) {
          nodeBinary.setContentType("text/html");
        } else if ("xhtml".equals(mediaType)) {
          nodeBinary.setContentType("application/xhtml+xml");
        } else {
          nodeBinary.setContentType(mediaType);
        }

        List<Object> data = atomContent.getContent();
        // An empty content list stores zero bytes. Otherwise each item's toString is concatenated
        // and encoded with the platform default charset, so the size is a byte count, not a
        // character count.
        if (data.isEmpty()) {
          nodeBinary.setSize(0);
          nodeBinary.setValue(new ByteArrayInputStream(new byte[] {}));
        } else {
          StringWriter w = new StringWriter();
          for (Object o : data) {
            w.append(o.toString());
          }

          byte[] bytes = w.toString().getBytes();
          nodeBinary.setSize(bytes.length);
          nodeBinary.setValue(new ByteArrayInputStream(bytes));
        }

        if (newBinaryProp) {
          Property[] p = new Property[props.length + 1]; 
          System.arraycopy(props, 0, p, 0, props.length);
          p[props.length] = binaryProp;
          props = p;
        }

      } else {
        // Neither Atom nor CMIS content element was present:
        // drop the supplied binary property.
        if (!newBinaryProp) {
          // Keeps every property except the supplied binary one, compared by identity.
          List<Property> newProps = new ArrayList<Property>();
          for (Property p : props) {
            if (p != binaryProp) {
              newProps.add(p);
            }
          }
          props = newProps.toArray(new Property[newProps.size()]);
        }
      }
    }
    // The node is added under the type's name with the final, possibly changed, property array.
    return ContentManagerFactory.getNodeManager().addNode(getContentContext(),
        path, type.getName(), props);
  }

}
