// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.model.IRegistrationContext.
package com.bea.wsrp.model;

/**
 * The registration of a consumer with a producer, as passed on each call to the producer.
 */
public interface IRegistrationContext {

    String getRegistrationHandle();
}
