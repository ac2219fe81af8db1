// Stand-in for net.minecraftforge.event.entity.living.LivingEvent, so the mod runs outside the game.
package net.minecraftforge.event.entity.living;

public class LivingEvent extends net.minecraftforge.event.entity.EntityEvent {
    public static class LivingTickEvent extends net.minecraftforge.event.entity.living.LivingEvent {
    }
    public static class LivingJumpEvent extends net.minecraftforge.event.entity.living.LivingEvent {
    }
}
