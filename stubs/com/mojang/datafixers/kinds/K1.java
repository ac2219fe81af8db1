// Stand-in for com.mojang.datafixers.kinds.K1, so the mod runs outside the game.
package com.mojang.datafixers.kinds;

public interface K1 {}
