/*
 * Holds an integer ding power, starting at 100, which is saved under ding_power and also sent to
 * clients in the update tag and the block-entity data packet. Both setters call m_6596_. When a
 * level is attached and its f_46443_ flag is false, they also call m_7260_ with the current state
 * twice and flag 3. As a MenuProvider it opens one of six menus, picked by a numeric menu type,
 * and passes this entity to each.
 */
package net.pelrino.xfoxmod.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.pelrino.xfoxmod.init.XfoxmodModBlockEntities;
import net.pelrino.xfoxmod.world.inventory.XfoxDingCraftMenu;
import net.pelrino.xfoxmod.world.inventory.XfoxDingLevelMenu;
import net.pelrino.xfoxmod.world.inventory.XfoxDingMenu;
import net.pelrino.xfoxmod.world.inventory.XfoxDingPowerMenu;
import net.pelrino.xfoxmod.world.inventory.XfoxDingRecycleMenu;
import net.pelrino.xfoxmod.world.inventory.XfoxDingSwordMenu;

import org.jetbrains.annotations.Nullable;

public class XfoxDingBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * No bounds are applied anywhere, so addDingPower can push the value below zero or overflow
     * int.
     */
    private int dingPower = 100;

    public XfoxDingBlockEntity(BlockPos pos, BlockState state) {
        super(XfoxmodModBlockEntities.XFOX_DING.get(), pos, state);
    }

    public int getDingPower() {
        return dingPower;
    }

    public void setDingPower(int power) {
        this.dingPower = power;
        m_6596_();
        // Skipped when no level is attached yet or when the level's f_46443_ flag is set.
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    public void addDingPower(int amount) {
        this.dingPower += amount;
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    // 服务器到客户端的更新数据包
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
        // Packet data takes the same route as the initial update tag, so handleUpdateTag is the
        // one place the received value is read.
        CompoundTag tag = pkt.m_131708_();
        if (tag != null) {
            handleUpdateTag(tag);
        }
    }

    // 获取初始同步数据
    @Override
    public CompoundTag m_5995_() {
        // Builds on the superclass tag and adds ding_power, which handleUpdateTag reads back.
        CompoundTag tag = super.m_5995_();
        tag.m_128405_("ding_power", dingPower);
        return tag;
    }

    // 处理初始同步数据
    @Override
    public void handleUpdateTag(CompoundTag tag) {
        super.handleUpdateTag(tag);
        // Overwrites the value only when the key is present, so a tag without it keeps the current
        // power.
        if (tag.m_128441_("ding_power")) {
            dingPower = tag.m_128451_("ding_power");
        }
    }

    // NBT数据保存
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("ding_power", dingPower);
    }

    // NBT数据加载
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Unlike handleUpdateTag, this reads ding_power without checking for the key first.
        dingPower = tag.m_128451_("ding_power");
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.xfoxmod.xfox_ding");
    }

    /**
     * Type 1 opens craft, 3 power, 4 sword, 5 recycle and 7 level. Every other type, including 0,
     * 2 and 6, opens the main XfoxDingMenu.
     */
    public @Nullable AbstractContainerMenu createMenu(int id, Inventory playerInventory, Player player, int menuType) {
        // 根据菜单类型打开对应菜单
        switch (menuType) {
            case 1: 
                return new XfoxDingCraftMenu(id, playerInventory, this);
            case 3: 
                return new XfoxDingPowerMenu(id, playerInventory, this);
            case 4: 
                return new XfoxDingSwordMenu(id, playerInventory, this);
            case 5: 
                return new XfoxDingRecycleMenu(id, playerInventory, this);
            case 7: 
                return new XfoxDingLevelMenu(id, playerInventory, this);
            default:
                return new XfoxDingMenu(id, playerInventory, this);
        }
    }

    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory playerInventory, Player player){
        // Passes menu type 0, which hits the default case and opens XfoxDingMenu.
        return createMenu(id, playerInventory, player, 0);
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        // Returns the packet from getUpdatePacket, which m_195640_ builds from this entity.
        return this.getUpdatePacket();
    }
}
