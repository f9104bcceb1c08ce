/*
 * A base filter that turns a generic doFilter call into a call on one typed hook method. doFilter
 * scans its variadic arguments and sorts each into a local slot by its runtime class. It then
 * switches on the IdcFilterType to call the matching hook with the slots that hook takes. Every
 * hook here has an empty body, so a subclass overrides only the points it cares about and the rest
 * do nothing.
 */
package oracle.stellent.ridc.filter.adapters;

import java.util.Map;

import oracle.stellent.ridc.IdcClient;
import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.auth.Credentials;
import oracle.stellent.ridc.auth.CredentialsReference;
import oracle.stellent.ridc.auth.CredentialsType;
import oracle.stellent.ridc.convenience.adf.connection.AdfConnectionFacade;
import oracle.stellent.ridc.convenience.adf.mbeans.IdcConnectionType;
import oracle.stellent.ridc.filter.IIdcFilter;
import oracle.stellent.ridc.filter.IdcFilterType;
import oracle.stellent.ridc.model.DataBinder;

public abstract class IdcFilterAdapter implements IIdcFilter {
	
	public IdcFilterAdapter() {
		super();
	}
	
	/**
	 * Arguments may come in any order because each is matched by type rather than position, so
	 * doFilter(beforeServiceRequest, binder, client, context) reaches beforeServiceRequest(client,
	 * context, binder).
	 */
	public void doFilter(IdcFilterType filterType, Object... args) throws IdcClientException {
        // Any slot that no argument fills stays null and is passed to the hook as null.
        IdcClient idcClient = null;
        IdcContext idcContext = null;
        DataBinder dataBinder = null;
        Map<String, Object> soapContext = null;
        String jaxwsAuthUser = null;
        IdcConnectionType idcConnectionType = null;
        Credentials userCredentials = null;
        CredentialsReference credentialsReference = null;
        CredentialsType credentialsType = null;
        AdfConnectionFacade.ResultTestConnection resultTestConnection = null;

        // A null args array throws NullPointerException here. Null elements fail every instanceof
        // test and are skipped, as are objects of unlisted types. If two arguments share a type,
        // the later one wins.
        for (Object arg : args) {
            if (arg instanceof IdcClient) {
                idcClient = (IdcClient) arg;
            } else if (arg instanceof IdcContext) {
                idcContext = (IdcContext) arg;
            } else if (arg instanceof DataBinder) {
                dataBinder = (DataBinder) arg;
            } else if (arg instanceof Map<?,?>) {
                // Any Map is taken as the SOAP context; the cast is unchecked, so wrong key or
                // value types surface only when a hook reads the map.
                soapContext = (Map<String, Object>) arg;
            } else if (arg instanceof String) {
                jaxwsAuthUser = (String) arg;
            } else if (arg instanceof IdcConnectionType){
                idcConnectionType = (IdcConnectionType) arg;
            } else if (arg instanceof Credentials){
                userCredentials = (Credentials) arg;
            } else if (arg instanceof CredentialsReference){
                credentialsReference = (CredentialsReference) arg;
            } else if (arg instanceof CredentialsType){
                credentialsType = (CredentialsType) arg;
            } else if (arg instanceof AdfConnectionFacade.ResultTestConnection){
                resultTestConnection = (AdfConnectionFacade.ResultTestConnection) arg;
            }
        }
        // A null filterType makes this switch throw NullPointerException.
        switch (filterType) {
        case beforeServiceRequest:
            beforeServiceRequest(idcClient, idcContext, dataBinder);
            break;
        case beforeJaxwsAuthenicateUser:
            beforeJaxwsAuthenticateUser(idcContext, dataBinder, soapContext);
            break;
        case beforeJaxwsServiceRequest:
            beforeJaxwsServiceRequest(idcContext, dataBinder, soapContext);
            break;
        case beforeAdfConnectionGetUserCredential:
            beforeAdfConnectionGetUserCredential(idcConnectionType,credentialsReference);
            break;
        case BeforeAdfConnectionTestConnection:
            BeforeAdfConnectionTestConnection(idcClient,userCredentials,credentialsType,resultTestConnection);
        }
    }
	
	public void beforeServiceRequest(IdcClient idcClient, IdcContext idcContext, DataBinder dataBinder) throws IdcClientException {
	}

    public void beforeJaxwsAuthenticateUser(IdcContext idcContext, DataBinder dataBinder, Map<String, Object> soapContext)
		throws IdcClientException {

	}

	public void beforeJaxwsServiceRequest(IdcContext idcContext, DataBinder dataBinder, Map<String, Object> soapContext)
		throws IdcClientException {
	}

	/**
	 * Unlike the other hooks, the two ADF hooks declare no IdcClientException.
	 */
	public void beforeAdfConnectionGetUserCredential(IdcConnectionType idcConnectionType,CredentialsReference credentialsReference) {
	}

	public void BeforeAdfConnectionTestConnection(IdcClient idcClient,Credentials credentials,CredentialsType credentialsType,AdfConnectionFacade.ResultTestConnection result) {
	}

}
