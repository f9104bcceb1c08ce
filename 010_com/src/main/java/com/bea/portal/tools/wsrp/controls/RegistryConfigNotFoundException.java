package com.bea.portal.tools.wsrp.controls;

import com.bea.wsrp.registry.find.FinderException;

/**
 * Exception thrown when a requested RegistryConfig is not found.
 */
public class RegistryConfigNotFoundException extends FinderException
{
  private static final long serialVersionUID = 1L;

  /**
   * Passes only the registry name, with no underlying cause.
   */
  public RegistryConfigNotFoundException(String registryName)
  {
    super(registryName, null);
  }
}
