/*
 * Stand-in for lcodecore's label library (see LabelLayout): one label's id and name.
 */
package com.lcodecore;

public interface Label {
    String getId();

    String getName();
}
