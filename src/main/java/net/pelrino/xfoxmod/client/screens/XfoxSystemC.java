/*
 * Shows a read-only crafting recipe view: a 3×3 ingredient grid, a result slot, a fixed
 * crafting-table slot and an arrow, drawn over a 256×256 background centred on the screen. The
 * setup method builds the three slot lists from the screen size and fills them from the current
 * recipe. The tick method counts calls, and every CYCLE_TICKS of them it either moves to the next
 * recipe or, for a single recipe, rotates ingredients that accept several items. Rendering,
 * tooltips and mouse handling all read the same slot lists, so the slots must exist before any
 * recipe is loaded into them. The back button opens XfoxSystemB with the tag given to the
 * constructor.
 */
package net.pelrino.xfoxmod.client.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.crafting.IShapedRecipe;

@OnlyIn(Dist.CLIENT)
public class XfoxSystemC extends Screen {
    private static final ResourceLocation BACKGROUND = new ResourceLocation("xfoxmod", "textures/gui/xfox_system_background.png");
    private static final int BACKGROUND_WIDTH = 256;
    private static final int BACKGROUND_HEIGHT = 256;

    private static final ResourceLocation BACK_BUTTON_TEXTURE = new ResourceLocation("xfoxmod", "textures/gui/xfox_back.png");
    private static final int BACK_BUTTON_WIDTH = 18;
    private static final int BACK_BUTTON_HEIGHT = 18;

    private static final ResourceLocation ARROW_TEXTURE = new ResourceLocation("xfoxmod", "textures/gui/xfox_jian.png");
    private static final int ARROW_WIDTH = 18;
    private static final int ARROW_HEIGHT = 18;

    private static final int SLOT_SIZE = 18;
    private static final int SLOT_SPACING = 2;

    /**
     * Number of tick calls between recipe or variant changes; tickCount keeps growing, and
     * tickCount / CYCLE_TICKS also picks the ingredient variant.
     */
    private static final int CYCLE_TICKS = 20;
    private int tickCount = 0;
    /**
     * Index into recipes of the recipe on show; it is not reset in setup, so a rebuilt layout
     * keeps the same recipe.
     */
    private int currentRecipeIndex = 0;

    private ImageButton backButton;
    /**
     * Nine grid slots in row-major order (index = row * 3 + col), the order gridSlot maps
     * ingredients into.
     */
    private final List<XfoxSystemC.ItemSlot> leftSlots = new ArrayList<>();
    private final List<XfoxSystemC.ItemSlot> rightSlots = new ArrayList<>();
    private final List<XfoxSystemC.ItemSlot> craftingTableSlots = new ArrayList<>();

    /**
     * Recipes shown one at a time; with more than one, a "n/m" counter is drawn under the grid.
     */
    private final List<CraftingRecipe> recipes;
    /**
     * Fallback shown in the result slot when the current recipe reports an empty result.
     */
    private final ItemStack resultItem;
    private final String previousTag;
    private final Component previousTitle;

    public XfoxSystemC(List<CraftingRecipe> recipes, ItemStack resultItem, String previousTag, Component previousTitle) {
        super(Component.m_237119_());
        this.recipes = recipes;
        this.resultItem = resultItem;
        this.previousTag = previousTag;
        this.previousTitle = previousTitle;
    }

    /**
     * With several recipes, every CYCLE_TICKS calls moves to the next recipe with wrap-around (3
     * recipes: index 2 becomes (2+1)%3 = 0), reloads the grid, then applies variants; with one
     * recipe only the variants rotate.
     */
    @Override
    public void m_86600_() {
        super.m_86600_();
        tickCount++;

        if (recipes != null && recipes.size() > 1) {
            if (tickCount % CYCLE_TICKS == 0) {
                currentRecipeIndex = (currentRecipeIndex + 1) % recipes.size();
                loadCurrentRecipeItems();
                updateIngredientVariants();
            }
        } else if (recipes != null && recipes.size() == 1) {
            if (tickCount % CYCLE_TICKS == 0) {
                updateIngredientVariants();
            }
        }
    }

