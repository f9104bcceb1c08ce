/*
 * Defines a logging and user-message service and supplies one shared default implementation
 * through Factory.get. In the default, every log call is funneled through logError, which prefixes
 * a severity tag and hands the text to PortalAdminToolsLogger.portalAdminError. Exceptions print
 * only if getLogPrintStream is overridden to return a stream, and the display, dialog and
 * message-list methods do nothing.
 */
package com.bea.portal.tools.common.services;

import java.io.PrintStream;
import java.util.List;
import java.util.Vector;

import wlp.tools.msgcat.PortalAdminToolsLogger;

public interface MessageService {

	public void logError( String sError, Severity level );
	public void logInfo( String sMessage );
	public void logDebug( String sMessage );
	public void logException( Throwable t );

	public void writeToLog( String sMessage );
	public PrintStream getLogPrintStream();

	public void displayMessage( String sTitle, String messageText );
	public List getMessages();
	
	public void clearMessageList();

	public void showDialog(String sTitle, String content);

	
	public enum Severity{
		LEVEL_INFO,
		LEVEL_DEBUG,
		LEVEL_WARNING,
		LEVEL_ERROR,
		LEVEL_FATAL
	}
		
	
	
	public static class Factory {
		
		/**
		 * Created once in the static initializer, so every get call returns the same
		 * DefaultMessageServiceImpl.
		 */
		private static MessageService instance = null;
		static {
			instance = new DefaultMessageServiceImpl();
		}
		
		private Factory() {
		}
		
		public static MessageService get() {
			return instance;
		}
		
	}
	
	static class DefaultMessageServiceImpl implements MessageService {
		
		protected DefaultMessageServiceImpl() {
		}

		public void logError( String sError, Severity level ) {
			sError = getPrefix( level ) + sError;
			writeToLog( sError );
		}
		
		public void logError( String sError, Throwable t, Severity level ){
			logError( sError, level );
			logException( t );
		}
	
		/**
		 * LEVEL_FATAL, or a null level, gets no tag and falls through to the empty prefix.
		 */
		protected String getPrefix( Severity level ){
			if ( level == Severity.LEVEL_DEBUG )
				return "[DEBUG] ";
			if ( level == Severity.LEVEL_INFO )
				return "[INFO] ";
			if ( level == Severity.LEVEL_WARNING )
				return "[WARNING] ";
			if ( level == Severity.LEVEL_ERROR )
				return "[ERROR] ";
			
			return "";
		}
		
		public void logInfo( String sMessage ){
			logError( sMessage, Severity.LEVEL_INFO );
		}

		public void logDebug( String sMessage ){
			logError( sMessage, Severity.LEVEL_DEBUG );
		}

		public void logException( Throwable t ){
			if ( t != null ){
				// The default stream is null, so stack traces are dropped unless a subclass
				// supplies one.
				if ( getLogPrintStream() != null ){
					t.printStackTrace( getLogPrintStream());
				}
			}
		}
		
		public void writeToLog( String sMessage ){
			PortalAdminToolsLogger.portalAdminError( sMessage, null );
		}

		public PrintStream getLogPrintStream(){
			return null;
		}

		public void clearMessageList( ){
		}
		
		public void displayMessage( String sTitle, String messageText ){
		}

		public List getMessages()
		{
			// A fresh empty list on each call; the default implementation stores no messages.
			List messages =  new Vector( );
			return messages;
		}

		public void showDialog(String sTitle, String content){
		}
	}
	
	
}
