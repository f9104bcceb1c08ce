/*
 * Encodes and decodes a header value listing named streams with their byte lengths, written as
 * key=length entries joined by "; ", e.g. a=10; b=20. parseStreamsHeader returns StreamInfo
 * entries in header order, the form InputStreamParser takes to cut a combined stream.
 */
package com.bea.propagation.framework.tool.net;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MultipartHelper
{

  public final static String STREAMS_HEADER = "streams_header";
  public final static String DELIMITER = "; ";
  public final static String EQUALS = "=";

  public static String constructStreamsHeaderValue(Map<String, File> files)
  {
    StringBuilder header = new StringBuilder();
    int i = 0;
    for (String key : files.keySet())
    {
      File file = files.get(key);

      header.append(key);
      header.append(EQUALS);
      header.append(file.length());

      i++;
      // The delimiter goes only between entries, so none follows the last one.
      if (i < files.size())
      {
        header.append(DELIMITER);
      }
    }

    return header.toString();
  }

  public static List<StreamInfo> parseStreamsHeader(String header)
  {
    List<StreamInfo> streams = new ArrayList<StreamInfo>();

    // An absent or empty header yields an empty list.
    if (header == null || header.length() == 0)
    {
      return streams;
    }

    String[] streamInfos = header.split(DELIMITER);
    for (String streamInfo : streamInfos)
    {
      String[] streamKeyAndSize = streamInfo.split(EQUALS);

      String key = streamKeyAndSize[0];

      // Each entry must have a value after the equals sign that parses as a long.
      Long size = new Long(streamKeyAndSize[1]);

      StreamInfo info = new StreamInfo(key, size);
      streams.add(info);
    }

    return streams;
  }

}
