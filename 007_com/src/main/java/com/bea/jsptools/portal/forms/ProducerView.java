/*
 * Serializable view model describing one WSRP producer: its identity text, counts and
 * title/description lists for remote portlets, pages and books, user property mappings,
 * registration property descriptions, and registration flags. Every member is a plain accessor
 * with no checks, so each field stays null until a caller sets it, and readers must allow for null
 * in the boxed Integer and Boolean fields. The two nested classes are the list elements:
 * TitleDescriptionView pairs a title with a description, and UserPropertiesMapping shortens its
 * requesting-portlets text for display when it is constructed.
 */
package com.bea.jsptools.portal.forms;

import com.bea.wsrp.config.ProducerRegistrationInfo;
import com.bea.wsrp.model.IRegistrationPropertyDescription;

import java.io.Serializable;
import java.util.List;

public class ProducerView implements Serializable 
{
    /**
     * Fixed at 1L, so a stream written by an earlier shape of this class still loads; any field
     * missing from that stream reads back as null.
     */
    private static final long serialVersionUID = 1L;

    private String vendor;
    private String name;
    private String description; // description of Producer

    /**
     * Stored separately from totalPortletCount and from the size of remotePortletDescriptions;
     * nothing here keeps the three consistent, so callers must set each one.
     */
    private Integer portletCount;
    private Integer totalPortletCount;
    /**
     * Holds whatever list the setter received, not a copy, so changes the caller makes to that
     * list afterwards show through the getter.
     */
    private List<TitleDescriptionView> remotePortletDescriptions;
    private Integer pageCount;
    private Integer totalPageCount;
    private List<TitleDescriptionView> pageDescriptions;
    private Integer bookCount;
    private Integer totalBookCount;
    private List<TitleDescriptionView> bookDescriptions;
    /**
     * Like the portlet, page and book counts, this is independent of totalUserPropertyCount and of
     * the userProperties list size.
     */
    private Integer userPropertyCount;
    private Integer totalUserPropertyCount;
    private List<UserPropertiesMapping> userProperties;
    /**
     * Registration property descriptions, kept as the caller's own list reference.
     */
    private List<IRegistrationPropertyDescription> propertyDescriptions;

    private Boolean isStoreRegistrationProperties;

    private Boolean isReRegister;

    private ProducerRegistrationInfo producerRegistrationInfo;

    private String producerUrl;
    
    private Boolean isRegistrationRequired;

    private Boolean isRegistered;
    /**
     * An Exception kept as a value; this class never throws or inspects it, so a caller can record
     * a failure and let a page display it later.
     */
    private Exception getRegistrationPropertiesException;
    private Boolean isInitCookieRequired;

    /**
     * Returns the live list, so callers can change this view's contents through it.
     */
    public List<IRegistrationPropertyDescription> getPropertyDescriptions()
    {
        return propertyDescriptions;
    }

    public void setPropertyDescriptions(List<IRegistrationPropertyDescription> propertyDescriptions)
    {
        this.propertyDescriptions = propertyDescriptions;
    }

    /**
     * The doubled "Get" comes from bean naming on a field that already starts with "get", so the
     * bean property is named getRegistrationPropertiesException.
     */
    public Exception getGetRegistrationPropertiesException()
    {
        return getRegistrationPropertiesException;
    }

    public void setGetRegistrationPropertiesException(Exception getRegistrationPropertiesException)
    {
        this.getRegistrationPropertiesException = getRegistrationPropertiesException;
    }
    
    public Integer getUserPropertyCount()
    {
        return userPropertyCount;
    }

    public void setUserPropertyCount(Integer userPropertyCount)
    {
        this.userPropertyCount = userPropertyCount;
    }
    
    public List<UserPropertiesMapping> getUserProperties() {
        return userProperties;
    }
    
    public Integer getTotalUserPropertyCount()
    {
        return totalUserPropertyCount;
    }

    public void setTotalUserPropertyCount(Integer totalUserPropertyCount)
    {
        this.totalUserPropertyCount = totalUserPropertyCount;
    }

    public void setUserProperties(List<UserPropertiesMapping> userProperties) {
        this.userProperties = userProperties;
    }
    
    public Integer getBookCount()
    {
        return bookCount;
    }

    public void setBookCount(Integer bookCount)
    {
        this.bookCount = bookCount;
    }
    
    public List<TitleDescriptionView> getBookDescriptions()
    {
        return bookDescriptions;
    }

    public void setBookDescriptions(List<TitleDescriptionView> bookDescriptions)
    {
        this.bookDescriptions = bookDescriptions;
    }
    
    public String getProducerUrl() {
        return producerUrl;
    }

    public void setProducerUrl(String producerUrl) {
        this.producerUrl = producerUrl;
    }

    /**
     * A getter prefixed "getIs" on a Boolean gives the bean property name isRegistrationRequired,
     * which is how pages must refer to it; the same holds for the other getIs accessors here.
     */
    public Boolean getIsRegistrationRequired()
    {
        return isRegistrationRequired;
    }

    public void setIsRegistrationRequired(Boolean isRegistrationRequired)
    {
        this.isRegistrationRequired = isRegistrationRequired;
    }
    
    public Integer getTotalPortletCount()
    {
        return totalPortletCount;
    }

    public void setTotalPortletCount(Integer totalPortletCount)
    {
        this.totalPortletCount = totalPortletCount;
    }

    public Integer getTotalPageCount()
    {
        return totalPageCount;
    }

