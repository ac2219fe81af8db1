/*
 * addCell and consumeCell both go through setCell, so the implementation's clamp applies. In Cell,
 * 95 plus 10 becomes 100.
 */
package com.example.vongolafamily.capability;

public interface ICell{
    float getCell();
    void setCell(float value);
    default void addCell(float amount) {
        setCell(getCell() + amount);
    }
    default void consumeCell(float amount) {
        setCell(getCell() - amount);
    }
    void copyFrom(ICell source);
}
