// Stand-in for the consent SDK's per-application component: it holds the consent information and
// the executor that runs consent work.
package consent;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public final class ConsentComponent {

    private static final Map<Context, ConsentComponent> components = new WeakHashMap<>();

    public final ConsentInfoProvider infoProvider;
    public final ConsentExecutor executor = new ConsentExecutor();

    private ConsentComponent() {
        infoProvider = new ConsentInfoProvider(new ConsentInfo(this));
    }

    public static synchronized ConsentComponent get(Context context) {
        return components.computeIfAbsent(context.getApplicationContext(), key -> new ConsentComponent());
    }
}
