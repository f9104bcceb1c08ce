// Stand-in for the application server's API weblogic.application.ApplicationLifecycleEvent.
package weblogic.application;

/** The event passed to application lifecycle listeners. */
public class ApplicationLifecycleEvent {

    private final ApplicationContextInternal applicationContext;

    public ApplicationLifecycleEvent(ApplicationContextInternal applicationContext) {
        this.applicationContext = applicationContext;
    }

    public ApplicationContextInternal getApplicationContext() {
        return applicationContext;
    }
}
