package com.bea.propagation.content.online.util;

import com.bea.content.BinaryHelper;
import com.bea.content.BinaryValue;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.PathHelper;
import com.bea.content.Property;
import com.bea.content.PropertyChoice;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.Value;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.INodeManager;
import com.bea.content.federated.ITypeManager;
import com.bea.content.federated.IVersionManager;
import com.bea.content.federated.IWorkflowManager;
import com.bea.content.virtual.VirtualNode;
import com.bea.content.virtual.version.Version;
import com.bea.content.virtual.workflow.Workflow;
import com.bea.propagation.content.offline.util.ContentDependencyException;
import com.bea.propagation.content.offline.util.ContentXmlBeanHelper;
import com.bea.propagation.content.xmlbeans.ContentBinaryValue;
import com.bea.propagation.content.xmlbeans.ContentNodeDocument;
import com.bea.propagation.content.xmlbeans.ContentProperty;
import com.bea.propagation.content.xmlbeans.ContentPropertyChoice;
import com.bea.propagation.content.xmlbeans.ContentPropertyDefinition;
import com.bea.propagation.content.xmlbeans.ContentRepositoryDocument;
import com.bea.propagation.content.xmlbeans.ContentTypeDocument;
import com.bea.propagation.content.xmlbeans.ContentValue;
import com.bea.propagation.framework.InventoryLocator;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.util.InventoryIOUtilities;
import com.bea.propagation.framework.util.MockRequest;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * <p>
 * Translator between enterprise content nodes, types and versions and their XMLBeans form.
 * This class uses data from the ContentManagerFactory and writes it out to an XML bean.
 * </p>
 *
 */
public class XmlBeanTranslator {

  /**
   * Create an XML String from nodes.
   * @param node    The node being transformed
   * @param version The version of the node
   * @return The XML string
   * @throws XmlBeanTranslationException If exceptions occur during translation.
   */
  public static String constructNodeAsXml(Node node, Version version)
    throws XmlBeanTranslationException
  {

    ContentNodeDocument parentDoc =
        ContentNodeDocument.Factory.newInstance();

    // Adding the node to a fresh document makes it the document's root element.
    ContentNodeDocument.ContentNode nodeXBean =
        constructNodeAsXmlBean(parentDoc, node, version);
    
    XmlOptions opts = new XmlOptions();
    // setSaveOuter makes the text include the content node element itself, not just its children.
    // The same applies to the type and repository methods below.
    opts.setSavePrettyPrint();
    opts.setSaveOuter();
    return nodeXBean.xmlText(opts);
  }

  /**
   * Create an XML String from types.
   * @param type The object class that is being translated
   * @return The XML string
   * @throws XmlBeanTranslationException If exceptions occur during translation.
   */
  public static String constructTypeAsXml(ObjectClass type)
    throws XmlBeanTranslationException
  {

    ContentTypeDocument parentDoc =
        ContentTypeDocument.Factory.newInstance();

    ContentTypeDocument.ContentType typeXBean =
        constructTypeAsXmlBean(parentDoc, type);
    
    XmlOptions opts = new XmlOptions();
    opts.setSavePrettyPrint();
    opts.setSaveOuter();
    return typeXBean.xmlText(opts);
  }

  /**
   * Create XML String for a repository.
   * @param name The name of the repository
   * @param isManaged The value for isManaged
   * @param isReadOnly The value for isReadOnly
   * @return The XML string
   */
  public static String constructRepositoryAsXml(String name, boolean isManaged,
		  boolean isReadOnly) {

    // Repository XML carries only the name and the managed and read-only flags.
    ContentRepositoryDocument repoDoc =
        ContentRepositoryDocument.Factory.newInstance();

    ContentRepositoryDocument.ContentRepository repoXBean =
        repoDoc.addNewContentRepository();

    repoXBean.setName(name);
    repoXBean.setIsManaged(isManaged);
    repoXBean.setIsReadOnly(isReadOnly);

    XmlOptions opts = new XmlOptions();
    opts.setSavePrettyPrint();
    opts.setSaveOuter();
    return repoXBean.xmlText(opts);
  }

  /**
   * <p>
   * Newly built object classes will not have an ID initially. The ID will get assigned 
   * when the class is added to ECSH
   * </p>
   * @param typeXml        The XML string representing an ObjectClass
   * @param repositoryName The repository name
   * @param locator        InventoryLocator
   * @return The newly created object class
   * @throws XmlBeanTranslationException 
   *         If some exceptions occur during translation
   * @throws ContentDependencyException
   *         If there is a content dependency issue
   */
  public static ObjectClass constructTypeFromXml(String typeXml,
                                                 String repositoryName,
                                                 InventoryLocator locator)
      throws XmlBeanTranslationException, ContentDependencyException {

    try {
      ContentTypeDocument.ContentType typeXBean =
        ContentXmlBeanHelper.constructTypeXmlBean(typeXml);

      // Only XML parse failures are wrapped here. Dependency and translation errors from the bean
      // conversion pass through unchanged.
      return constructTypeFromXmlBean(typeXBean, repositoryName, locator);
    }
    catch(XmlException xmle) {
      throw new XmlBeanTranslationException(xmle);
    }
  }
  
