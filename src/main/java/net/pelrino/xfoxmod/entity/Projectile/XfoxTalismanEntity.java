/*
 * A thrown talisman that flies without gravity. When it hits anything, the server passes the hit
 * point, three synced integers and the thrower to TalismanPower.applyTalismanPower and then
 * removes the talisman. The first integer also picks the item it shows: 1 fire, 2 wind, 3 ice, any
 * other value lightning. The shown item is refreshed when that value is set, loaded from save data
 * or changed on a client. A talisman that hits nothing is removed by the server once its age
 * exceeds 100 ticks.
 */
package net.pelrino.xfoxmod.entity.Projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.network.NetworkHooks;
import net.pelrino.xfoxmod.init.XfoxmodModEntities;
import net.pelrino.xfoxmod.init.XfoxmodModItems;
import net.pelrino.xfoxmod.procedures.TalismanPower;

/**
 * XfoxTalismanEntity - 投掷符篆实体（继承 ThrowableItemProjectile）
 * <p>
 * 命中后在命中点释放符篆效果并消失；显示物品随类型切换。
 */
public class XfoxTalismanEntity extends ThrowableItemProjectile {

    // ==================== 同步字段 ====================
    private static final EntityDataAccessor<Integer> DATA_XFOXFULUA = SynchedEntityData.m_135353_(XfoxTalismanEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Three type values, read at hit time and passed in order to applyTalismanPower; all default
     * to 0.
     */
    private static final EntityDataAccessor<Integer> DATA_XFOXFULUB = SynchedEntityData.m_135353_(XfoxTalismanEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_XFOXFULUC = SynchedEntityData.m_135353_(XfoxTalismanEntity.class, EntityDataSerializers.f_135028_);

    // ==================== 生命周期 ====================
    private int maxLifetime = 100;
    /**
     * Counted on both sides each tick, but only the server removes the entity. Age is not saved,
     * so it restarts from 0 after a reload. The check is age > maxLifetime, so removal happens on
     * tick 101.
     */
    private int age = 0;

    // ==================== 构造器 ====================
    public XfoxTalismanEntity(EntityType<? extends XfoxTalismanEntity> type, Level level) {
        super(type, level);
    }

    public XfoxTalismanEntity(Level level, LivingEntity shooter) {
        // Shooter constructor; the lightning item matches the display for the default type value
        // 0.
        super(XfoxmodModEntities.XFOX_TALISMAN_ENTITY.get(), shooter, level);
        // 抛投初始物品（闪电版）
        this.m_37446_(new ItemStack(XfoxmodModItems.XFOX_LIGHTNING_TALISMAN.get()));
    }

    // ==================== 数据同步 ====================
    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Defaults of 0 make the display fall back to the lightning item.
        this.f_19804_.m_135372_(DATA_XFOXFULUA, 0);
        this.f_19804_.m_135372_(DATA_XFOXFULUB, 0);
        this.f_19804_.m_135372_(DATA_XFOXFULUC, 0);

    }

    @Override
    protected Item m_7881_() {
        // Fallback item used when no item has been set, matching the default type.
        return XfoxmodModItems.XFOX_LIGHTNING_TALISMAN.get();
    }

    // ==================== 物理与交互 ====================
    @Override
    public void m_8119_() {
        super.m_8119_();
        this.age++;
        if (this.age > this.maxLifetime && !this.m_9236_().m_5776_()) {
            this.m_146870_();
        }
    }

    /**
     * 无重力
     */
    @Override
    public boolean m_20068_() {
        // Reporting no gravity makes the throwable move in a straight line.
        return true;
    }

    /**
     * 环境检测全部返回 false
     */
    @Override
    public boolean m_20069_() {
        return false;
    }

    @Override
    public boolean m_20077_() {
        return false;
    }

    @Override
    public boolean m_20070_() {
        return false;
    }

    @Override
    public boolean m_20072_() {
        return false;
    }

    @Override
    public boolean m_20071_() {
        return false;
    }

    // ==================== 命中处理 ====================
    @Override
    protected void m_6532_(HitResult result) {
        // The super call first dispatches to the entity or block hit handler; the effect and the
        // removal follow on the server only.
        super.m_6532_(result);

        if (!this.m_9236_().m_5776_()) {
            // The effect is centred on the exact hit location, not on the talisman's own position.
            double x = result.m_82450_().f_82479_;
            double y = result.m_82450_().f_82480_;
            double z = result.m_82450_().f_82481_;

            Entity thrower = this.m_19749_();

            // 在命中点释放符篆效果
            net.pelrino.xfoxmod.procedures.TalismanPower.applyTalismanPower(
                    this.m_9236_(), x, y, z,
                    this.f_19804_.m_135370_(DATA_XFOXFULUA),
                    this.f_19804_.m_135370_(DATA_XFOXFULUB),
                    this.f_19804_.m_135370_(DATA_XFOXFULUC),
                    thrower
            );

            this.m_146870_();
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        // 无直接伤害，只触发效果
    }

    // ==================== 生成包 ====================
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    // ==================== 存档/读档 ====================
    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Each key is read only if it is present, so a missing key keeps the current value.
        if (compound.m_128441_("xfoxfulua"))
            this.f_19804_.m_135381_(DATA_XFOXFULUA, compound.m_128451_("xfoxfulua"));
        if (compound.m_128441_("xfoxfulub"))
            this.f_19804_.m_135381_(DATA_XFOXFULUB, compound.m_128451_("xfoxfulub"));
        if (compound.m_128441_("xfoxfuluc"))
            this.f_19804_.m_135381_(DATA_XFOXFULUC, compound.m_128451_("xfoxfuluc"));
        // Refreshes the shown item, because setting the synced value here does not go through
        // setXfoxfulua.
        this.updateDisplayItem();
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("xfoxfulua", (Integer) this.f_19804_.m_135370_(DATA_XFOXFULUA));
        compound.m_128405_("xfoxfulub", (Integer) this.f_19804_.m_135370_(DATA_XFOXFULUB));
        compound.m_128405_("xfoxfuluc", (Integer) this.f_19804_.m_135370_(DATA_XFOXFULUC));
    }

    // ==================== 客户端同步监听（渲染用）====================
    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        // Only the first value affects the shown item; on clients this keeps the display in step
        // with the value synced from the server.
        if (DATA_XFOXFULUA.equals(key)) {
            this.updateDisplayItem();
        }
    }

