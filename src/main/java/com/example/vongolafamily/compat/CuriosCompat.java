/*
 * Asks the Curios mod, through Forge inter-mod messages, to create three slot types: weapon_box
 * with 4 slots, ring with 2 and gloves with 1.
 */
package com.example.vongolafamily.compat;

import com.mojang.logging.LogUtils;

import net.minecraftforge.fml.InterModComms;

import org.slf4j.Logger;

import top.theillusivec4.curios.api.SlotTypeMessage;

public class CuriosCompat {
    private static final Logger LOGGER = LogUtils.getLogger();

    private CuriosCompat() {}

    public static void registerSlots() {
        LOGGER.info("REGISTERING WEAPON BOX SLOTS");

        register("weapon_box", 4);
        register("ring", 2);
        register("gloves", 1);
    }

    private static void register(String id, int size) {
        // The builder sits inside a supplier, so each message is built when Curios reads it rather
        // than when it is sent.
        InterModComms.sendTo("curios", "register_type",
                () -> new SlotTypeMessage.Builder(id).size(size).build()
        );
    }
}
