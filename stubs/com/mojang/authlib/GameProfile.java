// Stand-in for com.mojang.authlib.GameProfile, so the mod runs outside the game.
package com.mojang.authlib;

public class GameProfile {
}
