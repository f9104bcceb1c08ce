/*
 * Local home through which callers obtain a TimerServiceLocal instance with create.
 */
package com.bea.control.timer.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface TimerServiceLocalHome extends EJBLocalHome 
{
    TimerServiceLocal create () throws CreateException, javax.ejb.CreateException;
}
