// Stand-in for net.minecraft.world.entity.MoverType, so the mod runs outside the game.
package net.minecraft.world.entity;

public enum MoverType {
    SELF;
}
