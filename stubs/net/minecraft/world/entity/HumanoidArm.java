// Stand-in for net.minecraft.world.entity.HumanoidArm, so the mod runs outside the game.
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT, RIGHT;

    public HumanoidArm m_20828_() { return this == LEFT ? RIGHT : LEFT; } // getOpposite
}
