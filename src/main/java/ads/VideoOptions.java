/*
 * Copies the muted, custom-controls and click-to-expand flags from a y2_2 object into final
 * fields.
 */
package ads;

import ads.client.y2_2;

public final class VideoOptions {

    public final boolean startMuted;
    public final boolean customControls;
    public final boolean clickToExpand;


    public  VideoOptions(y2_2 paidEventListener) {
        this.startMuted=paidEventListener.startMuted;
        this.customControls=paidEventListener.customControlsRequested;
        this.clickToExpand=paidEventListener.clickToExpandRequested;
    }
}
