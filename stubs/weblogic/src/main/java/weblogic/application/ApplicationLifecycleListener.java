// Stand-in for the application server's API weblogic.application.ApplicationLifecycleListener.
package weblogic.application;

/**
 * A listener of the application's start and stop (listed in META-INF/server/listeners.properties):
 * preStart before the EJBs are deployed, postStart after; preStop and postStop on stop.
 */
public abstract class ApplicationLifecycleListener {

    public void preStart(ApplicationLifecycleEvent evt) throws ApplicationException {
    }

    public void postStart(ApplicationLifecycleEvent evt) throws ApplicationException {
    }

    public void preStop(ApplicationLifecycleEvent evt) throws ApplicationException {
    }

    public void postStop(ApplicationLifecycleEvent evt) throws ApplicationException {
    }

    public void applicationInitialized(ApplicationLifecycleEvent evt) {
    }

    public void applicationDestroyed(ApplicationLifecycleEvent evt) {
    }
}
