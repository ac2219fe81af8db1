// Stand-in for net.minecraftforge.event.entity.living.LivingKnockBackEvent, so the mod runs outside the game.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

@net.minecraftforge.eventbus.api.Cancelable
public class LivingKnockBackEvent extends LivingEvent {
    private float strength;
    private double ratioX, ratioZ;

    public LivingKnockBackEvent(LivingEntity target, float strength, double ratioX, double ratioZ) {
        super(target);
        this.strength = strength;
        this.ratioX = ratioX;
        this.ratioZ = ratioZ;
    }

    public float getStrength() { return strength; }
    public void setStrength(float strength) { this.strength = strength; }
    /**
     * Forge's event can also change both ratios, while here only the strength can be set.
     */
    public double getRatioX() { return ratioX; }
    public double getRatioZ() { return ratioZ; }
}
