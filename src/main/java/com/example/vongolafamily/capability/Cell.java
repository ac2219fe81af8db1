/*
 * Holds one float cell value that every setCell clamps to the range 0 to 100, while copyFrom takes
 * the source value without clamping.
 */
package com.example.vongolafamily.capability;

public class Cell implements ICell {
    private float cell = 0.0f;
    @Override
    public float getCell() {
        return cell;
    }
    @Override
    public void setCell(float value) {
        this.cell = Math.max(0.0f, Math.min(100.0f, value));
    }
    @Override
    public void copyFrom(ICell source) {
        this.cell = source.getCell();
    }
}
