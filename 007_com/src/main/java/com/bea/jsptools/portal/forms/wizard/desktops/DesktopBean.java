/*
 * Abstract base for desktop wizard form beans: it holds the fields a user enters when creating a
 * desktop, and subclasses reuse them to build a DesktopSummaryBean. String setters pass values
 * through trim, and Boolean setters pass them through booleanValue before storing primitives, so
 * the Boolean getters never return null. setUrl must run after portalPath and desktopPath are set,
 * because it builds the URL from them. The lookup overloads of setPortalTitle and setBookTitle
 * fill a title from the portal's definitions only when none is set yet. Subclasses supply
 * createDesktop and validate.
 */
package com.bea.jsptools.portal.forms.wizard.desktops;

import com.bea.jsptools.portal.forms.wizard.util.LaFShellBean;
import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.definition.PortalDefinition;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.common.ResourceContext;
import com.bea.portal.tools.portal.controls.BookDefinitionControl;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portal.tools.portal.controls.PortalControl;
import com.bea.portal.tools.portal.controls.PortalDefinitionControl;
import com.bea.portlet.DesktopURL;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.controls.api.bean.Controls;

public abstract class DesktopBean extends LaFShellBean 
{
    // constants for all subclassed beans
    public static final String DATE_FORMAT = "dd-MMMM-yyyy hh:mm:ss a";

    private String title;
    private String description;
    private String portalTitle;
    private String bookTitle;
    private String portalPath;
    private String desktopPath;

    /**
     * Named with an underscore because public is a Java keyword.
     */
    private boolean _public;
    private boolean global;

    private boolean isDVTEnabled;

    private String url;
    
    /**
     * Stored as a primitive, so getTemplateAction never returns null; subclasses pass it on as the
     * template action when a desktop is created.
     */
    private int templateAction;
    
    private boolean isTemplate = false;
    
    /**
     * This method is implemented in subclasses which create the desktop 
     */
    public abstract DesktopSummaryBean createDesktop(DesktopDefinitionControl desktopDefinitionControl, PortalControl portalControl, DesktopDefinitionId desktopDefinitionId, HttpServletRequest request) throws Exception;

    
    // Base class property getters and setters 
    // which are common across different subclasses
    public String getTitle()
    {
        return title;
    }
    public void setTitle(String title)
    {
        this.title = trim(title);
    }
    public String getDescription()
    {
        return description;
    }
    public void setDescription(String description)
    {
        this.description = trim(description);
    }
    public String getPortalTitle()
    {
        return portalTitle;
    }
    public void setPortalTitle(String portalTitle)
    {
        this.portalTitle = trim(portalTitle);
    }
    public String getDesktopPath()
    {
        return desktopPath;
    }
    public void setDesktopPath(String desktopPath)
    {
        this.desktopPath = trim(desktopPath);
    }
    public String getPortalPath()
    {
        return portalPath;
    }
    public void setPortalPath(String portalPath)
    {
        this.portalPath = trim(portalPath);
    }
    public Boolean isPublic()
    {
        // isPublic and getPublic return the same value, autoboxed from the primitive field.
        return _public;
    }
    public Boolean getPublic()
    {
        return _public;
    }
    public void setPublic(Boolean _public)
    {
        this._public = booleanValue(_public);
    }
    public Boolean isGlobal()
    {
        return global;
    }
    public Boolean getGlobal()
    {
        return global;
    }
    public void setGlobal(Boolean global)
    {
        this.global = booleanValue(global);
    }  
    public Boolean isTemplate()
    {
        return isTemplate;
    }
    public Boolean getTemplate()
    {
        return isTemplate;
    }
    public void setTemplate(Boolean template)
    {
        isTemplate = booleanValue(template);
    }  
    public boolean isDVTEnabled() {
        // A plain boolean, unlike the other flags; subclasses compare it with the created
        // definition's DVT setting.
        return isDVTEnabled;
    }
    public boolean getDVTEnabled() {
        return isDVTEnabled;
    }
    public void setDVTEnabled(boolean isDVTEnabled) {
        this.isDVTEnabled = isDVTEnabled;
    }

