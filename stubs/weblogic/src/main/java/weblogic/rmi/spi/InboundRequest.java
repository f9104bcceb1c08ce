// Stand-in for the application server's API weblogic.rmi.spi.InboundRequest.
package weblogic.rmi.spi;

/** An incoming remote call. */
public interface InboundRequest {

    MsgInput getMsgInput();
}
