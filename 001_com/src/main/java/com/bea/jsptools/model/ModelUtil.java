/*
 * Empty class whose only effect is to inherit the ModelConstants values.
 */
package com.bea.jsptools.model;

public class ModelUtil implements ModelConstants
{
}
