// Stand-in for net.minecraft.world.entity.MobType, so the mod runs outside the game.
package net.minecraft.world.entity;

public class MobType {
    public static final MobType f_21640_ = new MobType(); // UNDEFINED
}
