/*
 * Declares the connection settings of the collaboration provider as shared constants and groups
 * them into two arrays: one with the four repository, provider and visibility settings, and one
 * that puts the fourteen mail settings after those same four. Every constant goes through the
 * single constructor, which prefixes the setting name for the first superclass argument.
 */
package portlets.collaboration.groupware.provider;

import java.io.Serializable;

import portlets.collaboration.common.ConnectionProperty;

public class CmConnectionProperty extends ConnectionProperty implements Serializable {
	
	static final long serialVersionUID = 1L;

	public static CmConnectionProperty PROP_REPOSITORY_NAME = new CmConnectionProperty("beacm.repository_name");
	public static CmConnectionProperty PROP_REPOSITORY_ROOT_PATH = new CmConnectionProperty("beacm.repository_root_path");
	public static CmConnectionProperty PROP_MAIL_USERNAME = new CmConnectionProperty("beacm.mail_username");
	public static CmConnectionProperty PROP_MAIL_PASSWORD = new CmConnectionProperty("beacm.mail_password");
	public static CmConnectionProperty PROP_MAIL_FROM_ADDRESS = new CmConnectionProperty("beacm.mail_from_address");
	public static CmConnectionProperty PROP_MAIL_INCOMING_HOST = new CmConnectionProperty("beacm.mail_incoming_host");
	public static CmConnectionProperty PROP_MAIL_INCOMING_PORT = new CmConnectionProperty("beacm.mail_incoming_port");
	public static CmConnectionProperty PROP_MAIL_INCOMING_PROTOCOL = new CmConnectionProperty("beacm.mail_incoming_protocol");
	public static CmConnectionProperty PROP_MAIL_INCOMING_SSL = new CmConnectionProperty("beacm.mail_incoming_ssl");
	public static CmConnectionProperty PROP_MAIL_OUTGOING_USERNAME = new CmConnectionProperty("beacm.mail_outgoing_username");
	public static CmConnectionProperty PROP_MAIL_OUTGOING_PASSWORD = new CmConnectionProperty("beacm.mail_outgoing_password");
	public static CmConnectionProperty PROP_MAIL_OUTGOING_HOST = new CmConnectionProperty("beacm.mail_outgoing_host");
	public static CmConnectionProperty PROP_MAIL_OUTGOING_PORT = new CmConnectionProperty("beacm.mail_outgoing_port");
	public static CmConnectionProperty PROP_MAIL_OUTGOING_PROTOCOL = new CmConnectionProperty("beacm.mail_outgoing_protocol");
	public static CmConnectionProperty PROP_MAIL_RETRIEVAL_INTERVAL = new CmConnectionProperty("beacm.mail_retrieve_interval");
	/**
	 * Built as EmptyCmConnectionProperty, so this one setting reports empty text, no options and a
	 * required flag.
	 */
	public static CmConnectionProperty PROP_PROVIDER = new EmptyCmConnectionProperty ("collaboration.service_provider");
	public static CmConnectionProperty PROP_MAIL_DISPLAY_FROM = new CmConnectionProperty("beacm.mail_display_from");
	public static CmConnectionProperty PROP_VISIBILITY = new CmConnectionProperty("beacm.visibility");
	
	public static final ConnectionProperty[] CM_CONNECTION_PROPERTIES = {
		PROP_REPOSITORY_ROOT_PATH, PROP_REPOSITORY_NAME, PROP_PROVIDER, PROP_VISIBILITY };
	
	/**
	 * Holds the same four leading entries as CM_CONNECTION_PROPERTIES in the same order, then the
	 * fourteen mail settings, eighteen entries in all.
	 */
	public static final ConnectionProperty[] MAIL_CONNECTION_PROPERTIES = {
		PROP_REPOSITORY_ROOT_PATH, PROP_REPOSITORY_NAME, PROP_PROVIDER, PROP_VISIBILITY, PROP_MAIL_USERNAME, PROP_MAIL_PASSWORD,
		PROP_MAIL_FROM_ADDRESS, PROP_MAIL_INCOMING_HOST, PROP_MAIL_INCOMING_PORT, PROP_MAIL_INCOMING_PROTOCOL, PROP_MAIL_INCOMING_SSL, PROP_MAIL_OUTGOING_USERNAME,
		PROP_MAIL_OUTGOING_PASSWORD, PROP_MAIL_OUTGOING_HOST, PROP_MAIL_OUTGOING_PORT, PROP_MAIL_OUTGOING_PROTOCOL, PROP_MAIL_RETRIEVAL_INTERVAL, PROP_MAIL_DISPLAY_FROM };
		

	private static final String PREFIX = "provider.collab_beacm.connection_property.";
	
	/**
	 * Joins PREFIX directly in front of the setting name with no separator added, so the prefix's
	 * trailing dot separates the two parts; the bare name and a fixed third string go to the
	 * superclass unchanged.
	 */
	public CmConnectionProperty(String sProperty) {
		super(PREFIX + sProperty, sProperty, "bea_cm_groupware");
	}	
}
