// Stand-in for the application server's API weblogic.rmi.internal.StubInfo.
package weblogic.rmi.internal;

import java.lang.reflect.Method;

import weblogic.rmi.extensions.server.RemoteReference;

/** What a stub is made with: the reference it calls through and the interfaces it offers. */
public class StubInfo {

    private final RemoteReference remoteRef;
    private final Class<?>[] interfaces;

    public StubInfo(RemoteReference remoteRef, Class<?>[] interfaces) {
        this.remoteRef = remoteRef;
        this.interfaces = interfaces.clone();
    }

    public RemoteReference getRemoteRef() {
        return remoteRef;
    }

    public Class<?>[] getInterfaces() {
        return interfaces.clone();
    }

    /** Calls in this server have no timeout: 0. */
    public int getTimeOut(Method method) {
        return 0;
    }
}
