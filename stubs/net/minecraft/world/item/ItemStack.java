// Stand-in for net.minecraft.world.item.ItemStack, so the mod runs outside the game.
package net.minecraft.world.item;

import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0); // EMPTY

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() { // isEmpty
        return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0;
    }

    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; } // getItem
    public int m_41613_() { return m_41619_() ? 0 : count; } // getCount
    public void m_41764_(int count) { this.count = count; } // setCount
    public void m_41769_(int n) { m_41764_(count + n); } // grow
    public void m_41774_(int n) { m_41769_(-n); } // shrink
    public boolean m_150930_(Item item) { return m_41720_() == item; } // is(Item)
    public boolean m_204117_(TagKey<Item> tag) { return !m_41619_() && ItemTagFiles.contains(tag.location(), item); } // is(TagKey)
    public int m_41741_() { return m_41720_().m_41459_(); } // getMaxStackSize
    public boolean m_41753_() { return m_41741_() > 1 && !m_41763_(); } // isStackable
    public boolean m_41790_() { return m_41720_().m_5812_(this); } // hasFoil

    public ItemStack m_41777_() { // copy
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    public ItemStack m_41620_(int amount) { // split
        int n = Math.min(amount, m_41613_());
        ItemStack part = m_41777_();
        part.m_41764_(n);
        m_41774_(n);
        return part;
    }

    // NBT tag
    public boolean m_41782_() { return !m_41619_() && tag != null; } // hasTag
    public CompoundTag m_41783_() { return tag; } // getTag
    public void m_41751_(CompoundTag tag) { this.tag = tag; } // setTag

    public CompoundTag m_41784_() { // getOrCreateTag
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    // Names: a custom name is kept as plain text under display.Name
    public boolean m_41788_() { // hasCustomHoverName
        return tag != null && tag.m_128441_("display") && tag.m_128469_("display").m_128441_("Name");
    }

    public Component m_41786_() { // getHoverName
        if (m_41788_()) return Component.m_237113_(tag.m_128469_("display").m_128461_("Name"));
        return Component.m_237113_(m_41720_().m_5524_());
    }

    public ItemStack m_41714_(Component name) { // setHoverName
        CompoundTag display = m_41784_().m_128469_("display");
        display.m_128359_("Name", name.getString());
        tag.m_128365_("display", display);
        return this;
    }

    // Damage
    public boolean m_41763_() { return !m_41619_() && item.m_41462_() > 0; } // isDamageableItem
    public int m_41776_() { return m_41720_().m_41462_(); } // getMaxDamage
    public int m_41773_() { return tag == null ? 0 : tag.m_128451_("Damage"); } // getDamageValue
    public void m_41721_(int damage) { m_41784_().m_128405_("Damage", Math.max(0, damage)); } // setDamageValue

    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) { // hurtAndBreak
        if (!m_41763_() || entity.f_19853_.f_46443_) return;
        if (entity instanceof Player p && p.m_150110_().f_35937_) return;
        int damage = m_41773_() + amount;
        m_41721_(damage);
        if (damage >= m_41776_()) {
            onBroken.accept(entity);
            m_41774_(1);
            m_41721_(0);
        }
    }

    // Saving: id, Count and tag
    public CompoundTag m_41739_(CompoundTag out) { // save
        String id = ItemTagFiles.idOf(m_41720_());
        out.m_128359_("id", id == null ? "minecraft:air" : id);
        out.m_128405_("Count", m_41613_());
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    public static ItemStack m_41712_(CompoundTag in) { // of
        if (!in.m_128441_("id")) return f_41583_;
        Item item = ItemTagFiles.byId(in.m_128461_("id"));
        if (item == null || item == Items.f_41852_) return f_41583_;
        ItemStack stack = new ItemStack(item, in.m_128451_("Count"));
        if (in.m_128441_("tag")) stack.tag = in.m_128469_("tag").m_6426_();
        return stack.m_41619_() ? f_41583_ : stack;
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) { // isSameItemSameTags
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag);
    }


    @Override
    public String toString() { return m_41613_() + " " + m_41720_(); }
}
