// Stand-in for Minecraft's net.minecraft.world.entity.player.Player: plain host code written from the mod's callers.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public abstract class Player extends LivingEntity {
    static { DefaultAttributes.put(EntityType.f_20532_, m_36340_().m_22265_()); }

    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;
    public int f_36078_;
    private int standInXpPoints;

    protected Player(Level level, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
        f_36095_ = new InventoryMenu(inventory, !level.m_5776_(), this);
        f_36096_ = f_36095_;
    }

    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1).m_22266_(Attributes.f_22283_)
                .m_22266_(ForgeMod.ENTITY_REACH.get()).m_22266_(ForgeMod.BLOCK_REACH.get());
    }

    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public ItemCooldowns m_36335_() { return cooldowns; }
    @Override public Component m_7755_() { return Component.m_237113_(name); }
    public String m_6302_() { return name; }
    public boolean m_7500_() { return abilities.f_35937_; }
    public boolean m_5833_() { return false; }

    // Points fill the current level; each level costs more than the one before, in three bands.
    public void m_6756_(int points) {
        // Level costs match Minecraft's, but a negative amount here only lowers the stored points
        // and never takes a level away, while Minecraft's version removes levels.
        for (standInXpPoints += points; standInXpPoints >= standInXpNeeded(); f_36078_++) standInXpPoints -= standInXpNeeded();
    }

    private int standInXpNeeded() { return f_36078_ >= 30 ? 112 + 9 * (f_36078_ - 30) : f_36078_ >= 15 ? 37 + 5 * (f_36078_ - 15) : 7 + 2 * f_36078_; }

    public void m_36320_() { standInSetFallFlying(true); }
    public void m_5661_(Component message, boolean actionBar) {}
    public void m_6885_() {}
    public OptionalInt m_5893_(MenuProvider provider) { return OptionalInt.empty(); }
    public void m_6915_() { f_36096_ = f_36095_; }
    public boolean m_36356_(ItemStack stack) { return inventory.m_36054_(stack); }

    /**
     * The new item gets no throw motion and the second argument is ignored; Minecraft's version
     * launches it forward or in a random direction.
     */
    public ItemEntity m_36176_(ItemStack stack, boolean throwRandomly) {
        if (stack.m_41619_() || m_9236_().m_5776_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        item.m_32010_(40);
        m_9236_().m_7967_(item);
        return item;
    }

    public InteractionResult m_36157_(Entity target, InteractionHand hand) {
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(this, hand, target);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        ItemStack stack = m_21120_(hand);
        InteractionResult r = target.m_6096_(this, hand);
        if (r.m_19077_()) return r;
        if (!stack.m_41619_() && target instanceof LivingEntity living) {
            r = stack.m_41647_(this, living, hand);
            if (r.m_19077_()) return r;
        }
        return InteractionResult.PASS;
    }

    /**
     * Deals only the attack damage attribute; Minecraft's Player attack also applies cooldown
     * scaling, critical hits, knockback, sweeping and enchantment bonuses.
     */
    public void m_5706_(Entity target) {
        ItemStack stack = m_21205_();
        if (target.m_6469_(m_269291_().m_269075_(this), (float) m_21133_(Attributes.f_22281_)) && target instanceof LivingEntity living) {
            m_21335_(living);
            if (!stack.m_41619_()) stack.m_41720_().m_7579_(stack, living, this);
        }
    }

    @Override
    public boolean m_6673_(DamageSource source) { return super.m_6673_(source) || abilities.f_35934_; }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.m_20749_());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.m_20749_(), stack);
        }
    }

    /**
     * Always empties the inventory here; Minecraft skips this when the keepInventory game rule is
     * on.
     */
    @Override
    protected void m_5907_() { inventory.m_36071_(); }

    @Override
    protected void m_6153_() { f_20919_++; }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        for (java.util.List<ItemStack> items : java.util.List.of(inventory.f_35974_, inventory.f_35975_, inventory.f_35976_))
            for (int i = 0; i < items.size(); i++) if (!items.get(i).m_41619_()) items.get(i).m_41720_().m_6883_(items.get(i), m_9236_(), this, i, i == inventory.f_35977_ && items == inventory.f_35974_);
        cooldowns.m_41518_();
        if (!m_9236_().m_5776_() && f_36096_ != f_36095_ && !f_36096_.m_6875_(this)) m_6915_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    /**
     * Unlike Minecraft, the four ability flags sit at the top level instead of in an abilities
     * sub-tag, each slot is saved as a plain int index, and level progress is saved as whole
     * points instead of a fraction.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        ListTag items = new ListTag();
        for (int i = 0; i < inventory.m_6643_(); i++) {
            if (inventory.m_8020_(i).m_41619_()) continue;
            CompoundTag t = inventory.m_8020_(i).m_41739_(new CompoundTag());
            t.m_128405_("Slot", i);
            items.add(t);
        }
        tag.m_128365_("Inventory", items);
        tag.m_128405_("SelectedItemSlot", inventory.f_35977_);
        tag.m_128405_("XpLevel", f_36078_);
        tag.m_128405_("XpPoints", standInXpPoints);
        tag.m_128379_("flying", abilities.f_35935_);
        tag.m_128379_("mayfly", abilities.f_35936_);
        tag.m_128379_("instabuild", abilities.f_35937_);
        tag.m_128379_("invulnerable", abilities.f_35934_);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        ListTag items = tag.m_128437_("Inventory", 10);
        inventory.m_6211_();
        for (int i = 0; i < items.size(); i++) inventory.m_6836_(items.m_128728_(i).m_128451_("Slot"), ItemStack.m_41712_(items.m_128728_(i)));
        inventory.f_35977_ = tag.m_128451_("SelectedItemSlot");
        f_36078_ = tag.m_128451_("XpLevel");
        standInXpPoints = tag.m_128451_("XpPoints");
        abilities.f_35935_ = tag.m_128471_("flying");
        abilities.f_35936_ = tag.m_128471_("mayfly");
        abilities.f_35937_ = tag.m_128471_("instabuild");
        abilities.f_35934_ = tag.m_128471_("invulnerable");
    }
}
