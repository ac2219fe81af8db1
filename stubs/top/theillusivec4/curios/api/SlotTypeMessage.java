// Stand-in for top.theillusivec4.curios.api.SlotTypeMessage, so the mod runs outside the game.
package top.theillusivec4.curios.api;

public class SlotTypeMessage {
    public static class Builder {
    }
}
