// Stand-in for com.mojang.math.Matrix4f, so the mod runs outside the game.
package com.mojang.math;

public class Matrix4f {
}
