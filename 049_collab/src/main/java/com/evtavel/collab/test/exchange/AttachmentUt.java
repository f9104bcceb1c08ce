/*
 * Round-trips a small text attachment through the Exchange drafts folder. It logs in, commits a
 * draft under a unique subject, attaches an in-memory stream, finds the draft again with a subject
 * content restriction, and checks that the attachment reads back as the same text. The draft is
 * deleted at the end of the try block, and the session is closed in the finally block.
 */
package com.evtavel.collab.test.exchange;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IAttachment;
import com.evtavel.collab.IItem;
import com.evtavel.collab.InputStreamAttachmentSource;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.Restriction;
import com.evtavel.collab.exchange.IExchangeMessage;
import com.evtavel.collab.exchange.IExchangeSession;
import com.evtavel.collab.groupware.DefaultContainerClassEnum;
import com.evtavel.collab.groupware.IGroupwareItem;
import com.evtavel.collab.groupware.IMailContainer;
import com.evtavel.collab.test.CollabTestCase;
import com.evtavel.collab.test.framework.TestException;
import com.evtavel.collab.test.framework.UtInstance;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import junit.framework.TestSuite;

public class AttachmentUt extends ExchangeTestCase {
	// constructors
	public AttachmentUt (String sName) throws TestException{super (sName);}
	public AttachmentUt (String sName,UtInstance instance) throws
		TestException{super (sName,instance);}

	public void testAttachment() {
		String sData = "Here is some text to add to an attachment.";

		// The declared attachment size is the byte count, not the character count; for this ASCII
		// text both are 42.
		byte[] yData = sData.getBytes();
		InputStreamAttachmentSource source = new InputStreamAttachmentSource(
				new ByteArrayInputStream(yData),"test.txt",yData.length);

		// The millisecond suffix makes the subject unique to this run, so the search below should
		// match only this draft.
		String sSubject = this.toString() + " " + System.currentTimeMillis();
		IExchangeSession session = null;

		try{
			session = (IExchangeSession)getSession();
			session.login();
			IMailContainer drafts = (IMailContainer)session.
					getDefaultContainer(DefaultContainerClassEnum.DRAFTS);
			IExchangeMessage msg = (IExchangeMessage)drafts.add(IExchangeMessage.
					CLASS,false);
			msg.setSubject(sSubject);
			msg.commit();
			msg.addAttachment(source);

			FetchProfile fp = new FetchProfile(IExchangeMessage.CLASS.getDefaultKeys());
			Restriction res = Restriction.createContentRestriction(
					IGroupwareItem.SUBJECT,sSubject,
					2,true);
			IItem[] items = drafts.getItems(new QueryProfile(res,fp,null,0));
			// Takes the first match; an empty result throws ArrayIndexOutOfBoundsException, which
			// is not caught here.
			msg = (IExchangeMessage)items[0];

			assertEquals("Subjects are equal",msg.getSubject(),sSubject);

			IAttachment attachment = msg.getAttachment(0);
			InputStream in = attachment.getInputStream();
			byte[] yBytes = new byte[64];
			// One read into 64 bytes covers the 42-byte text; a shorter read fails the assert, and
			// a read returning -1 makes the String constructor throw.
			int iLen = in.read(yBytes);
			String sVal = new String(yBytes,0,iLen);
			assertEquals("Attachment was read successfully",sData,sVal);

			msg.delete();
		}catch(IOException e){
			e.printStackTrace();
			assertTrue(e.getMessage(),false);
		}catch(CollaborationException e){
			e.printStackTrace();
			assertTrue(e.getMessage(),false);
		}finally{
			if(null != session){
				// Close failures are swallowed so they cannot replace the test's own result.
				try{session.close();}catch(Exception e){}
			}
		}
	}

	// suite method
	public static TestSuite suite() throws TestException{
		return CollabTestCase.suite(attachmentUtClass == null ?
				(attachmentUtClass = classForName(
				"com.evtavel.collab.test.exchange.AttachmentUt")) :
				attachmentUtClass);
	}

	// misc methods
	static Class classForName(String className){
		// Wraps the checked lookup failure in an Error so suite() needs no extra throws clause.
		try{return Class.forName(className);}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());}
	}

	// static members
	static Class attachmentUtClass;
}
