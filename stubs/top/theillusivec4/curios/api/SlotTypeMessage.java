// Stand-in for top.theillusivec4.curios.api.SlotTypeMessage, so the mod runs outside the game.
package top.theillusivec4.curios.api;

/**
 * Keeps only an identifier and a size, while the Curios builder also sets an icon and a priority.
 */
public class SlotTypeMessage {
    private final String identifier;
    private final int size;

    private SlotTypeMessage(String identifier, int size) {
        this.identifier = identifier;
        this.size = size;
    }

    public String getIdentifier() { return identifier; }
    public int getSize() { return size; }

    public static class Builder {
        private final String identifier;
        private int size = 1;

        public Builder(String identifier) { this.identifier = identifier; }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public SlotTypeMessage build() { return new SlotTypeMessage(identifier, size); }
    }
}
