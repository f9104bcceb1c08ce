package com.bea.jsptools.content.node.properties.editor;

import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.virtual.VirtualNode;

import java.text.DateFormat;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Encloses the objects needed to render the properties.
 * 
 * This is a simple data object with setter and getter methods to retrieve the 
 * information.
 * 
 */
public class PropertyContext 
{
    /**
     * Formatter for dates and calendar values.
     * 
     * @return a date formatter
     */
    public DateFormat getDateFormat() 
    {
        return dateFormat;
    }


    /**
     * Formatter for dates and calendar values.
     * 
     * @param dateFormat a date formatter
     */
    public void setDateFormat(DateFormat dateFormat) 
    {
        this.dateFormat = dateFormat;
    }


    /**
     * Name used for the input form.
     * 
     * @return the form name
     */
    public String getFormName() 
    {
        return formName;
    }


    /**
     * Replaces the default form name "editPropertiesForm".
     */
    public void setFormName(String formName) 
    {
        this.formName = formName;
    }


    /**
     * Mapping from input names to property names.
     * 
     * @return map of input names to property names
     */
    public Map<String, String> getInputToProperty() 
    {
        return inputToProperty;
    }


    /**
     * The map is kept as given, not copied.
     */
    public void setInputToProperty(Map<String, String> inputToProperty) 
    {
        this.inputToProperty = inputToProperty;
    }


    /**
     * Mapping from property names to input names.
     * 
     * @return map of property names to input names
     */
    public Map<String, String> getPropertyToInput() 
    {
        return propertyToInput;
    }


    /**
     * The factory sets a new empty HashMap here, while inputToProperty comes from the caller.
     */
    public void setPropertyToInput(Map<String, String> propertyToInput) 
    {
        this.propertyToInput = propertyToInput;
    }


    /**
     * An indicator of whether this is involved in a managed repository.
     * 
     * @return true if managed.
     */
    public boolean isManagedRepo() 
    {
        return managedRepo;
    }


    /**
     * Only stored here. The flag has no effect inside this class.
     */
    public void setManagedRepo(boolean managedRepo) 
    {
        this.managedRepo = managedRepo;
    }

    /**
     * The node that holds the property.
     * 
     * @return the node
     */
    public Node getNode() 
    {
        return node;
    }

    public void setNode(Node node) 
    {
        this.node = node;
    }

    /**
     * The HTTP servlet request used for the currently executing servlet.
     * 
     * @return the servlet request
     */
    public HttpServletRequest getRequest() 
    {
        return request;
    }

    
    /**
     * Editors read the request from here for localized messages.
     */
    public void setRequest(HttpServletRequest request) 
    {
        this.request = request;
    }
    
    /**
     * The HTTP servlet response used for the currently executing servlet.
     * 
     * @return the servlet response
     */
    public HttpServletResponse getResponse() 
    {
        return response;
    }


    public void setResponse(HttpServletResponse response) 
    {
        this.response = response;
    }

    
    /**
     * The set of required property names.
     * 
     * @return the set of required properties
     */
    public Set<String> getRequiredProperties() 
    {
        return requiredProperties;
    }


    public void setRequiredProperties(Set<String> requiredProperties) 
    {
        this.requiredProperties = requiredProperties;
    }


    /**
     * The type object containing metadata for the current property.
     * 
     * @return a type object
     */
    public ObjectClass getType() 
    {
        return type;
    }

    
    /**
     * Editors look up property definitions on this type while rendering, so it must be set before
     * render.
     */
    public void setType(ObjectClass type) 
    {
        this.type = type;
    }

    
    /**
     * The virtual node for the node being edited.
     * 
     * @return a virtual node
     */
    public VirtualNode getVirtualNode() 
    {
        return virtualNode;
    }

    
    /**
     * Stored alongside the node. Neither is read inside this class.
     */
    public void setVirtualNode(VirtualNode virtualNode) 
    {
        this.virtualNode = virtualNode;
    }

    private DateFormat dateFormat;
    
    /**
     * Used unless setFormName is called. The factory always calls it, so there its formName
     * argument replaces this default even when null.
     */
    private String formName = "editPropertiesForm";
    
    private Map<String, String> inputToProperty;
    
    private boolean managedRepo;
    
    private Node node;
    
    private Map<String, String> propertyToInput;
    
    private HttpServletRequest request;
    
    private HttpServletResponse response;
    
    private Set<String> requiredProperties;
    
    private ObjectClass type;
    
    private VirtualNode virtualNode;

}
