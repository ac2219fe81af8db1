// Stand-in for net.minecraftforge.fml.common.Mod, so the mod runs outside the game.
package net.minecraftforge.fml.common;

public @interface Mod {
    public @interface EventBusSubscriber {
        public enum Bus {
            ;
        }
    }
}
