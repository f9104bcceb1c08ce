package com.evtavel.collab.spi;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ContainerClass;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IAttachment;
import com.evtavel.collab.IAttachmentSource;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IProgress;
import com.evtavel.collab.IRootContainer;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.ItemOperation;
import com.evtavel.collab.Key;
import com.evtavel.collab.OperationUnsupportedException;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.RootContainerClass;
import com.evtavel.collab.impl.CollabResourceBundle;
import com.evtavel.collab.impl.CompilableRestriction;
import com.evtavel.collab.impl.ContainerImpl;
import com.evtavel.collab.impl.ItemImpl;
import com.evtavel.collab.impl.ItemListImpl;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.impl.ValueImpl;
import com.evtavel.collab.util.DigestUtility;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.lang.ref.SoftReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * The component that actually communicates with the backend application.
 * Extending classes should implement the abstract functions to initialize
 * the backend, and issue commands to the back end.
 *
 * The Stub also implements a caching scheme.
 */
public abstract class Stub {
    /**
     * The context, provider and supported schema are set once in the constructor. The provider is
     * left null if the session's provider cannot be read or is not a ProviderImpl.
     */
    protected Context m_context;
    protected ProviderImpl m_providerImpl;
    protected SupportedSchema m_supportedSchema;

    /** Empty array of items. */
    protected static final ItemImpl[] EMPTY_ITEM_ARRAY = new ItemImpl[0];

    /** Empty array of containers. */
    protected static final ContainerImpl[] EMPTY_CONTAINER_ARRAY =
        new ContainerImpl[0];

    // for the cache
   
    private HashMap m_cache;

    // cache params

    private boolean m_bCacheEnabled;
    private boolean m_bCacheDebugPrinted;
    private boolean m_bUseSoftReferences;
    /**
     * Minimum time between backend requests for the same cached call. The default of 0 means the
     * timer never holds a request back.
     */
    private long m_lUpdateMillis;
    private long m_lDependencyCheckMillis;
    /**
     * The cache may hold one more entry than this before eviction starts.
     */
    private int m_iCacheQueryMax;

    private static final boolean m_bVerboseDebug = false;

    private long DEFAULT_CACHE_UPDATE_MILLIS = 0;
    
    private long DEFAULT_CACHE_DEPENDENCY_CHECK_MILLIS = 1000;
    
    private int DEFAULT_CACHE_QUERY_MAX = 20;
    
    private boolean DEFAULT_CACHE_ENABLED = true;

    /** SoftReferences are not used by default. */
    private boolean DEFAULT_CACHE_USE_SOFT_REFERENCES = false;
    
    /**
     * Shared and stateful, so getCacheKey locks it while it digests a key.
     */
    private MessageDigest m_cacheKeyDigest;

    /**
     * Stub constructor.  Saves off the context and reads the cache settings.
     *
     * @param context The context used by this Stub.
     */
    public Stub(Context context) {
        m_context = context;

        // try to set the m_providerImpl

        try {
            m_providerImpl =
                (ProviderImpl) m_context.getSession().getProvider();
        } catch (Exception ignore) { }

        // try to set the schema
        try {
            m_supportedSchema = m_context.getSession().getSupportedSchema();
        } catch (Exception ignore) { }

        // initialize cache
        m_cache =  new HashMap();

        try {
            m_cacheKeyDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException nsa) {
        }

        // get the instance cache properties
        m_bCacheEnabled =
            m_context.getBooleanSessionProperty("collaboration.cache.enabled",
                                                DEFAULT_CACHE_ENABLED);

        m_lUpdateMillis =
            m_context.getLongSessionProperty("collaboration.cache.update.millis",
                                             DEFAULT_CACHE_UPDATE_MILLIS);

        m_lDependencyCheckMillis =
            m_context.getLongSessionProperty("collaboration.cache.dependency_check.millis",
                                             DEFAULT_CACHE_DEPENDENCY_CHECK_MILLIS);

        m_bUseSoftReferences =
            m_context.getBooleanSessionProperty("collaboration.cache.soft_references",
                                                DEFAULT_CACHE_USE_SOFT_REFERENCES);

        m_iCacheQueryMax =
            m_context.getIntegerSessionProperty("collaboration.cache.query_max",
                                                DEFAULT_CACHE_QUERY_MAX);

        // without a provider, or without dependency support and an update interval, caching is off
        if (null == m_providerImpl ||
            (!m_providerImpl.supportsCacheDependencies() &&
             m_lUpdateMillis <= 0)) {
            m_bCacheEnabled = false;
            
        }
        m_bCacheDebugPrinted = false;

    }

