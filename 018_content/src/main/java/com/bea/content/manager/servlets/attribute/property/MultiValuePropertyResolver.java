/*
 * A concrete subclass that adds nothing, so the inherited resolution and its optional comma
 * joining of values apply unchanged.
 */
package com.bea.content.manager.servlets.attribute.property;

public class MultiValuePropertyResolver extends ContentPropertyResolver
{
}
