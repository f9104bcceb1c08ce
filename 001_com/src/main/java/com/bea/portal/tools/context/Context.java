/*
 * A unit of work that carries named attributes and end listeners, guarded by its own monitor.
 * startContext creates it. endContext marks it ended once, tells the listeners in reverse order of
 * adding, and then clears the attributes. Listeners cannot be added once it has ended.
 */
package com.bea.portal.tools.context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A unit of work that holds what is made for it (such as controls) until it ends: started with
 * {@link #startContext()} and ended, in a finally block, with {@link #endContext(Context)}, which
 * tells each end listener.
 */
public final class Context
{
    /**
     * Told when a context ends.
     */
    public interface EndListener
    {
        /**
         * @param context the context that ended
         */
        public void contextEnded(Context context);
    }

    private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();
    private final List<EndListener> endListeners = new ArrayList<EndListener>();
    private boolean ended;

    private Context()
    {
    }

    /**
     * @return a new context
     */
    public static Context startContext()
    {
        return new Context();
    }

    /**
     * Ends a context: its end listeners are told, in the reverse order of their adding.
     *
     * @param context the context; may be null
     */
    public static void endContext(Context context)
    {
        if (context == null)
        {
            return;
        }
        List<EndListener> listeners;
        synchronized (context)
        {
            // Ending an already-ended context does nothing, so each listener is told at most once.
            if (context.ended)
            {
                return;
            }
            context.ended = true;
            // The listeners are copied and cleared under the lock and called without it, so a
            // listener's work does not block other threads using the context.
            listeners = new ArrayList<EndListener>(context.endListeners);
            context.endListeners.clear();
        }
        // Listeners are told last-added first; for example, A, B, C added in that order are told
        // C, B, A. If a listener throws, the rest are not told and the attributes are not cleared.
        for (int i = listeners.size() - 1; i >= 0; i--)
        {
            listeners.get(i).contextEnded(context);
        }
        synchronized (context)
        {
            // Attributes are cleared only after every listener has run, so listeners can still
            // read them inside contextEnded.
            context.attributes.clear();
        }
    }

    /**
     * @param name the attribute name
     * @return the attribute, or null
     */
    public synchronized Object getAttribute(String name)
    {
        return attributes.get(name);
    }

    /**
     * @param name the attribute name
     * @param value the value; null removes the attribute
     */
    public synchronized void setAttribute(String name, Object value)
    {
        if (value == null)
        {
            // Because a null value removes the attribute, a null from getAttribute always means
            // the attribute is absent.
            attributes.remove(name);
        }
        else
        {
            attributes.put(name, value);
        }
    }

    /**
     * @param listener told when the context ends
     * @throws IllegalStateException the context has ended
     */
    public synchronized void addEndListener(EndListener listener)
    {
        if (ended)
        {
            // A listener added after the end would never be told, so adding one is refused.
            throw new IllegalStateException("The context has ended");
        }
        endListeners.add(listener);
    }

    /**
     * @return whether the context has ended
     */
    public synchronized boolean isEnded()
    {
        return ended;
    }
}
