/*
 * Declares an empty package-private interface in the add-account package.
 */
package portlets.collaboration.common.content.options.accounts.addAccount;

interface VIEW_PROPERTIES
{
}
