/*
 * Bait variant reporting 2 from getBaitValue; everything else comes from XfoxDemonBaitItem.
 */
package net.pelrino.xfoxmod.item.useful_item;

public class XfoxDemonBaitItem2 extends XfoxDemonBaitItem {
    public int getBaitValue() {
        return 2;
    }
}
