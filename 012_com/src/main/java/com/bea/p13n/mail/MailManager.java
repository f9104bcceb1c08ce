package com.bea.p13n.mail;

import com.bea.p13n.util.commandline.CommandLineArgument;
import com.bea.p13n.util.commandline.CommandLineArgumentHelper;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Map;

import javax.ejb.CreateException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import weblogic.security.UsernameAndPassword;

/**
 * This class deals with managing mail message batches through the MailService
 * interface. It provides a set of APIs, as well as a main() method that allows
 * command-line access.
 *
 * See the MailService documentation for more information.
 *
 * @see MailService
 */

public class MailManager {

    /**
     * Used when the command line omits -providerURL or -contextFactory.
     */
    protected static final String DEFAULT_PROVIDER_URL = "t3://localhost:7501";
    protected static final String DEFAULT_INITIAL_CONTEXT_FACTORY = "weblogic.jndi.WLInitialContextFactory";
    /**
     * Appended to -appName when -jndiName is absent. For example, appName "portal" gives
     * "portal.BEA_personalization.MailService".
     */
    protected static final String MAIL_SERVICE_BASE = ".BEA_personalization.MailService";

    public static final String LIST_ACTION = "list";
    public static final String SEND_ACTION = "send";
    public static final String DELETE_ACTION = "delete";

    /**
     * Command-line arguments for this class.
     *
     */
    public MailManager() {

	// The order of the adds below is the order of the arguments handed to mapArguments and to
	// usage.
	arguments = new LinkedList();

	actionArg = new CommandLineArgument("action", true, false);
	actionArg.setDefaultValue(LIST_ACTION);
	actionArg.setDescription("What action to take: list, send, delete. " +
				 "Without a batch name, list will list all available batches.");
	arguments.add(actionArg);

	batchArg = new CommandLineArgument("batch", true, false);
	batchArg.setDescription("The name of the batch to send, delete, or list");
	arguments.add(batchArg);

	// Acts as a flag: handle checks only whether it appears, never its value.
	deleteArg = new CommandLineArgument("delete", false, false);
	deleteArg.setDescription("Flag to delete a batch after sending");
	arguments.add(deleteArg);

	providerURLArg = new CommandLineArgument("providerURL", true, false);
	providerURLArg.setDefaultValue(DEFAULT_PROVIDER_URL);
	providerURLArg.setDescription("JNDI Context Provider URL");
	arguments.add(providerURLArg);

	contextFactoryArg = new CommandLineArgument("contextFactory", true, false);
	contextFactoryArg.setDefaultValue(DEFAULT_INITIAL_CONTEXT_FACTORY);
	contextFactoryArg.setDescription("Initial context factory for JNDI lookups");
	arguments.add(contextFactoryArg);
	
    userArg = new CommandLineArgument("username", true, false);
	userArg.setDescription("Username to connect as");
	arguments.add(userArg);

	passwdArg = new CommandLineArgument("password", true, false);
	passwdArg.setDescription("Password to connect with");
	arguments.add(passwdArg);
	
	// The config and key files are read only when no -username is given.
	configArg = new CommandLineArgument("userconfigfile", true, false);
	configArg.setDescription("config file contains encrypted username and password");
	arguments.add(configArg);

	keyArg = new CommandLineArgument("userkeyfile", true, false);
	keyArg.setDescription("client key file to used to encrypt/decrypt username and password");
	arguments.add(keyArg);
	
	
	jndiNameArg = new CommandLineArgument("jndiName", true, false);
	jndiNameArg.setDescription("JNDI name of MailService to connect with");
	arguments.add(jndiNameArg);

	appNameArg = new CommandLineArgument("appName", true, false);
	appNameArg.setDescription("Name of application deploying MailService to connect with");
	arguments.add(appNameArg);
    }
    
    private LinkedList arguments = null;

