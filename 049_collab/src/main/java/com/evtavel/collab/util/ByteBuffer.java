package com.evtavel.collab.util;

/**
 * A class for packing integers and shorts in to a byte array.
 * This class handles both little and big endian formats.  
 */
public class ByteBuffer {

    /**
     * Used only by the write methods. Each read method takes its own endianness flag.
     */
    private boolean m_bLittleEndian = false;

    private byte[] m_bytes;
    private int m_iCount;
    private boolean m_bForReading = false;

    /**
     * Constructs a new byte buffer with specified endian-ness and a default capacity.
     * 
     * @param bLittleEndian The endian-ness to use.
     */
    public ByteBuffer(boolean bLittleEndian) {
        // Starts with a zero-length array, which grows on the first write.
        this(bLittleEndian, 0);
    }

    /**
     * Constructs a new byte buffer for writing with default endian-ness and the specified capacity.
     * 
     * @param iLength The initial capacity to use.
     */
    public ByteBuffer(int iLength) {
        this(false, iLength);
    }

    /**
     * Constructs a new byte buffer with specified endian-ness and the specified capacity.
     * 
     * @param bLittleEndian The endian-ness to use.
     * @param iLength The initial capacity to use.
     */
    public ByteBuffer(boolean bLittleEndian, int iLength) {
        m_bLittleEndian = bLittleEndian;
        // If iLength is larger than the bytes later written, getBytes trims the unused capacity.
        m_bytes = new byte[iLength];
        m_iCount = 0;
    }

    /**
     * Constructs a new byte buffer for reading.
     * 
     * @param bytes The bytes to read from.
     */
    public ByteBuffer(byte[] bytes) {
        // Keeps the caller's array without copying it. Reads use explicit offsets and ignore
        // m_iCount and the endianness field.
        m_bytes = bytes;
        m_bForReading = true;
    }

    /**
     * Get the array of bytes in this buffer.
     * 
     * @return the array of bytes in this buffer.
     */
    public byte[] getBytes() {
        // Returns the internal array itself, not a copy, so changes made through it show up in
        // this buffer.
        if (!m_bForReading && m_iCount < m_bytes.length) {
            byte[] newBytes = new byte[m_iCount];
            System.arraycopy(m_bytes, 0, newBytes, 0, m_iCount);
            m_bytes = newBytes;
        }
        return m_bytes;
    }

    /**
     * Make sure the buffer has room to write at the current end of the buffer.
     * 
     * @param iSize the amount of space required
     */
    private void ensure(int iSize) {
        // Grows to exactly the size needed, with no spare room. Writing 100 single bytes onto an
        // empty buffer therefore reallocates and copies 100 times.
        if (m_iCount + iSize > m_bytes.length) {
            byte[] newBytes = new byte[m_iCount + iSize];
            System.arraycopy(m_bytes, 0, newBytes, 0, m_iCount);
            m_bytes = newBytes;
        }
    }

    /**
     * Write an integer at the current end of the buffer.
     * 
     * @param iValue the integer to write.
     */
    public void writeInt(int iValue) {
        ensure(4);

        // Little-endian writes the least significant byte first: 0x5A9BEA1F becomes 1F EA 9B 5A.
        // Big-endian writes 5A 9B EA 1F.
        if (m_bLittleEndian) {
            m_bytes[m_iCount++] = (byte)(0x000000ff & iValue);
            m_bytes[m_iCount++] = (byte)((0x0000ff00 & iValue) >> 8);
            m_bytes[m_iCount++] = (byte)((0x00ff0000 & iValue) >> 16);
            // The signed shift sign-extends a negative masked value, but the byte cast keeps only
            // the low 8 bits, so the top byte still comes out right.
            m_bytes[m_iCount++] = (byte)((0xff000000 & iValue) >> 24);
        } else {
            m_bytes[m_iCount++] = (byte)((0xff000000 & iValue) >> 24);
            m_bytes[m_iCount++] = (byte)((0x00ff0000 & iValue) >> 16);
            m_bytes[m_iCount++] = (byte)((0x0000ff00 & iValue) >> 8);
            m_bytes[m_iCount++] = (byte)((0x000000ff & iValue));
        }
    }

