/*
 * Stores per-user ad queries in the AD_BUCKET table, keyed by application, user and placeholder,
 * and picks one query's content to render for a placeholder. getContent merges a user's queries
 * with optional in-memory global queries. It drops queries whose container is inactive, lets a
 * conflict-resolver bean pick one, realizes the picked query against the caller's profile and
 * request, and has the AdService bean render it. If nothing renders, it falls back to the global
 * queries. User rows are cached under "userId_placeholder" keys in a named cache, and every method
 * that changes rows collects the affected keys first and flushes them afterwards. The application
 * name, the data source and the global query map are static and shared by all instances, while the
 * service, resolver and sequencer references are created lazily per instance; ejbCreate must run
 * before any SQL, because every statement binds the application name.
 */
package com.bea.p13n.ad.internal;

import com.bea.content.ContentContext;
import com.bea.content.Node;
import com.bea.content.RepositoryException;
import com.bea.content.expression.DefaultPropertyProvider;
import com.bea.content.expression.ExpressionHelper;
import com.bea.content.expression.PropertyProvider;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.IVersionManager;
import com.bea.content.federated.internal.NodeManagerHelper;
import com.bea.p13n.ad.AdConflictResolver;
import com.bea.p13n.ad.AdConflictResolverHome;
import com.bea.p13n.ad.AdConstants;
import com.bea.p13n.ad.AdContentException;
import com.bea.p13n.ad.AdHelper;
import com.bea.p13n.ad.AdInfo;
import com.bea.p13n.ad.AdService;
import com.bea.p13n.ad.AdServiceHome;
import com.bea.p13n.ad.AdStatus;
import com.bea.p13n.cache.Cache;
import com.bea.p13n.cache.CacheFactory;
import com.bea.p13n.cache.CacheManager;
import com.bea.p13n.content.internal.RenderableContent;
import com.bea.p13n.content.internal.RenderableContentVersionWrapper;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.http.Request;
import com.bea.p13n.i18n.AdLogger;
import com.bea.p13n.license.LicenseError;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.placeholder.ContentBucket;
import com.bea.p13n.placeholder.ContentException;
import com.bea.p13n.security.Authentication;
import com.bea.p13n.usermgmt.SessionHelper;
import com.bea.p13n.usermgmt.profile.ProfileFactory;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.Database;
import com.bea.p13n.util.jdbc.DatabaseFactory;
import com.bea.p13n.util.jdbc.JdbcHelper;
import com.bea.p13n.util.jdbc.OracleDatabase;
import com.bea.p13n.util.jdbc.Sequencer;
import com.bea.p13n.util.jdbc.SequencerFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.security.Principal;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;

/**
Implements the functionality of the Content Bucket Service.
*/
public class AdBucketServiceBean implements SessionBean , AdConstants
{
 /**
 Name of the ad bucket table.
 */
 protected static final String ADBUCKET_DB_NAME = "AD_BUCKET";
 
 private static final Debug debug = Debug.getInstance(AdBucketServiceBean.class);
 /**
  * Set once per class by ejbCreate from the non-versioned application name and bound into every
  * statement, so rows of different applications never mix.
  */
 private static String applicationName = null;

/**
 * Content property read during preview to show an item's weight; DEFAULT_WEIGHT (1) is used when
 * the property is missing or reading it fails.
 */
private static String WEIGHT_PROP = "adWeight";
 private static int DEFAULT_WEIGHT = 1;

 /**
  * Reference to the adservice object
  */
  private AdService adServ = null;

  /**
   * Reference to the adconflictresolver object
   */
  private AdConflictResolver adConf = null;
    
  // The session context this bean was created with.
  private SessionContext sessionContext = null;
  
  /**
   * Sentinel stored in the cache when the table holds no rows for a key. It is compared by
   * identity, so a cached "no rows" result is told apart from a cache miss (null) and is never
   * iterated or searched.
   */
  private static final ArrayList EMPTY_LIST = new ArrayList(0);
  
  // container pooled dataSource
  protected static DataSource dataSource = null;

  /**
   * Returns only rows with no expiration or an expiration later than the bound time. AD_QUERY is
   * the eighth selected column and is read by that index in getContent.
   */
  static final String GC_SEL = "SELECT AD_BUCKET_ID, CONTEXT_REF, EXPIRATION_DATE, CONTAINER_REF, CONTAINER_TYPE,  WEIGHT, VIEW_COUNT, AD_QUERY FROM AD_BUCKET " +
								    "WHERE USER_NAME = ? AND PLACEHOLDER_XML_REF = ? AND APPLICATION_NAME = ? " +
                    			                                                             "AND (EXPIRATION_DATE IS NULL OR EXPIRATION_DATE > ?)";

  /**
   * Paired with RGC_DEL_ALL_SEL: the select runs first to learn which users own rows, so their
   * cache keys can be flushed once the rows are gone.
   */
  static final String RGC_DEL_ALL =  "DELETE FROM AD_BUCKET WHERE " +
			           	                                            "APPLICATION_NAME = ? AND PLACEHOLDER_XML_REF = ?";
  static final String RGC_DEL_ALL_SEL =  "SELECT DISTINCT USER_NAME FROM AD_BUCKET WHERE " +
			           	      "APPLICATION_NAME = ? AND PLACEHOLDER_XML_REF = ?";
 
  /**
   * Base lookup for one entry; it ends with a space because userAddAd appends CONTEXT_REF and
   * CONTAINER_REF conditions to it.
   */
  static final String UAA_SEL =  "SELECT AD_BUCKET_ID FROM AD_BUCKET WHERE " +
									         			         "USER_NAME = ? AND APPLICATION_NAME = ? AND PLACEHOLDER_XML_REF = ? ";

  /**
   * AD_QUERY (parameter 8) is first bound to the database's empty-clob initializer; the query text
   * is written afterwards through a clob locator.
   */
  static final String UAA_INS =  "INSERT INTO AD_BUCKET(AD_BUCKET_ID, USER_NAME, APPLICATION_NAME, " +
									         			         "PLACEHOLDER_XML_REF, CONTAINER_REF, CONTAINER_TYPE, " +
									         			                                   "CONTEXT_REF, AD_QUERY, WEIGHT, VIEW_COUNT, EXPIRATION_DATE)" +
									         			                     " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

  static final String UAA_UPDATE = "UPDATE AD_BUCKET SET " +
  								          "CONTAINER_REF = ?, CONTAINER_TYPE = ?, CONTEXT_REF = ?, " +
								          " AD_QUERY = ?, WEIGHT = ?, EXPIRATION_DATE = ? WHERE " +
								         "AD_BUCKET_ID = ? AND APPLICATION_NAME = ?";

  /**
   * Updates every column except AD_QUERY, which is written on its own through
   * UAA_UPDATE_CLOB_COLUMN because it is a clob.
   */
  static final String UAA_UPDATE_CLOB = "UPDATE AD_BUCKET SET " +
                                                                                                                         "CONTAINER_REF = ?, CONTAINER_TYPE = ?, CONTEXT_REF = ?, " +
                                                                                              " WEIGHT = ?, EXPIRATION_DATE = ? WHERE " +
                                                                                             "AD_BUCKET_ID = ? AND APPLICATION_NAME = ?";
  
