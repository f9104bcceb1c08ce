package oracle.webcenter.jaxrs.framework.provider.entity.json;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import oracle.webcenter.jaxrs.framework.exception.UnprocessableEntityException;
import oracle.webcenter.jaxrs.framework.model.FaultInfo;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * A ExceptionMapper implementation that maps Jackson based exceptions to valid FaultInfo statusCode objects to the communication channel.
 * 
 */
@Provider
public class JacksonExceptionMapper implements ExceptionMapper<JsonProcessingException> {

  /**
   * Converts a Jackson serialization or de-serialization exceptions into a valid FaultInfo JSon object.
   *
   * @param e JsonProcessingException
   * @return JSon FaultInfo response object.
   */
  @Override
  public Response toResponse(JsonProcessingException e) {
    FaultInfo info = new FaultInfo(e.getMessage());
    // The stack trace is kept out of the response body.
    info.setStackTrace("");
    // Any exception not matched below stays a 500.
    int statusCode = Response.Status.INTERNAL_SERVER_ERROR.getStatusCode();
    if (e instanceof JsonParseException) {
      // Malformed JSON text is a client error.
      statusCode = Response.Status.BAD_REQUEST.getStatusCode();
    } else if (e instanceof JsonMappingException) {
      // Well-formed JSON that cannot be bound to the target type maps to 422 Unprocessable Entity.
      statusCode = UnprocessableEntityException.RESPONSE_STATUS_CODE;
    }
    Response.ResponseBuilder response = Response.status(statusCode);
    response.entity(info);
    return response.build();

  }
}
