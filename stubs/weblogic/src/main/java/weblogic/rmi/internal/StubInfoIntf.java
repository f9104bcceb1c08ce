// Stand-in for the application server's API weblogic.rmi.internal.StubInfoIntf.
package weblogic.rmi.internal;

/** A stub that knows its StubInfo. */
public interface StubInfoIntf {

    StubInfo getStubInfo();
}
