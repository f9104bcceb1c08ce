/*
 * Supplies ContentEventHelperImpl instances, and each newHelper call makes a fresh one, so helpers
 * do not share a cached eventing lookup.
 */
package com.bea.content.federated.events;

public class ContentEventHelperFactoryImpl extends ContentEventHelperFactory {

  public ContentEventHelperFactoryImpl()
  {
  }

  public ContentEventHelper newHelper()
  {
    return new ContentEventHelperImpl();
  }
}