  /**
   * <p>
   * Newly built object classes will not have an ID initially. The ID will get assigned 
   * when the class is added to ECSH
   * </p>
   * @param typeXBean      The XMLBeans representation of an ObjectClass
   * @param repositoryName The repository name
   * @param locator        InventoryLocator
   * @return The newly created object class
   * @throws ContentDependencyException
   *         If there is a content dependency issue
   * @throws XmlBeanTranslationException If some exceptions occur during translation
   */
  public static ObjectClass constructTypeFromXmlBean(
      ContentTypeDocument.ContentType typeXBean,
      String repositoryName, InventoryLocator locator)
      throws ContentDependencyException, XmlBeanTranslationException {
    ObjectClass type = null;

    String name = typeXBean.getName();
    ContentPropertyDefinition[] propertyDefinitionXBeans =
        typeXBean.getPropertyDefinitionArray();

    PropertyDefinition[] propertyDefinitions =
        constructPropertyDefinitionsFromXmlBean(propertyDefinitionXBeans,
                                                repositoryName, locator);

    // constructPropertyDefinitionsFromXmlBean always returns an array, possibly of length zero, so
    // this flag is true whenever that call returns.
    boolean hasPropertyDefinitions = propertyDefinitions != null;

    // Use the repository name to generate ids
    ID typeId = new ID(repositoryName, null);

    // The type is created without a parent. The parent id is set below only after it has been
    // resolved in the target repository.
    type = new ObjectClass(typeId, name, null, propertyDefinitions,
                     hasPropertyDefinitions);

    // These flags come straight from the XML and are set after construction, because the
    // constructor does not take them.
    type.setAbstract(typeXBean.getIsAbstract());
    type.setSearchable(typeXBean.getIsSearchable());
    type.setDescription(typeXBean.getDescription());

    String parentPath = typeXBean.getParentPath();

    // The parent type is matched by the last element of its exported path within the target
    // repository. The parent must already exist there, or a PARENT_TYPE dependency error is
    // thrown.
    if (parentPath != null) {
      String parentName = PathHelper.getLast(parentPath);

      if (parentName != null) {

        ID parentId = ContentHelper.findTypeId(parentName, repositoryName);

        if (parentId == null) {
          throw new ContentDependencyException("PARENT_TYPE", parentName);
        }
        else {
          type.setParentObjectClassId(parentId);
        }
      }
    }

    return type;
  }

  /**
   * Create an XML Bean from object classes.
   * @param typeDoc Destination bean which will get populated with type data
   * @param type    The object class being translated
   * @return The XML Bean with object class data
   * @throws XmlBeanTranslationException If exceptions occur during translation.
   */
  public static ContentTypeDocument.ContentType constructTypeAsXmlBean(
      ContentTypeDocument typeDoc, ObjectClass type)
    throws XmlBeanTranslationException
  {

    ContentTypeDocument.ContentType typeXBean =
        typeDoc.addNewContentType();

    String typeName = type.getName();
    typeXBean.setName(typeName);

    ID parentObjectClassId = type.getParentObjectClassId();

    // A parent id that no longer resolves to a type aborts the export instead of writing a type
    // without its parent path.
    if (parentObjectClassId != null) {
      ObjectClass parentType =
          ContentHelper.findType(parentObjectClassId);
      if (parentType == null)  {
        String message = InventoryLogger.formatMessage("missingParentType",
            "content_prop",
            new Object[]{ typeName });
        throw new XmlBeanTranslationException(message);
      } else  {
        typeXBean.setParentPath(parentType.getPath());
      }
    }

    typeXBean.setDescription(type.getDescription());

    IWorkflowManager workflowManager =
        ContentManagerFactory.getWorkflowManager();
    Workflow workflow = null;
    try  {
      workflow =
          workflowManager.getWorkflowForType(new ContentContext(new MockRequest()),
                                             type.getId());

      // A type with no workflow gets neither a workflow name nor an inheritance flag in the XML.
      if (workflow !=  null)  {
        typeXBean.setWorkflowName(workflow.getName());
        typeXBean.setIsWorkflowInherited(workflow.isInheritedOnTarget());
      }
    } catch (RepositoryException re) {
      String message = InventoryLogger.formatMessage(
          "workflowRetrieveFailure",
          "content_prop",
          new Object[]{ type.getPath() });
      throw new XmlBeanTranslationException(message, re);
    }

    // Any failure reading the definitions aborts the export with the type path in the message.
    PropertyDefinition[] propertyDefinitions = null;

    try {
      propertyDefinitions =  type.getPropertyDefinitions();
    } catch (RepositoryException re)  {
      String message = InventoryLogger.formatMessage(
          "propertyDefsRetrieveFailure",
          "content_prop",
          new Object[]{ type.getPath() });
      throw new XmlBeanTranslationException(message, re);
    }

    typeXBean.setIsAbstract(type.isAbstract());
    typeXBean.setIsSearchable(type.isSearchable());

    // Definitions are written after the workflow and flags. The type id is passed so binary choice
    // streams can be fetched from the type manager.
    constructPropertyDefinitionsAsXmlBean(typeXBean, propertyDefinitions,
                                          type.getId());

    return typeXBean;
  }

