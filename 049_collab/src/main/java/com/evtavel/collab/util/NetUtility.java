package com.evtavel.collab.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Networking utilities.
 *
 */
public class NetUtility
{
  //--------------------------------------------------------------------------
  /**
   * Time of the last update of the cached local address.
   */
  private static long s_lLastAddressUpdate;

  /**
   * Host name for localhost.
   */
  private static final String DEFAULT_HOSTNAME = "localhost";

  /**
   * Local host address update interval.
   */
  private static final long  LOCALHOST_UPDATE_INTERVAL = 60000;

  /**
   * Cached local address.
   */
  private static InetAddress s_localAddress;

  /**
   * Address of the local host when it cannot be determined.
   */
  private final static byte[] DEFAULT_ADDRESS = new byte[]{127, 0, 0, 1};

  //--------------------------------------------------------------------------
  /**
   * Do not instantiate.
   */
  private NetUtility()
  {}

  //--------------------------------------------------------------------------
  /**
   * Returns the local hostname.
   *
   * @return  the local host name or DEFAULT_HOSTNAME if the name cannot be
   *          determined.
   */
  public static String getLocalHostname()
  {
    String sHostname;

    try
    {
      // This may trigger a fresh lookup through the cache in getLocalHost.
      sHostname = getLocalHost().getHostName();
    }
    catch( UnknownHostException uhe )
    {
      sHostname = DEFAULT_HOSTNAME;
    }

    return sHostname;
  }

  //--------------------------------------------------------------------------
  /**
   * Returns the local host address.
   *
   * @return  the local host address or DEFAULT_ADDRESS if the address cannot be
   *          determined.
   */
  public static byte[] getLocalAddress()
  {
    byte[] address;

    try
    {
      address = getLocalHost().getAddress();
    }
    catch( UnknownHostException uhe )
    {
      // The fallback is the loopback address 127.0.0.1.
      address = DEFAULT_ADDRESS;
    }

    return address;
  }

  //--------------------------------------------------------------------------
  /**
   * Returns the host address of the local host. The local address is cached
   * and looked up again once it is older than LOCALHOST_UPDATE_INTERVAL.
   *
   * @return  the local host address.
   * @throws  UnknownHostException if the local host address cannot be determined.
   */
  public synchronized static InetAddress getLocalHost() throws UnknownHostException
  {
    // Synchronized so the address and its timestamp always change together.
    long lTime = System.currentTimeMillis();

    // The timestamp starts at 0, so the first call always looks up. The interval is 60000 ms, one
    // minute. If the clock moves back, the difference goes negative and the cached address is kept
    // until time catches up.
    if ( lTime - s_lLastAddressUpdate > LOCALHOST_UPDATE_INTERVAL )
    {
      // If the lookup throws, the timestamp is not updated, so the next call tries again.
      s_localAddress = InetAddress.getLocalHost();

      s_lLastAddressUpdate = lTime;
    }

    return s_localAddress;
  }
}
