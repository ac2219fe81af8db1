// Stand-in for net.minecraft.world.item.ItemStack, so the mod runs outside the game.
package net.minecraft.world.item;

import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;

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
        return this == f_41583_ || item == null || item == Items.AIR || count <= 0;
    }

    public Item m_41720_() { return m_41619_() ? Items.AIR : item; } // getItem
    public int m_41613_() { return m_41619_() ? 0 : count; } // getCount
    public void setCount(int count) { this.count = count; }
    public void grow(int n) { setCount(count + n); }
    public void m_41774_(int n) { grow(-n); } // shrink
    public boolean m_150930_(Item item) { return m_41720_() == item; } // is(Item)
    public boolean m_204117_(TagKey<Item> tag) { return !m_41619_() && ItemTagFiles.contains(tag.location(), item); } // is(TagKey)
    public int getMaxStackSize() { return m_41720_().getMaxStackSize(); }
    public boolean isStackable() { return getMaxStackSize() > 1; }
    public boolean m_41790_() { return false; } // hasFoil: no enchantments in the stand-in

    public ItemStack m_41777_() { // copy
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    public ItemStack split(int amount) {
        int n = Math.min(amount, m_41613_());
        ItemStack part = m_41777_();
        part.setCount(n);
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

    // A custom name is kept as plain text in the tag.
    public boolean m_41788_() { return tag != null && tag.m_128441_("name"); } // hasCustomHoverName
    /**
     * Without a custom name this gives the registry id, not the item's translated name as the game
     * does.
     */
    public Component m_41786_() { return Component.m_237113_(m_41788_() ? tag.m_128461_("name") : m_41720_().toString()); } // getHoverName
    public ItemStack m_41714_(Component name) { m_41784_().m_128359_("name", name.getString()); return this; } // setHoverName

    /** hurtAndBreak: the damage adds up in the tag; at the item's durability the stack breaks. */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        // Unlike the game, creative players and the Unbreaking enchantment never spare the stack,
        // and damage sits under a lowercase "damage" key, not "Damage".
        if (m_41619_() || item.getMaxDamage() <= 0) return;
        int damage = m_41784_().m_128451_("damage") + amount;
        if (damage < item.getMaxDamage()) { tag.m_128405_("damage", damage); return; }
        onBroken.accept(entity);
        m_41774_(1);
    }

    // Saving: id, count and tag
    public CompoundTag m_41739_(CompoundTag out) { // save
        String id = ItemTagFiles.idOf(m_41720_());
        out.m_128359_("id", id == null ? "minecraft:air" : id);
        // Written as an int under lowercase "count", while the game writes a byte under "Count",
        // so saved stacks don't carry over between the two.
        out.m_128405_("count", m_41613_());
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    public static ItemStack m_41712_(CompoundTag in) { // of
        if (!in.m_128441_("id")) return f_41583_;
        Item item = ItemTagFiles.byId(in.m_128461_("id"));
        if (item == null || item == Items.AIR) return f_41583_;
        ItemStack stack = new ItemStack(item, in.m_128451_("count"));
        if (in.m_128441_("tag")) stack.tag = in.m_128469_("tag").m_6426_();
        return stack.m_41619_() ? f_41583_ : stack;
    }

    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag);
    }
}
