// Stand-in for Minecraft's net.minecraft.world.item.crafting.Recipe: plain host code written from the mod's callers.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<C extends Container> {
    boolean m_5818_(C container, Level level);

    ItemStack m_8043_(RegistryAccess access);

    default ItemStack m_5874_(C container, RegistryAccess access) { return m_8043_(access).m_41777_(); }

    default NonNullList<ItemStack> m_7457_(C container) {
        NonNullList<ItemStack> out = NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);
        for (int i = 0; i < out.size(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41720_().hasCraftingRemainingItem(stack)) out.set(i, stack.m_41720_().getCraftingRemainingItem(stack));
        }
        return out;
    }

    ResourceLocation m_6423_();

    RecipeType<?> m_6671_();

    default NonNullList<Ingredient> m_7527_() { return NonNullList.m_122779_(); }
}
