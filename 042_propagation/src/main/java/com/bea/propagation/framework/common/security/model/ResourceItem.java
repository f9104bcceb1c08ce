/*
 * Holds one resource's enterprise app, web app, type, tab-separated taxonomy, optional alternate
 * taxonomy, capability and an integer owner type. Objects are filled either by the five-argument
 * constructor or by setters. Neither constructor sets the alternate taxonomy or the owner type, so
 * these stay null and 1 until their setters run. equals compares all seven fields, and toString
 * breaks the taxonomy into bracketed lines.
 */
package com.bea.propagation.framework.common.security.model;

import java.util.StringTokenizer;

/**
 * This class captures the resource info. For each resource item, it stores its
 * resource type, type and taxonomy.
 *
 */
public class ResourceItem {

    private String entApp;
    private String webApp;
    private String resourceType;
    private String resourceTaxonomy;
    /**
     * Stays null unless setAlternateResourceTaxonomy is called, and equals treats two nulls here
     * as a match.
     */
    private String alternateResourceTaxonomy = null;
    private String capability;
    /**
     * Starts at 1, and only setPolicyUser changes it; equals checks this field before any string
     * field.
     */
    private int policyUser = 1;


    /**
     * Returns the type of user that owns this node.
     *
     * @return type of user
     */
    public int getPolicyUser() {
        return policyUser;
    }

    /**
     * Sets the user type that owns this node.
     *
     * @param policyUser - type of user
     */
    public void setPolicyUser(int policyUser) {
        this.policyUser = policyUser;
    }

    public String getEntApp() {
        return entApp;
    }

    public void setEntApp(String entApp) {
        this.entApp = entApp;
    }

    public String getWebApp() {
        return webApp;
    }

    public void setWebApp(String webApp) {
        this.webApp = webApp;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceTaxonomy() {
        return resourceTaxonomy;
    }

    public void setResourceTaxonomy(String resourceTaxonomy) {
        this.resourceTaxonomy = resourceTaxonomy;
    }
    
    public String getAlternateResourceTaxonomy() {
      return alternateResourceTaxonomy;
    }

    public void setAlternateResourceTaxonomy(String alternateResourceTaxonomy) {
      this.alternateResourceTaxonomy = alternateResourceTaxonomy;
    }

    public String getCapability() {
        return capability;
    }

    public void setCapability(String capability) {
        this.capability = capability;
    }

    /**
     * Leaves every string field null. resourceTaxonomy must be set before toString is called,
     * because toString tokenizes it.
     */
    public ResourceItem() {
    }
    
    /**
     * Sets five fields, leaving alternateResourceTaxonomy null and policyUser at 1.
     */
    public ResourceItem( String entApp, String webApp, String resourceType, 
                                    String resourceTaxonomy, String capability  ) {
    this.entApp = entApp;
    this.webApp = webApp;
    this.resourceType = resourceType;
    this.resourceTaxonomy = resourceTaxonomy;
    this.capability = capability;
  }


    public boolean equals( Object o ) {
      
        if ( this == o ) {
            return true;
        }
        if ( ( o instanceof ResourceItem )  == false) {
            return false;
        }

        final ResourceItem resourceItem = ( ResourceItem ) o;

        // The int comparison runs first. After it, each string field is compared so that two nulls
        // match and a null never matches a value.
        if ( policyUser != resourceItem.policyUser ) {
            return false;
        }
        if ( alternateResourceTaxonomy != null ? !alternateResourceTaxonomy.equals( resourceItem.alternateResourceTaxonomy )
                : resourceItem.alternateResourceTaxonomy != null ) {
            return false;
        }
        if ( capability != null ? !capability.equals( resourceItem.capability )
        		: resourceItem.capability != null ) {
            return false;
        }
        if ( entApp != null ? !entApp.equals( resourceItem.entApp )
        		: resourceItem.entApp != null )
        {
            return false;
        }
        if ( resourceTaxonomy != null ? !resourceTaxonomy.equals( resourceItem.resourceTaxonomy )
        		: resourceItem.resourceTaxonomy != null )
        {
            return false;
        }
        if ( resourceType != null ? !resourceType.equals( resourceItem.resourceType )
        		: resourceItem.resourceType != null )
        {
            return false;
        }
        if ( webApp != null ? !webApp.equals( resourceItem.webApp )
        		: resourceItem.webApp != null )
        {
            return false;
        }

        return true;
    }

    
    /**
     * Returns the string representation of the object.
     *
     * @return String.
     */
    public String toString() {
      // Splits the taxonomy on tabs and puts each part on its own bracketed line. For example,
      // "a\tb" becomes "\n[a]\n[b]", while an empty taxonomy adds nothing after the label.
      StringTokenizer st = new StringTokenizer(resourceTaxonomy, "\t");
      StringBuffer sb = new StringBuffer();
      StringBuffer resourceTax = new StringBuffer();
      while (st.hasMoreElements()) {
        resourceTax.append( "\n[").append(st.nextElement()).append( "]");
      }
      // The "Resource type:" label starts the block, and the type value itself follows on its own
      // line after the web app.
      sb.append("\nResource type:")
        .append("Ent app:").append(entApp).append("\n")
        .append("Web app:").append(webApp).append("\n")
        .append(resourceType).append("\n")
        .append("Resource taxonomy:").append(resourceTax).append("\n")
        .append("Alternate Resource taxonomy:").append(alternateResourceTaxonomy).append("\n")
        .append("Capability:").append(capability).append("\n")
        .append("PolicyUser:").append(policyUser).append("\n");
      
      return sb.toString();
    }
}
