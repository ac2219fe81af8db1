// Stand-in for net.minecraft.network.chat.MutableComponent, so the mod runs outside the game.
package net.minecraft.network.chat;

public class MutableComponent implements net.minecraft.network.chat.Component {
}
