/*
 * A holder posted on EventBus; DimService's handler is chosen by this class and reads none of its
 * fields.
 */
package com.app.theme.darkmodetheme;

/**
 * EventBus event: FilterGetColor.filtermaincolor has changed, so DimService repaints its colour layer.
 */
public class EColorChange {
    public boolean changed;

    public EColorChange(boolean changed) {
        this.changed = changed;
    }
}
