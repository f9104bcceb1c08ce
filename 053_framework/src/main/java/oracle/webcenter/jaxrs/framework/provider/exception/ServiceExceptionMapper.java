package oracle.webcenter.jaxrs.framework.provider.exception;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import oracle.webcenter.jaxrs.framework.exception.ServiceException;

/**
 * A ExceptionMapper implementation that maps service exceptions to the response they carry.
 * 
 * 
 */
@Provider
public class ServiceExceptionMapper implements ExceptionMapper<ServiceException> {

  /**
   * Converts a service exception into its response.
   * 
   * @param e ServiceException
   * 
   * @return the exception's response object.
   */
  @Override
  public Response toResponse(ServiceException e) {
    // Status and body are set wherever the exception was built, and this mapper passes them
    // through unchanged.
    return e.getResponse();
  }
}
