// Stand-in for the application server's API weblogic.security.spi.WLSGroup.
package weblogic.security.spi;

import java.security.Principal;

/** A principal naming a group of the realm. */
public interface WLSGroup extends Principal {
}