    /**
     * Returns the values for the item corresponding to the keys in the given
     * fetch profile.
     *
     * @param item The item.
     * @param fetchProfile The FetchProfile.
     * @return The values.
     * @exception CollaborationException if there is some problem.
     */
    public ValueImpl[] getProperties(ItemImpl item, FetchProfile fetchProfile)
        throws CollaborationException {

        // Every cached wrapper below follows the same pattern. It builds a key from a method tag
        // and the arguments, and looks up an earlier result. It asks the backend only if the cache
        // is off or allowRequest agrees. It then lets getResult choose between the cached and the
        // fresh value. When the cache is off, cacheKey and cachedResult stay null.
        CacheKey cacheKey = null;
        StubResult cachedResult = null;
        
    
        if (isCacheEnabled()) {
            cacheKey =
                getCacheKey(new Object[] {"getProperties", item, fetchProfile});

            cachedResult = getCachedResult(cacheKey);
        } 

        StubResult result = null;
        if (
            (!isCacheEnabled()) || (allowRequest(cacheKey, cachedResult))
            ) {
            // The cached entry's dependency is passed down so the backend can answer "not
            // modified" with isCacheHit instead of resending the value.
            result = 
                getProperties(item, fetchProfile, 
                              null == cachedResult ?
                              null : cachedResult.getDependency());
        } 

        return (ValueImpl[]) getResult(cacheKey, cachedResult, result);
    }

    /**
     * Returns the values for the item corresponding to the keys in the given
     * fetch profile.  This is the stub-specific method concrete Stub classes
     * must implement instead of the one above.  The cache policy checking
     * is implemented in Stub rather than the subclasses.
     *
     * @param item The item.
     * @param fetchProfile The FetchProfile.
     * @param dependency Object to check for dependencies.
     * @return The values.
     * @exception CollaborationException if there is some problem.
     */    
    public abstract StubResult getProperties(ItemImpl item,
                                             FetchProfile fetchProfile,
                                             Object dependency)
        throws CollaborationException;



    /**
     * Opens the backend application.  This method should be used to
     * activate the backend application so that it is ready to enter
     * a login session.
     *
     * @exception CollaborationException if there is some problem.
     */
    public abstract void open()
        throws CollaborationException;

    /**
     * Closes the backend application.  This method should be used to
     * deactivate the backend application.
     *
     * @exception CollaborationException if there is some problem.
     */
    public abstract void close()
        throws CollaborationException;

    /**
     * Logs the user into the backend application.  This method should
     * validate and initialize all provider setup information provided in
     * the options or cache, establish a physical connection to a remote
     * server, and validate the users credentials.  This method should
     * leave the provider ready for queries to come in.
     *
     * @exception CollaborationException The Session is invalid.
     */
    public abstract void login()
        throws CollaborationException;

    /**
     * Logs the user out of the backend application.  This method should
     * close any physical connection to the remote server and invalidate all
     * user login information, but should leave the session options intact
     * so that the login method can be executed again.
     *
     * @exception CollaborationException if there is some problem.
     */
    public abstract void logout()
        throws CollaborationException;

    /**
     * Performs a close then an open.  This method is set to throw an
     * exception by default; sub-classes may override it.
     *
     * @exception CollaborationException if there is some problem.
     */
    public void reopen()
        throws CollaborationException {

        throw new OperationUnsupportedException(m_context);
    }

    /**
     * Reestablishes a connection to the backend application.  This method
     * is set to throw an exception by default.  Sub-classes should override
     * this implementation and log the user back into the server.
     *
     * @exception CollaborationException if there is some problem.
     */
    public void relogin()
        throws CollaborationException {

        throw new OperationUnsupportedException(m_context);
    }

    /**
     * Sets the given options.
     *
     * @param options The option keys.
     * @param parameters The option values.
     * @exception CollaborationException if there is some problem.
     */
    public abstract void setOptions(String[] options, Object[] parameters)
        throws CollaborationException;

    /**
     * Gets the given option.
     *
     * @return The option values.
     * @param options The option keys.
     * @exception CollaborationException if there is some problem.
     */
    public Object[] getOptions(String[] options)
        throws CollaborationException {

        CacheKey cacheKey = null;
        StubResult cachedResult = null;
        
    
        if (isCacheEnabled()) {
            cacheKey =
                getCacheKey(new Object[] {"getOptions", options});

            cachedResult = getCachedResult(cacheKey);            
        } 

        StubResult result = null;
        if (
            (!isCacheEnabled()) || (allowRequest (cacheKey, cachedResult))
        ) {
            result = 
                getOptions (options, 
                            null == cachedResult ?
                            null : cachedResult.getDependency());
        } 
        
        return (Object[]) getResult(cacheKey, cachedResult, result);
    }

    /**
     * The caching policy is applied by getOptions(String[]); implementations only fetch from the
     * backend and attach a dependency.
     */
    public abstract StubResult getOptions(String[] options, Object dependency)
        throws CollaborationException;

    /**
     * Copies an item to a new container.
     *
     * @param item The item to copy.
     * @param container The container to copy to.
     * @exception CollaborationException if there is some problem.
     */
    public abstract void copyItem(ItemImpl item, ContainerImpl container)
        throws CollaborationException;

    /**
     * Copies the source keys from the source item into the target keys.
     *
     * @param sourceItem The source item to copy from.
     * @param sourceKeys The source keys to copy.
     * @param targetKeys The target keys (must be the same length as
     *   sourceKeys).
     * @param bTargetCheckedOut Set to true if the target item in question is
     *   checked out.
     * @param targetItem The target item to copy to.
     * @throws CollaborationException if there is some problem.
     */
    public abstract void copyItemProperties(ItemImpl sourceItem,
                                            Key[] sourceKeys, Key[] targetKeys,
                                            boolean bTargetCheckedOut,
                                            ItemImpl targetItem)
        throws CollaborationException;
    
