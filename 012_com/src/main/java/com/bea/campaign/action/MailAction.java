/*
 * Sends one email per run for a scenario action. init reads an action parameter map and
 * server-wide mail settings, validates them, and stores them together with the profile property
 * names for the email address and the opt-in flag. run then checks the user's opt-in property and
 * resolves the recipient. It adds user, container and scenario identifiers to the JSP parameters
 * and renders the JSP when no literal text was given. Finally it either queues the message in a
 * named batch or sends it at once. The MailService is looked up on each run.
 */
package com.bea.campaign.action;

import com.bea.campaign.Scenario;
import com.bea.campaign.ScenarioContainer;
import com.bea.campaign.ScenarioHelper;
import com.bea.campaign.i18n.CampaignLogger;
import com.bea.p13n.mail.MailMessage;
import com.bea.p13n.mail.MailRecipients;
import com.bea.p13n.mail.MailService;
import com.bea.p13n.mail.ServletResults;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.wpsconfig.CampaignServiceBean;
import com.bea.p13n.wpsconfig.MailActionBean;
import com.bea.p13n.wpsconfig.WpsConfigHelper;

import java.util.HashMap;
import java.util.Map;

import javax.ejb.CreateException;

/**
 * MailAction is an Action that sends an email.
 */
public class MailAction extends Action {

    public static final String DEFAULT_FROM_ADDRESS_KEY = "mailAction.defaultFromAddress"; // p13ni18n
    public static final String EMAIL_PROPERTY_NAME_KEY = "mailAction.emailPropertyName"; // p13ni18n
    public static final String EMAIL_PROPERTY_SET_KEY = "mailAction.emailPropertySet"; // p13ni18n
    public static final String OPT_IN_PROPERTY_SET_KEY = "mailAction.optInPropertySet"; // p13ni18n
    public static final String OPT_IN_PROPERTY_NAME_KEY = "mailAction.optInPropertyName"; // p13ni18n

    private static final Debug debug = Debug.getInstance(MailAction.class);

    /**
     * Header set from the rendered JSP's content type, replacing any configured value for the same
     * key.
     */
    private static final String CONTENT_TYPE = "Content-Type";

    public static final String SUBJECT_PARAM = "subject";
    public static final String MESSAGE_TEXT_PARAM = "messageText";
    public static final String FROM_PARAM = "from";
    public static final String TO_PARAM = "to";
    public static final String JSP_URI = "jspUri";
    public static final String JSP_PARAMS = "jspParams";
    public static final String MESSAGE_HEADERS = "messageHeaders";

    /**
     * Parameter key for a Boolean; when it is absent, init defaults it to true, so messages are
     * batched unless batching is explicitly disabled.
     */
    public static final String BATCH_MODE = "batchMode";
    /**
     * Batch name used when no scenario container is set.
     */
    public static final String GLOBAL_BATCH = "GLOBAL_BATCH";

    // Campaign-specific constants for email
    public static final String USER_ID_JSP_PARAM = "userId";
    /**
     * run puts these keys after copying the configured jspParams, so they overwrite any configured
     * entries with the same names.
     */
    public static final String CONTAINER_ID_JSP_PARAM = "containerId";
    public static final String CONTAINER_NAME_JSP_PARAM = "containerName";
    public static final String SCENARIO_ID_JSP_PARAM = "scenarioId";
    public static final String SCENARIO_NAME_JSP_PARAM = "scenarioName";

    // arguments
    private String subject = null;
    private String messageText = null;
    private String jspUri = null;
    private Map jspParams = null;
    private String from = null;
    private String to = null;
    private Map headers = null;
    /**
     * Null until init runs; run calls booleanValue on it, so init must come before run.
     */
    private Boolean batchMode = null;
    // server properties
    private String emailPropertyName = null;
    /**
     * Filled by init from the MailActionBean rather than from the action parameters.
     */
    private String emailPropertySet = null;
    private String optInPropertyName = null;
    private String optInPropertySet = null;

    public MailAction() {
        super();
    }

