package oracle.webcenter.jaxrs.framework.param;

/**
 * A abstraction contract that provides start param support. 
 * 
 * @deprecated Use a more simplified PaginationParams and the underlying contracts for startIndex and itemsPerPage
 */
@Deprecated
public class StartParam extends PositiveIntegerParam {
  public static final String  START_PARAM            = "start";
  public static final String  START_TOKEN            = "{start}";
  public static final String  START_TOKEN_ENCODE     = "%7Bstart%7D";
 
  public StartParam(String value) {
    // Same rules as StartIndexParam: default 0, range 0..N, with "{start}" as the token.
    super(value, START_TOKEN);
  }

}
