/*
 * Wraps another Stub so that its forwarded operations are timed and written to a text log, while
 * the cache callbacks and allowRequest pass straight through untimed. Every timed method follows
 * one pattern: startTimer pushes a start time onto the calling thread's stack in m_timers, the
 * underlying stub does the work, and in a finally block endTimer pops that time and addMethod logs
 * the label and elapsed milliseconds, indented by how many calls are still open on that thread. A
 * nested call's time is taken out of its enclosing calls, so the totals do not count it twice.
 * getProfileResults appends totals and an average to the same log and returns it.
 */
package com.evtavel.collab.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IAttachment;
import com.evtavel.collab.IAttachmentSource;
import com.evtavel.collab.ItemOperation;
import com.evtavel.collab.Key;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.spi.CacheKey;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.Stub;
import com.evtavel.collab.spi.StubResult;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * ProfileProxyStub offers primitive performance profiling services.
 * 
 * Each call passed to the underlying stub is timed and recorded
 * in a buffer.
 *
 */
public final class ProfileProxyStub extends Stub implements IProxyStub
{
    ////////////////////////////////////////////////
    // Constructors
    ////////////////////////////////////////////////

    /**
     * Constructor for ProfileProxyStub.
     * @param underlyingStub
     */
    public ProfileProxyStub(Context providerContext, Context apiContext, Stub underlyingStub, boolean bCurrentThread)
    {
        // The provider context goes to the Stub base class, while apiContext is kept separately
        // and only supplies the localized programmer strings used in the log.
        super(providerContext);
        setUnderlyingStub(underlyingStub);
        m_apiContext = apiContext;
        
        // The log and the timer map start empty; m_timers maps a Thread to an ArrayList of Long
        // start times with the innermost open call last.
        m_buffer = new StringBuffer();
        m_timers = new HashMap();
        
        // Add initial data
        m_buffer.append(m_apiContext.getProgrammerString(CollabResourceBundle.IMPL_PROFILEPROXYSTUB_BEGIN_COLLAB_PROFILING));
        m_buffer.append("\n");
        
        // The instantiation time anchors the total wall-clock figure in getProfileResults, which
        // covers the whole life of the proxy and not just the time spent in stub calls.
        m_lInstantiationTime = System.currentTimeMillis();
        // When bCurrentThread is false m_thread stays null and addMethod records calls from every
        // thread; when true only calls made on the constructing thread are counted and logged,
        // although calls on other threads are still timed.
        if (bCurrentThread)
        {
        	m_thread = Thread.currentThread();
        }
    }
    
    /**
     * Builds the summary by appending to m_buffer itself rather than to a copy, so the returned
     * string is the whole call log followed by the totals, and the totals stay in the log
     * afterwards.
     */
    public String getProfileResults()
    {
        m_buffer.append("\n");
        m_buffer.append(m_apiContext.getProgrammerString(CollabResourceBundle.IMPL_PROFILEPROXYSTUB_TOTAL_TIME_PROFILING_ENABLED));
        m_buffer.append(" ");
        // Total time since construction, e.g. created at 10000 ms and read at 12500 ms gives 2500
        // ms, however much of that was spent inside stub calls.
        m_buffer.append(getCurrentMillis("end") - m_lInstantiationTime);
        m_buffer.append(" ms\n");
        m_buffer.append(m_apiContext.getProgrammerString(CollabResourceBundle.IMPL_PROFILEPROXYSTUB_TOTAL_TIME_IN_STUB_CALLS));
        m_buffer.append(" ");
        // Sum of the per-call times passed to addMethod; because nested time is moved out of
        // enclosing calls, this tracks time spent inside the underlying stub without double
        // counting.
        m_buffer.append(m_lStubElapsedCount);
        m_buffer.append(" ms\n");
        m_buffer.append(m_apiContext.getProgrammerString(CollabResourceBundle.IMPL_PROFILEPROXYSTUB_TOTAL_NUMBER_STUB_CALLS));
        m_buffer.append(" ");
        m_buffer.append(m_iStubCallCount);
        m_buffer.append("\n");

        // The guard avoids division by zero when no call was recorded; the average uses integer
        // division, so 25 ms over 4 calls prints 6 ms.
        if (m_iStubCallCount > 0)
        {
            m_buffer.append(m_apiContext.getProgrammerString(CollabResourceBundle.IMPL_PROFILEPROXYSTUB_AVERAGE_STUB_CALL));
            m_buffer.append(" ");
            m_buffer.append(m_lStubElapsedCount / m_iStubCallCount);
            m_buffer.append(" ms\n");
        }
        m_buffer.append(m_apiContext.getProgrammerString(CollabResourceBundle.IMPL_PROFILEPROXYSTUB_END_COLLAB_PROFILING));

        return m_buffer.toString();
    }


