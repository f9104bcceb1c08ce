/*
 * Keeps placeholder documents in the in-memory repository and copies each one's queries onto the
 * ContentBucket for its type. Each create, update or remove runs the superclass step first and
 * acts only if that returns Result.OK. On create or update it parses the document, clears the
 * URI's global queries in the bucket, registers the new ones with their weights, and records the
 * parsed info in infoMap. A document that fails to parse or register is removed from the
 * repository again, and an error Result is returned. clear withdraws the queries of every known
 * placeholder and empties infoMap.
 */
package com.bea.p13n.placeholder.internal;

import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataItemNotFoundException;
import com.bea.p13n.management.data.repository.DataRepository;
import com.bea.p13n.management.data.repository.DuplicateDataItemException;
import com.bea.p13n.management.data.repository.MessageFactory;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.management.data.repository.persistence.MemoryPersistenceManager;
import com.bea.p13n.placeholder.ContentBucket;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xml.sax.SAXException;

public class PlaceholderPersistenceManager extends MemoryPersistenceManager
{
	private static final Debug debug = Debug.getInstance(PlaceholderPersistenceManager.class);

  private Map infoMap;
  private PlaceholderParser parser;
  /**
   * Maps a placeholder type string to its ContentBucket; a type with no entry makes create and
   * update fail.
   */
  private Map bucketMap;


  public PlaceholderPersistenceManager ( PlaceholderParser parser_, Map bucketMap_ )
  {
    super ( );

    parser =     parser_;
    bucketMap =  bucketMap_;

    // Single calls are synchronized by the wrapper, but iteration still needs a lock on the map,
    // which clear takes.
    infoMap =    Collections.synchronizedMap ( new HashMap ( ) );
  }


  /////// ACCESSORS ///////
  public PlaceholderInfo getPlaceholderInfo ( String uri )
  {
    return ( PlaceholderInfo ) infoMap.get ( uri );
  }


  public Map getPlaceholderInfos ( )
  {
    // Returns a copy, so callers can iterate without locking and cannot change infoMap.
    return new HashMap ( infoMap );
  }


  /////// ACTIONS ///////
  public Result createDataItem ( DataRepository repo, DataItem item )
    throws PersistenceException, DuplicateDataItemException
  {
    String uri =  item.getUri ( );

    if ( debug.ON )
      debug.out ( "[" + uri + "] calling super.createDataItem" );
    // The item is stored first; bucket work follows only on Result.OK, and any other result is
    // returned unchanged.
    Result result =  super.createDataItem ( repo, item );

    if ( result == Result.OK )
    {
      ContentBucket queryBucket = null;
      try
      {
        if ( debug.ON )
          debug.out ( "[" + uri + "] Parsing data item..." );
        PlaceholderInfo info =  getPlaceholderInfo ( item );
        if ( debug.ON )
          debug.out ( "[" + uri + "] Getting ContentBucket for " + info.type );
        ContentBucket bucket =  getContentBucket ( info.type );
        // An unmapped type fails with the type as the message, and the catch below turns that into
        // an error Result.
        if ( bucket == null )
          throw new IllegalArgumentException ( info.type );
        if ( debug.ON )
          debug.out ( "[" + uri + "] Removing global queries on ContentBucket for " + info.type );
        // Set before any query is registered, so the error path can withdraw partly set queries;
        // it stays null if the failure came earlier, when there is nothing to withdraw.
        queryBucket = bucket;
        // Clearing first means a URI never keeps queries from an earlier registration alongside
        // the new ones.
        bucket.removeGlobalQueries ( uri, false );
        int size =  info.queries.size ( );
        for ( int i = 0; i < size; ++ i )
        {
          String expr =  ( String ) info.queries.get ( i );
          // Each weight sits at the same index as its query in the parallel lists the parser
          // filled.
          int weight = ( ( Number ) info.queryWeights.get ( i ) ).intValue ( );
          if ( debug.ON )
          {
            debug.out ( "[" + uri + "] Setting query on ContentBucket for " + info.type );
            debug.out ( "  query=\" " + expr + " \"" );
            debug.out ( "  weight=" + weight );
          }
          bucket.setGlobalQuery ( uri, expr, weight);
        }
        // Recorded only after every query is set, so infoMap holds only fully registered
        // placeholders.
        infoMap.put ( uri, info );
      }
      catch ( Exception ex )
      {
        debug.out ( "[" + uri + "] Error:", ex );
        // remove the placeholder document from the repository -- it is invalid
        withdrawQueries ( queryBucket, uri );
        // Calls super.removeDataItem directly, which skips this class's own removal and its need
        // for an infoMap entry.
        super.removeDataItem ( repo, item );
        result =  MessageFactory.createResultError ( "p13n.placeholder.create.error",
                                                     "p13n.placeholder.create.error",
                                                     ex );
      }


    }

    return result;
  } // END: createDataItem ( )


