/*
 * Stand-in for the maker's guide library (see com.hikvision.guidelineview.view.GuidelineView):
 * one coach mark — the view it points at, the layout shown beside it, its vertical offset and
 * style.
 */
package guide.view.core.model;

import android.view.View;

public final class Guideline {

    public final View target;
    public final int layoutId;
    public final float offsetY;
    public final int style;

    private Guideline(Target.Builder builder) {
        target = builder.target;
        layoutId = builder.layoutId;
        offsetY = builder.offsetY;
        style = builder.style;
    }

    public static Target.Builder create() {
        return new Target.Builder();
    }

    public static final class Target {

        private Target() {
        }

        public static final class Builder {
            private View target;
            private int layoutId;
            private float offsetY;
            private int style;

            public Builder target(View target) {
                this.target = target;
                return this;
            }

            public Builder layout(int layoutId) {
                this.layoutId = layoutId;
                return this;
            }

            public Builder offsetY(float offsetY) {
                this.offsetY = offsetY;
                return this;
            }

            public Builder style(int style) {
                this.style = style;
                return this;
            }

            public Guideline build() {
                return new Guideline(this);
            }
        }
    }
}
