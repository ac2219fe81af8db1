// Stand-in for net.minecraft.client.renderer.GameRenderer, so the mod runs outside the game.
package net.minecraft.client.renderer;

public class GameRenderer {
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance();

    /** getPositionColorShader */
    public static ShaderInstance m_172811_() { return POSITION_COLOR; }
}