  public Result updateDataItem ( DataRepository repo, DataItem item )
    throws PersistenceException, DataItemNotFoundException
  {
    String uri =  item.getUri ( );

    if ( debug.ON )
      debug.out ( "[" + uri + "] calling super.updateDataItem" );
    Result result =  super.updateDataItem ( repo, item );

    if ( result == Result.OK )
    {
      ContentBucket queryBucket = null;
      try
      {
        if ( debug.ON )
          debug.out ( "[" + uri + "] Parsing data item..." );
        PlaceholderInfo info =  getPlaceholderInfo ( item );
        if ( debug.ON )
          debug.out ( "[" + uri + "] Getting ContentBucket for " + info.type );
        ContentBucket bucket =  getContentBucket ( info.type );
        if ( bucket == null )
          throw new IllegalArgumentException ( info.type );
        if ( debug.ON )
          debug.out ( "[" + uri + "] Removing global queries on ContentBucket for " + info.type );
        queryBucket = bucket;
        bucket.removeGlobalQueries ( uri, false );
        int size =  info.queries.size ( );
        for ( int i = 0; i < size; ++ i )
        {
          String expr =  ( String ) info.queries.get ( i );
          int weight = ( ( Number ) info.queryWeights.get ( i ) ).intValue ( );
          if ( debug.ON )
          {
            debug.out ( "[" + uri + "] Setting query on ContentBucket for " + info.type );
            debug.out ( "  query=\" " + expr + " \"" );
            debug.out ( "  weight=" + weight );
          }
          bucket.setGlobalQuery ( uri, expr, weight);
        }
        infoMap.put ( uri, info );
      }
      catch ( Exception ex )
      {
        debug.out ( "[" + uri + "] Error:", ex );
        // remove the placeholder document from the repository -- it is invalid
        PlaceholderInfo old = ( PlaceholderInfo ) infoMap.remove ( uri );
        // The previous version's type may differ from the new one, so that bucket is cleaned
        // separately. Both registrations are dropped, and the item leaves the repository, so a
        // failed update also loses the prior version.
        if ( old != null )
          withdrawQueries ( getContentBucket ( old.type ), uri );
        withdrawQueries ( queryBucket, uri );
        super.removeDataItem ( repo, item );
        result =  MessageFactory.createResultError ( "p13n.placeholder.update.error",
                                                     "p13n.placeholder.update.error",
                                                     ex );
      }
    }

    return result;
  } // END: updateDataItem ( )


