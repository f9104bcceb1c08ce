// Stand-in for the application server's API weblogic.xml.schema.binding.DeserializationException.
package weblogic.xml.schema.binding;

/** XML that cannot be read into a Java value. */
public class DeserializationException extends Exception {

    private static final long serialVersionUID = 1L;

    public DeserializationException(String message) {
        super(message);
    }

    public DeserializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
