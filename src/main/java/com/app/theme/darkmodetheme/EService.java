/*
 * Posted by Alarm; DimService acts only when stop is true, by stopping itself.
 */
package com.app.theme.darkmodetheme;

/**
 * EventBus event: stop true stops DimService and turns the filter switch off; false turns the switch on.
 */
public class EService {
    public boolean stop;

    public EService(boolean stop) {
        this.stop = stop;
    }
}
