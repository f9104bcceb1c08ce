/*
 * Holds the fields submitted when uploading a binary property at a node. The three text fields
 * pass through StringUtilities.trim on the way in, while the uploaded Struts FormFile is stored
 * exactly as given. toString lists every field, one per line, after the default Object text.
 */
package com.bea.jsptools.content.node.properties.forms;

import com.bea.portal.tools.util.StringUtilities;

import java.io.Serializable;

import org.apache.struts.upload.FormFile;

/**
 * Backing bean used for uploading a binary property at a node
 */
public class UploadForm
 implements Serializable  { 
    private static final long serialVersionUID = 1L;

    protected String encoding ;


    protected String mimeType ;


    protected String propertyName ;


    protected FormFile propertyValue ;


    public String getEncoding() { return encoding ;}




    public void setEncoding(String encoding) { this.encoding = StringUtilities.trim(encoding) ;
    
    }


    public String getMimeType() { return mimeType ;}




    public void setMimeType(String mimeType) { this.mimeType = StringUtilities.trim(mimeType) ;
    
    }


    public String getPropertyName() { return propertyName ;}




    public void setPropertyName(String propertyName) { this.propertyName = StringUtilities.trim(propertyName) ;
    
    }


    public FormFile getPropertyValue() { return propertyValue ;}




    /**
     * Unlike the text setters, the file is not trimmed or converted, so callers get back the same
     * FormFile reference.
     */
    public void setPropertyValue(FormFile propertyValue) { this.propertyValue = propertyValue ;
    
    }
    
    @Override
    public String toString()
    {
    	// Each entry ends with a newline, but nothing separates the Object identity text from
    	// "encoding:".
    	StringBuffer b = new StringBuffer(super.toString()).append("encoding: ").append(this.encoding).append("\n")
    		.append("mimeType: ").append(this.mimeType).append("\n")
    		.append("propertyName: ").append(this.propertyName).append("\n")
    		.append("propertyValue: ").append(this.propertyValue).append("\n");
    	return b.toString();
    }

}
