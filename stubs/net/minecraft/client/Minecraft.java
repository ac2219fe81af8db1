// Stand-in for net.minecraft.client.Minecraft, so the mod runs outside the game.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.client.resources.model.ModelManager;

public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    private final Window window = new Window(854, 480, 2);
    private final ItemRenderer itemRenderer = new ItemRenderer();
    public final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();
    private final ModelManager modelManager = new ModelManager();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final SkinManager skinManager = new SkinManager();

    public static Minecraft m_91087_() {
        // Made on the first call, whereas the game sets its instance in its own constructor.
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public Window m_91268_() { return window; }
    /** getConnection: no player list is kept here. */
    public ClientPacketListener m_91403_() { return null; }
    public ItemRenderer m_91291_() { return itemRenderer; }
    public ModelManager m_91304_() { return modelManager; }
    public EntityModelSet m_167973_() { return entityModels; }
    public BlockEntityRenderDispatcher m_167982_() { return blockEntityRenderDispatcher; }
    public SkinManager m_91109_() { return skinManager; }

    /** setScreen: a new screen releases all keys and is initialised. */
    public void m_91152_(Screen screen) {
        // The old screen gets no removed() call and a null screen is stored as is, whereas the
        // game swaps in a title or death screen.
        f_91080_ = screen;
        if (screen != null) {
            KeyMapping.releaseAll();
            screen.init(this, window.m_85445_(), window.m_85446_());
        }
    }
}
