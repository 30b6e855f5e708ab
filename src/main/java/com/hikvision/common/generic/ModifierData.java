package com.hikvision.common.generic;

/**
 * An item of a list together with a mark the list keeps for it, such as whether it is checked.
 *
 * @param <D> the item
 * @param <M> the mark
 */
public class ModifierData<D, M> {

    /**
     * The item is fixed; only the mark changes, e.g. a checked state flipped in place.
     */
    private final D data;
    private M mod;

    public ModifierData(D data, M mod) {
        this.data = data;
        this.mod = mod;
    }

    public D getData() {
        return data;
    }

    public M getMod() {
        return mod;
    }

    public void setMod(M mod) {
        this.mod = mod;
    }
}