  public Result removeDataItem ( DataRepository repo, DataItem item )
    throws PersistenceException, DataItemNotFoundException
  {
    String uri =  item.getUri ( );

    if ( debug.ON )
      debug.out ( "[" + uri + "] calling super.updateDataItem" );
    // Unlike create and update, the item is removed before the bucket is touched, and it stays
    // removed whatever happens below.
    Result result =  super.removeDataItem ( repo, item );

    if ( result == Result.OK )
    {
      try
      {
        if ( debug.ON )
          debug.out ( "[" + uri + "] Getting data item..." );
        PlaceholderInfo info = ( PlaceholderInfo ) infoMap.get ( uri );
        // A URI missing from infoMap is reported as not found, even though super has already
        // removed it; this exception is rethrown rather than turned into an error Result.
        if ( info == null )
          throw new DataItemNotFoundException ( repo, item );
        if ( debug.ON )
          debug.out ( "[" + uri + "] Getting ContentBucket for " + info.type );
        ContentBucket bucket =  getContentBucket ( info.type );
        if ( bucket == null )
          throw new IllegalArgumentException ( info.type );
        if ( debug.ON )
          debug.out ( "[" + uri + "] Removing global queries on ContentBucket for " + info.type );
        bucket.removeGlobalQueries ( uri, false );
        // The info is dropped only after the bucket call succeeds; if that call throws, the entry
        // stays in infoMap and an error Result is returned.
        infoMap.remove ( uri );
      }
      catch ( DataItemNotFoundException ex )
      {
        throw ex;
      }
      catch ( Exception ex )
      {
        debug.out ( "[" + uri + "] Error:", ex );
        result =  MessageFactory.createResultError ( "p13n.placeholder.remove.error",
                                                     "p13n.placeholder.remove.error",
                                                     ex );
      }
    }

    return result;
  } // END: removeDataItem ( )


  public Result clear ( DataRepository repo )
    throws PersistenceException
  {
    if ( debug.ON )
      debug.out ( "calling super.clear" );
    Result result =  super.clear ( repo );

    if ( result == Result.OK )
    {
      try
      {
        // Holds the map's own lock for the whole iteration, as a Collections.synchronizedMap
        // requires.
        synchronized ( infoMap )
        {
          Iterator values =      infoMap.values ( ).iterator ( );
          PlaceholderInfo info = null;
          ContentBucket bucket = null;
          while ( values.hasNext ( ) )
          {
            info = ( PlaceholderInfo ) values.next ( );
            bucket = getContentBucket ( info.type );
            if ( bucket == null )
              continue;
            if ( debug.ON )
              debug.out ( "Removing " + info.name + "global queries on ContentBucket for " + info.type );
            // info.name holds the item URI, set in getPlaceholderInfo(DataItem), so this clears
            // the same key the other methods use; a failing bucket is logged and the loop goes on.
            try { bucket.removeGlobalQueries ( info.name, false ); }
            catch ( Exception ex )
            {
              if ( debug.ON )
                debug.out ( "Error:", ex );
            }
          }
          // Emptied even for entries whose bucket was missing or failed.
          infoMap.clear ( );
        } // END: synchronized ( )
      }
      catch ( Exception ex )
      {
        result =  MessageFactory.createResultError ( "p13n.placeholder.clear.error",
                                                     "corrective.action.refresh.sync",
                                                     ex );
      }
    }

    return result;
  } // END: clear ( )


  /////// HELPER MEMBERS ///////
  protected PlaceholderInfo getPlaceholderInfo ( DataItem item )
    throws SAXException, IOException, IllegalArgumentException
  {
    // Parses the item's data as text, then replaces any XML name with the URI, so info.name
    // matches the infoMap key.
    PlaceholderInfo info =  parser.parse ( item.getData ( ).toString ( ) );
    info.name =      item.getUri ( );
    return info;
  }


  protected ContentBucket getContentBucket ( String type )
  {
    // Returns null for an unmapped type; every caller checks for that.
    return ( ContentBucket ) bucketMap.get ( type );
  }


  private void withdrawQueries ( ContentBucket bucket, String uri )
  {
    // Accepts a null bucket and swallows failures, so cleanup never replaces the error being
    // reported.
    if ( bucket == null )
      return;
    try { bucket.removeGlobalQueries ( uri, false ); }
    catch ( Exception ex )
    {
      if ( debug.ON )
        debug.out ( "[" + uri + "] Error:", ex );
    }
  }
}
