// Stand-in for the application server's API weblogic.security.spi.WLSUser.
package weblogic.security.spi;

import java.security.Principal;

/** A principal naming a user of the realm. */
public interface WLSUser extends Principal {
}
