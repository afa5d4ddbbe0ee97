/*
 * Bait variant reporting 1 from getBaitValue; everything else comes from XfoxDemonBaitItem.
 */
package net.pelrino.xfoxmod.item.useful_item;

public class XfoxDemonBaitItem1 extends XfoxDemonBaitItem {
    public int getBaitValue() {
        return 1;
    }
}
