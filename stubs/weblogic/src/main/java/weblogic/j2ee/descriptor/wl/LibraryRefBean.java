// Stand-in for the application server's API weblogic.j2ee.descriptor.wl.LibraryRefBean.
package weblogic.j2ee.descriptor.wl;

/** A reference to a shared library in weblogic-application.xml. */
public class LibraryRefBean {

    private String libraryName;
    private String specificationVersion;
    private String implementationVersion;

    public String getLibraryName() {
        return libraryName;
    }

    public void setLibraryName(String libraryName) {
        this.libraryName = libraryName;
    }

    public String getSpecificationVersion() {
        return specificationVersion;
    }

    public void setSpecificationVersion(String specificationVersion) {
        this.specificationVersion = specificationVersion;
    }

    public String getImplementationVersion() {
        return implementationVersion;
    }

    public void setImplementationVersion(String implementationVersion) {
        this.implementationVersion = implementationVersion;
    }
}
