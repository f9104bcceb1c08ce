package com.evtavel.collab.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

public class Utf7InputStreamReader extends Reader {

	public Utf7InputStreamReader(InputStream in) {

		// The stream becomes the lock object, so read and close synchronize on it.
		super(in);

		if (in == null)
			throw new NullPointerException("input stream is null");

		m_in = in;
		m_btc = new ByteToCharUtf7();
		m_bBytes = new byte[DEFAULT_BYTE_BUFFER_SIZE];
	}

	/**
	 * Closes the stream and releases any system resources associated with it.
	 * Closing a previously-closed stream, unlike the method in
	 * <tt>InputStream</tt>, has no effect.
	 * 
	 * @exception IOException
	 *                If an I/O error occurs
	 */
	public void close() throws IOException {
		synchronized (lock) {
			// A second close does nothing.
			if (m_in == null)
				return;
			m_in.close();
			m_in = null;
			m_bBytes = null;
			m_btc = null;
		}
	}

	public int read(char cbuf[], int off, int len) throws IOException {
		synchronized (lock) {
			ensureOpen();
			// The (off + len) < 0 test catches int overflow of a large len.
			if ((off < 0) || (off > cbuf.length) || (len < 0)
					|| ((off + len) > cbuf.length) || ((off + len) < 0)) {
				throw new IndexOutOfBoundsException();
			} else if (len == 0) {
				return 0;
			}
			// fill takes an end index, not a length.
			return fill(cbuf, off, off + len);
		}
	}

	private void ensureOpen() throws IOException {
		if (m_in == null)
			throw new IOException("Stream closed");
	}

	// Called with lock held
	private int fill(char[] cbuf, int off, int end) throws IOException {

		int nc = 0;

		// the bytes in m_bBytes are either leftovers from a
		// ConversionBufferFullException or entirely unprocessed bytes
		if (iNextByte < iBytes)
			nc = convertInto(cbuf, off, end);

		while (off + nc < end) {
			if (iBytes != -1) {
				// have to read; if some chars are already converted,
				// return them rather than block
				if ((nc > 0) && !inReady()) {
					return nc;
				}

				iBytes = m_in.read(m_bBytes);
			}

			if (iBytes != -1) {
				// entirely unprocessed
				iNextByte = 0;
				nc += convertInto(cbuf, off + nc, end);
			} else {
				// end of stream
				iBytes = 0;

				// flush whatever the converter still holds
				nc += flushInto(cbuf, off + nc, end);

				// Returns -1 only when this call produced no chars at all.
				if (nc == 0)
					return -1; // no more data coming
				break;
			}
		}
		return nc;
	}

	private int convertInto(char[] cbuf, int off, int end) throws IOException {
		int nc = 0;

		// Bytes from iNextByte up to iBytes are still unconverted.
		if (iNextByte < iBytes) {
			try {
				nc = m_btc.convert(m_bBytes, iNextByte, iBytes, cbuf, off, end);
				iNextByte = iBytes;
				// Without a full buffer, the converter must consume every byte; anything else is
				// an internal error.
				if (m_btc.nextByteIndex() != iNextByte)
					malfunction();
			} catch (ByteToCharUtf7.ConversionBufferFullException x) {
				iNextByte = m_btc.nextByteIndex();
				// Counts the chars written before the buffer filled. With off = 10 and the next
				// char index at 25, that is 15 chars.
				nc = m_btc.nextCharIndex() - off;
			}
		}
		return nc;
	}

	private int flushInto(char[] cbuf, int off, int end) {
		int nc = 0;
		try {

			nc = m_btc.flush(cbuf, off, end);

		} catch (ByteToCharUtf7.ConversionBufferFullException x) {
			// characters that don't fit into the buffer are lost
			nc = m_btc.nextCharIndex() - off;
		}

		return nc;
	}

	private boolean inReady() {
		try {

			return (m_in.available() > 0);

		} catch (IOException x) {
			// An I/O error counts as not ready, so fill returns what it already has.
			return false;
		}
	}

	private void malfunction() {
		throw new InternalError("Converter malfunction (UTF-7)");
	}

	private InputStream m_in;
	private byte[] m_bBytes;

	private int iNextByte = 0;
	private int iBytes = 0;

	private ByteToCharUtf7 m_btc;

	private static final int DEFAULT_BYTE_BUFFER_SIZE = 8192;
}
