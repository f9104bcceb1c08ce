/*
 * Answers GET on /auth/form with a form model that carries one link to the container's
 * j_security_check endpoint. The link's address is built from the base URI that the injected
 * UriService supplies.
 */
package oracle.webcenter.jaxrs.framework.controller;

import java.net.URI;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.UriBuilder;

import oracle.webcenter.jaxrs.framework.exception.InternalServerErrorException;
import oracle.webcenter.jaxrs.framework.model.Form;
import oracle.webcenter.jaxrs.framework.model.JSecurityForm;
import oracle.webcenter.jaxrs.framework.model.LinkElement;
import oracle.webcenter.jaxrs.framework.service.RestService;
import oracle.webcenter.jaxrs.framework.uri.UriService;

@Path( "/auth/form" )
public class FormAuthResource {

    @RestService
    public UriService uriService;

    @GET
    public Form getForm( @Context HttpServletRequest request ) {
        // The service field is filled by injection, so null here means it was never set, and the
        // request fails with status 500 instead of a null dereference.
        if ( uriService == null ) {
            throw new InternalServerErrorException(
                "UriService not set by injectable provider." );
        }

        JSecurityForm jSecurityForm = new JSecurityForm();

        UriBuilder uriBuilder = uriService.getBaseUriBuilder();

        // A header that parses as true puts the target in a url query parameter on the base URI. A
        // missing header or any other value parses as false, and the path is replaced with the
        // context path plus /j_security_check.
        if ( Boolean.parseBoolean(
            request.getHeader( "X-ORACLE-REST-PROXY-REQUEST" ) ) ) {
            uriBuilder =
                    uriBuilder.queryParam( "url", "j_security_check" );
        }
        else {
            uriBuilder =
                    uriBuilder.replacePath( request.getContextPath() +
                                            "/j_security_check" );
        }

        final URI uri = uriBuilder.build();

        jSecurityForm.addLink( new LinkElement( uri.toString(),
                                                "urn:oracle:webcenter::formauth" ) );
        return jSecurityForm;
    }
}