    /**
     * Performs the mail action by sending an email.
     * The body comes from messageText; if there is
     * no messageText, the JSP at jspUri is rendered
     * to create it.
     */
    public void run() throws ActionException {
        // Fetched early only when a profile address must be validated; otherwise it is fetched
        // just before sending.
        MailService mailService = null;
        try {

            // Determine if user is opted in
            // if opt-in param false, bail
            if (optInPropertyName != null) {
                final ProfileWrapper profile = getUser();
                // A missing profile or a missing property leaves canSend true; only an explicit
                // false value stops the mail.
                boolean canSend = true; // default to true if not found
                if (profile != null) {
                    // A property value that is not a Boolean raises ClassCastException here, which
                    // the catch below wraps in an ActionException.
                    final Boolean canSendB = (Boolean) profile.getProperty(optInPropertySet,
                            optInPropertyName);
                    if (canSendB != null) {
                        canSend = canSendB.booleanValue();
                    }
                }

                if (!canSend) {
                    return; // user is opted out, so nothing to do
                }
            }

            // Setup JSP params
            final Map jspParams = new HashMap();
            if (this.jspParams != null && this.jspParams.size() > 0) {
                jspParams.putAll(this.jspParams); // copy so the configured params stay unmodified
            }

            // Add userId to JSP params (if available)
            String userId = null;
            if (getEvent() != null) {
                userId = ScenarioHelper.getUserId(getEvent());
                if (userId != null) {
                    jspParams.put(USER_ID_JSP_PARAM, userId);
                }
            }

            // Determine if drop is to email address
            String to = this.to;
            if (to == null || to.length() == 0) { // no address specified, lookup by user profiles
                // Get "to" address
                final ProfileWrapper profile = getUser();
                if (profile != null) {
                    to = (String) profile.getProperty(emailPropertySet, emailPropertyName);
                }

                if (to == null || to.length() == 0) {
                    if (debug.ON) {
                        debug.out("No email address found for '" + userId + "' at " + emailPropertySet + "/"
                                + emailPropertyName);
                    }
                    // An unknown user id is logged as an empty string.
                    CampaignLogger.noEmailAddressFound(userId != null ? userId : "", emailPropertySet,
                            emailPropertyName);
                    return; // have nowhere to send it now
                }

                // validate only addresses that come from the profile property
                mailService = getMailService();
                if (!mailService.isValidAddress(to)) {
                    if (debug.ON) {
                        debug.out("Invalid email address (" + to + ") found for '" + userId + "' at "
                                + emailPropertySet + "/" + emailPropertyName);
                    }
                    return; // nowhere to send it now
                }
            }

            // Add scenario information as it may be needed for placing into the jspParams
            final ScenarioContainer container = getScenarioContainer();
            if (container != null) {
                jspParams.put(CONTAINER_NAME_JSP_PARAM, container.getName());
                jspParams.put(CONTAINER_ID_JSP_PARAM, container.getUniqueId());
            }
            final Scenario scenario = getScenario();
            if (scenario != null) {
                jspParams.put(SCENARIO_NAME_JSP_PARAM, scenario.getName());
                jspParams.put(SCENARIO_ID_JSP_PARAM, scenario.getUniqueId());
            }

            if (mailService == null) {
                mailService = getMailService();
            }

            // Render the JSP into messageText if no text was given
            String messageText = this.messageText;
            // Copied into a new map so that adding Content-Type never alters the configured
            // headers.
            Map headers = this.headers != null ? new HashMap(this.headers) : null;
            // init guarantees that messageText or jspUri is non-null; when literal text was given,
            // the JSP is never rendered, and a null result leaves the text null.
            if (messageText == null && jspUri != null) {
                final ServletResults results = mailService.getJSPResults(jspUri, jspParams);
                if (results != null) {
                    messageText = results.content;
                    if (results.contentType != null) {
                        if (headers == null) {
                            headers = new HashMap();
                        }
                        headers.put(CONTENT_TYPE, results.contentType);
                    }
                }
            }

            // Build message items into MailMessage
            final MailMessage message = new MailMessage();
            message.setMessageText(messageText);
            message.setFrom(from);
            message.setSubject(subject);
            message.setHeaders(headers);

            final MailRecipients recipients = new MailRecipients();
            recipients.setToAddress(to);
            message.setRecipients(recipients);

            // Send mail
            if (batchMode.booleanValue()) {
                String batchName = null;
                if (container != null) {
                    batchName = container.getUniqueId();
                    if (batchName == null) {
                        batchName = String.valueOf(container.getName());
                    }
                } else {
                    batchName = GLOBAL_BATCH;
                }
                mailService.addToBatch(message, batchName);
            } else {
                mailService.sendMail(message);
            }
        } catch (Exception e) {
            // Every failure, including a missing MailService, reaches the caller as an
            // ActionException that embeds the original exception.
            e.printStackTrace();
            throw new ActionException(e, "Error occured while sending mail");
        }
    }

