// Stand-in for the consent SDK's consent information. Ads may be requested once an update has
// been answered; no consent server is asked.
package consent;

public final class ConsentInfo {

    public final Object lock = new Object();
    public final ConsentComponent component;
    public boolean updateRequested;
    public boolean updateAnswered;

    ConsentInfo(ConsentComponent component) {
        this.component = component;
    }

    public boolean canRequestAds() {
        synchronized (lock) {
            return updateAnswered;
        }
    }
}
