package portlets.collaboration.common.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import portlets.collaboration.common.Accounts;
import portlets.collaboration.common.pref.GeneralPreferences;
import portlets.collaboration.common.provider.ProviderCapabilities;
import portlets.collaboration.common.util.CalendarUtility;

/**
 * This class is used as the model for the general preferences page; it
 * provides the list of TimeZone objects to the view.
 */
public class GeneralPreferencesModel extends OptionsModel implements Serializable
{
   private List                        m_timeZones    = new LinkedList();

   /**
    * Constructor for GeneralPreferencesModel
    * @param accounts the accounts object
    * @param capabilities the capabilities object
    * @param groupwarePrefs groupware preferences for this implementations
    * @param request the HTTP Servlet Request object
    */
   public GeneralPreferencesModel( Accounts accounts, 
                                   ProviderCapabilities capabilities,
                                   GeneralPreferences groupwarePrefs,
                                   HttpServletRequest request )
   {
      super( capabilities, groupwarePrefs, accounts, request );

      // Unlike AbstractModel.getTimeZones, there is no null check; a null array from the utility
      // throws NullPointerException here.
      TimeZone[] commonTimeZones = CalendarUtility.getCommonTimeZones();
      for ( int i = 0; i < commonTimeZones.length; i++ )
      {
         // The utility's order is kept in the list.
         m_timeZones.add( commonTimeZones[ i ] );
      }
   }


   /**
    * Gets the list of TimeZone objects
    * 
    * @return a synchronized list of TimeZone objects
    */
   public List getTimeZonesList()
   {
      // Each call wraps the same backing list in a new synchronized view with its own lock. Two
      // views therefore do not exclude each other, and direct use of m_timeZones is not locked.
      return Collections.synchronizedList( m_timeZones );
   }
}
