// Stand-in for the application server's API weblogic.rmi.spi.MsgOutput.
package weblogic.rmi.spi;

import java.io.IOException;

/** The result of a remote call on its way back. */
public interface MsgOutput {

    void writeObject(Object value, Class<?> declared) throws IOException;
}
