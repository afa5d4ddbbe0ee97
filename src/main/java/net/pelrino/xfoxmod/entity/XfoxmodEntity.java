/*
 * Declares model folder, skin index, client animation state and flying mode accessors.
 */
package net.pelrino.xfoxmod.entity;

public interface XfoxmodEntity {

    String modelFolder();

    int getSkinIndex();

    int getAnimStateClient();

    boolean FlyingMode();
}
