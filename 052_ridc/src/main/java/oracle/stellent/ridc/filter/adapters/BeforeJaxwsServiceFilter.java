/*
 * A concrete filter whose two JAX-WS hooks, reached through the inherited doFilter dispatch, have
 * empty bodies; a subclass can override either one, and the other hooks keep the adapter's empty
 * defaults.
 */
package oracle.stellent.ridc.filter.adapters;

import java.util.Map;

import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.model.DataBinder;

public  class BeforeJaxwsServiceFilter extends IdcFilterAdapter {

    public void beforeJaxwsAuthenticateUser(IdcContext idcContext, DataBinder dataBinder, Map<String, Object> soapContext)
            throws IdcClientException {
    }

    public void beforeJaxwsServiceRequest(IdcContext idcContext, DataBinder dataBinder, Map<String, Object> soapContext)
            throws IdcClientException {
    }


}
