package com.bea.content.repo.internal.client.common.events;

import com.bea.content.ContentContext;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.repo.client.common.events.ContentEventConstants;
import com.bea.p13n.events.EventService;
import com.bea.p13n.tracking.TrackingEventHelper;
import com.bea.p13n.util.debug.Debug;

import java.util.Properties;

/**
 * Helper class to access the EventService and Check if Eventing is enabled on Repository
 * 
 */
public class ContentEventHelper implements ContentEventConstants
{
	private static final Debug DEBUG = Debug.getInstance(ContentEventHelper.class);
	
	/**
	 * Helper method to check if event firing is enabled for the respository.
	 * Eventing is default enabled if the repository config can be found.
	 *  
	 * @param repositoryName - repository name to check if the event is enabled 
	 * @return - boolean to determine if eventing is enabled.
	 * @throws RepositoryException
	 */
	public static boolean isEventingEnabledOnRepository(String repositoryName) throws RepositoryException {
		
		// A repository without a config gets no events: a missing config disables firing rather
		// than defaulting to on.
		IRepositoryConfig config = ContentManagerFactory.getVirtualRepositoryManager()
				 .getPublicRepositoryConfig(new ContentContext(), repositoryName);
			
			if(config == null){
				DEBUG.out("Repository config not found.  Will not fire event for Repository ",repositoryName);
				return false;
			}

			Properties props = config.getProperties();
			// An absent property means enabled. Only the exact, case-sensitive text "false"
			// disables firing, so "FALSE" or "no" leaves events on.
			String eventSetting = props.getProperty("cm_fireRepositoryEvents", "true");
			if(eventSetting.equals("false"))
			{
				DEBUG.out("Eventing not enabled on Repository ",repositoryName);
				return false;
			}

		return true;
		
	}
	
	/**
	 * Get the EventService for posting events
	 * @return EventService instance, or null if it could not be obtained
	 * @throws Exception
	 */
	public static EventService getEventService() throws Exception
	{	  
		// Failure to obtain the service is swallowed and logged only when debugging is on. Callers
		// must check for null before posting.
		EventService es = null;
	    try
	    {
		      es = TrackingEventHelper.getEventService();
	    }
	    catch(Exception ex)
	    {
		      if (DEBUG.ON)
		      {
		        DEBUG.out("Failed to get EventService");
		      }
	    }

	    return es;
	}
}
