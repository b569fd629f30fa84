package com.vellano.picsns.util;

import android.widget.GridView;

/**
 * Column and cell sizes of a GridView.
 */
public final class GridUtils {
	public static int getNumColumns(GridView grid) {
		return Math.max(1, grid.getNumColumns());
	}

	public static int getHorizontalSpacing(GridView grid) {
		return grid.getHorizontalSpacing();
	}

	/** The grid's column width, or fallback while the grid has not been laid out. */
	public static int getColumnWidth(GridView grid, int fallback) {
		int width = grid.getColumnWidth();
		return width > 0 ? width : fallback;
	}

	/** Square cell size: the grid width less paddings and spacings, split over the columns; fallback before layout. */
	public static int getItemSize(GridView grid, int fallback) {
		int n = getNumColumns(grid);
		int size = (grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight() - (n - 1) * getHorizontalSpacing(grid)) / n;
		return size > 0 ? size : fallback;
	}
}
