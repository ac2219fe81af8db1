/*
 * Declares every item of the vongolafamily namespace on one Forge DeferredRegister. Each item is a
 * RegistryObject whose supplier builds it only when the item registry fires. register must be
 * called with the mod event bus, or none of the suppliers run. Flame names passed here as strings
 * ("Storm", "Sky" and the others) must match the spellings the pills store in and compare against
 * the flame capability.
 */
package com.example.vongolafamily.item;

import com.example.vongolafamily.VongolaFamily;
import com.example.vongolafamily.ability.lightning.ninjago.GoldenNunchucksItem;
import com.example.vongolafamily.ability.mist.phantom.PhantomRingItem;
import com.example.vongolafamily.entity.ModEntities;
import com.example.vongolafamily.item.custom.CloudTonfaItem;
import com.example.vongolafamily.item.custom.MareRingItem;
import com.example.vongolafamily.item.custom.SkyVongolaBoxItem;
import com.example.vongolafamily.item.custom.TenYearBazookaItem;
import com.example.vongolafamily.item.custom.ThunderHornsItem;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    /**
     * Every entry below shares the "vongolafamily" namespace, so each id becomes
     * vongolafamily:<name> and must be unique within it.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "vongolafamily");

    /**
     * Properties are built inside each supplier, so each item gets its own instance; all four
     * pills use m_41487_(16) and VONGOLA_TAB.
     */
    public static final RegistryObject<Item> DYING_WILL_AWAKENING_PILL = ITEMS.register("dying_will_awakening_pill",
            () -> new DyingWillAwakeningPillItem(new Item.Properties().m_41487_(16).m_41491_(VongolaFamily.VONGOLA_TAB)));

    /**
     * Built once when the class loads and shared by reference with HYPER_WILL_PILL.
     * LIGHTNING_TRANSFER_FLAME builds an identical chain inline, so changing this one leaves that
     * item alone.
     */
    public static final FoodProperties HYPER_WILL_PILL_FOOD = new FoodProperties.Builder()
            .m_38760_(2)
            .m_38758_(0.2f)
            .m_38765_()
            .m_38767_();


    public static final RegistryObject<Item> DEATHPERATION_PILL = ITEMS.register("deathperation_pill",
            () -> new DeathperationPillItem(new Item.Properties().m_41487_(16).m_41491_(VongolaFamily.VONGOLA_TAB)));

    /**
     * A plain Item with default properties and no m_41491_ tab call.
     */
    public static final RegistryObject<Item> VONGOLA_TAB_ICON_ITEM = ITEMS.register("vongola_tab_icon_item",
            () -> new Item(new Item.Properties()));

    /**
     * Only this pill and LIGHTNING_TRANSFER_FLAME have food properties, and both of their classes
     * hand use to the parent Item; the other two pills handle use themselves.
     */
    public static final RegistryObject<Item> HYPER_WILL_PILL = ITEMS.register("hyper_will_pill",
            () -> new HyperWillPillItem(new Item.Properties()
                    .m_41487_(16)
                    .m_41491_(VongolaFamily.VONGOLA_TAB)
                    .m_41489_(HYPER_WILL_PILL_FOOD)));

    public static final RegistryObject<Item> VONGOLA_GLOVES = ITEMS.register("vongola_gloves",
            () -> new VongolaGlovesItem(new Item.Properties().m_41487_(1).m_41491_(VongolaFamily.VONGOLA_TAB)));

    /**
     * The blank ring is a plain Item and not a MareRingItem, so wearing it does not block
     * VongolaRingItem.canEquip.
     */
    public static final RegistryObject<Item> MARE_RING_BLANK = ITEMS.register("mare_ring_blank",
            () -> new Item(new Item.Properties().m_41487_(1).m_41491_(VongolaFamily.VONGOLA_TAB)));

    /**
     * The seven Mare rings share one MareRingItem class and differ only in the flame string, one
     * for each name getRandomFlame can return.
     */
    public static final RegistryObject<Item> MARE_RING_STORM = ITEMS.register("mare_ring_storm",
            () -> new MareRingItem(new Item.Properties().m_41487_(1).m_41491_(VongolaFamily.VONGOLA_TAB), "Storm"));

    public static final RegistryObject<Item> MARE_RING_SUN = ITEMS.register("mare_ring_sun",
            () -> new MareRingItem(new Item.Properties().m_41487_(1).m_41491_(VongolaFamily.VONGOLA_TAB), "Sun"));

    public static final RegistryObject<Item> MARE_RING_RAIN = ITEMS.register("mare_ring_rain",
            () -> new MareRingItem(new Item.Properties().m_41487_(1).m_41491_(VongolaFamily.VONGOLA_TAB), "Rain"));

    public static final RegistryObject<Item> MARE_RING_CLOUD = ITEMS.register("mare_ring_cloud",
            () -> new MareRingItem(new Item.Properties().m_41487_(1).m_41491_(VongolaFamily.VONGOLA_TAB), "Cloud"));

    public static final RegistryObject<Item> MARE_RING_MIST = ITEMS.register("mare_ring_mist",
            () -> new MareRingItem(new Item.Properties().m_41487_(1).m_41491_(VongolaFamily.VONGOLA_TAB), "Mist"));

    public static final RegistryObject<Item> MARE_RING_LIGHTNING = ITEMS.register("mare_ring_lightning",
            () -> new MareRingItem(new Item.Properties().m_41487_(1).m_41491_(VongolaFamily.VONGOLA_TAB), "Lightning"));

    public static final RegistryObject<Item> MARE_RING_SKY = ITEMS.register("mare_ring_sky",
            () -> new MareRingItem(new Item.Properties().m_41487_(1).m_41491_(VongolaFamily.VONGOLA_TAB), "Sky"));

    public static final RegistryObject<Item> LIGHTNING_TRANSFER_FLAME = ITEMS.register("lightning_transfer_flame",
            () -> new LightningTransferFlameItem(new Item.Properties()
                    .m_41487_(16)
                    .m_41491_(VongolaFamily.VONGOLA_TAB)
                    .m_41489_(new FoodProperties.Builder()
                            .m_38760_(2)
                            .m_38758_(0.2f)
                            .m_38765_()
                            .m_38767_())));
    // Half-rings
    public static final RegistryObject<Item> SKY_RING_HALF = ITEMS.register("sky_ring_half",
            () -> new Item(new Item.Properties().m_41491_(VongolaFamily.VONGOLA_TAB)));
    /**
     * Half-rings skip m_41487_, so they keep the default that Item.Properties gives.
     */
    public static final RegistryObject<Item> STORM_RING_HALF = ITEMS.register("storm_ring_half",
            () -> new Item(new Item.Properties().m_41491_(VongolaFamily.VONGOLA_TAB)));
    public static final RegistryObject<Item> RAIN_RING_HALF = ITEMS.register("rain_ring_half",
            () -> new Item(new Item.Properties().m_41491_(VongolaFamily.VONGOLA_TAB)));
    public static final RegistryObject<Item> SUN_RING_HALF = ITEMS.register("sun_ring_half",
            () -> new Item(new Item.Properties().m_41491_(VongolaFamily.VONGOLA_TAB)));
    public static final RegistryObject<Item> LIGHTNING_RING_HALF = ITEMS.register("lightning_ring_half",
            () -> new Item(new Item.Properties().m_41491_(VongolaFamily.VONGOLA_TAB)));
    public static final RegistryObject<Item> CLOUD_RING_HALF = ITEMS.register("cloud_ring_half",
            () -> new Item(new Item.Properties().m_41491_(VongolaFamily.VONGOLA_TAB)));
    public static final RegistryObject<Item> MIST_RING_HALF = ITEMS.register("mist_ring_half",
            () -> new Item(new Item.Properties().m_41491_(VongolaFamily.VONGOLA_TAB)));

    // Vongola rings
    public static final RegistryObject<Item> SKY_VONGOLA_RING = ITEMS.register("vongola_ring_sky",
            () -> new VongolaRingItem(new Item.Properties().m_41491_(VongolaFamily.VONGOLA_TAB).m_41487_(1), "Sky"));
    /**
     * Field names put the flame first, but the ids put it last, as in vongola_ring_storm; only the
     * ids reach the registry.
     */
    public static final RegistryObject<Item> STORM_VONGOLA_RING = ITEMS.register("vongola_ring_storm",
            () -> new VongolaRingItem(new Item.Properties().m_41491_(VongolaFamily.VONGOLA_TAB).m_41487_(1), "Storm"));
    public static final RegistryObject<Item> RAIN_VONGOLA_RING = ITEMS.register("vongola_ring_rain",
            () -> new VongolaRingItem(new Item.Properties().m_41491_(VongolaFamily.VONGOLA_TAB).m_41487_(1), "Rain"));
    public static final RegistryObject<Item> SUN_VONGOLA_RING = ITEMS.register("vongola_ring_sun",
            () -> new VongolaRingItem(new Item.Properties().m_41491_(VongolaFamily.VONGOLA_TAB).m_41487_(1), "Sun"));
    /**
     * NINJAGO_RING below is another VongolaRingItem with the same "Lightning" flame, so it shows
     * the same tooltip flame and is also blocked by a worn Mare ring.
     */
    public static final RegistryObject<Item> LIGHTNING_VONGOLA_RING = ITEMS.register("vongola_ring_lightning",
            () -> new VongolaRingItem(new Item.Properties().m_41491_(VongolaFamily.VONGOLA_TAB).m_41487_(1), "Lightning"));
    public static final RegistryObject<Item> CLOUD_VONGOLA_RING = ITEMS.register("vongola_ring_cloud",
            () -> new VongolaRingItem(new Item.Properties().m_41491_(VongolaFamily.VONGOLA_TAB).m_41487_(1), "Cloud"));
    public static final RegistryObject<Item> MIST_VONGOLA_RING = ITEMS.register("vongola_ring_mist",
            () -> new VongolaRingItem(new Item.Properties().m_41491_(VongolaFamily.VONGOLA_TAB).m_41487_(1), "Mist"));

    // Ninjago Ring
    public static final RegistryObject<Item> NINJAGO_RING = ITEMS.register("ninjago_ring",
            () -> new VongolaRingItem(new Item.Properties().m_41491_(VongolaFamily.VONGOLA_TAB).m_41487_(1), "Lightning"));

    // Bamboo Sword
    public static final RegistryObject<Item> BAMBOO_SWORD = ITEMS.register("bamboo_sword",
            () -> new SwordItem(Tiers.WOOD, 3, -2.4F, new Item.Properties().m_41491_(VongolaFamily.VONGOLA_TAB)));

    // Shigure Soen-Ryu Sword
    public static final RegistryObject<Item> SHIGURE_SOEN_RYU_SWORD = ITEMS.register("shigure_soen_ryu_sword",
            () -> new SwordItem(Tiers.DIAMOND, 4, -2.2F, new Item.Properties().m_41491_(VongolaFamily.VONGOLA_TAB)));

    // Thunder Horns
    public static final RegistryObject<ArmorItem> THUNDER_HORNS = ITEMS.register("thunder_horns",
            () -> new ThunderHornsItem(ModArmorMaterials.THUNDER_HORNS, EquipmentSlot.HEAD, 
                    new Item.Properties().m_41491_(VongolaFamily.VONGOLA_TAB)));

    // Ten Year Bazooka
    public static final RegistryObject<Item> TEN_YEAR_BAZOOKA = ITEMS.register("ten_year_bazooka",
            () -> new TenYearBazookaItem(new Item.Properties().m_41487_(16).m_41491_(VongolaFamily.VONGOLA_TAB)));

    // Cloud Tonfa
    public static final RegistryObject<Item> CLOUD_TONFA = ITEMS.register("cloud_tonfa",
            () -> new CloudTonfaItem(new Item.Properties().m_41487_(1).m_41491_(VongolaFamily.VONGOLA_TAB)));

    // Ninjago Golden Nunchucks
    public static final RegistryObject<Item> NINJAGO_GOLDEN_NUNCHUCKS = ITEMS.register("ninjago_golden_nunchucks",
            () -> new GoldenNunchucksItem(new Item.Properties().m_41487_(1).m_41491_(VongolaFamily.VONGOLA_TAB)));

    // Phantom Ring
    public static final RegistryObject<Item> PHANTOM_RING = ITEMS.register("phantom_ring",
            () -> new PhantomRingItem(new Item.Properties().m_41487_(1).m_41491_(VongolaFamily.VONGOLA_TAB)));

    // Spawn egg for Natsu
    public static final RegistryObject<Item> NATSU_SPAWN_EGG = ITEMS.register("natsu_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.NATSU, 0xF6A623, 0xFFD966,
                    new Item.Properties().m_41491_(VongolaFamily.VONGOLA_TAB)));

    /**
     * Single-stack item whose behaviour is in SkyVongolaBoxItem; it sits after the spawn egg,
     * which changes nothing because registration order does not set ids.
     */
    public static final RegistryObject<Item> SKY_VONGOLA_BOX = ITEMS.register("sky_vongola_box",
            () -> new SkyVongolaBoxItem(new Item.Properties().m_41487_(1).m_41491_(VongolaFamily.VONGOLA_TAB)));


    /**
     * The DeferredRegister listens on the given bus and adds all entries above when the item
     * registry fires; if this is never called, no item here exists.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
