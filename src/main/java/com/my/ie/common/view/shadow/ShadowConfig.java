package com.my.ie.common.view.shadow;

/**
 * How a ShadowDrawable looks: shadow colour and blur radius, corner radius, and the Gravity flags
 * of the sides the shadow falls on.
 */
public class ShadowConfig {
    private int shadowColor;
    private int cornerRadius;
    private int shadowRadius;
    private int gravity;

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }
}
