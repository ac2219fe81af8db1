// Stand-in for net.minecraftforge.event.entity.living.LivingKnockBackEvent, so the mod runs outside the game.
package net.minecraftforge.event.entity.living;

public class LivingKnockBackEvent extends net.minecraftforge.event.entity.living.LivingEvent {
}
