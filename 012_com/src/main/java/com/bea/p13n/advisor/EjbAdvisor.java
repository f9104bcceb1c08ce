package com.bea.p13n.advisor;

import javax.ejb.EJBObject;

/**
 * Remote interface of the advisor session bean.
 */
public interface EjbAdvisor extends EJBObject, Advisor
{
}