    // Cycles ingredients that accept several items through their alternatives
    private void updateIngredientVariants() {
        if (recipes == null || recipes.isEmpty()) return;

        CraftingRecipe currentRecipe = recipes.get(currentRecipeIndex);
        List<net.minecraft.world.item.crafting.Ingredient> ingredients = currentRecipe.m_7527_();

        // Starts at 1 so the method returns early unless some ingredient offers at least two
        // items.
        int maxVariantCount = 1;
        for (net.minecraft.world.item.crafting.Ingredient ingredient : ingredients) {
            if (!ingredient.m_43947_()) {
                ItemStack[] matchingStacks = ingredient.m_43908_();
                if (matchingStacks.length > maxVariantCount) {
                    maxVariantCount = matchingStacks.length;
                }
            }
        }

        if (maxVariantCount <= 1) {
            return;
        }

        // Example: tickCount 60 and CYCLE_TICKS 20 give step 3; with maxVariantCount 3 that is
        // variant 0, and an ingredient with 2 matches then shows 0 % 2 = 0, its first item.
        int variantIndex = (tickCount / CYCLE_TICKS) % maxVariantCount;

        // Only the first nine ingredients can be shown, one per grid slot, placed by the recipe's width when shaped.
        // Ingredients that are empty or have no matching stacks leave their slot untouched.
        for (int i = 0; i < Math.min(ingredients.size(), leftSlots.size()); i++) {
            net.minecraft.world.item.crafting.Ingredient ingredient = ingredients.get(i);
            if (!ingredient.m_43947_()) {
                ItemStack[] matchingStacks = ingredient.m_43908_();
                if (matchingStacks.length > 0) {
                    // Wraps the shared variant index per ingredient, so ingredients with fewer
                    // matches repeat sooner than the longest one.
                    int actualIndex = variantIndex % matchingStacks.length;
                    int slot = gridSlot(currentRecipe, i);
                    if (slot < leftSlots.size()) leftSlots.get(slot).setItemStack(matchingStacks[actualIndex].m_41777_());
                }
            }
        }
    }

    /**
     * Rebuilds the whole layout from the screen size; the slot lists are cleared first, so running
     * this again does not add duplicate slots.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();

        int backgroundX = (this.f_96543_ - BACKGROUND_WIDTH) / 2;
        int backgroundY = (this.f_96544_ - BACKGROUND_HEIGHT) / 2;

        // Slots must exist before loadCurrentRecipeItems, which writes into them by index.
        initLeftSlots(backgroundX, backgroundY);
        initRightSlot(backgroundX, backgroundY);
        initCraftingTableSlot(backgroundX, backgroundY);

        if (!recipes.isEmpty()) {
            loadCurrentRecipeItems();
        }

        // Placed 57 px in from the right and bottom edges of the background; the texture is 18×36,
        // two 18 px states stacked with an 18 px step between them.
        backButton = new ImageButton(
                backgroundX + BACKGROUND_WIDTH - 57,
                backgroundY + BACKGROUND_HEIGHT - 57,
                BACK_BUTTON_WIDTH, BACK_BUTTON_HEIGHT,
                0, 0, 18,
                BACK_BUTTON_TEXTURE,
                BACK_BUTTON_WIDTH, BACK_BUTTON_HEIGHT * 2,
                button -> Minecraft.m_91087_().m_91152_(new XfoxSystemB(previousTag)),
                Component.m_237115_("gui.xfoxmod.back")
        );

        this.m_142416_(backButton);

        // For a single recipe, applies the variant that matches the current tickCount, so a
        // rebuilt layout shows the same alternatives the tick method would.
        if (recipes != null && recipes.size() == 1) {
            updateIngredientVariants();
        }
    }

    /**
     * Clears every grid slot, puts the first matching item of each ingredient in its grid
     * position, then sets the result slot.
     */
    private void loadCurrentRecipeItems() {
        if (recipes == null || recipes.isEmpty()) return;

        CraftingRecipe currentRecipe = recipes.get(currentRecipeIndex);
        List<net.minecraft.world.item.crafting.Ingredient> ingredients = currentRecipe.m_7527_();

        // Clearing first keeps items from a larger previous recipe out of grid positions the new
        // recipe leaves empty.
        for (XfoxSystemC.ItemSlot slot : leftSlots) {
            slot.setItemStack(ItemStack.f_41583_);
        }

        for (int i = 0; i < Math.min(ingredients.size(), leftSlots.size()); i++) {
            net.minecraft.world.item.crafting.Ingredient ingredient = ingredients.get(i);
            if (!ingredient.m_43947_()) {
                ItemStack[] matchingStacks = ingredient.m_43908_();
                if (matchingStacks.length > 0) {
                    int slot = gridSlot(currentRecipe, i);
                    if (slot < leftSlots.size()) leftSlots.get(slot).setItemStack(matchingStacks[0].m_41777_());
                }
            }
        }

        if (!rightSlots.isEmpty() && currentRecipe != null) {
            // The result comes from the recipe's m_8043_ using the client level's m_9598_; if
            // m_41619_ reports it empty, resultItem is used instead.
            ItemStack recipeResult = currentRecipe.m_8043_(Minecraft.m_91087_().f_91073_.m_9598_());
            if (!recipeResult.m_41619_()) {
                ItemStack resultStack = recipeResult.m_41777_();
                rightSlots.get(0).setItemStack(resultStack);
            } else {
                rightSlots.get(0).setItemStack(resultItem.m_41777_());
            }
        }
    }

