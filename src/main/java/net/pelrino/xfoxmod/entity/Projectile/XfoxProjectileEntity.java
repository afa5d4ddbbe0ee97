/*
 * A gravity-free, arrow-based projectile that the other projectiles in this package extend. It
 * keeps a synced skin index and model folder so clients can pick its look. On the server it counts
 * ticks and discards itself after 200, or at once when it hits a block. On an entity hit it skips
 * its owner, friends and iron golems, damages and discards on enemies, and hands any other target
 * to the normal arrow hit logic.
 */
package net.pelrino.xfoxmod.entity.Projectile;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkHooks;
import net.pelrino.xfoxmod.procedures.EntityBoolean;
import net.pelrino.xfoxmod.util.DamageUtil;

public class XfoxProjectileEntity extends AbstractArrow implements ItemSupplier {

    // 皮肤索引同步
    private static final EntityDataAccessor<Integer> SKIN_INDEX =
            SynchedEntityData.m_135353_(XfoxProjectileEntity.class, EntityDataSerializers.f_135028_);
    // 模型文件夹同步
    private static final EntityDataAccessor<String> MODEL_FOLDER =
            SynchedEntityData.m_135353_(XfoxProjectileEntity.class, EntityDataSerializers.f_135030_);

    /**
     * Ticks lived, counted only on the server; the value is not saved, so a reloaded projectile
     * starts again from 0.
     */
    private int lifeTime = 0;

    private int skinIndex = 0;
    private String modelFolder = "sword_light";


    public XfoxProjectileEntity(EntityType<? extends XfoxProjectileEntity> type, Level world) {
        super(type, world);
        this.m_20242_(true);   // 无重力
    }

    public XfoxProjectileEntity(EntityType<? extends XfoxProjectileEntity> type, LivingEntity entity, Level world) {
        super(type, entity, world);
        this.m_20242_(true);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Defaults must be registered here before any get or set; subclass constructors then
        // overwrite the folder through setModelFolder.
        this.f_19804_.m_135372_(SKIN_INDEX, 0);
        this.f_19804_.m_135372_(MODEL_FOLDER, "sword_light");
    }

    // 皮肤索引
    public void setSkinIndex(int index) {
        // Writing the synced value sends it to tracking clients, where getSkinIndex reads it.
        this.f_19804_.m_135381_(SKIN_INDEX, index);
    }

    public int getSkinIndex() {
        return this.f_19804_.m_135370_(SKIN_INDEX);
    }

    // 模型文件夹，null 时使用默认值
    public void setModelFolder(String folder) {
        this.f_19804_.m_135381_(MODEL_FOLDER, folder != null ? folder : "sword_light");
    }

    public String getModelFolder() {
        return this.f_19804_.m_135370_(MODEL_FOLDER);
    }

    // 生成包
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses Forge's spawn packet so the client can create this modded entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public ItemStack m_7846_() {
        return ItemStack.f_41583_;
    }

    @Override
    protected ItemStack m_7941_() {
        return ItemStack.f_41583_;
    }

    @Override
    protected void m_7761_(LivingEntity entity) {
        // Clearing the target's invulnerability timer before the arrow post-hit effects lets the
        // next hit land right away instead of being blocked by the usual hurt cooldown.
        entity.f_19802_ = 0;
        super.m_7761_(entity);
    }
    // 环境检测全部返回 false
    @Override
    public boolean m_20069_() { return false; }
    @Override
    public boolean m_20077_() { return false; }
    @Override
    public boolean m_20070_() { return false; }
    @Override
    public boolean m_20072_() { return false; }
    @Override
    public boolean m_20071_() { return false; }


    @Override
    public void m_8119_() {
        super.m_8119_();
        // Removal is decided only on the server; the client copy goes away when the server
        // despawns it.
        if (!m_9236_().f_46443_) {
            lifeTime++;
            // 200 ticks is ten seconds at the normal 20 ticks per second.
            if (lifeTime >= 200) m_146870_();
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        Entity owner = m_19749_();
        // Hit results on the client are ignored, so damage and removal happen on the server only.
        if (m_9236_().m_5776_()) return;
        if(target == owner) return;
        // 不打友好目标
        if (target instanceof LivingEntity livingTarget && (EntityBoolean.isFriend(livingTarget) || target instanceof IronGolem)) {
            return;
        }
        // 打到敌人
        if (target instanceof LivingEntity livingEnemy && EntityBoolean.isEnemy(livingEnemy)) {
            float damage = (float) m_36789_();
            DamageUtil.dealDamageNum(livingEnemy, DamageTypes.f_268515_, this, damage);
            // The projectile is discarded after damage and skips the base hit handling below.
            m_146870_();
            return;
        }
        // Living targets that are neither friend nor enemy, and non-living entities, get the
        // normal arrow hit handling.
        super.m_5790_(result);
    }

    @Override
    public boolean m_142391_() {
        return false;
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        if (!m_9236_().m_5776_()) {
            // Block hits remove the projectile on the server without running the arrow block-hit
            // logic, so it never sticks in a block.
            m_146870_();           // 碰撞方块消失
        }
    }


}