    ////////////////////////////////////////////////
    // Accessor Methods
    ////////////////////////////////////////////////


    public Stub getUnderlyingStub()
    {
        return m_underlyingStub;
    }

    public void setUnderlyingStub(Stub underlyingStub)
    {
        // Replaces the delegate for all later calls, timed operations and cache callbacks alike;
        // the constructor uses it to install the initial stub.
        m_underlyingStub = underlyingStub;
    }




    ////////////////////////////////////////////////
    // Stub Methods
    ////////////////////////////////////////////////


    /**
     * @see com.evtavel.collab.spi.Stub#addAttachment(com.evtavel.collab.impl.ItemImpl, com.evtavel.collab.IAttachmentSource)
     */
    public IAttachment addAttachment(ItemImpl item, IAttachmentSource source) throws CollaborationException
    {
        // startTimer runs before the try so the finally block always has a start time to pop, and
        // endTimer runs before addMethod because the log indent is read from the stack after the
        // pop.
        startTimer();
        try
        {
            return m_underlyingStub.addAttachment(item, source);    
        }
        finally
        {
            // Recording in finally logs the call even when the underlying stub throws, and keeps
            // the thread's timer stack balanced so later indentation and nested-time adjustments
            // stay correct.
            addMethod("addAttachment", endTimer());
        }
        
    }
    /**
     * @see com.evtavel.collab.spi.Stub#close()
     */
    public void close() throws CollaborationException
    {
        startTimer();
        try
        {
            m_underlyingStub.close();
        }
        finally
        {
            addMethod("close", endTimer());
        }
        
    }
    /**
     * @see com.evtavel.collab.spi.Stub#commitItem(com.evtavel.collab.impl.ItemImpl)
     */
    public void commitItem(ItemImpl item) throws CollaborationException
    {
        startTimer();
        try
        {
            m_underlyingStub.commitItem(item);
        }
        finally
        {
            addMethod("commitItem", endTimer());
        }
        
    }
    /**
     * @see com.evtavel.collab.spi.Stub#copyItem(com.evtavel.collab.impl.ItemImpl, com.evtavel.collab.impl.ContainerImpl)
     */
    public void copyItem(ItemImpl source, ContainerImpl target) throws CollaborationException
    {
        startTimer();
        try
        {
            m_underlyingStub.copyItem(source, target);
        }
        finally
        {
            addMethod("copyItem", endTimer());
        }
        
    }
    /**
     * @see com.evtavel.collab.spi.Stub#copyItemProperties(com.evtavel.collab.impl.ItemImpl, com.evtavel.collab.Key[], com.evtavel.collab.Key[], boolean, com.evtavel.collab.impl.ItemImpl)
     */
    public void copyItemProperties(ItemImpl source, Key[] props, Key[] excludeProps, boolean bOverwrite, ItemImpl target) throws CollaborationException
    {
        startTimer();
        try
        {
            m_underlyingStub.copyItemProperties(source, props, excludeProps, bOverwrite, target);
        }
        finally
        {
            addMethod("copyItemProperties", endTimer());
        }
        
    }
    /**
     * @see com.evtavel.collab.spi.Stub#deleteItem(com.evtavel.collab.impl.ItemImpl)
     */
    public void deleteItem(ItemImpl item) throws CollaborationException
    {
        startTimer();
        try
        {
            m_underlyingStub.deleteItem(item);
        }
        finally
        {
            addMethod("deleteItem", endTimer());
        }
        
    }
    /**
     * @see com.evtavel.collab.spi.Stub#deleteItems(com.evtavel.collab.impl.RootContainerImpl, java.lang.String[])
     */
    public void deleteItems(RootContainerImpl root, String[] sIDs) throws CollaborationException
    {
        startTimer();
        try
        {
            m_underlyingStub.deleteItems(root, sIDs);
        }
        finally
        {
            addMethod("deleteItems", endTimer());
        }
        
    }
    /**
     * @see com.evtavel.collab.spi.Stub#executeOperation(com.evtavel.collab.impl.ItemImpl, com.evtavel.collab.ItemOperation, java.lang.Object[], java.lang.Object)
     */
    public StubResult executeOperation(ItemImpl item, ItemOperation operation, Object[] params, Object dependencyObj) throws CollaborationException
    {
        startTimer();
        try
        {
            return m_underlyingStub.executeOperation(item, operation, params, dependencyObj);
        }
        finally
        {
            // The operation's internal name is part of the label, so different operations appear
            // as separate lines rather than one generic executeOperation entry.
            addMethod("executeOperation " + operation.getInternalName(), endTimer());
        }
        
    }
    /**
     * @see com.evtavel.collab.spi.Stub#getAttachmentInputStream(com.evtavel.collab.IAttachment)
     */
    public InputStream getAttachmentInputStream(IAttachment attachment) throws CollaborationException
    {
        startTimer();
        try
        {
            // Only the time to obtain the stream is measured; reads the caller later makes on the
            // returned stream happen outside the timer.
            return m_underlyingStub.getAttachmentInputStream(attachment);
        }
        finally
        {
            addMethod("getAttachmentInputStream", endTimer());
        }

    }
    /**
     * @see com.evtavel.collab.spi.Stub#getDefaultRootContainer(com.evtavel.collab.FetchProfile)
     */
    public RootContainerImpl getDefaultRootContainer(FetchProfile profile) throws CollaborationException
    {
        startTimer();
        try
        {
            return m_underlyingStub.getDefaultRootContainer(profile);
        }
        finally
        {
            addMethod("getDefaultRootContainer", endTimer());
        }
        
    }
    /**
     * @see com.evtavel.collab.spi.Stub#getInputStream(com.evtavel.collab.impl.ItemImpl, com.evtavel.collab.Key)
     */
    public InputStream getInputStream(ItemImpl item, Key key) throws CollaborationException
    {
        startTimer();
        try
        {
            return m_underlyingStub.getInputStream(item, key);
        }
        finally
        {
            addMethod("getInputStream", endTimer());
        }
        
    }
    /**
     * @see com.evtavel.collab.spi.Stub#getItem(com.evtavel.collab.impl.RootContainerImpl, java.lang.String, com.evtavel.collab.FetchProfile, java.lang.Object)
     */
    public StubResult getItem(RootContainerImpl root, String sID, FetchProfile profile, Object dependencyObj) throws CollaborationException
    {
        startTimer();
        try
        {
            return m_underlyingStub.getItem(root, sID, profile, dependencyObj);
        }
        finally
        {
            // Overloads get distinct labels such as "(by ID)" and "(paginated)" so their timings
            // can be told apart in the log.
            addMethod("getItem (by ID)", endTimer());
        }

    }
    /**
     * @see com.evtavel.collab.spi.Stub#getItemCount(com.evtavel.collab.impl.ContainerImpl, com.evtavel.collab.impl.CompilableRestriction, java.lang.Object)
     */
    public StubResult getItemCount(ContainerImpl container, CompilableRestriction restriction, Object dependencyObj) throws CollaborationException
    {
        startTimer();
        try
        {
            return m_underlyingStub.getItemCount(container, restriction, dependencyObj);
        }
        finally
        {
            addMethod("getItemCount", endTimer());
        }

    }
    /**
     * @see com.evtavel.collab.spi.Stub#getItems(com.evtavel.collab.impl.ContainerImpl, com.evtavel.collab.QueryProfile, java.lang.Object)
     */
    public StubResult getItems(ContainerImpl container, QueryProfile profile, Object dependencyObj) throws CollaborationException
    {
        startTimer();
        try
        {
            return m_underlyingStub.getItems(container, profile, dependencyObj);
        }
        finally
        {
            addMethod("getItems", endTimer());
        }
        
    }
    /**
     * @see com.evtavel.collab.spi.Stub#getItems(com.evtavel.collab.impl.ContainerImpl, com.evtavel.collab.QueryProfile, int, int)
     */
    public ItemListImpl getItems(ContainerImpl container, QueryProfile profile, int iPageSize, int iPage) throws CollaborationException
    {
        startTimer();
        try
        {
            return m_underlyingStub.getItems(container, profile, iPageSize, iPage);
        }
        finally
        {
            addMethod("getItems (paginated)", endTimer());
        }

    }
    /**
     * @see com.evtavel.collab.spi.Stub#getOptions(java.lang.String[], java.lang.Object)
     */
    public StubResult getOptions(String[] sKeys, Object dependencyObj) throws CollaborationException
    {
        startTimer();
        try
        {
            return m_underlyingStub.getOptions(sKeys, dependencyObj);
        }
        finally
        {
            addMethod("getOptions", endTimer());
        }
        
    }
    /**
     * @see com.evtavel.collab.spi.Stub#getOutputStream(com.evtavel.collab.impl.ItemImpl, com.evtavel.collab.Key, int)
     */
    public OutputStream getOutputStream(ItemImpl item, Key key, int iLength) throws CollaborationException
    {
        startTimer();
        try
        {
            // As with the input stream, only obtaining the stream is timed; later writes to it are
            // not recorded.
            return m_underlyingStub.getOutputStream(item, key, iLength);
        }
        finally
        {
            addMethod("getOutputStream", endTimer());
        }
        
    }
    /**
     * @see com.evtavel.collab.spi.Stub#getProperties(com.evtavel.collab.impl.ItemImpl, com.evtavel.collab.FetchProfile, java.lang.Object)
     */
    public StubResult getProperties(ItemImpl item, FetchProfile profile, Object dependencyObj) throws CollaborationException
    {
        startTimer();
        try
        {
            return m_underlyingStub.getProperties(item, profile, dependencyObj);
        }
        finally
        {
            addMethod("getProperties", endTimer());
        }
        
    }
    /**
     * @see com.evtavel.collab.spi.Stub#getReader(com.evtavel.collab.impl.ItemImpl, com.evtavel.collab.Key)
     */
    public Reader getReader(ItemImpl item, Key key) throws CollaborationException
    {
        startTimer();
        try
        {
            return m_underlyingStub.getReader(item, key);
        }
        finally
        {
            addMethod("getReader", endTimer());
        }
        
    }
    /**
     * @see com.evtavel.collab.spi.Stub#getRootContainer(java.lang.String, com.evtavel.collab.FetchProfile)
     */
    public RootContainerImpl getRootContainer(String sID, FetchProfile profile) throws CollaborationException
    {
        startTimer();
        try
        {
            return m_underlyingStub.getRootContainer(sID, profile);
        }
        finally
        {
            addMethod("getRootContainer (by ID)", endTimer());
        }

    }
    /**
     * @see com.evtavel.collab.spi.Stub#getSubcontainers(com.evtavel.collab.impl.ContainerImpl, com.evtavel.collab.QueryProfile, java.lang.Object)
     */
    public StubResult getSubcontainers(ContainerImpl container, QueryProfile profile, Object dependencyObj) throws CollaborationException
    {
        startTimer();
        try
        {
            return m_underlyingStub.getSubcontainers(container, profile, dependencyObj);
        }
        finally
        {
            addMethod("getSubcontainers", endTimer());
        }

    }
    /**
     * @see com.evtavel.collab.spi.Stub#getWriter(com.evtavel.collab.impl.ItemImpl, com.evtavel.collab.Key, int)
     */
    public Writer getWriter(ItemImpl item, Key key, int iLength) throws CollaborationException
    {
        startTimer();
        try
        {
            return m_underlyingStub.getWriter(item, key, iLength);
        }
        finally
        {
            addMethod("getWriter", endTimer());
        }
        
    }
    /**
     * @see com.evtavel.collab.spi.Stub#login()
     */
    public void login() throws CollaborationException
    {
        startTimer();
        try
        {
            m_underlyingStub.login();
        }
        finally
        {
            addMethod("login", endTimer());
        }
        
    }
    /**
     * @see com.evtavel.collab.spi.Stub#logout()
     */
    public void logout() throws CollaborationException
    {
        startTimer();
        try
        {
            m_underlyingStub.logout();
        }
        finally
        {
            addMethod("logout", endTimer());
        }
        
    }
    /**
     * @see com.evtavel.collab.spi.Stub#moveItem(com.evtavel.collab.impl.ItemImpl, com.evtavel.collab.impl.ContainerImpl)
     */
    public void moveItem(ItemImpl source, ContainerImpl target) throws CollaborationException
    {
        startTimer();
        try
        {
            m_underlyingStub.moveItem(source, target);
        }
        finally
        {
            addMethod("moveItem", endTimer());
        }
        
    }
    /**
     * @see com.evtavel.collab.spi.Stub#moveItems(com.evtavel.collab.impl.RootContainerImpl, java.lang.String[], com.evtavel.collab.impl.ContainerImpl)
     */
    public void moveItems(RootContainerImpl root, String[] sIDs, ContainerImpl target) throws CollaborationException
    {
        startTimer();
        try
        {
            m_underlyingStub.moveItems(root, sIDs, target);
        }
        finally
        {
            addMethod("moveItems", endTimer());
        }
        
    }
    /**
     * @see com.evtavel.collab.spi.Stub#open()
     */
    public void open() throws CollaborationException
    {
        startTimer();
        try
        {
            m_underlyingStub.open();
        }
        finally
        {
            addMethod("open", endTimer());
        }
        
    }
    /**
     * @see com.evtavel.collab.spi.Stub#relogin()
     */
    public void relogin() throws CollaborationException
    {
        startTimer();
        try
        {
            m_underlyingStub.relogin();
        }
        finally
        {
            addMethod("relogin", endTimer());
        }
        
    }
    /**
     * @see com.evtavel.collab.spi.Stub#reopen()
     */
    public void reopen() throws CollaborationException
    {
        startTimer();
        try
        {
            m_underlyingStub.reopen();
        }
        finally
        {
            addMethod("reopen", endTimer());
        }
        
    }
    /**
     * @see com.evtavel.collab.spi.Stub#setOptions(java.lang.String[], java.lang.Object[])
     */
    public void setOptions(String[] sKeys, Object[] values) throws CollaborationException
    {
        startTimer();
        try
        {
            m_underlyingStub.setOptions(sKeys,values);
        }
        finally
        {
            addMethod("setOptions", endTimer());
        }
        
    }

