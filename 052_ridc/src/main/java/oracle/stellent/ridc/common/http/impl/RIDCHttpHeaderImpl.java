/*
 * Immutable name and value implementing the header interface; toString renders it as "name:
 * value", the form a header takes on the wire.
 */
package oracle.stellent.ridc.common.http.impl;

import oracle.stellent.ridc.common.http.RIDCHttpHeader;

public class RIDCHttpHeaderImpl implements RIDCHttpHeader {

    private final String name;
    private final String value;

    public RIDCHttpHeaderImpl(String name, String value) {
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
        return name + ": " + value;
    }
}
