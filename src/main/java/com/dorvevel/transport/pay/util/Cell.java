/*
 * Gives each of the nine grid positions one shared instance through of(), so reference equality
 * identifies a position; rows or columns outside 0 to 2 throw ArrayIndexOutOfBoundsException.
 */
package com.dorvevel.transport.pay.util;

// 手势密码九宫格中的一个点（行、列均为0～2），同一位置只有一个实例
public final class Cell {
	private static final Cell[][] CELLS = new Cell[3][3];
	final int row, column;

	static {
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				CELLS[i][j] = new Cell(i, j);
			}
		}
	}

	private Cell(int row, int column) {
		this.row = row;
		this.column = column;
	}

	static Cell of(int row, int column) {
		return CELLS[row][column];
	}
}
