/*
 * Bundles unrelated jobs in one class, with kind recording which constructor ran and so how the
 * six untyped fields are read. The no-argument form fills int arrays of drawable ids that
 * getTintList matches against to choose a ColorStateList. The seven-argument form stores
 * dependency providers, which create() and buildService() resolve into a ClientModule (kind 2) or
 * a ServiceComponent (any other kind). The remaining constructors hold an application context with
 * a URL and version string, a pair of member sets, or an activity with its config and callbacks.
 * Static helpers build a focus/press ColorStateList, a three-layer progress drawable, and apply a
 * color filter.
 */
package app.settings;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;

import core.CoreOptions;

import graphics.ColorMath;

import inject.BackendRegistry;
import inject.CachedProvider;
import inject.Checks;
import inject.ClientCache;
import inject.ClientConfig;
import inject.ClientIdentity;
import inject.ClientModule;
import inject.ClientSource;
import inject.ComponentFactory;
import inject.Dependency;
import inject.EntityStore;
import inject.InstanceHolder;
import inject.ServiceComponent;
import inject.SharedInstances;
import inject.ValueProvider;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import logging.Logger;

import options.Options;

import packages.PackageLookup;

import providers.SingletonProvider;

import resources.ResourceLoader;

import tinting.DrawableCache;
import tinting.StateSets;
import tinting.ThemeColors;
import tinting.TintFilters;

import ui.Host;

import util.Failures;

import worker.WorkerClient;

import tk.sylerio.whatsdirect.MainActivity;

public final class DrawableTintFactory implements ValueProvider {

    /**
     * Besides labelling the constructor, create() switches on this value: 2 yields a ClientModule,
     * every other value a ServiceComponent.
     */
    public final int kind;

    /**
     * Typed as Object because the content depends on the constructor: int arrays, providers, a
     * context, strings, sets or callbacks.
     */
    public final Object primaryIds;
    public final Object secondaryIds;
    public final Object tertiaryIds;
    /**
     * Not final because some constructors never assign them: kind 4 leaves extraIds and
     * fallbackIds null and kind 1 leaves disabledIds null, which Java forbids for final fields.
     */
    public Object extraIds;
    public Object fallbackIds;
    public Object disabledIds;

    public DrawableTintFactory() {
        // Kind 5 is the tint-table form; getTintList reads secondaryIds, fallbackIds and
        // disabledIds as int arrays only on instances built here.
        this.kind = 5;
        this.primaryIds = new int[]{2131165301, 2131165299, 2131165225};
        this.secondaryIds = new int[]{2131165249, 2131165284, 2131165256, 2131165251, 2131165252, 2131165255, 2131165254};
        this.tertiaryIds = new int[]{2131165298, 2131165300, 2131165242, 2131165294, 2131165295, 2131165296, 2131165297};
        this.extraIds = new int[]{2131165274, 2131165240, 2131165273};
        this.fallbackIds = new int[]{2131165292, 2131165302};
        this.disabledIds = new int[]{2131165228, 2131165234, 2131165229, 2131165235};
    }

    /**
     * Arguments are stored in order and cast back in create(), so their runtime types must suit
     * the kind: for kind 2, fallbackIds must be an InstanceHolder holding a ClientConfig and
     * disabledIds a CoreOptions, while other kinds need a SingletonProvider and a CachedProvider
     * there, and a ClientSource in extraIds.
     */
    public DrawableTintFactory(
            InstanceHolder appCacheDir,
            CachedProvider provider,
            CachedProvider restClientCache,
            Dependency userLazyProv,
            ValueProvider appDirCheck,
            Dependency publicClientCache,
            int kind
    ) {
        this.kind = kind;
        this.primaryIds = appCacheDir;
        this.secondaryIds = provider;
        this.tertiaryIds = restClientCache;
        this.extraIds = userLazyProv;
        this.fallbackIds = appDirCheck;
        this.disabledIds = publicClientCache;
    }

