// Stand-in for Minecraft's net.minecraft.world.inventory.AbstractContainerMenu: plain host code written from the mod's callers.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    private final List<ContainerData> data = new ArrayList<>();
    private final List<ItemStack> sent = new ArrayList<>();
    private final List<Integer> sentData = new ArrayList<>();
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;
    // Stand-in only: the client copy of this server menu (set when the menu is opened), which
    // m_38946_ keeps in step as the host's slot and data packets would.
    public AbstractContainerMenu standInClient;

    protected AbstractContainerMenu(MenuType<?> type, int id) { this.menuType = type; }

    public MenuType<?> m_6772_() { return menuType; }

    protected Slot m_38897_(Slot slot) {
        f_38839_.add(slot);
        sent.add(ItemStack.f_41583_);
        return slot;
    }

    protected void m_38884_(ContainerData d) {
        data.add(d);
        for (int i = 0; i < d.m_6499_(); i++) sentData.add(0);
    }

    public void m_7511_(int id, int value) {
        for (ContainerData d : data) {
            if (id < d.m_6499_()) { d.m_8050_(id, value); return; }
            id -= d.m_6499_();
        }
    }

    public ItemStack m_142621_() { return carried; }
    public void m_142503_(ItemStack s) { carried = s; }

    /**
     * Always true here; in Minecraft this method is abstract and each menu supplies its own check.
     */
    public boolean m_6875_(Player player) { return true; }

    /**
     * Always empty here, so shift-clicks move nothing unless a subclass overrides it; in Minecraft
     * this method is abstract.
     */
    public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }

    public void m_6877_(Player player) {
        if (!carried.m_41619_() && !player.m_150109_().m_36054_(carried)) player.m_36176_(carried, false);
        carried = ItemStack.f_41583_;
    }

    public void m_38946_() {
        AbstractContainerMenu c = standInClient;
        if (c == null) return;
        for (int i = 0; i < f_38839_.size() && i < c.f_38839_.size(); i++) {
            ItemStack now = f_38839_.get(i).m_7993_();
            if (!ItemStack.m_150942_(now, sent.get(i)) || now.m_41613_() != sent.get(i).m_41613_()) {
                sent.set(i, now.m_41777_());
                c.f_38839_.get(i).m_5852_(now.m_41777_());
            }
        }
        int k = 0;
        for (ContainerData d : data)
            for (int i = 0; i < d.m_6499_(); i++, k++)
                if (sentData.get(k) != d.m_6413_(i)) { sentData.set(k, d.m_6413_(i)); c.m_7511_(k, d.m_6413_(i)); }
    }

    public void m_150399_(int slotId, int button, ClickType type, Player player) {
        if (type == ClickType.PICKUP) {
            if (slotId == -999) {
                if (!carried.m_41619_()) player.m_36176_(button == 0 ? carried : carried.m_41620_(1), true);
                if (button == 0) carried = ItemStack.f_41583_;
                return;
            }
            if (slotId < 0) return;
            Slot slot = f_38839_.get(slotId);
            ItemStack in = slot.m_7993_();
            if (in.m_41619_()) {
                if (!carried.m_41619_() && slot.m_5857_(carried)) {
                    int n = Math.min(button == 0 ? carried.m_41613_() : 1, slot.m_5866_(carried));
                    slot.m_5852_(carried.m_41620_(n));
                }
            } else if (carried.m_41619_()) {
                if (slot.m_8010_(player)) {
                    ItemStack taken = slot.m_6201_(button == 0 ? in.m_41613_() : (in.m_41613_() + 1) / 2);
                    carried = taken;
                    slot.m_142406_(player, taken);
                }
            } else if (ItemStack.m_150942_(in, carried)) {
                if (slot.m_5857_(carried)) {
                    int n = Math.min(Math.min(button == 0 ? carried.m_41613_() : 1, slot.m_5866_(carried) - in.m_41613_()), carried.m_41613_());
                    if (n > 0) { carried.m_41774_(n); in.m_41769_(n); slot.m_5852_(in); }
                } else if (slot.m_8010_(player) && carried.m_41613_() + in.m_41613_() <= carried.m_41741_()) {
                    ItemStack taken = slot.m_6201_(in.m_41613_());
                    carried.m_41769_(taken.m_41613_());
                    slot.m_142406_(player, taken);
                }
            } else if (slot.m_5857_(carried) && slot.m_8010_(player) && carried.m_41613_() <= slot.m_5866_(carried)) {
                ItemStack old = in;
                slot.m_5852_(carried);
                carried = old;
                slot.m_142406_(player, old);
            }
        } else if (type == ClickType.QUICK_MOVE) {
            if (slotId < 0) return;
            Slot slot = f_38839_.get(slotId);
            if (!slot.m_8010_(player)) return;
            for (int i = 0; i < 64; i++) {
                ItemStack moved = m_7648_(player, slotId);
                if (moved.m_41619_() || !ItemStack.m_41656_(slot.m_7993_(), moved)) break;
            }
        } else if (type == ClickType.SWAP) {
            if (slotId < 0) return;
            Slot slot = f_38839_.get(slotId);
            Container inv = player.m_150109_();
            ItemStack held = inv.m_8020_(button);
            ItemStack in = slot.m_7993_();
            if (in.m_41619_() && held.m_41619_()) return;
            if (in.m_41619_()) {
                if (slot.m_5857_(held)) {
                    int n = Math.min(held.m_41613_(), slot.m_5866_(held));
                    slot.m_5852_(held.m_41620_(n));
                    if (held.m_41619_()) inv.m_6836_(button, ItemStack.f_41583_);
                }
            } else if (slot.m_8010_(player) && (held.m_41619_() || slot.m_5857_(held) && held.m_41613_() <= slot.m_5866_(held))) {
                slot.m_5852_(held);
                inv.m_6836_(button, in);
                slot.m_142406_(player, in);
            }
        } else if (type == ClickType.THROW) {
            if (slotId < 0 || !carried.m_41619_()) return;
            Slot slot = f_38839_.get(slotId);
            if (!slot.m_6657_() || !slot.m_8010_(player)) return;
            ItemStack taken = slot.m_6201_(button == 0 ? 1 : slot.m_7993_().m_41613_());
            slot.m_142406_(player, taken);
            player.m_36176_(taken, true);
        } else if (type == ClickType.CLONE) {
            if (slotId < 0 || !carried.m_41619_() || !player.m_150110_().f_35937_) return;
            ItemStack in = f_38839_.get(slotId).m_7993_();
            if (!in.m_41619_()) { carried = in.m_41777_(); carried.m_41764_(carried.m_41741_()); }
        } else if (type == ClickType.PICKUP_ALL) {
            // Gathers in one forward pass over every slot; Minecraft makes two passes that leave
            // full stacks until last, starts from the end when the button is not 0, and skips
            // slots such as crafting results that refuse gathering.
            for (Slot s : f_38839_) {
                if (carried.m_41619_() || carried.m_41613_() >= carried.m_41741_()) break;
                if (s.m_6657_() && ItemStack.m_150942_(s.m_7993_(), carried) && s.m_8010_(player)) {
                    ItemStack taken = s.m_6201_(carried.m_41741_() - carried.m_41613_());
                    carried.m_41769_(taken.m_41613_());
                    s.m_142406_(player, taken);
                }
            }
        }
    }

    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.m_41753_()) {
            for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
                ItemStack in = slot.m_7993_();
                if (!in.m_41619_() && ItemStack.m_150942_(stack, in)) {
                    int n = Math.min(stack.m_41613_(), slot.m_5866_(in) - in.m_41613_());
                    if (n > 0) { stack.m_41774_(n); in.m_41769_(n); slot.m_6654_(); moved = true; }
                }
            }
        }
        // This pass keeps filling further empty slots while the stack lasts; Minecraft's version
        // stops after the first empty slot it fills.
        for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
            Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
            if (!slot.m_6657_() && slot.m_5857_(stack)) {
                slot.m_5852_(stack.m_41620_(Math.min(stack.m_41613_(), slot.m_5866_(stack))));
                moved = true;
            }
        }
        return moved;
    }

    public static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        return access.m_39299_((level, pos) -> level.m_8055_(pos).m_60713_(block)
                && player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0, true);
    }
}
