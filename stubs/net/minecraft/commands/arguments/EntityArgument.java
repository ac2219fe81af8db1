// Stand-in for net.minecraft.commands.arguments.EntityArgument, so the mod runs outside the game.
package net.minecraft.commands.arguments;

public class EntityArgument {
}
