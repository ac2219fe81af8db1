// Stand-in for com.mojang.math.Quaternion, so the mod runs outside the game.
package com.mojang.math;

public class Quaternion {
}
