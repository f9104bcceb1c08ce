/*
 * Collects the inputs for a new visitor community as bean properties: desktop name, path and
 * description, expiry date, URLs, four access flags, time zone and portal path. The CMD_ constants
 * name the values that cmd can carry. getCommunityInfoObject copies these values into a new
 * CommunityInfo. It parses the expiry text with the locale's date-time pattern from
 * ToolsFrameworkUtilities, derives the zone through getTimeZone, and always marks the result as
 * not a template. reset clears the form between uses.
 */
package com.bea.welbetia.forms;

import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.netuix.application.communities.CommunityInfo;
import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.p13n.util.debug.Debug;
import com.bea.welbetia.Utilities;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

public class CreateVisitorCommunityForm implements Serializable {
    private static final Debug DEBUG = Debug.getInstance(CreateVisitorCommunityForm.class);

    private static final long serialVersionUID = 1L;
    /**
     * String values for the cmd property, one for each wizard action.
     */
    public static final String CMD_NEXT = "next";
    public static final String CMD_FINISH = "finish";
    public static final String CMD_PREVIOUS = "prev";
    public static final String CMD_SEARCH = "search";
    public static final String CMD_CANCEL = "cancel";
    public static final String CMD_CREATE_COMMUNITY = "createCommunity";

    private Integer templateId;
    private String searchString;
    private String cmd;
    private String desktopName;
    private String desktopPath;
    private String description;
    /**
     * These four flags are public fields as well as properties, and reset leaves all four
     * untouched.
     */
    public Boolean isPublicEnabled;
    public Boolean isPublicRegistrationEnabled;
    public Boolean isAllowPersonalPagesEnabled;
    public Boolean isTrackingEnabled;
    /**
     * Kept as text and parsed only in getCommunityInfoObject, against the pattern from
     * getDatePattern.
     */
    private String expireDate;
    private String registrationUrl;
    private String errorUrl;
    /**
     * A new form starts with false, but reset sets this to TRUE.
     */
    private Boolean active = false;
    /**
     * getTimeZone reads this only when it is an optional minus sign followed by digits; any other
     * text is ignored and the default zone is kept.
     */
    private String timezone;
    private String portalPath;
    
    
    /**
     * info.portalPath comes from the portalPath argument, not from this form's own portalPath
     * field. ParseException from the expiry date is passed on to the caller.
     */
    public CommunityInfo getCommunityInfoObject(String portalPath,
            CommunityDefinition dd, Locale l, HttpServletRequest request, ClassLoader classLoader) throws ParseException {
        CommunityInfo info = new CommunityInfo();

        info.communityDesktop = dd.getCommunityDesktop();
        info.desktopPath = DesktopPath.createDesktopPath(this.getDesktopPath());
        info.active = getActive();
        info.errorUri = this.getErrorUrl();
        // The pattern depends on the request and class loader, while locale l controls how month
        // and day names in the text are read.
        SimpleDateFormat format = new SimpleDateFormat(getDatePattern(request, classLoader), l);
        // If the start of expireDate doesn't match the pattern, parse throws ParseException and no
        // CommunityInfo is returned.
        info.expirationDate = format.parse(expireDate);
        // Name and description are attached for locale l only.
        info.localizationResource = new LocalizationResource(l, this.desktopName, this.description);
        info.personalPagesEnabled = this.getAllowPersonalPagesEnabled();
        info.publicRegistrationEnabled = this.getPublicRegistrationEnabled();
        info._public = this.getPublicEnabled();
        info.accessTrackingEnabled = this.getTrackingEnabled();
        info.portalPath = PortalPath.createPortalPath(portalPath);
        info.registrationPageUri = this.getRegistrationUrl();
        // Always false, because this form builds a community rather than a template.
        info.template = false;
        
        // Sets the timezone info.
        info.timeZone = getTimeZone(l);

        // Displays the communityInfo object for verification/debugging purposes.
        if (DEBUG.isOn()) {
            // Output only; the returned object is not changed.
            Utilities.printDebugCommunityInfo(info,l);
        }

        return info;
    }
    
    /**
     * The community's time zone. The form's timezone holds a raw offset in milliseconds, as
     * CreateCommunityController copies it from the template; without one, or when the default
     * time zone has that offset, the default time zone is used.
     */
    public TimeZone getTimeZone(Locale l) {
        // Starts from the default zone of a calendar for the locale; it is replaced only when the
        // offset text differs from that zone's raw offset.
        TimeZone zone = Calendar.getInstance(l).getTimeZone();
        // The regex checks shape but not size, so more digits than an int can hold make parseInt
        // throw NumberFormatException.
        if (timezone != null && timezone.matches("-?\\d+") && zone.getRawOffset() != Integer.parseInt(timezone)) {
            // Example: "-18000000" gives 300 minutes and "GMT-05:00"; "19800000" gives 330 minutes
            // and "GMT+05:30". The result is a fixed offset with no daylight-saving rules.
            int minutes = Math.abs(Integer.parseInt(timezone)) / 60000;
            zone = TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", timezone.startsWith("-") ? "-" : "+",
                    minutes / 60, minutes % 60));
        }
        return zone;
    }

    /**
     * Public and static so other code can get the same pattern that getCommunityInfoObject uses to
     * parse expireDate.
     */
    public static String getDatePattern(HttpServletRequest request, ClassLoader classLoader){
        return ToolsFrameworkUtilities.getCalendarDateTimeFormat(request,classLoader);
    }

    /**
     * Nulls every text field, templateId and timezone, and sets active to TRUE. The public flags
     * keep their values.
     */
    public void reset() {
        templateId = null;
        searchString = null;
        cmd = null;
        desktopName = null;
        desktopPath = null;
        description = null;
        expireDate = null;
        registrationUrl = null;
        errorUrl = null;
        active = Boolean.TRUE;
        timezone = null;
        portalPath = null;
    }

    public Integer getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Integer templateId) {
        this.templateId = templateId;
    }

    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getDesktopName() {
        return desktopName;
    }

    public void setDesktopName(String desktopName) {
        this.desktopName = desktopName;
    }

    public String getDesktopPath() {
        return desktopPath;
    }

    public void setDesktopPath(String desktopPath) {
        this.desktopPath = desktopPath;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getRegistrationUrl() {
        return registrationUrl;
    }

    public void setRegistrationUrl(String registrationUrl) {
        this.registrationUrl = registrationUrl;
    }

    public String getErrorUrl() {
        return errorUrl;
    }

    public void setErrorUrl(String errorUrl) {
        this.errorUrl = errorUrl;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getPortalPath() {
        return portalPath;
    }

    public void setPortalPath(String portalPath) {
        this.portalPath = portalPath;
    }

    public Boolean getPublicEnabled() {
        return isPublicEnabled;
    }

    public void setPublicEnabled(Boolean publicEnabled) {
        isPublicEnabled = publicEnabled;
    }

    public Boolean getPublicRegistrationEnabled() {
        return isPublicRegistrationEnabled;
    }

    public void setPublicRegistrationEnabled(Boolean publicRegistrationEnabled) {
        isPublicRegistrationEnabled = publicRegistrationEnabled;
    }

    public Boolean getAllowPersonalPagesEnabled() {
        return isAllowPersonalPagesEnabled;
    }

    public void setAllowPersonalPagesEnabled(Boolean allowPersonalPagesEnabled) {
        isAllowPersonalPagesEnabled = allowPersonalPagesEnabled;
    }

    public Boolean getTrackingEnabled() {
        return isTrackingEnabled;
    }

    public void setTrackingEnabled(Boolean trackingEnabled) {
        isTrackingEnabled = trackingEnabled;
    }
}
