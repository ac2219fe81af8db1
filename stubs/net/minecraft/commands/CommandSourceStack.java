// Stand-in for net.minecraft.commands.CommandSourceStack, so the mod runs outside the game.
package net.minecraft.commands;

public class CommandSourceStack {
}
