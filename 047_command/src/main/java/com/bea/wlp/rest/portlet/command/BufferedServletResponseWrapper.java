/*
 * Captures a servlet response in memory so its body can be read back as a String. Status, header,
 * cookie, error, redirect, content type, content length and buffer size calls made through it
 * never reach the wrapped response. The writer and the output stream both write into one
 * BufferedServletOutputStream, and getText flushes the writer before it decodes the collected
 * bytes.
 */
package com.bea.wlp.rest.portlet.command;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

public class BufferedServletResponseWrapper extends HttpServletResponseWrapper
{
	/**
	 * Holds every byte written through getOutputStream or getWriter; it is created once in the
	 * constructor and cleared by resetBuffer.
	 */
	private BufferedServletOutputStream bufferedStream;
	/**
	 * Non-null once getOutputStream has been called, and from then on getWriter throws
	 * IllegalStateException.
	 */
	private ServletOutputStream outputStream;
	/**
	 * Created on the first getWriter call and reused after that; while it is non-null,
	 * getOutputStream throws.
	 */
	private PrintWriter writer;
	/**
	 * Set through setCharacterEncoding and kept only here; it is never passed on to the wrapped
	 * response.
	 */
	private String characterEncoding;
	
	public BufferedServletResponseWrapper(HttpServletResponse response) throws UnsupportedEncodingException
	{
		super(response);
		bufferedStream = new BufferedServletOutputStream();		
	}
		
	/**
	 * Get the text response as a String.
	 */
	public String getText() throws IOException
	{
		// Flushing first moves characters still held by the writer into the byte buffer, so the
		// text includes output the caller never flushed.
		flushBuffer();
		return new String(bufferedStream.toByteArray(), getCharacterEncoding());
	}


	@Override
	public ServletOutputStream getOutputStream()
	{
		if (writer != null)
			throw new IllegalStateException("Cannot get Writer then OutputStream");
		
		outputStream = bufferedStream;
		return outputStream;
	}
	
	@Override
	public PrintWriter getWriter() throws UnsupportedEncodingException
	{
		if (outputStream != null)
			throw new IllegalStateException("Cannot get Writer then OutputStream");
		
		if (writer == null)
			writer = new PrintWriter(new OutputStreamWriter(bufferedStream, getCharacterEncoding()));
		
		return writer;
	}
	
		
	@Override
	public void addCookie(Cookie cookie)
	{
	}


	@Override
	public void addDateHeader(String name, long value)
	{
	}


	@Override
	public void addHeader(String name, String value)
	{
	}


	@Override
	public void addIntHeader(String name, int value)
	{

	}
	

	/**
	 * Flush buffer
	 */
	@Override
	public void flushBuffer() throws IOException
	{
		// The writer goes first so its encoded bytes reach the stream; the stream's own flush is
		// the inherited OutputStream no-op.
		if(writer != null)
			writer.flush();

		if(bufferedStream != null)
			bufferedStream.flush();
	}
	

	
	@Override
	public void reset()
	{
		super.reset();
		resetBuffer();
	}

	
	public void resetBuffer()
    {
        bufferedStream.reset();
        
        if (writer != null)
        {
            
			try
			{
				// A new writer replaces the old one, so characters still buffered in the old
				// writer are not written by flushBuffer after the bytes are cleared; if the
				// encoding is unsupported, the writer is dropped.
				writer = new PrintWriter(new OutputStreamWriter(bufferedStream, getCharacterEncoding()));
			}
			catch(UnsupportedEncodingException ignore)
			{
				writer = null;
			}
        }
    }	
	
	@Override
	public void sendError(int status)
	{
	}


	@Override
	public void sendError(int status, String message)
	{
	}


	@Override
	public void sendRedirect(String uri)
	{
	}


	@Override
	public void setDateHeader(String name, long value)
	{		
	}


	@Override
	public void setHeader(String name, String value)
	{		
	}


	@Override
	public void setIntHeader(String name, int value)
	{
	}


	@Override
	public void setStatus(int status)
	{
	}


	@Override
	public void setStatus(int status, String message)
	{
	}


	public boolean isCommitted() {
		// Always reports uncommitted, because nothing written here is sent to the client.
		return false;
	}


	public void setCharacterEncoding(String characterEncoding) {
		this.characterEncoding = characterEncoding;
	}


	public String getCharacterEncoding() {
        String encoding = this.characterEncoding;
        
        // Falls back to the wrapped response's encoding only when none was set on this wrapper.
        if( this.characterEncoding == null )
        {
            // defer to value set on the response.
            encoding = super.getCharacterEncoding();
        }
        
        return( encoding );
		
	}


	public void setContentType(String contentType) {
		
	}


	public void setContentLength(int length) {
		
	}


	public void setBufferSize(int size) {
		
	}
	
	/**
	 * A ServletOutputStream that does not actually stream anywhere, but instead
	 * collects its content in a buffer.
	 */
	private static class BufferedServletOutputStream extends ServletOutputStream
	{
		/**
		 * In-memory sink with no size limit; toByteArray returns a copy of its contents, and reset
		 * empties it but keeps its capacity.
		 */
		private ByteArrayOutputStream buff;
		
		public BufferedServletOutputStream()
		{
			this.buff = new ByteArrayOutputStream();
		}
		
		@Override
		public void write(int b)
		{
			buff.write(b);
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException
		{
			buff.write(b, off, len);
		}

		public void reset()
		{
			buff.reset();
		}
		
		public byte[] toByteArray()
		{
			return buff.toByteArray();
		}
		
		
	}

}