  /**
   * Parameter 1 is filled by Database.setClob; parameters 2 and 3 pick the row by id and
   * application.
   */
  static final String UAA_UPDATE_CLOB_COLUMN = "UPDATE AD_BUCKET SET " +
                                                                                                "AD_QUERY = ? WHERE " +
                                                                                              "AD_BUCKET_ID = ? AND APPLICATION_NAME = ?";
  
  static final String UAA_DEL = "DELETE FROM AD_BUCKET WHERE " +
			         		          "AD_BUCKET_ID = ? AND APPLICATION_NAME = ?";

  /**
   * The column order matters: getAdEventInfo reads these columns by position 1 to 5.
   */
  static final String GAEI_SEL =  "SELECT USER_NAME, PLACEHOLDER_XML_REF, CONTAINER_REF, CONTAINER_TYPE, CONTEXT_REF FROM AD_BUCKET WHERE " +
			           "AD_BUCKET_ID = ? AND APPLICATION_NAME = ?";

  /**
   * Base statements for userClearAds, which appends the same optional filters to the delete and to
   * its select so both bind parameters in the same positions.
   */
  static final String UCA_DEL = "DELETE FROM AD_BUCKET WHERE " +
			        "USER_NAME = ? AND APPLICATION_NAME = ?";
  static final String UCA_DEL_SEL = "SELECT DISTINCT PLACEHOLDER_XML_REF FROM AD_BUCKET WHERE " +
			        "USER_NAME = ? AND APPLICATION_NAME = ?";

 /*
 * Switch all user ad bucket
 */
 static final String USA_UPDATE = "UPDATE AD_BUCKET SET USER_NAME = ? " +
  "WHERE APPLICATION_NAME = ?  AND USER_NAME = ? " +
  "AND NOT EXISTS (" +
 	"SELECT 1 FROM AD_BUCKET A2 " +
	"WHERE A2.APPLICATION_NAME = AD_BUCKET.APPLICATION_NAME " +
	"AND A2.PLACEHOLDER_XML_REF = AD_BUCKET.PLACEHOLDER_XML_REF " +
	"AND A2.CONTEXT_REF = AD_BUCKET.CONTEXT_REF " +
	"AND A2.CONTAINER_REF = AD_BUCKET.CONTAINER_REF " +
	"AND A2.CONTAINER_TYPE = AD_BUCKET.CONTAINER_TYPE " +
	"AND A2.USER_NAME = ?)";
 /**
  * Binds the application first and the user second, the reverse of UCA_DEL_SEL.
  */
 static final String USA_UPDATE_SEL = "SELECT DISTINCT PLACEHOLDER_XML_REF FROM AD_BUCKET " +
  "WHERE APPLICATION_NAME = ?  AND USER_NAME = ?";
 /**
  * Used only with appended application and filter clauses in userSwitchAds, so it never deletes a
  * user's rows across applications.
  */
 static final String USA_DELETE = "DELETE FROM AD_BUCKET WHERE USER_NAME = ?";

 static final String CAB_DEL = "DELETE FROM AD_BUCKET WHERE " +
 "APPLICATION_NAME = ? AND CONTAINER_REF = ?";
 /**
  * Collects each affected user and placeholder pair so that cleanupAdBucket can flush exactly the
  * cache keys the delete touches.
  */
 static final String CAB_DEL_SEL = "SELECT DISTINCT PLACEHOLDER_XML_REF, USER_NAME FROM AD_BUCKET WHERE " +
 "APPLICATION_NAME = ? AND CONTAINER_REF = ?";

  /**
   * Increments in SQL rather than reading and writing back the count, so concurrent increments are
   * not lost.
   */
  static final String UAC_UPD = "UPDATE AD_BUCKET SET " +
  								          "VIEW_COUNT = VIEW_COUNT + 1 WHERE " +
								         "AD_BUCKET_ID = ? AND APPLICATION_NAME = ?";


 /**
  * Created on first use by getNextId and kept for the life of this bean instance.
  */
 private Sequencer sequencer = null;

 /**
  * Name of the cache that holds, under keys of the form userId + "_" + placeholder, either the
  * user's unexpired AdInfo list or EMPTY_LIST.
  */
 private static final String AD_BUCKET_CACHE = "adBucketServiceCache";
 
 /**
  * Placeholder name to list of global AdInfo queries, held only in memory and shared by all
  * instances; every access synchronizes on the map itself.
  */
 private static Map defaultQueryCache = new HashMap();

 public AdBucketServiceBean()
 {}

 public void ejbActivate(){}
 public void ejbRemove() {}
 public void ejbPassivate() {}

 public void setSessionContext (SessionContext sessionContext)
   { this.sessionContext = sessionContext;}

 public void ejbCreate() throws CreateException {
   // The null check makes this a one-time initialization; later instances reuse the value already
   // set.
   if (applicationName == null) {
     applicationName = ApplicationHelper.getNonVersionedAppName();
   }
 }