    private CommandLineArgument actionArg = null;
    private CommandLineArgument batchArg = null;
    private CommandLineArgument deleteArg = null;
    private CommandLineArgument contextFactoryArg = null;
    private CommandLineArgument providerURLArg = null;

    private CommandLineArgument userArg = null;
    private CommandLineArgument passwdArg = null;
	private CommandLineArgument configArg = null;
	private CommandLineArgument keyArg = null;

    private CommandLineArgument appNameArg = null;
    private CommandLineArgument jndiNameArg = null;


    /**
     * Combines one or more individual send, delete, or list actions.  This
     * is the API version of the lifecycle of all actions supported by the
     * command-line usage.
     *
     * @param action the action to take: send, delete, or list
     * @param batch the name of the batch to send or delete; or for list
     * action, the name of the batch to list.
     * @param delete true if the batch should be deleted after sending
     * @param providerURL the JNDI Provider URL
     * @param contextFactory the JNDI Context Factory
     * @param jndiName the JNDI name of the Mail Service to look up
     * @param username the name of the user to connect to the EJB server as 
     * @param password the password to use to connect to the EJB server
     * @return result of the requested action
     * @throws Exception
     * for other problems connecting to or running the MailService
     */
    public String runit(String action, String batch, boolean delete,
			String providerURL, String contextFactory,
			String jndiName,
			String username, char[] password) throws Exception {
	// The connection is made before the action is checked, so even an unknown action needs a
	// successful lookup and create.
	MailService mailService = getMailService(providerURL, contextFactory,
						jndiName, username, password);

	// Matching ignores case. The action must be non-null; handle always supplies at least the
	// default, list.
	if (action.equalsIgnoreCase(LIST_ACTION)) {
	    // An empty batch name is treated like no batch name and lists every batch.
	    if (batch != null && batch.length() > 0) {
		return listBatch(batch, mailService);
	    } else {
		return list(mailService);
	    }
	} else if (action.equalsIgnoreCase(SEND_ACTION)) {
	    return send(batch, delete, mailService);
	} else if (action.equalsIgnoreCase(DELETE_ACTION)) {
	    return delete(batch, mailService);
	} 
	// An unknown action comes back as text rather than an exception, so handle prints it as normal
	// output.
	return "Unknown action: " + action;
    }

    /**
     * List messages in a batch, using the MailService getBatchSize() and
     * getMessagesInBatch() methods
     *
     * @param batch the name of the batch to list messages in
     * @param mailService the connected MailService object
     * @throws Exception
     */
    protected String listBatch(String batch, MailService mailService) throws Exception {
	if (batch == null || batch.length() == 0) {
	    throw new IllegalArgumentException("A batch name must be provided for the list action.");
	}

	StringBuffer buf = new StringBuffer();
	int size = mailService.getBatchSize(batch);
	// A size of 0 does not tell a missing batch from an empty one.
	if (size == 0) {
	    buf.append("Batch \"" + batch + "\" does not exist, or is empty.");
	} else {
	    buf.append("Batch \"");
	    buf.append(batch);
	    buf.append("\" has ");
	    buf.append(size);
	    buf.append(" messages:\n");

	    // Just their headers.
	    ArrayList messages = mailService.getMessagesInBatch(batch, false);
	    // A null message list prints only the header line. Messages are numbered from 1.
	    for (int i = 0; messages != null && i < messages.size(); i++) {
		MailMessage message = (MailMessage) messages.get(i);
		buf.append(i+1);
		buf.append("\tSubject: ");
		buf.append(message.getSubject());
		buf.append("\n");
		// Each message must have non-null recipients here.
		MailRecipients recipients = message.getRecipients();
		buf.append(printAddresses("To", recipients.getToAddresses()));
		buf.append(printAddresses("CC", recipients.getCcAddresses()));
		buf.append(printAddresses("BCC", recipients.getBccAddresses()));
		buf.append("\tFrom: ");
		buf.append(message.getFrom());
		buf.append("\n");
	    }
	}

	return buf.toString();
    }

