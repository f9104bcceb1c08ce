package com.bea.propagation.security.offline.rules;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryChangeDescription;
import com.bea.propagation.framework.InventoryNodeRelationship;
import com.bea.propagation.framework.InventoryNodeRelationshipList;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.rules.BaseNodeRules;
import com.bea.propagation.framework.rules.datasync.P13nRulesXmlParser;
import com.bea.propagation.framework.tool.resolver.ResolverElectionItem;
import com.bea.propagation.security.xmlbeans.adminRolePolicy.DARole;
import com.bea.propagation.security.xmlbeans.adminRolePolicy.DARolesNodeDocument;
import com.bea.propagation.security.xmlbeans.appScopedRolePolicy.AppScopedRoleDocument;
import com.bea.propagation.security.xmlbeans.appScopedRolePolicy.ROLESEGMENT;
import com.bea.propagation.security.xmlbeans.visitorRolePolicy.VisitorRoleDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The RoleRules extends the BaseNodeRules class and discovers dependencies for the application scoped,
 * visitor and admin role nodes from the segment documents in their role definitions.
 * 
 * @see com.bea.propagation.framework.rules.BaseNodeRules
 *
 */
public class RoleRules extends BaseNodeRules
{
    private static final Debug debug = Debug.getInstance (RoleRules.class);

	/**
	 * Set from this node's identity at the start of discoverDependencies; buildRelationship reads
	 * them as the dependent side, so it passes null for them if called before discovery.
	 */
	private InventoryTaxonomy dependentTaxonomy = null;
	private String dependentType = null;

	private static final String beginTag = "<SEGMENT_DOC><![CDATA[";
	/**
	 * Equals beginTag.length(), 22 characters; change both together.
	 */
	private static final int beginTagLength = 22;
	private static final String endTag = "]]></SEGMENT_DOC>";

	/**
	 * Pass assigned to application scoped role service and instance nodes in prepareElectionItem.
	 */
	public static final int APP_SCOPED_ROLE_PASS = 2;
	
	/**
	 * Determines RoleRules dependencies by parsing the role definition and 
	 * handing its segment documents to a P13nRulesXmlParser.  For admin roles
	 * the dependencies of all segments are merged, skipping duplicate taxonomies.
	 * Returns an empty list if the definition cannot be parsed.
	 * 
	 * @see discoverDependencies
	 * 
	 * @return list of relationships (for dependencies) specific to this rule
	 */
	@Override
	protected InventoryNodeRelationshipList discoverDependencies()
	{

		//The following elements are required for building the InventoryNodeRelationships.
		this.dependentTaxonomy = this.thisNode.getIdentity().getTaxonomy();
		this.dependentType = this.thisNode.getIdentity().getNodeType();

    	String xmlDefinition = this.thisNode.getDescriber().getXml(true).toString();

		P13nRulesXmlParser parser = null;
		String roleSegmentDocString = null;
        // Same value as dependentType; it selects which schema the definition is parsed with.
        String thisType = this.thisNode.getIdentity().getNodeType();
		
        InventoryNodeRelationshipList dependencyList = new  InventoryNodeRelationshipList();
        InventoryNodeRelationshipList allDependencyList = new InventoryNodeRelationshipList();
	
        // Any exception from schema parsing or from P13nRulesXmlParser yields an empty list, so a
        // definition that cannot be read contributes no dependencies.
        try
        {
            if (thisType.equals("SEC_APP_SCOPED_ROLE_INSTANCE_NODE"))
            {
     		  AppScopedRoleDocument appScopedRoleDoc = null;
		      appScopedRoleDoc = AppScopedRoleDocument.Factory.parse(xmlDefinition);
    
   
		     
		        AppScopedRoleDocument.AppScopedRole appScopedRole = appScopedRoleDoc.getAppScopedRole();

                ROLESEGMENT roleSegmentAppScoped = appScopedRole.getROLESEGMENT();		   


                roleSegmentDocString = roleSegmentAppScoped.getSEGMENTDOC();
                // A missing or empty segment document means no dependencies; control falls through
                // to the empty list at the end.
                if (roleSegmentDocString != null && roleSegmentDocString.length()>0)
                {
                    //Use the P13nRulesXmlParser to populate the dependency list from the role definition
  			    	parser = new P13nRulesXmlParser (this.dependentTaxonomy, this.dependentType, roleSegmentDocString);
				    dependencyList = parser.getDependencies();
				    return dependencyList;
                }
            }

            else if (thisType.equals("SEC_VISITOR_ROLE_INSTANCE_NODE"))
            {
     		   VisitorRoleDocument visitorRoleDoc = null;
    		   visitorRoleDoc = VisitorRoleDocument.Factory.parse(xmlDefinition);
    
    
    		        VisitorRoleDocument.VisitorRole visitorRole = visitorRoleDoc.getVisitorRole();
    
			        com.bea.propagation.security.xmlbeans.visitorRolePolicy.ROLESEGMENT  roleSegmentVisitor = visitorRole.getROLESEGMENT();
    			

                roleSegmentDocString = roleSegmentVisitor.getSEGMENTDOC();
                if (roleSegmentDocString != null && roleSegmentDocString.length()>0)
                {

    			    //Use the P13nRulesXmlParser to populate the dependency list from the role definition
      			    parser = new P13nRulesXmlParser (this.dependentTaxonomy, this.dependentType, roleSegmentDocString);
				    dependencyList = parser.getDependencies();
				    return dependencyList;

                }
            }
            
            else if ((thisType.equals("SEC_ADMIN_ROLE_MAIN_SERVICE_NODE")))
            {

            	// A DA roles node carries several roles, each with its own segment document; their
            	// dependencies are merged into one list.
            	List<String> roleSegments = getRoleSegments(xmlDefinition);
            	
            	for (String roleSegment : roleSegments)
            	{
            	
    			     //Use the P13nRulesXmlParser to populate the dependency list from the role definition
        			 parser = new P13nRulesXmlParser (this.dependentTaxonomy, this.dependentType, roleSegment);
				     dependencyList = parser.getDependencies();
				     
				     //need to check for duplicates
				     Iterator it = dependencyList.iterator();
				     while (it.hasNext())
				     {
				        InventoryNodeRelationship dependency = (InventoryNodeRelationship) it.next();
					     
					     // Only the first relationship seen for a master taxonomy is kept, so two
					     // segments that reference the same taxonomy add one entry, not two.
					     if (!allDependencyList.containsTaxonomy(dependency.getMasterTaxonomy(), true, true))
					     {
					    	 allDependencyList.add(dependency);
					     }
				     }
				     

            	}
            	
               // Empty when no role has a segment document.
               return allDependencyList;

          }
        }
        catch (Exception exception)
        {
            return new InventoryNodeRelationshipList();
        }  
    
		// Reached for node types other than the three above and for instance roles without a
		// segment document.
		return new InventoryNodeRelationshipList();
	}
	
