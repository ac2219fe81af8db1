// Stand-in for net.minecraft.world.entity.player.Abilities, so the mod runs outside the game.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable;
    public boolean f_35935_; // flying
    public boolean f_35936_; // mayfly
    public boolean f_35937_; // instabuild
    public boolean mayBuild = true;
    private float flyingSpeed = 0.05F;

    public float m_35942_() { return flyingSpeed; } // getFlyingSpeed
    public void m_35943_(float v) { flyingSpeed = v; } // setFlyingSpeed
}