 /**
  * Returns the content of the specified placeholder for the given user.
  *
  * First, the user's stored ad queries for the current placeholder
  * are looked up (in the cache or the ad bucket table), and
  * one is picked.
  * If none yields content, then the global ads for the
  * current placeholder are tried.  If there is none,
  * an AdContentException is thrown.
  *
  * It is up to the developer to design the taglibs such
  * that this behave in a graceful manner
  *
  * NB: If the mixGlobals is set, then the global queries are
  * mixed in with the user queries from the start
  *
  * @param placeholderName  Name of the placeholder for which we want
  *											 to pick a content item.
  * @param mixGlobals  If true, also seek a global ad to pick from.
  * @param userId Name of the current user.
  * @param servletBase Base path used when rendering the content.
  * @param request The current http request
  * @param height The desired height of the content.
  * @param width The desired width of the content.
  * @return The markup representing the content item.
  */
 public String getContent(String placeholderName, boolean mixGlobals, String userId,
								                    String servletBase, Request request, int height, int width)
			    throws RemoteException, ContentException
 {
   String	ret = null;
   ArrayList vec = null;
   Connection conn = null;
   try {
     // getGlobalAd returns a copy, so removing failed ads from vec below never changes the shared
     // global list.
     if(mixGlobals)
       vec = getGlobalAd(placeholderName);
     else
       vec = new ArrayList();
     Cache cache = CacheFactory.getCache(AD_BUCKET_CACHE);
     // With userId "u1" and placeholder "top" the key is "u1_top"; a null userId yields
     // "null_top", which can only hit if something stored that key.
     ArrayList cachedList = (ArrayList)cache.get(userId +"_"+ placeholderName);
     if(cachedList != null){
       if(debug.ON) debug.out("found data in cache for  '" + userId + "_" + placeholderName+"'");
       // EMPTY_LIST means the table was already found empty for this key, so there is nothing to
       // merge.
       if(cachedList != EMPTY_LIST)  {
         long currentTime = System.currentTimeMillis();
 		 // make cache thread safe
         synchronized(cachedList){
         	Iterator ite = cachedList.iterator();
	        while(ite.hasNext()){
	         AdInfo adInfo = (AdInfo) ite.next();
	         // An expiration at or before now removes the entry from the cached list itself, so it
	         // stays gone for later requests without reloading from the table.
	         if(adInfo.getAdExpiration()!=null && adInfo.getAdExpiration().getTime()<=currentTime){
	           ite.remove();
	           continue;
	         }
	         vec.add(adInfo);
	       }
        }
       }                  
       // Filtering runs on every request, because the cached list keeps entries whose containers
       // may since have turned inactive.
       vec = filterActives(vec);
     } 
	
     // The table is read only on a cache miss for a known user; with a null userId and a miss,
     // only global queries are used.
     if((userId != null) && (cachedList == null)) {
       if(debug.ON) debug.out("Did not find data in cache for  '" + userId + "_" + placeholderName+"'");
       PreparedStatement stmt = null;
       ResultSet rs = null;
       if(debug.ON) debug.out("Getting stored ad queries for '" + userId + "'");
       try {
         conn = getConnection();
       	 Database database = DatabaseFactory.getInstance(conn);
         stmt = conn.prepareStatement(GC_SEL);
         stmt.setString(1, userId);
         stmt.setString(2, placeholderName);
         stmt.setString(3, applicationName);
         Timestamp now = new Timestamp(System.currentTimeMillis());
         stmt.setTimestamp(4, now);
         rs = stmt.executeQuery();
		     ArrayList userVec = new ArrayList();
         String xml;
  	     while(rs.next()){
           // The clob is read through the Database helper, since reading a clob differs between
           // databases.
           xml = database.getClob(rs,8);
      	   userVec.add(new AdInfo(rs.getLong("AD_BUCKET_ID"), userId,
					     placeholderName, rs.getString("CONTAINER_REF"),
					     rs.getString("CONTAINER_TYPE"), rs.getString("CONTEXT_REF"),
					     rs.getInt("WEIGHT"), xml, rs.getInt("VIEW_COUNT"), rs.getTimestamp("EXPIRATION_DATE")));
	      }
        // The unfiltered user list (or EMPTY_LIST) is cached, and only the request's own copy in
        // vec is filtered for active containers.
        if(userVec.size()==0)
          cache.put(userId +"_"+ placeholderName, EMPTY_LIST);
        else{
          cache.put(userId +"_"+ placeholderName, userVec);
          vec.addAll(userVec);
        }
        vec = filterActives(vec);
	    } 
	    catch(SQLException ex) {
	      String err = "SQL Error retrieving from the user AdBucket:" + ex.getMessage();
	      debug.out(err,ex);
	      throw new AdContentException(err,ex);
	    }finally{
	       JdbcHelper.close(rs, stmt, conn);
               // Nulling conn stops the outer finally from closing the same connection a second
               // time.
               conn = null;
	    }
    }else {
		  if(debug.ON) debug.out("No userId so only using global queries");
    }

	  AdInfo ad = null;
    boolean loadGlobal = mixGlobals;
    PropertyProvider pp = null;
	  // Each pass tries one candidate and drops it if it renders nothing. When vec runs empty, the
	  // global queries are loaded once (unless they were mixed in from the start); an empty list
	  // after that throws. Example: mixGlobals false, two user ads that both render null: both are
	  // dropped, the globals are loaded, and if these also fail the next empty pass throws.
	  while(ad == null){
	    if(vec.size() > 0) {
	      if(vec.size() == 1) ad = (AdInfo)vec.get(0);
	      else ad = resolveConflict(vec);
	      String contentQuery = ad.getQuery();
              AdService adService = getAdService();
	      try {
	        if(debug.ON) debug.out("Parsing:",contentQuery);
                Expression expr = ExpressionHelper.parse(contentQuery);
		// The property provider is built once and reused for every retry. The profile comes from
		// the session, or is loaded by userId if the session has none, and any failure leaves it
		// null.
		if(pp == null) {
		  ProfileWrapper user = null;
		  try { 
		    user = SessionHelper.getProfile(request);
		    if(user == null && userId != null) {
		      user = ProfileFactory.getProfile(userId, null);
		    }
		  } catch(Exception ignore) {}
		  pp = new DefaultPropertyProvider(user, request, request.getP13NSession(), null);
		} 
		if(debug.ON) debug.out("Realizing: "+ExpressionHelper.toString(expr));
		// Realizing replaces profile, request and session references in the expression with actual
		// values before the content query runs.
		expr = ExpressionHelper.realize(expr,pp);
	        if(debug.ON) debug.out("Realized: "+ExpressionHelper.toString(expr));
           ret = adService.getAdContent(expr,
                                 ad.getBucketId(),
                                 ad.getContainerUID(),
                                 ad.getContextUID(),
                                 placeholderName,
                                 userId,
                                 servletBase,
                                 request,
                                 height,
                                 width);
				if(debug.ON) debug.out("ret = "+ret);
		   	} catch (IllegalArgumentException ex) { ex.printStackTrace(); }
	      if(ret == null) {
          if(vec.size() > 0) {
	  				// A single-element list is cleared outright; otherwise the failed ad is
	  				// removed by equality.
	  				if(vec.size() == 1) {
    		  			vec.clear();
			  		}
            else if(!vec.remove(ad)) {
	  					debug.out("Didn't find ad in vector");
            }
          }
          ad = null;
	      }
	  }else {
	    // Reaching an empty list after the globals were loaded means every candidate failed.
	    if(loadGlobal)
          throw new AdContentException("No Content Found for placeholder:" +
			       placeholderName, true);
	    // Global queries loaded here skip filterActives, unlike those mixed in at the start.
	    vec = getGlobalAd(placeholderName);
	    loadGlobal = true;
	  }
    }
   } catch (AdContentException ex){ throw ex;
   } catch (CreateException ex) {throw new AdContentException(ex.getMessage(),ex);
   }finally{
     JdbcHelper.close(conn);
   }
   return ret;
 }

