// Stand-in for net.minecraft.commands.Commands, so the mod runs outside the game.
package net.minecraft.commands;

public class Commands {
}