    /**
     * Deletes the given item.
     *
     * @param item The item to delete.
     * @exception CollaborationException if there is some problem.
     */
    public abstract void deleteItem(ItemImpl item)
        throws CollaborationException;

    /**
     * Returns the default root container.
     *
     * @param fetchProfile The root container fetch profile.
     * @return The root container.
     * @exception CollaborationException if there is some problem.
     */
    public RootContainerImpl getDefaultRootContainer(FetchProfile fetchProfile)
        throws CollaborationException {
        return getRootContainer(null, fetchProfile);
    }

    /**
     * Returns the number of items in the container that match the given
     * restriction.
     *
     * @param container The container.
     * @param restriction The CompilableRestriction.
     * @return The number of items.
     * @exception CollaborationException if there is some problem.
     */
    public int getItemCount(ContainerImpl container,
                            CompilableRestriction restriction)
        throws CollaborationException {

        CacheKey cacheKey = null;
        StubResult cachedResult = null;
        
    
        if (isCacheEnabled()) {
            cacheKey =
                getCacheKey(new Object[] {"getItemCount", container, restriction});

            cachedResult = getCachedResult(cacheKey);
        } 

        StubResult result = null;
        if (
            (!isCacheEnabled()) || (allowRequest(cacheKey, cachedResult))
        ) {
            result = 
                getItemCount(container, restriction, 
                             null == cachedResult ?
                             null : cachedResult.getDependency());

        } 
            
        // Implementations must put an Integer into the StubResult, since it is unboxed here.
        return ((Integer) getResult(cacheKey, cachedResult, result)).intValue();
    }
    
    public abstract StubResult getItemCount(ContainerImpl container,
                                            CompilableRestriction restriction,
                                            Object dependency)
        throws CollaborationException;

    /**
     * Returns an array of items in the container that match the given query
     * profile.
     *
     * @param container The container.
     * @param queryProfile The QueryProfile.
     * @return The items.
     * @exception CollaborationException if there is some problem.
     */
    public ItemImpl[] getItems(ContainerImpl container, QueryProfile queryProfile)
        throws CollaborationException {
        
        CacheKey cacheKey = null;
        StubResult cachedResult = null;
    
        if (isCacheEnabled()) {
            // The tags "getItems1" and "getItems2" keep the two getItems overloads from sharing
            // cache keys.
            cacheKey =
                getCacheKey(new Object[] {"getItems1", container, queryProfile});

            cachedResult = getCachedResult(cacheKey);
        } 
        
        StubResult result = null;
        if (
            (!isCacheEnabled()) || 
            (allowRequest(cacheKey, cachedResult))
        ) {
            result = getItems(container, queryProfile, 
                              null == cachedResult ?
                              null : cachedResult.getDependency());
        } 

        return (ItemImpl[]) getResult(cacheKey, cachedResult, result);
    }

