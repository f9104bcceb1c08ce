/*
 * Keeps a key and a size that never change after construction. The constructor unboxes the size,
 * so a null Long throws NullPointerException.
 */
package com.bea.propagation.framework.tool.net;

/**
 * The key and the size in bytes of one stream of a multipart body, as listed
 * in the streams header (see {@link MultipartHelper}).
 */
public class StreamInfo
{
  private String key;
  private long size;

  public StreamInfo(String key, Long size)
  {
    this.key = key;
    this.size = size.longValue();
  }

  public String getKey()
  {
    return key;
  }

  public long getSize()
  {
    return size;
  }
}