  /**
   * Create an XML Bean from nodes.
   * @param nodeDoc Destination bean which will get populated with node data
   * @param node    The node being translated
   * @param version The node version
   * @return The XML Bean with node data
   * @throws XmlBeanTranslationException If exceptions occur during translation.
   */
  public static ContentNodeDocument.ContentNode constructNodeAsXmlBean(
      ContentNodeDocument nodeDoc, Node node, Version version)
    throws XmlBeanTranslationException
  {
    ContentNodeDocument.ContentNode nodeXBean =
        nodeDoc.addNewContentNode();

    nodeXBean.setName(node.getName());
    // The parent path is the node path without its last element. For example, a node path of
    // "/a/b/c" gives a parent path of "/a/b".
    nodeXBean.setParentPath(PathHelper.removeLast(node.getPath()));

    nodeXBean.setNodeType(node.getType());

    ObjectClass type = node.getObjectClass();
    Property[] properties = null;

    try {
      // Versioned exports read properties from the version, and binary streams are then fetched
      // through the version manager. Otherwise the node's current properties and streams are used.
      if (version != null) {

        // Properties are read from the version itself
        properties = version.getProperties();

        // won't be null, but .. if empty
        if (properties != null && properties.length > 0) {
          // Empty or null property arrays add no property elements. The node is still exported.
          constructPropertiesAsXmlBeans(nodeXBean, properties,
              node.getId(), true);
        }

        // If the node has no type, look it up through the virtual node
        if (type == null) {
          IVersionManager versionManager =
              ContentManagerFactory.getVersionManager();
          VirtualNode virtualNode =
              versionManager.getNode(new ContentContext(new MockRequest()),
                                                        node.getId());
          // The virtual node carries only the raw object class id, so it is paired with the node's
          // own repository name to form an ID the type manager can resolve.
          ID objectClassId = new ID(node.getId().getRepositoryName(), virtualNode.getObjectClassId());
          ITypeManager typeManager =
            ContentManagerFactory.getTypeManager();
          type = typeManager.getType(new ContentContext(new MockRequest()), objectClassId);
        }
      }
      else {
        //
        // Properties
        //
        properties = node.getProperties();

        // won't be null, but .. if empty
        if (properties != null && properties.length > 0) {
          constructPropertiesAsXmlBeans(nodeXBean, properties, node.getId(),
              false);
        }
      }
    }
    catch (RepositoryException re)  {
      String message = InventoryLogger.formatMessage(
                                  "createXMLBeanForNodeFailure",
                                  "content_prop",
                                  new Object[]{ node.getPath() });
      throw new XmlBeanTranslationException(message, re);
    }

    // With no resolvable type, the node is exported without a type path.
    if (type != null) {
        nodeXBean.setTypePath(type.getPath());
    }

    //
    // Workflow
    //
    try {
      IWorkflowManager workflowManager =
          ContentManagerFactory.getWorkflowManager();

      Workflow workflow =
          workflowManager.getWorkflowForNode(
              new ContentContext(new MockRequest()), node.getId());

      // does it have a workflow
      if (workflow != null) {
        nodeXBean.setWorkflowName(workflow.getName());


          // is it set to inherit
          if (node.getWorkflowId() == null) {
            nodeXBean.setIsWorkflowInherited(true);
          } else {
            nodeXBean.setIsWorkflowInherited(false);
          }
      }
    }
      catch (RepositoryException re) {
        String message = InventoryLogger.formatMessage(
            "createXMLBeanForNodeFailure",
            "content_prop",
            new Object[]{ node.getPath() });
        throw new XmlBeanTranslationException(message, re);
      }

    return nodeXBean;
  }

  /**
   * Populate XML beans with node properties data.
   * @param nodeXBean    The XML bean being populated with node data
   * @param properties   The properties of the node being translated
   * @param nodeId       The id for the node being translated
   * @param fetchForVersion Indicates if version properties should be fetched
   * @throws XmlBeanTranslationException If exceptions occur during translation.
   */
  public static void constructPropertiesAsXmlBeans(
      ContentNodeDocument.ContentNode nodeXBean, Property[] properties,
      ID nodeId, boolean fetchForVersion)
    throws XmlBeanTranslationException
  {
    // One property element is added per property, in array order, including properties whose
    // values are all skipped later.
    for  (Property property : properties) {
      ContentProperty propertyXBean = nodeXBean.addNewProperty();
      constructPropertyAsXmlBean(propertyXBean, property, nodeId, fetchForVersion);
    }
  }

  /**
   * Populate property XML bean data.
   * @param propertyXBean The XML bean for the node property
   * @param property      Node property data
   * @param nodeId        ID for nodes being translated
   * @param fetchForVersion Indicates if version properties should be fetched
   * @throws XmlBeanTranslationException If exceptions occur during translation.
   */
  public static void constructPropertyAsXmlBean(
      ContentProperty propertyXBean, Property property, ID nodeId,
      boolean fetchForVersion)
    throws XmlBeanTranslationException
  {

    propertyXBean.setName(property.getName());

    propertyXBean.setPropertyType(property.getType());

    // The indexed name is stored on the bean because the binary export later reads it back from
    // the bean to locate the stream.
    String indexedName = property.getIndexedName();

    propertyXBean.setIndexedName(indexedName);

    constructValuesAsXmlBean(propertyXBean, property, nodeId, fetchForVersion);
  }

