// Stand-in for the application server's API weblogic.ejbgen.Constants.
package weblogic.ejbgen;

/** Values of the EJB annotations. */
public final class Constants {

    private Constants() {
    }

    /** Container transaction attributes; UNSPECIFIED leaves the bean's default. */
    public enum TransactionAttribute {
        UNSPECIFIED(null), REQUIRED("Required"), REQUIRES_NEW("RequiresNew"), SUPPORTS("Supports"),
        NOT_SUPPORTED("NotSupported"), MANDATORY("Mandatory"), NEVER("Never");

        private final String attribute;

        TransactionAttribute(String attribute) {
            this.attribute = attribute;
        }

        /** The attribute's name as ejb.properties writes it, or null for UNSPECIFIED. */
        public String attribute() {
            return attribute;
        }
    }
}
