package portlets.collaboration.common.c11n;

/**
 * A marker interface to allow the Mail portlet to select the correct Account Listener 
 * implementation when there are Accounts, Communities and Mail portlet.  When independent of 
 * these other portlets the choice is made by property, but for shared accounts, the community 
 * and account listeners manage the account listener factory
 *
 *  
 */
public interface IMailAccountListener extends IAccountListener {

}
