package com.bea.content.manager.servlets.attribute.property;

import com.bea.content.AuthorizationException;
import com.bea.content.BinaryValue;
import com.bea.content.ContentContext;
import com.bea.content.Node;
import com.bea.content.Property;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.INodeManager;
import com.bea.content.federated.IRepositoryConfig;
import com.bea.content.federated.IVersionManager;
import com.bea.content.manager.servlets.attribute.AttributeContext;
import com.bea.p13n.util.MimeTypeHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.UserTransaction;

import weblogic.transaction.TransactionHelper;

/** Resolves attributes from binary data properties on the selected node.
 *  The binary data is decoded as text and written block by block to the given Writer.
 */
public class TextBinaryPropertyResolver extends BinaryPropertyResolver {
        
    /**
     * Writes only the first value of the selected property, decoded as text. If the caller cannot
     * view the node, it returns without writing anything and without an exception. An
     * AuthorizationException is rethrown unchecked.
     */
    public void resolveAttribute(AttributeContext context, Writer attrWriter) {
        // Ensure required attributes have been set--will throw exception otherwise
        validateAttributeContext(context);
        
        validateNestedTypes(context);
        
        try {
            boolean getPropertyFromNode = shouldGetPropertyFromNode(context);
            Node node    = getSelectedNode(context);
            boolean ccv    = checkCallerCanViewNode(context, node);
            
            // A node the caller cannot view is skipped quietly, so the writer gets no output at
            // all.
            if (!ccv) {
                debug.out("User cannot view node.");
                return;
            }
            
            Property property = getNodeProperty(context);
            
            Collection values = getPropertyValues(property);
            
            
        	// The property must hold at least one value, and its first value must be a
        	// BinaryValue. Any further values are ignored.
        	doBinary(context, (BinaryValue) values.iterator().next(), getPropertyFromNode, attrWriter);
            return;
        } catch (AuthorizationException e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * The result is the number of chars per read and write. It defaults to 2048 through
     * DEFAULT_CONTEXT_ATTRIBUTES.
     */
    protected Integer getReadWriteBlockSize(AttributeContext context) {
    	return (Integer) getContextAttribute(context, "readWriteBlockSize");
    }

    protected Integer getTransactionTimeoutSecs(AttributeContext context) {
    	return (Integer) getContextAttribute(context, "transactionTimeoutSecs");
    }    
    
    /** @inheritDoc */
    protected Set<String> getRequiredContextAttributes() {
    	// Adds this class's required keys to the parent's keys. The parent's set is copied, so it
    	// is never changed.
    	Set<String> rv = new HashSet<String>(super.getRequiredContextAttributes());
    	rv.addAll(REQUIRED_CONTEXT_ATTRIBUTES);
        return rv;
    }
    
    
    /** @inheritDoc */
    protected Map<String, Class<?>> getValidContextAttributeClasses() {
    	Map<String, Class<?>> rv = new HashMap<String, Class<?>>(super.getValidContextAttributeClasses());
    	rv.putAll(ATTRIBUTE_VALUE_CLASSES);
        return rv;
    }

    /** @inheritDoc */
    protected Map<String, Object> getDefaultContextValues() {
    	Map<String, Object> rv = new HashMap<String, Object>(super.getDefaultContextValues());
    	rv.putAll(DEFAULT_CONTEXT_ATTRIBUTES);
        return rv;
    }

    
    
	/*
	 * 
	 * 
	 *                                                 T R A N S A C T I O N   C O D E
	 * 
	 *                                                 Write binary from inputStream to the Writer 
	 * 
	 */

    /** Determines the charset of the binary value, then calls
     * getBinaryData to do the transaction and binary work. 
     * 
     * @param context
     * @param binaryValue
     * @param getPropertyFromNode
     * @param attrWriter
     */
    private void doBinary(AttributeContext context, BinaryValue binaryValue, 
    					  boolean getPropertyFromNode, 
    					  Writer attrWriter) {
    	 
    	// get charSet from binaryValue "content-type"
    	try {
	    	String charSet = getEncoding(binaryValue);
			// Any failure, including the charset lookup, reaches the caller as a RuntimeException.
			getBinaryData(context, getPropertyFromNode, charSet, attrWriter);
    	} catch (Throwable t) {
    		throw new RuntimeException(t);
    	}
    }

    /** This method handles the transaction for this read.
     * @param context
     * @param getPropertyFromNode
     * @param charSet
     * @param attrWriter
     */
    private void getBinaryData(AttributeContext context, boolean getPropertyFromNode, String charSet, Writer attrWriter) { 
    	InputStreamReader bytes = null;
    	InputStream is = null;
    	UserTransaction tx = null;
    	// This is captured before any transaction begins, so cleanUp can force-resume the caller's
    	// transaction. It is null if there was none.
    	Transaction suspendedTx = TransactionHelper.getTransactionHelper().getTransaction();    	
    	Node node = getSelectedNode(context);
    	ContentContext contentContext = getContentContext(context);
    	INodeManager nodeMgr = getNodeManager(context);
    	IVersionManager versionMgr = getVersionManager(context);
    	Property property = getNodeProperty(context); 
    	try {
	    	// check if streaming supported
    		String repoName = node.getId().getRepositoryName();
    		IRepositoryConfig config = ContentManagerFactory.getVirtualRepositoryManager().getPublicRepositoryConfig(
    									contentContext, 
    									repoName);
            String stream = config.getProperties().getProperty("STREAMING_ENABLED");
            // Streaming is on only when the repository's STREAMING_ENABLED property parses as
            // true. If it is missing or has any other value, no transaction is started.
            boolean shouldStream = (stream == null) ? false : Boolean.valueOf(stream);
            
			if (shouldStream) {
				// The transaction begins before the stream is opened, so the read happens inside
				// it. It is committed or rolled back only after the stream is closed.
				if (suspendedTx != null) {
					TransactionHelper.getTransactionHelper().getTransactionManager().suspend();
				}
				tx = TransactionHelper.getTransactionHelper().getUserTransaction();
				tx.begin();
				txDebug.out("\n ->>>>>>>>>>>>>>> Transaction started ", tx.toString());	
			}
			    	    	    	
            // Reads from the node manager by indexed property name. Otherwise it reads from the
            // version manager by property id.
            if (getPropertyFromNode) {
            	String propName = property.getIndexedName();
            	is = nodeMgr.getStream(contentContext, node.getId(), propName);
            } else {
            	is = versionMgr.getStream(contentContext, node.getId(), property.getId());
            }
            
			if (txDebug.ON) try { 
				txDebug.out("Read InputStream available: " + is.available()); 
			} catch (IOException e) { 
				txDebug.out(e); 
			}
									
			debug.out("Using Charset \"" + charSet + "\" to convert document bytes to text");
			// When the content type has no charset, the bytes are decoded as UTF-8.
			if (charSet == null) {
				bytes = new InputStreamReader(is, "UTF-8"); 
			} else {
				bytes = new InputStreamReader(is, charSet);
			}
			debug.out("Using encoding \"" + bytes.getEncoding() + "\" to convert document bytes to text");   				

			// endIndex = -1 means read to the end of the file.
			int endIndex = getEndIndex(context);
			int startIndex = getStartIndex(context);
			int blockSize = getReadWriteBlockSize(context);    						
			// Example: with endIndex -1, the buffer is blockSize chars (2048 by default) and
			// blocks are read until the stream ends. With startIndex 100 and endIndex 600, the
			// buffer is 500 chars and reading goes on until 500 chars are written or the stream ends.
			int size = endIndex == -1 ? blockSize : (endIndex - startIndex);
			
    		if (txDebug.ON) {
    			txDebug.out("endIndex: " + endIndex + ", blockSize: " + blockSize + ", startIndex: " + startIndex);   			
    			txDebug.out("InputStream size: ", size); 
    		}
			
			char[] buf  = new char[size];                                 	
            int count = 0;
            int totalCount = 0;

            
        	// Skip works on the reader, so startIndex and endIndex count decoded chars, not raw
        	// bytes.
        	bytes.skip(startIndex);
        	count = bytes.read(buf, 0, size);
        	while (count > 0) {
        		totalCount += count;
        		String str = new String(buf, 0, count);
                attrWriter.write(str);
                if (endIndex != -1) {
                  count = ((size -= count) > 0) ? bytes.read(buf, 0, size) : -1;   // the rest of the range
                } else {
                  count = bytes.read(buf, 0, size);   // read next block from the stream  					
                }
         	}
        	if (txDebug.ON) {
        		txDebug.out("\n ---------- InputStream read " + totalCount + " bytes \n");
        	}         	
            
    	} catch (UnsupportedEncodingException ex) {
    		debug.out("Encoding \"" + charSet + "\" not supported");
    		throw new RuntimeException(ex);
		} catch (Throwable t) { 
			if (txDebug.ON) t.printStackTrace();
			throw new RuntimeException(t);
		} finally {			
			// This always runs. It closes the reader and the stream, then ends any transaction
			// started here and resumes the suspended one.
			cleanUp(is, bytes, tx, suspendedTx);
    	}
    }

    /** Do not change processing order.
     * 
     * @param is
     * @param bytes
     * @param tx - if this is null then no transaction was started
     * @param suspendedTx - if this is null then nothing was previously in progress 
     */
    private void cleanUp(InputStream is, InputStreamReader bytes, UserTransaction tx, Transaction suspendedTx) {
		// The streams are closed before the transaction ends because they were opened inside it.
		// The transaction is handled in a finally block, so the suspended transaction is resumed
		// even if a close throws.
		try {		
			cleanUpStream(is, bytes);
		} catch(IOException e) { 
			throw new RuntimeException(e.toString(), e); 
		} finally {
			handleTransaction(tx, suspendedTx);
		}    							
    }    
    
    private void cleanUpStream(InputStream is, InputStreamReader bytes) throws IOException {
		// The reader is closed first. The stream is closed in a finally block, so it is closed
		// even if closing the reader throws.
		try {
			if (bytes != null) {
				txDebug.out("Closing bytes");
				bytes.close();
			}
		} finally {
			if (is != null) {
				txDebug.out("Closing inputStream");
				is.close();
			}
		}    			
    	
    }
    
    /** Throws up a transaction error if something is wrong with the transaction 
     *  after processing.  Make sure the suspended transaction is resumed so 
     *  other services can use it.
     *  
     * @param tx a user started transaction, if this is null no Tx was started
     * @param suspendedTx a transaction that was in progress when Tx was called, 
     * 	this is null if there was no transaction in progress
     */
    private void handleTransaction(UserTransaction tx, Transaction suspendedTx) {
    	// An active transaction is committed. One marked for rollback is rolled back and still
    	// reported as an error. Any other status throws. The suspended transaction is resumed in
    	// every case.
    	try {
			if (tx != null) {       		
        		int txStatus;
        		try {
        			txStatus = tx.getStatus();
        		} catch (SystemException e) {
        			throw new RuntimeException(e);
        		}
        		
        		txDebug.out("Transaction end " + tx.toString());
        		txDebug.out("Transaction status end " + txStatus);      		       		
        		
        		switch (txStatus) {
        			case Status.STATUS_ACTIVE:
        				try { 
        					debug.out("Active tx, try commit");
        					tx.commit(); 
        				} catch (Exception e) { 
        					throw new RuntimeException(e);
        				}
        				break;
        				
        			case Status.STATUS_MARKED_ROLLBACK:
        				System.err.println("************ Tx rolled back : " + tx.toString());        				
        				try { 
        					tx.rollback(); 
        				} catch (Exception e) { 
        					System.err.println("************* Failed to roll back transaction");
        					throw new RuntimeException(e); 
        				}
        				
        				// A rollback that succeeds still ends the read with an exception.
        				throw new RuntimeException(exceptionFormatter.transactionError());
        				
        			default:   				
        				System.err.println("************* Unexpectetd status: " + txStatus);
        				throw new RuntimeException(exceptionFormatter.transactionStatusError(txStatus));
        		}  
			}
		} finally {
			// resume suspended transaction, if the system was working within one before
			if (suspendedTx != null) {
        		if (txDebug.ON) {
        			txDebug.out("Resuming transaction " + suspendedTx);
        		}
        		TransactionHelper.getTransactionHelper().getTransactionManager().forceResume(suspendedTx);
        	}
		}
    
    }

    /** Load charSet from binaryValue "content-type"
     * 
     * @param binaryValue
     * @return the charset, or null if none is given
     */
    private String getEncoding(BinaryValue binaryValue) {       
        // Returns null when there is no binary value, no content type, or no charset parameter.
        // For "text/plain; charset=ISO-8859-1" it returns "ISO-8859-1".
        String charSet = null;  
		
        if (binaryValue != null) {
            String contentType = binaryValue.getContentType();
            if (contentType != null) {
                charSet = MimeTypeHelper.parseContentType(contentType).properties.getProperty("charset");
                debug.out("charSet: ", charSet);    				    				
            }
		} 
		
		return charSet;
	}


	////////////////////////////////////////////////////////////////////////
	//  Static data
	////////////////////////////////////////////////////////////////////////
    private static final Set<String> REQUIRED_CONTEXT_ATTRIBUTES = new HashSet<String>();
    private static final Map<String, Class<?>> ATTRIBUTE_VALUE_CLASSES = new HashMap<String, Class<?>>();
    private static final Map<String, Object> DEFAULT_CONTEXT_ATTRIBUTES = new HashMap<String, Object>();
    
    static {        
        // This key is required and also has a default. The default is 2 * 1024 = 2048 chars.
        REQUIRED_CONTEXT_ATTRIBUTES.add("readWriteBlockSize");
        ATTRIBUTE_VALUE_CLASSES.put("readWriteBlockSize", Integer.class);
        ATTRIBUTE_VALUE_CLASSES.put("transactionTimeoutSecs", Integer.class);

        // Default number of chars read and written per block.
        DEFAULT_CONTEXT_ATTRIBUTES.put("readWriteBlockSize", 2 * 1024);
        
        DEFAULT_CONTEXT_ATTRIBUTES.put("transactionTimeoutSecs", 0); // 0 = default   
    }
}
