package oracle.stellent.ridc.common.http;

/**
 * An HTTP GET request.
 */
public interface RIDCHttpGetMethod extends RIDCHttpMethod {
}
