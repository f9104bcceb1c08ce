// Stand-in for the application server's API weblogic.rmi.spi.MsgInput.
package weblogic.rmi.spi;

import java.io.IOException;

/** The arguments of an incoming remote call. */
public interface MsgInput {

    Object readObject(Class<?> expected) throws IOException, ClassNotFoundException;
}
