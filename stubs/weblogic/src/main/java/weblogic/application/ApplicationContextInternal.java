// Stand-in for the application server's API weblogic.application.ApplicationContextInternal.
package weblogic.application;

/** The deployed application. */
public class ApplicationContextInternal {

    private final String applicationId;

    ApplicationContextInternal(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String toString() {
        return "Application[" + applicationId + "]";
    }
}
