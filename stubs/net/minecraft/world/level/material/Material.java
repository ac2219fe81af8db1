// Stand-in for net.minecraft.world.level.material.Material, so the mod runs outside the game.
package net.minecraft.world.level.material;

public class Material {
    private final boolean replaceable;

    public Material(boolean replaceable) { this.replaceable = replaceable; }

    public boolean m_76336_() { return replaceable; }
}
