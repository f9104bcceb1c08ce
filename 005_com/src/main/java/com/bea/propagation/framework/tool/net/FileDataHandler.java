/*
 * Writes an incoming stream to a destination file, copying it in 4096-byte chunks through
 * InventoryIOUtilities.
 */
package com.bea.propagation.framework.tool.net;

import com.bea.propagation.framework.util.InventoryIOUtilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileDataHandler extends DataHandler
{
  private FileOutputStream out = null;
  private File destination;

  public FileDataHandler(File destination, String name)
  {
    this.destination = destination;
    this.name = name;
  }

  public void write(InputStream in) throws IOException
  {
    try
    {
      if (out == null)
      {
        out = new FileOutputStream(destination);
      }

      InventoryIOUtilities.write(in, out, 4096);
    }
    finally
    {
      // The output is closed after every write, including when the copy throws.
      InventoryIOUtilities.close(out);
    }
  }
}
