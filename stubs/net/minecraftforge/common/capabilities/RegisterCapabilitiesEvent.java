// Stand-in for net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent, so the mod runs outside the game.
package net.minecraftforge.common.capabilities;

/** Nothing here reads whether a capability was registered, so registering keeps nothing. */
public class RegisterCapabilitiesEvent extends net.minecraftforge.eventbus.api.Event {
    public <T> void register(Class<T> type) {}
}
