package com.evtavel.collab.util;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Class containing a ByteBuffer that provides methods for easily
 * putting typed data into the buffer along with generating
 * a hexadecimal string representation of the buffer. Also
 * constructs the ByteBuffer based on a hexadecimal string so that
 * from-hexadecimal functionality is supported.
 *
 * <p>
 * The methods put(), getBytes(), and putByteArray() are used to write/read from this
 * buffer in raw bytes. The get*()/put*() methods are intended for writing specific
 * native type and calling them will return a unique byte array that will not always be valid
 * for use with getBytes(). Use getByteArray()/putByteArray() for retrieving/adding raw byte arrays.
 */
public class HexByteBuffer
{
    private ByteBuffer m_buf;
    /**
     * Position of the next read. Only getBytes and getByte move it; writes do not use it.
     */
    private int m_iReadOffset = 0;

    /**
     * Constructor for an empty, write-only byte buffer.
     */
    public HexByteBuffer()
    {
        m_buf = new ByteBuffer(false);
    }

    /**
     * Constructor for a read-only byte buffer that wraps
     * a hexadecimal string.
     *
     * @param sHex  Hexadecimal bytes contained as a string.
     */
    public HexByteBuffer( String sHex )
    {
        // The hex string is decoded to raw bytes first, so this buffer reads the decoded data.
        this(StringUtility.hexToBytes(sHex));
    }

    /**
     * Constructor for a read-only byte buffer, used to read from
     * an existing byte array.
     *
     * @param initial  Array of raw bytes that the initial buffer will wrap.
     */
    public HexByteBuffer( byte[] initial )
    {
        m_buf = new ByteBuffer(initial);
    }
    
    /**
     * Put a hex string into the buffer.
     */
    public void putHexString( String s )
    {
        byte[] bytes = StringUtility.hexToBytes(s);
        // Written with a length prefix, so it must be read back with getHexString or getByteArray.
        putByteArray(bytes);
    }
    
    /**
     * Put a string into the buffer.
     *
     * @param s String to put into the buffer
     */
    public void put( String s )
    {
        try
        {
            // UTF-8 with a small-int prefix holding the byte count, not the character count; "é"
            // has a prefix of 2. Every JVM supports UTF-8, so the catch is not expected to run.
            byte[] bytes = s.getBytes("UTF-8");
            putSmallInt(bytes.length);
            put(bytes);
        }
        catch (UnsupportedEncodingException uee)
        {
        }
    }

    /**
     * Put raw bytes into the buffer.
     *
     * @param bytes Array of bytes to put into the buffer
     */
    public void put(byte[] bytes)
    {
        // No length prefix, so the reader must know the length and use getBytes(int).
        m_buf.writeBytes(bytes);
    }

    /**
     * Put an array of bytes into the buffer.
     *
     * @param bytes Array of bytes to put into the buffer
     */
    public void putByteArray(byte[] bytes)
    {
        // The prefix is the array length in putSmallInt notation; getByteArray reads it back.
        putSmallInt(bytes.length);
        m_buf.writeBytes(bytes);
    }

    /**
     * Put a Java (4 byte) int into the buffer.
     *
     * @param i Integer to put into the buffer
     */
    public void put(int i)
    {
        m_buf.writeInt(i);
    }

    /**
     * Put a long (8 byte) into the buffer.
     *
     * @param l Long to put into the buffer
     */
    public void put(long l)
    {
        m_buf.writeLong(l);
    }

    /**
     * Put a boolean into the buffer as a byte (0 or 1).
     *
     * @param b Boolean to put into the buffer
     */
    public void put(boolean b)
    {
        put(b ? (byte) 1 : (byte) 0);
    }

    /**
     * Put a byte into the buffer.
     *
     * @param b Byte to put into the buffer
     */
    public void put(byte b)
    {
        m_buf.writeByte(b);
    }

    /**
     * Put a short into the buffer.
     *
     * @param s Short to put into the buffer
     */
    public void put(short s)
    {
        m_buf.writeShort(s);
    }

    /**
     * Put a smallish integer in the buffer (0x7ffe or less) using a variable
     * length (and compressed) notation of that integer.
     *
     * @param i  an integer value to place in the buffer in compressed notation
     */
    public void putSmallInt(int i)
    {
        // Values 0 to 126 take one byte. Values 127 to 32766 take an 0xFF marker and a 2-byte
        // short. Larger values take 0xFF, then 0xFFFF, then a 4-byte int. For example, 200 is
        // written as FF 00 C8.
        if (i < 127)
        {
            put((byte) (i & 0xff));
        } else if (i < Short.MAX_VALUE)
        {
            put((byte) -1); // sentinel
            put((short) (i & 0xffff));
        } else
        {
            put((byte) -1);
            // A short of 0xFFFF tells getSmallInt that a full int follows.
            put((short) -1);
            put(i);
        }
    }