    /**
     * Throws IllegalArgumentException when the configuration bean is missing, when no from address
     * is available, when the subject is null, or when both messageText and jspUri are null. An
     * empty to is accepted; run then reads the address from the profile.
     */
    public void init(Map params) throws IllegalArgumentException {
        final MailActionBean bean = getMailActionBean();
        if (bean == null) {
            throw new IllegalArgumentException("Unable to find MailAction configuration");
        }

        to = (String) params.get(TO_PARAM);
        from = (String) params.get(FROM_PARAM);

        // An empty from parameter is treated as absent, and the server default is used instead.
        if (from == null || from.length() == 0) {
            from = bean.getDefaultFromAddress();
            if (from == null || from.length() == 0) {
                throw new IllegalArgumentException(
                        "A from address is required, either as an argument or a server property");
            }
        }

        subject = (String) params.get(SUBJECT_PARAM);
        // Only null is rejected, so an empty subject passes.
        if (subject == null) {
            throw new IllegalArgumentException("A subject is required");
        }
        messageText = (String) params.get(MESSAGE_TEXT_PARAM);
        jspUri = (String) params.get(JSP_URI);
        if (messageText == null && jspUri == null) {
            throw new IllegalArgumentException("Either message text or a JSP URI is required");
        }
        headers = (Map) params.get(MESSAGE_HEADERS);
        jspParams = (Map) params.get(JSP_PARAMS);
        batchMode = (Boolean) params.get(BATCH_MODE);
        if (batchMode == null) {
            batchMode = new Boolean(true);
        }

        emailPropertyName = bean.getEmailPropertyName();
        emailPropertySet = bean.getEmailPropertySet();
        optInPropertyName = bean.getOptInPropertyName();
        optInPropertySet = bean.getOptInPropertySet();

        if (debug.ON) {
            debug.out("from=" + from);
            debug.out("emailPropertyName=" + emailPropertyName);
            debug.out("emailPropertySet=" + emailPropertySet);
            debug.out("optInPropertyName=" + optInPropertyName);
            debug.out("optInPropertySet=" + optInPropertySet);
        }
    }

    /**
     * Returns null when the campaign service configuration is missing, which init turns into
     * IllegalArgumentException.
     */
    private MailActionBean getMailActionBean() {
        final CampaignServiceBean cs = WpsConfigHelper.getCampaignService();
        return cs == null ? null : cs.getMailAction();
    }

    /**
     * Ignoring ClassCastException means an object of the wrong type is reported the same way as a
     * missing service, as CreateException.
     */
    protected MailService getMailService() throws Exception {
        MailService service = null;
        try {
            service = (MailService)locateService("MailService");
        } catch (ClassCastException ignore) {
            /* ignore */
        }

        if (service == null) {
            throw new CreateException("Unable to locate MailService");
        }

        return service;
    }

    /**
     * getUserId reads the event, so the user shows as null before an event is set.
     */
    public String toString() {
        return "MailAction[uri=" + jspUri + ",user=" + getUserId() + "]";
    }
}
