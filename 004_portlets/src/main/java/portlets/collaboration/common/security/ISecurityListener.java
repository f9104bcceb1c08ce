/*
 * Answers whether each capability is available, either individually or by checking a Capability or
 * an array of them.
 */
package portlets.collaboration.common.security;

public interface ISecurityListener
{
    public boolean isCreateAvailable();
    
    public boolean isEditAvailable();
    
    public boolean isDeleteAvailable();    
    
    public boolean isViewAvailable();		

    public boolean isAvailable(Capability cap);
    
    public boolean isAvailable(Capability[] allowedcaps);
}
