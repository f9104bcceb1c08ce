package com.bea.portal.tools.content;

import com.bea.content.BinaryValue;
import com.bea.content.ID;
import com.bea.portal.tools.content.repository.RepositoryID;

import java.io.UnsupportedEncodingException;

/**
 * Facade giving access to the nodes of a repository and to the creation
 * of binary values.
 * 
 */
public interface RepositoryFacade 
	extends RepositoryFacadeBase<RepositoryID>
{
	/**
	 * Returns a URN-specified node in the repository.
	 * 
	 * @param nodeURN
	 * 	the URN of the node
	 * 
	 * @throws ContentException
	 * 	if the node cannot be obtained
	 */
	public abstract NodeFacade getNodeFacade(String nodeURN)
		throws ContentException;


	/**
	 * Returns a node in the repository described by an {@link ID}.
	 * 
	 * @param resourceID
	 * 	the {@link ID} for the node to return
	 * 
	 * @throws ContentException
	 * 	if the node cannot be obtained
	 */
	public abstract NodeFacade getNodeFacade(ID resourceID)
		throws ContentException;


	/**
	 * Returns a node in the repository described by a {@link NodeID}.
	 * 
	 * @param nodeID
	 * 	the {@link NodeID} address of the node in the repository to return
	 * @return NodeFacade
	 * @throws ContentException
	 * 	if the node cannot be obtained
	 */
	public abstract NodeFacade getNodeFacade(NodeID nodeID)
		throws ContentException;


	/**
	 * Returns a binary value.
	 * 
	 * @param fileName
	 * 	the name of the file content
	 * 
	 * @param mimeType
	 * 	the mime type of the file content
	 * 
	 * @param content
	 * 	the content for the binary value
	 */
	public abstract BinaryValue createBinaryValue(String fileName, String mimeType, String content)
		throws UnsupportedEncodingException;


	/**
	 * Returns a binary value based on the supplied byte array, limited to the range
	 * given by offset and length within the byte array.
	 * 
	 * @param fileName
	 * 	the name of the file content
	 * 
	 * @param mimeType
	 * 	the mime type of the file content
	 * 
	 * @param content
	 * 	the content for the binary value within the specified range of the byte array
	 * 
	 * @param offset
	 * 	the offset within the byte array to start, starting at 0.
	 * 
	 * @param length
	 * 	the length of bytes to read from the offset.
	 */
	public abstract BinaryValue createBinaryValue(String fileName, String mimeType, byte[] content, int offset, int length);
}
