// Stand-in for the application server's API weblogic.rmi.spi.OutboundResponse.
package weblogic.rmi.spi;

/** The response to a remote call. */
public interface OutboundResponse {

    MsgOutput getMsgOutput();
}
