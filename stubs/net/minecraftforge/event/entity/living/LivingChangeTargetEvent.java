// Stand-in for net.minecraftforge.event.entity.living.LivingChangeTargetEvent, so the mod runs outside the game.
package net.minecraftforge.event.entity.living;

public class LivingChangeTargetEvent extends net.minecraftforge.event.entity.living.LivingEvent {
}
