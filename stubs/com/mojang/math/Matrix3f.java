// Stand-in for com.mojang.math.Matrix3f, so the mod runs outside the game.
package com.mojang.math;

public class Matrix3f {
}
