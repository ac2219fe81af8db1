// Stand-in for net.minecraft.world.entity.EntityType, so the mod runs outside the game.
package net.minecraft.world.entity;

public class EntityType<T> {
    public static class Builder<T> {
    }
}
