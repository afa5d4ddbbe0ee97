/*
 * Bait variant reporting 3 from getBaitValue; everything else comes from XfoxDemonBaitItem.
 */
package net.pelrino.xfoxmod.item.useful_item;

public class XfoxDemonBaitItem3 extends XfoxDemonBaitItem {
    public int getBaitValue() {
        return 3;
    }
}