  public Collection previewContent(Request request, String query, boolean renderContent) throws RemoteException, ContentException {
    try {
      AdService adService = getAdService();
      RenderableContent[] content = adService.getRenderableContent(ExpressionHelper.parse(query), request);
      Boolean retrieveVersions = null;
      if (request != null) {
        // A Boolean.TRUE request attribute turns on version checking for wrapped versioned items;
        // a missing attribute or a null request disables it.
        retrieveVersions =  (Boolean) request.getAttribute("com.bea.content.query.versioned.content");        
      }
      ArrayList<RenderableContent> versions = new ArrayList<RenderableContent>();
      for (int i=0; i<content.length; i++) {
        if ((retrieveVersions != null) && (retrieveVersions == true)) {
          if (content[i] instanceof RenderableContentVersionWrapper) {
            RenderableContentVersionWrapper curVersion = null;
            try {
              curVersion = (RenderableContentVersionWrapper)content[i];
              IVersionManager versionMgr = ContentManagerFactory.getVersionManager();
              // The returned version is discarded: the call only proves the version still exists,
              // and a RepositoryException leaves the item out of the preview.
              versionMgr.getVersion(new ContentContext(), curVersion.getId(), curVersion.getVersionName());
              versions.add(content[i]);
            }
            catch (RepositoryException e) {
              debug.out("Could not retrieve version for preview, removing from list. Node: " + curVersion.getId() + " Version: " + curVersion.getVersionName());
            }
          }
          else {
            versions.add(content[i]);
          }
        }
        else {
          versions.add(content[i]);
        }
      }
      ArrayList v = new ArrayList();
      Iterator<RenderableContent> iter = versions.iterator();
      while (iter.hasNext()) {
        RenderableContent curContent = iter.next();
        ContentBucket.PreviewInfo pi = new ContentBucket.PreviewInfo();
        // Failures are handled per item: whatever fields were filled stay, and the defaults below
        // fill the rest, so one bad item does not abort the whole preview.
        try {
          pi.identifier = curContent.getId() != null ? curContent.getId().getUid() : "";
          pi.path = curContent.getPath();
          pi.isFolder = curContent.isFolder();
          pi.mimeType = AdHelper.getPrimaryMimeType(curContent);
          pi.size = AdHelper.getPrimaryFileSize(curContent, -1);
          pi.weight = AdHelper.getPropertyAsInt(curContent, WEIGHT_PROP, DEFAULT_WEIGHT);
          if( renderContent ) {
            // Rendering uses bucket id 0 and zero height and width, with the request's context
            // path as the servlet base.
            pi.content = adService.renderContent(curContent, 0L, request.getContextPath(), 0, 0, 2);
          }
        } catch (Exception ex) {
          if (pi.path == null) pi.path = "Unable to preview content";
          // A weight of 0 here means the weight was never set before the failure, so the default
          // of 1 is used.
          if (pi.weight == 0) pi.weight = DEFAULT_WEIGHT;
          if (pi.content == null && renderContent) {
            pi.content = "An error occurred trying to preview the content:<br><pre>" + ex.toString()  + "</pre>";
          }
        }
        v.add(pi);
      }
      return v;
    } catch(CreateException ex) { AdLogger.previewContentError(ex.getMessage());
    } catch (IllegalArgumentException ex) { AdLogger.previewContentError(ex.getMessage()); }
    return null;
  }

  public Collection previewContent(String servletBase, String query, boolean renderContent) throws RemoteException, ContentException
  {
    try {
      AdService adService = getAdService();
      // Unlike the Request overload, content is fetched as nodes without a request and no version
      // check is applied.
      Node[] content = adService.getContent(ExpressionHelper.parse(query), null);
      ArrayList v = new ArrayList();
      for(int i = 0; i < content.length; i++) {
        ContentBucket.PreviewInfo pi = new ContentBucket.PreviewInfo();
        try {
          pi.identifier = content[i].getId() != null ? content[i].getId().getUid() : "";
          pi.path = content[i].getPath();
          pi.isFolder = NodeManagerHelper.isFolder(content[i]);
          pi.mimeType = AdHelper.getPrimaryMimeType(content[i]);
          pi.size = AdHelper.getPrimaryFileSize(content[i], -1);
          pi.weight = AdHelper.getPropertyAsInt(content[i], WEIGHT_PROP, DEFAULT_WEIGHT);
          if( renderContent ) {
            pi.content = adService.renderContent(content[i], 0L, servletBase, 0, 0, 2);
          }
        } catch (Exception ex) {
          if (pi.path == null) pi.path = "Unable to preview content";
          if (pi.weight == 0) pi.weight = DEFAULT_WEIGHT;
          if (pi.content == null && renderContent) {
            pi.content = "An error occurred trying to preview the content:<br><pre>" + ex.toString()  + "</pre>";
          }
        }
        v.add(pi);
      }
      return v;
    } catch(CreateException ex) { AdLogger.previewContentError(ex.getMessage());
    } catch (IllegalArgumentException ex) { AdLogger.previewContentError(ex.getMessage()); }
    return null;
  }

  public Collection previewContent(String userId, String servletBase, String query)
			   throws RemoteException, ContentException {
     // The userId is not used; the preview always renders content.
     return previewContent(servletBase, query, true);
  }

 /**
  * Each call appends another entry, even for a query already present, using bucket id -1 and a
  * fixed marker user id with no container or context.
  */
 public void setGlobalQuery(String placeholderName, String query, int weight) throws RemoteException, ContentException {
   synchronized(defaultQueryCache) {
     AdInfo info = new AdInfo(-1L, "#BEA#GLOBAL#", placeholderName, null, null, null, weight, query,0);
     List list = (List) defaultQueryCache.get(placeholderName);
     if(list == null) list = new ArrayList();
     list.add(info);
     defaultQueryCache.put(placeholderName, list);
   }
 }
 /**
  * Holding the map lock across the database work keeps setGlobalQuery from adding to this
  * placeholder until both the rows and the in-memory list are gone.
  */
 public void removeGlobalQueries(String placeholderName,boolean removeAll) throws RemoteException, ContentException {
   synchronized(defaultQueryCache) {
     // removeAll also deletes every user's stored rows for the placeholder in this application,
     // not only the global entries.
     if (removeAll) {
       Connection conn = null;
       PreparedStatement stmt = null;
 	    PreparedStatement stmtSelect = null;
       ResultSet rs = null;
       ArrayList list = new ArrayList();
       try {
       conn = getConnection();
       stmtSelect = conn.prepareStatement(RGC_DEL_ALL_SEL);
 		   stmtSelect.setString(1, applicationName);
 		   stmtSelect.setString(2, placeholderName);
 		   rs = stmtSelect.executeQuery();
 		   while(rs.next()) {
 		     String userName = rs.getString("USER_NAME");
         list.add(userName +"_"+ placeholderName);
 		  }
       // The delete runs only when the select found rows, and each owning user's cache key is
       // flushed afterwards.
       if(list.size()>0){
         stmt = conn.prepareStatement(RGC_DEL_ALL);
         stmt.setString(1, applicationName);
         stmt.setString(2, placeholderName);
         stmt.execute();
         Iterator ite = list.iterator();
         while(ite.hasNext()) CacheManager.flushAll(AD_BUCKET_CACHE, (String) ite.next());
       }
       } catch(SQLException ex) {
          throw new ContentException("SQL Exception removing bucket entry:" + ex.getMessage(), ex);
       } finally {
         // Each statement is closed separately, and the connection is closed only with the second
         // one.
         JdbcHelper.close(rs, stmtSelect, null);
         JdbcHelper.close(null,stmt,conn);
       }
     }
     // The in-memory global list is dropped whether or not removeAll was set.
     defaultQueryCache.remove(placeholderName);
   }
 }