  /**
   * Populate values in property XML beans.
   * @param propertyXBean The XML bean for the node property
   * @param property The node property data
   * @param nodeId The ID for node being translated
   * @param fetchForVersion Indicates if version properties should be fetched
   * @throws XmlBeanTranslationException If exceptions occur during translation.
   */
  public static void constructValuesAsXmlBean(ContentProperty propertyXBean,
                                        Property property, ID nodeId,
                                        boolean fetchForVersion)
    throws XmlBeanTranslationException
  {
    Value[] values = property.getValues();

    if (values == null) {
      return;
    }

    // Property types: 0 boolean, 1 long, 2 double, 3 string, 4 date,
    // 5 binary, 6 nested, 7 link
    int propertyType = property.getType();

    for (Value value : values) {
      // Null values, and values whose content is null, are skipped. A property made only of such
      // values is exported with no content values.
      if (value == null || value.getValue() == null) {
         continue;
      }
      if (propertyType == PropertyDefinition.BINARY)  {
        // For versioned exports, the property id is passed as the version id. A non-null versionId
        // makes the binary lookup read the stream from the version manager instead of the node
        // manager.
        if(fetchForVersion) {
          constructBinaryPropertyValueAsXmlBean(propertyXBean,
                                                value.getBinaryValue(),
                                                nodeId, property.getId());
        }
        else  {
          constructBinaryPropertyValueAsXmlBean(propertyXBean,
                                                value.getBinaryValue(),
                                                nodeId, null);
        }
      } else if (propertyType == PropertyDefinition.BOOLEAN) {
        Boolean booleanVal = value.getBooleanValue();
        if(booleanVal != null) {
          ContentValue valueXBean = propertyXBean.addNewContentValue();
          valueXBean.setBoolean(booleanVal.booleanValue());
        }
      } else if (propertyType == PropertyDefinition.DATE) {
        Calendar calendarVal = value.getCalendarValue();
        if(calendarVal != null) {
          ContentValue valueXBean = propertyXBean.addNewContentValue();
          valueXBean.setDatetime(calendarVal);
        }
      } else if (propertyType == PropertyDefinition.DOUBLE) {
        Double doubleVal = value.getDoubleValue();
        if(doubleVal != null) {
          ContentValue valueXBean = propertyXBean.addNewContentValue();
          valueXBean.setDouble(doubleVal.doubleValue());
        }
      } else if (propertyType == PropertyDefinition.LONG) {
        Long longVal = value.getLongValue();
        if(longVal != null) {
          ContentValue valueXBean = propertyXBean.addNewContentValue();
          valueXBean.setLong(longVal.longValue());
        }
      } else if (propertyType == PropertyDefinition.STRING) {
        String stringVal = value.getStringValue();
        if(stringVal != null) {
          ContentValue valueXBean = propertyXBean.addNewContentValue();
          valueXBean.setText(stringVal);
        }
      } else if (propertyType == PropertyDefinition.NESTED) {
        // All nested properties of one value go into a single content value, so nesting depth in
        // the XML follows nesting depth in the content. An empty or null nested array produces no
        // content value.
        Property[] nestedProperties = value.getNestedValue();
        if(nestedProperties != null && nestedProperties.length > 0) {
          ContentValue valueXBean = propertyXBean.addNewContentValue();
          for (Property nestedProperty : nestedProperties) {
            ContentProperty nestedPropertyXml = valueXBean
            .addNewContentProperty();
            // Nested properties belong to the same node, so the node id and version flag are
            // passed down unchanged.
            constructPropertyAsXmlBean(nestedPropertyXml, nestedProperty, nodeId,
                                       fetchForVersion);
          }
        }
      } else if (propertyType == PropertyDefinition.LINK) {
        constructLinkValueAsXmlBean(propertyXBean, value);
      }
        // Other types get a content property without a content value.
    }
  }

  /**
   * Populate XML bean for binary properties in nodes.
   * @param propertyXBean The XML bean for node properties
   * @param binaryValue The node property data
   * @param nodeId The ID for node being translated
   * @param versionId The ID for versioned node being translated
   * @throws XmlBeanTranslationException If exceptions occur during translation.
   */
  public static void constructBinaryPropertyValueAsXmlBean(
      ContentProperty propertyXBean, BinaryValue binaryValue,
      ID nodeId, ID versionId)
    throws XmlBeanTranslationException
  {

    // The name is read from the bean, so setIndexedName must have run before this method.
    String propertyName = propertyXBean.getIndexedName();

    String checksum = binaryValue.getChecksum();

    // A checksum is computed from the stream only when the repository has none stored. A stored
    // checksum is trusted and the stream is never opened.
    if (checksum == null  || checksum.equals("")) {
      // checksum is not yet set, compute it from the stream
      InputStream is = null;
      try {
        // A null versionId means the current node content. Its stream is looked up by the
        // property's indexed name, so setIndexedName must run before this method.
        if (versionId == null)  {
          INodeManager nodeManager =
            ContentManagerFactory.getNodeManager();
          is = nodeManager.
            getStream(new ContentContext(new MockRequest()), nodeId, propertyName);
        }
        else  {
          IVersionManager versionManager =
              ContentManagerFactory.getVersionManager();
          is = versionManager.getStream(new ContentContext(new MockRequest()),
                                        nodeId, versionId);

        }
        // With no stream there is nothing to checksum. The method returns without adding a content
        // value, so the property is exported with no binary value at all.
        if (is == null) {
          return;
        }

        checksum = BinaryHelper.createChecksum(is);
      }  catch (RepositoryException re) {
        String message = InventoryLogger.formatMessage(
            "createXMLBeanForBinPropFailure",
            "content_prop", 
            new Object[] {propertyName});
        throw new XmlBeanTranslationException(message, re);
      } finally {
        // Runs on every exit path, including the early return and the exception, so the stream
        // opened above is always released.
        InventoryIOUtilities.close(is);
      }
    }

      // Reached with either the stored or the freshly computed checksum. Both become the checksum
      // written to the XML.
      ContentValue valueXBean= propertyXBean.addNewContentValue();
      ContentBinaryValue binaryValueXBean = valueXBean.addNewBinaryValue();

      constructBinaryValueAsXmlBean(binaryValueXBean, binaryValue, checksum);
  }

  /**
   * Populate binary XML property choice beans with property data.
   * @param propertyDefinitionXBean The node property XML bean
   * @param propertyChoiceXBean The node property choice XML bean
   * @param binaryValue The node property data
   * @param typeId The type ID
   * @param choiceId The choice ID
   * @throws XmlBeanTranslationException If exceptions occur during translation.
   */
  public static void constructBinaryPropertyChoiceAsXmlBean(
      ContentPropertyDefinition propertyDefinitionXBean,
      ContentPropertyChoice propertyChoiceXBean,
      BinaryValue binaryValue, ID typeId, ID choiceId
      )
    throws XmlBeanTranslationException
  {
    
    String checksum = binaryValue.getChecksum();

    if (checksum == null || checksum.equals(""))  {
      InputStream is = null;
      try {
        ITypeManager typeManager =
            ContentManagerFactory.getTypeManager();

        is = typeManager.getStream(new ContentContext(new MockRequest()),
                                   typeId, choiceId);

        // A null stream leaves the already added choice element without a binary value.
        if (is == null)  {
          return;
        }

        checksum = BinaryHelper.createChecksum(is);

      }  catch (RepositoryException re) {
        String message = InventoryLogger.formatMessage(
            "createXMLBeanForBinChoiceFailure",
            "content_prop",
            new Object[] { propertyDefinitionXBean.getName() });
        throw new XmlBeanTranslationException(message, re);
      } finally {
        InventoryIOUtilities.close(is);
      }

    }
      ContentBinaryValue binaryValueXBean =
          propertyChoiceXBean.addNewBinaryValue();

      constructBinaryValueAsXmlBean(binaryValueXBean, binaryValue, checksum); 
  }