    /**
     * Maps an ingredient's list index to a grid slot. Shaped recipes narrower than 3 are laid out
     * row by row at their own width: width 2, index 3 gives (3/2)*3 + 3%2 = 4, the middle slot.
     * Width 3, width 0 and non-shaped recipes keep the index.
     */
    private int gridSlot(CraftingRecipe recipe, int index) {
        int width = recipe instanceof IShapedRecipe<?> shaped ? shaped.getRecipeWidth() : 3;
        return width > 0 && width < 3 ? (index / width) * 3 + index % width : index;
    }

    private void initCraftingTableSlot(int backgroundX, int backgroundY) {
        craftingTableSlots.clear();
        int arrowX = backgroundX + 148;
        // 100 + ARROW_HEIGHT + 5 puts the table slot 5 px below the arrow, whose top is at
        // backgroundY + 100.
        int tableY = backgroundY + 100 + ARROW_HEIGHT + 5;
        craftingTableSlots.add(new XfoxSystemC.ItemSlot(new ItemStack(Items.f_41960_), arrowX-9, tableY));
    }

    private void initLeftSlots(int backgroundX, int backgroundY) {
        leftSlots.clear();
        int gridSize = 3;
        int startX = backgroundX + 50;
        int startY = backgroundY + 80;
        for (int row = 0; row < gridSize; row++) {
            for (int col = 0; col < gridSize; col++) {
                // Each step is 20 px (18 px slot plus 2 px gap), so the grid spans 60 px from
                // backgroundX + 50, backgroundY + 80.
                int x = startX + col * (SLOT_SIZE + SLOT_SPACING);
                int y = startY + row * (SLOT_SIZE + SLOT_SPACING);
                leftSlots.add(new XfoxSystemC.ItemSlot(ItemStack.f_41583_, x, y));
            }
        }
    }

    private void initRightSlot(int backgroundX, int backgroundY) {
        rightSlots.clear();
        int x = backgroundX + 180;
        int y = backgroundY + 100;
        rightSlots.add(new XfoxSystemC.ItemSlot(ItemStack.f_41583_, x, y));
    }

