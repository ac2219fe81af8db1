// Stand-in for net.minecraft.tags.TagKey, so the mod runs outside the game.
package net.minecraft.tags;

public class TagKey<T> {
}
