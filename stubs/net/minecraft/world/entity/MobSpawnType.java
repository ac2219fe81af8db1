// Stand-in for net.minecraft.world.entity.MobSpawnType, so the mod runs outside the game.
package net.minecraft.world.entity;

public enum MobSpawnType {
    MOB_SUMMONED;
}
