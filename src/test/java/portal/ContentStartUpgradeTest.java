/*
 * Starts the embedded web application and then asks the entitlement persistence manager whether a
 * policy exists for the application name, the upgrade listener's marker taxonomy and its marker
 * capability, which can only be there if the content upgrade ran during start.
 */
package portal;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.bea.content.ContentContext;
import com.bea.content.federated.internal.ContentUpgradeListener;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.management.internal.policyref.PolicyElement;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;

/** 017: the start runs the content policy upgrade once and leaves its marker policy. */
public class ContentStartUpgradeTest {

    @Test
    public void theStartLeavesTheUpgradeMarkerPolicy() throws Exception {
        // The server must be started first: the marker policy is only looked up here, never
        // created.
        WebAppServer.start();
        SecurityPolicyItem marker = new SecurityPolicyItem();
        marker.setEntAppName(SecurityHelper.getApplicationName());
        marker.setResourceId(ContentUpgradeListener.MARKER_TAXONOMY);
        marker.setCapability(ContentUpgradeListener.MARKER_CAPABILITY);
        // The same policy user value is read back from the item for the policyExists call, so the
        // element and the user argument stay in step.
        marker.setPolicyUser(2);
        assertTrue(SecurityHelper.getPersistenceManager().policyExists(new PolicyElement(marker),
            marker.getPolicyUser(), new ContentContext().getP13nContextHandler()));
    }
}
