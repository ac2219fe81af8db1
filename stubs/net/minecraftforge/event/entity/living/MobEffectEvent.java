// Stand-in for net.minecraftforge.event.entity.living.MobEffectEvent, so the mod runs outside the game.
package net.minecraftforge.event.entity.living;

public class MobEffectEvent extends net.minecraftforge.event.entity.living.LivingEvent {
}
