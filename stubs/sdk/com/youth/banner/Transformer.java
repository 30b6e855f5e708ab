/*
 * Stand-in for the Banner 1.4 library (see Banner): the page-change animations.
 */
package com.youth.banner;

public final class Transformer {

    /**
     * Only Default is here; the library has many more.
     */
    public static final Transformer Default = new Transformer();

    private Transformer() {
    }
}