  /**
   * Populate binary XML bean with values.
   * @param binaryValueXBean The binary XML property bean
   * @param binaryValue The node property data
   * @param checksum The binary object checksum
   */
  public static void constructBinaryValueAsXmlBean(
      ContentBinaryValue binaryValueXBean, BinaryValue binaryValue,
      String checksum)
  {
    // Size and content type are copied from the repository value. The checksum comes from the
    // caller, so a stored or freshly computed one can be written alike.
    binaryValueXBean.setFilename(binaryValue.getName());
    binaryValueXBean.setFilesize(binaryValue.getSize());
    binaryValueXBean.setContentType(binaryValue.getContentType());
    binaryValueXBean.setChecksum(checksum);
  }

  /**
   * Populate link value property XML beans. 
   * The linked node's path is exported as the link value.
   * @param propertyXBean Node property XML bean
   * @param value  Node property value
   * @throws XmlBeanTranslationException If exceptions occur during translation.
   */
  public static void constructLinkValueAsXmlBean(
      ContentProperty propertyXBean,
      Value value)
      throws XmlBeanTranslationException {

    // A link with no target id is exported without a value.
    ID linkId = value.getLinkValue();

    if (linkId == null) {
      return;
    }

    INodeManager nodeManager =
        ContentManagerFactory.getNodeManager();

    Node linkedNode = null;

    try {
      linkedNode =
          nodeManager.
              getNodeByUUID(new ContentContext(new MockRequest()), linkId);

      // The link is exported by path, because node ids differ between repositories. On import, the
      // path is resolved back to an id.
      String linkPath = linkedNode.getPath();

      ContentValue valueXBean =
          propertyXBean.addNewContentValue();
      valueXBean.setLinkPath(linkPath);

    }
    catch (NoSuchNodeException nsne) {
      // Broken link: log it and move on.
      InventoryLogger.info("brokenLink", "content_prop", new Object[0]);
    }  catch (RepositoryException re) {
      String message = InventoryLogger.formatMessage(
          "linkNodeLookupFailure",
          "content_prop",
          new Object[] { linkId });
      throw new XmlBeanTranslationException(message, re);
    }
  }

  /**
   * Populate property definitions in the type XML bean.
   * @param typeXBean       The type XML bean
   * @param propertyDefinitions The type property definitions
   * @param typeId           The type ID
   * @throws XmlBeanTranslationException  If exceptions occur during
   *                                     translation.
   */
  public static void constructPropertyDefinitionsAsXmlBean(
      ContentTypeDocument.ContentType typeXBean,
      PropertyDefinition[] propertyDefinitions,
      ID typeId
      )
      throws XmlBeanTranslationException
  {
    for (PropertyDefinition propertyDefinition : propertyDefinitions) {

      // Property definitions of definition type 2 are not serialized
      if (propertyDefinition.getPropertyDefinitionType() == 2) {
        continue;
      }

      // Nested property definitions are not serialized here.
      if (propertyDefinition.isNested()) {
        continue;
      }
      
      ContentPropertyDefinition propertyDefinitionXBean =
          typeXBean.addNewPropertyDefinition();

      String curPropName = propertyDefinition.getName();

      propertyDefinitionXBean.setName(curPropName);

      String description = propertyDefinition.getDescription();

      // A null description or reference is omitted from the XML, not written as empty.
      if (description != null)  {
        propertyDefinitionXBean.setDescription(description);
      }

      String reference = propertyDefinition.getReference();
      if (reference != null) {
          propertyDefinitionXBean.setReference(reference);
      }

      int type = propertyDefinition.getType();

      propertyDefinitionXBean.setPropertyType(type);

      // The definition type is exported as is. On import, it is set again on the rebuilt
      // definition.
      int inheritanceType = propertyDefinition.getPropertyDefinitionType();
      propertyDefinitionXBean.setPropertyDefinitionType(inheritanceType);

      propertyDefinitionXBean.setIsReadOnly(propertyDefinition.isReadOnly());
      propertyDefinitionXBean.setIsRestricted(propertyDefinition.isRestricted());
      propertyDefinitionXBean.setIsMultiValued(propertyDefinition.isMultiValued());
      propertyDefinitionXBean.setIsMandatory(propertyDefinition.isMandatory());
      propertyDefinitionXBean.setIsPrimary(propertyDefinition.isPrimary());
      propertyDefinitionXBean.setIsSearchable(propertyDefinition.isSearchable());

      // Type 6 (nested) definitions export the path of their nested type instead of choices. On
      // import, that path is resolved back to a type id by name.
      if(type == PropertyDefinition.NESTED) {
        ID nestedId = propertyDefinition.getNestedObjectClassId();
        try {
            ITypeManager typeManager = ContentManagerFactory.
               getTypeManager();
            ObjectClass nestedType = typeManager.
              getType(new ContentContext(new MockRequest()),  nestedId);
            propertyDefinitionXBean.setNestedTypePath(nestedType.getPath());
        }  catch (RepositoryException re)  {
           String message = InventoryLogger.formatMessage(
               "nestedTypeLookupFailure",
               "content_prop",
               new Object[] { nestedId });
           throw new XmlBeanTranslationException(message, re);
        }
      } else  {

        // Choices are exported in the order the definition returns them. Null entries are skipped
        // in the choice loop.
        PropertyChoice[] choices = propertyDefinition.getPropertyChoices();
        constructPropertyChoicesAsXmlBean(propertyDefinitionXBean, choices,
            typeId, propertyDefinition.getType());
      }
    }
  }