    public abstract StubResult getItems(ContainerImpl container,
                                        QueryProfile queryProfile,
                                        Object dependency)
        throws CollaborationException;
    
    
    /**
     * Fetches the items in a container that match the given query profile
     * and reports them, or any failure, through the progress object.
     *
     * @param progress The progress object used to communicate with the initiator.
     * @param container The container.
     * @param queryProfile The query profile.
     */
    public void getItems(IProgress progress,ContainerImpl container, QueryProfile queryProfile) {
    	// No partial progress is reported. The count goes straight from 0 to 100 once the query
    	// finishes.
    	progress.setMaximum(100);
    	progress.setProgress(0);
    	try {
    		ItemImpl[] items = getItems(container, queryProfile);
    		progress.setProgress(100);
    		progress.setResults(items);
    	} catch (Throwable t) {
    		progress.exceptionOccured(t);
    	}
    }       

    
    /**
     * Returns one page of the items in the container that match the given
     * query profile.
     *
     * @param container The container.
     * @param queryProfile The query profile.
     * @param iPageSize The page size.
     * @param iPage The page number, starting at 1.
     * @return The items.
     * @exception CollaborationException if there is some problem.
     */
    public ItemListImpl getItems(ContainerImpl container, QueryProfile queryProfile, int iPageSize, int iPage)
        throws CollaborationException {
    	
    	// A page below 1 is treated as the first page.
    	if (iPage <= 1) iPage = 1;
    	
    
    	QueryProfile qp = (null == queryProfile) ? new QueryProfile() : queryProfile;    	
    	// The restriction must be a CompilableRestriction, because getItemCount accepts only that
    	// type.
    	CompilableRestriction cr = (CompilableRestriction) qp.getRestriction();    	
    	int iCount = getItemCount(container, cr);
    	
    	// A page size below 1 means the whole result is a single page.
    	if (iPageSize < 1 ) {
    		iPageSize = iCount;
    	}
    	    	
    	// For example, 45 items at 10 per page gives 5 pages. With 0 items and no page size,
    	// 0.0/0.0 is NaN, which casts to 0 pages.
    	int iTotalPages = (int) Math.ceil ((double) iCount / (double) iPageSize);    	
    	if (iPage > iTotalPages) iPage = iTotalPages;

    	
    	// Needed again because clamping to iTotalPages can bring the page down to 0 when there are
    	// no items.
    	if (iPage <= 1) iPage = 1;
    	
    	// For example, page 5 of 45 items at 10 per page gives start 40. The end is 50, which is
    	// then cut to 45.
    	int iStartIndex = (iPage - 1) * iPageSize;
    	int iEndIndex   = iStartIndex + iPageSize;
    	if (iEndIndex > iCount) iEndIndex = iCount;

    	// The caller's profile is changed below to select the page and is restored after the
    	// query.
    	int iOldStart  = qp.getStartIndex();
    	int iOldLength = qp.getLength();

    	// A start index in the caller's profile acts as an offset added to the page start. A start
    	// beyond the item count is dropped to 0 first.
    	if (qp.getStartIndex() > iCount) qp.setStartIndex(0);    	
    	if (qp.getStartIndex() > -1) {
    		qp.setStartIndex(qp.getStartIndex() + iStartIndex);    		
    	} else {
    		qp.setStartIndex(iStartIndex);    		
    	}
    	
    	// A length already set in the profile is kept, capped at the item count, instead of being
    	// replaced by the page size.
    	if (qp.getLength() > -1) {
    		if (qp.getLength() > iCount) qp.setLength(iCount);    		
    	} else {
    		qp.setLength(iEndIndex-iStartIndex);
    	}
    	
    	ItemImpl[] items = getItems(container, qp);
    	
    	qp.setStartIndex(iOldStart);
    	qp.setLength(iOldLength);
    		
    	return new ItemListImpl(items, iPage, iTotalPages, iCount, iStartIndex);    	
    }


    
    /**
     * Returns an array of items in the given root container with the given
     * item IDs.
     *
     * @param rootContainer The root container.
     * @param itemIDs The item IDs.
     * @param fetchProfile The fetch profile.
     * @return The items.
     * @exception CollaborationException if there is some problem.
     */
    public ItemImpl[] getItems(RootContainerImpl rootContainer,
                               String[] itemIDs,
                               FetchProfile fetchProfile)
        throws CollaborationException {

        CacheKey cacheKey = null;
        StubResult cachedResult = null;
        
    
        if (isCacheEnabled()) {
            cacheKey =
                getCacheKey(new Object[] {"getItems2", rootContainer, itemIDs, fetchProfile});

            cachedResult = getCachedResult(cacheKey);
        } 

        StubResult result = null;
        if (
            (!isCacheEnabled()) || (allowRequest(cacheKey, cachedResult))
        ) {
            result = 
                getItems (rootContainer, itemIDs, fetchProfile,
                          null == cachedResult ? 
                          null : cachedResult.getDependency());
        } 

        return (ItemImpl[]) getResult(cacheKey, cachedResult, result);
    }

    /**
     * Returns an array of items in the given root container with the given
     * item IDs.
     *
     * @param rootContainer The root container.
     * @param itemIDs The item IDs.
     * @param fetchProfile The fetch profile.
     * @param dependency Object to check for dependencies.
     * @exception CollaborationException if there is some problem.
     */
    public abstract StubResult getItems(RootContainerImpl rootContainer,
                                        String[] itemIDs,
                                        FetchProfile fetchProfile,
                                        Object dependency)
        throws CollaborationException;

    /**
     * Returns the root container with the given ID.
     *
     * @param rootID The root container ID.
     * @param fetchProfile The root container fetch profile.
     * @return The root container.
     * @exception CollaborationException if there is some problem.
     */
    public abstract RootContainerImpl getRootContainer(String rootID,
                                                       FetchProfile fetchProfile)
        throws CollaborationException;
    
    /**
     * Returns the subcontainers of the given container.
     *
     * @param container The container.
     * @param queryProfile The query profile.
     * @return The subcontainers.
     * @exception CollaborationException if there is some problem.
     */
    public ContainerImpl[] getSubcontainers(ContainerImpl container,
                                            QueryProfile queryProfile)
        throws CollaborationException {


        CacheKey cacheKey = null;
        StubResult cachedResult = null;
        
    
        if (isCacheEnabled()) {
            cacheKey =
                getCacheKey(new Object[] {"getSubcontainers", container, queryProfile});

            cachedResult = getCachedResult(cacheKey);
        } 

        StubResult result = null;
        if (
            (!isCacheEnabled()) || allowRequest(cacheKey, cachedResult)
        ) {
            result = 
                getSubcontainers (container, queryProfile,
                                  null == cachedResult ? 
                                  null : cachedResult.getDependency());
        } 
        return (ContainerImpl[]) getResult(cacheKey, cachedResult, result);
    }

    /**
     * Returns the subcontainers of the given container.
     *
     * @param container The container.
     * @param queryProfile The query profile.
     * @param dependency Object to check for dependencies.
     * @return The subcontainers.
     * @exception CollaborationException if there is some problem.
     */
    public abstract StubResult getSubcontainers(ContainerImpl container,
                                        QueryProfile queryProfile,
                                        Object dependency)
        throws CollaborationException;
    
