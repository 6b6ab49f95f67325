package app.ui.editor;

// Out of the build. The second constructor of ImageEditorProviders is the R8-merged body of
// Firebase In-App Messaging display's Dagger component (DaggerAppComponent wiring its inflater,
// glide, headless and display modules), moved here verbatim from ImageEditorProviders.java. Only
// its wrappers are served (m6.a = dagger.internal.DoubleCheck, Eb.a = javax.inject.Provider); the
// module factories it wires (k2, k3, j5, v6, x6, z6, pc, e8, m6.c_2) are obfuscated internals of
// firebase-inappmessaging-display, which is not served, so it cannot be mended to compile. The
// library builds its own component, and nothing in src/main/java calls this constructor (the app
// uses only the first one, TrendingFragment's view binding).


class ImageEditorProvidersInternals {

    public final Object rootLayout;
    public final Object recyclerView;
    public final Object backImage;
    public final Object contentLayout;
    public final Object frameContainer;
    public final Object galleryImage;
    public final Object frameAds;
    public final Object searchImage;
    public final Object preAdsImage;
    public final Object closeImage;
    public final Object layoutOne;
    public final Object layoutTwo;
    public final Object layoutThree;
    public final Object layoutFour;
    public final Object scrollView;
    public final Object titleText;
    public final Object progressBar;
    public final Object recyclerViewSecond;
    public final Object textViewTwo;
    public final Object textViewThree;
    public final Object dividerView;

    // Wires the provider graph; the fields hold the cached providers.
    public ImageEditorProvidersInternals(k2.g_2 activityDeps, k2.b_2 fragmentDeps, j5.f_2 fragmentHolder,
                                k2.b_2 repositoryDeps, app.callbacks2.F_2 onClick, k3.c_2 fileUtilProvider,
                                k3.b_2 repositoryDeps2, k2.g_2 activityDeps2, k3.c_2 presenterProvider,
                                pc.b_2 pointPair, e8.h_2 includedLayouts) {
        this.rootLayout = activityDeps2;
        this.contentLayout = presenterProvider;
        this.layoutOne = m6.a.a(new m6.c_2(fragmentHolder, 2));
        this.layoutTwo = m6.a.a(new v6.p_2((Eb.a) this.layoutOne, 2));
        Eb.a activityProvider = m6.a.a(new m6.c_2(activityDeps, 3));
        this.layoutThree = m6.a.a(new v6.T_2(activityDeps, activityProvider, 3));
        this.layoutFour = m6.a.a(new x6.h_2(fragmentDeps, 1));
        this.recyclerView = m6.a.a(new x6.h_2(fragmentDeps, 0));
        Eb.a fragmentProvider = m6.a.a(new x6.h_2(fragmentDeps, 2));
        this.recyclerViewSecond = m6.a.a(new v6.g_2((Eb.a) this.layoutFour, (Eb.a) this.recyclerView, fragmentProvider, 1));
        this.backImage = m6.a.a(new v6.T_2(repositoryDeps, (Eb.a) this.layoutOne, 2));
        this.galleryImage = m6.a.a(new x6.f_2(onClick, 0));
        this.searchImage = m6.a.a(new x6.f_2(onClick, 1));
        this.preAdsImage = m6.a.a(new x6.d_2(pointPair, 0));
        this.closeImage = m6.a.a(new x6.a(fileUtilProvider, (Eb.a) this.preAdsImage, 1));
        // The result is discarded; only the wrapping call runs, and nothing keeps the provider.
        m6.a.a(new x6.a(fileUtilProvider, (Eb.a) this.closeImage, 0));
        this.frameContainer = m6.a.a(new x6.d_2(pointPair, 1));
        Eb.a primaryRepositoryProvider = m6.a.a(new x6.g_2(repositoryDeps2, (Eb.a) this.layoutOne, 0));
        // Kept unwrapped, unlike its neighbours, and later passed both as Eb.a and as m6.c_2, so
        // it must stay an m6.c_2 instance.
        this.frameAds = new m6.c_2(activityDeps2, 5);
        this.scrollView = m6.a.a(new v6.g_2(primaryRepositoryProvider, (Eb.a) this.layoutOne, (Eb.a) this.frameAds, 0));
        Eb.a secondaryRepositoryProvider = m6.a.a(new x6.g_2(repositoryDeps2, (Eb.a) this.layoutOne, 1));
        this.titleText = m6.a.a(new v6.p_2(secondaryRepositoryProvider, 1));
        // The result is discarded, as at the earlier unstored call.
        m6.a.a(z6.l_2.a);
        Eb.a tertiaryRepositoryProvider = m6.a.a(new x6.g_2(repositoryDeps2, (Eb.a) this.layoutOne, 2));
        this.textViewTwo = m6.a.a(new v6.T_2(tertiaryRepositoryProvider, (m6.c_2) this.frameAds));
        Eb.a includedProvider = m6.a.a(new x6.e_2(includedLayouts, 0));
        this.textViewThree = m6.a.a(new v6.T_2(fragmentHolder, includedProvider, 1));
        this.progressBar = m6.a.a(new x6.e_2(includedLayouts, 2));
        this.dividerView = m6.a.a(new x6.e_2(includedLayouts, 1));
    }
}
