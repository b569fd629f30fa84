/*
 * Extends DynamicLayout so that only the lines fitting in a clip rect's height are reported, with
 * the visible block centered vertically and the last visible line marked for an end ellipsis.
 * Every override falls back to the plain DynamicLayout result while clipRect is null, which is the
 * case during the super constructor because fields are assigned only after it returns.
 */
package com.vellano.picsns.core.view;

import android.graphics.RectF;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

public final class RectTextLayout extends DynamicLayout {
	private RectF clipRect;
	private int visibleLines;
	private int ellipsisOffset;

	private RectTextLayout(CharSequence base, CharSequence display,
			TextPaint paint, int width, Layout.Alignment align, TextUtils.TruncateAt ellipsize) {
		super(base, display, paint, width, align, 1.0F, 0.0F, false, ellipsize,
				5);
	}

	public static RectTextLayout create(RectF rect, CharSequence text,
			TextPaint paint, boolean up, Layout.Alignment alignment) {
		if (text == null || rect == null || paint == null) {
			return null;
		}

		RectTextLayout l = new RectTextLayout(text, text, paint,
				(int) rect.width(), alignment, TextUtils.TruncateAt.END);
		// One means a single forced line; -1 leaves the count to be computed and cached by the
		// first getLineCount call.
		l.visibleLines = up ? 1 : -1;
		l.clipRect = new RectF(rect);
		l.clipRect.offsetTo(0.0F, 0.0F);

		// The return value is unused; the call computes and caches visibleLines and ellipsisOffset
		// before the layout is handed out.
		l.getLineTop(l.getLineCount());
		return l;
	}

	@Override
	public final int getLineCount() {
		if (clipRect == null) {
			return super.getLineCount();
		}

		if (visibleLines > 0) {
			return visibleLines;
		}

		int c = super.getLineCount();

		// Walks back from the last line to the first whose top is at or above the clip bottom and
		// caches that count. If no line fits, the result is 1.
		for (int line = c; line > 0; line--) {
			int top = super.getLineTop(line);
			visibleLines = line;
			if (top <= clipRect.bottom) {
				break;
			}
		}

		return visibleLines;
	}

	@Override
	public final int getLineTop(int line) {

		if (clipRect != null) {
			int c = getLineCount();
			int top = super.getLineTop(c);
			// The offset is half the space left below the visible lines: a clip bottom of 100 with
			// visible text ending at 60 gives an offset of 20.
			ellipsisOffset = (int) ((clipRect.bottom - top) / 2.0F);
			if (line < c) {
				return super.getLineTop(line) + ellipsisOffset;
			} else {
				// Positions past the visible count are extrapolated using the first line's height.
				return super.getLineTop(c) + ellipsisOffset
						+ ((line - c) * super.getLineTop(1));
			}
		}

		return super.getLineTop(line);
	}

	/**
	 * Reports an ellipsis only on the line whose following line would cross the clip bottom, and
	 * only when more lines exist than are shown.
	 */
	@Override
	public final int getEllipsisCount(int line) {
		if (clipRect == null) {
			return super.getEllipsisCount(line);
		}

		int bottom = getLineBottom(line + 1);

		if (bottom > clipRect.bottom) {
			if (super.getLineCount() > getLineCount()) {
				return 1;
			}
		}

		return 0;
	}

	/**
	 * Without a clip rect this returns the ellipsis count, not the start. When clipped, it places
	 * the ellipsis at the last character of the cut-off line.
	 */
	@Override
	public final int getEllipsisStart(int line) {
		if (clipRect == null) {
			return super.getEllipsisCount(line);
		}

		int bottom = getLineBottom(line + 1);

		if (bottom > (clipRect.bottom - ellipsisOffset)
				&& (super.getLineCount() > getLineCount())) {
			return getLineEnd(line) - getLineStart(line) - 1;
		} else {
			return 0;
		}
	}
}
