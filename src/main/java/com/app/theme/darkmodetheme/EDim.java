/*
 * Carries one int to DimService.onDim, which passes it to getfilterdim.
 */
package com.app.theme.darkmodetheme;

/**
 * EventBus event: the new dim value, the alpha of DimService's black layer.
 */
public class EDim {
    public int dim;

    public EDim(int dim) {
        this.dim = dim;
    }
}
