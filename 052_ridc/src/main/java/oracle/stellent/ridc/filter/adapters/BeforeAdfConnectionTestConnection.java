/*
 * A concrete, instantiable filter for the BeforeAdfConnectionTestConnection filter type, so that
 * the inherited doFilter dispatch reaches its hook.
 */
package oracle.stellent.ridc.filter.adapters;

import oracle.stellent.ridc.IdcClient;
import oracle.stellent.ridc.auth.Credentials;
import oracle.stellent.ridc.auth.CredentialsType;
import oracle.stellent.ridc.convenience.adf.connection.AdfConnectionFacade;

public class BeforeAdfConnectionTestConnection extends IdcFilterAdapter{


    public BeforeAdfConnectionTestConnection() {
    }

    /**
     * This is a void method, not a constructor; it passes its arguments to the adapter's version,
     * which has an empty body.
     */
    public void BeforeAdfConnectionTestConnection(IdcClient idcClient, Credentials credentials, CredentialsType credentialsType, AdfConnectionFacade.ResultTestConnection result){
        super.BeforeAdfConnectionTestConnection(idcClient,credentials,credentialsType,result);
    }


}
