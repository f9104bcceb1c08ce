package com.evtavel.collab.groupware;

/**
 * A callback interface.
 * Consider a mail message with embedded images.
 * <img src="cid:part1@04000208.08070706" align="middle">
 * The listener is asked for the address of the image and
 * can map the content id onto a URL.
 */
public interface IEmbeddedImageListener {
	/**
	 * Call back to fill in the URL in the HTML.
	 * @param sContentId The content id minus the 'cid:'
	 * @return The URL of the image
	 */
	public String getImageUrl(String sContentId);
}
