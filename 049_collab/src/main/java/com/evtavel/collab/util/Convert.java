package com.evtavel.collab.util;

import java.io.Serializable;

/**
 * Class containing static utility methods for performing conversion operations.
 *
 */
public class Convert implements Serializable
{
        /**
         * Convert a byte array into a long value.
         *
         * @param byteArray An eight element array containing the bytes representing
         *                  the long.
         *
         * @return A long equivalent to the bytes in the given array.
         */
    public static long getLongFromBytes( byte[] byteArray )
    {
        // Big-endian: byteArray[0] is the most significant byte. Masking with 0xffL stops negative
        // bytes from sign-extending, so -1 contributes 0xff rather than all ones. Only elements 0
        // to 7 are read; a shorter array throws ArrayIndexOutOfBoundsException.
        return ((byteArray[0] & 0xffL) << 56) |
                ((byteArray[1] & 0xffL) << 48) |
                ((byteArray[2] & 0xffL) << 40) |
                ((byteArray[3] & 0xffL) << 32) |
                ((byteArray[4] & 0xffL) << 24) |
                ((byteArray[5] & 0xffL) << 16) |
                ((byteArray[6] & 0xffL) << 8) |
                ((byteArray[7] & 0xffL) << 0);
    }

        /**
         * Convert a long value into a byte array.
         *
         * @param lLong The long to convert.
         *
         * @return An eight element array containing the bytes representing the long.
         */
    public static byte[] getBytesFromLong( long lLong )
    {
        byte[] b = new byte[8];
        b[0] = (byte) (lLong >> 56);
        // The left shift drops the higher bytes and the arithmetic right shift brings the wanted
        // byte down; the cast keeps its low 8 bits. 0x0102030405060708L gives {1,2,3,4,5,6,7,8}.
        b[1] = (byte) (lLong << 8 >> 56);
        b[2] = (byte) (lLong << 16 >> 56);
        b[3] = (byte) (lLong << 24 >> 56);
        b[4] = (byte) (lLong << 32 >> 56);
        b[5] = (byte) (lLong << 40 >> 56);
        b[6] = (byte) (lLong << 48 >> 56);
        b[7] = (byte) (lLong << 56 >> 56);
        return (b);
    }

    /**
     * Convert a byte array into a integer value.
     *
     * @param byteArray A four element array containing the bytes representing
     *                  the int.
     * @return A int equivalent to the bytes in the given array.
     */
    public static int getIntFromBytes( byte[] byteArray )
    {
        // Same big-endian layout as getLongFromBytes over four bytes, with the same masking
        // against sign extension.
        return ((byteArray[0] & 0xff) << 24) |
                ((byteArray[1] & 0xff) << 16) |
                ((byteArray[2] & 0xff) << 8) |
                ((byteArray[3] & 0xff) << 0);
    }

    /**
     * Convert an integer value into a byte array.
     *
     * @param iInt The integer to convert.
     *
     * @return A four element array containing the bytes representing the integer.
     */
    public static byte[] getBytesFromInt( int iInt )
    {
        byte[] b = new byte[4];
        // For example, 0x01020304 gives {1,2,3,4}, and -1 gives four 0xff bytes.
        b[0] = (byte) (iInt >> 24);
        b[1] = (byte) (iInt << 8 >> 24);
        b[2] = (byte) (iInt << 16 >> 24);
        b[3] = (byte) (iInt << 24 >> 24);
        return (b);
    }


    /**
     * Convert a byte array into a short.
     *
     * @param byteArray An two element array containing the bytes representing
     *                  the short to be created
     *
     * @return A short constructed from the given bytes.
     */
    public static short getShortFromBytes( byte[] byteArray )
    {
        // The cast back to short restores the sign: {0x80, 0x00} gives -32768.
        return (short)(((0xff & byteArray[0]) << 8)|
                ((0xff & byteArray[1]) << 0));
    }

    /**
     * Convert a short value into a byte array.
     *
     * @param s The short to convert.
     *
     * @return A two element array containing the bytes representing the short.
     *         The array indexes are: high value byte = 0, low value byte = 1.
     */
    public static byte[] getBytesFromShort( short s )
    {
        byte[] b = new byte[2];
        b[0] = (byte) (s >> 8);
        // s is promoted to int before shifting, and the cast keeps only the low byte. 0x1234 gives
        // {0x12, 0x34}.
        b[1] = (byte) (s << 8 >> 8);
        return (b);
    }

    /**
     * Convert a double value into a byte array.
     *
     * @param d The double to deconstruct.
     *
     * @return An eight element array containing the bytes representing the double.
     *         The array indexes are: high order byte = 0, low order byte = 7.
     */
    public static byte[] getBytesFromDouble( double d )
    {
        // Raw bits keep NaN payloads rather than collapsing them to one canonical NaN.
        return (getBytesFromLong(Double.doubleToRawLongBits(d)));
    }

    /**
     * Convert a byte array into a double value.
     *
     * @param b An array containing the eight elements of the double array.
     *
     * @return The double created from the given byte array.
     */
    public double getDoubleFromBytes( byte[] b )
    {
        // Unlike the other converters this is an instance method, so calling it needs a Convert
        // object.
        return (Double.longBitsToDouble(getLongFromBytes(b)));
    }

    /**
     * Convert a float value into a byte array.
     *
     * @param f The float to deconstruct.
     *
     * @return A four element array containing the float.
     *         The array indexes are: high order byte = 0, low order byte = 3.
     */
    public static byte[] getBytesFromFloat( float f )
    {
        // Raw float bits, big-endian, with the same layout as getBytesFromInt.
        return (getBytesFromInt(Float.floatToRawIntBits(f)));
    }

    /**
     * Convert a byte array into a float.
     *
     * @param b An array containing the four elements of a float.
     *
     * @return The float created from the given byte array.
     */
    public float getFloatFromBytes( byte[] b )
    {
        return (Float.intBitsToFloat(getIntFromBytes(b)));
    }

}
