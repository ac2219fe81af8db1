// Stand-in for net.minecraftforge.event.entity.living.LivingFallEvent, so the mod runs outside the game.
package net.minecraftforge.event.entity.living;

public class LivingFallEvent extends net.minecraftforge.event.entity.living.LivingEvent {
}
