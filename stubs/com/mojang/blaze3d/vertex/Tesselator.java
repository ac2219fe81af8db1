// Stand-in for com.mojang.blaze3d.vertex.Tesselator, so the mod runs outside the game.
package com.mojang.blaze3d.vertex;

public class Tesselator {
}
