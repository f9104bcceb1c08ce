/*
 * Immutable name and value used as one query or form parameter; toString joins them with "="
 * without encoding either.
 */
package oracle.stellent.ridc.common.util;

/**
 * A name and its value (a query or form parameter).
 */
public class NameValuePair {

    private final String name;
    private final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return name + "=" + value;
    }
}
