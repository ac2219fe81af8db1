// Stand-in for net.minecraftforge.event.entity.living.LivingHurtEvent, so the mod runs outside the game.
package net.minecraftforge.event.entity.living;

public class LivingHurtEvent extends net.minecraftforge.event.entity.living.LivingEvent {
}