    /*
     * Function that uses information from the request and the desktop name
     * to create the desktop URL. 
     */
    public void setUrl(HttpServletRequest request, HttpServletResponse response, String webAppName)
    {
        // portalPath and desktopPath must already be set; the URL is built from them and the web
        // app name passed in.
        DesktopURL desktopURL = DesktopURL.createDesktopURL(request, response,
                webAppName, portalPath, desktopPath);
        desktopURL.setTemplate("admin-tools-external-resource");
        // url stays null until this runs, and getUrl returns it as stored.
        url = desktopURL.toString();      
    }
    public String getUrl()
    {
        return url;
    }   
    public Integer getTemplateAction()
    {
        return templateAction;
    }
    public void setTemplateAction(Integer templateAction)
    {
        this.templateAction = intValue(templateAction);
    }     
    public String getBookTitle()
    {
        return bookTitle;
    }
    public void setBookTitle(String bookTitle)
    {
        this.bookTitle = trim(bookTitle);
    }
    

    // Methods used to read from portal mgmt control
    public void setPortalTitle(String webappName, ResourceContext resourceContext) {
        // Looks up only when no title is set, so a title entered by the user or fetched earlier is
        // kept.
        if (getPortalTitle() == null) {
            // fetch the portal object from the labels and store it in the bean  
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            PortalDefinitionControl portalDefinitionControl = null ;
            try {
                // The control is instantiated by class name through the context class loader on
                // each call that reaches this point.
                portalDefinitionControl = (PortalDefinitionControl)Controls.instantiate(classLoader,"com.bea.portal.tools.portal.controls.PortalDefinitionControlBean", null);
                // getPortalPath must already be set; its value is turned into a PortalPath for the
                // lookup.
                PortalDefinition portalDefinition = portalDefinitionControl.getPortalDefinition(trim(webappName), PortalPath.createPortalPath(getPortalPath()), resourceContext);
                // A null definition leaves the title null, so a later call tries the lookup again.
                if(portalDefinition!=null){
                    setPortalTitle(portalDefinition.getLocalizationResource().getTitle());                
                }   
            }
            catch(Exception e){
                // Any failure, including control creation, sets the title to "unknown"; because
                // the title is then non-null, later calls skip the lookup.
                setPortalTitle("unknown");
            }  
        }
    }

    public void setBookTitle(BookDefinitionId bookDefinitionId, ResourceContext resourceContext) {
        // Same pattern as the portal title: the lookup runs only while no book title is set.
        if (getBookTitle() == null) {
            // fetch the book object from the labels and store it in the bean  
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            BookDefinitionControl bookDefinitionControl = null ;
            try {
                bookDefinitionControl = (BookDefinitionControl)Controls.instantiate(classLoader,"com.bea.portal.tools.portal.controls.BookDefinitionControlBean", null);
                // The book is found by the id passed in, not by any field of this bean.
                BookDefinition bookDefinition = bookDefinitionControl.getBookDefinition(bookDefinitionId,resourceContext );
                if (bookDefinition != null) {
                    setBookTitle(bookDefinition.getLocalizationResource().getTitle());                    
                }   
            }
            catch(Exception e){
                // Same fallback as the portal title, which also stops later lookups.
                setBookTitle("unknown");
            }  
        }
    }
  

    // Validation of the request is left to the subclasses
    @Override
    public abstract boolean validate(HttpServletRequest request) ;

	//  Always false b/c this isn't really part of the wizard
    public Boolean getIsFirst()
    {
    	return Boolean.FALSE;
    }

    // Always false b/c this isn't really part of the wizard
    public Boolean getIsLast()
    {
        return Boolean.FALSE;
    }

    // Always false b/c this isn't really part of the wizard
    public Boolean getIsFinishable()
    {
        return Boolean.FALSE;
    }

}