  /**
   * Populate property choices in the XML bean.
   * @param propertyDefinitionXBean Property definition XML bean
   * @param choices Type property choices
   * @param typeId Type ID
   * @param propertyType The property type
   * @throws XmlBeanTranslationException If exceptions occur during translation.
   */
  public static void constructPropertyChoicesAsXmlBean(
      ContentPropertyDefinition propertyDefinitionXBean,
      PropertyChoice[] choices,
      ID typeId, int propertyType)
    throws XmlBeanTranslationException
  {

    for (PropertyChoice choice : choices) {

        if (choice == null) {
           continue;
        }
        // Only property types 0 to 5 produce choice elements. Choices of any other type are
        // dropped without a trace.
        if (propertyType == PropertyDefinition.BINARY)  {
            BinaryValue binaryValue = choice.getBinaryValue();
            // The choice element is added before the binary value is checked. A choice with no
            // binary value, or whose stream turns out to be null, is still exported as an empty
            // choice. Binary choices never get an isDefault flag.
            ContentPropertyChoice propertyChoiceXBean = propertyDefinitionXBean.addNewPropertyChoice();
            ID choiceId = choice.getId();
            if (binaryValue != null){
                constructBinaryPropertyChoiceAsXmlBean(propertyDefinitionXBean, propertyChoiceXBean, binaryValue,
                                                       typeId, choiceId);
            }
        } else if (propertyType == PropertyDefinition.BOOLEAN) {
          Boolean booleanVal = choice.getBooleanValue();
          ContentPropertyChoice choiceXBean =
              propertyDefinitionXBean.addNewPropertyChoice();
          choiceXBean.setIsDefault(choice.isDefault());
          if (booleanVal != null) {
             choiceXBean.setBoolean(booleanVal.booleanValue());
          }
        } else if (propertyType == PropertyDefinition.DATE) {
          Calendar calendearVal = choice.getCalendarValue();
          ContentPropertyChoice choiceXBean =
              propertyDefinitionXBean.addNewPropertyChoice();
          choiceXBean.setIsDefault(choice.isDefault());

          if (calendearVal != null)  {
             choiceXBean.setDatetime(calendearVal);
          }
        } else if (propertyType == PropertyDefinition.DOUBLE) {
          Double doubleVal = choice.getDoubleValue();
          ContentPropertyChoice choiceXBean =
              propertyDefinitionXBean.addNewPropertyChoice();
          choiceXBean.setIsDefault(choice.isDefault());
          if (doubleVal != null)  {
             choiceXBean.setDouble(doubleVal);
          }
        } else if (propertyType == PropertyDefinition.LONG) {
          Long longVal = choice.getLongValue();
          ContentPropertyChoice choiceXBean =
              propertyDefinitionXBean.addNewPropertyChoice();
          choiceXBean.setIsDefault(choice.isDefault());
          if (longVal != null)  {
             choiceXBean.setLong(longVal);
          }
        } else if (propertyType == PropertyDefinition.STRING) {
          String stringVal = choice.getStringValue();
          ContentPropertyChoice choiceXBean =
              propertyDefinitionXBean.addNewPropertyChoice();
          choiceXBean.setIsDefault(choice.isDefault());
          if (stringVal != null) {
             choiceXBean.setText(stringVal);
          }
        }
      }
  }

    /**
     * Create property definitions from the XML bean.
     * @param propertyDefinitionXBeans Property definition XML bean
     * @param repositoryName            Name of the repository
     * @param locator                   InventoryLocator
     * @return The new property definitions
     * @throws ContentDependencyException If there is a content dependency issue
     * @throws XmlBeanTranslationException If exceptions occur during translation
     */
    public static  PropertyDefinition[] constructPropertyDefinitionsFromXmlBean(
            ContentPropertyDefinition[] propertyDefinitionXBeans,
            String repositoryName, InventoryLocator locator)
            throws ContentDependencyException, XmlBeanTranslationException {

       // The result has the same length and order as the XML array. An empty XML array gives an
       // empty array, not null.
       PropertyDefinition[] propertyDefinitions = 
           new PropertyDefinition[propertyDefinitionXBeans.length];

       for (int i = 0; i < propertyDefinitions.length; i++)  {
           propertyDefinitions[i] = constructPropertyDefintionFromXmlBean(propertyDefinitionXBeans[i],
                   repositoryName, locator);
       }
       return propertyDefinitions;
    }

    /**
     * Create a property definition from an XML bean.
     * @param propertyDefintionXBean Property definition XML bean
     * @param repositoryName            Name of the repository
     * @param locator                   InventoryLocator
     * @return The new property definition
     * @throws ContentDependencyException If there is a content dependency issue
     * @throws XmlBeanTranslationException If exceptions occur during translation.
     */
    public static PropertyDefinition constructPropertyDefintionFromXmlBean(
            ContentPropertyDefinition propertyDefintionXBean,
            String repositoryName, InventoryLocator locator)
            throws ContentDependencyException, XmlBeanTranslationException {

        String name = propertyDefintionXBean.getName();
        String description = propertyDefintionXBean.getDescription();
        String reference = propertyDefintionXBean.getReference();
        int propertyType = propertyDefintionXBean.getPropertyType();
        boolean isMandatory = propertyDefintionXBean.getIsMandatory();
        boolean isMultiValues = propertyDefintionXBean.getIsMultiValued();
        boolean isReadOnly = propertyDefintionXBean.getIsReadOnly();
        boolean isRestricted = propertyDefintionXBean.getIsRestricted();
        boolean isPrimary = propertyDefintionXBean.getIsPrimary();
        ContentPropertyChoice[] choiceXBeans = 
            propertyDefintionXBean.getPropertyChoiceArray();

        // Choices are built before the nested type path is checked, so binary choice resources are
        // opened even for definitions that end up nested.
        PropertyChoice[] choices = 
            constructPropertyChoicesFromXmlBean(choiceXBeans, name, propertyType,
                    locator);

        PropertyDefinition propertyDefinition = null;
        String nestedTypePath = propertyDefintionXBean.getNestedTypePath();

        // The presence of a nested type path, not the property type, decides which
        // PropertyDefinition constructor is used. A nested definition is built around the resolved
        // nested type id.
        if (nestedTypePath != null)  {
            String nestedTypeName = PathHelper.getLast(nestedTypePath);

            // The nested type is found by the last element of its path within the target
            // repository. If it does not exist there yet, import stops with a NESTED_TYPE
            // dependency error.
            ID nestedTypeId = ContentHelper.findTypeId(nestedTypeName, repositoryName);
            if (nestedTypeId == null)   {
                throw new ContentDependencyException("NESTED_TYPE",nestedTypeName);
            }

            propertyDefinition = new PropertyDefinition(nestedTypeId,
                                                        null,
                                                        name,
                                                        propertyType,
                                                        isMandatory,
                                                        isMultiValues,
                                                        description);
        } else  {
            propertyDefinition = new PropertyDefinition(choices, null, name, reference,
                                                        propertyType, isReadOnly, isRestricted,
                                                        isMandatory, isMultiValues, isPrimary, description);
        }
        // The searchable flag and definition type are set after construction, for both nested and
        // plain definitions.
        propertyDefinition.isSearchable(propertyDefintionXBean.getIsSearchable());
        propertyDefinition.setPropertyDefinitionType(
                propertyDefintionXBean.getPropertyDefinitionType());

        return propertyDefinition;
    }

