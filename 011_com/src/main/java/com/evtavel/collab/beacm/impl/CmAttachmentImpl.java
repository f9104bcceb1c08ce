package com.evtavel.collab.beacm.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IAttachmentSource;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.impl.AttachmentImpl;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.spi.Context;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Attachment whose commit goes through CmStub. A failed commit is rethrown as an unchecked
 * exception; other errors are turned into a null return.
 */
public class CmAttachmentImpl extends AttachmentImpl implements ICmAttachment 
{
  public CmAttachmentImpl(Context context, RootContainerImpl root, ItemClass itemClass) throws CollaborationException
  {
    super(context, root, itemClass);
  }

  public void commit(IAttachmentSource source)
  {
    try
    {
      // If the commit fails, the failure is passed to the caller as an unchecked exception.
      CmStub stub = (CmStub)this.m_context.getStub();
      stub.commitItem(this, source);
    }
    catch(CollaborationException ex)
    {
      throw new IllegalStateException(ex);
    }
  }

  public String getName()
  {
    try
    {
      // Returns null when the name property cannot be read.
      return getProperty(ICmAttachment.NAME).getString();
    }
    catch (CollaborationException e)
    {
      return null;
    }
  }

  public InputStream getInputStream()
  {
    try
    {
      return super.getInputStream();
    }
    catch (CollaborationException e)
    {
      return null;
    }
  }

  public String getContentType()
  {
    return "text/plain";
  }
  
  public OutputStream getOutputStream()
  {
    //TODO: Support getOutputStream
    return null;
  }
}