    /**
     * Write a long at the current end of the buffer.
     * 
     * @param lValue the long to write.
     */
    public void writeLong(long lValue) {
        ensure(8);

        if (m_bLittleEndian) {
            // Same pattern over 8 bytes, with long masks so no bits are lost above bit 31.
            m_bytes[m_iCount++] = (byte)(0x00000000000000ffL & lValue);
            m_bytes[m_iCount++] = (byte)((0x000000000000ff00L & lValue) >> 8);
            m_bytes[m_iCount++] = (byte)((0x0000000000ff0000L & lValue) >> 16);
            m_bytes[m_iCount++] = (byte)((0x00000000ff000000L & lValue) >> 24);
            m_bytes[m_iCount++] = (byte)((0x000000ff00000000L & lValue) >> 32);
            m_bytes[m_iCount++] = (byte)((0x0000ff0000000000L & lValue) >> 40);
            m_bytes[m_iCount++] = (byte)((0x00ff000000000000L & lValue) >> 48);
            m_bytes[m_iCount++] = (byte)((0xff00000000000000L & lValue) >> 56);
        } else {
            m_bytes[m_iCount++] = (byte)((0xff00000000000000L & lValue) >> 56);
            m_bytes[m_iCount++] = (byte)((0x00ff000000000000L & lValue) >> 48);
            m_bytes[m_iCount++] = (byte)((0x0000ff0000000000L & lValue) >> 40);
            m_bytes[m_iCount++] = (byte)((0x000000ff00000000L & lValue) >> 32);
            m_bytes[m_iCount++] = (byte)((0x00000000ff000000L & lValue) >> 24);
            m_bytes[m_iCount++] = (byte)((0x0000000000ff0000L & lValue) >> 16);
            m_bytes[m_iCount++] = (byte)((0x000000000000ff00L & lValue) >> 8);
            m_bytes[m_iCount++] = (byte)(0x00000000000000ffL & lValue);
        }
    }

    /**
     * Write a byte at the current end of the buffer.
     * 
     * @param yValue the byte to write.
     */
    public void writeByte(byte yValue) {
        ensure(1);
        m_bytes[m_iCount++] = yValue;
    }

    /**
     * Write a short at the current end of the buffer.
     * 
     * @param shValue the short to write.
     */
    public void writeShort(short shValue) {
        ensure(2);

        // The test is inverted relative to writeInt: false means big-endian, high byte first.
        // 0x000C gives 00 0C big-endian and 0C 00 little-endian.
        if (false == m_bLittleEndian) {
            m_bytes[m_iCount++] = (byte)((0x0000ff00 & shValue) >> 8);
            m_bytes[m_iCount++] = (byte)((0x000000ff & shValue));
        } else {
            m_bytes[m_iCount++] = (byte)((0x000000ff & shValue));
            m_bytes[m_iCount++] = (byte)((0x0000ff00 & shValue) >> 8);
        }
    }

    /**
     * Read an int from the specified position in the buffer.
     * 
     * @param iOffset the offset to start reading at.
     * @param bLittleEndian true if the buffer is encoded little-endian false otherwise.
     * @return the int at that position in the buffer.
     */
    public int readInt(int iOffset, boolean bLittleEndian) {
        // Needs 4 bytes from iOffset. Fewer raise ArrayIndexOutOfBoundsException.
        int iVal = 0x00000000;

        if (bLittleEndian) {
            // Masking with 0xFF before the shift stops sign extension. Without it, byte 0xEA would
            // read as 0xFFFFFFEA and clobber the higher bytes.
            iVal |= 0x000000FF & m_bytes[iOffset++];
            iVal |= (0x000000FF & m_bytes[iOffset++]) << 8;
            iVal |= (0x000000FF & m_bytes[iOffset++]) << 16;
            iVal |= (0x000000FF & m_bytes[iOffset++]) << 24;
        } else {
            iVal |= (0x000000FF & m_bytes[iOffset++]) << 24;
            iVal |= (0x000000FF & m_bytes[iOffset++]) << 16;
            iVal |= (0x000000FF & m_bytes[iOffset++]) << 8;
            iVal |= 0x000000FF & m_bytes[iOffset++];
        }

        return iVal;
    }

    /**
     * Read a long from the specified position in the buffer.
     * 
     * @param iOffset the offset to start reading at.
     * @param bLittleEndian true if the buffer is encoded little-endian false otherwise.
     * @return the long at that position in the buffer.
     */
    public long readLong(int iOffset, boolean bLittleEndian) {
        long lVal = 0x0000000000000000;

        if (bLittleEndian) {
            // The long mask makes each shift a 64-bit shift. With an int mask, shifts of 32 or
            // more would wrap modulo 32.
            lVal |= 0x00000000000000FFL & m_bytes[iOffset++];
            lVal |= (0x00000000000000FFL & m_bytes[iOffset++]) << 8;
            lVal |= (0x00000000000000FFL & m_bytes[iOffset++]) << 16;
            lVal |= (0x00000000000000FFL & m_bytes[iOffset++]) << 24;
            lVal |= (0x00000000000000FFL & m_bytes[iOffset++]) << 32;
            lVal |= (0x00000000000000FFL & m_bytes[iOffset++]) << 40;
            lVal |= (0x00000000000000FFL & m_bytes[iOffset++]) << 48;
            lVal |= (0x00000000000000FFL & m_bytes[iOffset++]) << 56;
        } else {
            lVal |= (0x00000000000000FFL & m_bytes[iOffset++]) << 56;
            lVal |= (0x00000000000000FFL & m_bytes[iOffset++]) << 48;
            lVal |= (0x00000000000000FFL & m_bytes[iOffset++]) << 40;
            lVal |= (0x00000000000000FFL & m_bytes[iOffset++]) << 32;
            lVal |= (0x00000000000000FFL & m_bytes[iOffset++]) << 24;
            lVal |= (0x00000000000000FFL & m_bytes[iOffset++]) << 16;
            lVal |= (0x00000000000000FFL & m_bytes[iOffset++]) << 8;
            lVal |= 0x00000000000000FFL & m_bytes[iOffset++];
        }

        return lVal;
    }