    /**
     * @see com.evtavel.collab.spi.Stub#getItems(com.evtavel.collab.impl.RootContainerImpl, java.lang.String[], com.evtavel.collab.FetchProfile, java.lang.Object)
     */
    public StubResult getItems(RootContainerImpl container, String[] sIDs, FetchProfile profile, Object dependencyObj) throws CollaborationException
    {
        startTimer();
        try
        {
            return m_underlyingStub.getItems(container, sIDs, profile, dependencyObj);
        }
        finally
        {
            addMethod("getItems (by IDs)", endTimer());
        }
    }
    
    /**
     * @see com.evtavel.collab.spi.Stub#isContainerUnder(com.evtavel.collab.impl.ContainerImpl, com.evtavel.collab.impl.ContainerImpl)
     */
    public boolean isContainerUnder(ContainerImpl parent, ContainerImpl target) throws CollaborationException
    {
        startTimer();
        try
        {
            return m_underlyingStub.isContainerUnder(parent, target);
        }
        finally
        {
            addMethod("isContainerUnder", endTimer());
        }
    }

    /**
     * Creates the calling thread's stack on first use and pushes the current time; the method is
     * synchronized because m_timers is a plain HashMap shared by all threads calling through this
     * proxy.
     */
    private synchronized void startTimer()
    {
        Thread currentThread = Thread.currentThread();
        ArrayList stack = null;
        if (!m_timers.containsKey(currentThread))
        {
            stack = new ArrayList();
            m_timers.put(currentThread, stack);
        }
        else
        {
            stack = (ArrayList)m_timers.get(currentThread);
        }
        // Pushing rather than overwriting lets calls nest: if the underlying stub calls back into
        // this proxy on the same thread, the inner start time sits above the outer one.
        stack.add(new Long(getCurrentMillis("startTimer")));
    }