    /**
     * Get a smallish integer from the buffer using a variable
     * length (and compressed) notation of that integer.
     *
     * @return an integer from the buffer in compressed notation
     */
    public int getSmallInt()
    {
        // Reads back the layout written by putSmallInt; the read offset moves by 1, 3 or 7 bytes.
        byte b = getByte();
        int val;
        if (b != (byte) -1)
        {
            // Signed byte widened to int; values 0 to 126 come back unchanged.
            val = b;
        } else
        {
            short s = getShort();
            if (s != -1)
            {
                val = s;
            }
            else
            {
                val = getInt();
            }
        }
        return val;
    }


    /**
     * Get a String from the buffer.
     *
     * @return a String object of {@link #getSmallInt()} bytes from the buffer
     */
    public String getString()
    {
        int iLen = getSmallInt();
        return new String(getBytes(iLen), Charset.forName("UTF-8"));
    }

    /**
     * Get a hex String from the buffer.
     *
     * @return a hex String
     */
    public String getHexString()
    {
        byte[] bytes = getByteArray();
        return StringUtility.bytesToHex(bytes);
    }

    /**
     * Get an array of bytes from the buffer. Side effect:
     * the current index is advanced past the bytes read.
     *
     * @param iLen  the # of bytes from the buffer to copy into the array
     *
     * @return an array of bytes, empty if the bytes could not be read
     */
    public byte[] getBytes(int iLen)
    {
        byte[] bytes = null;

        try
        {
            // Any read failure is swallowed and gives an empty array, leaving the offset
            // unchanged. getInt, getShort and getLong then throw ArrayIndexOutOfBoundsException
            // from Convert.
            bytes = m_buf.readBytes(m_iReadOffset, iLen);
            // Advances by the number of bytes actually returned.
            m_iReadOffset += bytes.length;
        }
        catch (Exception e)
        {
            bytes = new byte[0];
        }

        return bytes;
    }

    /**
     * Get a length-prefixed array of bytes from the buffer. Side effect:
     * the current index is advanced past the array.
     *
     * @return an array of bytes
     */
    public byte[] getByteArray()
    {
        return getBytes(getSmallInt());
    }

    /**
     * Get a byte from the buffer. Side effect:
     * the current index is advanced one position.
     *
     * @return a byte from the buffer
     */
    public byte getByte()
    {
        // The offset advances only after readByte returns.
        byte yByte = m_buf.readByte(m_iReadOffset);
        m_iReadOffset++;
        return yByte;
    }

    /**
     * Get an integer from the buffer.
     *
     * @return an integer
     */
    public int getInt()
    {
        // Big-endian, matching put(int) as decoded by Convert.getIntFromBytes.
        return Convert.getIntFromBytes(getBytes(4));
    }

    /**
     * Get a short from the buffer.
     *
     * @return a short
     */
    public short getShort()
    {
        return Convert.getShortFromBytes(getBytes(2));
    }

    /**
     * Get a long from the buffer.
     *
     * @return a long
     */
    public long getLong()
    {
        return Convert.getLongFromBytes(getBytes(8));
    }

    
    /**
     * Get a boolean value from the buffer, a non-zero byte is read as true.
     *
     * @return a boolean byte value
     */
    public boolean getBoolean()
    {
        return getByte() != (byte) 0;
    }

    /**
     * Get a hexadecimal string in a format suitable for storage as a single block, or
     * transmission over a network connection.
     *
     * @return a string containing hexadecimal bytes representing this buffer.
     */
    public String toString()
    {
        // Encodes the whole buffer regardless of the read offset, so passing the result to the
        // String constructor reads everything from the start.
        return StringUtility.bytesToHex(m_buf.getBytes());
    }

    /**
     * Test method
     *
     * @param args not used
     */
    public static void main( String[] args )
    {
        HexByteBuffer buf = new HexByteBuffer();

        // Values must be read back in the same order, with the getter that matches each put.
        buf.put("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        buf.put(true);
        buf.put(false);
        buf.put(Byte.MIN_VALUE);
        buf.put(Byte.MAX_VALUE);
        buf.put(Short.MIN_VALUE);
        buf.put(Short.MAX_VALUE);
        buf.put(Integer.MIN_VALUE);
        buf.put(Integer.MAX_VALUE);
        buf.put(Long.MIN_VALUE);
        buf.put(Long.MAX_VALUE);

        String sHex = buf.toString();
        System.out.println(sHex);

        HexByteBuffer buf2 = new HexByteBuffer(sHex);
        System.out.println(buf2.getString());
        System.out.println(buf2.getBoolean());  // true
        System.out.println(buf2.getBoolean());  // false
        System.out.println(buf2.getByte()); // min of 0x80 (-128)
        System.out.println(buf2.getByte()); // max of 0x7f (127)
        System.out.println(buf2.getShort());    // min of 0x8000 (-32768)
        System.out.println(buf2.getShort());    // max of 0x7fff (32767)
        System.out.println(buf2.getInt());  // min of 0x80000000 (-2147483648)
        System.out.println(buf2.getInt());  // max of 0x7fffffff (2147483647)
        System.out.println(buf2.getLong()); // min of 0x8000000000000000
        System.out.println(buf2.getLong()); // max of 0x7fffffffffffffff
    }
}
