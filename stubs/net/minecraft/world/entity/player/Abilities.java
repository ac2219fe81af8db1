// Stand-in for net.minecraft.world.entity.player.Abilities, so the mod runs outside the game.
package net.minecraft.world.entity.player;

import net.minecraft.nbt.CompoundTag;

public class Abilities {
    public boolean f_35934_; // invulnerable
    public boolean f_35935_; // flying
    public boolean f_35936_; // mayfly
    public boolean f_35937_; // instabuild
    public boolean f_35938_ = true; // mayBuild
    private float flyingSpeed = 0.05F, walkingSpeed = 0.1F;

    public float m_35942_() { return flyingSpeed; } // getFlyingSpeed
    public void m_35943_(float v) { flyingSpeed = v; } // setFlyingSpeed

}
