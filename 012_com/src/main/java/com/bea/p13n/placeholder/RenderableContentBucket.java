/*
 * Adds to ContentBucket a previewContent variant that takes the Request as its first argument.
 */
package com.bea.p13n.placeholder;

import com.bea.p13n.http.Request;

import java.util.Collection;

public interface RenderableContentBucket extends ContentBucket
{
  public Collection previewContent ( Request request, String placeholder_uri, boolean mix_globals ) throws java.rmi.RemoteException, ContentException;
}
