// Stand-in for the application server's API weblogic.j2ee.descriptor.ModuleBean.
package weblogic.j2ee.descriptor;

/** A module entry of application.xml: an EJB jar, a web app or a Java module. */
public class ModuleBean {

    private String ejb;
    private String java;
    private String webUri;
    private String contextRoot;

    public String getEjb() {
        return ejb;
    }

    public void setEjb(String ejb) {
        this.ejb = ejb;
    }

    public String getJava() {
        return java;
    }

    public void setJava(String java) {
        this.java = java;
    }

    public String getWebUri() {
        return webUri;
    }

    public void setWebUri(String webUri) {
        this.webUri = webUri;
    }

    public String getContextRoot() {
        return contextRoot;
    }

    public void setContextRoot(String contextRoot) {
        this.contextRoot = contextRoot;
    }
}
