/*
 * Sets up one Forge SimpleChannel that carries all of the mod's custom messages between client and
 * server, and offers three helpers that send on it. register() first builds the channel with a
 * fixed protocol string. It then binds each message class to a numeric id, a writer, a reader and
 * a main-thread handler, so either side can turn a message object into bytes and back. The ids
 * come from a shared counter in registration order, so both ends must run the same register()
 * sequence for an id to mean the same class. Every send helper goes through the static channel
 * field, which stays null until register() has run, so registration must happen first.
 */
package com.example.vongolafamily.networking;

import com.example.vongolafamily.ability.lightning.ninjago.NinjagoActivateTruePotentialC2SPacket;
import com.example.vongolafamily.ability.lightning.ninjago.NinjagoLightningStepC2SPacket;
import com.example.vongolafamily.ability.lightning.ninjago.NinjagoSpinStartC2SPacket;
import com.example.vongolafamily.ability.lightning.ninjago.NinjagoSpinStopC2SPacket;
import com.example.vongolafamily.ability.lightning.ninjago.NinjagoSummonGoldenWeaponC2SPacket;
import com.example.vongolafamily.ability.mist.phantom.network.PhantomInvisStartC2SPacket;
import com.example.vongolafamily.ability.mist.phantom.network.PhantomInvisStateS2CPacket;
import com.example.vongolafamily.ability.mist.phantom.network.PhantomInvisStopC2SPacket;
import com.example.vongolafamily.ability.mist.phantom.network.PhantomPhaseStartC2SPacket;
import com.example.vongolafamily.ability.mist.phantom.network.PhantomPhaseStopC2SPacket;
import com.example.vongolafamily.ability.mist.phantom.network.PhantomPhaseSyncS2CPacket;
import com.example.vongolafamily.network.AbilityHoldStatePacket;
import com.example.vongolafamily.network.ActivateMistSixPathsPacket;
import com.example.vongolafamily.network.CycleLightningMovePacket;
import com.example.vongolafamily.network.CycleMistSixPathsPacket;
import com.example.vongolafamily.network.CycleShigureFormPacket;
import com.example.vongolafamily.network.CycleSistemaCaiModePacket;
import com.example.vongolafamily.network.CycleSunMovePacket;
import com.example.vongolafamily.network.StartElecttricoCornataHoldPacket;
import com.example.vongolafamily.network.StartRainyTenDaysHoldPacket;
import com.example.vongolafamily.network.StartSistemaCaiHoldPacket;
import com.example.vongolafamily.network.StartTranquilRainHoldPacket;
import com.example.vongolafamily.network.StartXBurnerChargePacket;
import com.example.vongolafamily.network.StopElecttricoCornataHoldPacket;
import com.example.vongolafamily.network.StopRainyTenDaysHoldPacket;
import com.example.vongolafamily.network.StopSistemaCaiHoldPacket;
import com.example.vongolafamily.network.StopTranquilRainHoldPacket;
import com.example.vongolafamily.network.StopXBurnerChargePacket;
import com.example.vongolafamily.network.SyncMareSkyFlightS2CPacket;
import com.example.vongolafamily.network.ToggleMareCloudPacket;
import com.example.vongolafamily.network.ToggleMareCrimsonPacket;
import com.example.vongolafamily.network.ToggleMareLightningPacket;
import com.example.vongolafamily.network.ToggleMareMistPacket;
import com.example.vongolafamily.network.ToggleMareRainPacket;
import com.example.vongolafamily.network.ToggleMareSunPacket;
import com.example.vongolafamily.network.TriggerRingAbilityPacket;
import com.example.vongolafamily.networking.packet.ActivateThunderSetPacket;
import com.example.vongolafamily.networking.packet.SkyAbilityInputC2SPacket;
import com.example.vongolafamily.networking.packet.SyncAbilityCooldownS2CPacket;
import com.example.vongolafamily.networking.packet.SyncCellDataS2CPacket;
import com.example.vongolafamily.networking.packet.SyncFlameDataS2CPacket;
import com.example.vongolafamily.networking.packet.SyncHyperWillDataS2CPacket;
import com.example.vongolafamily.networking.packet.SyncStaminaS2CPacket;
import com.example.vongolafamily.networking.packet.SyncSunMoveS2CPacket;
import com.example.vongolafamily.networking.packet.ToggleWeaponBoxSlotPacket;
import com.example.vongolafamily.networking.packet.TransformBambooToShigurePacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModMessages {
    /**
     * Both the client and server acceptance predicates compare the peer's version string to this
     * exact value with equals. A peer reporting any other string, for example "1.1", fails the
     * channel's version check and is not accepted.
     */
    private static final String PROTOCOL_VERSION = "1.0";
    /**
     * Assigned only inside register(). Each send helper below dereferences it, so calling one of
     * them before register() throws a NullPointerException.
     */
    private static SimpleChannel INSTANCE;
    /**
     * Next message id to hand out. It starts at zero and grows by one for every message registered
     * below.
     */
    private static int PACKET_ID = 0;
    /**
     * Post-increment returns the current value before adding one, so the first call yields 0, the
     * second 1, and so on.
     */
    private static int id() { return PACKET_ID++; }

    /**
     * Builds the channel and registers all 46 message types in a fixed order, giving them ids 0 to
     * 45. Nothing can be sent until this has run.
     */
    public static void register() {
        // The channel is named vongolafamily:messages. The version supplier and the two predicates
        // make the handshake accept only peers that report exactly PROTOCOL_VERSION.
        INSTANCE = NetworkRegistry.ChannelBuilder
                .named(new ResourceLocation("vongolafamily", "messages"))
                .networkProtocolVersion(() -> PROTOCOL_VERSION)
                .clientAcceptedVersions(version -> PROTOCOL_VERSION.equals(version))
                .serverAcceptedVersions(version -> PROTOCOL_VERSION.equals(version))
                .simpleChannel();

        // Each registration supplies the class, the next id and a direction. PLAY_TO_CLIENT marks
        // a server-to-client message, and this first one takes id 0. consumerMainThread runs the
        // handler on the main game thread instead of the network thread, so handlers can touch
        // world and player state directly.
        INSTANCE.messageBuilder(SyncHyperWillDataS2CPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncHyperWillDataS2CPacket::encode)
                .decoder(SyncHyperWillDataS2CPacket::decode)
                .consumerMainThread(SyncHyperWillDataS2CPacket::handle)
                .add();
        // Id 1. The decoder here is the constructor that takes the buffer, so that constructor
        // must read the fields in the same order and with the same types that toBytes writes them.
        INSTANCE.messageBuilder(SyncFlameDataS2CPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncFlameDataS2CPacket::toBytes)
                .decoder(SyncFlameDataS2CPacket::new)
                .consumerMainThread(SyncFlameDataS2CPacket::handle)
                .add();
        // Id 2. It uses the static-style encode/decode pair, and decode must mirror encode field
        // for field.
        INSTANCE.messageBuilder(SyncAbilityCooldownS2CPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncAbilityCooldownS2CPacket::encode)
                .decoder(SyncAbilityCooldownS2CPacket::decode)
                .consumerMainThread(SyncAbilityCooldownS2CPacket::handle)
                .add();
        // Id 3. The lambda calls the message's own handle with the context supplier. This is the
        // same message-plus-context shape that consumerMainThread expects from the method
        // references elsewhere.
        INSTANCE.messageBuilder(SyncStaminaS2CPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncStaminaS2CPacket::toBytes)
                .decoder(SyncStaminaS2CPacket::new)
                .consumerMainThread((msg, ctx) -> msg.handle(ctx))
                .add();
        // Client-to-server messages begin here. The five registrations above fix this one at id 4,
        // and the four below it take ids 5 to 8. Moving any of these lines changes the ids of
        // everything after it.
        INSTANCE.messageBuilder(StopSistemaCaiHoldPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(StopSistemaCaiHoldPacket::encode)
                .decoder(StopSistemaCaiHoldPacket::decode)
                .consumerMainThread(StopSistemaCaiHoldPacket::handle)
                .add();
        INSTANCE.messageBuilder(StartXBurnerChargePacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(StartXBurnerChargePacket::encode)
                .decoder(StartXBurnerChargePacket::decode)
                .consumerMainThread(StartXBurnerChargePacket::handle)
                .add();
        INSTANCE.messageBuilder(StopXBurnerChargePacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(StopXBurnerChargePacket::encode)
                .decoder(StopXBurnerChargePacket::decode)
                .consumerMainThread(StopXBurnerChargePacket::handle)
                .add();
        INSTANCE.messageBuilder(TriggerRingAbilityPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(TriggerRingAbilityPacket::encode)
                .decoder(TriggerRingAbilityPacket::decode)
                .consumerMainThread(TriggerRingAbilityPacket::handle)
                .add();
        INSTANCE.messageBuilder(StartSistemaCaiHoldPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(StartSistemaCaiHoldPacket::encode)
                .decoder(StartSistemaCaiHoldPacket::decode)
                .consumerMainThread(StartSistemaCaiHoldPacket::handle)
                .add();

        // Id 9.
        INSTANCE.messageBuilder(CycleSistemaCaiModePacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(CycleSistemaCaiModePacket::encode)
                .decoder(CycleSistemaCaiModePacket::decode)
                .consumerMainThread(CycleSistemaCaiModePacket::handle)
                .add();
        // Id 10. Like the sync messages above, it decodes through the constructor, so the
        // constructor must read back exactly what toBytes wrote.
        INSTANCE.messageBuilder(TransformBambooToShigurePacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(TransformBambooToShigurePacket::toBytes)
                .decoder(TransformBambooToShigurePacket::new)
                .consumerMainThread(TransformBambooToShigurePacket::handle)
                .add();

        // Id 11.
        INSTANCE.messageBuilder(CycleShigureFormPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(CycleShigureFormPacket::encode)
                .decoder(CycleShigureFormPacket::decode)
                .consumerMainThread(CycleShigureFormPacket::handle)
                .add();

        // Ids 12 and 13 go to this Start/Stop pair. Like the other pairs here, the two are
        // separate message classes with their own ids rather than one message carrying a flag.
        INSTANCE.messageBuilder(StartRainyTenDaysHoldPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(StartRainyTenDaysHoldPacket::encode)
                .decoder(StartRainyTenDaysHoldPacket::decode)
                .consumerMainThread(StartRainyTenDaysHoldPacket::handle)
                .add();

        INSTANCE.messageBuilder(StopRainyTenDaysHoldPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(StopRainyTenDaysHoldPacket::encode)
                .decoder(StopRainyTenDaysHoldPacket::decode)
                .consumerMainThread(StopRainyTenDaysHoldPacket::handle)
                .add();

        // Ids 14 and 15 go to this Start/Stop pair.
        INSTANCE.messageBuilder(StartTranquilRainHoldPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(StartTranquilRainHoldPacket::encode)
                .decoder(StartTranquilRainHoldPacket::decode)
                .consumerMainThread(StartTranquilRainHoldPacket::handle)
                .add();

        INSTANCE.messageBuilder(StopTranquilRainHoldPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(StopTranquilRainHoldPacket::encode)
                .decoder(StopTranquilRainHoldPacket::decode)
                .consumerMainThread(StopTranquilRainHoldPacket::handle)
                .add();

        // Id 16.
        INSTANCE.messageBuilder(CycleLightningMovePacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(CycleLightningMovePacket::encode)
                .decoder(CycleLightningMovePacket::decode)
                .consumerMainThread(CycleLightningMovePacket::handle)
                .add();
        // Id 17. The decoder is the static factory newMsg instead of a constructor, and it must
        // read what toBytes writes.
        INSTANCE.messageBuilder(ActivateThunderSetPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(ActivateThunderSetPacket::toBytes)
                .decoder(ActivateThunderSetPacket::newMsg)
                .consumerMainThread((msg, ctx) -> msg.handle(ctx))
                .add();
        // Ids 18, 19 and 20 go to this message and the next two. These three are registered
        // without a direction, so Forge places no side restriction on them, and either side may
        // send and handle them.
        INSTANCE.messageBuilder(StartElecttricoCornataHoldPacket.class, id())
                .encoder(StartElecttricoCornataHoldPacket::encode)
                .decoder(StartElecttricoCornataHoldPacket::decode)
                .consumerMainThread(StartElecttricoCornataHoldPacket::handle)
                .add();

        INSTANCE.messageBuilder(StopElecttricoCornataHoldPacket.class, id())
                .encoder(StopElecttricoCornataHoldPacket::encode)
                .decoder(StopElecttricoCornataHoldPacket::decode)
                .consumerMainThread(StopElecttricoCornataHoldPacket::handle)
                .add();

        // Id 20, also registered with no direction.
        INSTANCE.messageBuilder(AbilityHoldStatePacket.class, id())
                .encoder(AbilityHoldStatePacket::encode)
                .decoder(AbilityHoldStatePacket::decode)
                .consumerMainThread(AbilityHoldStatePacket::handle)
                .add();
        // Id 21. This is a server-to-client sync placed between client-to-server messages, which
        // shows that direction has no effect on the id. Only the position in this method does.
        INSTANCE.messageBuilder(SyncCellDataS2CPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncCellDataS2CPacket::toBytes)
                .decoder(SyncCellDataS2CPacket::new)
                .consumerMainThread((msg, ctx) -> msg.handle(ctx))
                .add();

        // Id 22.
        INSTANCE.messageBuilder(CycleSunMovePacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(CycleSunMovePacket::encode)
                .decoder(CycleSunMovePacket::decode)
                .consumerMainThread(CycleSunMovePacket::handle)
                .add();

        // Id 23. It decodes through the constructor and handles through the instance lambda, like
        // the other toBytes-style sync messages.
        INSTANCE.messageBuilder(SyncSunMoveS2CPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncSunMoveS2CPacket::toBytes)
                .decoder(SyncSunMoveS2CPacket::new)
                .consumerMainThread((msg, ctx) -> msg.handle(ctx))
                .add();
        // Ids 24 and 25 go to this Cycle message and the Activate message below.
        INSTANCE.messageBuilder(CycleMistSixPathsPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(CycleMistSixPathsPacket::encode)
                .decoder(CycleMistSixPathsPacket::decode)
                .consumerMainThread(CycleMistSixPathsPacket::handle)
                .add();

        INSTANCE.messageBuilder(ActivateMistSixPathsPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(ActivateMistSixPathsPacket::encode)
                .decoder(ActivateMistSixPathsPacket::decode)
                .consumerMainThread(ActivateMistSixPathsPacket::handle)
                .add();
        // Id 26. The fully qualified name refers to the same class as the import at the top, so it
        // registers that class exactly as a short name would.
        INSTANCE.messageBuilder(com.example.vongolafamily.networking.packet.SkyAbilityInputC2SPacket.class,
                        id(),
                        NetworkDirection.PLAY_TO_SERVER
                )
                .encoder(com.example.vongolafamily.networking.packet.SkyAbilityInputC2SPacket::encode)
                .decoder(com.example.vongolafamily.networking.packet.SkyAbilityInputC2SPacket::decode)
                .consumerMainThread(com.example.vongolafamily.networking.packet.SkyAbilityInputC2SPacket::handle)
                .add();
        // Id 27. The builder only records the decoder and encoder until add() is called, so
        // setting the decoder before the encoder, as in this group, behaves the same as the
        // reverse order used above.
        INSTANCE.messageBuilder(NinjagoLightningStepC2SPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(NinjagoLightningStepC2SPacket::decode)
                .encoder(NinjagoLightningStepC2SPacket::encode)
                .consumerMainThread(NinjagoLightningStepC2SPacket::handle)
                .add();
        // Ids 28 and 29 go to this message and the next one. The fully qualified names match the
        // imported classes.
        INSTANCE.messageBuilder(com.example.vongolafamily.ability.lightning.ninjago.NinjagoSummonGoldenWeaponC2SPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(com.example.vongolafamily.ability.lightning.ninjago.NinjagoSummonGoldenWeaponC2SPacket::decode)
                .encoder(com.example.vongolafamily.ability.lightning.ninjago.NinjagoSummonGoldenWeaponC2SPacket::encode)
                .consumerMainThread(com.example.vongolafamily.ability.lightning.ninjago.NinjagoSummonGoldenWeaponC2SPacket::handle)
                .add();

        INSTANCE.messageBuilder(com.example.vongolafamily.ability.lightning.ninjago.NinjagoActivateTruePotentialC2SPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(com.example.vongolafamily.ability.lightning.ninjago.NinjagoActivateTruePotentialC2SPacket::decode)
                .encoder(com.example.vongolafamily.ability.lightning.ninjago.NinjagoActivateTruePotentialC2SPacket::encode)
                .consumerMainThread(com.example.vongolafamily.ability.lightning.ninjago.NinjagoActivateTruePotentialC2SPacket::handle)
                .add();
        // Ids 30 and 31 go to this Start/Stop pair.
        INSTANCE.messageBuilder(NinjagoSpinStartC2SPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(NinjagoSpinStartC2SPacket::decode)
                .encoder(NinjagoSpinStartC2SPacket::encode)
                .consumerMainThread(NinjagoSpinStartC2SPacket::handle)
                .add();

        INSTANCE.messageBuilder(NinjagoSpinStopC2SPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(NinjagoSpinStopC2SPacket::decode)
                .encoder(NinjagoSpinStopC2SPacket::encode)
                .consumerMainThread(NinjagoSpinStopC2SPacket::handle)
                .add();

        // Ids 32 to 35 go to the two Start/Stop pairs in this group. The fully qualified
        // NetworkDirection is the same enum that is imported, so the direction value is identical.
        INSTANCE.messageBuilder(PhantomPhaseStartC2SPacket.class, id(), net.minecraftforge.network.NetworkDirection.PLAY_TO_SERVER)
                .decoder(PhantomPhaseStartC2SPacket::decode)
                .encoder(PhantomPhaseStartC2SPacket::encode)
                .consumerMainThread(PhantomPhaseStartC2SPacket::handle)
                .add();

        INSTANCE.messageBuilder(PhantomPhaseStopC2SPacket.class, id(), net.minecraftforge.network.NetworkDirection.PLAY_TO_SERVER)
                .decoder(PhantomPhaseStopC2SPacket::decode)
                .encoder(PhantomPhaseStopC2SPacket::encode)
                .consumerMainThread(PhantomPhaseStopC2SPacket::handle)
                .add();
        INSTANCE.messageBuilder(PhantomInvisStartC2SPacket.class, id(), net.minecraftforge.network.NetworkDirection.PLAY_TO_SERVER)
                .decoder(PhantomInvisStartC2SPacket::decode)
                .encoder(PhantomInvisStartC2SPacket::encode)
                .consumerMainThread(PhantomInvisStartC2SPacket::handle)
                .add();

        INSTANCE.messageBuilder(PhantomInvisStopC2SPacket.class, id(), net.minecraftforge.network.NetworkDirection.PLAY_TO_SERVER)
                .decoder(PhantomInvisStopC2SPacket::decode)
                .encoder(PhantomInvisStopC2SPacket::encode)
                .consumerMainThread(PhantomInvisStopC2SPacket::handle)
                .add();

        // Id 36. It is one of the two server-to-client messages in this group, sent back to
        // clients rather than from them.
        INSTANCE.messageBuilder(PhantomInvisStateS2CPacket.class, id(), net.minecraftforge.network.NetworkDirection.PLAY_TO_CLIENT)
                .decoder(PhantomInvisStateS2CPacket::decode)
                .encoder(PhantomInvisStateS2CPacket::encode)
                .consumerMainThread(PhantomInvisStateS2CPacket::handle)
                .add();

        // Id 37, the second server-to-client message of this group.
        INSTANCE.messageBuilder(PhantomPhaseSyncS2CPacket.class, id(), net.minecraftforge.network.NetworkDirection.PLAY_TO_CLIENT)
                .decoder(PhantomPhaseSyncS2CPacket::decode)
                .encoder(PhantomPhaseSyncS2CPacket::encode)
                .consumerMainThread(PhantomPhaseSyncS2CPacket::handle)
                .add();

        // Id 38.
        INSTANCE.messageBuilder(ToggleWeaponBoxSlotPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(ToggleWeaponBoxSlotPacket::encode)
                .decoder(ToggleWeaponBoxSlotPacket::decode)
                .consumerMainThread(ToggleWeaponBoxSlotPacket::handle)
                .add();
        // Ids 39 to 44 go to the six toggle messages, in the order written here. Reordering them
        // would swap their ids between the two sides unless both are updated together.
        INSTANCE.messageBuilder(ToggleMareCrimsonPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(ToggleMareCrimsonPacket::encode)
                .decoder(ToggleMareCrimsonPacket::decode)
                .consumerMainThread(ToggleMareCrimsonPacket::handle)
                .add();

        INSTANCE.messageBuilder(ToggleMareSunPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(ToggleMareSunPacket::encode)
                .decoder(ToggleMareSunPacket::decode)
                .consumerMainThread(ToggleMareSunPacket::handle)
                .add();

        INSTANCE.messageBuilder(ToggleMareRainPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(ToggleMareRainPacket::encode)
                .decoder(ToggleMareRainPacket::decode)
                .consumerMainThread(ToggleMareRainPacket::handle)
                .add();

        INSTANCE.messageBuilder(ToggleMareCloudPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(ToggleMareCloudPacket::encode)
                .decoder(ToggleMareCloudPacket::decode)
                .consumerMainThread(ToggleMareCloudPacket::handle)
                .add();

        INSTANCE.messageBuilder(ToggleMareMistPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(ToggleMareMistPacket::encode)
                .decoder(ToggleMareMistPacket::decode)
                .consumerMainThread(ToggleMareMistPacket::handle)
                .add();

        INSTANCE.messageBuilder(ToggleMareLightningPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(ToggleMareLightningPacket::encode)
                .decoder(ToggleMareLightningPacket::decode)
                .consumerMainThread(ToggleMareLightningPacket::handle)
                .add();
        // Id 45, the last registration, for 46 messages in all. A new message added after this
        // line leaves every earlier id unchanged. Inserting one higher up shifts the ids of all
        // messages below it.
        INSTANCE.messageBuilder(SyncMareSkyFlightS2CPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncMareSkyFlightS2CPacket::encode)
                .decoder(SyncMareSkyFlightS2CPacket::decode)
                .consumerMainThread(SyncMareSkyFlightS2CPacket::handle)
                .add();
    }

    /**
     * Delivers the message to this one player's client only. sendTo needs that player's network
     * connection, which this expression reaches through the player object, and the direction is
     * given explicitly as server-to-client.
     */
    public static <MSG> void sendToPlayer(MSG message, ServerPlayer player) {
        INSTANCE.sendTo(message, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }

    /**
     * Sends to every client tracking the entity, and also to the entity itself when it is a
     * server-side player. For example, a player watched by two others reaches three clients, while
     * a non-player entity watched by two reaches only those two.
     */
    public static <MSG> void sendToTrackingAndSelf(MSG message, Entity entity) {
        INSTANCE.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity), message);
    }

    /**
     * Sends over the client's own connection to the server, so it only works where a client
     * connection exists. On arrival the server runs the message's registered handler on its main
     * thread.
     */
    public static <MSG> void sendToServer(MSG message) {
        INSTANCE.sendToServer(message);
    }
}