    /**
     * Moves an item to a new container.
     *
     * @param item The item to move.
     * @param container The container to move to.
     * @exception CollaborationException if there is some problem.
     */
    public abstract void moveItem(ItemImpl item, ContainerImpl container)
        throws CollaborationException;

    /**
     * Commits the changes on an item.
     *
     * @param item The item to commit.
     * @exception CollaborationException if there is some problem.
     */
    public abstract void commitItem(ItemImpl item)
        throws CollaborationException;

    /**
     * Fetches an item with the given id and fetch profile from the provider.
     *
     * @param rootContainer The root container that the item is in.
     * @param itemID The item id of the item.
     * @param fetchProfile The fetch profile.
     * @return The item.
     * @exception CollaborationException if there is some problem.
     *
     */
    public ItemImpl getItem(RootContainerImpl rootContainer, String itemID,
                            FetchProfile fetchProfile)
        throws CollaborationException {

        CacheKey cacheKey = null;
        StubResult cachedResult = null;
    
        if (isCacheEnabled()) {
            cacheKey =
                getCacheKey(new Object[] {"getItem", rootContainer, itemID, fetchProfile });

            cachedResult = getCachedResult(cacheKey);
        } 
        
        StubResult result = null;
        if (
            (!isCacheEnabled()) || (allowRequest(cacheKey, cachedResult))
        ) {  
            result = getItem (rootContainer, itemID, fetchProfile,
                              null == cachedResult ? 
                              null : cachedResult.getDependency());

        } 
        return (ItemImpl) getResult(cacheKey, cachedResult, result);        
    }
    
    public abstract StubResult getItem(RootContainerImpl rootContainer, String itemID,
                            FetchProfile fetchProfile, Object dependency)
        throws CollaborationException;
    
    /**
     * Turns a fetch profile into the key list to fetch. Type 1 and unknown types give null. Type 2
     * uses the class's default keys, type 3 its minimum keys and type 4 its default keys. Each of
     * these key sets is merged with the profile's own keys, so fetchProfile.getKeys() must not be
     * null for them.
     */
    protected Key[] convertFetchProfileToKeys(FetchProfile fetchProfile,
                                               ItemClass itemClass,
                                               RootContainerImpl rootContainer,
                                               String itemID)
        throws CollaborationException {

        Key[] keys = null;

        // check for null ItemClass
        if (itemClass == null &&
            fetchProfile.getType() != FetchProfile.TYPE_DEFAULT) {
            itemClass = IItem.CLASS;
        }

        switch (fetchProfile.getType()) {
        case FetchProfile.TYPE_ALL:
            // no keys
            keys = null;
            break;

        case FetchProfile.TYPE_DEFAULT:
            // A null class can only be resolved when both the root container and the item ID are
            // given.
            if (itemClass == null && (rootContainer == null ||
                                      itemID == null)) {
                throw new CollaborationException(
                	m_context,
                    CollabResourceBundle.
                    STUB_CONVERTFETCHPROFILETOKEYS_NULL_EXCEPTION);
            }

            if (itemClass == null) {
                // Fetches the item with FetchProfile.MINIMUM just to learn its class. This call
                // goes through the cache like any other getItem.
                IItem item = getItem(rootContainer, itemID,
                                     FetchProfile.MINIMUM);
                if (item != null) {
                    keys = combine(fetchProfile.getKeys(),
                                   item.getItemClass().getDefaultKeys());
                } else {
                    throw new CollaborationException(
                    	m_context,
                        CollabResourceBundle.
                        STUB_CONVERTFETCHPROFILETOKEYS_NULL_ITEM_EXCEPTION);
                }
            } else {
                // use the ItemClass default key set and combine with any
                // keys supplied in the fetch profile
                keys = combine(fetchProfile.getKeys(),
                               itemClass.getDefaultKeys());
            }
            break;

        case FetchProfile.TYPE_MINIMUM:
            // use the ItemClass minimum key set and combine with any keys
            // supplied in the fetch profile
            keys = combine(fetchProfile.getKeys(),
                           itemClass.getMinimumKeys());
            break;

        case FetchProfile.TYPE_CONTAINER_DEFAULT:
            // use the ItemClass default key set and combine with any keys
            // supplied in the fetch profile
            keys = combine(fetchProfile.getKeys(),
                           itemClass.getDefaultKeys());
            break;

        default:
          break;
        }

        return keys;
    }

    /**
     * Combines two key arrays without duplicating key entries.
     *
     * @param keys1 The First key array.
     * @param keys2 The Second key array.
     * @return The combined key array.
     */
    public static Key[] combine(Key[] keys1, Key[] keys2) {

        if (keys1.length == 0) {
            return keys2;
        }
      
        if (keys2.length == 0) {
            return keys1;
        }

        // Duplicates are removed by Key.equals and hashCode, and the HashSet does not keep the
        // input order. For example, {a, b} and {b, c} give three keys in any order.
        int iCount = keys1.length + keys2.length;
        HashSet keySet = new HashSet(iCount);
        for (int i = 0; i < keys1.length; i++) {
            keySet.add(keys1[i]);
        }
        for (int i = 0; i < keys2.length; i++) {
            keySet.add(keys2[i]);
        }
 
        Key[] resultKeys = new Key[keySet.size()];
        return (Key[]) keySet.toArray(resultKeys);
    }
    
