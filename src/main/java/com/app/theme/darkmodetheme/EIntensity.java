/*
 * DimService stores this value and repaints its colour layer from it.
 */
package com.app.theme.darkmodetheme;

/**
 * EventBus event: the new intensity, the alpha of DimService's colour layer.
 */
public class EIntensity {
    public int intensity;

    public EIntensity(int intensity) {
        this.intensity = intensity;
    }
}
