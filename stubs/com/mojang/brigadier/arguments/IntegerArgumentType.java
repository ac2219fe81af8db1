// Stand-in for com.mojang.brigadier.arguments.IntegerArgumentType, so the mod runs outside the game.
package com.mojang.brigadier.arguments;

public class IntegerArgumentType {
}
