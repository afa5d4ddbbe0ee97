// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity: plain host code written from the mod's callers.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new java.util.EnumMap<>(EquipmentSlot.class);
    private final ItemStack[] hands = {ItemStack.f_41583_, ItemStack.f_41583_};
    private final ItemStack[] armor = {ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_};
    private float health;
    private float lastHurt;
    private boolean dead, fallFlying;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private Entity lastHurtMob;
    private int lastHurtMobTimestamp;
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;
    public int f_20919_;
    public float f_20883_;
    public float f_20885_;

    @SuppressWarnings("unchecked")
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(DefaultAttributes.m_22297_(type));
        health = m_21233_();
    }

    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_).m_22266_(Attributes.f_22279_)
                .m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_)
                .m_22266_(ForgeMod.SWIM_SPEED.get()).m_22266_(ForgeMod.STEP_HEIGHT_ADDITION.get());
    }

    public AttributeMap m_21204_() { return attributes; }
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.m_22146_(attribute); }
    public double m_21133_(Attribute attribute) { return attributes.m_22181_(attribute); }
    public double m_21172_(Attribute attribute) { return attributes.m_22185_(attribute); }

    public float m_21223_() { return health; }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public void m_21153_(float health) { this.health = Math.max(0.0F, Math.min(health, m_21233_())); }
    /**
     * No Forge LivingHealEvent is posted here, whereas the game posts one before healing and lets
     * it change or cancel the amount.
     */
    public void m_5634_(float amount) { if (health > 0.0F) m_21153_(health + amount); }
    public boolean m_21224_() { return health <= 0.0F; }
    @Override public boolean m_6084_() { return super.m_6084_() && !m_21224_(); }
    public int m_21230_() { return m_21051_(Attributes.f_22284_) == null ? 0 : (int) Math.floor(m_21133_(Attributes.f_22284_)); }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source) || m_9236_().m_5776_() || m_21224_()) return false;
        boolean full = true;
        if (f_19802_ > 10) {
            if (amount <= lastHurt) return false;
            m_6475_(source, amount - lastHurt);
            lastHurt = amount;
            full = false;
        } else {
            lastHurt = amount;
            f_19802_ = 20;
            m_6475_(source, amount);
        }
        if (source.m_7639_() instanceof LivingEntity attacker) m_6703_(attacker);
        if (full) f_19864_ = true;
        if (m_21224_()) m_6667_(source);
        return true;
    }

    protected void m_6475_(DamageSource source, float amount) {
        if (m_6673_(source)) return;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        amount = event.getAmount();
        if (amount <= 0.0F) return;
        float armorValue = m_21230_(), toughness = m_21051_(Attributes.f_22285_) == null ? 0.0F : (float) m_21133_(Attributes.f_22285_);
        // The game's armor formula divides damage by 2 + toughness / 4, so here toughness counts a
        // quarter as much (armor 10, toughness 8, damage 10: 5 here, 6.25 in the game).
        // Enchantment protection, absorption and armor-bypassing sources are not handled.
        float reduce = Math.min(20.0F, Math.max(armorValue / 5.0F, armorValue - 4.0F * amount / (toughness / 4.0F + 8.0F)));
        amount *= 1.0F - reduce / 25.0F;
        MobEffectInstance resistance = m_21124_(MobEffects.f_19606_);
        if (resistance != null) amount *= Math.max(0.0F, 1.0F - (resistance.m_19564_() + 1) * 0.2F);
        if (amount > 0.0F) m_21153_(health - amount);
    }

    public void m_6667_(DamageSource source) {
        if (super.m_213877_() || dead) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        dead = true;
        if (!m_9236_().m_5776_()) {
            // Looting is always 0 and recently-hit always true here, while the game takes both
            // from the killer and the last player hit.
            m_7472_(source, 0, true);
            m_5907_();
        }
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {}
    protected void m_5907_() {}

    public void m_6703_(LivingEntity attacker) { lastHurtByMob = attacker; lastHurtByMobTimestamp = f_19797_; }
    public LivingEntity m_21188_() { return lastHurtByMob; }
    public int m_21213_() { return lastHurtByMobTimestamp; }
    public void m_21335_(Entity target) { lastHurtMob = target; lastHurtMobTimestamp = f_19797_; }
    public LivingEntity m_21214_() { return lastHurtMob instanceof LivingEntity l ? l : null; }
    public int m_21215_() { return lastHurtMobTimestamp; }
    /**
     * The game also casts a ray to check for blocks in between; this stub checks only the level
     * and the distance.
     */
    public boolean m_142582_(Entity other) { return other.m_9236_() == m_9236_() && m_20280_(other) < 128 * 128; }
    public boolean m_6779_(LivingEntity target) { return !(target instanceof Player p && p.m_150110_().f_35934_); }
    public boolean m_7307_(Entity other) { return false; }

    /**
     * Every effect is accepted here, while the game refuses regeneration and poison on undead mobs
     * and lets Forge's applicable event decide.
     */
    public boolean m_7301_(MobEffectInstance effect) { return true; }
    public boolean m_7292_(MobEffectInstance effect) { return m_147207_(effect, null); }

    public boolean m_147207_(MobEffectInstance effect, Entity source) {
        if (!m_7301_(effect)) return false;
        MobEffectInstance old = activeEffects.get(effect.m_19544_());
        if (old == null) {
            activeEffects.put(effect.m_19544_(), effect);
            if (!m_9236_().m_5776_()) effect.m_19544_().m_6385_(this, attributes, effect.m_19564_());
            return true;
        }
        if (!old.m_19558_(effect)) return false;
        if (!m_9236_().m_5776_()) {
            old.m_19544_().m_6386_(this, attributes, old.m_19564_());
            old.m_19544_().m_6385_(this, attributes, old.m_19564_());
        }
        return true;
    }

    public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }
    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }
    public Collection<MobEffectInstance> m_21220_() { return activeEffects.values(); }

    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance old = activeEffects.remove(effect);
        if (old == null) return false;
        effect.m_6386_(this, attributes, old.m_19564_());
        if (m_21223_() > m_21233_()) m_21153_(m_21233_());
        return true;
    }

    protected void m_21217_() {
        for (MobEffectInstance e : new ArrayList<>(activeEffects.values())) if (!e.m_19552_(this)) m_21195_(e.m_19544_());
    }

    public ItemStack m_6844_(EquipmentSlot slot) { return slot.m_20743_() == EquipmentSlot.Type.HAND ? hands[slot.m_20749_()] : armor[slot.m_20749_()]; }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot.m_20743_() == EquipmentSlot.Type.HAND) hands[slot.m_20749_()] = stack;
        else armor[slot.m_20749_()] = stack;
    }

    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public void m_6674_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        // The result of onEntitySwing is ignored and no swing animation is started, unlike the
        // game, where a true result skips the swing.
        if (!stack.m_41619_()) stack.m_41720_().onEntitySwing(stack, this);
    }
    public void m_21190_(InteractionHand hand) {}

    public void m_6672_(InteractionHand hand) {
        if (m_21120_(hand).m_41619_() || m_6117_()) return;
        useItem = m_21120_(hand);
        usedHand = hand;
        useItemRemaining = useItem.m_41720_().m_8105_(useItem);
    }

    public void m_5810_() { useItem = ItemStack.f_41583_; }
    public boolean m_6117_() { return !useItem.m_41619_(); }
    public InteractionHand m_7655_() { return usedHand; }
    public boolean m_21255_() { return fallFlying; }
    protected void standInSetFallFlying(boolean flying) { fallFlying = flying; }
    public boolean m_6040_() { return false; }
    public boolean m_5803_() { return false; }
    public float m_6134_() { return m_6162_() ? 0.5F : 1.0F; }
    public boolean m_6162_() { return false; }
    public MobType m_6336_() { return MobType.f_21640_; }

    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        if (m_21224_()) {
            m_6153_();
            return;
        }
        if (!m_9236_().m_5776_()) {
            m_21217_();
            equipmentChanges();
        }
        if (m_6117_() && --useItemRemaining <= 0 && !m_9236_().m_5776_()) {
            ItemStack used = useItem;
            m_5810_();
            m_21008_(usedHand, used.m_41720_().m_5922_(used, m_9236_(), this));
        }
        m_8107_();
    }

    // The modifiers of what is worn or held follow the equipment, as the game applies them each tick.
    private void equipmentChanges() {
        // No LivingEquipmentChangeEvent is posted for a changed slot, whereas Forge posts one for
        // each.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack old = lastEquipment.getOrDefault(slot, ItemStack.f_41583_), now = m_6844_(slot);
            if (ItemStack.m_150942_(old, now)) continue;
            old.m_41720_().getAttributeModifiers(slot, old).forEach((a, m) -> { if (m_21051_(a) != null) m_21051_(a).m_22130_(m); });
            now.m_41720_().getAttributeModifiers(slot, now).forEach((a, m) -> { if (m_21051_(a) != null) { m_21051_(a).m_22130_(m); m_21051_(a).m_22118_(m); } });
            lastEquipment.put(slot, now.m_41777_());
        }
    }

    protected void m_6153_() { if (++f_20919_ >= 20 && !m_9236_().m_5776_()) m_142687_(RemovalReason.KILLED); }

    public void m_8107_() {
        if (m_21515_()) m_6140_();
        Vec3 d = m_20184_();
        if (d.m_82556_() > 1.0E-7) {
            double x = m_20185_() + d.f_82479_, y = m_20186_() + d.f_82480_, z = m_20189_() + d.f_82481_;
            BlockPos feet = BlockPos.m_274561_(x, y, z);
            if (!m_9236_().m_8055_(feet).m_60795_()) {
                y = feet.m_123342_() + 1;
                d = new Vec3(d.f_82479_, 0.0, d.f_82481_);
            }
            m_6034_(x, y, z);
            m_20256_(d.m_82490_(0.5));
        }
    }

    protected void m_6140_() {}
    public boolean m_21515_() { return !m_9236_().m_5776_(); }

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", health);
        tag.m_128379_("FallFlying", fallFlying);
        tag.m_128365_("Attributes", attributes.m_22180_());
        ListTag effects = new ListTag();
        for (MobEffectInstance e : activeEffects.values()) {
            CompoundTag t = new CompoundTag();
            t.m_128359_("Id", String.valueOf(BuiltInRegistries.f_256974_.m_7981_(e.m_19544_())));
            t.m_128405_("Amplifier", e.m_19564_());
            t.m_128405_("Duration", e.m_19557_());
            effects.add(t);
        }
        tag.m_128365_("ActiveEffects", effects);
        ListTag items = new ListTag();
        // The game saves no Equipment list here: mobs save HandItems and ArmorItems, players their
        // inventory.
        for (EquipmentSlot slot : EquipmentSlot.values()) items.add(m_6844_(slot).m_41739_(new CompoundTag()));
        tag.m_128365_("Equipment", items);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        attributes.m_22168_(tag.m_128437_("Attributes", 10));
        ListTag effects = tag.m_128437_("ActiveEffects", 10);
        for (int i = 0; i < effects.size(); i++) {
            CompoundTag t = effects.m_128728_(i);
            MobEffect e = BuiltInRegistries.f_256974_.m_7745_(new ResourceLocation(t.m_128461_("Id")));
            if (e == null) continue;
            activeEffects.put(e, new MobEffectInstance(e, t.m_128451_("Duration"), t.m_128451_("Amplifier")));
            e.m_6385_(this, attributes, t.m_128451_("Amplifier"));
        }
        ListTag items = tag.m_128437_("Equipment", 10);
        for (int i = 0; i < items.size() && i < EquipmentSlot.values().length; i++) m_8061_(EquipmentSlot.values()[i], ItemStack.m_41712_(items.m_128728_(i)));
        if (tag.m_128441_("Health")) health = tag.m_128457_("Health");
        fallFlying = tag.m_128471_("FallFlying");
    }
}
