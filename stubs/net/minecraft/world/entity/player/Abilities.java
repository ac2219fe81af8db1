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
    public float m_35947_() { return walkingSpeed; } // getWalkingSpeed
    public void m_35948_(float v) { walkingSpeed = v; } // setWalkingSpeed

    public void m_35945_(CompoundTag tag) { // addSaveData
        CompoundTag t = new CompoundTag();
        t.m_128379_("invulnerable", f_35934_); t.m_128379_("flying", f_35935_); t.m_128379_("mayfly", f_35936_);
        t.m_128379_("instabuild", f_35937_); t.m_128379_("mayBuild", f_35938_);
        t.m_128350_("flySpeed", flyingSpeed); t.m_128350_("walkSpeed", walkingSpeed);
        tag.m_128365_("abilities", t);
    }
    public void m_35950_(CompoundTag tag) { // loadSaveData
        if (!tag.m_128441_("abilities")) return;
        CompoundTag t = tag.m_128469_("abilities");
        f_35934_ = t.m_128471_("invulnerable"); f_35935_ = t.m_128471_("flying"); f_35936_ = t.m_128471_("mayfly");
        f_35937_ = t.m_128471_("instabuild"); f_35938_ = t.m_128471_("mayBuild");
        flyingSpeed = t.m_128457_("flySpeed"); walkingSpeed = t.m_128457_("walkSpeed");
    }
}
