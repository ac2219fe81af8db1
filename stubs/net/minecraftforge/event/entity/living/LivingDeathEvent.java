// Stand-in for net.minecraftforge.event.entity.living.LivingDeathEvent, so the mod runs outside the game.
package net.minecraftforge.event.entity.living;

public class LivingDeathEvent extends net.minecraftforge.event.entity.living.LivingEvent {
}