 public Collection getGlobalQueries(String placeholderName) throws RemoteException, ContentException {
   // Callers get a copy, so changing the returned collection does not affect the stored global
   // queries.
   return getGlobalAd(placeholderName);
 }

 /**
  * If the 'remove' flag is true, means remove the user bucket entry which matches
  * the given bucket entry's user, placeholder, context and container;
  * otherwise the entry is added or updated.
  */
 public boolean userAddAd(AdInfo adInfo,boolean remove) throws RemoteException, ContentException{
   
   // Fast path: if the cache already holds a non-empty list for this user and placeholder, an add
   // is skipped when an entry has the same container, context and query.
   Cache cache = CacheFactory.getCache(AD_BUCKET_CACHE);
   ArrayList cachedList = (ArrayList)cache.get(adInfo.getUserId() +"_"+ adInfo.getPlaceholder());
   if( (cachedList != null) && !remove && cachedList !=EMPTY_LIST){
     // an identical entry is already cached, so there is nothing to store
     synchronized(cachedList){
       Iterator ite = cachedList.iterator();
       while(ite.hasNext()){
         AdInfo adInfoTemp = (AdInfo) ite.next();
         // Two null ids count as equal here, matching how the table lookup below treats null
         // references.
         boolean sameContainer = (adInfo.getContainerUID() == null && adInfoTemp.getContainerUID() == null)
             || (adInfo.getContainerUID() != null && adInfo.getContainerUID().equals(adInfoTemp.getContainerUID()));
         boolean sameContext = (adInfo.getContextUID() == null && adInfoTemp.getContextUID() == null)
             || (adInfo.getContextUID() != null && adInfo.getContextUID().equals(adInfoTemp.getContextUID()));
         // Weight and expiration are not compared, so an add that differs only in those returns
         // true without touching the table.
         if(sameContainer && sameContext && adInfoTemp.getQuery() != null && adInfoTemp.getQuery().equals(adInfo.getQuery()))
           return true;
       }
     }
   }
     boolean stat = false;
     Connection conn = null;
     PreparedStatement stmt = null;
     PreparedStatement clobStmt = null;
     ResultSet rs = null;
     try
     { conn = getConnection();
       Database database = DatabaseFactory.getInstance(conn);
       String q = UAA_SEL;
       String context = adInfo.getContextUID();
       // A null reference needs IS NULL, because "= ?" bound to null matches no row in SQL.
       if(context != null) q += "AND CONTEXT_REF = ? ";
       else q += "AND CONTEXT_REF IS NULL ";
       String container = adInfo.getContainerUID();
       if(container != null) q += "AND CONTAINER_REF = ? ";
       else q += "AND CONTAINER_REF IS NULL ";
       stmt = conn.prepareStatement(q);
       // Depending on which references are null there are three to five parameters, so pos tracks
       // the next index.
       int pos = 1;
       stmt.setString(pos++, adInfo.getUserId());
       stmt.setString(pos++, applicationName);
       stmt.setString(pos++, adInfo.getPlaceholder());
       if(context != null) stmt.setString(pos++, context);
       if(container != null) stmt.setString(pos++, container);
       rs = stmt.executeQuery();

       // Only the first matching row is used; its id drives the delete or the update.
       if(rs.next()) {
         long bucketId = rs.getLong("AD_BUCKET_ID");

         // The lookup statement and result set are closed before stmt is reused.
         JdbcHelper.close(rs, stmt, null);
         rs = null;
         stmt = null;

         if(remove){
           stmt = conn.prepareStatement(UAA_DEL);
           stmt.setLong(1, bucketId);
           stmt.setString(2, applicationName);
           stmt.execute();
           // The cache key is flushed so the next getContent reloads from the table instead of the
           // stale cached list.
           CacheManager.flushAll(AD_BUCKET_CACHE, adInfo.getUserId() +"_"+ adInfo.getPlaceholder());
           return true;
         }

         // An update writes the scalar columns first and the query clob separately afterwards
         // through a locator.
         stmt = conn.prepareStatement(UAA_UPDATE_CLOB);
         stmt.setString(1, adInfo.getContainerUID());
         stmt.setString(2, adInfo.getContainerType());
         stmt.setString(3, adInfo.getContextUID());
         stmt.setInt(4, adInfo.getWeight());
         if(adInfo.getAdExpiration()==null)
           stmt.setNull(5,Types.TIMESTAMP);
         else
           stmt.setTimestamp(5,adInfo.getAdExpiration());
         stmt.setLong(6, bucketId);
         stmt.setString(7, applicationName);
         stmt.execute();

         Clob clob = null;
         String[] bindVars = new String[2];
         bindVars[0] = Long.toString(bucketId);
         bindVars[1] = applicationName;
         if(debug.ON)debug.out("database.getName(): " + database.getName());
         // Both capitalizations are checked. Oracle gets a locator lookup with bind variables;
         // other databases get a where clause built as literal text.
         if(database.getName().indexOf("oracle") > -1 || database.getName().indexOf("Oracle") > -1){
           clob = ((OracleDatabase)database).getClobLocatorForAdBucket(conn,
                                                                       "AD_BUCKET",
                                                                       "AD_QUERY",
                                                                       "AD_BUCKET_ID = ? AND APPLICATION_NAME = ?",
                                                                       bindVars);
         }else{
           clob = database.getClobLocator(conn, "AD_BUCKET", "AD_QUERY", "AD_BUCKET_ID = '" + bucketId + "' AND APPLICATION_NAME = '" + applicationName + "'");
         }

         if(debug.ON)debug.out("Got the ClobLocator...");
      
          // Parameter 1 is bound by setClob, which reports whether this statement still has to be
          // executed to store the text.
          clobStmt = conn.prepareStatement(UAA_UPDATE_CLOB_COLUMN);
         clobStmt.setLong(2, bucketId);
          clobStmt.setString(3, applicationName);
          boolean executeRequired = database.setClob(clobStmt, 1, clob, adInfo.getQuery());
          if (executeRequired){
            debug.out("Need to execute the clob update statement, since no delegate is being used.");
            clobStmt.executeUpdate();
          }
          
          CacheManager.flushAll(AD_BUCKET_CACHE, adInfo.getUserId() +"_"+ adInfo.getPlaceholder());
          
         return true;
       }
       JdbcHelper.close(rs, stmt, null);
       rs = null;
       stmt = null;
       // The new id comes from the sequencer and is used both for the insert and for locating the
       // clob row below.
       long id = getNextId();
       stmt = conn.prepareStatement(UAA_INS);
       stmt.setLong(1, id);
       stmt.setString(2, adInfo.getUserId());
       stmt.setString(3, applicationName);
       stmt.setString(4, adInfo.getPlaceholder());
       stmt.setString(5, adInfo.getContainerUID());
       stmt.setString(6, adInfo.getContainerType());
       stmt.setString(7, adInfo.getContextUID());
       // The empty-clob initializer gives the row an AD_QUERY value, so a clob locator can be
       // obtained for it after the insert.
       stmt.setString(8, database.getEmptyClobInitializer());
       stmt.setInt(9, adInfo.getWeight());
       // A new entry starts with a view count of 0.
       stmt.setInt(10, 0);
       if(adInfo.getAdExpiration()==null)
         stmt.setNull(11,Types.TIMESTAMP);
       else
         stmt.setTimestamp(11,adInfo.getAdExpiration());

       stmt.execute();


       Clob clob;
       if(debug.ON)debug.out("database.getName(): " + database.getName());
       // The same database-name test as the update path, with the branches in the opposite order.
       if(database.getName().indexOf("oracle") <= -1 && database.getName().indexOf("Oracle") <= -1){
         clob = database.getClobLocator(conn, "AD_BUCKET", "AD_QUERY", "AD_BUCKET_ID = '" + id + "' AND APPLICATION_NAME = '" + applicationName + "'");
       }else{
         String[] bindVars = new String[2];
         bindVars[0] = Long.toString(id);
         bindVars[1] = applicationName;
        clob = ((OracleDatabase)database).getClobLocatorForAdBucket(conn,
                                                                    "AD_BUCKET",
                                                                                                                        "AD_QUERY",
                                                                                                                        "AD_BUCKET_ID = ? AND APPLICATION_NAME = ?",
                                                                                                                        bindVars);
       }
    
        clobStmt = conn.prepareStatement(UAA_UPDATE_CLOB_COLUMN);
       clobStmt.setLong(2, id);
        clobStmt.setString(3, applicationName);
        boolean executeRequired = database.setClob(clobStmt, 1, clob, adInfo.getQuery());
        if ( executeRequired){
          debug.out("Need to execute the clob update statement, since no delegate is being used.");
          clobStmt.executeUpdate();
        }
        
       CacheManager.flushAll(AD_BUCKET_CACHE, adInfo.getUserId() +"_"+ adInfo.getPlaceholder());
       stat = true;
     } catch(SQLException ex)
     { if(debug.ON)debug.out("JDBC error adding query \"" + adInfo.getQuery() + "\":",ex);
         throw new ContentException("SQL Exception creating bucket entry:" + ex.getMessage(), ex);
     }catch(Exception exc){
         if(debug.ON)debug.out("Unexpected error adding query \"" + adInfo.getQuery() + "\":",exc);
         // Non-SQL failures are wrapped with their class name in the message, since the message
         // alone may not identify them.
         throw new ContentException(exc.getClass().getName()+" creating bucket entry:" + exc.getMessage(), exc);
     } finally
     { JdbcHelper.close(clobStmt);
       JdbcHelper.close(rs, stmt, conn);
     }
     return stat;
 }