    /**
     * Kind 4 keeps the application context, the URL, an empty TreeMap and a "package-version"
     * label in disabledIds.
     */
    public DrawableTintFactory(Context context, String url) {
        this.kind = 4;
        this.primaryIds = context.getApplicationContext();
        this.secondaryIds = url;
        this.tertiaryIds = new TreeMap();
        String packageName = context.getPackageName();
        String versionString = "";
        try {
            String versionName = PackageLookup.from(context)
                    .getPackageInfo(0, context.getPackageName()).versionName;
            String s = packageName;
            // A package p with version name v gives the label "p-v".
            versionString = s + "-" + versionName;
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            // On lookup failure the label becomes "p-missing"; String.valueOf turns a null package
            // name into "null".
            Logger.log("Unable to get package version name for reporting", nameNotFoundException);
            String suffix = String.valueOf(packageName);
            versionString = suffix.concat("-missing");
        }
        this.disabledIds = versionString;
    }

    public DrawableTintFactory(Set membersToIgnore,
                               String label,
                               String localCachePath)
    {
        this.kind = 1;
        Options defaults = Options.DEFAULT;
        // A null set becomes the empty set; otherwise primaryIds is a read-only view, so later
        // changes to the caller's set still show through it.
        this.primaryIds = membersToIgnore == null ? Collections.emptySet() : Collections.unmodifiableSet(membersToIgnore);
        Map extras = Collections.emptyMap();
        this.tertiaryIds = label;
        this.extraIds = localCachePath;
        this.fallbackIds = defaults;
        // secondaryIds is a copy taken now, so unlike primaryIds it does not follow later changes
        // to membersToIgnore.
        HashSet allMembers = new HashSet<>((Collection) this.primaryIds);
        Iterator iterator = extras.values().iterator();
        if (iterator.hasNext()) {
            throw Failures.fromIterator(iterator);
        }
        this.secondaryIds = Collections.unmodifiableSet(allMembers);
    }

    public DrawableTintFactory(
            MainActivity activity,
            Config config
    ) {
        this.kind = 0;
        // Kind 0 keeps the activity and config, plus three FactoryCallback objects tagged 0, 1 and
        // 2 that all point back to this instance.
        this.primaryIds = activity;
        this.extraIds = new FactoryCallback(this, 0);
        this.fallbackIds = new FactoryCallback(this, 1);
        this.disabledIds = new FactoryCallback(this, 2);
        this.secondaryIds = config;
        Reference weakRef = (WeakReference) config.hostRef;
        // The host is read once from the config's weak reference; it is null if there is no
        // reference or the referent was already collected.
        this.tertiaryIds = weakRef != null ? (Host) weakRef.get() : null;
    }