    /**
     * Create property choices from XML bean.
     * @param choiceXBeans Property choices XML bean
     * @param propertyDefName Property definition name
     * @param type The node property type
     * @param locator InventoryLocator
     * @return The new property choices
     * @throws XmlBeanTranslationException  If exceptions occur during translation.
     */
    public static  PropertyChoice[] constructPropertyChoicesFromXmlBean(
            ContentPropertyChoice[] choiceXBeans, String propertyDefName,
            int type, InventoryLocator locator)
       throws  XmlBeanTranslationException {

       // The result has one choice per XML element, in the same order. An empty array stays empty.
       PropertyChoice[] choices = new PropertyChoice[choiceXBeans.length];

       for (int i = 0; i < choices.length; i++)  {

            choices[i] = constructPropertyChoiceFromXmlBean(choiceXBeans[i],
                                                            propertyDefName,
                                                            type, locator);
       }
       return choices;
    }

    /**
     * Create a property choice from an XML bean.
     * @param choiceXBean Property choices XML bean
     * @param propertyDefName Property definition name
     * @param type The node property type
     * @param locator InventoryLocator
     * @return The new property choice
     * @throws XmlBeanTranslationException  If exceptions occur during translation.
     */
    public static  PropertyChoice constructPropertyChoiceFromXmlBean(
            ContentPropertyChoice choiceXBean,
             String propertyDefName,
             int type, InventoryLocator locator)
        throws  XmlBeanTranslationException {

        PropertyChoice choice = new PropertyChoice();
        // The default flag is copied for every type, including binary choices, even though binary
        // choices are exported without it.
        choice.setDefault(choiceXBean.getIsDefault());

        // Only fields present in the XML are copied. An unset field leaves the choice value null,
        // and types outside 0 to 5 yield a choice carrying only its default flag.
        switch (type)  {
           case PropertyDefinition.BOOLEAN: {
               if(choiceXBean.isSetBoolean()) {
                  choice.setBooleanValue(new Boolean(choiceXBean.getBoolean()));
               }
               break;
            }
            case PropertyDefinition.LONG: {
                if(choiceXBean.isSetLong()) {
                  choice.setLongValue(new Long(choiceXBean.getLong()));
                }
                break;
            }
            case PropertyDefinition.DOUBLE: {
                if(choiceXBean.isSetDouble()) {
                  choice.setDoubleValue(new Double(choiceXBean.getDouble()));
                }
                break;
            }
            case PropertyDefinition.STRING: {
                if(choiceXBean.isSetText()) {
                  choice.setStringValue(choiceXBean.getText());
                }
                break;
            }
            case PropertyDefinition.DATE: {
                if(choiceXBean.isSetDatetime()) {
                  choice.setCalendarValue(choiceXBean.getDatetime());
                }
                break;
            }
            case PropertyDefinition.BINARY: {
                // The definition name doubles as the resource name for the choice's binary
                // content.
                if(choiceXBean.isSetBinaryValue())  {

                    ContentBinaryValue binaryValueXml = choiceXBean.getBinaryValue();

                    BinaryValue binaryValue =
                        constructBinaryValueFromXmlBean(binaryValueXml,
                                        propertyDefName, locator); 

                    choice.setBinaryValue(binaryValue);
                }
                break;
            }
        }
        return choice;
    }

    /**
     * Create an array of properties from the XML bean.
     * @param nodeXBean Node XML bean
     * @param locator InventoryLocator
     * @return The new property array
     * @throws ContentDependencyException If there is a content dependency issue
     * @throws XmlBeanTranslationException If exceptions occur during translation.
     */
    public static Property[] constructPropertiesFromXmlBean(
            ContentNodeDocument.ContentNode nodeXBean, InventoryLocator locator)
         throws ContentDependencyException, XmlBeanTranslationException {

      ContentProperty[] propertiesXml = nodeXBean.getPropertyArray();
      return constructPropertiesFromXmlBean(propertiesXml, locator);
    }

    /**
     * Create an array of properties from the XML bean.
     * @param propertyXBeans Property XML bean
     * @param locator InventoryLocator
     * @return The new property array
     * @throws ContentDependencyException If there is a content dependency issue
     * @throws XmlBeanTranslationException If exceptions occur during translation.
     */
    public static Property[] constructPropertiesFromXmlBean(
         ContentProperty[] propertyXBeans, InventoryLocator locator)
         throws ContentDependencyException, XmlBeanTranslationException {
      // Properties keep the order of their XML elements, so exported value order survives a round
      // trip.
      List properties = new ArrayList(propertyXBeans.length);
      for (ContentProperty propertyXBean : propertyXBeans) {
          properties.add(constructPropertyFromXmlBean(propertyXBean, locator));
      }
      return (Property[])properties.toArray(new Property[0]);
    }

