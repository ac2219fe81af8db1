// Stand-in for net.minecraftforge.event.entity.living.LivingChangeTargetEvent, so the mod runs outside the game.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

@net.minecraftforge.eventbus.api.Cancelable
public class LivingChangeTargetEvent extends LivingEvent {
    private final LivingEntity newTarget;

    public LivingChangeTargetEvent(LivingEntity entity, LivingEntity newTarget) {
        super(entity);
        this.newTarget = newTarget;
    }

    /**
     * This event has no setter, while Forge's event also offers setNewTarget.
     */
    public LivingEntity getNewTarget() { return newTarget; }
}