    /**
     * Adds an item that points to a file or URL to a parent item.
     *
     * @param item The parent item.
     * @param attachmentSrc The file or URL.
     * @return The attachment.
     * @exception CollaborationException if there is some problem.
     *
     */
    public abstract IAttachment addAttachment(ItemImpl item,
                                    IAttachmentSource attachmentSrc)
        throws CollaborationException;
    
    /**
     * Returns an attachment's file stream.
     *
     * @param attachment The attachment.
     * @return The file stream.
     * @exception CollaborationException if there is some problem.
     */
    public abstract InputStream getAttachmentInputStream(IAttachment attachment)
        throws CollaborationException;
    
    /**
     * Returns a reader on an item property.
     *
     * @param item The item.
     * @param key The key.
     * @return The reader.
     * @exception CollaborationException if there is some problem.
     */
    public abstract Reader getReader(ItemImpl item, Key key)
        throws CollaborationException;

    /**
     * Returns a writer on an item property.
     *
     * @param item The item.
     * @param key The key.
     * @param flag The write mode flag.
     * @return The writer.
     * @exception CollaborationException if there is some problem.
     */
    public abstract Writer getWriter(ItemImpl item, Key key, int flag)
        throws CollaborationException;

    /**
     * Returns an input stream on an item property.
     *
     * @param item The item.
     * @param key The key.
     * @return The input stream.
     * @exception CollaborationException if there is some problem.
     */
    public abstract InputStream getInputStream(ItemImpl item, Key key)
        throws CollaborationException;

    /**
     * Returns an output stream on an item property.
     *
     * @param item The item.
     * @param key The key.
     * @param flag The write mode flag.
     * @return The output stream.
     * @exception CollaborationException if there is some problem.
     */
    public abstract OutputStream getOutputStream(ItemImpl item, Key key,
                                                 int flag)
        throws CollaborationException;

    /**
     * Runs an operation on the given item.
     *
     * @param item The item.
     * @param operation The operation.
     * @param params The parameters.
     * @return The result.
     * @exception CollaborationException if there is some problem.
     */
    public Object executeOperation(ItemImpl item, ItemOperation operation,
                                   Object[] params)
        throws CollaborationException {

        CacheKey cacheKey = null;
        StubResult cachedResult = null;
        
    
        if (isCacheEnabled()) {
            cacheKey =
                getCacheKey(new Object[] {"executeOperation", item, operation, params});

            cachedResult = getCachedResult(cacheKey);
        } 

        StubResult result = null;
        if (
            (!isCacheEnabled()) || 
            (allowRequest(cacheKey, cachedResult))
        ) {
            result = executeOperation (item, operation, params,
                                       null == cachedResult ?
                                       null : cachedResult.getDependency());
        } 
        
        return getResult(cacheKey, cachedResult, result);
    }

    /**
     * Runs an operation on the given item.
     *
     * @param item The item.
     * @param operation The operation.
     * @param params The parameters.
     * @param dependency Object to check for dependencies.
     * @return The result.
     * @exception CollaborationException if there is some problem.
     */
    public abstract StubResult executeOperation(ItemImpl item,
                                                ItemOperation operation,
                                                Object[] params,
                                                Object dependency)
        throws CollaborationException;
    
    /**
     * Removes the given items.
     *
     * @param rootContainer The root container.
     * @param itemIDs The item IDs to be removed.
     * @exception CollaborationException if there is some problem.
     */
    public abstract void deleteItems(RootContainerImpl rootContainer,
                                     String[] itemIDs)
        throws CollaborationException;

    /**
     * Moves the given items to the given container.
     *
     * @param rootContainer The root container.
     * @param itemIDs The item IDs to be moved.
     * @param container The container to move the items to.
     * @exception CollaborationException if there is some problem.
     */
    public abstract void moveItems(RootContainerImpl rootContainer,
                                   String[] itemIDs, ContainerImpl container)
        throws CollaborationException;
    
    /**
     * Constructs an item with the given id and values.
     *
     * @param rootContainer The root container of the item.
     * @param values The values.
     * @throws CollaborationException if there is some problem.
     * @return The item.
     */
    protected ItemImpl constructItem(RootContainerImpl rootContainer,
                                     ValueImpl[] values)
        throws CollaborationException {

        ItemImpl item = null;
        ItemClass itemClass = null;

        for (int i = 0; i < values.length; i++) {
            if (itemClass == null && (values[i].getKey().equals(
                IItem.ITEM_CLASS) || values[i].getKey().equals(
                    IContainer.CONTAINER_CLASS)) &&
                values[i].getObject() != null) {
                itemClass = ItemClass.lookupItemClass(values[i].getString());

                if (itemClass instanceof RootContainerClass) {
                    item = ItemFactory.i().createRootContainer(
                        m_context, (RootContainerClass) itemClass);
                } else if (itemClass instanceof ContainerClass) {
                    if (rootContainer == null) {
                        item = ItemFactory.i().createRootContainer(
                            m_context, IRootContainer.CLASS);
                    } else {
                        item = ItemFactory.i().createContainer(m_context,
                            rootContainer, (ContainerClass) itemClass);
                    }
                } else {
                    item = ItemFactory.i().createItem(
                        m_context, rootContainer, itemClass);
                }

                if (item != null) {
                  // All values are applied, including the class value itself.
                  item.setPropertiesInternal(values, false);
                }
                
                return item;
            }
        }

        return null;
    }

