/*
 * Selects which hook IdcFilterAdapter.doFilter calls; each constant maps to one hook.
 */
package oracle.stellent.ridc.filter;

public enum IdcFilterType {
    beforeServiceRequest,
    beforeJaxwsAuthenicateUser,
    beforeJaxwsServiceRequest,
    beforeAdfConnectionGetUserCredential,
    BeforeAdfConnectionTestConnection
}
