/*
 * License.i polls each source, passing any failure to handleThrowable.
 */
package com.evtavel.collab.license;

import java.util.List;

public interface ILicenseProvider
{
  List getLicenses() throws Throwable;
  void handleThrowable(Throwable t);
  String getName();
  boolean isValid();
}
