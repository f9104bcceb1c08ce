/*
 * Declares boolean checks of a permission against any number of object strings, and of a scope
 * against one.
 */
package oracle.webcenter.jaxrs.framework.security.permissions;

public interface IPermission 
{
    boolean isAllowed(String permission, String... obj);
    boolean isAllowedForScope(String scope, String obj);
}