    /**
     * Draw order sets the layering: background, recipe counter and arrow first, then the widgets,
     * then the slots, with the tooltip last so it sits above everything.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        int backgroundX = (this.f_96543_ - BACKGROUND_WIDTH) / 2;
        int backgroundY = (this.f_96544_ - BACKGROUND_HEIGHT) / 2;

        guiGraphics.m_280163_(BACKGROUND, backgroundX, backgroundY, 0.0F, 0.0F, BACKGROUND_WIDTH, BACKGROUND_HEIGHT, 256, 256);

        if (recipes != null && recipes.size() > 1) {
            String recipeInfo = String.format("%d/%d", currentRecipeIndex + 1, recipes.size());
            int gridStartX = backgroundX + 50;
            int gridStartY = backgroundY + 80;
            int gridHeight = 3 * (SLOT_SIZE + SLOT_SPACING);
            // Centres the counter under the 60 px grid: a 20 px wide string starts at gridStartX +
            // (60 - 20) / 2 = gridStartX + 20, and it is drawn 10 px below the grid.
            int textX = gridStartX + (3 * (SLOT_SIZE + SLOT_SPACING) - this.f_96547_.m_92895_(recipeInfo)) / 2;

            int textY = gridStartY + gridHeight + 10;

            guiGraphics.m_280056_(this.f_96547_, recipeInfo, textX, textY, 0xFFFFFF, false);
        }

        renderArrowIndicator(guiGraphics, backgroundX, backgroundY);

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);

        for (XfoxSystemC.ItemSlot slot : rightSlots) {
            slot.render(guiGraphics);
        }

        for (XfoxSystemC.ItemSlot slot : craftingTableSlots) {
            slot.render(guiGraphics);
        }

        for (XfoxSystemC.ItemSlot slot : leftSlots) {
            slot.render(guiGraphics);
        }

        checkAndRenderTooltips(guiGraphics, mouseX, mouseY);
    }

    private void renderArrowIndicator(GuiGraphics guiGraphics, int backgroundX, int backgroundY) {
        int arrowX = backgroundX + 140;
        int arrowY = backgroundY + 100;
        guiGraphics.m_280163_(ARROW_TEXTURE, arrowX, arrowY, 0.0F, 0.0F, ARROW_WIDTH, ARROW_HEIGHT, ARROW_WIDTH, ARROW_HEIGHT);
    }

    /**
     * Checks grid, then result, then table slots, and returns after the first non-empty slot under
     * the mouse, so at most one tooltip is drawn.
     */
    private void checkAndRenderTooltips(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        for (XfoxSystemC.ItemSlot slot : leftSlots) {
            if (slot.isMouseOver(mouseX, mouseY) && !slot.getItemStack().m_41619_()) {
                renderItemTooltip(guiGraphics, slot.getItemStack(), mouseX, mouseY);
                return;
            }
        }

        for (XfoxSystemC.ItemSlot slot : rightSlots) {
            if (slot.isMouseOver(mouseX, mouseY) && !slot.getItemStack().m_41619_()) {
                renderItemTooltip(guiGraphics, slot.getItemStack(), mouseX, mouseY);
                return;
            }
        }

        for (XfoxSystemC.ItemSlot slot : craftingTableSlots) {
            if (slot.isMouseOver(mouseX, mouseY) && !slot.getItemStack().m_41619_()) {
                renderItemTooltip(guiGraphics, slot.getItemStack(), mouseX, mouseY);
                return;
            }
        }
    }

