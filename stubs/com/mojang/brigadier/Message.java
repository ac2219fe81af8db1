// Stand-in for com.mojang.brigadier.Message, so the mod runs outside the game.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
