/*
 * Declares no fields or methods, so instances hold no state.
 */
package com.bea.welbetia.forms;

public class InviteMembersBean {
}