 /**
  * Returns null when no row matches. A found row gives an AdInfo with identity fields only: weight
  * -1, a null query and a view count of -1.
  */
 public AdInfo getAdEventInfo(long bucketId) throws ContentException {
   Connection con = null;
   PreparedStatement stmt = null;
   ResultSet rs = null;
   try {
     con = getConnection();
     stmt = con.prepareStatement(GAEI_SEL);
     stmt.setLong(1, bucketId);
     stmt.setString(2, applicationName);
     rs = stmt.executeQuery();
     if(!rs.next())
       return null;
     // Positions 1 to 5 follow GAEI_SEL: user, placeholder, container, container type, context.
     return new AdInfo(bucketId, rs.getString(1), rs.getString(2), rs.getString(3),
           			                                             rs.getString(4), rs.getString(5), -1, null,-1);
   } catch(SQLException ex) {
     throw new ContentException("SQL Exception creating bucket entry:" + ex.getMessage(), ex);
   } finally {
     JdbcHelper.close(rs, stmt, con);
   }
 }

public int userClearAds(String userId,String placeholderName, String containerUID, String containerType) throws ContentException
{
  //Need to check is this request user and this bean instance's caller id is same or NOT
  // Authorizing for that.
  
  SessionContext ctx = sessionContext;
  // The caller principal decides whose ads may be cleared before any SQL runs.
  Principal p = ctx.getCallerPrincipal();
  // With no userId the caller's own name is used, and nothing is cleared if that name is null too.
  if( userId == null ){
    userId = p.getName();
    if( userId == null ) return 0;
  }
  else if( Authentication.isAnonymous(p) && userId.startsWith("anonymous_") ){
    debug.out("userId is tracked anonymous and caller is anonymous");
  }
  else if( !userId.equals(p.getName()) ){
    //Before throwing an error we look up the authorized roles from the
    //JNDI environment and see if the caller is in any of them.
    //If found then let's allow otherwize throw error
    boolean isAuthorized = false;
    try {
      // The environment entry is a comma-separated role list: for example "admin, editor" yields
      // the trimmed roles "admin" and "editor", and the first role the caller holds grants access.
      String roleStr = (String) JndiHelper.getContext().lookup("java:comp/env/userClearAdsAuthorizedRoles");
      if(roleStr != null && ( roleStr =roleStr.trim() ).length()>0){
          StringTokenizer toker = new StringTokenizer(roleStr,",");
          String role;
          while(toker.hasMoreTokens() && !isAuthorized){
              role = toker.nextToken();
              if( role != null && (role = role.trim()).length()>0){
                if( ctx.isCallerInRole(role) ){
                  isAuthorized = true;
                }
            }
          }
      }
    }
    catch(NamingException ex){
		//ignore if no roles are configured
    }
    // A missing entry, an empty list or no matching role all end in a SecurityException.
    if(!isAuthorized)throw new SecurityException("Only users in java:comp/env/userClearAdsAuthorizedRoles can clear other " +
      "users' ads (current user=<"+(p!=null?p.getName():"null")+">,request user=<"+userId+">)");
  }

  Connection con = null;
  PreparedStatement stmt = null;
  PreparedStatement stmtSelect = null;
  ResultSet rs = null;
  ArrayList list = new ArrayList();
  try {
    // Each non-null filter is appended in the same order to both statements, so the positional
    // binding below lines up in both.
    String sql = UCA_DEL;
    String sqlSelect = UCA_DEL_SEL;
    if(placeholderName != null){
      sql = sql + " AND PLACEHOLDER_XML_REF = ?";
      sqlSelect = sqlSelect + " AND PLACEHOLDER_XML_REF = ?";
    }
    if(containerUID != null){
      sql = sql + " AND CONTAINER_REF = ?";
      sqlSelect = sqlSelect + " AND CONTAINER_REF = ?";
    }
    if(containerType != null){
      sql = sql + " AND CONTAINER_TYPE = ?";
      sqlSelect = sqlSelect + " AND CONTAINER_TYPE = ?";
    }
    if(debug.ON) debug.out("Executing sql=" + sql);    
    con = getConnection();
   stmtSelect = con.prepareStatement(sqlSelect);
   int pos = 1;
   stmtSelect.setString(pos++, userId);
   stmtSelect.setString(pos++, applicationName);
   if(placeholderName != null)stmtSelect.setString(pos++, placeholderName);
   if(containerUID != null)stmtSelect.setString(pos++, containerUID);
   if(containerType != null)stmtSelect.setString(pos++, containerType);
   rs = stmtSelect.executeQuery();
 
   while(rs.next()){
     //collect all placeholder names related to delete query
     String placeholderNameTemp = rs.getString("PLACEHOLDER_XML_REF");
     list.add(userId +"_"+ placeholderNameTemp);
   }
   // When the select finds no rows the delete is skipped and 0 is returned.
   if(list.size()<= 0) return 0;
   stmt = con.prepareStatement(sql);
   pos = 1;
   stmt.setString(pos++, userId);
   stmt.setString(pos++, applicationName);
   if(placeholderName != null)stmt.setString(pos++, placeholderName);
   if(containerUID != null)stmt.setString(pos++, containerUID);
   if(containerType != null)stmt.setString(pos++, containerType);
  
    int updateCount = stmt.executeUpdate();
    Iterator ite = list.iterator();
    while(ite.hasNext()) CacheManager.flushAll(AD_BUCKET_CACHE, (String) ite.next());
   // Returns the number of rows deleted, after flushing the cache key for every placeholder
   // involved.
   return updateCount;
  } catch(SQLException ex) {
    throw new ContentException("Error occurred while clearing ad bucket: " + ex.getMessage(), ex);
  } finally {
    JdbcHelper.close(rs, stmtSelect, null);
    JdbcHelper.close(null, stmt, con);
  }
}

