// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory: plain host code written from the mod's callers.
package net.minecraft.world.entity.player;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);
    public int f_35977_;
    public final Player f_35978_;

    public Inventory(Player player) { f_35978_ = player; }

    /**
     * Reads the main list at f_35977_ with no range check; Minecraft returns an empty stack when
     * the selected index is outside the hotbar, 0 to 8.
     */
    public ItemStack m_36056_() { return f_35974_.get(f_35977_); }

    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
                int slot = i == 0 ? f_35977_ : i == f_35977_ ? 0 : i;
                ItemStack have = f_35974_.get(slot);
                if (pass == 0 && !have.m_41619_() && ItemStack.m_150942_(have, stack) && have.m_41613_() < have.m_41741_()) {
                    int move = Math.min(stack.m_41613_(), have.m_41741_() - have.m_41613_());
                    have.m_41769_(move);
                    stack.m_41774_(move);
                } else if (pass == 1 && have.m_41619_()) {
                    f_35974_.set(slot, stack.m_41777_());
                    stack.m_41764_(0);
                }
            }
        }
        return stack.m_41613_() < before;
    }

    public boolean m_216874_(Predicate<ItemStack> match) {
        return compartments.stream().anyMatch(l -> l.stream().anyMatch(match));
    }

    /**
     * Counts and removes only across this inventory and craftSlots; Minecraft also counts the
     * stack the player is carrying in the open menu.
     */
    public int m_36022_(Predicate<ItemStack> match, int max, Container craftSlots) {
        int count = 0;
        for (int i = 0; i < m_6643_() + craftSlots.m_6643_(); i++) {
            boolean own = i < m_6643_();
            ItemStack s = own ? m_8020_(i) : craftSlots.m_8020_(i - m_6643_());
            if (s.m_41619_() || !match.test(s)) continue;
            int take = max < 0 ? s.m_41613_() : Math.min(max - count, s.m_41613_());
            count += take;
            if (max != 0) s.m_41774_(take);
            if (max >= 0 && count >= max) break;
        }
        return count;
    }

    public void m_36071_() {
        for (NonNullList<ItemStack> list : compartments)
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).m_41619_()) f_35978_.m_36176_(list.get(i), true);
                list.set(i, ItemStack.f_41583_);
            }
    }

    private NonNullList<ItemStack> part(int slot) { return slot < 36 ? f_35974_ : slot < 40 ? f_35975_ : f_35976_; }
    private int index(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40; }

    @Override public int m_6643_() { return 41; }
    @Override public boolean m_7983_() { return compartments.stream().allMatch(l -> l.stream().allMatch(ItemStack::m_41619_)); }
    @Override public ItemStack m_8020_(int slot) { return part(slot).get(index(slot)); }
    @Override public void m_6836_(int slot, ItemStack stack) { part(slot).set(index(slot), stack); }
    /**
     * Empty body here; Minecraft's inventory counts each change at this point.
     */
    @Override public void m_6596_() {}

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        ItemStack s = m_8020_(slot);
        return s.m_41619_() ? ItemStack.f_41583_ : s.m_41620_(amount);
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack s = m_8020_(slot);
        m_6836_(slot, ItemStack.f_41583_);
        return s;
    }
}
