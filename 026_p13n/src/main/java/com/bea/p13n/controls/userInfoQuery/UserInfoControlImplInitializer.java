package com.bea.p13n.controls.userInfoQuery;

import org.apache.beehive.controls.runtime.bean.ImplInitializer;

/**
 * Implementation of ControlImplInitializer for controls.
 */
public class UserInfoControlImplInitializer extends ImplInitializer {}
