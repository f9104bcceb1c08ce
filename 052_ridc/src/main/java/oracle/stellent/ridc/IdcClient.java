/*
 * An abstract client for one content server, generic in its configuration, context and response
 * types. Subclasses implement sendRequest, and the protected filterBeforeServiceRequest runs each
 * filter found through ServiceLoader, passing it the client, the context and the binder. The
 * filter list is discovered once, lazily, and is reused by every later request of the same client.
 */
package oracle.stellent.ridc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

import oracle.stellent.ridc.filter.IIdcFilter;
import oracle.stellent.ridc.filter.IdcFilterType;
import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.impl.DataBinderImpl;
import oracle.stellent.ridc.protocol.ServiceResponse;

/**
 * A client of one content server: sends service requests (binders, the service named by the
 * local value "IdcService") as a user (an {@link IdcContext}) and returns the server's answers.
 * Made by {@link IdcClientManager#createClient}. One client is meant for one thread at a time.
 * <p>
 * Before each request the client runs the filters declared as services of
 * {@link IIdcFilter} with {@link IdcFilterType#beforeServiceRequest}.
 *
 * @param <C> its configuration
 * @param <X> the contexts it takes
 * @param <R> the responses it gives
 */
public abstract class IdcClient<C extends IdcClientConfig, X extends IdcContext, R extends ServiceResponse> {

    private final C config;
    /**
     * Null until the first getFilters call and fixed after that. Access goes through the client's
     * monitor.
     */
    private List<IIdcFilter> filters;

    protected IdcClient(C config) {
        this.config = config;
    }

    public C getConfig() {
        return config;
    }

    /**
     * A new, empty binder for a request.
     */
    public DataBinder createBinder() {
        return new DataBinderImpl();
    }

    /**
     * Applies the configuration (for example the keystore of a secure connection) now rather
     * than at the first request.
     */
    public void initialize() throws IdcClientException {
    }

    /**
     * Sends a service request and returns the answer; the caller reads or closes it.
     *
     * @throws oracle.stellent.ridc.protocol.ProtocolException when the server cannot be reached
     *         or answers outside the protocol
     */
    public abstract R sendRequest(X context, DataBinder binder) throws IdcClientException;

    /**
     * Runs the filters before a service request.
     */
    protected void filterBeforeServiceRequest(X context, DataBinder binder) throws IdcClientException {
        // Filters run in ServiceLoader discovery order. An exception from one filter skips the
        // rest and goes to the caller.
        for (IIdcFilter f : getFilters()) {
            f.doFilter(IdcFilterType.beforeServiceRequest, this, context, binder);
        }
    }

    private synchronized List<IIdcFilter> getFilters() {
        if (filters == null) {
            List<IIdcFilter> found = new ArrayList<IIdcFilter>();
            // The thread's context class loader comes first so that filters packaged with the
            // calling code are found. This class's own loader is used when no context loader is
            // set.
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null) {
                loader = IdcClient.class.getClassLoader();
            }
            Iterator<IIdcFilter> it = ServiceLoader.load(IIdcFilter.class, loader).iterator();
            while (it.hasNext()) {
                found.add(it.next());
            }
            // Assigned only after iteration finishes, so a failure while loading leaves filters
            // null and the next call tries again.
            filters = found;
        }
        return filters;
    }

    public String toString() {
        return getClass().getSimpleName() + "[" + config.getConnectionUrl() + "]";
    }
}
