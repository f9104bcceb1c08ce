/*
 * Finds the placeholder service bean and offers small JDBC and XML helpers. The no-argument
 * getPlaceholderService looks up the home under the component-environment name once and caches the
 * created remote object. When that name is not bound, the named overload falls back to the
 * versioned application's global name. getPreviewXML reads a preview's XML from the preview table
 * on a connection the caller owns, and cleanupNamespaces strips prefixes from element tags.
 */
package com.bea.p13n.placeholder;

import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.jdbc.Database;
import com.bea.p13n.util.jdbc.DatabaseFactory;
import com.bea.p13n.util.jdbc.JdbcHelper;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.ejb.CreateException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

public class PlaceholderHelper implements PlaceholderConstants
{
  /**
   * Shared by all callers of this class; set on the first successful lookup and never cleared, so
   * later calls skip JNDI.
   */
  private static PlaceholderService ps;


  public static PlaceholderService getPlaceholderService ( )
    throws CreateException
  {
    if ( ps == null )
      ps =  getPlaceholderService ( PLACEHOLDER_NAME );

    return ps;
  }


  public static PlaceholderService getPlaceholderService ( String name )
    throws CreateException
  {
    try
    {
      PlaceholderServiceHome psHome = ( PlaceholderServiceHome )
        JndiHelper.lookupNarrow ( name, PlaceholderServiceHome.class );
      return psHome.create ( );
    }
    catch ( NameNotFoundException ex )
    {
      String defName = getDefaultPlaceholderServiceName ( );
      // Only a component-environment name gets the fallback. If
      // java:comp/env/ejb/PlaceholderService is unbound, the lookup is retried with the versioned
      // app name plus .BEA_personalization.PlaceholderService, while a global name that is not
      // found fails at once.
      if ( name.startsWith ( "java:comp/env" ) && defName != null )
      {
        try
        {
          PlaceholderServiceHome psHome = ( PlaceholderServiceHome )
            JndiHelper.lookupNarrow ( defName, PlaceholderServiceHome.class );
          return psHome.create ( );
        }
        catch ( NamingException ex2 )
        {
          // fall through to the "unable to find" error below
        }
        catch ( RemoteException ex2 )
        {
          throw ( CreateException ) new CreateException (
            "Could not Create PlaceholderService from home interface"
          ).initCause ( ex2 );
        }
      }
      // Reached when there was no fallback name or the fallback lookup also failed; the message
      // names the original lookup name.
      throw new CreateException ( "Unable to find '" + name + "': " + ex.toString ( ) );
    }
    catch ( NamingException ex )
    {
      throw ( CreateException ) new CreateException ( "Unable to lookup '" + name + "': " + ex.toString ( ) ).initCause ( ex );
    }
    catch ( RemoteException ex )
    {
      throw ( CreateException ) new CreateException ( "Could not Create PlaceholderService from home interface" ).initCause ( ex );
    }
  } // END: getPlaceholderService ( )


  /**
   * Returns the JNDI name of the service instance for the current versioned application,
   * or null if it cannot be determined.
   */
  public static String getDefaultPlaceholderServiceName ( )
  {
    // A failure of any type while building the versioned name becomes null, which turns off the
    // fallback lookup.
    try
    {
      return ApplicationHelper.getVersionedAppName ( ) + ".BEA_personalization.PlaceholderService";
    }
    catch ( Exception ex )
    {
      return null;
    }
  }

  public static String getPreviewXML ( Connection con, long previewId )
    throws SQLException
  {
    String query = "SELECT XML_DEFINITION FROM PLACEHOLDER_PREVIEW WHERE PREVIEW_ID = ? ";
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      stmt = con.prepareStatement ( query );
      stmt.setLong ( 1, previewId );
      rs = stmt.executeQuery ( );
      if ( !rs.next ( ) )
        return null;
      Database database =  DatabaseFactory.getInstance ( con );
      return database.getClob ( rs, 1 );
    }
    finally
    {
      // Closes only the result set and statement; the connection stays open for the caller, who
      // may release it with closeConnection.
      JdbcHelper.close ( rs, stmt, null );
    }
  }


  public static void closeConnection ( Connection conn )
  {
    JdbcHelper.close ( conn );
  }


  /**
   * Strips namespace prefixes from element tags.
   */
  public static String cleanupNamespaces ( String src )
  {
    // The output can only shrink, so an input-sized buffer suffices and j never passes i.
    char[] chars =  src.toCharArray ( );
    char[] retStr =  new char [chars.length];
    int i =  0;
    int j =  0;

    while ( i < chars.length )
    {
      if ( chars[i] == '<' )
      {
        retStr[j++] =  chars[i++];
        if ( chars[i] == '/' )
          retStr[j++] =  chars[i++];
        int k =  i;
        // Scans the tag name up to a colon, the closing bracket or whitespace, and skips the
        // prefix only when a colon comes first. For example </a:b> becomes </b>, and <x:y a:b='1'>
        // becomes <y a:b='1'> because attribute prefixes are left alone.
        while ( chars[k] != ':' && chars[k] != '>' && ! Character.isWhitespace ( chars[k] ) )
          ++k;
        if ( chars[k] == ':' )
          i =  k + 1;
      }

      retStr[j++] =  chars[i];

      ++i;
    }

    return new String ( retStr, 0, j );
  }


}
