/*
 * Contract an editor's button builder fulfils: given the current request and response, return the
 * ItemGroup of buttons to render.
 */
package com.bea.jsptools.patterns.buttons508;

import com.bea.jsptools.common.ItemGroup;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface ButtonGroupBuilder
{
    public ItemGroup buildButtonGroup(HttpServletRequest request,
        HttpServletResponse response);
}
