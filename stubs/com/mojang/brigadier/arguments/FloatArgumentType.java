// Stand-in for com.mojang.brigadier.arguments.FloatArgumentType, so the mod runs outside the game.
package com.mojang.brigadier.arguments;

public class FloatArgumentType {
}
