package com.bea.p13n.placeholder;

import com.bea.p13n.http.Request;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;

import java.util.Collection;

import javax.ejb.EJBObject;

/**
 * Remote interface of the PlaceholderService bean.
 *
 * <p>This service provides access to placeholder content and to previews of
 * placeholder queries, including unpublished placeholders kept in the preview table.</p>
 */
public interface PlaceholderService extends EJBObject
{

  /**
   * Fetch a piece of content that corresponds to a given placeholder uri.
   * @param placeholder_uri The name of the Placeholder being used as the match criteria.
   * @param username The current username being matched against the query.
   * @param resource_string The resource URI associated with the related Portal Page
   * @param request The request that contains runtime information describing the current session, cookies and browser environment
   * @return Content content value used to populate the placeholder.
   */
  public String getContent ( String placeholder_uri, String username, String resource_string, Request request, int mix_cnt, int non_mix_cnt )
    throws java.rmi.RemoteException, ContentException;

  /**
   * Return a collection of the documents that match the placeholder query being evaluated.
   * @param placeholder_uri The name of the Placeholder that includes the desired query and resource type to search on
   * @param username The name of the user matching the search
   *
   * @return collection of preview contents which current matches the placeholder query.
   */
  public Collection previewContent ( String placeholder_uri, String username, String locale, boolean mix_globals ) 
	  throws java.rmi.RemoteException, ContentException;
  
  /**
   * Request-based overload of previewContent. It takes the runtime request in place of the locale,
   * alongside the username and the mix_globals flag.
   */
  public Collection previewContent ( String placeholder_uri, String username, boolean mix_globals, Request request ) 
	  throws java.rmi.RemoteException, ContentException;

  /**
   * Return a collection of the documents that match a placeholder query defined in a preview entry.
   * @param preview_id The ID of the preview placeholder that includes the desired queries to test
   * @param username The name of the user matching the search
   *
   * @return Collection of preview results
   */
  public Collection previewContent ( long preview_id, String placeholder_uri, String username, String locale )
      throws java.rmi.RemoteException, ContentException;

  /**
   * Returns the preview's placeholder XML definition.
   * @return String - XML definition for preview placeholder
   */
  public String getPreviewSlot ( long preview_id )
      throws java.rmi.RemoteException, ContentException;

  /**
   * Creates a combined query string from preview slot query and global query.
   * @param preview_id - ID for existing preview placeholder
   * @param query - global placeholder query declaration snippets
   * @return full query string with preview slot's query and global queries
   */
  public String getPreviewSlotQuery ( long preview_id, String query )
    throws java.rmi.RemoteException, ContentException, ProfileNotFoundException, IllegalArgumentException;

  /**
   * Set an unpublished placeholder in the preview table with the supplied xml content.
   * @param xml XML definition for preview placeholder
   * @return long preview ID for existing or newly created placeholder preview
   */
  public long setPreviewSlot(String xml)
      throws java.rmi.RemoteException, ContentException;

  /**
   * Remove an unpublished placeholder from the preview table.
   * @param preview_id preview ID
   * @throws java.rmi.RemoteException, ContentException
   */
  public void removePreviewSlot(long preview_id)
      throws java.rmi.RemoteException, ContentException;

  /**
   * Return a collection of the deployed URIs for placeholders.
   *
   * @return collection of deployed placeholders
   */
  public Collection getDeployedPlaceholderURIs ( )
      throws java.rmi.RemoteException, ContentException;

}
