// Stand-in for com.mojang.datafixers.kinds.App, so the mod runs outside the game.
package com.mojang.datafixers.kinds;

public interface App<F extends K1, A> {}
