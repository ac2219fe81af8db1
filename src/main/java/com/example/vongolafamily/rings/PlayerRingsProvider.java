/*
 * Supplies and persists one PlayerRings for the entity it is attached to: getCapability hands out
 * that instance only for PLAYER_RINGS, while serializeNBT and deserializeNBT write and read its
 * slots so they are kept when the entity is saved and loaded.
 */
package com.example.vongolafamily.rings;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlayerRingsProvider implements ICapabilityProvider, ICapabilitySerializable<CompoundTag> {
    public static final ResourceLocation ID =
            new ResourceLocation("vongolafamily", "player_rings");

    /**
     * Resolves from the token only once PlayerRingsCapabilityRegistration has registered the
     * PlayerRings class.
     */
    public static final Capability<PlayerRings> PLAYER_RINGS =
            CapabilityManager.get(new CapabilityToken<PlayerRings>() {});

    private final PlayerRings rings = new PlayerRings();
    /**
     * Built once and returned for every lookup, so all callers see the same rings object.
     */
    private final LazyOptional<PlayerRings> opt = LazyOptional.of(() -> rings);

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // The side is ignored; any other capability gets an empty optional.
        if (cap == PLAYER_RINGS) return opt.cast();
        return LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        return rings.save();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        rings.load(nbt);
    }
}
