package com.example.vongolafamily.client.render;

import com.example.vongolafamily.item.ModItems;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;

import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class CuriosRenderers {

    /**
     * Not an event handler despite the class annotation; it runs only when called explicitly.
     */
    public static void registerCuriosRenderers() {
        // Registro del renderer de los guantes Vongola.
        CuriosRendererRegistry.register(ModItems.VONGOLA_GLOVES.get(), VongolaGlovesCurioRenderer::new);
    }
}