 /*
 * This method switch the user ads from old to new
 * and delete the old userId entries
 */
 public void userSwitchAds(String srcUserId, String destUserId, String placeholderName, String containerUID, String containerType) throws ContentException {
   Connection con = null;
   PreparedStatement stmt = null;
   PreparedStatement stmtSelect = null;
   ResultSet rs = null;
   ArrayList list = new ArrayList();
   try {
     // The update moves a source row to the destination user only when the destination has no row
     // with the same placeholder, context, container and container type; the delete afterwards
     // removes the source rows left behind.
     String sql = USA_UPDATE;
     String sqlSelect = USA_UPDATE_SEL;
     if(placeholderName != null){
      sql = sql + " AND PLACEHOLDER_XML_REF = ?";
      sqlSelect = sqlSelect + " AND PLACEHOLDER_XML_REF = ?";
     }
     if(containerUID != null){
      sql = sql + " AND CONTAINER_REF = ?";
      sqlSelect = sqlSelect + " AND CONTAINER_REF = ?";
     }
     if(containerType != null){
      sql = sql + " AND CONTAINER_TYPE = ?";
      sqlSelect = sqlSelect + " AND CONTAINER_TYPE = ?";
     }
     if(debug.ON) debug.out("Executing sql=" + sql);
     con = getConnection();
	   stmtSelect = con.prepareStatement(sqlSelect);
	   int pos = 1;
   	 stmtSelect.setString(pos++, applicationName);
	   stmtSelect.setString(pos++, srcUserId);
	   if(placeholderName != null)stmtSelect.setString(pos++, placeholderName);
	   if(containerUID != null)stmtSelect.setString(pos++, containerUID);
	   if(containerType != null)stmtSelect.setString(pos++, containerType);
	   rs = stmtSelect.executeQuery();
	   while(rs.next()){
	    //collect all placeholder names related to delete query
	    String placeholderNameTemp = rs.getString("PLACEHOLDER_XML_REF");
	    // Both users' cache keys are collected for each placeholder, since rows leave one user and
	    // join the other.
	    list.add(srcUserId +"_"+ placeholderNameTemp);
	    list.add(destUserId +"_"+ placeholderNameTemp);
	   }
	   if(list.size()>0){
        stmt = con.prepareStatement(sql);
        pos = 1;
        // Binding order follows USA_UPDATE: new user, application, old user, and the new user
        // again for the NOT EXISTS subquery, then the optional filters, which apply to the outer
        // update.
        stmt.setString(pos++, destUserId);
        stmt.setString(pos++, applicationName);
        stmt.setString(pos++, srcUserId);
        stmt.setString(pos++, destUserId);
        if(placeholderName != null)stmt.setString(pos++, placeholderName);
        if(containerUID != null)stmt.setString(pos++, containerUID);
        if(containerType != null)stmt.setString(pos++, containerType);
        stmt.executeUpdate();
				// As now bucket has been switched over to the new user, we can delete the old rows
				String delSql = USA_DELETE + " AND APPLICATION_NAME = ?";
				// The delete gets the same optional filters, so only rows within the switched
				// scope are removed from the source user.
				if(placeholderName != null) delSql = delSql + " AND PLACEHOLDER_XML_REF = ?";
				if(containerUID != null) delSql = delSql + " AND CONTAINER_REF = ?";
				if(containerType != null) delSql = delSql + " AND CONTAINER_TYPE = ?";
				// stmt is reassigned without closing the update statement, and the finally block
				// closes only this last one.
				stmt = con.prepareStatement(delSql);
				pos = 1;
				stmt.setString(pos++, srcUserId);
				stmt.setString(pos++, applicationName);
				if(placeholderName != null)stmt.setString(pos++, placeholderName);
				if(containerUID != null)stmt.setString(pos++, containerUID);
				if(containerType != null)stmt.setString(pos++, containerType);
				stmt.executeUpdate();
        Iterator ite = list.iterator();
        while(ite.hasNext()) CacheManager.flushAll(AD_BUCKET_CACHE, (String) ite.next());
       }
   } catch(SQLException ex) {
     throw new ContentException("Error occurred while switching ad buckets: " + ex.getMessage(), ex);
   } finally {
     JdbcHelper.close(rs, stmtSelect, null);
     JdbcHelper.close(null, stmt, con);
   }
 }
 
 /**
  * Removes all bucket entries that refer to the given container
  * and flushes the affected cache entries.
  */
public void cleanupAdBucket(String containerUID) throws RemoteException, ContentException {
  // Rows are matched only by application and container reference, so every user's entries for that
  // container go.
  Connection conn = null;
  PreparedStatement stmt = null;
  PreparedStatement stmtSelect = null;
  ResultSet rs = null;
  ArrayList list = new ArrayList();
  try {
    conn = getConnection();
    stmtSelect = conn.prepareStatement(CAB_DEL_SEL);
    stmtSelect.setString(1, applicationName);
    stmtSelect.setString(2, containerUID);
    rs = stmtSelect.executeQuery();
    while(rs.next()){
     //collect all placeholder names related to delete query
     String placeholderNameTemp = rs.getString("PLACEHOLDER_XML_REF");
     String userId = rs.getString("USER_NAME");
     list.add(userId +"_"+ placeholderNameTemp);
    }
    // The delete and the cache flushes run only when the select found rows.
    if(list.size()>0){
     stmt = conn.prepareStatement(CAB_DEL);
      stmt.setString(1, applicationName);
      stmt.setString(2, containerUID);
      stmt.execute();
      Iterator ite = list.iterator();
      while(ite.hasNext()) CacheManager.flushAll(AD_BUCKET_CACHE, (String) ite.next());
    }
   } catch(SQLException ex){
      throw new ContentException("SQL Exception deleting from AdBucket:" + ex.getMessage(), ex);
   } finally{
     JdbcHelper.close(rs, stmtSelect, null);
     JdbcHelper.close(null, stmt, conn);
   }
}