    /**
     * Used to print out To, CC and BCC recipients of a message.
     */
    protected StringBuffer printAddresses(String type, String[] addresses) {
	StringBuffer buf = new StringBuffer();
	// Null or empty arrays add nothing, not even the label. For example, {"a","b"} gives "\tTo: a,
	// b\n".
	if (addresses != null && addresses.length > 0) {
	    buf.append("\t").append(type).append(": ");
	    for (int i = 0; i < addresses.length; i++) {
		buf.append(addresses[i]);
		if (i != addresses.length - 1) {
		    buf.append(", ");
		}
	    }
	    buf.append("\n");
	}
	return buf;
    }

    /**
     * List all batches.
     *
     * @param mailService the connected MailService object
     * @throws Exception
     */
    protected String list(MailService mailService) throws Exception {
	StringBuffer buf = new StringBuffer();

	ArrayList batchNames = mailService.getBatchNames();
	if (batchNames == null || batchNames.size() == 0) {
	    buf.append("No batches are defined.");
	} else {
	    buf.append("Currently defined batches:\n");
	    for (int i = 0; i < batchNames.size(); i++) {
		String batch = (String) batchNames.get(i);
		// Makes one remote call per batch.
		int size = mailService.getBatchSize(batch);
		buf.append("\tBatch \"");
		buf.append(batch);
		buf.append("\" has ");
		buf.append(size);
		buf.append(" messages\n");
	    }
	}

	return buf.toString();
    }

    /**
     * Send a single batch, calling the MailService sendBatch() method.
     *
     * @param batch the name of the batch to send
     * @param delete true if the batch should be deleted after sending
     * @param mailService the connected MailService object
     * @throws Exception
     */
    protected String send(String batch, boolean delete, MailService mailService) throws Exception {
	if (batch == null || batch.length() == 0) {
	    throw new IllegalArgumentException("A batch name must be provided for the send action.");
	}

	StringBuffer buf = new StringBuffer();
	buf.append("Sending batch \"");
	buf.append(batch);
	buf.append("\" and ");
	if (!delete) {
	    buf.append("NOT ");
	}
	buf.append("deleting when finished....");
	// If sendBatch throws, the partly built text is dropped and the exception propagates to the
	// caller.
	mailService.sendBatch(batch, delete);
	buf.append(" done!");
	return buf.toString();
    }

    /**
     * Delete a single batch, calling the MailService deleteBatch() method
     *
     * @param batch the name of the batch to delete
     * @param mailService the connected MailService object
     * @throws Exception
     */
    protected String delete(String batch, MailService mailService) throws Exception {
	if (batch == null || batch.length() == 0) {
	    throw new IllegalArgumentException("A batch name must be provided for the delete action.");
	}

	StringBuffer buf = new StringBuffer();
	buf.append("Deleting batch \"");
	buf.append(batch);
	buf.append("\"....");
	mailService.deleteBatch(batch);
	buf.append(" done!");	
	return buf.toString();
    }

