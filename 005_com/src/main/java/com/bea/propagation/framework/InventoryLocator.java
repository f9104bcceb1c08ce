package com.bea.propagation.framework;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

/**
 * Handle to a stored node whose content is exposed as named resources. openResource streams a
 * resource, getResource loads the whole resource into memory, and getResourceLocation gives its
 * file path or URL. Opened resources are released through closeResource, closeResources or close.
 */
public interface InventoryLocator{
  
    /**
   * @return The name of this node
   */
  String getName();

  /**
   * Sets a resource on this InventoryLocator.
   * Gives the ability to pass in a byte array resource.
   * @param resourceName
   * @param resourceType
   * @param data
   */
  void setResource(final String resourceName, final String resourceType, final byte[] data);

  /**
   * Returns a collection of the name of all resources that this node contains
   * for reference.
   * @return All resources names
   */
  Collection<String> getResourceNames();

  /**
   * Returns the actual location of the resource, such as the file path or the URL.
   * @param resourceName
   * @return
   */
  String getResourceLocation(String resourceName);

  /**
   * Convenience method that allows input streams to be opened without first
   * determining the resource name.
   */
  public InputStream openPrimaryResource() throws IOException;

  /**
   * Opens an input stream on the resource that can be used to read the resource.
   * @param resourceName The resource the user wishes to open
   * @return The <code>InputStream</code> to the resource
   * @throws IOException Operations on the underlying <code>InputStream</code> can throw an
   * <code>IOException</code>
   */
  InputStream openResource(String resourceName) throws IOException;

  /**
   * Returns a collection of bytes from a <code>Node</code> given a resource
   * name.
   * @param resourceName The name of the resource to retrieve
   * @return A byte array containing an in-memory representation of the resource
   */
  byte[] getResource(String resourceName) throws IOException;

  /**
   * Close the specified resource
   * @param resourceName
   */
  void closeResource(String resourceName);

  /**
   * Close the resources that were opened.
   */
  void closeResources();

  /**
   * Closes this locator.
   */
  void close() throws IOException;

}
