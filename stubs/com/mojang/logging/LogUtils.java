// Stand-in for com.mojang.logging.LogUtils, so the mod runs outside the game.
package com.mojang.logging;

public class LogUtils {
}