    /**
     * Create a property from its XML bean.
     * @param propertyXBean Node property XML bean
     * @param locator InventoryLocator
     * @return The new property
     * @throws ContentDependencyException If there is a content dependency issue
     * @throws XmlBeanTranslationException If exceptions occur during translation.
     */
    public static Property constructPropertyFromXmlBean(
            ContentProperty propertyXBean, InventoryLocator locator)
         throws ContentDependencyException, XmlBeanTranslationException {

        String name = propertyXBean.getName();
        int type = propertyXBean.getPropertyType();
        ContentValue[] valueXBeans = propertyXBean.getContentValueArray();
        // Each content value maps to one Value at the same index. A property type with no case
        // below leaves a null entry in the array.
        Value[] values = new Value[valueXBeans.length];

        for (int i = 0; i < valueXBeans.length; i++)  {
           switch (type)  {
              case PropertyDefinition.BOOLEAN: {
                 values[i] = new Value(Boolean.valueOf(valueXBeans[i].getBoolean()));
                 break;
              }                
              case PropertyDefinition.LONG: {
                 values[i] = new Value(Long.valueOf(valueXBeans[i].getLong()));
                 break;
              }
              case PropertyDefinition.DOUBLE: {
                 values[i] = new Value(Double.valueOf(valueXBeans[i].getDouble()));
                 break;
              }
              case PropertyDefinition.STRING: {
                 values[i] = new Value(valueXBeans[i].getText());
                 break;
              }
              case PropertyDefinition.DATE: {
                 values[i] = new Value(valueXBeans[i].getDatetime());
                 break;
              }
              case PropertyDefinition.BINARY: {
                  ContentBinaryValue binaryValueXBean = valueXBeans[i].getBinaryValue();

                  BinaryValue binaryValue =
                      constructBinaryValueFromXmlBean(binaryValueXBean,
                              propertyXBean.getIndexedName(), locator);

                  values[i] = new Value(binaryValue);
                  break;
                }
              case PropertyDefinition.NESTED: {
                 // Nested values recurse through the array form of this method, so nested
                 // properties may themselves be nested or binary.
                 ContentProperty[] nestedPropertyXBeans =
                         valueXBeans[i].getContentPropertyArray();

                 Property[] nestedProperties =
                     constructPropertiesFromXmlBean(nestedPropertyXBeans, locator);

                 values[i] = new Value(nestedProperties);
                 break;
              }
              case PropertyDefinition.LINK: {
                 String linkPath = valueXBeans[i].getLinkPath();
                 try {
                   // The link path is resolved to a node id in the target repository. A failure is
                   // reported as a LINKED_NODE dependency, so the linked node has to be imported
                   // first.
                   ID linkId =
                        ID.fromString(ContentHelper.getNodeIdForPath(linkPath)); 

                   values[i] = new Value(linkId);
                 } catch(RepositoryException re)  {
                     String message = InventoryLogger.formatMessage(
                          "linkNodeCreatePropFailure",
                          "content_prop",
                          new Object[] { linkPath });
                     throw new ContentDependencyException("LINKED_NODE", linkPath, message);
                 }
              }
           }
        }
        // The property gets a null id here, so its identity comes from the node it is attached to
        // later.
        return new Property(null, name, type, values);
    }

    /**
     * Create a binary value from its XML bean.
     * @param binaryValueXBean Node property XML bean for binary values
     * @param resourceName Resource name
     * @param locator InventoryLocator
     * @return The binary property value
     * @throws XmlBeanTranslationException If exceptions occur during translation.
     */
    public static BinaryValue constructBinaryValueFromXmlBean(
            ContentBinaryValue binaryValueXBean, String resourceName, 
            InventoryLocator locator)
            throws XmlBeanTranslationException {
       BinaryValue binaryValue = new BinaryValue();
       // Name, size and content type come from the XML. The content itself comes from the locator
       // stream below.
       binaryValue.setName(binaryValueXBean.getFilename());
       binaryValue.setSize(binaryValueXBean.getFilesize());
       binaryValue.setContentType(binaryValueXBean.getContentType());

       // binaryFilename is used only in the log and error messages below. The stream itself is
       // always opened by resourceName, whatever the checksum holds.
       String binaryFilename = null;
       String checksum = binaryValueXBean.getChecksum();
       // A present checksum names the file as checksum plus ".dat". For example, a checksum of
       // "9f2c" gives "9f2c.dat". Without a checksum, the exported filename is used as is.
       if (checksum != null)  {
          binaryFilename = 
               checksum  + "." + "dat";
       }  else  {
           binaryFilename = binaryValueXBean.getFilename();
       }

       try   {
           // The locator resolves resources by the name the caller passes. For property values
           // that is the property's indexed name, and for choices it is the property definition
           // name.
           InputStream is = locator.
             openResource(resourceName);

           // A missing resource is only logged as a warning. The value is still created with a
           // stream wrapped around the null result.
           if (is == null)  {
              InventoryLogger.warning("createBinValueMissingIS", 
                       "content_prop",
                       new Object[] { binaryFilename });
           }

          binaryValue.setValue(new BufferedInputStream(is)); 
       } catch (IOException ioe) {
           // I/O failures opening the resource are reported with the derived filename, not the
           // resource name.
           String message = InventoryLogger.formatMessage(
                "createBinValueMissingIS", 
                "content_prop",
                new Object[] { binaryFilename });
           throw new XmlBeanTranslationException(message, ioe);
       }
       return binaryValue;
    }
 }