 private ArrayList getGlobalAd(String placeholderName) {
   synchronized(defaultQueryCache) {
     ArrayList l = (ArrayList) defaultQueryCache.get(placeholderName);
     // A shallow copy is returned, so callers can remove entries without changing the shared list,
     // though the AdInfo objects themselves are shared.
     if (l != null) return (ArrayList) l.clone();
     return new ArrayList();
   }
 }

 /**
  * Uses the caller's connection and closes only its own statement, leaving the connection to the
  * caller.
  */
 private void updateAdCounts(AdInfo ad, Connection conn) throws ContentException {
   PreparedStatement stmt = null;
   try {
     stmt = conn.prepareStatement(UAC_UPD);
	   stmt.setLong(1, ad.getBucketId());
	   stmt.setString(2, applicationName);
	   stmt.execute();
   } catch(SQLException ex){
     throw new ContentException("SQL Failure:" + ex.getMessage(), ex);
   } finally {
     JdbcHelper.close(stmt);
   }
 }

 private AdInfo resolveConflict(ArrayList v) throws CreateException, EJBException {
   AdInfo[] ads = new AdInfo[v.size()];
   // The resolver bean takes an array, so the list is copied into one of the same size.
   v.toArray(ads);
   try {
     AdConflictResolver cr =  getAdConflictResolver();
     return cr.pickAd(ads);
   } catch(RemoteException ex) {
     // A RemoteException is turned into a CreateException, which getContent wraps into an
     // AdContentException.
     throw new CreateException("Remote Exception in pickAd");
   }
 }

 private ArrayList filterActives(ArrayList v){
   // Within one call each container's status is looked up once and memoized; for example, three
   // ads with two sharing container "c1" cause two isActive calls.
   Hashtable ht = new Hashtable();
   ArrayList newV = new ArrayList();
   for(int i = 0; i < v.size(); i++){
	 AdInfo ad = (AdInfo) v.get(i);
     if(ad.getContainerUID() != null) {
	   Boolean b = (Boolean)ht.get(ad.getContainerUID());
	   if(b == null) {
	     // The status bean is looked up from the container type. A missing bean, a LicenseError or
	     // a RemoteException marks the container inactive.
	     AdStatus stat = getAdStatus(ad.getContainerType());
         try {
		   b = (stat != null) ? new Boolean(stat.isActive(ad.getContainerUID())) : Boolean.FALSE;
	     } catch (LicenseError ex) { b = Boolean.FALSE;
	     } catch (RemoteException ex){ AdLogger.adStatusAccessError(ex.getMessage()); b = Boolean.FALSE; }
	     ht.put(ad.getContainerUID(), b);
	   }
	   if(b) newV.add(ad);
     }else {
       // Entries without a container are always kept.
       newV.add(ad);
     }
   }
   return newV;
 }

 private AdStatus getAdStatus(String type) {
   // The JNDI name is built from the container type; a null type gives a name ending in "null".
   String ejbName = "java:comp/env/ejb/containers/"+type;
   try {
   	 Object ejbHome = JndiHelper.lookupNarrow(ejbName,EJBHome.class);
     // The home's no-argument create is called by reflection because the concrete home type
     // differs per container type; a new bean is created on every call.
     Method meth = ejbHome.getClass().getMethod("create", (Class[])null );
     Object ejb = meth.invoke(ejbHome,(Object[])null);
     try {
       // A bean that does not implement AdStatus is logged, and null is returned.
       return (AdStatus) PortableRemoteObject.narrow(ejb, AdStatus.class);
     } catch(ClassCastException ex) {
       AdLogger.interfaceNotSupported(ejbName,ex.getMessage());
       return null;
     }
   } catch (NameNotFoundException ex) { AdLogger.nameNotFound(ex.getMessage()); return null;
   } catch (NamingException ex) { AdLogger.nameNotFound(ex.getMessage()); return null;
   } catch (NoSuchMethodException ex) { AdLogger.noMethod(ex.getMessage()); return null;
   } catch (IllegalAccessException ex) { AdLogger.noMethodAccess(ex.getMessage()); return null;
   } catch (InvocationTargetException ex) { AdLogger.noTarget(ex.getMessage()); return null;
   } catch (LicenseError ex) {
     // not licensed: treat the status as unavailable instead of failing
     return null;
   }
 }

 private AdConflictResolver getAdConflictResolver() throws EJBException {
   // The resolver is created on first use and reused for the life of this instance; any lookup or
   // create failure becomes an EJBException.
   if(adConf != null) return adConf;
   try {
   	 AdConflictResolverHome crh =
			(AdConflictResolverHome) JndiHelper.lookupNarrow("java:comp/env/ejb/AdConflictResolver",
     			                     AdConflictResolverHome.class);	
     adConf = crh.create();
     return adConf;
   } catch (EJBException ex) { throw ex;
   } catch (Exception wrapEx) { throw new EJBException(wrapEx); }
 }

 // Look up the AdService EJB and keep it
 private  AdService getAdService() throws CreateException {
   // Any failure, including a CreateException from create, is wrapped in an unchecked EJBException
   // rather than thrown as the declared CreateException.
   if (adServ != null) return adServ;
   try {
	   AdServiceHome ash = (AdServiceHome) JndiHelper.lookupNarrow(
			"java:comp/env/ejb/AdService", AdServiceHome.class );
     adServ = ash.create();
     return adServ;
   } catch(EJBException ex) { throw ex;
   } catch(Exception wrapEx) { throw new EJBException(wrapEx); }
 }

 /**
 Return a connection from the db pool.
 */
 private Connection getConnection()
     	     throws SQLException
     {
	 // The pool is looked up once and kept in a static field for all instances; a NamingException
	 // is turned into a SQLException so callers handle one exception type.
	 if (dataSource == null) {
	   try {
             dataSource = JndiHelper.lookupDataSource("portalFrameworkPool");
           } catch (NamingException ex) {
             throw new SQLException("Unable to find DataSource: "+ ex.getMessage());
           }
         }
         return dataSource.getConnection();

     }

private long getNextId() throws SQLException {
   // The sequencer is named after the AD_BUCKET id sequence and supplies the ids used for inserted
   // rows.
   if(sequencer == null){
       sequencer = SequencerFactory.createSequencer("AD_BUCKET_ID_SEQUENCE");
   }
   return sequencer.getNext();
 }

}