    /**
     * Walks up the parents of cInQuestion, comparing IDs only. The walk starts at the parent, so a
     * container is never under itself. It stops with false at the root container, so the root
     * never counts as cTopContainer.
     */
    public boolean isContainerUnder(ContainerImpl cTopContainer, ContainerImpl cInQuestion)
    throws CollaborationException {
    	boolean bIsContainerUnder = false;
    	
    	// set initial starting point
		IItem  iAboveItem = cInQuestion.getParent();
		IRootContainer rcRootContainer = cInQuestion.getRootContainer();
		
		
		// keep looking UP to the root and see if we can find a container with the cTopContainer ID
		while (null != iAboveItem) {
			if (iAboveItem.getID().equals(rcRootContainer.getID())) {
				bIsContainerUnder = false;
				break;
			}
			
			if (iAboveItem instanceof ContainerImpl) {
				if (((ContainerImpl) iAboveItem).getID().equals(cTopContainer.getID())) {
					// iAboveItem is the top container!
					bIsContainerUnder = true;
					break;
				}
			}
						
			iAboveItem = iAboveItem.getParent();
		}
    	
    	return bIsContainerUnder;
    }


    public void invalidateCache() {
        synchronized (m_cache) {
            m_cache.clear();
        }
    }

    
    /**
     * This hook and the four below, cacheInsert, cacheRemove, cacheHit and cacheUpdate, are called
     * from getResult and putCachedResult. They pass any non-null dependency on to
     * cacheUpdateDependency.
     */
    public void cacheReplace(CacheKey cacheKey, StubResult oldResult, StubResult newResult) {
        if ((null != newResult) && (null != newResult.getDependency())) {
            cacheUpdateDependency(cacheKey, newResult.getDependency());
        }
    }

    public void cacheInsert(CacheKey cacheKey, StubResult resultInserted) {
        if ((null != resultInserted) && (null != resultInserted.getDependency())) {
             cacheUpdateDependency(cacheKey, resultInserted.getDependency());
        }
    }

    public void cacheRemove(CacheKey cacheKey, StubResult resultRemoved) {
        if ((null != resultRemoved) && (null != resultRemoved.getDependency())) {
            cacheUpdateDependency(cacheKey, resultRemoved.getDependency());
        }
    }
    
    /**
     * getResult calls this only when no request was sent, so newResult is null there and only the
     * last-used time changes.
     */
    public void cacheHit(CacheKey cacheKey, StubResult hitResult, StubResult newResult) {
        hitResult.updateLastUsed();
        if ((null != newResult) && (null != newResult.getDependency())) {
            cacheUpdateDependency(cacheKey, newResult.getDependency());
        }
    }

    /**
     * 
     * This method must take into consideration that both newResult and
     * oldResult are results that persist in cache.  Modifications here
     * will affect the cache.  If modifications must be made without
     * affecting the cache, they should be deep-cloned.
     *
     * @param cacheKey
     * @param oldResult
     * @param newResult
     */
    public void cacheUpdate(CacheKey cacheKey, StubResult oldResult, StubResult newResult) {

        oldResult.updateLastUsed();
        if ((null != newResult) && (null != newResult.getDependency())) {
            cacheUpdateDependency(cacheKey, newResult.getDependency());
        }


    }

    /**
     * The base implementation is empty. Overriding it receives each dependency passed on by the
     * cache hooks.
     */
    public void cacheUpdateDependency (CacheKey changedKey, Object dependency) {
        
        
    }
        
        
    private CacheKey getCacheKey(Object[] keys) {

        // The digest is reset before each use because the instance is shared. The MD5 of all
        // arguments, in order, becomes the key.
        synchronized(m_cacheKeyDigest) {
            m_cacheKeyDigest.reset();
            for (int i = 0; i < keys.length; i++) {
                Object key = keys[i];
                DigestUtility.updateDigestObject (m_cacheKeyDigest, key);
            }

            byte[] digest = m_cacheKeyDigest.digest();
            return new CacheKey(digest);
        }
    }


    private StubResult getCachedResult(CacheKey cacheKey) {
        StubResult result = null;
        
        synchronized (m_cache) {
            // A key whose referent was collected is removed and reported as a miss, so the caller
            // asks the backend again.
            if (m_bUseSoftReferences) {

                SoftReference ref = (SoftReference) m_cache.get(cacheKey);                    
                if (null != ref) {
                    result = (StubResult) ref.get();
                    if (null == result) {
                        // the referent was collected
                        m_cache.remove(cacheKey);
                    }
                }
            } else {
                result = (StubResult) m_cache.get(cacheKey);
            }
        }
        return result;
    }



