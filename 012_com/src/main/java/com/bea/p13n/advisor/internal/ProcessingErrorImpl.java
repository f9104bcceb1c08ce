/*
 * Holds one error record (a description, the source's string form, arbitrary user data and an
 * exception), set once at construction and read back through getters. toString renders all four as
 * labelled lines, followed by the exception's full stack trace. Serializing an instance also
 * writes the user data and the exception, so the record serializes only if both of those do.
 */
package com.bea.p13n.advisor.internal;

import com.bea.p13n.advisor.ProcessingError;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Serializable;

public class ProcessingErrorImpl implements ProcessingError, Serializable {

  private String description = null;
  private String source = null;
  private Object userData = null;
  private Exception exception = null;

  public ProcessingErrorImpl(Object source, String description, Exception e, Object userData) {
    this.description = description;
    // The source is reduced to its string form here, so a null source is not accepted, and later
    // changes to the source object do not show up in the record.
    this.source = source.toString();
    this.userData = userData;
    this.exception = e;
    
  }

  public String getDescription() { return description; }
  public String getSource() { return source; }
  public Object getUserData() { return userData; }
  public Exception getException() { return exception; }

  public String toString() {

    StringBuffer buffer = new StringBuffer();
    buffer.append(super.toString());
    buffer.append("\n");
    buffer.append("Description: ");
    buffer.append(description);
    buffer.append("\n");
    buffer.append("Source: ");
    buffer.append(source);
    buffer.append("\n");
    buffer.append("User data: ");
    buffer.append(userData);
    buffer.append("\n");
    buffer.append("Exception: ");
    // A null exception makes printStackTrace throw, and the catch absorbs it, leaving the
    // Exception label with nothing after it. Appending the byte stream uses its toString, which
    // decodes the captured trace with the platform default charset.
    try {
      ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
      PrintStream printStream = new PrintStream(byteStream);
      exception.printStackTrace(printStream);
      printStream.close();
      buffer.append(byteStream);
      byteStream.close();
    } catch (Exception ignore) {
    }
    return buffer.toString();
  }

}
