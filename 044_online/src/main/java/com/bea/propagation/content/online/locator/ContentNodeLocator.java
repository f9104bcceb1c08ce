/*
 * Exposes the binary data of a content node, or of one version of it, as named resources for the
 * propagation inventory. At construction every binary property, including those inside nested
 * properties at any depth, is registered under its indexed name. Extra in-memory resources can be
 * added with setResource. Locations are either given explicitly or derived as a checksum plus
 * ".dat". Streams are fetched from the node or version manager. Streams opened through
 * openResource are tracked so closeResource and closeResources can close them.
 */
package com.bea.propagation.content.online.locator;

import com.bea.content.BinaryHelper;
import com.bea.content.BinaryValue;
import com.bea.content.ContentContext;
import com.bea.content.Node;
import com.bea.content.Property;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.Value;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.INodeManager;
import com.bea.content.federated.IVersionManager;
import com.bea.content.virtual.version.Version;
import com.bea.propagation.framework.InventoryLocator;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.util.InventoryIOUtilities;
import com.bea.propagation.framework.util.MockRequest;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * An pluggable InventoryLocator implementation that obtains it's resources off
 * of Content. The resources are for Nodes and Versions of Nodes.
 * 
 */
public class ContentNodeLocator implements InventoryLocator
{
 
  /**
   * The node that refers to this locator
   */
  private Node node;

  /**
   * The Version that refers to this locator, if it does. This value will be
   * null for normal Nodes.
   */
  private Version version;

  /**
   * a Map of resources that have been set.
   */
  private Map<String, ContentNodeResource> extraResources;

  /**
   * current streams that have been opened via this locator
   */
  private Map<String, InputStream> openResources;

  /**
   * creates a locator for either a single node, or a version of that node (when
   * the passed in version is NOT null)
   * 
   * @param node the referencing Node
   * @param version (optional) the version or null.
   * @throws RepositoryException
   */
  @SuppressWarnings("unchecked")
  public ContentNodeLocator(Node node, Version version)
      throws RepositoryException
  {
    // Both are kept because the inner resources read them later to choose which manager to stream
    // from.
    this.node = node;
    this.version = version;

    Property[] properties;
    // A non-null version means the version's properties are scanned instead of the node's current
    // ones.
    if (version != null)
    {
      properties = version.getProperties();
    }
    else
    {
      properties = node.getProperties();
    }
    loadBinaryResources(properties);
  }

  public String getName()
  {
    // The node path is the name even when a version is wrapped, so a node and its versions share
    // one name.
    return node.getPath();
  }
  
  /**
   * A later call with the same name replaces the earlier resource, including one loaded from a
   * property.
   */
  public void setResource(String name, String location, byte [] data)
  {
    if(extraResources == null)
    {
      extraResources = new HashMap<String, ContentNodeResource>();
    }
    ContentNodeResource resource = new ContentNodeResource(data, location);
    extraResources.put(name, resource);
  }

  public Collection<String> getResourceNames()
  {
    // The keys cover both loaded binary properties and resources added through setResource.
    return extraResources.keySet();
  }

  public String getResourceLocation(String name)
  {
    // A name that is absent and a name mapped to null both give null.
    if(extraResources != null && extraResources.containsKey(name))
    {
      ContentNodeResource resource = extraResources.get(name);
      if(resource == null)
      {
        return null;
      }
      return resource.getLocation();
    }
    return null;
  }

  public InputStream openPrimaryResource() throws IOException
  {
    // This locator has no single primary resource; callers must use the named resources.
    throw new UnsupportedOperationException();
  }

  @Override
  public InputStream openResource(String name) throws IOException
  {
    // Unknown names return null without touching openResources.
    if(extraResources != null && extraResources.containsKey(name))
    {
      ContentNodeResource resource = extraResources.get(name);
      if(resource == null)
      {
        return null;
      }
      InputStream is = resource.getInputStream();
      if(openResources == null)
      {
        openResources = new HashMap<String, InputStream>();
      }
      // Recorded under its name so closeResource(name) or closeResources can later close it.
      openResources.put(name, is);
      return is;
    }
    return null;
  }
  public byte[] getResource(final String name) throws IOException
  {
    // Byte-backed resources return their array as is; property-backed ones are streamed, read
    // fully and the stream closed even if reading throws.
    ContentNodeResource resource = extraResources.get(name);
    if (resource != null)
    {
      byte[] data = resource.getData();
      if (data != null)
      {
        return data;
      }
      else
      {
        InputStream is = null;
        try
        {
          is = resource.getInputStream();
          return InventoryIOUtilities.read(is);
        }
        finally
        {
          InventoryIOUtilities.close(is);
        }
      }
    }
    return null;
  }

  public void closeResource(final String name)
  {
    // Only streams handed out by openResource are tracked here; streams opened inside getResource
    // are closed there.
    if (openResources != null)
    {
      InputStream is = openResources.remove(name);
      if (is != null)
      {
        InventoryIOUtilities.close(is);
      }
    }
  }

