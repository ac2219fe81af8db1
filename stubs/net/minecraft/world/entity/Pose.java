// Stand-in for net.minecraft.world.entity.Pose, so the mod runs outside the game.
package net.minecraft.world.entity;

public enum Pose {
    STANDING, CROUCHING, DYING;
}
