package com.example.vongolafamily.capability;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Attached once per player. It owns one Cell, saved as a single float under "cell".
 */
public class CellProvider implements ICapabilityProvider, ICapabilitySerializable<CompoundTag> {
    private final Cell cell = new Cell();
    private final LazyOptional<ICell> opt = LazyOptional.of(() -> cell);

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (cap == CellCapability.CELL_CAPABILITY) return opt.cast();
        return LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128350_("cell", cell.getCell());
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // A missing key keeps the current value; setCell clamps a loaded value to 0-100.
        if (nbt.m_128441_("cell")) cell.setCell(nbt.m_128457_("cell"));
    }
}
