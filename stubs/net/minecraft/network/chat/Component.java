// Stand-in for net.minecraft.network.chat.Component, so the mod runs outside the game.
package net.minecraft.network.chat;

public interface Component {
}