  @Override
  public void closeResources()
  {
    if (openResources != null)
    {
      for (InputStream curStream : openResources.values())
      {
        InventoryIOUtilities.close(curStream);
      }
      openResources.clear();
    }
    // The map is dropped as well, so the next openResource starts a new one.
    openResources = null;
  }

  public void close() throws IOException
  {
    // Only drops references; tracked streams are closed by closeResources. Resources read node and
    // version, so they cannot fetch data after this.
    node = null;
    version = null;
    openResources = null;
    extraResources = null;
  }

  @SuppressWarnings("unchecked")
  private void loadBinaryResources(Property[] properties)
      throws RepositoryException
  {
    // The constructor reaches here first, so after construction the map always exists until close.
    if (extraResources == null)
    {
      extraResources = new HashMap<String, ContentNodeResource>();
    }
    for (Property property : properties)
    {
      // type 5 is a binary property, type 6 a nested one
      if (property.getType() == PropertyDefinition.BINARY)
      {
        // if the binary references a null stream, its resources are missing, so
        // don't load an entry in this locator
        if (property.getValue() != null
            && property.getValue().getBinaryValue() != null)
        {
          ContentNodeResource resource = new ContentNodeResource(property);
          // Keyed by indexed name, which is also what the node manager needs to stream this
          // property.
          extraResources.put(property.getIndexedName(), resource);
        }
      }
      else if (property.getType() == PropertyDefinition.NESTED)
      {
        Value[] values = property.getValues();
        for (Value value : values)
        {
          // an unset nested property holds an empty value (no nested properties)
          if (value != null && value.getNestedValue() != null)
          {
            // Recursion walks nested properties to any depth, registering each binary found under
            // its own indexed name in the same flat map.
            loadBinaryResources(value.getNestedValue());
          }
        }
      }
    }
  }

  /**
   * Not static: it reads the enclosing locator's node and version to decide whether to stream
   * through the node manager or the version manager.
   */
  private class ContentNodeResource
  {
    private Property property;
    private String location;
    private byte[] data;

    public ContentNodeResource(Property property)
    {
      this.property = property;
    }

    public ContentNodeResource(byte[] data, String location)
    {
      this.data = data;
      this.location = location;
    }

    public byte[] getData()
    {
      return data;
    }

    public String getLocation()
    {
      // An explicit location, set through setResource, always wins; only property-backed resources
      // derive one.
      if (location == null && property != null)
      {
        Value value = property.getValue();
        if (value == null)
        {
          return null;
        }
        BinaryValue binaryValue = value.getBinaryValue();
        if (binaryValue != null)
        {
          // The stored checksum is used when present; otherwise the binary is streamed and a
          // checksum computed from its bytes.
          String checksum = binaryValue.getChecksum();
          if (checksum == null || checksum.equals(""))
          {
            InputStream is = null;
            try
            {
              // Current node data is fetched by property indexed name, version data by property
              // id, matching the two managers' stream calls.
              if (version == null)
              {
                INodeManager nodeManager = ContentManagerFactory
                    .getNodeManager();
                is = nodeManager.getStream(
                    new ContentContext(new MockRequest()), node.getId(),
                    property.getIndexedName());
              }
              else
              {
                IVersionManager versionManager = ContentManagerFactory
                    .getVersionManager();
                is = versionManager.getStream(
                    new ContentContext(new MockRequest()), node.getId(),
                    property.getId());
              }
              if (is == null)
              {
                return null;
              }
              // The stream is closed in finally whether or not the checksum succeeds.
              checksum = BinaryHelper.createChecksum(is);
            }
            catch (RepositoryException re)
            {
              InventoryLogger.error("binaryPropLocationFailure", "content_prop",
                  re, new Object[]
                  {
                      property.getIndexedName(), node.getPath()
                  });
            }
            finally
            {
              InventoryIOUtilities.close(is);
            }
          }
          // e.g. a checksum "abc" gives the location "abc.dat".
          return checksum + ".dat";
        }
      }
      // For a byte-backed resource this is the location passed to setResource, which may be null.
      return location;
    }

    public InputStream getInputStream() throws IOException
    {
      // Without in-memory bytes the resource is property-backed and is streamed from the
      // repository on every call.
      if (data == null)
      {
        try
        {
          if (version == null)
          {
            INodeManager nodeManager = ContentManagerFactory.getNodeManager();
            return nodeManager.getStream(
                new ContentContext(new MockRequest()), node.getId(), property
                    .getIndexedName());
          }
          else
          {
            IVersionManager versionManager = ContentManagerFactory
                .getVersionManager();
            return versionManager.getStream(new ContentContext(
                new MockRequest()), node.getId(), property.getId());
          }
        }
        catch (RepositoryException re)
        {
          InventoryLogger.error("locatorBinaryInputStreamFailure",
              "content_prop", re, new Object[]
              {
                  property.getIndexedName(), node.getPath()
              });
        }
      }
      else
      {
        // A new stream over the same array on each call, so repeated opens each start at the first
        // byte.
        return new BufferedInputStream(new ByteArrayInputStream(data));
      }
      return null;
    }
  }

}
