/*
 * Struts multipart handler that reads its upload size limits from a properties file in WEB-INF on
 * the first request it handles, then returns them in place of the module's configured limits.
 */
package com.bea.jsptools.content;

import com.bea.portal.tools.io.InputStreamUtilities;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.apache.struts.config.ModuleConfig;
import org.apache.struts.upload.CommonsMultipartRequestHandler;

/**
 * Extension of the CommonsMultipartRequestHandler that assigns values from a properties file in 
 * WEB-INF.
 */
public class ContentMultipartRequestHandler extends CommonsMultipartRequestHandler
{
   private static final String CONFIG_FILE = "/WEB-INF/content-management-upload.properties";
   private boolean configLoaded = false;
   /**
    * Default cap of 250 MiB (262,144,000 bytes), kept when the file or the key is absent.
    */
   private long sizeMax = 1024 * 1024 * 250;
   /**
    * Default of 256 KiB (262,144 bytes), the size above which the superclass writes uploads to
    * disk instead of memory.
    */
   private long sizeThreshold = 1024 * 256;

   public ContentMultipartRequestHandler()
   {
      super();
   }

   /**
    * @see org.apache.struts.upload.CommonsMultipartRequestHandler#handleRequest(HttpServletRequest)
    */
   @Override
   public void handleRequest( HttpServletRequest request ) throws ServletException
   {
      // Loading happens once per handler instance and before the superclass parses the request, so
      // the first upload already sees the limits.
      if ( !configLoaded )
      {
         loadConfig( request );
      }
      // Call the super
      super.handleRequest( request );
   }

   /**
    * @see org.apache.struts.upload.CommonsMultipartRequestHandler#getSizeMax(ModuleConfig)
    */
   protected long getSizeMax( ModuleConfig config )
   {
      // The ModuleConfig argument is ignored.
      return sizeMax;
   }

   /**
    * @see org.apache.struts.upload.CommonsMultipartRequestHandler#getSizeThreshold(ModuleConfig)
    */
   protected long getSizeThreshold( ModuleConfig config )
   {
      return sizeThreshold;
   }

   /**
    * Loads config values from a properties file.
    * @param request
    * @throws ServletException
    */
   private void loadConfig( HttpServletRequest request ) throws ServletException
   {
      // Open the config file
      ServletContext servletContext = request.getSession().getServletContext();
      Properties config = new Properties();
      InputStream is = null;
      try
      {
         is = servletContext.getResourceAsStream( CONFIG_FILE );
         // A missing file is not an error; the defaults stay.
         if (is != null) {
        	 config.load( is );
         }
      }
      catch ( IOException e )
      {
         // configLoaded stays false after this failure, so the next request tries to load again.
         throw new ServletException( "Error loading config file", e );
      }
      finally
      {
         InputStreamUtilities.close(is);
      }
      // Assign values of the config file to instance fields
      String sizeMaxProperty = config.getProperty( "sizeMax" );
      if ( sizeMaxProperty != null )
      {
         // convertSizeToBytes is inherited; the second argument is the fallback used when the
         // value cannot be converted.
         this.sizeMax = convertSizeToBytes( sizeMaxProperty, 1024 * 1024 * 250 );
      }
      String sizeThresholdProperty = config.getProperty( "sizeThreshold" );
      if ( sizeThresholdProperty != null )
      {
         this.sizeThreshold = convertSizeToBytes( sizeThresholdProperty, 1024 * 256 );
      }
      configLoaded = true;
   }
}
