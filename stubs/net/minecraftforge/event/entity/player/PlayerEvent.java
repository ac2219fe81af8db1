// Stand-in for net.minecraftforge.event.entity.player.PlayerEvent, so the mod runs outside the game.
package net.minecraftforge.event.entity.player;

public class PlayerEvent extends net.minecraftforge.event.entity.living.LivingEvent {
    public static class Clone extends net.minecraftforge.event.entity.player.PlayerEvent {
    }
    public static class PlayerLoggedInEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
    }
    public static class PlayerLoggedOutEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
    }
    public static class PlayerRespawnEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
    }
}
