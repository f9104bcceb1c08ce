/*
 * Holds the settings of a community template wizard as lockable values and turns them into a
 * CommunityInfo for subclasses that perform the actual creation. Each setting lives in an inner
 * Lockable object pairing a value with a locked flag, and the getters create unlocked defaults on
 * first read, so getCommunityInfo can read every setting without null checks. The expiration value
 * parses and formats text with the date format and locale stored by the two-argument constructor,
 * the only constructor that yields an instance. fixupFile turns a web-app-relative file path into
 * the reference form that creation actions receive, and createCommunity is left to subclasses.
 */
package com.bea.jsptools.portal.forms.wizard.communities;

import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.portal.forms.wizard.util.LaFShellBean;
import com.bea.netuix.application.communities.CommunityDesktop;
import com.bea.netuix.application.communities.CommunityInfo;
import com.bea.netuix.application.communities.CommunityProperty;
import com.bea.netuix.application.communities.meta.XmlLockableBoolean;
import com.bea.netuix.application.communities.meta.XmlLockableClassNameType;
import com.bea.netuix.application.communities.meta.XmlLockableExpirationType;
import com.bea.netuix.application.communities.meta.XmlLockableString;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.management.InstanceNotFoundException;
import com.bea.portal.tools.portal.controls.CommunityManagerControl;
import com.bea.portal.tools.portal.controls.DesktopDefinitionControl;
import com.bea.portal.tools.portal.controls.PortalControl;
import com.bea.portal.tools.util.ThrowableUtilities;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

/**
 * A base class for all Community Template creation.  The class provides basic fields like title and description.
 */
abstract public class CommunityTemplateBean extends LaFShellBean 
{
   
  /**
   * Pattern for the SimpleDateFormat in LockableExpiration.setValue and getValue; set only by the
   * two-argument constructor.
   */
  private String dateFormatString;

  /**
   * Resolved once from the request at construction and paired with dateFormatString;
   * getCommunityInfo does not use it, since it takes its own locale argument.
   */
  private Locale locale;

  // lazily created by the getters when not set
  protected LockableString title;
  protected LockableString description;
  protected LockableString callbackClass;
  protected LockableExpiration expiration;
  protected LockableBoolean active;
  protected LockableBoolean _public;
  protected LockableBoolean personalPages;
  protected LockableBoolean publicRegistration;
  protected LockableString registrationUri;
  protected LockableString errorUri;
  protected LockableBoolean accessTracking; 
  protected LockableBoolean global;
  /**
   * Unlike the lockable fields, this map has no lazy default, so it may be null, and it is handed
   * to CommunityInfo by reference.
   */
  public Map<String,CommunityProperty> properties;
    
  /**
   * Kept as a primitive, so getTemplateAction always returns a non-null Integer, zero when never
   * set.
   */
  private int templateAction;
  
  /** Default constructor required by Pageflow; do not use */
  protected CommunityTemplateBean() {
    // Any subclass constructor that chains to this one fails at runtime with
    // IllegalStateException.
    throw new IllegalStateException("Should never be called, implemented to satisfy Pageflow");
  }
  
