// Stand-in for com.mojang.brigadier.context.CommandContext, so the mod runs outside the game.
package com.mojang.brigadier.context;

public class CommandContext<S> {
}