    /**
     * Needs a matching startTimer on the same thread; it pops the innermost start time, computes
     * that call's elapsed time, and moves the enclosing calls' start times forward by the same
     * amount.
     */
    private synchronized long endTimer()
    {
        Thread currentThread = Thread.currentThread();
        ArrayList list = (ArrayList)m_timers.get(currentThread);
        Long start = (Long)list.remove(list.size() - 1);
        // Example: an outer call starts at 1000 and an inner one at 1010; the inner ends at 1040
        // giving 30 ms, the outer start becomes 1030, and when the outer ends at 1050 it reports
        // 20 ms, so the two lines sum to the real 50 ms.
        long lElapsed = getCurrentMillis("endTimer") - start.longValue();        
        // shift the start times of enclosing calls so nested time is not counted twice
        for (int i = 0; i < list.size(); i++)
        {
            Long current = (Long)list.get(i);
            list.set(i, new Long(current.longValue() + lElapsed));
        }
        // Dropping the empty stack lets addMethod read depth 0 through a null lookup and keeps the
        // map free of entries for threads with no open calls.
        if (list.size() == 0) m_timers.remove(currentThread);
        
        return lElapsed;
    }

    /**
     * Returns wall-clock milliseconds whatever sLabel is, so timings have the resolution of
     * System.currentTimeMillis and very short calls can report 0 ms.
     */
    private long getCurrentMillis(String sLabel)
    {
        return System.currentTimeMillis();
    }
    