  protected CommunityTemplateBean(String dateFormatString,HttpServletRequest request)
  {
    super();
    this.dateFormatString = dateFormatString;
    // getClass() yields the runtime subclass, so the preferred locale is looked up for the
    // concrete bean.
    this.locale = ToolsFrameworkUtilities.getPreferredLocale(getClass(), request);
  }
  /**
   * Like each getter below with a null check, this creates and stores an empty, unlocked value on
   * first access, so changes made to the returned object change the bean's state.
   */
  public LockableString getTitle()
  {
    if (null == title) {
      this.title = new LockableString();
    }
    return title;
  }
  public void setTitle(LockableString title)
  {
    this.title = title;
  }
  public LockableString getDescription()
  {
    if (null == this.description) {
      this.description = new LockableString();
    }
    return description;
  }
  public void setDescription(LockableString description)
  {
    this.description = description;
  }
  public LockableString getCallbackClass()
  {
    if (null == this.callbackClass) {
      this.callbackClass = new LockableString();
    }
    return callbackClass;
  }
  public void setCallbackClass(LockableString callbackClass)
  {
    this.callbackClass = callbackClass;
  }
  public LockableExpiration getExpiration()
  {
    if (null == this.expiration) {
      this.expiration = new LockableExpiration();
    }
    return expiration;
  }
  public void setExpiration(LockableExpiration expiration)
  {
    this.expiration = expiration;
  }
  public LockableBoolean getActive()
  {
    if (null == this.active) {
      // Boolean settings default to false and unlocked.
      this.active = new LockableBoolean(false,false);
    }
    return active;
  }
  public void setActive(LockableBoolean active)
  {
    this.active = active;
  }
  public LockableBoolean getPublic()
  {
    if (null == this._public) {
      this._public = new LockableBoolean(false,false);
    }
    return _public;
  }
  public void setPublic(LockableBoolean _public)
  {
    this._public = _public;
  }
  public LockableBoolean getPersonalPages()
  {
    if (null == this.personalPages) {
      this.personalPages = new LockableBoolean(false,false);
    }
    return personalPages;
  }
  public void setPersonalPages(LockableBoolean personalPages)
  {
    this.personalPages = personalPages;
  }
  public LockableBoolean getPublicRegistration()
  {
    if (null == this.publicRegistration) {
      this.publicRegistration = new LockableBoolean(false,false);
    }
    return publicRegistration;
  }
  public void setPublicRegistration(LockableBoolean publicRegistration)
  {
    this.publicRegistration = publicRegistration;
  }
  public LockableString getRegistrationUri()
  {
    if (null == this.registrationUri) {
      this.registrationUri = new LockableString();
    }
    return registrationUri;
  }
  public void setRegistrationUri(LockableString registrationUri)
  {
    this.registrationUri = registrationUri;
  }
  public LockableString getErrorUri()
  {
    if (null == this.errorUri) {
      this.errorUri = new LockableString();
    }
    return errorUri;
  }
  public void setErrorUri(LockableString errorUri)
  {
    this.errorUri = errorUri;
  }
  public LockableBoolean getAccessTracking()
  {
    if (null == this.accessTracking) {
      this.accessTracking = new LockableBoolean(false,false);
    }
    return accessTracking;
  }
  public void setAccessTracking(LockableBoolean accessTracking)
  {
    this.accessTracking = accessTracking;
  }
  public LockableBoolean getGlobal()
  {
    if (null == this.global) {
      this.global = new LockableBoolean(false,false);
    }
    return global;
  }
  public void setGlobal(LockableBoolean global)
  {
    this.global = global;
  }  
  /**
   * Returns null when nothing was set; no default map is created.
   */
  public Map<String,CommunityProperty> getProperties() {
    return properties;
  }
  public void setProperties(Map<String,CommunityProperty> properties) {
    this.properties = properties;
  }
  public Integer getTemplateAction()
  {
    return templateAction;
  }
  public void setTemplateAction(Integer templateAction)
  {
    // The Integer is converted through the inherited intValue before being stored.
    this.templateAction = intValue(templateAction);
  } 
  /**
   * Builds a reference to a file within the web application: the web app URI,
   * a '#' character and the file path, with a leading '/' added when the path
   * does not start with '/' or '\'.
   * @param webappName
   * @param originalFile
   * @return the file reference
   */
  public static String fixupFile(String webappName, String originalFile)
  {
    // Stays null if the lookup throws; that exception is handed to ThrowableUtilities.unexpected.
    String webAppUri = null;
    try {
      String versionedApplicationName = ApplicationHelper.getVersionedAppName();
      webAppUri = ApplicationHelper.getWebAppUri(versionedApplicationName,webappName);
    }catch(InstanceNotFoundException instanceNotFoundException) {
      ThrowableUtilities.unexpected(instanceNotFoundException);
    }
    
    String url;
    // originalFile must be non-null, since startsWith dereferences it. For a web app URI W,
    // "portals/a.portal" becomes "W#/portals/a.portal", "/a.portal" becomes "W#/a.portal", and a
    // path starting with a backslash keeps it, giving "W#\a.portal".
    if(originalFile.startsWith("/") || originalFile.startsWith("\\"))
    {
      url = webAppUri+"#"+originalFile;
    }
    else
    {
      url = webAppUri+"#/"+originalFile;
    } 
    return url;
  }
  /**
   * Title and description are read through the lazy getters, like every other field.
   */
  public CommunityInfo getCommunityInfo(DesktopDefinitionId desktopDefinitionId, boolean isTemplate, Locale locale) {
    // Unset settings yield false, null or the default time zone rather than failing;
    // desktopDefinitionId must be non-null, as it is dereferenced for both paths and the desktop.
    CommunityInfo communityInfo = new CommunityInfo();
    communityInfo._public = this.getPublic().isValue();
    // The locale parameter shadows the locale field, so the resource is built for the caller's
    // locale, not the one resolved at construction.
    communityInfo.localizationResource = new LocalizationResource(locale,this.getTitle().getValue(),this.getDescription().getValue());
    communityInfo.portalPath = desktopDefinitionId.getPortalPath();
    communityInfo.desktopPath = desktopDefinitionId.getDesktopPath();
    communityInfo.expirationDate = this.getExpiration().getDate();
    // With no expiration set, the date is null and the time zone falls back to the JVM default.
    communityInfo.timeZone =this.getExpiration().getNonNullTimeZone();
    communityInfo.active = this.getActive().isValue();
    communityInfo.template = isTemplate;
    communityInfo.global = this.getGlobal().isValue();
    communityInfo.personalPagesEnabled = this.getPersonalPages().isValue();
    communityInfo.publicRegistrationEnabled = this.getPublicRegistration().isValue();
    communityInfo.registrationPageUri = this.getRegistrationUri().getValue();
    communityInfo.errorUri = this.getErrorUri().getValue();
    communityInfo.accessTrackingEnabled = this.getAccessTracking().isValue();
    communityInfo.communityCallbackClass = this.getCallbackClass().getValue();
    // A template built here never records a parent.
    communityInfo.parentId = null;
    communityInfo.properties = this.properties;
    communityInfo.communityDesktop = new CommunityDesktop(desktopDefinitionId, false);
    return communityInfo;
  }

