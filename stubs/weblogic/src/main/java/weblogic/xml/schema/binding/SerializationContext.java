// Stand-in for the application server's API weblogic.xml.schema.binding.SerializationContext.
package weblogic.xml.schema.binding;

/** The state of one serialization: it hands out namespace prefixes. */
public class SerializationContext {

    private int prefixes;

    /** A prefix not handed out before in this serialization. */
    public String newPrefix() {
        return "ns" + (++prefixes);
    }
}