    /**
     * Must be called after endTimer for the same call: the stack it reads has already lost this
     * call's entry, so its size is the number of enclosing calls still open.
     */
    private synchronized void addMethod(String sMethodName, long lElapsed)
    {
    	// A null m_thread means no thread filter; otherwise calls from other threads are left out
    	// of the count, the elapsed total and the log.
    	if ((null == m_thread) || (m_thread.equals(Thread.currentThread())))
    	{
	        m_iStubCallCount++;
	        m_lStubElapsedCount += lElapsed;
            Thread currentThread = Thread.currentThread();
            int iDepth = 0;
	        ArrayList list = (ArrayList)m_timers.get(currentThread);
	        if (null != list)
	        {
	            iDepth = list.size();
	        }
	        // Three spaces per open enclosing call: a call made from inside one other call is
	        // indented once, a top-level call not at all.
	        for (int i = 0; i < iDepth; i++) m_buffer.append("   ");
	        m_buffer.append(sMethodName);    
	        m_buffer.append(": ");
	        m_buffer.append(lElapsed);
	        m_buffer.append(" ms\n");
    	}
    }

    /**
     * The cache callbacks and allowRequest are forwarded directly without startTimer or addMethod,
     * so they never appear in the log or the totals.
     */
    public void cacheReplace(CacheKey cacheKey, StubResult oldResult, StubResult newResult)
    {
        m_underlyingStub.cacheReplace(cacheKey, oldResult, newResult);
    }