    /**
     * Checks to see if we should send a cache update request
     * down to the provider or not.
     *
     * @return the result of the function call extenders
     * should perform the following steps:  first, check
     * the timer of the cache entry manually.  Second,
     * if it's allowed, call this function.
     */
    public boolean allowRequest(CacheKey cacheKey, 
                                StubResult stubResult) {
        
        boolean bAllow = true;
        if (null != stubResult) {   

            if ((System.currentTimeMillis() - stubResult.getUpdateTimer())
                < m_lUpdateMillis) {
                bAllow = false;
            } else {

                // The timer is reset as soon as the interval allows a request, even if
                // stubAllowRequest then refuses it.
                stubResult.updateUpdateTimer();

            }
        }

        if (true == bAllow) {
            bAllow = stubAllowRequest(cacheKey, stubResult);
        }
        return bAllow;
    }


    /**
     * Checks to see if we should send a cache update request
     * down to the provider or not.  Extenders may override this;
     * the default allows every request.
     *
     * @return true if the request should be sent.
     */
    public boolean stubAllowRequest(CacheKey cacheKey, 
                                StubResult stubResult) {
        return true;
    }
        
    

    /**
     * Checks the return result for a cache hit and updates the
     * cache entry as necessary. If this request was also allowed,
     * update the cache with the latest response.
     *
     * @param cacheKey the request
     * @param cachedResult the cache entry found
     * @param result if not null, the request was sent to the provider
     */
    private Object getResult(CacheKey cacheKey, StubResult cachedResult,
                             StubResult result) {
        Object retVal = null;

        if (isCacheEnabled() ) {

            // A null result means the request was held back, so cachedResult is the entry that
            // allowRequest accepted.
            if (null == result) {

                // no fetch (by policy)
                retVal = cachedResult.getValue();

                cachedResult.incrementUseCount();

                cacheHit(cacheKey, cachedResult, result);

            } else {

                // The backend reports "not modified". The value already cached is returned, and
                // only the dependency is refreshed.
                if (result.isCacheHit()) {

                    // fetch results not modified
                    retVal = cachedResult.getValue();

                    cachedResult.setDependency(result.getDependency());

                    cachedResult.incrementUseCount();

                    cacheUpdate(cacheKey, cachedResult, result);


                } else {

                    // fetched results modified - updating cache
                    retVal = result.getValue();
                    
                    putCachedResult(cacheKey, result);
                }               
            }
        } else {
            // With the cache off, the request was always sent, so result is set here.
            retVal = result.getValue();
        }

        return retVal;
    }






    private void putCachedResult(CacheKey cacheKey, 
                                 StubResult stubResult) {
        synchronized (m_cache) {
            // The check runs before the insert, so a map already holding m_iCacheQueryMax + 1
            // entries drops one and then grows back to that size. The entry removed is the
            // smallest by the stored values' natural ordering.
            if (m_cache.size() > m_iCacheQueryMax) {
                Collection values = m_cache.values();
                Object smallest = m_bUseSoftReferences ?
                    minSoftReference(values) : Collections.min (values);
                values.remove(smallest);
            }

            StubResult oldResult = null;

            // Removing the old entry first lets the hooks below tell a replacement from an insert.
            if (m_bUseSoftReferences) {
                SoftReference oldRef = 
                    (SoftReference) m_cache.remove(cacheKey);
                
                if (null != oldRef) {
                    oldResult = (StubResult) oldRef.get();
                }
            } else {
                oldResult = 
                    (StubResult) m_cache.remove(cacheKey);
            }

            // A result is stored only when a dependency can validate it later, or when the
            // provider relies on the update interval instead. Otherwise any older entry is
            // dropped, and the next identical call goes to the backend.
            if (((!m_providerImpl.supportsCacheDependencies()) &&
                 (m_lUpdateMillis > 0))
                || (null != stubResult.getDependency())) {
                
                if (null != oldResult) {
                    cacheReplace(cacheKey, oldResult, stubResult);
                } else {
                    cacheInsert(cacheKey, stubResult);
                }
                
                if (m_bUseSoftReferences) {

                    m_cache.put(cacheKey,
                                new SoftReference(stubResult));

                    
                } else {

                    m_cache.put(cacheKey,
                                stubResult);

                }
            } else {

                if (null != oldResult) {
                    cacheRemove(cacheKey, oldResult);
                }
            }
        }
    }



    /**
     * Returns a reference whose referent was collected, or else the reference to the smallest
     * stored result by natural ordering.
     */
    private static Object minSoftReference(Collection values) {
        Object minRef = null;
        Comparable minResult = null;
        for (Iterator it = values.iterator(); it.hasNext(); ) {
            SoftReference ref = (SoftReference) it.next();
            Object result = ref.get();
            if (null == result) {
                return ref;
            }
            if (null == minResult || ((Comparable) result).compareTo(minResult) < 0) {
                minResult = (Comparable) result;
                minRef = ref;
            }
        }
        return minRef;
    }

    // cache accessors
    protected boolean isCacheEnabled() {
        return m_bCacheEnabled;
    }
    /**
     * Read from "collaboration.cache.dependency_check.millis", with a default of 1000.
     */
    protected long getDependencyCheckMillis() {
        return m_lDependencyCheckMillis;
    }

}