    /**
     * Parses the command-line arguments and runs the requested action; on error,
     * prints the error message and the command-line usage.
     */
    public void handle(String[] args) {
	try {
	    Map parsed = CommandLineArgumentHelper.mapArguments(args, arguments);

	    // Absent arguments map to null, so the default applies.
	    String value = (String) parsed.get(actionArg);
	    String actionS = actionArg.getDefaultValue();	    
	    if (value != null) {
		actionS = value;
	    }

	    value = (String) parsed.get(batchArg);
	    String batchS = null;	    
	    if (value != null) {
		batchS = value;
	    }

	    boolean deleteB = parsed.containsKey(deleteArg);

	    value = (String) parsed.get(providerURLArg);
	    String providerURLS = providerURLArg.getDefaultValue();
	    if (value != null) {
		providerURLS = value;
	    }
       
	    value = (String) parsed.get(contextFactoryArg);
	    String contextFactoryS = contextFactoryArg.getDefaultValue();
	    if (value != null) {
		contextFactoryS = value;
	    }

	    // -jndiName wins over -appName; one of the two is required.
	    String jndiName = (String)parsed.get(jndiNameArg);	    
	    if (jndiName==null) {
			String appName = (String)parsed.get(appNameArg);	    
			if (appName == null) {
			    throw new IllegalArgumentException("Requires either -jndiName or -appName");
			}
			jndiName = appName + MAIL_SERVICE_BASE;
	    }

	    char[] passwdS = null;
	    String userS = null;

	    // A -password is read only when -username is also given.
	    value = (String) parsed.get(userArg);
	    if ( value !=null ) {
	       userS = value;
	       value = (String) parsed.get(passwdArg);
	       if ( value!=null ) {
		  passwdS = value.toCharArray();
	       } 
	    }   
	
	    // There are three credential sources: both on the command line, a username with a prompted
	    // password, or else the config and key files.
	    if ( userS !=null && passwdS!=null ) {
	       System.out.println("\nWARNING: Clear text password from command line argument is not secure!\n");
	    } else if ( userS!=null && passwdS==null ) {
			   passwdS = CommandLineArgumentHelper.getNoEchoTextFromCmdline(
					"Please enter password of the admin user ("+userS+"): ").toCharArray();
	    } else {
		// If this returns null, the user and password stay null and the context is built without
		// credentials.
		UsernameAndPassword up = CommandLineArgumentHelper.getUandPFromConfigFile( (String)parsed.get(configArg), (String)parsed.get(keyArg) );
		if (up!=null) {
		  userS = up.getUsername();
		  passwdS = up.getPassword();
		}
	    }	    

	    String out = runit(actionS, batchS, deleteB, providerURLS, contextFactoryS, jndiName, userS, passwdS);
	    System.out.println(out);
	} catch (Exception e) {
	    System.err.println("Error accessing MailService...");
	    System.err.println("\t" + e.getMessage());	    
	    System.err.println();
	    System.err.println(CommandLineArgumentHelper.usage(this.getClass(), arguments));
	}
    }

    /**
     * This function actually runs the command-line, prints the command-line usage, as well as prints any error messages.
     */
    public static void main(String[] args) {
	// Prints the elapsed wall time in milliseconds, including connection time.
	long start = System.currentTimeMillis();
	MailManager cp = new MailManager();
	cp.handle(args);
	System.out.println("TIME: " +  (System.currentTimeMillis() - start));
    }

    /**
     * Retrieves an instance of the MailService EJB
     *
     * @param contextFactory Context Factory being used
     * @param providerURL Provider URL to connect to
     * @param jndiName JNDI name of MailService EJB to look up
     * @return An instance of the configured MailService EJB, if it can be found
     */
    protected MailService getMailService(String providerURL, String contextFactory,
					 String jndiName,
					 String username, char[] password) throws NamingException, CreateException, RemoteException {
	// Credentials apply only to this context's lookups.
	Context ctx = getContext(providerURL, contextFactory, username, password);
     
	MailServiceHome home = (MailServiceHome) ctx.lookup(jndiName);	
	return home.create();
    }
    
    /**
     * Retrieves the session context
     *
     * @param providerURL JNDI Provider URL to connect to
     * @param contextFactory JNDI Context Factory to use
     * @return Context instance
     * @throws NamingException
     */
    protected Context getContext(String providerURL, String contextFactory,
				 String username, char[] password) throws NamingException {
	Hashtable ht = new Hashtable();
    ht.put("java.naming.provider.url", providerURL); 
    ht.put("java.naming.factory.initial", contextFactory); 

    // Credentials are set only for a non-empty username. The password must then be non-null, since
    // new String(null) throws NullPointerException.
    if ( username!=null && username.length()>0 ) {
       ht.put( "java.naming.security.principal", username );
       ht.put( "java.naming.security.credentials", new String(password) );
    }
    return new InitialContext(ht);
    }
    
}
