// Stand-in for net.minecraft.world.entity.HumanoidArm, so the mod runs outside the game.
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT, RIGHT;
}
