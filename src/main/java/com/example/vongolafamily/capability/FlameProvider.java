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
 * Attached once per player. It owns one Flame, and its save and load go through Flame's own
 * saveNBTData and loadNBTData.
 */
public class FlameProvider implements ICapabilityProvider, ICapabilitySerializable<CompoundTag> {
    private final Flame flame = new Flame();
    /**
     * One LazyOptional is reused for every lookup, so all callers share this same flame instance.
     */
    private final LazyOptional<IFlame> opt = LazyOptional.of(() -> flame);

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (cap == FlameCapability.FLAME_CAPABILITY) return opt.cast();
        return LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        flame.saveNBTData(nbt);
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        flame.loadNBTData(nbt);
    }
}
