// Stand-in for net.minecraftforge.event.entity.living.LivingAttackEvent, so the mod runs outside the game.
package net.minecraftforge.event.entity.living;

public class LivingAttackEvent extends net.minecraftforge.event.entity.living.LivingEvent {
}