	/**
	 * Creates a dependency relationship for the specified taxonomy.  The relationship 
	 * type is always "TYPE_DEPENDENCY" and the modifier is always 
	 * "TYPE_MODIFIER_STRONG".
	 * 
	 * @param dependencyTaxonomy the taxonomy name for this dependency
	 * @param dependencyType the node type for this dependency
	 * @return newly created relationship for this dependency
	 */
	protected InventoryNodeRelationship buildRelationship(InventoryTaxonomy dependencyTaxonomy, String dependencyType)
	{
		// A new single-entry list per call, so relationships never share one modifier list.
		List<String> modifierList = new ArrayList<String>();
		modifierList.add("TYPE_MODIFIER_STRONG");
		
		return new InventoryNodeRelationship(dependencyTaxonomy, dependencyType, 
				                             this.dependentTaxonomy, this.dependentType, 
					                         "TYPE_DEPENDENCY", 
					                         modifierList, "Entitlement:directDependency");		

		
	}
	

	
	 /**
	   * Provide ProductRule information during election phase.  Application scoped role
	   * changes are assigned to APP_SCOPED_ROLE_PASS.
	   * @param proposedChange the election item to modify
	   */
	@Override
	public void prepareElectionItem(ResolverElectionItem proposedChange)
	{
		String thisType = this.thisNode.getIdentity().getNodeType();
		// Service and instance nodes of application scoped roles both go to APP_SCOPED_ROLE_PASS;
		// every other role type leaves the item unchanged.
		if (thisType.equals("SEC_APP_SCOPED_ROLE_SERVICE_NODE"))
		{
		    	setPassForChange(proposedChange, 0, APP_SCOPED_ROLE_PASS, APP_SCOPED_ROLE_PASS);
		}
		
		else if (thisType.equals("SEC_APP_SCOPED_ROLE_INSTANCE_NODE"))
		{
		    	setPassForChange(proposedChange, 0, APP_SCOPED_ROLE_PASS, APP_SCOPED_ROLE_PASS);
		}
		
	}
	
	
	
	
/**		  
 * Delegates to the base implementation.
 */
		@Override
		public void getChangeRelationships(InventoryTree sourceTree,
	                                       InventoryTree destinationTree, 
                		                   InventoryChangeDescription currentChangeState)
        {
			super.getChangeRelationships(sourceTree, destinationTree, currentChangeState);
        }

	
		
        /**
         * Collects the non-empty segment documents of all delegated admin roles in the given definition.
         */
        private List<String> getRoleSegments(String xml) throws Exception
        {
        	// Only non-empty segment documents are collected, so the result may be empty but is
        	// never null.
        	List roleSegments = new ArrayList<String>();
        	
      	   DARolesNodeDocument adminRolesNodeDoc = null;
           adminRolesNodeDoc = DARolesNodeDocument.Factory.parse(xml);
    
    
  			 DARolesNodeDocument.DARolesNode adminRolesNode = adminRolesNodeDoc.getDARolesNode();
				
		        // Any exception raised while reading the roles reaches discoverDependencies, which
		        // returns an empty list.
		        DARole[] daRoles = adminRolesNode.getDARoles().getDARoleArray();
		        for (int i=0; i < daRoles.length; i++)
		        {
		        
			        DARole daRole = daRoles[i];
		            com.bea.propagation.security.xmlbeans.adminRolePolicy.ROLESEGMENT  roleSegment = daRole.getROLESEGMENT();
	
		            String roleSegmentDocString = roleSegment.getSEGMENTDOC();
	                if (roleSegmentDocString != null && roleSegmentDocString.length()>0)
		            {
	                	roleSegments.add(roleSegmentDocString);
		            }
		        }

		        return roleSegments;
        }

        
}
