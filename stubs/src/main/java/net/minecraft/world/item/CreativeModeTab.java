// Stand-in for Minecraft's net.minecraft.world.item.CreativeModeTab: plain host code written from the mod's callers.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component title;
    private final Supplier<ItemStack> icon;
    private final DisplayItemsGenerator generator;
    private final List<ItemStack> displayItems = new ArrayList<>();

    CreativeModeTab(Component title, Supplier<ItemStack> icon, DisplayItemsGenerator generator) {
        this.title = title;
        this.icon = icon;
        this.generator = generator;
    }

    public static Builder builder() { return new Builder(); }

    public void m_269498_(ItemDisplayParameters params) {
        displayItems.clear();
        // Stacks are added as given; Minecraft throws on duplicates or counts other than one and
        // skips items disabled by the feature flags.
        generator.m_257865_(params, displayItems::add);
    }

    public Collection<ItemStack> m_260957_() { return displayItems; }

    public record ItemDisplayParameters(FeatureFlagSet f_268709_, boolean f_268429_, RegistryAccess f_268485_) {}

    @FunctionalInterface
    public interface Output {
        void m_246342_(ItemStack stack);

        default void m_246326_(ItemLike item) { m_246342_(new ItemStack(item)); }
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void m_257865_(ItemDisplayParameters params, Output output);
    }

    public static class Builder {
        private Component title = Component.m_237119_();
        private Supplier<ItemStack> icon = () -> ItemStack.f_41583_;
        private DisplayItemsGenerator generator = (p, o) -> {};

        public Builder m_257941_(Component c) { title = c; return this; }
        public Builder m_257737_(Supplier<ItemStack> s) { icon = s; return this; }
        public Builder m_257501_(DisplayItemsGenerator g) { generator = g; return this; }
        public CreativeModeTab m_257652_() { return new CreativeModeTab(title, icon, generator); }
    }
}
