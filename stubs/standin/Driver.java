// Stand-in for the game's own loop (FML loading, the integrated server and its client), so the mod runs outside the game.
package standin;

import com.mojang.authlib.GameProfile;
import java.util.*;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.loot.LootModifierManager;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.InterModComms;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;
import net.minecraftforge.fml.event.lifecycle.InterModProcessEvent;
import net.minecraftforge.network.ClientLink;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraft.resources.ResourceLocation;
import top.theillusivec4.curios.api.CuriosApi;

/** Boots the mod once per JVM, joins players, runs ticks, typed lines and keys, and reads back what a player saw. */
public final class Driver {
    public static MinecraftServer server;
    public static ServerLevel level;
    public static Commands commands;
    private static final Map<ServerPlayer, Integer> permissions = new HashMap<>();

    private Driver() {}

    /** Loads the mod as FML does and starts the integrated server (once per JVM). */
    public static synchronized void boot() {
        if (server != null) return;
        ModLoader.load();
        ModLoader.fireRegistries();
        ModLoader.postMod(new RegisterCapabilitiesEvent());
        ModLoader.postMod(new EntityAttributeCreationEvent()).getAttributes().forEach(DefaultAttributes::put);
        ModLoader.postMod(new FMLCommonSetupEvent());
        ModLoader.postMod(new RegisterKeyMappingsEvent());
        ModLoader.postMod(new RegisterGuiOverlaysEvent(ModLoader.modId));
        ModLoader.postMod(new EntityRenderersEvent.RegisterLayerDefinitions());
        ModLoader.postMod(new EntityRenderersEvent.RegisterRenderers());
        ModLoader.postMod(new RegisterParticleProvidersEvent());
        ModLoader.postMod(new ModelEvent.RegisterAdditional());
        ModLoader.postMod(new FMLClientSetupEvent());
        ModLoader.postMod(new InterModEnqueueEvent());
        ModLoader.postMod(new InterModProcessEvent());
        CuriosApi.registerFromIMC(InterModComms.getMessages("curios", "register_type"::equals)
                .map(InterModComms.IMCMessage::messageSupplier));
        LootModifierManager.load();
        server = new MinecraftServer();
        level = server.overworld();
        commands = new Commands();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_()));
        NetworkHooks.screenOpener = (type, id, title, extra) -> {
            LocalPlayer lp = Minecraft.m_91087_().f_91074_;
            AbstractContainerMenu menu = type.create(id, lp.m_150109_(), extra);
            if (MenuScreens.open(type, menu, lp.m_150109_(), title) != null) lp.f_36096_ = menu;
        };
    }

    /** Joins a player (operator level 2 when op) and makes it this client's player. */
    public static ServerPlayer join(String name, boolean op) {
        boot();
        ServerPlayer sp = new ServerPlayer(server, level, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        sp.m_6034_(0.5, 0, 0.5);
        sp.m_6853_(true);
        permissions.put(sp, op ? 2 : 0);
        level.m_7967_(sp);
        linkClient(sp);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(sp));
        return sp;
    }

    private static void linkClient(ServerPlayer sp) {
        ClientLink.clientPlayer = sp;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) mc.f_91073_ = new ClientLevel();
        mc.f_91074_ = new LocalPlayer(mc.f_91073_, sp.m_36316_());
        syncClient();
    }

    /** Respawns a dead (or living) player as a new ServerPlayer, as the game does after death. */
    public static ServerPlayer respawn(ServerPlayer old) {
        return respawn(old, true);
    }

    /** With wasDeath false: the new ServerPlayer the game makes for a player leaving the End through its exit portal. */
    public static ServerPlayer respawn(ServerPlayer old, boolean wasDeath) {
        ServerPlayer sp = new ServerPlayer(server, level, old.m_36316_());
        if (!old.m_213877_()) old.m_142687_(Entity.RemovalReason.DISCARDED);
        sp.restoreFrom(old, !wasDeath);
        sp.m_6034_(0.5, 0, 0.5);
        sp.m_6853_(true);
        permissions.put(sp, permissions.getOrDefault(old, 0));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(sp, old, wasDeath));
        level.m_7967_(sp);
        if (ClientLink.clientPlayer == old) linkClient(sp);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(sp));
        return sp;
    }

    /** One game tick: the client tick, the server tick, then the host's sync of vanilla state to the client. */
    public static void tick() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ != null) { mc.f_91073_.gameTime = level.gameTime; mc.f_91073_.dayTime = level.dayTime; }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        level.tickTime();
        for (ServerPlayer sp : level.m_6907_()) {
            if (sp.m_213877_()) continue;
            sp.m_8119_();
            CuriosApi.tick(sp);
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
        level.tickEntities();
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        syncClient();
    }

    public static void tick(int n) {
        for (int i = 0; i < n; i++) tick();
    }

    /** Copies the vanilla state the game syncs by itself onto the client's LocalPlayer. */
    public static void syncClient() {
        ServerPlayer sp = ClientLink.clientPlayer;
        LocalPlayer lp = Minecraft.m_91087_().f_91074_;
        if (sp == null || lp == null) return;
        lp.m_6034_(sp.m_20185_(), sp.m_20186_(), sp.m_20189_());
        lp.m_146922_(sp.m_146908_());
        lp.m_146926_(sp.m_146909_());
        lp.m_20256_(sp.m_20184_());
        lp.m_6853_(sp.m_20096_());
        lp.setShiftKeyDown(sp.m_6144_());
        lp.m_6858_(sp.m_20142_());
        lp.m_6842_(sp.m_20145_());
        lp.m_21153_(sp.m_21223_());
        lp.activeEffectsMap().clear();
        lp.activeEffectsMap().putAll(sp.activeEffectsMap());
        Abilities a = lp.m_150110_(), s = sp.m_150110_();
        a.invulnerable = s.invulnerable; a.f_35935_ = s.f_35935_; a.f_35936_ = s.f_35936_; a.f_35937_ = s.f_35937_; a.mayBuild = s.mayBuild;
        lp.m_36324_().m_38705_(sp.m_36324_().m_38702_());
        lp.m_150109_().replaceWith(sp.m_150109_());
        lp.m_150109_().selected = sp.m_150109_().selected;
        CuriosApi.copyCurios(sp, lp);
        lp.f_36096_.syncFrom(sp.f_36096_);
    }

    /** Runs a line typed by the player: a leading "/" is a command, anything else is chat. */
    public static int type(ServerPlayer sp, String line) {
        if (line.startsWith("/"))
            return commands.performPrefixedCommand(new CommandSourceStack(sp, permissions.getOrDefault(sp, 0)), line);
        ServerChatEvent event = new ServerChatEvent(sp, Component.m_237113_(line));
        if (MinecraftForge.EVENT_BUS.post(event)) return 0;
        Component said = Component.m_237113_("<" + sp.m_36316_().getName() + "> " + event.getMessage().getString());
        for (ServerPlayer p : level.m_6907_()) p.m_213846_(said);
        return 1;
    }

    /** What the game offers the player for a partly typed command line (a leading "/" is dropped). */
    public static List<String> suggest(ServerPlayer sp, String line) {
        return commands.m_82094_().suggest(line.startsWith("/") ? line.substring(1) : line, new CommandSourceStack(sp, permissions.getOrDefault(sp, 0)));
    }

    public static Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id.contains(":") ? id : "vongolafamily:" + id));
    }

    /** Puts a stack in the player's main hand (replacing what was there). */
    public static ItemStack hold(ServerPlayer sp, String id, int count) {
        ItemStack stack = new ItemStack(item(id), count);
        sp.m_21008_(InteractionHand.MAIN_HAND, stack);
        syncClient();
        return stack;
    }

    /** Gives a stack to the player's inventory. */
    public static void give(ServerPlayer sp, String id, int count) {
        sp.m_150109_().m_36054_(new ItemStack(item(id), count));
        syncClient();
    }

    /** Equips one item in the first Curios slot that takes it; false when refused. */
    public static boolean equip(ServerPlayer sp, String id) {
        boolean ok = CuriosApi.equip(sp, new ItemStack(item(id)));
        syncClient();
        return ok;
    }

    /** Uses the item in the main hand; the use finishes or is released by later ticks / release(). */
    public static void use(ServerPlayer sp) {
        sp.f_8941_.useItem(sp, level, sp.m_21205_(), InteractionHand.MAIN_HAND);
        syncClient();
    }

    public static <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T e = type.m_20615_(level);
        e.m_7678_(x, y, z, 0, 0);
        level.m_7967_(e);
        return e;
    }

    public static void sneak(ServerPlayer sp, boolean on) {
        sp.setShiftKeyDown(on);
        KeyMapping shift = Minecraft.m_91087_().f_91066_.f_92090_;
        if (on) shift.press(); else shift.release();
        syncClient();
    }

    public static void press(KeyMapping key) { key.press(); }

    public static void release(KeyMapping key) { key.release(); }

    /** Presses a key for one tick and lets it go for one tick. */
    public static void tap(KeyMapping key) {
        key.press();
        tick();
        key.release();
        tick();
    }

    /** Holds a key for the given ticks, then lets it go and runs one more tick. */
    public static void hold(KeyMapping key, int ticks) {
        key.press();
        tick(ticks);
        key.release();
        tick();
    }

    /** The plain text (formatting codes left out) of every chat line the player received. */
    public static List<String> chat(ServerPlayer sp) {
        return sp.chat.stream().map(c -> c.getString().replaceAll("\u00a7.", "")).toList();
    }

    /** The plain text (formatting codes left out) of every action-bar line the player received. */
    public static List<String> actionBar(ServerPlayer sp) {
        return sp.actionBar.stream().map(c -> c.getString().replaceAll("\u00a7.", "")).toList();
    }
}
