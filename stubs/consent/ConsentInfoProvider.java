// Stand-in for the consent SDK's provider of the application's consent information.
package consent;

public final class ConsentInfoProvider {

    private final ConsentInfo info;

    ConsentInfoProvider(ConsentInfo info) {
        this.info = info;
    }

    public ConsentInfo provide() {
        return info;
    }
}
