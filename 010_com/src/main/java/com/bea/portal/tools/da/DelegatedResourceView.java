package com.bea.portal.tools.da;

import com.bea.p13n.delegation.common.CapabilityView;

import java.io.Serializable;

/**
 * Pairs a resource name with a CapabilityView.
 */
public class DelegatedResourceView implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String resource;
	private CapabilityView view;
	
	/**
	 * Constructs a view formed by the
	 * arguments passed in.
	 * @param rName - The name of the group that will get the resource/permission.
	 * @param resourceId - the resource that the group will be given permission for.
	 * @param capability - the permission that will be granted.
	 */
	public DelegatedResourceView(String rName, String resourceId, String capability) {
		// Blank values are rejected like null. The checks run group, resource, capability, and the
		// first failure wins. This keeps both fields non-null for equals and hashCode.
		if (rName == null || rName.trim().equals(""))
			throw new IllegalArgumentException("Can't construct a view with a null or empty groupName.");
		else if (resourceId == null || resourceId.trim().equals(""))
			throw new IllegalArgumentException("Can't construct a view with a null or empty resourceId.");
		else if (capability == null || capability.trim().equals(""))
			throw new IllegalArgumentException("Can't construct a view with a null or empty capability.");
		
		// CapabilityView takes the capability before the resource id.
		view = new CapabilityView(capability,resourceId);		
		resource = rName;
	}
	
	/**
	 * Indicates whether some other object is "equal to" this one.
	 * @param obj - the reference object with which to compare. 
	 */
  public boolean equals(Object obj) {
  	if (this == obj)
  		return true;
  	
  	if (!(obj instanceof DelegatedResourceView))
  		return false;
  	
  	DelegatedResourceView delegatedCapabilityView = (DelegatedResourceView)obj;
  	// No null check is needed, because the constructor guarantees resource is set.
  	if (!resource.equals(delegatedCapabilityView.resource))
  		return false;
  	
	  if (!view.equals(delegatedCapabilityView.view))
	  	return false;
	  
	  return true;
  }
  
  /**
   * Returns a hash code value built from the resource and the view.
   */
  public int hashCode() {
  	int result;
  	result = resource.hashCode();
  	// Example: a resource hash of 10 and a view hash of 3 give 7 * 13 = 91. Large sums wrap
  	// silently in int arithmetic.
  	result = 7 * (result + view.hashCode());  	
  	return result;
  }

  public String getResource() {
	  return resource;
  }
  
  public CapabilityView getView() {
  	return view;
  }		

}
