// Stand-in for net.minecraftforge.eventbus.api.EventPriority, so the mod runs outside the game.
package net.minecraftforge.eventbus.api;

public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
