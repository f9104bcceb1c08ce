package portlets.collaboration.common.content.options.accounts.deleteAccount;

/**
 *
 * Portlet Html view associated properties
 *
 */
interface VIEW_PROPERTIES
{
}
