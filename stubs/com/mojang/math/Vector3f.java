// Stand-in for com.mojang.math.Vector3f, so the mod runs outside the game.
package com.mojang.math;

public class Vector3f {
}