    public void cacheInsert(CacheKey cacheKey, StubResult result)
    {
        m_underlyingStub.cacheInsert(cacheKey, result);
    }


    public void cacheRemove(CacheKey cacheKey, StubResult result)
    {
        m_underlyingStub.cacheRemove(cacheKey, result);
    }

    public void cacheHit(CacheKey cacheKey, StubResult cachedResult, StubResult result)
    {
        m_underlyingStub.cacheHit(cacheKey, cachedResult, result);
    }

    public void cacheUpdate(CacheKey cacheKey, StubResult cachedResult, StubResult result)
    {
        m_underlyingStub.cacheUpdate(cacheKey, cachedResult, result);
    }

    public void cacheUpdateDependency(CacheKey key, Object dep)
    {
        m_underlyingStub.cacheUpdateDependency(key, dep);
    }

    /**
     * The underlying stub's answer is returned unchanged, so the proxy does not alter which
     * requests may go ahead.
     */
    public boolean allowRequest(CacheKey cacheKey, StubResult cachedResult)
    {
        return m_underlyingStub.allowRequest(cacheKey, cachedResult);
    }

    ////////////////////////////////////////////////
    // Member variables
    ////////////////////////////////////////////////


    private Stub m_underlyingStub;

    /**
     * Set once in the constructor; the starting point for the total time reported by
     * getProfileResults.
     */
    private long m_lInstantiationTime;

    /**
     * Running sum of recorded elapsed milliseconds, changed only under the lock in addMethod.
     */
    private long m_lStubElapsedCount;

    /**
     * Number of calls that passed the thread filter in addMethod; also the divisor for the average
     * in getProfileResults.
     */
    private int m_iStubCallCount;

    private Context m_apiContext;

    /**
     * Holds the opening header, one line per recorded call, and after getProfileResults the
     * summary lines.
     */
    private StringBuffer m_buffer;
    
    /**
     * Per-thread stacks of start times; a thread only touches its own entry, so the nested-time
     * shifts in endTimer never cross threads.
     */
    private HashMap m_timers;

    /**
     * Thread whose calls are recorded, or null to record calls from all threads.
     */
    private Thread m_thread;
}