    // ==================== Setter（生成后注入）====================
    public void setXfoxfulua(int value) {
        // Set after spawning and before the hit; only this setter refreshes the display item.
        this.f_19804_.m_135381_(DATA_XFOXFULUA, value);
        this.updateDisplayItem();
    }

    public void setXfoxfulub(int value) {
        this.f_19804_.m_135381_(DATA_XFOXFULUB, value);
    }


    public void setXfoxfuluc(int value) {
        this.f_19804_.m_135381_(DATA_XFOXFULUC, value);
    }

    // ==================== 私有：按类型切换显示物品 ====================
    private void updateDisplayItem() {
        // Example: a value of 2 selects the wind talisman, while 0, negatives or anything above 3
        // show lightning.
        int xfoxfulua = this.f_19804_.m_135370_(DATA_XFOXFULUA);
        ItemStack stack;
        if (xfoxfulua == 1) {
            stack = new ItemStack(XfoxmodModItems.XFOX_FIRE_TALISMAN.get());
        } else if (xfoxfulua == 2) {
            stack = new ItemStack(XfoxmodModItems.XFOX_WIND_TALISMAN.get());
        } else if (xfoxfulua == 3) {
            stack = new ItemStack(XfoxmodModItems.XFOX_ICE_TALISMAN.get());
        } else {
            stack = new ItemStack(XfoxmodModItems.XFOX_LIGHTNING_TALISMAN.get());
        }
        this.m_37446_(stack);
    }
}
