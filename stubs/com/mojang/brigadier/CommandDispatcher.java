// Stand-in for com.mojang.brigadier.CommandDispatcher, so the mod runs outside the game.
package com.mojang.brigadier;

public class CommandDispatcher<S> {
}