  /**
   * The shown subclass batches a desktop creation and a template creation and returns a summary
   * built from the results.
   */
  abstract public CommunityTemplateSummaryBean createCommunity(DesktopDefinitionControl desktopDefinitionControl, CommunityManagerControl communityManagerControl, PortalControl portalControl, DesktopDefinitionId desktopDefinitionId, HttpServletRequest request)
  throws Exception;
  
  /**
   * Fixed wizard navigation flags: never first, last or finishable, always cancelable.
   */
  public Boolean getIsFirst() 
  {
    return Boolean.FALSE;
  }
  
  public Boolean getIsLast() 
  {
    return Boolean.FALSE;
  }
  
  public Boolean getIsFinishable() 
  {
    return Boolean.FALSE;
  }
  
  public Boolean getIsCancelable() 
  {
    return Boolean.TRUE;
  }
  
  /* (non-Javadoc)
   * @see com.bea.jsptools.portal.forms.wizard.util.LaFShellBean#validate(javax.servlet.http.HttpServletRequest)
   */
  public boolean validate(HttpServletRequest request)
  {
    // Always accepts; no field checks happen here.
    return true;
  }
  
  /**
   * A boolean value that cannot be changed once locked.
   */
  public class LockableBoolean implements Serializable {
    private static final long serialVersionUID = 1L;

    protected boolean value;
    protected boolean locked;

    /**
     * The second argument is stored as the locked flag, so passing true makes the value read-only
     * from the start.
     */
    protected LockableBoolean(boolean value, boolean lockable)
    {
      this.value = value;
      this.locked = lockable;
    }
    protected LockableBoolean(XmlLockableBoolean xmlLockable) {
      // A missing XML element yields false and unlocked.
      if (null != xmlLockable) {
        this.value = xmlLockable.getValue();
        this.locked = xmlLockable.getLocked();
      }
      else {
        this.value = false;
        this.locked = false;
      }
    }
    public boolean isValue()
    {
      return value;
    }
    public boolean isLocked()
    {
      return locked;
    }
    public void setValue(boolean value)
    {
      // Throws rather than ignoring the write, so callers should check isLocked before setting.
      if (locked) {
        throw new IllegalStateException("This value is locked cannot be set");
      }
      this.value = value;
    }
    
  }
  /**
   * A string value with a locked flag; blank values read as null.
   */
  public class LockableString implements Serializable {
    private static final long serialVersionUID = 1L;

