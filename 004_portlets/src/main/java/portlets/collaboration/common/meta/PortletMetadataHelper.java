package portlets.collaboration.common.meta;

import com.bea.netuix.servlets.controls.application.MetaData;
import com.bea.netuix.servlets.controls.portlet.backing.PortletBackingContext;

import javax.servlet.http.HttpServletRequest;

import portlets.collaboration.common.PortletResourceBundle;
import portlets.collaboration.common.exception.PortletException;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;

/**
 * Helper class for dealing with portlet metadata
 */
public class PortletMetadataHelper
{
   /**
    * Helper method for getting an array of portlet metadata values for the given request
    * <DL>
    *   <DT> Postcondition: If the requested metadata is not found, the default values are returned
    * </DL>
    * @param request current portlet request
    * @param key the key to the metadata value
    * @param dfltValues default values array to return if metadata is not found
    * @return the array of metadata values
    * @throws PortletException if something goes wrong getting the values
    */
   public static final String [] getPortletMetadataValues( HttpServletRequest request, 
                                                           String key,
                                                           String [] dfltValues )
      throws PortletException
   {
      // Entry log arguments are a class label and the method signature, in that order.
      Log.getLogger().log( PortletLogPrototype.METHOD_ENTRY, 
                           new Object []
                           { 
                              "SecurityListenerFactory", 
                              "getPortletMetadataValues(request,key,dfltValues)" 
                           } );

      String [] values = null;

      // The backing context is looked up from the request on every call; nothing is cached between
      // calls.
      PortletBackingContext backingContext = 
                                                PortletBackingContext.getPortletBackingContext( request );

      // A missing backing context is an error, not a case for defaults; defaults cover only
      // missing metadata.
      if ( backingContext == null )
      {
         throw new PortletException( PortletResourceBundle.PORTLET_BACKING_CONTEXT_NULL_EXCEPTION );
      }

      MetaData portletMetadata = backingContext.getMetaData( key );
      // An absent key yields dfltValues exactly as passed, which may be null.
      if ( null == portletMetadata )
      {
         Log.getLogger().log( PortletLogPrototype.DEV_DEBUG, 
                              "Portlet metadata not found for key: '" + key + "'.  Returning default values..." );
         values = dfltValues;
      }
      else
      {
         // Contents are returned as they are, so a present but empty or null entry does not fall
         // back to dfltValues, unlike getPortletMetadataValue.
         values = portletMetadata.getContents();
      } 

      return values;
   }


   /**
    * Helper method for getting a portlet metadata value for the given request
    * <DL>
    *   <DT> Postcondition: If the requested metadata is not found, the default value is returned
    * </DL>
    * @param request current portlet request
    * @param key the key to the metadata value
    * @param dfltValue default value to return if metadata is not found
    * @return the string
    * @throws PortletException if something goes wrong getting the values
    */
   public static final String getPortletMetadataValue( HttpServletRequest request, 
                                                       String key,
                                                       String dfltValue )
      throws PortletException
   {
      Log.getLogger().log( PortletLogPrototype.METHOD_ENTRY, 
                           new Object []
                           { 
                              "SecurityListenerFactory", 
                              "getPortletMetadataValue(request,key,dfltValue)" 
                           } );

      String value = null;

      PortletBackingContext backingContext = 
                                                PortletBackingContext.getPortletBackingContext( request );

      if ( backingContext == null )
      {
         throw new PortletException( PortletResourceBundle.PORTLET_BACKING_CONTEXT_NULL_EXCEPTION );
      }

      MetaData portletMetadata = backingContext.getMetaData( key );
      if ( null == portletMetadata )
      {
         Log.getLogger().log( PortletLogPrototype.DEV_DEBUG, 
                              "Portlet metadata not found for key: '" + key + "'.  Returning default value..." );
         value = dfltValue;
      }
      else
      {
         // Only the first entry counts; for example, contents {"a", "b"} give "a".
         String [] contents = portletMetadata.getContents();

         // Null or empty contents fall back to dfltValue, the same as a missing key.
         if ( null != contents && contents.length > 0 )
         {
            value = contents[0];
         }
         else
         {
            value = dfltValue;
         }
      } 

      return value;
   }

}
