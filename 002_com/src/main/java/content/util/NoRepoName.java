/*
 * Checked exception thrown when no selected repository name is found; capability checks catch it
 * and return full support.
 */
package content.util;

class NoRepoName extends Exception
{
}