    protected String  value;
    protected boolean locked;
  
    protected LockableString () { }
  
    protected LockableString(XmlLockableString xmlLockable) {
      if (null != xmlLockable) {
        this.value  = xmlLockable.getValue();
        this.locked = xmlLockable.getLocked();
      }
      else {
        this.value = null;
        this.locked = false;
      }
    }
  
    public String getValue() {
      // Blank means empty or whitespace only: "   " reads as null, while " a " is returned
      // untrimmed.
      if (null != this.value && this.value.trim().length() == 0) {
        return null;
      }
      return value;
    }
    public boolean getLocked()
    {
      return locked;
    }

    public boolean isLocked()
    {
      return locked;
    }
    public void setValue(String value)
    {
      this.value = value;
    }
  }
  /**
   * An expiration date with a locked flag, formatted with the bean's date format and locale.
   */
  public class LockableExpiration implements Serializable {
    private static final long serialVersionUID = 1L;

    protected Calendar calendar;
    protected boolean  locked;

    protected LockableExpiration () {
      this.calendar = null;
      this.locked = false;
    }

    protected LockableExpiration(XmlLockableExpirationType xmlExpiration) {
      // A missing XML element leaves the calendar null and the flag false through field defaults.
      if (null != xmlExpiration) {
        this.calendar = xmlExpiration.getDateTime();
        this.locked = xmlExpiration.getLocked();
      }
    }

    public Calendar getCalendar()
    {
      return calendar;
    }

    public Date getDate() {
      if (null != calendar) {
        return calendar.getTime();
      }
      return null;
    }
    /**
     * Either get the non-null timezone or the default
     * @return non-null timezone or default if calendar is null
     */
    public TimeZone getNonNullTimeZone() {
      // Keeps CommunityInfo.timeZone non-null even without an expiration.
      if (null == calendar) {
        return TimeZone.getDefault();
      }
      else {
        return calendar.getTimeZone();  
      }
    }
    public void setCalendar(Calendar calendar)
    {
      this.calendar = calendar;
    }
    
    /**
     * Reuses an existing calendar, so its time zone is kept; only a missing calendar is replaced
     * by one in the default zone.
     */
    public void setDate(Date date) 
    {
      if (null == this.calendar) {
        this.calendar = Calendar.getInstance();
      }
      this.calendar.setTime(date);
    }

    public void setValue(String dateTimeString)
    throws ParseException
    {
      // Empty or blank text clears the expiration, matching getValue, which returns "" when none
      // is set.
      if (null == dateTimeString || dateTimeString.trim().length() < 1) {
        this.calendar = null;
      }
      else {
        SimpleDateFormat format = 
          new SimpleDateFormat(CommunityTemplateBean.this.dateFormatString,
                               CommunityTemplateBean.this.locale);
        // The calendar is created before parsing, so a ParseException on a previously empty
        // expiration leaves it holding the current time instead of null; an existing calendar
        // keeps its earlier date.
        if (null == this.calendar) {
          this.calendar = Calendar.getInstance();
        }
        this.calendar.setTime(format.parse(dateTimeString));
      }
    }
    
    public String getValue() {
      if (null == this.calendar) {
        return "";
      }
      else {
        // Formats with the same pattern and locale as setValue, so its output has the form
        // setValue expects.
        SimpleDateFormat format = 
          new SimpleDateFormat(CommunityTemplateBean.this.dateFormatString,
                               CommunityTemplateBean.this.locale);
        return format.format(this.calendar.getTime());
      }
    }
    public boolean isLocked()
    {
      return locked;
    }
    public void setLocked(boolean locked)
    {
      this.locked = locked;
    }
  }
  /**
   * A lockable string holding a callback class name.
   */
  public class LockableCallbackClass extends LockableString {
    private static final long serialVersionUID = 1L;

    public LockableCallbackClass(XmlLockableClassNameType xmlCallbackClass) {
      super();
      if (null != xmlCallbackClass) {
        this.value  =  xmlCallbackClass.getValue();
        this.locked  = xmlCallbackClass.getLocked();
      }
    }
  }
  
}
