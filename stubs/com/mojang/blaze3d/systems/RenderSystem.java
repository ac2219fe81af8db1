// Stand-in for com.mojang.blaze3d.systems.RenderSystem, so the mod runs outside the game.
package com.mojang.blaze3d.systems;

public class RenderSystem {
}
