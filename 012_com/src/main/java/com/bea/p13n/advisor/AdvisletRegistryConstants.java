package com.bea.p13n.advisor;

/**
 * Constants of the advislet registry. Advislets are registered from the
 * advislet-registry.xml resource of this package.
 */
public interface AdvisletRegistryConstants
{
}
