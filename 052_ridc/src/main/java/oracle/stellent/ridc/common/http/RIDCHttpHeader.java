/*
 * A response header as a name and a value, independent of the library.
 */
package oracle.stellent.ridc.common.http;

/**
 * An HTTP header: name and value.
 */
public interface RIDCHttpHeader {

    String getName();

    String getValue();
}