    /**
     * Linear scan; an empty array gives false and a null array throws NullPointerException.
     */
    public static boolean contains(int[] set, int value) {
        for (int vv : set) {
            if (vv == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * ColorStateList takes the first state set that matches, so disabled wins over focused and
     * pressed, and the last entry catches every other state. Focused and pressed share one blend
     * of the theme base color with the given color; the plain state uses the given color
     * unchanged.
     */
    public static ColorStateList createColorStateList(Context context, int color) {
        int baseColor = ThemeColors.getColor(context, 2130903341);
        return new ColorStateList(new int[][]{
                ThemeColors.DISABLED,
                ThemeColors.FOCUSED,
                ThemeColors.PRESSED,
                ThemeColors.EMPTY},
                new int[]{
                    ThemeColors.getDisabledColor(context, 2130903338),
                    ColorMath.composite(baseColor, color), ColorMath.composite(baseColor, color), color
                });
    }

    /**
     * Builds a square three-layer drawable of the given dimension in pixels: the base image as
     * background, the overlay as secondary progress, and a horizontally repeating copy of the base
     * as progress.
     */
    public static LayerDrawable createLayerDrawable(DrawableCache drawableManager,
                                                    Context context,
                                                    int dimen)
    {
        int dimension = context.getResources().getDimensionPixelSize(dimen);
        Drawable baseDrawable = drawableManager.getDrawable(context, 2131165288);
        Drawable overlayDrawable = drawableManager.getDrawable(context, 2131165289);

        BitmapDrawable bitmapDrawable = null;
        BitmapDrawable bitmapDrawable0 = null;
        // A base that is already a bitmap of exactly the target size is reused without redrawing;
        // anything else is rasterized onto a new ARGB_8888 square. In both branches the progress
        // layer gets its own BitmapDrawable, so the REPEAT tile mode set below does not affect the
        // background layer.
        if ((baseDrawable instanceof BitmapDrawable) && baseDrawable.getIntrinsicWidth() == dimension && baseDrawable.getIntrinsicHeight() == dimension) {
            bitmapDrawable = (BitmapDrawable) baseDrawable;
            bitmapDrawable0 = new BitmapDrawable(bitmapDrawable.getBitmap());
        } else {
            Bitmap result = Bitmap.createBitmap(dimension, dimension, Bitmap.Config.ARGB_8888);
            Canvas canvas0 = new Canvas(result);
            baseDrawable.setBounds(0, 0, dimension, dimension);
            baseDrawable.draw(canvas0);
            bitmapDrawable = new BitmapDrawable(result);
            bitmapDrawable0 = new BitmapDrawable(result);
        }
        bitmapDrawable0.setTileModeX(Shader.TileMode.REPEAT);

        BitmapDrawable bitmapDrawable4 = null;
        // The overlay follows the same reuse-or-rasterize rule but needs no second wrapper, since
        // it is not tiled.
        if ((overlayDrawable instanceof BitmapDrawable) && overlayDrawable.getIntrinsicWidth() == dimension && overlayDrawable.getIntrinsicHeight() == dimension) {
            bitmapDrawable4 = (BitmapDrawable) overlayDrawable;
        } else {
            Bitmap result = Bitmap.createBitmap(dimension, dimension, Bitmap.Config.ARGB_8888);
            Canvas canvas0 = new Canvas(result);
            overlayDrawable.setBounds(0, 0, dimension, dimension);
            overlayDrawable.draw(canvas0);
            bitmapDrawable4 = new BitmapDrawable(result);
        }

        // Array order is draw order, and the ids let progress widgets find each layer through
        // android.R.id.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] { bitmapDrawable, bitmapDrawable4, bitmapDrawable0 });
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        return layerDrawable;
    }


    public static void applyTint(Drawable drawable, int color, PorterDuff.Mode mode) {
        int[] baseStates = StateSets.BASE;
        if(mode == null)
            mode = TintFilters.DEFAULT_MODE;
        // mutate() gives the drawable its own state, so the filter does not spread to other
        // drawables loaded from the same resource; a null mode falls back to
        // TintFilters.DEFAULT_MODE.
        drawable.mutate().setColorFilter(TintFilters.createFilter(color, mode));
    }

    /**
     * Tests run in order and the first match wins: explicit ids before array membership. null
     * means the id has no tint list.
     */
    public ColorStateList getTintList(Context context, int id) {

        if(id == 2131165245)
            return ResourceLoader.getColorStateList(context, 2131034133);

        if(id == 2131165291)
            return ResourceLoader.getColorStateList(context, 2131034136);

        else if(id == 2131165290) {
            int[][] states = new int[3][];
            int[] colors = new int[3];
            // Builds a three-state list of disabled, checked and default. When the theme attribute
            // resolves to a stateful list, its disabled and default colors are reused; otherwise
            // both come from the attribute's single color, with the disabled one derived by
            // getDisabledColor. Checked always uses the color of a separate attribute.
            ColorStateList tintList = ThemeColors.getColorStateList(context, 2130903392);
            if(tintList != null && tintList.isStateful()) {
                states[0] = ThemeColors.DISABLED;
                colors[0] = tintList.getColorForState(states[0], 0);
                states[1] = ThemeColors.CHECKED;
                colors[1] = ThemeColors.getColor(context, 2130903340);
                states[2] = ThemeColors.EMPTY;
                colors[2] = tintList.getDefaultColor();
            } else {
                states[0] = ThemeColors.DISABLED;
                colors[0] = ThemeColors.getDisabledColor(context, 2130903392);
                states[1] = ThemeColors.CHECKED;
                colors[1] = ThemeColors.getColor(context, 2130903340);
                states[2] = ThemeColors.EMPTY;
                colors[2] = ThemeColors.getColor(context, 2130903392);
            }
            return new ColorStateList(states, colors);

        } else if(id == 2131165233)
            return createColorStateList(context, ThemeColors.getColor(context, 2130903338));

        else if(id == 2131165227)
            return createColorStateList(context, 0);

        else if(id == 2131165232)
            return createColorStateList(
                    context,
                    ThemeColors.getColor(context, 2130903336));
        else if(id == 2131165286 ||
                id == 2131165287)
            return ResourceLoader.getColorStateList(context, 2131034135);

        else if(contains((int[])secondaryIds, id))
            return ThemeColors.getColorStateList(context, 2130903342);

        else if(contains((int[])fallbackIds, id))
            return ResourceLoader.getColorStateList(context, 2131034132);

        else if(contains((int[])disabledIds, id))
            return ResourceLoader.getColorStateList(context, 2131034131);

        else if(id == 2131165283)
            return ResourceLoader.getColorStateList(context, 2131034134);

        return null;
    }

    @Override
    public Object create() {
        // Each branch unwraps fields by casting, and providers are asked to create their objects
        // on every call.
        switch (this.kind) {
            case 2:
                // Kind 2 reads the application and config from InstanceHolders, creates the
                // factory and cache from their providers, and passes disabledIds through as
                // CoreOptions.
                Application application = (Application) ((InstanceHolder) this.primaryIds).instance;
                ClientIdentity clientId = (ClientIdentity) ((CachedProvider) this.secondaryIds).create();
                ComponentFactory lazyProvClientId = (ComponentFactory) ((CachedProvider) this.tertiaryIds).create();
                ClientCache lazyClientId = (ClientCache) ((CachedProvider) this.extraIds).create();
                ClientConfig avoid = (ClientConfig) ((InstanceHolder) this.fallbackIds).instance;
                CoreOptions avoid2 = (CoreOptions) this.disabledIds;
                return new ClientModule(application, lazyProvClientId, lazyClientId, avoid, avoid2);
            default:
                application = (Application) ((InstanceHolder) this.primaryIds).instance;
                ComponentFactory factory = (ComponentFactory) ((CachedProvider) this.secondaryIds).create();
                // The handler and registry come from static SharedInstances and go through
                // Checks.verify before they are used.
                Handler handler = SharedInstances.handler;
                Checks.verify(handler);

                BackendRegistry backendRegistry = SharedInstances.registry;
                Checks.verify(backendRegistry);

                EntityStore lazyEntityStore = (EntityStore) ((CachedProvider) this.tertiaryIds).create();

                WorkerClient workerClient = ((ClientSource) this.extraIds).newClient();
                ClientModule lazyProvWorkerClient = (ClientModule) ((SingletonProvider) this.fallbackIds).create();
                ClientCache lazyLazyWorkerClient = (ClientCache) ((CachedProvider) this.disabledIds).create();

                ServiceComponent component = new ServiceComponent(
                        application,
                        factory,
                        handler,
                        backendRegistry,
                        lazyEntityStore,
                        workerClient,
                        lazyProvWorkerClient,
                        lazyLazyWorkerClient
                );
                return component;
        }
    }

    /**
     * Produces the same ServiceComponent as the non-2 branch of create(), typed rather than as
     * Object; each call runs the providers again.
     */
    public ServiceComponent buildService() {
        Application application = (Application) ((InstanceHolder) this.primaryIds).instance;
        ComponentFactory factory = (ComponentFactory) ((CachedProvider) this.secondaryIds).create();
        Handler handler = SharedInstances.handler;
        Checks.verify(handler);
        BackendRegistry backendRegistry = SharedInstances.registry;
        Checks.verify(backendRegistry);
        EntityStore lazyEntityStore = (EntityStore) ((CachedProvider) this.tertiaryIds).create();
        WorkerClient workerClient = ((ClientSource) this.extraIds).newClient();
        ClientModule lazyProvWorkerClient = (ClientModule) ((SingletonProvider) this.fallbackIds).create();
        ClientCache lazyLazyWorkerClient = (ClientCache) ((CachedProvider) this.disabledIds).create();
        ServiceComponent component = new ServiceComponent(
                application,
                factory,
                handler,
                backendRegistry,
                lazyEntityStore,
                workerClient,
                lazyProvWorkerClient,
                lazyLazyWorkerClient
        );
        return component;
    }
}
