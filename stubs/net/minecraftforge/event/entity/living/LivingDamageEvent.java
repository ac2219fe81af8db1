// Stand-in for net.minecraftforge.event.entity.living.LivingDamageEvent, so the mod runs outside the game.
package net.minecraftforge.event.entity.living;

public class LivingDamageEvent extends net.minecraftforge.event.entity.living.LivingEvent {
}
