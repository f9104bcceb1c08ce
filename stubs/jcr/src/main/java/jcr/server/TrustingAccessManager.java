// Stand-in for the access rules of the JCR repository that the application server deploys for
// the content connector of 048 (configured in META-INF/jcr/repository.xml).
package jcr.server;

import javax.security.auth.Subject;

import org.apache.jackrabbit.core.security.AMContext;
import org.apache.jackrabbit.core.security.AnonymousPrincipal;
import org.apache.jackrabbit.core.security.authorization.AccessControlProvider;
import org.apache.jackrabbit.core.security.authorization.WorkspaceAccessManager;
import org.apache.jackrabbit.core.security.simple.SimpleAccessManager;

/**
 * The repository's simple rules (anonymous reads, any other user reads and writes) for the
 * subjects the portal hands over as they are: a subject without principals (a caller who has not
 * signed in) is anonymous.
 */
public class TrustingAccessManager extends SimpleAccessManager {

    public void init(AMContext context, AccessControlProvider acProvider, WorkspaceAccessManager wspAccessMgr)
        throws Exception {
        // Jackrabbit's SimpleAccessManager counts only subjects holding an AnonymousPrincipal as
        // anonymous, so an empty subject would be granted writes too.
        if (context.getSubject().getPrincipals().isEmpty()) {
            Subject anonymous = new Subject();
            anonymous.getPrincipals().add(new AnonymousPrincipal());
            context = new AMContext(context.getHomeDir(), context.getFileSystem(), context.getSession(), anonymous,
                                    context.getHierarchyManager(), context.getPrivilegeManager(),
                                    context.getNamePathResolver(), context.getWorkspaceName());
        }
        super.init(context, acProvider, wspAccessMgr);
    }
}
