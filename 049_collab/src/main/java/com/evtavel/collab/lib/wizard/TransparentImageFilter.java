/*
 * Image filter that limits each pixel's alpha by a bitwise AND with a fixed value and leaves the
 * colour bits unchanged.
 */
package com.evtavel.collab.lib.wizard;

import java.awt.image.RGBImageFilter;

public class TransparentImageFilter extends RGBImageFilter {
	private int m_iTransparency;

	public TransparentImageFilter(int iTransparency) {
		m_iTransparency = iTransparency;
	}

	public int filterRGB(int iX, int iY, int iRGB) {
		// With a value of 151, an opaque pixel (alpha 255) gets alpha 151, and a fully transparent
		// pixel stays at 0.
		return iRGB & ((m_iTransparency << 24) | 0x00FFFFFF);
	}
}
