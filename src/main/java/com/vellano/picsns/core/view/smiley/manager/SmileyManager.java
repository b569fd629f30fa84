package com.vellano.picsns.core.view.smiley.manager;

/**
 * Turns the emoji codes in a text into emoji images. The project holds no emoji table (code to
 * image), so no code is known and every text is shown as the plain text it is.
 */
public final class SmileyManager {
	private static SmileyManager instance;

	private SmileyManager() {
	}

	public static synchronized SmileyManager getInstance() {
		if (instance == null) {
			instance = new SmileyManager();
		}
		return instance;
	}

	/**
	 * The text with each known emoji code replaced, drawn at size (-1: the text's size) moved by
	 * offset; with no table, the text itself.
	 */
	public final CharSequence format(CharSequence text, float size, int offset) {
		return text;
	}
}