    private void renderItemTooltip(GuiGraphics guiGraphics, ItemStack itemStack, int mouseX, int mouseY) {
        // Advanced tooltip lines are requested when the client option f_92125_ is set; otherwise
        // the normal ones.
        List<Component> tooltipLines = itemStack.m_41651_(f_96541_.f_91074_,
                f_96541_.f_91066_.f_92125_ ? TooltipFlag.Default.f_256730_ : TooltipFlag.Default.f_256752_);
        guiGraphics.renderComponentTooltip(this.f_96547_, tooltipLines, mouseX, mouseY, itemStack);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * A click on a non-empty slot returns true without reaching the base handler, so the back
     * button only gets clicks outside such slots.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (isMouseOverAnySlot((int) mouseX, (int) mouseY)) {
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Drags that start over a non-empty slot are consumed in the same way as clicks.
     */
    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (isMouseOverAnySlot((int) mouseX, (int) mouseY)) {
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    /**
     * Empty slots count as not hovered, so events over them still reach the base handler.
     */
    private boolean isMouseOverAnySlot(int mouseX, int mouseY) {
        for (XfoxSystemC.ItemSlot slot : leftSlots) {
            if (slot.isMouseOver(mouseX, mouseY) && !slot.getItemStack().m_41619_()) {
                return true;
            }
        }

        for (XfoxSystemC.ItemSlot slot : rightSlots) {
            if (slot.isMouseOver(mouseX, mouseY) && !slot.getItemStack().m_41619_()) {
                return true;
            }
        }

        for (XfoxSystemC.ItemSlot slot : craftingTableSlots) {
            if (slot.isMouseOver(mouseX, mouseY) && !slot.getItemStack().m_41619_()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Key code 256 is Escape in GLFW; it closes the screen through m_7379_.
        if (keyCode == 256) {
            m_7379_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    /**
     * One fixed-position 18×18 display cell; only the item it holds can change, through
     * setItemStack.
     */
    private class ItemSlot {
        private ItemStack itemStack;
        private final int x;
        private final int y;

        public ItemSlot(ItemStack itemStack, int x, int y) {
            this.itemStack = itemStack;
            this.x = x;
            this.y = y;
        }

        public void render(GuiGraphics guiGraphics) {
            // A 1 px light border around a dark 18×18 fill; the item is drawn at +1, +1 inside it.
            guiGraphics.m_280509_(x - 1, y - 1, x + SLOT_SIZE + 1, y + SLOT_SIZE + 1, 0xFF8B8B8B);
            guiGraphics.m_280509_(x, y, x + SLOT_SIZE, y + SLOT_SIZE, 0xFF373737);

            if (!itemStack.m_41619_()) {
                // If item rendering throws, the slot shows a red square with "!" in place of the
                // item, and the rest of the screen still draws.
                try {
                    guiGraphics.m_280480_(itemStack, x + 1, y + 1);
                    if (itemStack.m_41613_() > 1) {
                        renderItemCount(guiGraphics);
                    }
                } catch (Exception e) {
                    guiGraphics.m_280509_(x + 1, y + 1, x + SLOT_SIZE - 1, y + SLOT_SIZE - 1, 0xFFFF0000);
                    guiGraphics.m_280488_(XfoxSystemC.this.f_96547_, "!", x + 7, y + 4, 0xFFFFFFFF);
                }
            }
        }

        private void renderItemCount(GuiGraphics guiGraphics) {
            String countText = Integer.toString(itemStack.m_41613_());
            int textWidth = XfoxSystemC.this.f_96547_.m_92895_(countText);
            // The count is right-aligned to the slot's right edge and drawn 2 px below the slot on
            // a half-transparent black backing.
            int textX = x + SLOT_SIZE - textWidth;
            int textY = y + SLOT_SIZE + 2;

            guiGraphics.m_280509_(textX - 1, textY - 1, textX + textWidth, textY + 8, 0x80000000);

            guiGraphics.m_280056_(XfoxSystemC.this.f_96547_, countText, textX, textY, 0xFFFFFF, false);
        }

        /**
         * Both edges are inclusive, so the hit area is 19 px wide, one more than the drawn fill.
         */
        public boolean isMouseOver(int mouseX, int mouseY) {
            return mouseX >= x && mouseX <= x + SLOT_SIZE &&
                    mouseY >= y && mouseY <= y + SLOT_SIZE;
        }

        public ItemStack getItemStack() { return itemStack; }
        public void setItemStack(ItemStack itemStack) { this.itemStack = itemStack; }
    }
}
