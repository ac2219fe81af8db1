/*
 * Registers the permission-level-2 /throwshigure command. It spawns a thrown Shigure sword entity
 * owned by the player who ran it and launches the sword along that player's view direction. A
 * non-player source returns 0 with no message.
 */
package com.example.vongolafamily.command;

import com.example.vongolafamily.entity.ModEntities;
import com.example.vongolafamily.entity.ThrownShigureSwordEntity;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "vongolafamily")
public class ThrowShigureCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_("throwshigure")
                        .requires(src -> src.m_6761_(2))
                        .executes(ctx -> throwSword(ctx.getSource()))
        );
    }

    private static int throwSword(CommandSourceStack source) {
        if (!(source.m_81373_() instanceof ServerPlayer sp)) return 0;

        ThrownShigureSwordEntity sword = new ThrownShigureSwordEntity(
                ModEntities.THROWN_SHIGURE_SWORD.get(),
                sp.f_19853_,
                sp
        );

        // Direction: where you're looking
        Vec3 look = sp.m_20154_().m_82541_();
        // The look vector is normalized first, so the velocity always has length 1.6 whatever the
        // view angle; a level gaze along +Z gives (0, 0, 1.6).
        double speed = 1.6D;

        sword.m_20256_(look.m_82490_(speed));

        // Velocity is set before the entity is added to the level, so it is already moving when it
        // enters the world.
        sp.f_19853_.m_7967_(sword);
        return 1;
    }
}
