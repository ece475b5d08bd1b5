// Stand-in for TileView's Tile (one tile of a detail level: column, row and the level's data),
// which no registry serves.
package com.qozix.tileview.tiles;

public class Tile {
    private final int column;
    private final int row;
    private final Object data;

    /**
     * TileView's constructor also takes size.
     */
    public Tile(int column, int row, Object data) {
        this.column = column;
        this.row = row;
        this.data = data;
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

    public Object getData() {
        return data;
    }
}
