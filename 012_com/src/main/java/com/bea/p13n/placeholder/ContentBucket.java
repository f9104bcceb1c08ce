/*
 * Defines what a content source implements to serve placeholders: content for a placeholder URI,
 * preview matches returned as PreviewInfo records, and weighted global queries kept per
 * placeholder URI.
 */
package com.bea.p13n.placeholder;

import com.bea.p13n.http.Request;

import java.util.Collection;

public interface ContentBucket
{
  public static class PreviewInfo implements java.io.Serializable
  {
    public String path;
    public String identifier;
    public boolean isFolder;
    public String mimeType;
    public int size;
    public String content;
    public int weight;
  }

  public String getContent(String placeholder_uri, boolean mix_globals, String bucket, String locale, Request request,
      int mix_count, int non_mix_count)
     throws java.rmi.RemoteException, ContentException;

  public Collection previewContent(String placeholder_uri, String username, boolean mix_globals) throws java.rmi.RemoteException, ContentException;


  /**
   * PlaceholderPersistenceManager first clears a URI with removeGlobalQueries(uri, false), then
   * calls this once per parsed query with a weight from 1 to 5.
   */
  public void setGlobalQuery(String placeholder_uri, String query, int weight) throws java.rmi.RemoteException, ContentException;


  public void removeGlobalQueries(String placeholder_uri, boolean internal_only) throws java.rmi.RemoteException, ContentException;
}
