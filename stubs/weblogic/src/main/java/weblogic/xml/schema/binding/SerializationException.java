// Stand-in for the application server's API weblogic.xml.schema.binding.SerializationException.
package weblogic.xml.schema.binding;

/** A Java value that cannot be written as XML. */
public class SerializationException extends Exception {

    private static final long serialVersionUID = 1L;

    public SerializationException(String message) {
        super(message);
    }

    public SerializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
