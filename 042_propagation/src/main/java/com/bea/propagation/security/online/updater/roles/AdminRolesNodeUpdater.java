/*
 * Brings the stored delegated administration roles into line with one incoming node. updateNode
 * parses the node's XML into an AdminRolesNode and turns its hierarchy document into a map from
 * each role to its delegator with getParents. It then purges stored roles the map lacks, creates
 * or moves roles in the map's parents-first order, copies policy fields onto roles already stored,
 * and finally syncs the parent inheritance flag. Each step fetches the hierarchy again, because
 * the earlier steps change it. The node has no children, so addChild and deleteChild do nothing.
 */
package com.bea.propagation.security.online.updater.roles;

import com.bea.p13n.delegation.DelegationService;
import com.bea.p13n.delegation.common.DelegationEntity;
import com.bea.p13n.delegation.common.DelegationHierarchy;
import com.bea.p13n.delegation.management.DelegationRoleManager;
import com.bea.p13n.entitlements.policy.RolePolicyItem;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.common.security.model.AdminRolesNode;
import com.bea.propagation.framework.common.security.model.MetaAdminRolePolicyItem;
import com.bea.propagation.framework.common.security.util.RolePolicyHelper;
import com.bea.propagation.framework.updater.BaseNodeUpdater;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Updater of the delegated administration roles, which one node holds together: makes the
 * delegation hierarchy, the roles' policies and the parent inheritance flag those of the updated
 * node. Roles the updated hierarchy lacks are removed (with the roles delegated from them).
 */
public class AdminRolesNodeUpdater extends BaseNodeUpdater
{
    private static final Debug debug = Debug.getInstance(AdminRolesNodeUpdater.class);

    public AdminRolesNodeUpdater(InventoryNode node)
    {
        super(node);
    }

    public InventoryNode updateNode(InventoryNode updatedNode) throws InventoryOperationException
    {
        String xml = updatedNode.getDescriber().getXml(true).toString();
        try {
            AdminRolesNode roles = RolePolicyHelper.getAdminRolesNode(xml);
            // Keys are the roles below the hierarchy document's top element, which is never a key
            // itself; that is why the purge below skips the root by name.
            Map<String, String> parents = getParents(roles.getDaHierarchy());

            DelegationHierarchy hierarchy = DelegationRoleManager.getHierarchy(null);
            String root = hierarchy.getHierarchyRoot().getName();
            // The names are copied into a list first, so the loop never iterates the hierarchy's
            // own key set while roles are purged.
            for (String role : new ArrayList<String>(hierarchy.getDelegationEntities().keySet())) {
                // The check reads a freshly fetched hierarchy because purging a role also removes
                // the roles delegated from it. A role met later in this loop may already be gone
                // and must not be purged twice.
                if (!role.equals(root) && !parents.containsKey(role)
                    && DelegationRoleManager.getHierarchy(null).getDelegationEntity(role) != null) {
                    if (debug.ON) debug.out("Removing admin role: ", role);
                    DelegationRoleManager.purgeRole(role, null);
                }
            }
            // parents come before the roles delegated from them
            for (Map.Entry<String, String> e : parents.entrySet()) {
                DelegationEntity entity = DelegationRoleManager.getHierarchy(null).getDelegationEntity(e.getKey());
                if (entity == null) {
                    if (debug.ON) debug.out("Adding admin role: ", e.getKey());
                    // The delegator is either the root or a key placed earlier in the map by
                    // getParents, so it already exists when its delegate is created.
                    DelegationRoleManager.createRole(e.getValue(), e.getKey(), null);
                } else if (!e.getValue().equals(entity.getValidImmediateDelegator())) {
                    DelegationRoleManager.moveDelegationNode(e.getKey(), e.getValue(), null);
                }
            }
            // Only policies already stored are updated, and a policy with no stored counterpart is
            // skipped. The six fields are copied onto the stored item, so its other properties
            // stay as stored.
            for (MetaAdminRolePolicyItem meta : roles.getMetaAdminItems().values()) {
                RolePolicyItem updated = meta.getRolePolicyItem();
                RolePolicyItem stored = DelegationRoleManager.getRolePolicy(updated.getPolicyName(), null);
                if (stored != null) {
                    stored.setUserList(updated.getUserList());
                    stored.setGroupList(updated.getGroupList());
                    stored.setRoleSegmentName(updated.getRoleSegmentName());
                    stored.setRoleSegmentDoc(updated.getRoleSegmentDoc());
                    stored.setRoleSegmentLogicalAnd(updated.getRoleSegmentLogicalAnd());
                    stored.setDescription(updated.getDescription());
                    DelegationRoleManager.updateRole(stored);
                }
            }
            if (DelegationService.getParentInheritanceFlag(null) != roles.isParentInheritFlag()) {
                DelegationService.updateParentInheritanceFlag(null, roles.isParentInheritFlag());
            }
        } catch (InventoryOperationException e) {
            throw e;
        } catch (Exception e) {
            throw new InventoryOperationException("The delegated administration roles could not be updated", e);
        }
        return thisNode;
    }

    public InventoryNode addChild(InventoryNode newChild) throws InventoryOperationException
    {
        return null;
    }

    public void deleteChild(InventoryNode oldChild) throws InventoryOperationException
    {
    }

    /**
     * Reads the hierarchy document (a role element per role, nested in the element of the role
     * it is delegated from): each role below the root and its delegator, parents first.
     */
    private static Map<String, String> getParents(String hierarchyXml) throws Exception
    {
        Map<String, String> parents = new LinkedHashMap<String, String>();
        // Trimmed first, since whitespace before an XML declaration makes the parse fail.
        Element document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new InputSource(new StringReader(hierarchyXml.trim()))).getDocumentElement();
        // Breadth first, one nesting depth per pass. Example: a top role A holding B and D, with C
        // inside B, gives B→A, D→A, then C→B, so every delegator comes before its delegates.
        List<Element> level = children(document);
        while (!level.isEmpty()) {
            List<Element> next = new ArrayList<Element>();
            for (Element role : level) {
                Node parent = role.getParentNode();
                if (parent instanceof Element && "role".equals(((Element) parent).getTagName())) {
                    // A name seen twice keeps its first position in the LinkedHashMap but takes
                    // the later delegator.
                    parents.put(role.getAttribute("name"), ((Element) parent).getAttribute("name"));
                }
                next.addAll(children(role));
            }
            level = next;
        }
        return parents;
    }

    /**
     * Collects only direct children whose tag name is exactly role; text, comments and other
     * elements are skipped, and deeper nesting is left to the caller's loop.
     */
    private static List<Element> children(Element element)
    {
        List<Element> roles = new ArrayList<Element>();
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && "role".equals(((Element) n).getTagName())) {
                roles.add((Element) n);
            }
        }
        return roles;
    }
}