    public void setTotalPageCount(Integer totalPageCount)
    {
        this.totalPageCount = totalPageCount;
    }

    public Integer getTotalBookCount()
    {
        return totalBookCount;
    }

    public void setTotalBookCount(Integer totalBookCount)
    {
        this.totalBookCount = totalBookCount;
    }

    public Integer getPageCount()
    {
        return pageCount;
    }

    public void setPageCount(Integer pageCount)
    {
        this.pageCount = pageCount;
    }

    public List<TitleDescriptionView> getPageDescriptions()
    {
        return pageDescriptions;
    }

    public void setPageDescriptions(List<TitleDescriptionView> pageDescriptions)
    {
        this.pageDescriptions = pageDescriptions;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getPortletCount() {
        return portletCount;
    }

    public void setPortletCount(Integer portletCount) {
        this.portletCount = portletCount;
    }

    public Boolean getIsRegistered()
    {
        return isRegistered;
    }

    /**
     * The parameter is named registered, so the assignment needs no this qualifier.
     */
    public void setIsRegistered(Boolean registered)
    {
        isRegistered = registered;
    }
      
    public Boolean getIsInitCookieRequired()
    {
        return isInitCookieRequired;
    }
    
    public void setIsInitCookieRequired(Boolean isInitCookieRequired)
    {
        this.isInitCookieRequired = isInitCookieRequired;
    }

    public Boolean getIsStoreRegistrationProperties() {
        return isStoreRegistrationProperties;
    }

    /**
     * The parameter name differs from the field, so the value lands in
     * isStoreRegistrationProperties.
     */
    public void setIsStoreRegistrationProperties(Boolean isStoreRegistration) {
        this.isStoreRegistrationProperties = isStoreRegistration;
    }

    public Boolean getIsReRegister() {
        return isReRegister;
    }

    public void setIsReRegister(Boolean isReRegister) {
        this.isReRegister = isReRegister;
    }

    public ProducerRegistrationInfo getProducerRegistrationInfo() {
        return producerRegistrationInfo;
    }

    public void setProducerRegistrationInfo(ProducerRegistrationInfo producerRegistrationInfo) {
        this.producerRegistrationInfo = producerRegistrationInfo;
    }

    /**
     * One row of a user-property table: a requested property, what it is mapped to, and the
     * portlets requesting it. Only the constructor shortens the portlets text.
     */
    public static class UserPropertiesMapping implements Serializable {
        private static final long serialVersionUID = 1L;
    
        public static final String UNMAPPED = "\t"; // tab

        /**
         * Boxed, so the constructor unboxes it with intValue for the length check and substring.
         */
        private static final Integer MAX_LENGTH = 50;

        private static final String TRUNCATE_INDICATOR = "...";

        private String requestedProperty;
        private String mappedTo;
        private String requestingPortlets;
        
        /**
         * Stores requestingPortlets unchanged when it is null or at most MAX_LENGTH long.
         * Otherwise it keeps the first 50 characters and appends TRUNCATE_INDICATOR. For example,
         * a 60-character list becomes 53 characters (50 plus "..."), while a 50-character list is
         * kept whole.
         */
        public UserPropertiesMapping(String requestedProperty, String mappedTo, String requestingPortlets) {
            this.requestedProperty = requestedProperty;
            this.mappedTo = mappedTo;
            String requestingPortletsDisplay = requestingPortlets;
            if ((requestingPortlets != null) && (requestingPortlets.length() > MAX_LENGTH.intValue())) {
                requestingPortletsDisplay = requestingPortlets.substring(0, MAX_LENGTH.intValue()); 
                requestingPortletsDisplay += TRUNCATE_INDICATOR;
            }
            this.requestingPortlets = requestingPortletsDisplay;
        }
        
        public String getRequestedProperty() {
            return requestedProperty;
        }
        
        /**
         * The parameter is named in the plural but sets the single requestedProperty field.
         */
        public void setRequestedProperty(String requestedProperties) {
            this.requestedProperty = requestedProperties;
        }
        
        public String getMappedTo() {
            return mappedTo;
        }
        
        public void setMappedTo(String mappedTo) {
            this.mappedTo = mappedTo;
        }

        public String getRequestingPortlets() {
            return requestingPortlets;
        }
        
        /**
         * Unlike the constructor, this setter stores the text as given with no truncation, so
         * values set here can be longer than 50 characters.
         */
        public void setRequestingPortlets(String requestingPortlets) {
            this.requestingPortlets = requestingPortlets;
        }
        
    }
    

    public List<TitleDescriptionView> getRemotePortletDescriptions()
    {
        return remotePortletDescriptions;
    }

    public void setRemotePortletDescriptions(
            List<TitleDescriptionView> remotePortletDescriptions)
    {
        this.remotePortletDescriptions = remotePortletDescriptions;
    }

    /**
     * A title and description pair, used for the portlet, page and book lists of the outer view.
     */
    public static class TitleDescriptionView implements Serializable
    {
        private static final long serialVersionUID = 1L;

        private String title;
        private String description;

        /**
         * Both values are stored as given; either may be null.
         */
        public TitleDescriptionView( String title, String description )
        {
            this.title = title;
            this.description = description;
        }

        public String getTitle() {
            return title;
        }
        
        public void setTitle(String title) {
            this.title = title;
        }
        
        public String getDescription() {
            return description;
        }
        
        public void setDescription(String description) {
            this.description = description;
        }
        
    }
   
}