    /**
     * Read a short from the specified position in the buffer.
     * 
     * @param iOffset the offset to start reading at.
     * @param bLittleEndian true if the buffer is encoded little-endian false otherwise.
     * @return the short at that position in the buffer.
     */
    public short readShort(int iOffset, boolean bLittleEndian) {
        // The compound |= narrows back to short, so bytes FF FF read as -1.
        short iVal = 0x0000;

        if (bLittleEndian) {
            iVal |= 0x00FF & m_bytes[iOffset++];
            iVal |= (0x00FF & m_bytes[iOffset++]) << 8;
        } else {
            iVal |= (0x00FF & m_bytes[iOffset++]) << 8;
            iVal |= 0x00FF & m_bytes[iOffset++];
        }

        return iVal;
    }

    /**
     * Read an unsigned short from the specified position in the buffer
     * and store it in an int.
     * 
     * @param iOffset the offset to start reading at.
     * @param bLittleEndian true if the buffer is encoded little-endian false otherwise.
     * @return the unsigned short at that position in the buffer.
     */
    public int readShortAsInt(int iOffset, boolean bLittleEndian) {
        // Same bytes as readShort but kept in an int, so FF FF reads as 65535.
        int iVal = 0x0000;

        if (bLittleEndian) {
            iVal |= 0x00FF & m_bytes[iOffset++];
            iVal |= (0x00FF & m_bytes[iOffset++]) << 8;
        } else {
            iVal |= (0x00FF & m_bytes[iOffset++]) << 8;
            iVal |= 0x00FF & m_bytes[iOffset++];
        }

        return iVal;
    }

    /**
     * Read a byte from the specified position in the buffer.
     * 
     * @param iOffset the offset to start reading at.
     * @return the byte at that position in the buffer.
     */
    public byte readByte(int iOffset) {
        return m_bytes[iOffset];
    }

    /**
     * Read an array of bytes from the specified position in the buffer.
     * 
     * @param iOffset the offset to start reading at.
     * @param iLen the number of bytes to read.
     * @return the specified bytes inthe buffer.
     */
    public byte[] readBytes(int iOffset, int iLen) {
        // An iLen of 0 returns an empty array. A range past the end throws
        // ArrayIndexOutOfBoundsException.
        byte[] yBytes = new byte[iLen];

        int j = 0;

        for (int i = iOffset; i < iOffset + iLen; i++, j++) {
            yBytes[j] = readByte(i);
        }

        return yBytes;
    }

    /**
     * Write bytes at the current position in the buffer.
     * 
     * @param yBytes the bytes to write.
     */
    public void writeBytes(byte[] yBytes) {
        // Each byte goes through writeByte, and each triggers its own growth check.
        for (int i = 0; i < yBytes.length; i++) {
            writeByte(yBytes[i]);
        }
    }

    /**
     * Main method used to test this class.  It encodes and decodes
     * a byte array with known ints and prints the results.
     * 
     * @param args UNUSED
     */
    public static void main(String[] args) {

        try {

            ByteBuffer buf = null;

            System.out.println("=============== Little =============");
            // Little Endian int w/ reader test
            buf = new ByteBuffer(true);
            // Expected output is 31 -22 -101 90 12 0 31 -22 -101 90, then "5a9bea1f" and "c".
            buf.writeInt(0x5A9BEA1F);
            buf.writeShort((short)0x0C);
            buf.writeInt(0x5A9BEA1F);

            byte[] bytes = buf.getBytes();
            for (int i = 0; i < bytes.length; i++)
                System.out.print(Byte.toString(bytes[i]) + " ");
            System.out.println();

            int iRetVal = buf.readInt(0, true);
            System.out.println(Integer.toHexString(iRetVal));

            short sRetVal = buf.readShort(4, true);
            System.out.println(Integer.toHexString(sRetVal));

            System.out.println("=============== Big =============");
            // Big Endian int w/ reader test
            buf = new ByteBuffer(false);
            // Expected output is 90 -101 -22 31 0 12 90 -101 -22 31, then "5a9bea1f" and "c".
            buf.writeInt(0x5A9BEA1F);
            buf.writeShort((short)0x0C);
            buf.writeInt(0x5A9BEA1F);

            bytes = buf.getBytes();
            for (int i = 0; i < bytes.length; i++)
                System.out.print(Byte.toString(bytes[i]) + " ");
            System.out.println();

            // Reads through the reading constructor over the same bytes.
            buf = new ByteBuffer(bytes);

            iRetVal = buf.readInt(0, false);
            System.out.println(Integer.toHexString(iRetVal));

            sRetVal = buf.readShort(4, false);
            System.out.println(Integer.toHexString(sRetVal));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
