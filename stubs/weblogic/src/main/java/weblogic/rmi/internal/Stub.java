// Stand-in for the application server's API weblogic.rmi.internal.Stub.
package weblogic.rmi.internal;

/** The base of a generated stub. */
public abstract class Stub {

    private final StubInfo stubInfo;

    protected Stub(StubInfo stubInfo) {
        this.stubInfo = stubInfo;
    }

    public String toString() {
        return getClass().getName() + "[" + stubInfo.getRemoteRef() + "]";
    }
}
